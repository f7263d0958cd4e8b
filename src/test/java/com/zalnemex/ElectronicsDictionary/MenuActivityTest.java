/*
 * Builds MenuActivity under Robolectric and checks its behaviour. Setup must show four buttons and
 * an AdView banner, and schedule an AlarmReceiver alarm for the next 20:00:00. The start button
 * must open MainActivity only when a network is active. The about, more-apps and rate buttons are
 * also covered, including rate's fallback to the web store page. assertView is shared with
 * MainActivityTest.
 */
package com.zalnemex.ElectronicsDictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private MenuActivity start() {
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    @Test
    public void menuShowsButtonsAndBannerAndSetsTheAlarmForTheNext2000() {
        // Taken before setup, so the trigger can be checked to lie strictly after the moment the
        // alarm was set.
        long before = System.currentTimeMillis();
        MenuActivity menu = start();
        for (int id : new int[]{R.id.images_main, R.id.message_main, R.id.more_main, R.id.rate_main}) {
            assertTrue(menu.findViewById(id).isShown());
        }
        assertTrue(((LinearLayout) menu.findViewById(R.id.lladlayout)).getChildAt(0) instanceof AdView);

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) menu.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        // The PendingIntent's request code is expected to be 1.
        assertEquals(1, shadowOf(alarm.operation).getRequestCode());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(0, at.get(Calendar.SECOND));
        assertTrue(alarm.getTriggerAtMs() > before);
        // DAY_TIME is treated as seconds, and the 1000L factor converts it to milliseconds in long
        // arithmetic. Started at 20:30, for example, the trigger is the next day's 20:00, 23.5
        // hours later, still within one day.
        assertTrue(alarm.getTriggerAtMs() - before <= MenuActivity.DAY_TIME * 1000L);
    }

    @Test
    public void startOpensTheDictionaryOnlyWithANetwork() {
        MenuActivity menu = start();
        menu.findViewById(R.id.images_main).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivityTest.open passes the same empty extra, so the two start MainActivity alike.
        assertEquals("", next.getStringExtra("likedword"));
        assertTrue(menu.isFinishing());

        MenuActivity offline = start();
        // Clearing the active network makes the start button's connectivity check fail.
        shadowOf((ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        offline.findViewById(R.id.images_main).performClick();
        assertEquals("Please check Internet Connection First", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(offline).getNextStartedActivity());
        // Offline, the menu shows the Toast and stays open instead of finishing.
        assertFalse(offline.isFinishing());
    }

    @Test
    public void aboutOpensTheAboutScreenWithToolbarAndBanner() {
        MenuActivity menu = start();
        menu.findViewById(R.id.message_main).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        // The about screen must install its toolbar as the support action bar and put an AdView
        // first in its banner layout.
        assertNotNull(about.getSupportActionBar());
        assertTrue(about.findViewById(R.id.toolbar).isShown());
        assertTrue(((LinearLayout) about.findViewById(R.id.lladlayout)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void moreAppsAndRateOpenTheirLinks() {
        MenuActivity menu = start();
        menu.findViewById(R.id.more_main).performClick();
        assertView(menu, R.string.moreapp);

        menu.findViewById(R.id.rate_main).performClick();
        assertView(menu, R.string.store_url_1);

        // With nothing that opens the market link, Rate falls back to the store's web page.
        shadowOf(menu.getApplication()).checkActivities(true);
        // Only the store_url_2 intent gets a resolving activity, so the store_url_1 market link
        // has no handler once activities are checked.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(menu.getString(R.string.store_url_2)));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(web, browser);
        menu.findViewById(R.id.rate_main).performClick();
        assertView(menu, R.string.store_url_2);
    }

    /**
     * Pops the next started activity and requires ACTION_VIEW with data equal to the given string
     * resource. It throws NullPointerException if nothing was started.
     */
    static void assertView(android.app.Activity activity, int url) {
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(activity.getString(url), sent.getDataString());
    }
}
