/*
 * Drives SearchActivity, started with isDifficult false, through a news search. A typed prefix
 * lists matching words in the result list, and picking one lists articles and stores it in
 * history. Opening an article starts NewsActivity and marks it seen, the difficult button swaps
 * the results, and a word picked from the history sheet is searched again. A second test checks
 * the translation count on a single result. The sheet helper finds the HistoryBSDF among the
 * activity's fragments and gives null once it is gone.
 */
package com.belmevex.easyspanish.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.NewsActivity;
import com.belmevex.easyspanish.activity.SearchActivity;
import com.belmevex.easyspanish.database.EasyNewsDB;
import com.belmevex.easyspanish.database.NewsOfflineDB;
import com.belmevex.easyspanish.fragment.HistoryBSDF;
import com.belmevex.easyspanish.fragment.HistoryWordFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** News search: suggestions while typing, easy and difficult results, history, opening a result marks it seen. */
@RunWith(RobolectricTestRunner.class)
public class NewsSearchTest {

    @Before
    public void setUp() {
        Screen.freshViewModelFactory();
    }

    @Test
    public void searchesEasyAndDifficultNews() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("isDifficult", false);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        SearchView search = activity.findViewById(R.id.search_view);
        RecyclerView list = activity.findViewById(R.id.rv);
        // Before any query the placeholder shows the search example text.
        TextView placeHolder = activity.findViewById(R.id.place_holder_tv);
        assertEquals(activity.getString(R.string.search_ex), placeHolder.getText().toString());

        // While typing, the same list shows word suggestions; "nue" matches only "nuevo".
        search.setQuery("nue", false);
        Screen.waitUntil(() -> Screen.texts(list).equals("nuevo\n"));
        // Picking the word lists both easy articles containing it and records it as the newest
        // history word.
        Screen.row(list, R.id.word_tv, "nuevo").performClick();
        Screen.waitUntil(() -> Screen.texts(list).contains("El tren nuevo llega a Sevilla"));
        assertTrue(Screen.texts(list).contains("Nuevo parque en la ciudad"));
        assertEquals("nuevo", EasyNewsDB.getHistoryWords(1).get(0).getWord());

        Screen.row(list, R.id.title_fv, "El tren nuevo").performClick();
        // A one-slot array lets the lambda keep the started intent, because getNextStartedActivity
        // removes the intent it returns and gives null until the click has started the reader.
        Intent[] reader = new Intent[1];
        Screen.waitUntil(() -> (reader[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(NewsActivity.class.getName(), reader[0].getComponent().getClassName());
        // The seen state is checked in NewsOfflineDB by the article id "e1" before the row's seen
        // label is read.
        Screen.waitUntil(() -> NewsOfflineDB.checkSeen("e1"));
        assertEquals(activity.getString(R.string.seen),
                ((TextView) Screen.row(list, R.id.title_fv, "El tren nuevo").findViewById(R.id.seen_tv)).getText().toString());

        // The difficult results replace the easy ones, so the easy article is gone.
        activity.findViewById(R.id.btn_difficult).performClick();
        Screen.waitUntil(() -> Screen.texts(list).contains("Un nuevo satélite observará los océanos"));
        assertTrue(!Screen.texts(list).contains("El tren nuevo"));

        activity.findViewById(R.id.imgHistory).performClick();
        // The wait covers both the sheet being added and its view being created.
        Screen.waitUntil(() -> sheet(activity) != null && sheet(activity).getView() != null);
        // The word list sits in HistoryWordFragment, a child of the sheet, not in the sheet
        // itself.
        RecyclerView words = sheet(activity).getChildFragmentManager().getFragments().stream()
                .filter(HistoryWordFragment.class::isInstance).findFirst().get().requireView().findViewById(R.id.recycler_view);
        Screen.layout(words);
        // Clearing the query first shows that picking a history word fills the search view again.
        search.setQuery("", false);
        words.getChildAt(0).findViewById(R.id.rootView).performClick();
        // The pick closes the sheet and searches the word, still on the difficult results.
        Screen.waitUntil(() -> sheet(activity) == null && Screen.texts(list).contains("Un nuevo satélite"));
        assertEquals("nuevo", search.getQuery().toString());
    }

    @Test
    public void aSearchWithASingleResultShowsItsTranslationCount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("isDifficult", false);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("tren", true);
        Screen.waitUntil(() -> Screen.texts(list).contains("El tren nuevo llega a Sevilla"));
        // The count view's text for this article must end with " 2」", the count followed by the
        // closing bracket.
        Screen.waitUntil(() -> ((TextView) Screen.row(list, R.id.title_fv, "El tren nuevo").findViewById(R.id.text_count_translate))
                .getText().toString().endsWith(" 2」"));
    }

    /**
     * Returns null when no HistoryBSDF is attached, which the waits use to see the sheet open and
     * close.
     */
    private static HistoryBSDF sheet(SearchActivity activity) {
        return (HistoryBSDF) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HistoryBSDF).findFirst().orElse(null);
    }
}
