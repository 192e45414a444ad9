/*
 * Tests the MaterialTextInput view manager through real React prop maps. Props must land on the
 * TextInputEditText, the clear command must empty it, and typing must send onTextChange to the
 * recording JavaScriptStandIn. Every view is created with React tag 7.
 */
package com.zenrarex.directbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.google.android.material.textfield.TextInputEditText;
import com.zenrarex.directbox.stubs.JavaScriptStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MaterialTextInputTest {

    private ReactApplicationContext context;
    private JavaScriptStandIn javaScript;
    private MaterialTextInputManager manager;

    @Before
    public void setUp() {
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Attaches a recording CatalystInstance to the context before any view exists, so events
        // emitted by views land in javaScript.events.
        javaScript = new JavaScriptStandIn(context);
        manager = (MaterialTextInputManager) AppTest.appPackage().createViewManagers(context).get(0);
    }

    /**
     * Props are alternating name and value pairs, as in create("maxLength", 3).
     */
    private TextInputEditText create(Object... props) {
        return (TextInputEditText) manager.createView(7, new ThemedReactContext(context, context),
                new ReactStylesDiffMap(JavaOnlyMap.of(props)), null, null);
    }

    @Test
    public void propsReachTheView() {
        TextInputEditText view = create("placeHolder", "Name", "placeHolderColor", "#ff0000", "maxLength", 3,
                "secureTextEntry", true, "fontSize", 20.0, "paddingHorizontal", 5, "paddingVertical", 6, "testID", "name");
        assertEquals(7, view.getId());
        assertEquals("Name", view.getHint().toString());
        // The "#ff0000" string must be parsed into an int color equal to Color.RED.
        assertEquals(Color.RED, view.getCurrentHintTextColor());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, view.getInputType());
        // 20 sp is compared in pixels after scaling by the display metrics, with a tolerance of
        // 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, view.getResources().getDisplayMetrics()),
                view.getTextSize(), 0.01);
        // paddingHorizontal 5 sets left and right, and paddingVertical 6 sets top and bottom.
        assertArrayEquals(new int[]{5, 6, 5, 6},
                new int[]{view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()});
        assertEquals("name", view.getTag());
        view.setText("abcdef");
        // maxLength 3 keeps only the first three of the six chars.
        assertEquals("abc", view.getText().toString());
        // Clearing the hint color with null only has to not throw; nothing is asserted after it.
        manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of("placeHolderColor", null)));
    }

    @Test
    public void clearCommandEmptiesTheField() {
        TextInputEditText view = create();
        view.append("typed");
        // The numeric command id from getCommandsMap is passed in its String form.
        manager.receiveCommand(view, String.valueOf(manager.getCommandsMap().get("clear")), null);
        assertEquals("", view.getText().toString());
    }

    @Test
    public void typingSendsOnTextChangeToJavaScript() {
        TextInputEditText view = create();
        // A second view with id 8 checks that each event carries the id of the view that was typed
        // in, here 7.
        create().setId(8);
        view.append("a");
        view.append("b");
        Object[] event = javaScript.events.get(javaScript.events.size() - 1);
        assertEquals(7, event[0]);
        assertEquals("onTextChange", event[1]);
        assertEquals("ab", ((ReadableMap) event[2]).getString("text"));
        // The typed text must not appear in any log under the manager's tag.
        assertTrue(ShadowLog.getLogsForTag(MaterialTextInputManager.REACT_CLASS).stream().noneMatch(log -> log.msg.contains("ab")));
    }
}
