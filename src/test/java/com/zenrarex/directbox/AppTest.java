/*
 * Robolectric tests on the app's MainApplication: they check which modules and view manager its
 * React package gives, what ShareActivity shows, and that the exit module ends the process.
 */
package com.zenrarex.directbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Finds the MyReactNativePackage instance the host registered. orElseThrow fails the caller
     * with NoSuchElementException if it is missing. The other test classes reuse this lookup.
     */
    static MyReactNativePackage appPackage() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        return (MyReactNativePackage) app.getReactNativeHost().getReactInstanceManager().getPackages().stream()
                .filter(reactPackage -> reactPackage instanceof MyReactNativePackage).findFirst().orElseThrow();
    }

    @Test
    public void appRegistersPackageWithItsModulesAndViewManager() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // The order is relied on elsewhere: the tests reach the migrator at index 1 and RNExitApp
        // at index 2.
        assertEquals(List.of("AndroidFileUtils", "NativeLocalFilesMigrator", "RNExitApp"),
                appPackage().createNativeModules(context).stream().map(NativeModule::getName).collect(Collectors.toList()));
        assertEquals("MaterialTextInput", appPackage().createViewManagers(context).get(0).getName());
    }

    @Test
    public void shareActivityShowsTheShareComponent() {
        // setup drives the activity through create, start and resume, so its content view already
        // holds the React root view.
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ReactRootView root = (ReactRootView) content.getChildAt(0);
        assertEquals("DirectCloudShareExtension", root.getJSModuleName());
    }

    @Test
    public void exitAppKillsTheProcess() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        ((RNExitApp) appPackage().createNativeModules(context).get(2)).exitApp();
        // ShadowProcess records the kill for the pid instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
