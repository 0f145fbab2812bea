/*
 * Checks the word review screen end to end under Robolectric. Each test first stores words in
 * WordReviewDB and flags in PreferenceHelper. It then opens WordsReviewActivity for a notebook, a
 * level, the history or the favourites, clicks views, menus and dialogs, and checks both the rows
 * shown and the stored data. setUp builds the shared four-word notebook, whose level mix drives
 * most order assertions. After any click a test calls Waits.settle or Waits.until before reading,
 * since the screen applies changes on a later looper turn.
 */
package com.belmevex.easyspanish.words;

import static com.belmevex.easyspanish.words.Words.list;
import static com.belmevex.easyspanish.words.Words.notebook;
import static com.belmevex.easyspanish.words.Words.open;
import static com.belmevex.easyspanish.words.Words.openNotebook;
import static com.belmevex.easyspanish.words.Words.row;
import static com.belmevex.easyspanish.words.Words.rows;
import static com.belmevex.easyspanish.words.Words.text;
import static com.belmevex.easyspanish.words.Words.word;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.WordsReviewActivity;
import com.belmevex.easyspanish.database.EasyNewsDB;
import com.belmevex.easyspanish.database.WordReviewDB;
import com.belmevex.easyspanish.fragment.EdittextDF;
import com.belmevex.easyspanish.fragment.SortLevelWordBSDF;
import com.belmevex.easyspanish.fragment.WordsFragment;
import com.belmevex.easyspanish.model.favorite_history.HistoryWord;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordsReviewTest {
    private PreferenceHelper prefs;
    /**
     * Id of the notebook that setUp fills with zapato, casa, hola and perro, in that order.
     */
    private int notebook;

    @Before
    public void setUp() {
        prefs = new PreferenceHelper(RuntimeEnvironment.getApplication(), "eup.mobi.spanishnews");
        prefs.setShowedTipWordReview(true);
        // Levels stored here are zapato 3, casa 1, hola 0 and perro 1; none is 2, which the level
        // test relies on.
        notebook = notebook(word("zapato", "shoe", 3), word("casa", "house", 1), word("hola", "hello", 0),
                word("perro", "dog", 1));
    }

    /**
     * Returns the first WordsFragment the activity's fragment manager holds, or null when it holds
     * none.
     */
    private static WordsFragment wordsFragment(WordsReviewActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof WordsFragment) return (WordsFragment) f;
        return null;
    }

    @Test
    public void listsANotebookByLevelLeavingOutFilteredRememberStates() {
        // With perro in remember state 1 and setDontKnow(false), perro is left out; the expected
        // order casa (level 1), zapato (3), hola (0) puts level 1 before 3 and level 0 last.
        WordReviewDB.setRemember("perro", 1);
        prefs.setDontKnow(false);
        WordsReviewActivity activity = openNotebook(notebook);
        assertEquals(List.of("casa", "zapato", "hola"), rows(activity));
        // Meanings can fill in after the rows appear, so the test waits for row 0's meaning before
        // reading the level labels.
        Waits.until(() -> "house".equals(text(row(activity, 0), R.id.mean_tv)));
        // Row 0 is casa at level 1, labelled A1; row 1 is zapato at level 3, labelled B1.
        assertEquals("A1", text(row(activity, 0), R.id.jlpt_tv));
        assertEquals("B1", text(row(activity, 1), R.id.jlpt_tv));
    }

    @Test
    public void opensALevelTheHistoryAndTheFavourites() {
        // libro has level 2 and is in no notebook; as no notebook word has level 2, the level
        // screen lists libro alone.
        word("libro", "book", 2);
        WordsReviewActivity level = open(new Intent().putExtra("WORD_REVIEW_TYPE", "TYPE_DELE").putExtra("WORD_REVIEW_LEVEL", 2));
        assertEquals(List.of("libro"), rows(level));

        HistoryWord searched = new HistoryWord();
        searched.setWord("noticia");
        searched.setDate("2024-01-01");
        // The history word is saved with no meaning, and the wait below shows the screen finds one
        // and displays it.
        EasyNewsDB.saveHistoryWord(searched);
        WordsReviewActivity history = open(new Intent().putExtra("WORD_REVIEW_TYPE", "TYPE_HISTORY").putExtra("WORD_REVIEW_LEVEL", 0));
        assertEquals(List.of("noticia"), rows(history));
        Waits.until(() -> text(row(history, 0), R.id.mean_tv).startsWith("news; piece of news"));

        // Only casa is marked favourite, so the favourites screen lists it alone.
        WordReviewDB.setFavorite("casa", 1, true);
        WordsReviewActivity favourites = open(new Intent().putExtra("WORD_REVIEW_TYPE", "TYPE_FAVORITE").putExtra("WORD_REVIEW_LEVEL", 0));
        assertEquals(List.of("casa"), rows(favourites));
    }

    @Test
    public void aMeaningClearedByAChangeOfLanguageIsLookedUpAgain() {
        int books = notebook(word("libro", "a book (old language)", 2));
        // Clears every stored meaning, so libro has none when the screen opens; the asserts below
        // show that the looked-up meaning "book" is written back while the level stays 2.
        WordReviewDB.deleteAllMeanWordReview();
        WordsReviewActivity activity = openNotebook(books);
        Waits.until(() -> "book".equals(text(row(activity, 0), R.id.mean_tv)));
        assertEquals("book", WordReviewDB.loadWord("libro").getMean());
        assertEquals(2, WordReviewDB.loadWord("libro").getLevel());
    }

    @Test
    public void favouritesSwitchShowsOnlyTheFavouriteWords() {
        WordReviewDB.setFavorite("zapato", 3, true);
        WordsReviewActivity activity = openNotebook(notebook);
        ((RadioButton) activity.findViewById(R.id.btn_favorite)).performClick();
        // After the favourite switch only zapato remains; switching back to the current words
        // shows all four, as no remember filter is set in this test.
        Waits.until(() -> rows(activity).equals(List.of("zapato")));
        ((RadioButton) activity.findViewById(R.id.btn_current)).performClick();
        Waits.until(() -> rows(activity).size() == 4);
    }

    @Test
    public void favouritesSwitchStillWorksAfterTheScreenIsRotated() {
        WordReviewDB.setFavorite("zapato", 3, true);
        ActivityController<WordsReviewActivity> screen = Robolectric.buildActivity(WordsReviewActivity.class,
                new Intent().putExtra("categoryId", notebook)).setup();
        // Waits for the first instance to load all four rows, so the recreation happens after the
        // load and not during it.
        Waits.until(() -> list(screen.get()).getAdapter() != null && rows(screen.get()).size() == 4);
        // recreate replaces the activity, so every later check reads the returned new instance.
        WordsReviewActivity activity = screen.recreate().get();
        Waits.until(() -> list(activity).getAdapter() != null && rows(activity).size() == 4);
        ((RadioButton) activity.findViewById(R.id.btn_favorite)).performClick();
        Waits.until(() -> rows(activity).equals(List.of("zapato")));
    }

    @Test
    public void noteDialogStoresTheNoteAndShowsItOnTheRow() {
        WordsReviewActivity activity = openNotebook(notebook);
        // Row 0 is casa under the default order, and the stored note is checked against casa
        // below.
        row(activity, 0).findViewById(R.id.layout_note).performClick();
        Waits.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_note)).setText("la casa de mi madre");
        dialog.findViewById(R.id.btn_ok).performClick();
        Waits.settle();
        assertEquals("la casa de mi madre", text(row(activity, 0), R.id.tv_add_note));
        assertEquals("la casa de mi madre", WordReviewDB.loadWord("casa").getNote());

        // Reopening the dialog on the same row must show the saved note already filled in.
        row(activity, 0).findViewById(R.id.layout_note).performClick();
        Waits.settle();
        assertEquals("la casa de mi madre",
                ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_note)).getText().toString());
    }

    @Test
    public void speaksAWordAfterTheVoiceTipAndAVoiceCanBeChosen() {
        WordsReviewActivity activity = openNotebook(notebook);
        ShadowTextToSpeech speech = Words.speech(wordsFragment(activity));
        // The first speak tap shows a bottom sheet instead of speaking; only the next tap, on row
        // 1 (perro), reaches the speech engine.
        row(activity, 0).findViewById(R.id.btn_speak).performClick();
        Waits.settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        row(activity, 1).findViewById(R.id.btn_speak).performClick();
        Waits.settle();
        assertEquals("perro", speech.getLastSpokenText());

        // A long press opens a dialog holding a list of voices; tapping its second entry stores
        // voice id 1.
        row(activity, 1).findViewById(R.id.btn_speak).performLongClick();
        Waits.settle();
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getChildAt(1).performClick();
        assertEquals(1, prefs.getTalkIdEs());
    }

    /**
     * Searches depth first and returns the first RecyclerView met, the view itself included, or
     * null when there is none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        return null;
    }

    @Test
    public void autoplayReadsAndMarksTheRowsUntilPaused() {
        WordsReviewActivity activity = openNotebook(notebook);
        ShadowTextToSpeech speech = Words.speech(wordsFragment(activity));
        // The fab starts autoplay, which reads from row 0 (casa) and colours the row being read.
        activity.findViewById(R.id.fab).performClick();
        Waits.until(() -> "casa".equals(speech.getLastSpokenText()));
        assertEquals(activity.getColor(R.color.colorMiniAnswerSelectorDay),
                ((ColorDrawable) row(activity, 0).getBackground()).getColor());
        // A second tap pauses, so row 0's colour goes back to 0 and the activity reports that
        // autoplay is off.
        activity.findViewById(R.id.fab).performClick();
        Waits.settle();
        assertEquals(0, ((ColorDrawable) row(activity, 0).getBackground()).getColor());
        assertFalse(activity.getStateAutoPlaying());
    }

    @Test
    public void exportSharesTheListedWordsWithTheirMeanings() {
        WordsReviewActivity activity = openNotebook(notebook);
        shadowOf(activity).clickMenuItem(R.id.item_export);
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser intent carries the actual share intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Each line is the word, its phonetic in corner brackets, then its meaning, in list order;
        // perro is included because nothing sets its remember state in this test.
        assertEquals("casa 「ˈcasa」: house\nperro 「ˈperro」: dog\nzapato 「ˈzapato」: shoe\nhola 「ˈhola」: hello",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withNoFavouritesTheFavouriteModeShowsThePlaceholderAndDoesNotExport() {
        WordsReviewActivity activity = openNotebook(notebook);
        ((RadioButton) activity.findViewById(R.id.btn_favorite)).performClick();
        // With no favourite set, favourite mode shows the placeholder text, and export only shows
        // that text as a toast and starts no activity.
        Waits.until(() -> activity.findViewById(R.id.tv_place_holder).getVisibility() == View.VISIBLE
                && text(activity.findViewById(android.R.id.content), R.id.tv_place_holder).equals("No words here yet."));
        shadowOf(activity).clickMenuItem(R.id.item_export);
        Waits.until(() -> "No words here yet.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sortSettingsPutTheHardestLevelFirstAndHideALevel() {
        WordsReviewActivity activity = openNotebook(notebook);
        shadowOf(activity).clickMenuItem(R.id.item_sort);
        Waits.settle();
        // Stays null if no sort sheet fragment is found, and the next line then fails the test.
        SortLevelWordBSDF sheet = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof SortLevelWordBSDF) sheet = (SortLevelWordBSDF) f;
        sheet.requireView().findViewById(R.id.rb_level_down).performClick();
        // Sorting by level downward and unticking level 0 leaves zapato (3) before casa and perro
        // (1), and drops hola (0).
        sheet.requireView().findViewById(R.id.cb_level_0).performClick();
        sheet.dismiss();
        Waits.until(() -> rows(activity).equals(List.of("zapato", "casa", "perro")));
        // The stored order still lists all seven levels from 6 down to 0; hiding level 0 does not
        // remove it from this string.
        assertEquals("[6,5,4,3,2,1,0]", prefs.getSortLevelWordReview());
    }

    @Test
    public void editModeTakesAWordOutOfTheNotebook() {
        WordsReviewActivity activity = openNotebook(notebook);
        View edit = activity.findViewById(R.id.btn_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        Waits.settle();
        // Edit mode shows a delete button on each row, and row 0 here is casa.
        row(activity, 0).findViewById(R.id.btn_delete).performClick();
        Waits.settle();
        // The remaining order puts perro (level 1) first, then zapato and hola, and the notebook
        // keeps three entries, none of them casa.
        assertEquals(List.of("perro", "zapato", "hola"), rows(activity));
        assertEquals(3, WordReviewDB.getEntryWords(notebook).size());
        assertNull(WordReviewDB.getEntryWords(notebook).stream().filter(w -> w.getWord().equals("casa")).findFirst().orElse(null));
    }
}
