/*
 * Shows a searchable list of dictionary entries from the SQLite table wordbook and lets the user
 * mark entries as favourites, which are kept as SharedPreferences keys. onCreate sets up the
 * toolbar, text-to-speech and a banner ad. It then calls init, which opens the preferences and
 * database, saves any word passed in the likedword extra, wires the inner RowModelAdapter to the
 * list and search button, and calls setList. The static favourite flag chooses what setList loads:
 * saved favourites when true, search matches when false. One click handler in the adapter serves
 * row icons, row bodies, the speak and share buttons and the search button, using each view's
 * Integer position tag to find its RowModel in the shared list.
 */
package com.zalnemex.ElectronicsDictionary;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Text-to-speech engine created in onCreate, used to speak a row's title, and stopped and shut
     * down in onDestroy.
     */
    TextToSpeech ttos;
    public final String PREF_NAME = "DICTIONARY";
    AudioManager am;
    /**
     * Favourites store: each key is a wordbook _id and its value is the same id. setList reads the
     * key set, and the adapter adds or removes keys through edit.
     */
    SharedPreferences sp;
    SharedPreferences.Editor edit;
    /**
     * Opened through DBHelper in init and closed in onDestroy; setList, getTitle and getDesc all
     * query it.
     */
    SQLiteDatabase db;
    Cursor cursor;
    public Button btnsearch;
    public EditText etsearch;
    /**
     * Shared by the adapter (as rows) and by the click handlers, which index it by the position
     * tag of the clicked view. setList refills this same object in place, so the adapter never
     * needs a new reference.
     */
    ArrayList<RowModel> arrayListrowmodel;
    /**
     * Static, so its value outlives a single activity instance. true lists favourites and false
     * lists search results; onPause sets it back to true.
     */
    public static boolean favourite = true;
    RowModelAdapter adapter;
    ListView list;
    AdView mAdView;
    Toolbar toolbar=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main);

        toolbar=findViewById(R.id.activity_main_toolbar);

        setSupportActionBar(toolbar);

        // The listener runs once the engine is ready. On any code other than ERROR it selects US
        // English and speaks an empty string with QUEUE_FLUSH, which clears any queued speech.
        ttos = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int code) {
                if (code != TextToSpeech.ERROR) {
                    ttos.setLanguage(Locale.US);
                    ttos.speak("", TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });



        // The banner is built in code, added to the lladlayout container, given a ToastAdListener
        // for its events, and its first request is sent at once.
        LinearLayout ladlayout = findViewById(R.id.lladlayout);
        mAdView = new AdView(this);
        mAdView.setAdUnitId(this.getResources().getString(R.string.idb));
        mAdView.setAdSize(AdSize.SMART_BANNER);
        ladlayout.addView(mAdView);
        mAdView.setAdListener(new ToastAdListener(this));
        mAdView.loadAd(new AdRequest.Builder().build());

        // init must run after setContentView, because it looks up the list, button and text field
        // in that layout.
        init();


    }

    @Override
    protected void onPause() {
        // Resetting here means any later setList call lists favourites rather than the last
        // search, including the rebuild that follows a favourite toggle after the user returns.
        favourite = true;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The engine holds resources until shutdown, so it is released here together with the ad
        // view and the database.
        if (ttos != null) {
            ttos.stop();
            ttos.shutdown();
        }
        mAdView.destroy();
        db.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super handles the back press first, then MenuActivity is started and this activity
        // finishes, so back always leads to the menu.
        startActivity(new Intent(this.getBaseContext(), MenuActivity.class));
        finish();
    }

    @SuppressLint("WrongConstant")
    private void init() {

        // Audio Manager
        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Shared Preference
        sp = getSharedPreferences(getResources().getString(R.string.sharedpreference_name), Context.MODE_APPEND);
        edit = sp.edit();
        //DB
        db = this.openOrCreateDatabase(this.getResources().getString(R.string.dummy_db_name), SQLiteDatabase.CREATE_IF_NECESSARY, null);
        db.close();
        DBHelper dbhelper = new DBHelper(this, this.getResources().getString(R.string.db_name));
        db = dbhelper.openDatabase();
        // A non-blank likedword extra is saved as a favourite key, with itself as the value, and
        // committed synchronously. Notification id 1 is then cancelled. MenuActivity passes an
        // empty string, so a normal start skips this block.
        if (!this.getIntent().getStringExtra("likedword").trim().equals("")) {
            edit.putString(this.getIntent().getStringExtra("likedword"), this.getIntent().getStringExtra("likedword"));
            edit.commit();
            NotificationManager nm = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            nm.cancel(1);
        }
        arrayListrowmodel = new ArrayList<>();
        // The adapter is given the same list that setList refills. It also serves as the list's
        // item-click listener and the search button's click listener.
        adapter = new RowModelAdapter(this, R.layout.list_rowmodel, arrayListrowmodel);
        list = findViewById(R.id.actiivty_main_lv_searchlist);
        list.setAdapter(adapter);
        list.setOnItemClickListener(adapter);

        btnsearch = findViewById(R.id.actiivty_main_btn_search);
        btnsearch.setOnClickListener(adapter);
        etsearch = findViewById(R.id.activity_main_et_search);
        // Focus moves from the text field to the search button, so the screen does not open with
        // the field focused.
        etsearch.clearFocus();
        btnsearch.requestFocus();

        setList();
    }

    /**
     * Rebuilds arrayListrowmodel and notifies the adapter. In favourites mode each preference key
     * is taken as a wordbook _id, and its title and entry are fetched one at a time. If the list
     * ends up empty, either mode adds one placeholder row with id "100000", which the click
     * handler ignores.
     */
    private void setList() {
        arrayListrowmodel.clear();

        if (favourite) {
            String[] keys = sp.getAll().keySet().toArray(new String[]{});
            for (String key : keys) {
                arrayListrowmodel.add(new RowModel(key, getTitle(key), getDesc(key), R.drawable.like));
            }
            if (arrayListrowmodel.size() == 0) {
                arrayListrowmodel.add(new RowModel("100000", "No Favourite", "", R.drawable.dislike));
            }
        } else {
            // The search text is trimmed and wrapped in % signs, so " cap " is bound as %cap% and
            // matches any langFullWord containing cap. Text of only spaces becomes %%, which lists
            // every row. Results come in _id order; column 0 is read as the id, 1 as the title and
            // 2 as the description.
            cursor = db.rawQuery("select * from wordbook where langFullWord like ? order by _id", new String[]{"%" + etsearch.getText().toString().trim() + "%"});
            arrayListrowmodel.clear();
             while (cursor.moveToNext()) {
                // A result row gets the like icon only when its _id is already a favourite key.
                if (sp.contains(cursor.getString(0))) {
                    arrayListrowmodel.add(new RowModel(cursor.getString(0), cursor.getString(1), cursor.getString(2), R.drawable.like));
                } else {
                    arrayListrowmodel.add(new RowModel(cursor.getString(0), cursor.getString(1), cursor.getString(2), R.drawable.dislike));
                }
            }
            cursor.close();
            if (arrayListrowmodel.size() == 0) {
                arrayListrowmodel.add(new RowModel("100000", "No Search Data", "", R.drawable.dislike));
            }
        }
        // Needed because the list was changed in place, and the adapter's getCount reads its size.
        adapter.notifyDataSetChanged();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Clears focus and hides the keyboard first, then opens the screen or link for the chosen
     * item. Every item, matched or not, also goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        etsearch.clearFocus();
        InputMethodManager imm = (InputMethodManager) btnsearch.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(btnsearch.getWindowToken(), 0);
        if (item.getItemId() == R.id.about_us) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (item.getItemId() == R.id.give_rating) {
            rateus();
        } else if (item.getItemId() == R.id.feedback) {
            feedback();
        } else if (item.getItemId() == R.id.more_apps) {
            Uri uri =  Uri.parse(getString(R.string.moreapp));
            startActivity(new Intent(Intent.ACTION_VIEW,  uri));
        }
        return super.onOptionsItemSelected(item);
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

    /**
     * Treats the clicked view's tag as a URI and opens it when the tag's text is not empty.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        etsearch.clearFocus();
        if (!view.getTag().toString().equals("")) {
            Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(view.getTag().toString()));
            startActivity(myWebLink);
        }
    }

    /**
     * Looks up one wordbook row by _id for the favourites list. The result of moveToFirst is not
     * checked, so the id is expected to exist in the table.
     */
    private String getTitle(final String Id) {
        // Column 0 of the single selected column is returned, and the cursor is closed first.
        Cursor cursor = db.rawQuery("select " + "langFullWord" + " from wordbook " + "where _id=?", new String[]{Id});
        cursor.moveToFirst();
        String title = cursor.getString(0);
        cursor.close();
        return title;
    }

    /**
     * Same lookup as getTitle, but returns the entry column, which the row shows as its
     * description.
     */
    private String getDesc(final String Id) {

        Cursor cursor = db.rawQuery("select " + "entry" + " from wordbook " + "where _id=?", new String[]{Id});
        cursor.moveToFirst();
        String desc = cursor.getString(0);
        cursor.close();
        return desc;
    }


    /**
     * Adapter over the activity's row list that also handles clicks on each row's parts and on the
     * search button. The speakbtn, share and image fields only hold the views from the latest
     * getView call, so the handlers rely on each view's position tag instead.
     */
    class RowModelAdapter extends ArrayAdapter<RowModel> implements View.OnClickListener, AdapterView.OnItemClickListener {
        ArrayList<RowModel> rows;
        ImageButton speakbtn, share;
        ImageView image;

        public RowModelAdapter(Context context, int resource, ArrayList<RowModel> rows) {

            // The base class is given no items; getCount and getView read rows directly.
            super(context, resource);
            this.rows = rows;
        }

        @Override
        public int getCount() {

            return rows.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row view is reused, and its tags and listeners are set again on every
            // call, so the reused view points at its new position.
            if (convertView == null)
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_rowmodel, parent, false);

            image = convertView.findViewById(R.id.list_row_model_image);
            image.setTag(Integer.valueOf(position));
            image.setOnClickListener(this);
            LinearLayout Ll = convertView.findViewById(R.id.list_row_model_ll);
            Ll.setTag(Integer.valueOf(position));
            Ll.setOnClickListener(this);
            TextView title = convertView.findViewById(R.id.list_row_model_title);
            TextView desc = convertView.findViewById(R.id.list_row_model_desc);
            image.setImageResource(rows.get(position).favouriteIcon);
            title.setText(rows.get(position).title);
            desc.setText(rows.get(position).desc);
            share = convertView.findViewById(R.id.list_row_model_share);
            speakbtn = convertView.findViewById(R.id.list_row_model_speak);
            share.setTag(Integer.valueOf(position));
            speakbtn.setTag(Integer.valueOf(position));
            share.setOnClickListener(this);
            speakbtn.setOnClickListener(this);
            // The placeholder row is tagged with the string "100000" instead of its RowModel.
            if (rows.get(position).id.equals("100000")) {
                convertView.setTag("100000");
                Log.i("100000", "true");
            } else {
                convertView.setTag(rows.get(position));
            }
            return convertView;
        }

        @Override
        public void onClick(View view) {
            etsearch.clearFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            if ((view.getTag() != null) && (arrayListrowmodel.get(((Integer) view.getTag()).intValue()).id.equals("100000"))) {
                return;
            }
            // Tapping the icon toggles whether the row's _id is saved as a favourite, and the icon
            // and the row's model are updated to match.
            if (view instanceof AppCompatImageView) {
                Log.i("click", "image" + ((Integer) view.getTag()).intValue());
                if (sp.contains(arrayListrowmodel.get(((Integer) view.getTag()).intValue()).id)) {
                    //Remove from Favourite
                    edit.remove(arrayListrowmodel.get(((Integer) view.getTag()).intValue()).id);
                    edit.commit();
                    ((ImageView) view).setImageResource(R.drawable.dislike);
                    arrayListrowmodel.get(((Integer) view.getTag()).intValue()).favouriteIcon = R.drawable.dislike;
                } else {
                    //Add to Favourite
                    edit.putString(arrayListrowmodel.get(((Integer) view.getTag()).intValue()).id, arrayListrowmodel.get(((Integer) view.getTag()).intValue()).id);
                    edit.commit();
                    ((ImageView) view).setImageResource(R.drawable.like);
                    arrayListrowmodel.get(((Integer) view.getTag()).intValue()).favouriteIcon = R.drawable.like;
                }
                // In favourites mode the list is rebuilt, so an entry that was just un-favourited
                // disappears at once. In search mode only the icon and the model change.
                if (favourite) {
                    arrayListrowmodel.clear();
                    setList();
                    adapter.notifyDataSetChanged();
                }

            } else if (view instanceof LinearLayout) {
                Intent descintent = new Intent(MainActivity.this, DetailActivity.class);
                descintent.putExtra("t", arrayListrowmodel.get(((Integer) view.getTag()).intValue()).title);
                descintent.putExtra("d", arrayListrowmodel.get(((Integer) view.getTag()).intValue()).desc);
                startActivity(descintent);
            } else if (view.equals(btnsearch)) {

                // Only an exactly empty field switches to favourites. Any other text, even spaces
                // alone, selects search mode.
                if (etsearch.getText().toString().equals("")) {
                    favourite = true;
                } else {
                    favourite = false;
                }
                setList();
            }
            else if (view instanceof AppCompatImageButton) {
                if(view.getId()==R.id.list_row_model_speak){
                    // Speech plays only in normal ringer mode; silent and vibrate show a toast
                    // instead. QUEUE_ADD queues the title behind any speech already in progress.
                    if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                        ttos.speak(arrayListrowmodel.get(((Integer) view.getTag()).intValue()).title, TextToSpeech.QUEUE_ADD, null);
                    } else {
                        Toast.makeText(MainActivity.this, "Your Phone is in Silent or Vibrate Mode.", Toast.LENGTH_LONG).show();
                    }
                }else {

                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    // The shared text joins the row's title and description with the store_url_1
                    // link.
                    String msg = "Hey check out this word.\n\n" + arrayListrowmodel.get(((Integer) view.getTag()).intValue()).title + " = " + arrayListrowmodel.get(((Integer) view.getTag()).intValue()).desc + ".\n\nI found it on this application.\n" + MainActivity.this.getResources().getString(R.string.store_url_1) + ".";
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
                    sharingIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sharingIntent, "Share using"));
                }

            }
        }

        /**
         * Tapping a row here only clears focus and hides the keyboard. The actions come from the
         * per-view click listeners set in getView.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            etsearch.clearFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
