/*
 * Shows one dictionary entry passed in the launching intent: the title from extra t and the
 * HTML-formatted description from extra d. A text-to-speech engine set to US English reads the
 * description aloud on tap, but only when the ringer is in normal mode; otherwise a toast explains
 * why. A share button sends the title and description as plain text through a chooser, and a
 * banner ad is added to lladlayout. onDestroy releases both the engine and the banner.
 */
package com.zalnemex.ElectronicsDictionary;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class DetailActivity extends AppCompatActivity {
    TextToSpeech ttos;
    TextView tvtitle,tvdesc;
    ImageView ivspeak,ivshare;
    AudioManager am;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);


        tvtitle=findViewById(R.id.textView1);
        tvdesc=findViewById(R.id.textView);
        ivspeak=findViewById(R.id.m2);
        ivshare=findViewById(R.id.m4) ;


        // The engine binds asynchronously, so setLanguage waits for onInit and is skipped when
        // status reports ERROR.
        ttos = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    ttos.setLanguage(Locale.US);
                    // Speaking an empty string with QUEUE_FLUSH clears anything queued without
                    // producing audio.
                    ttos.speak("", TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });

        am=(AudioManager)getSystemService(Context.AUDIO_SERVICE);

        Bundle b=getIntent().getExtras();
        // Html.fromHtml renders markup such as bold tags into styled text. getText().toString()
        // later returns that text without the tags.
        tvdesc.setText(Html.fromHtml(b.getString("d")));
        tvtitle.setText(b.getString("t"));

        LinearLayout lladlayout=findViewById(R.id.lladlayout);

        mAdView  = new AdView(DetailActivity.this);
        mAdView.setAdUnitId(getResources().getString(R.string.idb));
        mAdView.setAdSize(AdSize.SMART_BANNER);
        lladlayout.addView(mAdView);

        mAdView.setAdListener(new ToastAdListener(this));
        mAdView.loadAd(new AdRequest.Builder().build());


        ivshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The description used here is the rendered text, so the shared message carries no
                // HTML tags. The store link comes from the store_url_1 string resource.
                share.putExtra(Intent.EXTRA_TEXT, "Hi check out this word.\n\n"+tvtitle.getText().toString()+" = "+tvdesc.getText().toString()+".\n\nI found it on this application.\n"+getResources().getString(R.string.store_url_1)+".");
                share.setType("text/plain");
                startActivity(Intent.createChooser(share, "Share using"));
            }
        });

        ivspeak.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only RINGER_MODE_NORMAL speaks; silent and vibrate both fall through to the
                // toast.
                if(am.getRingerMode() ==AudioManager.RINGER_MODE_NORMAL) {
                    // QUEUE_ADD appends to the queue, so repeated taps play the description again
                    // in sequence rather than restarting it.
                    ttos.speak(tvdesc.getText().toString(), TextToSpeech.QUEUE_ADD, null);
                }
                else
                {
                    Toast.makeText(DetailActivity.this,"Your Phone is in Silent or Vibrate Mode.",Toast.LENGTH_LONG).show();
                }

            }
        });
    }
    @Override
    protected void onDestroy() {
        // Stops and shuts down the engine before super, releasing its service connection with the
        // activity, and destroys the banner.
        if (ttos != null) {
            ttos.stop();
            ttos.shutdown();
        }
        mAdView.destroy();
        super.onDestroy();
    }

}
