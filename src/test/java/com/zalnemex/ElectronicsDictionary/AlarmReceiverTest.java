/*
 * Fires the alarm that opening MenuActivity schedules, then checks the receiver's work. It must
 * post notification 1, whose text names a word, and schedule another alarm. The notification must
 * also carry a "Like" action. Starting MainActivity from that action's saved intent must list
 * exactly that word and remove notification 1.
 */
package com.zalnemex.ElectronicsDictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void menuAlarmPostsTheDailyWordAndLikeSavesIt() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) menu.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm set = alarms.getNextScheduledAlarm();
        // Emptying the scheduled list here lets the check after the broadcast prove that the
        // receiver scheduled a new alarm, rather than finding the menu's own.
        alarms.getScheduledAlarms().clear();

        set.operation.send();
        // The broadcast is delivered through the main looper, so it must be idled before the
        // notification can be read.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) menu.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification daily = shadowOf(nm).getNotification(1);
        String text = daily.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString();
        assertTrue(text.startsWith("Checkout New Word "));
        // The word is whatever follows the prefix, e.g. "Checkout New Word Diode" gives "Diode".
        String word = text.substring("Checkout New Word ".length());
        assertNotNull(alarms.getNextScheduledAlarm());

        assertEquals("Like", daily.actions[0].title.toString());
        MainActivity liked = Robolectric.buildActivity(MainActivity.class,
                shadowOf(daily.actions[0].actionIntent).getSavedIntent()).setup().get();
        // titles joins row titles with commas, so equality means the liked word is the only row
        // listed.
        assertEquals(word, MainActivityTest.titles(liked));
        assertNull(shadowOf(nm).getNotification(1));
    }
}
