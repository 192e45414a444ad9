/*
 * React Native module registered under the name AndroidFileUtils; it declares no methods of its
 * own, so JavaScript gets a module with only that name.
 */
package com.zenrarex.directbox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class AndroidFileUtils extends ReactContextBaseJavaModule {

    public AndroidFileUtils(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "AndroidFileUtils";
    }
}
