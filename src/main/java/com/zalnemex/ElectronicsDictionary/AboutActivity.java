/*
 * Shows the about screen with its toolbar as the action bar, and adds a smart-size banner ad built
 * in code into the lladlayout container, with ad events reported to a ToastAdListener.
 */
package com.zalnemex.ElectronicsDictionary;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AboutActivity extends AppCompatActivity {

    AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        LinearLayout lladlayout=findViewById(R.id.lladlayout);

        mAdView  = new AdView(AboutActivity.this);
        // The unit ID and size are set before loadAd, because the banner needs both to request an
        // ad.
        mAdView.setAdUnitId(getResources().getString(R.string.idb));
        mAdView.setAdSize(AdSize.SMART_BANNER);
        lladlayout.addView(mAdView);


        mAdView.setAdListener(new ToastAdListener(this));
        mAdView.loadAd(new AdRequest.Builder().build());

    }
}
