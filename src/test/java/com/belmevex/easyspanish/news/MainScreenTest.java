/*
 * Checks MainActivity's five-tab pager and how the toolbar changes with the selected tab. It also
 * checks the first-start install of the grammar database, that the settings sheet opens only once,
 * and how a news notification passed as intent extras is handled. select sets the pager page and
 * idles the looper, so that tab-change handling has run before any visibility is read.
 */
package com.belmevex.easyspanish.news;

import static com.belmevex.easyspanish.news.NewsTests.idle;
import static com.belmevex.easyspanish.news.NewsTests.nextStarted;
import static com.belmevex.easyspanish.news.NewsTests.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.MainActivity;
import com.belmevex.easyspanish.activity.NewsActivity;
import com.belmevex.easyspanish.fragment.SettingsBSDF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static void select(MainActivity activity, int tab) {
        ((ViewPager) activity.findViewById(R.id.vp_horizontal_ntb)).setCurrentItem(tab);
        idle();
    }

    private static boolean shown(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void fiveTabsEachWithItsToolbar() {
        MainActivity activity = startMain(new Intent());
        assertEquals(5, ((ViewPager) activity.findViewById(R.id.vp_horizontal_ntb)).getAdapter().getCount());
        // Tab 0 shows the news toolbar and hides the search bar.
        assertTrue(shown(activity, R.id.layout_toolbar_news) && !shown(activity, R.id.lnSearchView));

        select(activity, 2);
        assertTrue(shown(activity, R.id.lnSearchView) && !shown(activity, R.id.layout_toolbar_news));

        // Tab 3 is titled Upgrade and hides both the search bar and the history button.
        select(activity, 3);
        assertEquals("Upgrade", ((Toolbar) activity.findViewById(R.id.toolBar)).getTitle().toString());
        assertTrue(!shown(activity, R.id.lnSearchView) && !shown(activity, R.id.btn_history));

        select(activity, 4);
        // Tab 4 reuses the news toolbar's radio buttons, relabelled Video and Podcast. Going back
        // to tab 1 restores Current, so the labels follow each tab change.
        assertTrue(shown(activity, R.id.layout_toolbar_news) && !shown(activity, R.id.btn_audio_manager));
        assertEquals("Video", ((RadioButton) activity.findViewById(R.id.btn_current)).getText().toString());
        assertEquals("Podcast", ((RadioButton) activity.findViewById(R.id.btn_favorite)).getText().toString());

        select(activity, 1);
        assertEquals("Current", ((RadioButton) activity.findViewById(R.id.btn_current)).getText().toString());
    }

    @Test
    public void firstStartInstallsTheGrammarDatabaseAndSettingsOpenOnce() {
        MainActivity activity = startMain(new Intent());
        // The install is awaited through its preference flag before the file is opened.
        NewsTests.waitFor(() -> NewsTests.prefs().isExistDBGrammar());
        // Opens the installed file directly and read-only, and checks that a B2 row's title starts
        // with "aunque". Try-with-resources closes the cursor and the database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("grammar.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor grammar = db.rawQuery("SELECT title FROM grammar WHERE level = ?", new String[]{"B2"})) {
            assertTrue(grammar.moveToFirst() && grammar.getString(0).startsWith("aunque"));
        }

        shadowOf(activity).clickMenuItem(R.id.item_settings);
        idle();
        shadowOf(activity).clickMenuItem(R.id.item_settings);
        idle();
        // Two clicks on the settings item must leave exactly one settings sheet, so a second click
        // does not stack another.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SettingsBSDF).count());
    }

    @Test
    public void notificationOfDifficultNewsOpensTheReaderOnTheDifficultTab() {
        // The notification arrives as extras on the launch intent. The reader is started at once
        // with the news id and the difficult flag, and the main pager moves to tab 1.
        MainActivity activity = startMain(new Intent().putExtra("newsID", "n2").putExtra("from", "/topics/normal-news"));
        Intent reader = nextStarted(activity);
        assertEquals(NewsActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("n2", reader.getStringExtra("NewsIdItem"));
        assertTrue(reader.getBooleanExtra("isDifficult", false));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_horizontal_ntb)).getCurrentItem());
    }
}
