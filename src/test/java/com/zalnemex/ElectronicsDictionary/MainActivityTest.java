/*
 * Drives MainActivity under Robolectric through static helpers, which AlarmReceiverTest also
 * reuses. The helpers open the screen with an empty "likedword" extra, type a search and click the
 * search button, and read list rows after advancing the main looper. Tests cover the placeholder
 * rows, the like icon and the rebuilt favourites list, speech gated by ringer mode, the share
 * chooser, the toolbar links, the database copied from its asset, back navigation and the detail
 * screen. Because MainActivity.favourite is static, a @Before method resets it for each test.
 */
package com.zalnemex.ElectronicsDictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.media.AudioManager;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The Toast both MainActivity and DetailActivity show, instead of speaking, when the ringer is
     * not in normal mode.
     */
    private static final String SILENT = "Your Phone is in Silent or Vibrate Mode.";

    @Before
    public void freshProcess() {
        // A new process starts in favourite mode; the flag is static and tests share one process.
        MainActivity.favourite = true;
    }

    /**
     * The empty "likedword" extra matches what MenuActivity's start button sends, as
     * MenuActivityTest checks.
     */
    static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("likedword", ""))
                .setup().get();
    }

    static void search(MainActivity main, String text) {
        ((EditText) main.findViewById(R.id.activity_main_et_search)).setText(text);
        main.findViewById(R.id.actiivty_main_btn_search).performClick();
    }

    static View row(MainActivity main, int position) {
        // Advances the main looper by 100 ms so the posted list update and layout run. getChildAt
        // returns null for any position that has no laid-out child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((ListView) main.findViewById(R.id.actiivty_main_lv_searchlist)).getChildAt(position);
    }

    static String titles(MainActivity main) {
        ListView list = main.findViewById(R.id.actiivty_main_lv_searchlist);
        // Called only for its looper side effect, so the children exist before they are counted.
        row(main, 0);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.list_row_model_title);
            // No comma goes before the first title: rows A, B and C give "A,B,C", and a single row
            // gives its title alone.
            all.append(i == 0 ? "" : ",").append(title.getText());
        }
        return all.toString();
    }

    static int icon(View row) {
        ImageView image = row.findViewById(R.id.list_row_model_image);
        // Returns the resource id the row's drawable was created from, which tests compare with
        // R.drawable.like or R.drawable.dislike.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensWithFavouritesOrTheNoFavouriteRow() {
        MainActivity main = open();
        // With no favourites saved, the list holds one placeholder row titled "No Favourite" with
        // the dislike icon.
        assertEquals("No Favourite", titles(main));
        assertEquals(R.drawable.dislike, icon(row(main, 0)));
    }

    @Test
    public void searchListsMatchesByIdAndEmptySearchListsFavourites() {
        MainActivity main = open();
        search(main, "amp");
        assertEquals("Amplifier,Ampere,Operational Amplifier,Clamper", titles(main));
        assertEquals(R.drawable.dislike, icon(row(main, 0)));

        search(main, "zzz");
        assertEquals("No Search Data", titles(main));

        // An empty search falls back to the favourites list, so it shows the same placeholder as
        // on opening.
        search(main, "");
        assertEquals("No Favourite", titles(main));
    }

    @Test
    public void iconTogglesFavouriteAndTheFavouriteListIsRebuilt() {
        MainActivity main = open();
        search(main, "amp");
        // Row 1 of the "amp" results is Ampere. Searching again re-queries the data, so a like
        // icon there shows the liked state is kept, not just drawn, while row 0 stays disliked.
        row(main, 1).findViewById(R.id.list_row_model_image).performClick();
        assertEquals(R.drawable.like, icon(row(main, 1)));
        search(main, "amp");
        assertEquals(R.drawable.like, icon(row(main, 1)));
        assertEquals(R.drawable.dislike, icon(row(main, 0)));

        search(main, "");
        // Ampere is now the only favourite. Clicking its icon unlikes it, and the list is rebuilt
        // back to the placeholder.
        assertEquals("Ampere", titles(main));
        assertEquals(R.drawable.like, icon(row(main, 0)));
        row(main, 0).findViewById(R.id.list_row_model_image).performClick();
        assertEquals("No Favourite", titles(main));
    }

    @Test
    public void placeholderRowCannotBeLikedOpenedSpokenOrShared() {
        MainActivity main = open();
        // Clicks every clickable view of the placeholder row: the icon, the text area, speak and
        // share.
        for (int id : new int[]{R.id.list_row_model_image, R.id.list_row_model_ll,
                R.id.list_row_model_speak, R.id.list_row_model_share}) {
            row(main, 0).findViewById(id).performClick();
        }
        assertEquals("No Favourite", titles(main));
        // No stored preferences means the placeholder was not saved as a favourite.
        assertTrue(main.sp.getAll().isEmpty());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(shadowOf(main.ttos).getLastSpokenText());
    }

    @Test
    public void speakSpeaksTheWordOnlyInNormalRingerMode() {
        MainActivity main = open();
        search(main, "diode");
        row(main, 0).findViewById(R.id.list_row_model_speak).performClick();
        assertEquals("Diode", shadowOf(main.ttos).getLastSpokenText());

        // Clearing the spoken text makes the later null check prove that the second click spoke
        // nothing.
        shadowOf(main.ttos).clearLastSpokenText();
        ((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        row(main, 0).findViewById(R.id.list_row_model_speak).performClick();
        assertEquals(SILENT, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main.ttos).getLastSpokenText());
    }

    @Test
    public void shareOffersTheWordItsDescriptionAndTheStoreLink() {
        MainActivity main = open();
        search(main, "relay");
        row(main, 0).findViewById(R.id.list_row_model_share).performClick();
        String text = sharedText(main);
        assertTrue(text.contains("Relay = A switch worked by an electromagnet"));
        assertTrue(text.contains(main.getString(R.string.store_url_1)));
    }

    /**
     * Pops the next started activity. It must be a chooser wrapping an ACTION_SEND intent, and the
     * helper returns that intent's EXTRA_TEXT. It throws NullPointerException if no activity was
     * started.
     */
    static String sharedText(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void optionsMenuOpensAboutRateMoreAppsAndFeedback() {
        MainActivity main = open();
        // Runs main-looper work posted during setup before the toolbar's menu is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.view.Menu menu = ((Toolbar) main.findViewById(R.id.activity_main_toolbar)).getMenu();

        menu.performIdentifierAction(R.id.about_us, 0);
        assertEquals(AboutActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        menu.performIdentifierAction(R.id.give_rating, 0);
        // assertView pops the next started activity and checks it is ACTION_VIEW on the given
        // string resource's URL.
        MenuActivityTest.assertView(main, R.string.store_url_1);
        menu.performIdentifierAction(R.id.more_apps, 0);
        MenuActivityTest.assertView(main, R.string.moreapp);

        menu.performIdentifierAction(R.id.feedback, 0);
        // Feedback starts a chooser. The mail intent is its EXTRA_INTENT, and its recipient,
        // subject and body come from string resources.
        Intent email = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(main.getString(R.string.subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(main.getString(R.string.email_body), email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void databaseIsCopiedFreshFromTheAssetAndAMissingAssetFails() {
        Context app = RuntimeEnvironment.getApplication();
        // Deletes every row through one helper. A second helper must still count 25 rows, so each
        // openDatabase starts from a fresh copy of the asset.
        new DBHelper(app, "dict_fts3.db").openDatabase().execSQL("delete from wordbook");
        assertEquals(25, DatabaseUtils.queryNumEntries(new DBHelper(app, "dict_fts3.db").openDatabase(), "wordbook"));
        try {
            // A database name with no matching asset must throw RuntimeException carrying this
            // exact message.
            new DBHelper(app, "missing.db").openDatabase();
            fail();
        } catch (RuntimeException expected) {
            assertEquals("Error creating source database", expected.getMessage());
        }
    }

    @Test
    public void backReturnsToTheMenu() {
        MainActivity main = open();
        // Back must both start MenuActivity and finish this screen.
        main.onBackPressed();
        assertEquals(MenuActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void rowTextOpensTheDetailWhichShowsSpeaksAndSharesTheWord() {
        MainActivity main = open();
        search(main, "resistor");
        // Clicking the row's text area starts DetailActivity, and the started intent is then used
        // to build that screen.
        row(main, 0).findViewById(R.id.list_row_model_ll).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), opened.getComponent().getClassName());
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, opened).setup().get();
        String shown = ((TextView) detail.findViewById(R.id.textView)).getText().toString();
        assertEquals("Resistor", ((TextView) detail.findViewById(R.id.textView1)).getText().toString());
        // The detail text is the row's description rendered through Html.fromHtml, so markup tags
        // such as <i> do not appear in it.
        assertEquals(Html.fromHtml(main.arrayListrowmodel.get(0).desc).toString(), shown);
        assertFalse(shown.contains("<i>"));

        // m2 speaks the shown description. Then the silent ringer mode must give the Toast and no
        // speech, and m4 shares "word = description".
        detail.findViewById(R.id.m2).performClick();
        assertEquals(shown, shadowOf(detail.ttos).getLastSpokenText());
        shadowOf(detail.ttos).clearLastSpokenText();
        ((AudioManager) detail.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        detail.findViewById(R.id.m2).performClick();
        assertEquals(SILENT, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail.ttos).getLastSpokenText());

        detail.findViewById(R.id.m4).performClick();
        assertTrue(sharedText(detail).contains("Resistor = " + shown));
    }
}
