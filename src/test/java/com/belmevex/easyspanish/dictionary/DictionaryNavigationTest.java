/*
 * Checks moving through the dictionary inside a word's detail screen. A tapped word becomes the
 * new query, and back steps through the earlier queries until the activity finishes. The edit
 * icon's dialog replaces the query, a drag at the end of the grammar list loads its next page, and
 * a recognized spoken word is looked up. Each test opens a DetailActivity through
 * WordDetailTest.open and reads its pages through Screen, whose waitUntil lets the main looper run
 * until the lookup's rows appear.
 */
package com.belmevex.easyspanish.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.DetailActivity;
import com.belmevex.easyspanish.fragment.SimpleEditTextDF;
import com.belmevex.easyspanish.fragment.dictionary.NguPhapFragment;
import com.belmevex.easyspanish.fragment.dictionary.TuVungFragment;
import com.belmevex.easyspanish.util.app.EventState;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

/** Moving through the dictionary from a word's detail: tapped words, back, the edit dialog, grammar pages, voice. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryNavigationTest {

    /**
     * Each test gets a new Application; clearing the shared view-model factory keeps lookups from
     * using a previous test's one.
     */
    @Before
    public void setUp() {
        Screen.freshViewModelFactory();
    }

    @Test
    public void looksUpATappedWordAndGoesBackThroughTheQueries() {
        DetailActivity activity = WordDetailTest.open("a");
        TextView label = activity.findViewById(R.id.tv_note_label);
        // Screen.page finds the vocabulary page inside the activity's DictionaryFragment; the same
        // RecyclerView is read again after each step below.
        RecyclerView words = Screen.page(activity, TuVungFragment.class);
        // Screen.texts joins the text of each visible TextView of each row with a newline, so
        // contains matches text as one TextView shows it, word and pronunciation together here.
        Screen.waitUntil(() -> Screen.texts(words).contains("grande [ˈɡɾande]"));

        // Screen.row climbs from the word's TextView up to the direct child of the list, so the
        // click lands on the whole row.
        Screen.row(words, R.id.tv_word, "grande").performClick();
        // Both must change: the label shows the tapped word as the new query, and the list shows
        // that word's meaning.
        Screen.waitUntil(() -> label.getText().toString().equals("grande") && Screen.texts(words).contains("big; large"));

        // The first back returns to the previous query "a" and its rows.
        activity.findViewById(R.id.imgBack).performClick();
        Screen.waitUntil(() -> label.getText().toString().equals("a") && Screen.texts(words).contains("grande [ˈɡɾande]"));

        // With "a" the first query, a second back has no query left to return to and finishes the
        // activity.
        activity.findViewById(R.id.imgBack).performClick();
        Screen.waitUntil(activity::isFinishing);
    }

    @Test
    public void editsTheNoteQuery() {
        DetailActivity activity = WordDetailTest.open("casa");
        // The edit dialog is added to the child fragment manager of the fragment in
        // R.id.container, not to the activity's, so it is looked for there.
        activity.findViewById(R.id.iv_edit).performClick();
        Fragment dictionary = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        Screen.waitUntil(() -> dictionary.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SimpleEditTextDF));
        SimpleEditTextDF dialog = (SimpleEditTextDF) dictionary.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SimpleEditTextDF).findFirst().get();
        EditText field = dialog.requireView().findViewById(R.id.edt_text);
        // The dialog opens filled with the current query.
        assertEquals("casa", field.getText().toString());

        // Done with the new text looks it up: the vocabulary page shows "book", and the label
        // shows "libro".
        field.setText("libro");
        dialog.requireView().findViewById(R.id.btn_done).performClick();
        RecyclerView words = Screen.page(activity, TuVungFragment.class);
        Screen.waitUntil(() -> Screen.texts(words).contains("book"));
        assertEquals("libro", ((TextView) activity.findViewById(R.id.tv_note_label)).getText().toString());
    }

    @Test
    public void loadsTheNextGrammarPageAtTheEndOfTheList() {
        // For "e" the grammar page first holds 11 items, and the "comparatives" item belongs to
        // the next page, so it is not shown yet.
        DetailActivity activity = WordDetailTest.open("e");
        RecyclerView grammar = Screen.page(activity, NguPhapFragment.class);
        Screen.waitUntil(() -> Screen.texts(grammar).contains("preterite of -ar verbs"));
        assertEquals(11, grammar.getAdapter().getItemCount());
        assertFalse(Screen.texts(grammar).contains("comparatives"));

        // The list needs a size and laid-out children before it can take touch events.
        Screen.layout(grammar);
        // Down at y 600, move and up at y 300, all at x 500 within 100 ms, drag the content 300
        // pixels up, toward the end of the list.
        long now = SystemClock.uptimeMillis();
        grammar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 600, 0));
        grammar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 500, 300, 0));
        grammar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 500, 300, 0));
        Screen.waitUntil(() -> Screen.texts(grammar).contains("comparatives: más ... que"));
        // Loading the next page adds 2 items, taking the count from 11 to 13.
        assertEquals(13, grammar.getAdapter().getItemCount());
    }

    @Test
    public void looksUpASpokenWord() {
        // Speech recognition needs the audio permission and an installed RecognitionService; one
        // resolve entry for that service interface is enough for SpeechRecognizer to find a
        // recognizer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.serviceInfo = new ServiceInfo();
        recognizer.serviceInfo.packageName = "com.example.speech";
        recognizer.serviceInfo.name = "Recognizer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recognizer);
        DetailActivity activity = WordDetailTest.open("casa");

        // The speech event opens a bottom sheet, taken here as the latest dialog shown.
        EventBus.getDefault().post(EventState.EVENT_CLICK_SPEECH);
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("mesa", "misa")));
        // triggerOnResults delivers two candidates, "mesa" then "misa", to the recognizer the
        // sheet created last.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        RecyclerView lines = sheet.findViewById(R.id.rvRecognizer);
        // After layout the sheet's list has child views, and its first row is clicked.
        Screen.layout(lines);
        lines.getChildAt(0).performClick();

        RecyclerView words = Screen.page(activity, TuVungFragment.class);
        // Picking the heard word looks it up: "table" appears and the label shows "mesa".
        Screen.waitUntil(() -> Screen.texts(words).contains("table"));
        assertEquals("mesa", ((TextView) activity.findViewById(R.id.tv_note_label)).getText().toString());
    }
}
