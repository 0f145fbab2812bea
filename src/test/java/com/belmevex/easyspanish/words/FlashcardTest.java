/*
 * Checks the flashcard page of the word review screen: turning cards over, rating them by swipe or
 * by button, skipping and going back, autoplay with speech, and the settings for the front side.
 * setUp marks the review tips as already shown and builds a three-word notebook, whose id each
 * test opens through openCards. Gestures reach the card stack as raw touch events sent by drag,
 * and ratings are read back from WordReviewDB by word. In these tests casa starts on top, then
 * perro, then zapato.
 */
package com.belmevex.easyspanish.words;

import static com.belmevex.easyspanish.words.Words.notebook;
import static com.belmevex.easyspanish.words.Words.openNotebook;
import static com.belmevex.easyspanish.words.Words.word;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.WordsReviewActivity;
import com.belmevex.easyspanish.custom_view.CardStackView;
import com.belmevex.easyspanish.database.WordReviewDB;
import com.belmevex.easyspanish.fragment.FlashcardFragment;
import com.belmevex.easyspanish.fragment.FlashcardSettingsBSDF;
import com.belmevex.easyspanish.util.app.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class FlashcardTest {
    /**
     * Id of the notebook built in setUp.
     */
    private int notebook;

    @Before
    public void setUp() {
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication(), "eup.mobi.spanishnews");
        // Marks the tip and the card tutorial as already shown when the screen opens.
        prefs.setShowedTipWordReview(true);
        prefs.setTipTutorialCard(1);
        // The words are added in the order in which the stack deals them in the tests below.
        notebook = notebook(word("casa", "house", 1), word("perro", "dog", 1), word("zapato", "shoe", 3));
    }

    private static WordsReviewActivity openCards(int notebook) {
        WordsReviewActivity activity = openNotebook(notebook);
        ((ViewPager) activity.findViewById(R.id.vp_horizontal_ntb)).setCurrentItem(1);
        // The stack fills its child views asynchronously, so the wait needs both visibility and at
        // least one card.
        Waits.until(() -> stack(activity).getVisibility() == View.VISIBLE && stack(activity).getChildCount() > 0);
        return activity;
    }

    private static CardStackView stack(WordsReviewActivity activity) {
        return activity.findViewById(R.id.activity_main_card_stack_view);
    }

    /** The card on top of the stack (the last child drawn). */
    private static View top(WordsReviewActivity activity) {
        return stack(activity).getChildAt(stack(activity).getChildCount() - 1);
    }

    private static String topWord(WordsReviewActivity activity) {
        return ((TextView) top(activity).findViewById(R.id.item_words_card_name)).getText().toString();
    }

    private static FlashcardFragment cards(WordsReviewActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof FlashcardFragment) return (FlashcardFragment) f;
        return null;
    }

    /** A finger on the middle of the stack, moved by dx, dy and lifted (0, 0: a tap). */
    private static void drag(WordsReviewActivity activity, float dx, float dy) {
        CardStackView stack = stack(activity);
        // The touch starts at the centre of the stack, where the top card sits.
        float x = stack.getWidth() / 2f, y = stack.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0 || dy != 0) {
            // Two move steps, halfway and then the full distance, give the stack a gesture it can
            // track. A tap sends only down and up at the same point.
            stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
            stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        }
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Lets the card's flip or fly-out settle before the caller checks the result.
        Waits.settle();
    }

    private static boolean chosen(View card, int button) {
        // A rating button counts as chosen when its text has taken the constant white colour.
        return ((TextView) card.findViewById(button)).getCurrentTextColor() == card.getContext().getColor(R.color.colorTextWhiteConstant);
    }

    @Test
    public void tappingACardTurnsItOver() {
        WordsReviewActivity activity = openCards(notebook);
        ViewFlipper flipper = top(activity).findViewById(R.id.viewFlipper);
        assertEquals(0, flipper.getDisplayedChild());
        // A drag of zero is a tap, which flips the top card from its front, child 0, to its back,
        // child 1.
        drag(activity, 0, 0);
        assertEquals(1, flipper.getDisplayedChild());
        assertEquals("casa", ((TextView) flipper.findViewById(R.id.item_words_card_name_back)).getText().toString());
    }

    @Test
    public void theBackShowsAMeaningWithMarkupInFull() {
        // The meaning holds HTML markup. Both the bold part and the text after it should appear
        // once it is rendered.
        WordsReviewActivity activity = openCards(notebook(word("casa", "<b>house</b>; home", 1)));
        drag(activity, 0, 0);
        TextView mean = top(activity).findViewById(R.id.item_words_card_mean_back);
        Waits.until(() -> mean.getText().toString().contains("house"));
        assertTrue(mean.getText().toString().contains("home"));
    }

    @Test
    public void swipesRateTheCardsAndTheRatingIsShownAgain() {
        WordsReviewActivity activity = openCards(notebook);
        // Swiping right by 60 % of the stack width rates casa at level 3. The left swipe below
        // rates perro at level 1.
        drag(activity, stack(activity).getWidth() * 0.6f, 0);
        Waits.until(() -> "perro".equals(topWord(activity)));
        drag(activity, -stack(activity).getWidth() * 0.6f, 0);
        Waits.until(() -> "zapato".equals(topWord(activity)));
        assertEquals(3, WordReviewDB.getRemember("casa"));
        assertEquals(1, WordReviewDB.getRemember("perro"));

        // Reopening the same notebook shows casa's saved rating by highlighting the remember
        // button, and the next control is visible.
        WordsReviewActivity again = openCards(notebook);
        Waits.until(() -> chosen(top(again), R.id.btn_remember));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_next_flash_card).getVisibility());
    }

    @Test
    public void theRatingButtonsRateAndMoveOn() {
        WordsReviewActivity activity = openCards(notebook);
        // Not sure stores level 2 and don't know stores level 1; each moves on to the next card.
        top(activity).findViewById(R.id.btn_not_sure).performClick();
        Waits.until(() -> "perro".equals(topWord(activity)));
        assertEquals(2, WordReviewDB.getRemember("casa"));
        top(activity).findViewById(R.id.btn_dont_know).performClick();
        Waits.until(() -> "zapato".equals(topWord(activity)));
        assertEquals(1, WordReviewDB.getRemember("perro"));
    }

    @Test
    public void nextSkipsWithoutRatingAndBackReturns() {
        WordsReviewActivity activity = openCards(notebook);
        View back = activity.findViewById(R.id.tv_back_flash_card);
        // Back is invisible on the first card, since there is nothing to return to.
        assertEquals(View.INVISIBLE, back.getVisibility());
        activity.findViewById(R.id.tv_next_flash_card).performClick();
        Waits.until(() -> "perro".equals(topWord(activity)));
        // Next stores no rating, so getRemember for casa reads 0.
        assertEquals(0, WordReviewDB.getRemember("casa"));
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        Waits.until(() -> back.getVisibility() == View.INVISIBLE);
        assertEquals("casa", topWord(activity));
    }

    @Test
    public void autoplayTurnsTheCardOverAndReadsIt() {
        WordsReviewActivity activity = openCards(notebook);
        // The text-to-speech shadow is taken from the fragment, so the test can read what autoplay
        // spoke.
        ShadowTextToSpeech speech = Words.speech(cards(activity));
        activity.findViewById(R.id.fab).performClick();
        Waits.until(() -> "casa".equals(speech.getLastSpokenText()));
        Waits.until(() -> ((ViewFlipper) top(activity).findViewById(R.id.viewFlipper)).getDisplayedChild() == 1);
        // The second press stops autoplay, so it does not keep advancing cards after the test.
        activity.findViewById(R.id.fab).performClick();
    }

    @Test
    public void flashcardSettingsChangeWhatTheFrontShows() {
        WordsReviewActivity activity = openCards(notebook);
        assertEquals(View.GONE, top(activity).findViewById(R.id.tv_meaning_front).getVisibility());
        activity.findViewById(R.id.fab_setting).performClick();
        Waits.settle();
        FlashcardSettingsBSDF sheet = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof FlashcardSettingsBSDF) sheet = (FlashcardSettingsBSDF) f;
        // Ticking the front-meaning box and dismissing the sheet applies the setting to the cards
        // on screen.
        sheet.requireView().findViewById(R.id.cb_front_mean).performClick();
        sheet.dismiss();
        Waits.until(() -> top(activity).findViewById(R.id.tv_meaning_front).getVisibility() == View.VISIBLE);
        // The choice is also kept in preferences under the key m.
        assertTrue(new PreferenceHelper(activity, "eup.mobi.spanishnews").getFlashcardSettings("m", true));
    }
}
