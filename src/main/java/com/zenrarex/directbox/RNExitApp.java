/*
 * Lets JavaScript end the app: exitApp kills the current process by its own pid, with no cleanup
 * and no result returned to JS.
 */
package com.zenrarex.directbox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class RNExitApp extends ReactContextBaseJavaModule {

    private static final String TAG = "RNExitApp";
    private ReactApplicationContext mContext = null;

    @NonNull
    @Override
    public String getName() {
        return "RNExitApp";
    }

    public RNExitApp(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }
    @ReactMethod
    public void exitApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
