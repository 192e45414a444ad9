/*
 * Registers the app's native code with React Native. createNativeModules returns three modules
 * (file utilities, the local-files migrator and the exit helper), each built with the given
 * context, and createViewManagers returns the single text-input view manager.
 */
package com.zenrarex.directbox;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class MyReactNativePackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(
            ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new AndroidFileUtils(reactContext));
        modules.add(new NativeLocalFilesMigrator(reactContext));
        modules.add(new RNExitApp(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> modules = new ArrayList<>();
        modules.add(new MaterialTextInputManager());
        return modules;
    }
}
