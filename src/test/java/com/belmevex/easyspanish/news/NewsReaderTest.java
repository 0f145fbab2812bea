/*
 * Robolectric tests of the news reader screen. Each test starts the main screen and opens an
 * article through the same static launcher the list uses. It then builds the reader from the
 * intent that call started and polls until the loading placeholder goes away or changes text. The
 * page is read back as the HTML last handed to the web view, so assertions check markup rather
 * than layout. Settings, premium state and the offline store live in preferences and the database,
 * so a test changes them before the reader is opened.
 */
package com.belmevex.easyspanish.news;

import static com.belmevex.easyspanish.news.NewsTests.click;
import static com.belmevex.easyspanish.news.NewsTests.idle;
import static com.belmevex.easyspanish.news.NewsTests.makePremium;
import static com.belmevex.easyspanish.news.NewsTests.nextStarted;
import static com.belmevex.easyspanish.news.NewsTests.prefs;
import static com.belmevex.easyspanish.news.NewsTests.startMain;
import static com.belmevex.easyspanish.news.NewsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.MainActivity;
import com.belmevex.easyspanish.activity.NewsActivity;
import com.belmevex.easyspanish.database.NewsOfflineDB;
import com.belmevex.easyspanish.fragment.LevelDF;
import com.belmevex.easyspanish.fragment.NewsFragment;
import com.belmevex.easyspanish.fragment.SettingsBSDF;
import com.belmevex.easyspanish.fragment.SettingsDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NewsReaderTest {

    /** Opens the news as the list does and returns the reader, once it has answered. */
    private static NewsActivity read(String id, boolean isDifficult) {
        // A fresh main screen is needed because the launcher starts the reader from it; the reader
        // is then built from the intent that this start recorded.
        MainActivity main = startMain(new Intent());
        NewsFragment.intentNewsActivity(main, id, isDifficult, null, null);
        NewsActivity reader = Robolectric.buildActivity(NewsActivity.class, nextStarted(main)).setup().get();
        // Done when the placeholder is hidden or shows anything other than the loading text, so
        // callers see both a loaded article and a load error.
        waitFor(() -> !reader.findViewById(R.id.place_holder).isShown()
                || !((TextView) reader.findViewById(R.id.place_holder_text_view)).getText().toString().equals(reader.getString(R.string.loading)));
        return reader;
    }

    private static String page(NewsActivity reader) {
        // Reads the HTML of the latest loadDataWithBaseURL call as Robolectric recorded it, not
        // what a real web view would render.
        return shadowOf((WebView) reader.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
    }

    private static <T extends Fragment> T find(FragmentManager fragmentManager, Class<T> type) {
        // Only the fragments this manager holds directly are searched, so callers pass a child
        // manager to reach a fragment nested inside another.
        for (Fragment fragment : fragmentManager.getFragments()) if (type.isInstance(fragment)) return type.cast(fragment);
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void articleIsShownMarkedSeenCountedAndKeptForOffline() {
        NewsActivity reader = read("e3", false);
        assertTrue(page(reader).contains("<h1>Una escuela enseña con robots</h1>"));
        assertTrue(page(reader).contains("<span class=\"dele-2\">robot</span>"));
        assertTrue(NewsOfflineDB.checkSeen("e3"));
        assertEquals("Una escuela enseña con robots", NewsOfflineDB.loadNewsById("e3").getValue().getTitle());
        // Adds four counted reads on top of whatever opening the article counted, and checks that
        // the free-news limit is still not reached.
        for (int i = 0; i < 4; i++) prefs().increaseNumberNewsRead();
        assertFalse(prefs().isLimitFreeNews());
    }

    @Test
    public void underlinesOnlyTheLevelChosenInTheSettings() {
        // Levels 0 and 2 are each chosen through the settings sheet, and an article is read after
        // each choice to check that the body carries that level's class.
        for (int level : new int[]{0, 2}) {
            MainActivity main = startMain(new Intent());
            shadowOf(main).clickMenuItem(R.id.item_settings);
            idle();
            // The detail page sits inside the settings sheet, so it is found in the sheet's child
            // manager; the level picker is in turn a child of that page.
            Fragment settings = find(find(main.getSupportFragmentManager(), SettingsBSDF.class).getChildFragmentManager(), SettingsDetailFragment.class);
            click(settings.requireView().findViewById(R.id.underline_highlight_btn));
            RecyclerView levels = find(settings.getChildFragmentManager(), LevelDF.class).requireView().findViewById(R.id.recycler_view);
            // The row position equals the level, so row 0 should give underline-0 and row 2
            // underline-2.
            click(NewsTests.row(levels, level));
            assertTrue(page(read("e7", false)).contains("<body class=\"underline-" + level + "\">"));
        }
    }

    @Test
    public void unknownArticleShowsTheError() {
        // An id the data source does not know leaves the placeholder shown, with its text switched
        // to the error message.
        NewsActivity reader = read("e404", false);
        assertEquals(reader.getString(R.string.loading_news_error),
                ((TextView) reader.findViewById(R.id.place_holder_text_view)).getText().toString());
    }

    @Test
    public void audioDownloadIsForPremiumUsers() {
        // Before the user is premium, the download button only opens a dialog titled with the
        // premium-only text.
        NewsActivity reader = read("n1", true);
        click(reader.findViewById(R.id.btn_download_audio));
        assertEquals(reader.getString(R.string.premium_only),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        makePremium();
        click(reader.findViewById(R.id.btn_download_audio));
        // The audio is saved as the id plus .mp3 in the app files directory. The test waits first
        // for the file to exist, then for it to pass 8000 bytes, so an empty or partly written
        // file does not count.
        File audio = new File(reader.getFilesDir(), "n1.mp3");
        waitFor(audio::exists);
        waitFor(() -> audio.length() > 8000);
    }
}
