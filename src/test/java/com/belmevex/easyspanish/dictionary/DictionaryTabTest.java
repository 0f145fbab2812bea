/*
 * Exercises the dictionary tab of MainActivity. The test moves the ViewPager to page 2 and waits
 * for the search view, then checks typed prefixes against the suggestion list and searched words
 * against the vocabulary page. The first test covers suggestions, a picked suggestion's search and
 * history entry, and a prefix with no match. The second covers auto speak, switched on from the
 * settings page that Screen.settings opens through the menu.
 */
package com.belmevex.easyspanish.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.MainActivity;
import com.belmevex.easyspanish.adapter.dictionnary.TuVungAdapter;
import com.belmevex.easyspanish.database.EasyNewsDB;
import com.belmevex.easyspanish.fragment.dictionary.TuVungFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dictionary tab of the main screen: words suggested while typing, a picked one searched, read aloud on demand. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTabTest {

    @Before
    public void setUp() {
        Screen.freshViewModelFactory();
    }

    @Test
    public void suggestsWordsWhileTypingAndSearchesThePickedOne() {
        // Page 2 of the pager holds the dictionary, and the test waits for its search view to
        // show.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.vp_horizontal_ntb)).setCurrentItem(2);
        Screen.waitUntil(() -> activity.searchView.isShown());

        // With submit false the query is only typed, so suggestions appear and no search runs.
        activity.searchView.setQuery("ca", false);
        RecyclerView suggestions = activity.findViewById(R.id.rvSuggest);
        // equals checks both count and order: "ca" gives exactly "casa" then "calor".
        Screen.waitUntil(() -> suggestions.isShown() && Screen.texts(suggestions).equals("casa\ncalor\n"));

        Screen.row(suggestions, R.id.word_tv, "calor").performClick();
        RecyclerView words = Screen.page(activity, TuVungFragment.class);
        Screen.waitUntil(() -> Screen.texts(words).contains("heat; warmth"));
        // Picking a suggestion hides the list, puts the word in the search view and stores it as
        // the newest history word.
        assertEquals(View.GONE, suggestions.getVisibility());
        assertEquals("calor", activity.searchView.getQuery().toString());
        assertEquals("calor", EasyNewsDB.getHistoryWords(1).get(0).getWord());

        // With no matches for "xq" the suggestion list hides, while the earlier results stay on
        // the page.
        activity.searchView.setQuery("xq", false);
        Screen.waitUntil(() -> !suggestions.isShown());
        assertFalse(Screen.texts(words).isEmpty());
    }

    @Test
    public void searchedWordIsReadAloudOnlyWithAutoSpeakOn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.vp_horizontal_ntb)).setCurrentItem(2);
        Screen.waitUntil(() -> activity.searchView.isShown());
        RecyclerView words = Screen.page(activity, TuVungFragment.class);
        // With the switch not yet touched, a submitted search speaks nothing; Screen.speech first
        // runs the engine's init listener with SUCCESS so a spoken text would be recorded.
        activity.searchView.setQuery("calor", true);
        Screen.waitUntil(() -> Screen.texts(words).contains("heat; warmth"));
        assertNull(Screen.speech(((TuVungAdapter) words.getAdapter()).getSpeakTextHelper()).getLastSpokenText());

        // Clicking the auto speak switch in settings makes the next search read the searched word
        // aloud.
        Screen.settings(activity).requireView().findViewById(R.id.autospeak_sc).performClick();
        activity.searchView.setQuery("casa", true);
        Screen.waitUntil(() -> Screen.texts(words).contains("house; home"));
        assertEquals("casa", Screen.speech(((TuVungAdapter) words.getAdapter()).getSpeakTextHelper()).getLastSpokenText());
    }
}
