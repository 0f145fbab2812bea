/*
 * Drives the dictionary's detail activity under Robolectric. Each test builds the activity from an
 * intent that carries the QUERY extra. It then reaches the four pages (words, sentences, grammar,
 * images) through the Screen helper and polls with Screen.waitUntil until the asynchronous lookups
 * have filled each list. setUp calls Screen.freshViewModelFactory before every test, ahead of any
 * activity being built. The tests cover the word page with its tags, speech and the hand-off to
 * the notebook, the joined translation of a two-word phrase, and the placeholder shown when
 * nothing is found.
 */
package com.belmevex.easyspanish.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.DetailActivity;
import com.belmevex.easyspanish.activity.NotebookActivity;
import com.belmevex.easyspanish.adapter.dictionnary.TuVungAdapter;
import com.belmevex.easyspanish.fragment.dictionary.HinhAnhFragment;
import com.belmevex.easyspanish.fragment.dictionary.MauCauFragment;
import com.belmevex.easyspanish.fragment.dictionary.NguPhapFragment;
import com.belmevex.easyspanish.fragment.dictionary.TuVungFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The word detail screen (extra QUERY): the dictionary's four pages for the word, looked up on the dictionary host. */
@RunWith(RobolectricTestRunner.class)
public class WordDetailTest {

    @Before
    public void setUp() {
        Screen.freshViewModelFactory();
    }

    /**
     * setup() takes the activity through create, start and resume, and then returns before any
     * lookup has answered. Callers must therefore wait on the lists rather than assert at once.
     * The query is the only extra the intent carries.
     */
    static DetailActivity open(String query) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("QUERY", query);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheWordOnEveryPage() {
        DetailActivity activity = open("casa");
        TextView label = activity.findViewById(R.id.tv_note_label);
        assertEquals("casa", label.getText().toString());
        assertTrue(label.isShown());

        // The lookup is asynchronous, so every check on this list polls until all five expected
        // texts are present together.
        RecyclerView words = Screen.page(activity, TuVungFragment.class);
        Screen.waitUntil(() -> {
            String shown = Screen.texts(words);
            return shown.contains("La casa es muy grande.") && shown.contains("Word family") && shown.contains("casa [ˈkasa]")
                    && shown.contains("house; home") && shown.contains("noun");
        });
        // The synonyms only appear once their tag is tapped. The next steps show the tag swaps the
        // row's content: after the click the meaning "house; home" is gone and "hogar, vivienda"
        // is shown.
        assertFalse("synonyms wait behind their tag", Screen.texts(words).contains("hogar"));

        Screen.find(words, R.id.tvTagSynonymous, "Synonyms").performClick();
        Screen.waitUntil(() -> Screen.texts(words).contains("hogar, vivienda"));
        assertFalse(Screen.texts(words).contains("house; home"));
        // Tapping Word family brings in the related form casero.
        Screen.find(words, R.id.tvTagGrammar, "Word family").performClick();
        Screen.waitUntil(() -> Screen.texts(words).contains("casero"));

        RecyclerView sentences = Screen.page(activity, MauCauFragment.class);
        Screen.waitUntil(() -> Screen.texts(sentences).contains("Necesito una casa nueva."));
        assertTrue(Screen.texts(sentences).contains("I need a new house."));

        RecyclerView grammar = Screen.page(activity, NguPhapFragment.class);
        Screen.waitUntil(() -> Screen.texts(grammar).contains("ser + adjective"));
        assertTrue(Screen.texts(grammar).contains("comparatives: más ... que"));

        RecyclerView images = Screen.page(activity, HinhAnhFragment.class);
        // For this word the image page ends up holding exactly one item.
        Screen.waitUntil(() -> images.getAdapter().getItemCount() == 1);
    }

    @Test
    public void speaksTheWordAndOpensItInTheNotebook() {
        DetailActivity activity = open("hola");
        RecyclerView words = Screen.page(activity, TuVungFragment.class);
        Screen.waitUntil(() -> Screen.texts(words).contains("hello; hi"));

        // The speech shadow is taken from the adapter's helper before the click, so the spoken
        // text can be read after it.
        ShadowTextToSpeech speech = Screen.speech(((TuVungAdapter) words.getAdapter()).getSpeakTextHelper());
        Screen.find(words, R.id.imgES, null).performClick();
        Screen.waitUntil(() -> "hola".equals(speech.getLastSpokenText()));

        Screen.find(words, R.id.iv_add_to_notebook_dt, null).performClick();
        // Robolectric records the intent rather than launching the notebook. The assertions
        // therefore check the target class and the extra that carries the word.
        Intent notebook = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotebookActivity.class.getName(), notebook.getComponent().getClassName());
        assertTrue(notebook.getStringExtra("wordReviewItem").contains("hola"));
    }

    @Test
    public void machineTranslatesWhatTheDictionaryLacks() {
        // A phrase of two words, for which the page shows the joined translation "hello book".
        DetailActivity activity = open("hola libro");
        RecyclerView words = Screen.page(activity, TuVungFragment.class);
        Screen.waitUntil(() -> Screen.texts(words).contains("hello book"));
    }

    @Test
    public void saysWhenNothingIsFound() {
        DetailActivity activity = open("zzzz");
        RecyclerView words = Screen.page(activity, TuVungFragment.class);
        // The placeholder sits in the page that holds the list, so it is reached through the
        // list's parent view.
        View page = (View) words.getParent();
        TextView placeHolder = page.findViewById(R.id.place_holder_tv);
        Screen.waitUntil(() -> placeHolder.getText().toString().equals(activity.getString(R.string.loading_search_emmty)));
        // With no result the list is hidden as GONE, not merely emptied, and the placeholder
        // carries the empty-search string.
        assertEquals(View.GONE, words.getVisibility());
    }
}
