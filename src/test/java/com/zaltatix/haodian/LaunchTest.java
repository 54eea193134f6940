/*
 * Checks that the package's launcher intent opens an activity Robolectric can build and set up,
 * that this screen holds the splash root view, and that it is the login module's SplashActivity.
 */
package com.zaltatix.haodian;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class LaunchTest extends AppTest {

    @Test
    public void launcherIntentOpensTheSplashLayout() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull(launch);
        // The class is loaded by name from the intent's component, so the test follows whatever
        // activity the manifest makes the launcher.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(cls, launch).setup().get();
        assertNotNull(splash.findViewById(R.id.splash_root));
        assertEquals(cls.getName(), "com.zaltatix.haodian.module.login.SplashActivity");
    }
}
