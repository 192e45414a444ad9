/*
 * Exposes a Material text field to React Native as the "MaterialTextInput" component.
 * createViewInstance builds each field with full width, no background and a sans-serif face, and
 * the @ReactProp setters then apply props sent from JavaScript. addEventEmitters attaches a
 * watcher that sends each text change back as an "onTextChange" event, whose name must match the
 * entry exported by getExportedCustomDirectEventTypeConstants so JavaScript can register a
 * handler. A "clear" command, mapped to number 1 in getCommandsMap, empties the field through
 * receiveCommand.
 */
package com.zenrarex.directbox;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewProps;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Map;

public class MaterialTextInputManager extends SimpleViewManager<TextInputEditText> {

    public static final String REACT_CLASS = "MaterialTextInput";
    /**
     * Holds only the most recently created view, since each createViewInstance call replaces it.
     */
    private TextInputEditText textInputEditText;
    /**
     * Set in createViewInstance and read by the watcher to reach the JS event emitter, so events
     * can only be sent once a view has been created.
     */
    ReactApplicationContext mCallerContext;
    public final int COMMAND_CLEAR = 1;
    /**
     * Builds one watcher per view so that each event carries that view's id, which lets JS route
     * it to the matching component instance.
     */
    TextWatcher watcher(TextInputEditText view) { return new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d(REACT_CLASS, "onTextChanged");
            WritableMap event = Arguments.createMap();
            event.putString("text", s.toString());
            // Sends the whole current text, not just the changed range, under the event name
            // exported in getExportedCustomDirectEventTypeConstants.
            mCallerContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(),"onTextChange",event);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }; }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected TextInputEditText createViewInstance(@NonNull ThemedReactContext reactContext) {
        mCallerContext = reactContext.getReactApplicationContext();
        textInputEditText = new TextInputEditText(reactContext);
        textInputEditText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textInputEditText.setBackground(null);
        textInputEditText.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        return textInputEditText;
    }

    @Override
    protected void addEventEmitters(@NonNull ThemedReactContext reactContext, @NonNull TextInputEditText view) {
        super.addEventEmitters(reactContext, view);
        Log.d(REACT_CLASS, "addEventEmitters: ");
        view.addTextChangedListener(watcher(view));
    }

    @ReactProp(name = "paddingHorizontal")
    public void setPaddingHorizontal(TextInputEditText view, int value) {
        // Start and end padding both get the value, so the padding stays symmetric in
        // right-to-left layouts, while top and bottom are kept as they are.
        view.setPaddingRelative(value, view.getPaddingTop(), value, view.getPaddingBottom());
    }

    @ReactProp(name = "paddingVertical")
    public void setPaddingVertical(TextInputEditText view, int value) {
        view.setPadding(view.getPaddingLeft(), value, view.getPaddingRight(), value);
    }

    @ReactProp(name = "placeHolder")
    public void setPlaceholder(TextInputEditText view, String placeholder) {
        view.setHint(placeholder);
    }

    @ReactProp(name = "placeHolderColor")
    public void setPlaceholderColor(TextInputEditText view, String color) {
        if (color != null) view.setHintTextColor(Color.parseColor(color));
    }

    @ReactProp(name = "secureTextEntry")
    public void setSecureTextEntry(TextInputEditText view, boolean secured) {
        // Changing the input type can move the cursor, so its position is saved here and restored
        // after the type is switched.
        int start = view.getSelectionStart();
        if(secured) {
            view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        view.setSelection(start);
    }

    @ReactProp(name = "maxLength")
    public void setMaxLength(TextInputEditText view, int length) {
        // Replaces any existing filters with a single length limit; for example, maxLength 10
        // rejects input past the tenth character.
        view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    @ReactProp(name = "fontSize", defaultFloat = 14.f)
    public void setFontSize(TextInputEditText view, float size) {
        // The one-argument setTextSize treats the value as scaled pixels, and 14 is used when the
        // prop is not set.
        view.setTextSize(size);
    }
    @ReactProp(name = "fontFamily")
    public void setFontFamily(TextInputEditText view, String fontFamily) {
        view.setTypeface(Typeface.create(fontFamily, Typeface.NORMAL));
    }
    @Override
    @ReactProp(name = ViewProps.TEST_ID)
    public void setTestId(TextInputEditText view, String testId) {
        super.setTestId(view, testId);
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of("clear", COMMAND_CLEAR);
    }

    @Override
    public void receiveCommand(@NonNull TextInputEditText root, String commandId, ReadableArray args) {
        super.receiveCommand(root, commandId, args);
        // Commands arrive as the string form of the number from getCommandsMap, for example "1"
        // for clear, and a non-numeric id throws NumberFormatException here.
        int commandNumber = Integer.parseInt(commandId);

        if (commandNumber == COMMAND_CLEAR) {
            // Setting empty text triggers the watcher, so JS also receives an onTextChange event
            // with an empty string.
            root.setText("");
        }
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.<String, Object>builder().put(
                "onTextChange",
                MapBuilder.of("registrationName", "onTextChange")
        ).build();
    }
}
