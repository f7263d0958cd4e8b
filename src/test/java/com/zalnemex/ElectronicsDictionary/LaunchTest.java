/*
 * Asks the package manager for the package's launch intent, loads the activity class that intent's
 * component names, and builds that activity with the same intent. The test passes only when the
 * screen shown is MenuActivity.
 */
package com.zalnemex.ElectronicsDictionary;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android's launcher does and prints which screen shows (the README's start). */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensTheMenu() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launch component is not an Activity, so a
        // wrong manifest entry fails here rather than at build time.
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the launch intent lets the activity see the same action and categories the
        // launcher would send.
        Activity shown = Robolectric.buildActivity(screen, launch).setup().get();
        System.out.println("Screen shown: " + shown.getClass().getSimpleName() + " - " + shown.getTitle());
        assertEquals(MenuActivity.class, shown.getClass());
    }
}
