/*
 * Builds review words and notebooks in WordReviewDB, opens WordsReviewActivity through Robolectric
 * and reads back what its list shows. Data must be stored with word and notebook before open or
 * openNotebook, since the screen loads it while starting. open then blocks, through Waits, until
 * either the loaded list or the empty placeholder is visible. rows, row and text read the open
 * screen, and speech reaches a screen part's private TextToSpeech by reflection so tests can see
 * what was spoken.
 */
package com.belmevex.easyspanish.words;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.WordsReviewActivity;
import com.belmevex.easyspanish.adapter.WordAdapter;
import com.belmevex.easyspanish.database.WordReviewDB;
import com.belmevex.easyspanish.model.word.CategoryItem;
import com.belmevex.easyspanish.model.word.WordReviewItem;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Review words in the store, and the review screen as the user sees it. */
final class Words {
    private Words() {
    }

    static WordReviewItem word(String word, String mean, int level) {
        // The phonetic field is the word with a leading stress mark, so "casa" is stored with
        // "ˈcasa", which the export text in WordsReviewTest expects.
        WordReviewItem item = new WordReviewItem(word, "ˈ" + word, mean, "n", level, false, 0);
        WordReviewDB.saveWordReview(item);
        return item;
    }

    /** A notebook holding the words in this order. */
    static int notebook(WordReviewItem... words) {
        CategoryItem category = new CategoryItem();
        category.setName("Notebook");
        category.setDate(1000);
        WordReviewDB.addCategory(category);
        // Words are toggled in one at a time in argument order, and the id is read only after
        // addCategory has stored the category.
        for (WordReviewItem word : words) WordReviewDB.toggleEntryToCategory(category.getId(), word);
        return category.getId();
    }

    static WordsReviewActivity open(Intent intent) {
        WordsReviewActivity activity = Robolectric.buildActivity(WordsReviewActivity.class, intent).setup().get();
        // Since && binds tighter than ||, this waits for either a visible list with an adapter or
        // a visible placeholder showing the empty_favorite_word text; a screen that reaches
        // neither state fails after Waits' 200 rounds.
        Waits.until(() -> list(activity).getAdapter() != null && list(activity).getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.tv_place_holder).getVisibility() == View.VISIBLE
                && ((TextView) activity.findViewById(R.id.tv_place_holder)).getText().toString()
                .equals(activity.getString(R.string.empty_favorite_word)));
        return activity;
    }

    static WordsReviewActivity openNotebook(int categoryId) {
        return open(new Intent().putExtra("categoryId", categoryId));
    }

    static RecyclerView list(WordsReviewActivity activity) {
        return activity.findViewById(R.id.rv_words);
    }

    static View row(WordsReviewActivity activity, int position) {
        // The index counts laid-out child views, so it matches an adapter position only while the
        // list is unscrolled; an index past the shown children gives null.
        return list(activity).getChildAt(position);
    }

    /** The words of the list, as scrolling through it shows them. */
    static List<String> rows(WordsReviewActivity activity) {
        // Runs pending main-thread work first, so a list change just triggered by a click is in
        // the adapter before it is read.
        Waits.settle();
        List<String> words = new ArrayList<>();
        RecyclerView list = list(activity);
        // A hidden list, as when the placeholder shows, reads as no words.
        if (list.getVisibility() != View.VISIBLE) return words;
        WordAdapter adapter = (WordAdapter) list.getAdapter();
        // Reads the adapter rather than the child views, so words beyond the screen are included
        // too.
        for (int i = 0; i < adapter.getItemCount(); i++) words.add(adapter.getWordByPosition(i));
        return words;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The TextToSpeech of a screen part (its SpeakTextHelper field); its engine reports ready first. */
    static ShadowTextToSpeech speech(Object owner) {
        try {
            // getDeclaredField sees only fields declared on the class itself, so the owner's
            // runtime class must declare speakTextHelper, and the helper field's declared type
            // must declare textToSpeech.
            Field helper = owner.getClass().getDeclaredField("speakTextHelper");
            helper.setAccessible(true);
            Field tts = helper.getType().getDeclaredField("textToSpeech");
            tts.setAccessible(true);
            ShadowTextToSpeech shadow = Shadow.extract(tts.get(helper.get(owner)));
            shadow.getOnInitListener().onInit(TextToSpeech.SUCCESS);
            return shadow;
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test as an assertion instead of a checked exception.
            throw new AssertionError(e);
        }
    }

}
