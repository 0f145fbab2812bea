/*
 * Shows WriteSearchBSDF over a DetailActivity and records each callback it makes through
 * WriteSearchEventCallback in a list. Four strokes are drawn on the canvas, and the test waits for
 * the candidate words. It then picks one, presses backspace and search, and checks the callbacks
 * in order and that the sheet has been removed.
 */
package com.belmevex.easyspanish.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.DetailActivity;
import com.belmevex.easyspanish.fragment.WriteSearchBSDF;
import com.belmevex.easyspanish.listener.WriteSearchEventCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The handwriting sheet: strokes drawn become candidate words, which are picked, erased or searched. */
@RunWith(RobolectricTestRunner.class)
public class HandwritingTest {

    @Before
    public void setUp() {
        Screen.freshViewModelFactory();
    }

    @Test
    public void proposesWordsForTheStrokesDrawn() {
        DetailActivity activity = WordDetailTest.open("");
        // Each callback adds one entry, so the list shows which callbacks ran and in what order;
        // backspace is logged as a symbol and search with its text.
        List<String> events = new ArrayList<>();
        WriteSearchBSDF sheet = new WriteSearchBSDF();
        sheet.setEventListener(new WriteSearchEventCallback() {
            @Override
            public void onBackspace() {
                events.add("⌫");
            }

            @Override
            public void onSearch(String text) {
                events.add("search " + text);
            }

            @Override
            public void onSelectWord(String word) {
                events.add(word);
            }
        });
        sheet.show(activity.getSupportFragmentManager(), "write");
        // Idling runs the pending show transaction, so the sheet has a view for requireView.
        shadowOf(Looper.getMainLooper()).idle();

        View canvas = sheet.requireView().findViewById(R.id.write_cv);
        // Each stroke is a down, move and up over 60 ms, going down from y 20 to y 120 and
        // starting at x 40, 100, 160 and 220.
        for (int stroke = 0; stroke < 4; stroke++) {
            long now = SystemClock.uptimeMillis();
            float x = 40 + stroke * 60;
            canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 20, 0));
            canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_MOVE, x + 10, 80, 0));
            canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x + 20, 120, 0));
        }
        RecyclerView candidates = sheet.requireView().findViewById(R.id.rv_result);
        // The candidates must be exactly these four, in this order.
        Screen.waitUntil(() -> Screen.texts(candidates).equals("casa\nhola\nleer\nmesa\n"));

        // Each click is followed by idling the main looper, so its posted work is done before the
        // next click.
        Screen.row(candidates, R.id.word_tv, "mesa").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheet.requireView().findViewById(R.id.backspace_ib).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheet.requireView().findViewById(R.id.search_paint_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Three events in order: the picked word, the backspace, then a search whose text is
        // "casa", not the picked "mesa".
        assertEquals(List.of("mesa", "⌫", "search casa"), events);
        // Searching also removes the sheet from the fragment manager under its tag.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("write"));
    }
}
