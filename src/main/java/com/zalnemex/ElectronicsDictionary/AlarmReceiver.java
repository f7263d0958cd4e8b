/*
 * Runs on each alarm broadcast. It reschedules through MenuActivity, copies and opens the
 * dictionary database, picks one random word from dict_content, and posts a notification naming
 * it. Tapping the notification or choosing Cancel opens MenuActivity, while Like opens
 * MainActivity with that word's docid as the likedword extra. The cursor and database are closed
 * after the notification is posted.
 */
package com.zalnemex.ElectronicsDictionary;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;

import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        // Set the alarm here.
        MenuActivity.enablealarm(context,60);
        DBHelper dbHelper = new DBHelper(context, "dict_fts3.db");
        SQLiteDatabase db = dbHelper.openDatabase();

        Cursor cursor = db.rawQuery("select c0en,docid from dict_content order by c0en", null);

        Random r=new Random();
        // nextInt needs a positive bound, so dict_content must hold at least one row. With 5 rows,
        // randno falls between 0 and 4.
        int randno=r.nextInt(cursor.getCount());
        cursor.moveToPosition(randno);

        PendingIntent resultPendingIntent = PendingIntent.getActivity(context,  0, new Intent(context,MenuActivity.class ),PendingIntent.FLAG_UPDATE_CURRENT);
        Intent in=new Intent(context,MainActivity.class );
        // Column 1 is docid, read as text, and column 0 (c0en) is the word shown in the text.
        in.putExtra("likedword",cursor.getString(1));
        // Both PendingIntents use request code 0 but target different activities, so they stay
        // separate. FLAG_UPDATE_CURRENT replaces the extras of a matching earlier one, so Like
        // carries this alarm's word.
        PendingIntent pi = PendingIntent.getActivity(context,  0, in, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText("Checkout New Word "+cursor.getString(0))
                .setOngoing(true)
                .setAutoCancel(true)
                .setSound( RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) )
                .addAction(R.drawable.right_sim, "Like", pi)
                .addAction(android.R.drawable.ic_notification_clear_all, "Cancel", resultPendingIntent );


        notiBuilder.setContentIntent(resultPendingIntent);
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 makes each alarm replace the previous word's notification instead of
        // adding another.
        notificationManager.notify(1, notiBuilder.build());

        cursor.close();
        db.close();

    }


}
