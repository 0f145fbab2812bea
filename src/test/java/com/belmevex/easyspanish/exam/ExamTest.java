/*
 * Runs the exam module end to end under Robolectric. The intro activity loads an exam by id and
 * starts the timed exam activity, which leads to the result and explanation activities. Each hop
 * is checked through the intent the previous activity started and is then built from that same
 * intent, so extras pass along unchanged. Helpers follow one pattern: act on a view, then advance
 * the main looper, and poll with a 15-second deadline until background loading lands. The
 * signed-in user lives in preferences written by signIn. Saved progress and finished attempts
 * persist between activities within one test, which the continue, rework and history tests rely
 * on. An unreachable exam host is produced by pointing the HTTPS proxy port at a closed port.
 */
package com.belmevex.easyspanish.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.hsk.DoExamActivity;
import com.belmevex.easyspanish.activity.hsk.ExplainHSKExamActivity;
import com.belmevex.easyspanish.activity.hsk.IntroHSKActivity;
import com.belmevex.easyspanish.activity.hsk.ResultHSKExamActivity;
import com.belmevex.easyspanish.activity.userprofile.SignInActivity;
import com.belmevex.easyspanish.adapter.MyPagerAdapter;
import com.belmevex.easyspanish.model.user.User;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.viewmodel.HSKViewModel;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The exam module's jobs, started as the host does: IntroHSKActivity by intent, with the exam host's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    /**
     * Application context used for preferences, intents and string lookups.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every MediaPlayer source reports a 3000 ms duration and no preparation delay, so audio
        // questions can prepare without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * The review test calls this a second time with premium true to switch the stored user to
     * premium partway through.
     */
    private void signIn(String token, boolean premium) {
        new PreferenceHelper(app, "eup.mobi.spanishnews").setUserData(new User("7", "Ana", "ana@example.com", null, null,
                null, null, null, token, "en", premium, 0L, null, "", "", null, null, null, null));
    }

    /**
     * Each round advances the main looper's clock by 100 ms and then sleeps 20 ms of real time, so
     * work finishing on other threads can post back. The 15-second deadline is measured in
     * wall-clock time, and an interrupt becomes an assertion failure.
     */
    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void tap(View view) {
        view.performClick();
        // Advancing 400 ms after the click lets posted work and short animations run before the
        // caller checks anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private IntroHSKActivity openIntro(int id) {
        Intent intent = new Intent(app, IntroHSKActivity.class).putExtra("id", id).putExtra("examName", "Test 1");
        IntroHSKActivity intro = Robolectric.buildActivity(IntroHSKActivity.class, intent).setup().get();
        // This returns on either outcome, the loaded content or the placeholder's action, so
        // callers must check which one is showing.
        waitUntil(() -> intro.findViewById(R.id.constraintContent).getVisibility() == View.VISIBLE
                || intro.findViewById(R.id.tvPlaceHolderAction).getVisibility() == View.VISIBLE);
        return intro;
    }

    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // If nothing was started this intent is null and the next line throws. Otherwise the
        // target class is asserted and the activity is built from the very same intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static View page(Activity exam) {
        ViewPager pager = exam.findViewById(R.id.vpQuestion);
        // The visible page is the fragment at the pager's current index in the adapter's own
        // fragment list.
        return ((MyPagerAdapter) pager.getAdapter()).mFragmentList.get(pager.getCurrentItem()).requireView();
    }

    private static void layout(View view) {
        // A RecyclerView has no child views until it is laid out. Measuring it 1000 px wide with
        // unbounded height lays out every row, so view holders exist for all positions.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, 1000, view.getMeasuredHeight());
    }

    private static void choose(Activity exam, int answer) {
        RecyclerView answers = page(exam).findViewById(R.id.rvAnswer);
        layout(answers);
        // answer is the adapter position, for example 1 for option B. A click on the row is what
        // selects it.
        answers.findViewHolderForAdapterPosition(answer).itemView.performClick();
    }

    private static View findText(View view, String text) {
        // Depth-first search that returns the first TextView whose whole text equals the given
        // text, or null if there is none.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View sheet(FragmentActivity activity, Class<? extends DialogFragment> type) {
        // Idling first lets a sheet shown by the previous tap attach before the fragment list is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.requireView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Signs in, starts exam 1 and opens its first question. */
    private DoExamActivity firstQuestion(String token) {
        signIn(token, false);
        IntroHSKActivity intro = openIntro(1);
        tap(intro.findViewById(R.id.tvStart));
        // The exam opens on part 1's intro page; its start button then shows question 1 of 12.
        DoExamActivity exam = next(intro, DoExamActivity.class).get();
        assertEquals("Part 1: Photographs", ((TextView) page(exam).findViewById(R.id.tvIntroduction)).getText().toString());
        tap(page(exam).findViewById(R.id.tvStart));
        waitUntil(() -> text(exam, R.id.tvPositionQuestion).equals("1 / 12"));
        return exam;
    }

    /** Answers the first question right (B), submits from the preview sheet and opens the result. */
    private ActivityController<ResultHSKExamActivity> submitOneRight(String token) {
        DoExamActivity exam = firstQuestion(token);
        // Position 1 is option B, the right answer to the first question.
        choose(exam, 1);
        waitUntil(() -> text(exam, R.id.tvPositionQuestion).equals("2 / 12"));
        tap(exam.findViewById(R.id.imgReview));
        // Submitting from the preview sheet finishes the exam activity and starts the result
        // activity.
        tap(sheet(exam, com.belmevex.easyspanish.fragment.hsk.dialog.HSKExamPreviewBSDF.class).findViewById(R.id.tvSubmit));
        waitUntil(exam::isFinishing);
        return next(exam, ResultHSKExamActivity.class);
    }

    /** Opens the intro while the exam host can't be reached, so it shows the placeholder with its retry action. */
    private IntroHSKActivity openIntroUnreachable(int id) throws Exception {
        // The old value is kept so the finally block can restore it. A socket bound to port 0 gets
        // a free port and is closed at once, so connections through a proxy on that port are
        // refused and the intro falls back to its placeholder.
        String port = System.getProperty("https.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            return openIntro(id);
        } finally {
            System.setProperty("https.proxyPort", port);
        }
    }

    @Test
    public void loadsTheExamAndRetriesAfterAFailure() throws Exception {
        IntroHSKActivity intro = openIntroUnreachable(1);
        // After the failed load the placeholder shows the no-data string.
        assertEquals(app.getString(R.string.no_data), text(intro, R.id.tvPlaceHolder));

        signIn("token-load", false); // a retry syncs the user's history, then asks for the exam again
        tap(intro.findViewById(R.id.tvPlaceHolderAction));
        waitUntil(() -> intro.findViewById(R.id.constraintContent).getVisibility() == View.VISIBLE);
        assertEquals("Test 1", text(intro, R.id.tvExamName));
        assertEquals(3, ((ViewGroup) intro.findViewById(R.id.tableIntro)).getChildCount()); // two skills and the totals
    }

    @Test
    public void signedOutRetryAfterAFailureLoadsTheExam() throws Exception {
        IntroHSKActivity intro = openIntroUnreachable(1);
        tap(intro.findViewById(R.id.tvPlaceHolderAction)); // no user, so no history to sync first
        waitUntil(() -> intro.findViewById(R.id.constraintContent).getVisibility() == View.VISIBLE);
        assertEquals("Test 1", text(intro, R.id.tvExamName));
    }

    @Test
    public void signedOutUserIsSentToSignIn() {
        IntroHSKActivity intro = openIntro(1);
        tap(intro.findViewById(R.id.tvStart));
        // The latest dialog is the sign-in prompt. Its positive button starts sign-in and finishes
        // the intro.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        next(intro, SignInActivity.class);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void takesTheTimedExamWithPartIntrosAndQuestions() {
        DoExamActivity exam = firstQuestion("token-take");
        assertEquals(View.VISIBLE, page(exam).findViewById(R.id.mp3View).getVisibility());
        ImageView photograph = page(exam).findViewById(R.id.imgQuestion);
        assertEquals(View.VISIBLE, photograph.getVisibility());
        waitUntil(() -> photograph.getDrawable() != null); // the picture from the exam host
        assertTrue(text(exam, R.id.tvTime).startsWith("1")); // two hours, counting down
        choose(exam, 1);
        waitUntil(() -> text(exam, R.id.tvPositionQuestion).equals("2 / 12"));
        // Answering the last question of part 1 moves the pager to part 2's intro page rather than
        // to question 3.
        choose(exam, 2);
        waitUntil(() -> page(exam).findViewById(R.id.tvIntroduction) != null); // the next part's intro
        assertEquals("Part 2: Question-Response", ((TextView) page(exam).findViewById(R.id.tvIntroduction)).getText().toString());
        tap(page(exam).findViewById(R.id.tvStart));
        waitUntil(() -> text(exam, R.id.tvPositionQuestion).equals("3 / 12"));
        choose(exam, 1);
        waitUntil(() -> text(exam, R.id.tvPositionQuestion).equals("4 / 12"));
        choose(exam, 0);
        waitUntil(() -> page(exam).findViewById(R.id.tvIntroduction) != null);
        tap(page(exam).findViewById(R.id.tvStart));
        waitUntil(() -> text(exam, R.id.tvPositionQuestion).equals("5 - 7 / 12")); // one question, three items
        RecyclerView items = page(exam).findViewById(R.id.rvMultipleAnswer);
        layout(items);
        assertEquals(3, items.getChildCount());
        // Taps the second option of the first of the three items. The view model's third part
        // (index 2) then counts one correct answer, so that option is the right one.
        tap(((ViewGroup) items.getChildAt(0).findViewById(R.id.lnAnswer)).getChildAt(1));
        assertEquals(1, HSKViewModel.Companion.getInstance(exam).getHskExamData().getValue()
                .getPartsUnPack().get(2).getAmountCorrectAnswer());
    }

    private void saveAfterOneAnswer(String token) {
        DoExamActivity exam = firstQuestion(token);
        choose(exam, 1);
        waitUntil(() -> text(exam, R.id.tvPositionQuestion).equals("2 / 12"));
        // Leaving by back after one answer keeps the attempt. The continue and rework tests then
        // find it when they open the intro again.
        exam.onBackPressed();
        waitUntil(exam::isFinishing);
    }

    @Test
    public void continuesASavedExam() {
        saveAfterOneAnswer("token-continue");
        IntroHSKActivity intro = openIntro(1);
        // One question answered out of the 12, about 8.3 percent, is expected to show as 8%.
        waitUntil(() -> text(intro, R.id.tvStart).equals("Continue (8%)"));
        tap(intro.findViewById(R.id.tvStart));
        DoExamActivity exam = next(intro, DoExamActivity.class).get();
        // Continuing resumes at question 2, the first one left unanswered.
        waitUntil(() -> text(exam, R.id.tvPositionQuestion).equals("2 / 12"));
    }

    @Test
    public void startsOverFromScratch() {
        saveAfterOneAnswer("token-rework");
        IntroHSKActivity intro = openIntro(1);
        waitUntil(() -> intro.findViewById(R.id.tvRework).getVisibility() == View.VISIBLE);
        // Rework drops the saved attempt. The new exam starts at part 1 with no answer chosen, and
        // a fresh intro goes back to Start.
        tap(intro.findViewById(R.id.tvRework));
        waitUntil(intro::isFinishing);
        DoExamActivity exam = next(intro, DoExamActivity.class).get();
        assertEquals("Part 1: Photographs", ((TextView) page(exam).findViewById(R.id.tvIntroduction)).getText().toString());
        assertEquals(null, HSKViewModel.Companion.getInstance(exam).getHskExamData().getValue()
                .getPartsUnPack().get(0).getQuestions().get(0).getChildren().get(0).getChosenPosition());
        assertEquals("Start", text(openIntro(1), R.id.tvStart));
    }

    @Test
    public void previewJumpsToAQuestion() {
        DoExamActivity exam = firstQuestion("token-preview");
        tap(exam.findViewById(R.id.imgReview));
        View preview = sheet(exam, com.belmevex.easyspanish.fragment.hsk.dialog.HSKExamPreviewBSDF.class);
        assertFalse(findText(preview, "3").isEnabled()); // part 2 is not open yet
        tap(findText(preview, "2"));
        // Jumping to question 2 from the preview puts the pager on index 1.
        assertEquals(1, ((ViewPager) exam.findViewById(R.id.vpQuestion)).getCurrentItem());
    }

    @Test
    public void submitsByItselfWhenTimeRunsOut() {
        DoExamActivity exam = firstQuestion("token-timeout");
        // Cutting the remaining total time to 1000 lets the countdown reach zero within a few
        // ticks, after which the exam submits itself and opens the result.
        HSKViewModel.Companion.getInstance(exam).getHskExamData().getValue().setTotalTime(1000L);
        waitUntil(exam::isFinishing);
        next(exam, ResultHSKExamActivity.class);
    }

    @Test
    public void resultShowsScoreSkillsAndGrid() {
        ResultHSKExamActivity result = submitOneRight("token-result").get();
        assertEquals("70", text(result, R.id.tvMarkResult)); // 1 of 7 listening items: 495 / 7
        // The second analytics child ends with the number of right answers, here 1.
        assertTrue(((TextView) ((ViewGroup) result.findViewById(R.id.lnAnalytics)).getChildAt(1)).getText().toString().endsWith("1"));
        assertEquals(7, ((ViewGroup) result.findViewById(R.id.lnDetailAnalytics)).getChildCount()); // 2 skills, 5 parts
        View grid = result.findViewById(R.id.hskPreview);
        // In the result grid, question 1 (answered right) is activated and question 12 is not.
        assertTrue(findText(grid, "1").isActivated());
        assertFalse(findText(grid, "12").isActivated());
    }

    @Test
    public void reviewShowsExplanationsToPremiumUsersOnly() {
        ResultHSKExamActivity result = submitOneRight("token-review").get();
        tap(result.findViewById(R.id.tvExplainWrong));
        ExplainHSKExamActivity wrong = next(result, ExplainHSKExamActivity.class).get();
        assertEquals(8, ((ViewPager) wrong.findViewById(R.id.vpQuestion)).getAdapter().getCount()); // 9 questions, 1 right
        // A user without premium sees the upgrade string in place of the explanation. HTML tags
        // are stripped from the resource so it can be compared with the plain text the view shows.
        assertEquals(app.getString(R.string.update_premium_to_see_explain).replaceAll("<[^>]+>", ""),
                ((TextView) page(wrong).findViewById(R.id.tvExplain)).getText().toString());

        // Storing the same user as premium before opening the second explanation screen makes the
        // real explanation appear.
        signIn("token-review", true);
        tap(result.findViewById(R.id.tvExplainAll));
        ExplainHSKExamActivity all = next(result, ExplainHSKExamActivity.class).get();
        assertEquals(9, ((ViewPager) all.findViewById(R.id.vpQuestion)).getAdapter().getCount());
        assertEquals("The man holds a newspaper and reads it, so (B) is right.",
                ((TextView) page(all).findViewById(R.id.tvExplain)).getText().toString());
    }

    @Test
    public void redoOpensTheExamIntroAgain() {
        ActivityController<ResultHSKExamActivity> result = submitOneRight("token-redo");
        tap(result.get().findViewById(R.id.tvRedo));
        assertTrue(result.get().isFinishing());
        // The lifecycle is driven through pause, stop and destroy after the tap, and only then is
        // the started intent read.
        result.pause().stop().destroy();
        Intent intro = shadowOf(result.get()).getNextStartedActivity();
        assertEquals(IntroHSKActivity.class.getName(), intro.getComponent().getClassName());
        // The redo intent carries exam id 1; the default of -1 would reveal a missing extra.
        assertEquals(1, intro.getIntExtra("id", -1));
    }

    @Test
    public void historyListsEachFinishedAttemptOnceAndOpensIt() {
        submitOneRight("token-history");
        IntroHSKActivity intro = openIntro(1);
        tap(intro.findViewById(R.id.imgHistory));
        View history = sheet(intro, com.belmevex.easyspanish.fragment.hsk.dialog.HSKHistoryBSDF.class);
        RecyclerView rows = history.findViewById(R.id.rvHistory);
        waitUntil(() -> rows.getVisibility() == View.VISIBLE);
        // Exactly one row is listed, for the one submitted attempt.
        assertEquals(1, rows.getAdapter().getItemCount());
        layout(rows);
        // 70 is the same mark the result test expects, shown out of 990.
        assertEquals("Score 70 / 990", ((TextView) rows.getChildAt(0).findViewById(R.id.tvScore)).getText().toString());
        tap(rows.getChildAt(0));
        // Opening a history row starts the result activity in review mode and finishes the intro.
        assertTrue(next(intro, ResultHSKExamActivity.class).getIntent().getBooleanExtra("isReview", false));
        assertTrue(intro.isFinishing());
    }
}
