/*
 * Start screen that shows a banner ad and four image buttons, and preloads an interstitial ad.
 * onCreate loads both ads, then init wires the buttons to onClick and schedules a one-shot alarm
 * for the next ALARM_TIME. The start button needs an active connection. It shows the interstitial
 * when one is loaded; otherwise it opens MainActivity directly with an empty likedword extra and
 * finishes. The other buttons open AboutActivity, the more-apps link or the store rating page.
 */
package com.zalnemex.ElectronicsDictionary;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class MenuActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {


    private Toolbar toolbar;
    ImageView btnStart, btnmsg, btnmore, btnrate;
    AdView mAdView;
    InterstitialAd interstitialAd;

    /**
     * Seconds after midnight at which the alarm fires: 20*3600 = 72000, which is 20:00 local time.
     */
    public static int ALARM_TIME = 20*3600;
    /**
     * Seconds in one day: 86400.
     */
    public static final int DAY_TIME = 60*60*24;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Treats the clicked view's tag as a URI and opens it when the tag's text is not empty.
        if (!view.getTag().toString().equals("")) {
            Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(view.getTag().toString()));
            startActivity(myWebLink);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        toolbar=findViewById(R.id.activity_menu_toolbar);

        setSupportActionBar(toolbar);

        interstitialAd = new InterstitialAd(MenuActivity.this);
        interstitialAd.setAdUnitId(this.getResources().getString(R.string.idi));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        LinearLayout ladlayout = findViewById(R.id.lladlayout);
        mAdView = new AdView(this);
        mAdView.setAdUnitId(this.getResources().getString(R.string.idb));
        mAdView.setAdSize(AdSize.SMART_BANNER);
        ladlayout.addView(mAdView);
        mAdView.setAdListener(new ToastAdListener(this));
        mAdView.loadAd(new AdRequest.Builder().build());

        init();
    }

    @Override
    public void onClick(View v) {
        if (v == btnStart) {
            // Without a connection the user only sees a toast and stays on this screen.
            if (isInternetAvailable(this)) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(MenuActivity.this, MainActivity.class).putExtra("likedword", ""));
                    finish();
                }
                // The listener is set on each start tap. When the ad is later closed, onAdClosed
                // loads a new interstitial for next time, then opens MainActivity and finishes, so
                // the user reaches the dictionary after the ad. A failed load triggers another
                // load.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when when the interstitial ad is closed.
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                        startActivity(new Intent(MenuActivity.this, MainActivity.class).putExtra("likedword", ""));
                        finish();
                    }
                });
            } else {
                Toast.makeText(getApplicationContext(), "Please check Internet Connection First", Toast.LENGTH_LONG).show();
            }
        } else if (v == btnmsg) {
            startActivity(new Intent(MenuActivity.this, AboutActivity.class).putExtra("likedword", ""));
        } else if (v == btnmore) {
            Uri uri =  Uri.parse(getString(R.string.moreapp));
            startActivity(new Intent(Intent.ACTION_VIEW,  uri));
        } else if (v == btnrate) {
            rateus();
        }

    }

    /**
     * Returns true only when there is an active network and it reports both connected and
     * available. No active network gives false.
     */
    public boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null) {
            if (info.isConnected() && info.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    private void init() {
        btnStart = findViewById(R.id.images_main);
        btnmsg = findViewById(R.id.message_main);
        btnmore = findViewById(R.id.more_main);
        btnrate = findViewById(R.id.rate_main);

        btnStart.setOnClickListener(this);
        btnmsg.setOnClickListener(this);
        btnmore.setOnClickListener(this);
        btnrate.setOnClickListener(this);

        // Calls the two-argument overload, which schedules a single broadcast at the next
        // ALARM_TIME.
        enablealarm(this,100);
    }

    public static void enablealarm(Context c) {
        Intent intent = new Intent(c, AlarmReceiver.class);
        AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getService(c, 0, intent, 0);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MONTH, Calendar.AUGUST);
        cal.set(Calendar.YEAR, 2017);
        cal.set(Calendar.DAY_OF_MONTH, 5);
        cal.set(Calendar.HOUR_OF_DAY, 5);
        cal.set(Calendar.MINUTE, 4);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.AM_PM, Calendar.PM);
        am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 60 * 1000, pendingIntent);
    }

    /**
     * Sets one RTC_WAKEUP broadcast to AlarmReceiver. At 18:30:00, t = 66600, so the wait is 72000
     * − 66600 = 5400 s. At 21:00:00, t = 75600, so the wait is 86400 − 75600 + 72000 = 82800 s,
     * which lands at 20:00 the next day. At exactly 20:00:00, t equals ALARM_TIME, so the alarm is
     * set a full day ahead.
     */
    public static void enablealarm(Context context,int i) {
        // Seconds from now until the next ALARM_TIME (seconds after midnight)
        Calendar cal = Calendar.getInstance();
        int t=(cal.get(Calendar.HOUR_OF_DAY)*60*60)+(cal.get(Calendar.MINUTE)*60)+cal.get(Calendar.SECOND);
        int missingtime=0;
        if (t < ALARM_TIME) {
            missingtime = ALARM_TIME - t;
        } else {
            missingtime = (DAY_TIME - t) + ALARM_TIME;
        }

        Intent intent = new Intent(context, AlarmReceiver.class);
        // Request code 1 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call.
        // AlarmManager.set then replaces the earlier pending alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = new GregorianCalendar();
        // 1000*missingtime is int arithmetic. missingtime is at most 86400, so the product is at
        // most 86,400,000, which fits in an int.
        long alarm = calendar.getTimeInMillis()+(1000*missingtime);
        alarmManager.set(AlarmManager.RTC_WAKEUP, alarm, pendingIntent);
    }

    /**
     * Tries the store_url_1 link first. If no installed activity can handle it, it falls back to
     * store_url_2.
     */
    public void rateus() {
        Uri uri = Uri.parse(getString(R.string.store_url_1));
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.store_url_2))));
        }
    }

    /**
     * Fills an ACTION_SEND intent with the address, subject and body from string resources, then
     * lets the user choose an app through a chooser.
     */
    public void feedback() {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.subject));
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.email_body));
        emailIntent.setType("plain/text");
        startActivity(Intent.createChooser(emailIntent, "Choose an Email :"));
    }

}
