/*
 * Robolectric tests of the user profile screen and the account actions reached from it. Each test
 * resets the view-model factory and seeds its state before building the profile activity: a
 * signed-in user through the shared sign-in helper, seen news, history words or preferences.
 * Started activities are read from the shadow activity and dialogs from the latest one shown. Some
 * tests call the account API directly over HTTP, to add a second device or to set a password back.
 */
package com.belmevex.easyspanish.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.WordsReviewActivity;
import com.belmevex.easyspanish.activity.userprofile.ListNewsActivity;
import com.belmevex.easyspanish.activity.userprofile.SignInActivity;
import com.belmevex.easyspanish.activity.userprofile.UserProfileActivity;
import com.belmevex.easyspanish.database.EasyNewsDB;
import com.belmevex.easyspanish.database.WordReviewDB;
import com.belmevex.easyspanish.fragment.DevicesManagerBSDF;
import com.belmevex.easyspanish.fragment.UserDetailInformationBSDF;
import com.belmevex.easyspanish.model.favorite_history.HistoryWord;
import com.belmevex.easyspanish.model.news.SeenNewsItem;
import com.belmevex.easyspanish.model.user.User;
import com.belmevex.easyspanish.util.app.DateHelper;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;

import static com.belmevex.easyspanish.user.UserTests.click;
import static com.belmevex.easyspanish.user.UserTests.prefs;
import static com.belmevex.easyspanish.user.UserTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen: header, activity, counters, level words, lists, and the account actions. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @org.junit.Before
    public void freshViewModels() throws Exception {
        UserTests.freshViewModelFactory();
    }

    private UserProfileActivity profile;

    private UserProfileActivity open() {
        // Built and then idled once, so the first loads and bindings run before any assertion.
        profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        UserTests.idle();
        return profile;
    }

    private String text(int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    /**
     * Only the activity's top-level fragments are searched, which is where the sheets opened from
     * the profile are added.
     */
    private <T extends Fragment> T shown(Class<T> type) {
        for (Fragment fragment : profile.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void headerShowsTheSignedInUser() throws Exception {
        UserTests.signIn("lucia@mail.example", "lucia2024");
        open();
        assertEquals("Lucía Gómez", text(R.id.tv_user_name));
        assertEquals("DELE A2", text(R.id.tv_level));
        assertEquals(profile.getString(R.string.sign_out), text(R.id.tv_sign_in_out));
        // Only the end of the label is checked; it must finish with the current language name.
        assertTrue(text(R.id.tv_language).endsWith(prefs().getCurrentLanguageName()));
    }

    @Test
    public void activityChartAndCountersCountTodaysReadingAndLookups() {
        // One seen news item dated now and one history word dated by date2String(null) seed
        // today's activity.
        FlowManager.getModelAdapter(SeenNewsItem.class).save(new SeenNewsItem("n1", new java.sql.Date(System.currentTimeMillis())));
        HistoryWord word = new HistoryWord();
        word.setWord("casa");
        word.setDate(DateHelper.date2String(null));
        EasyNewsDB.saveHistoryWord(word);
        open();
        LineChart chart = profile.findViewById(R.id.chart1);
        LineDataSet days = (LineDataSet) chart.getData().getDataSetByIndex(0);
        // The test expects point 6 of the first data set to reach 2, the one read plus the one
        // lookup seeded above, and point 5 to stay 0.
        waitFor(() -> days.getValues().get(6).getY() == 2f);
        assertEquals(0f, days.getValues().get(5).getY(), 0f);
        waitFor(() -> text(R.id.desc_analystics_news).equals("1"));
        assertEquals("1", text(R.id.desc_analystics_word));
        // No reading time was recorded, so the time counter shows its zero form.
        assertEquals("0m 0s", text(R.id.desc_analystics_time));
    }

    @Test
    public void levelWordsAreImportedOnceThenOpened() {
        open();
        click(profile.findViewById(R.id.layout_level_1));
        // The level-1 tap first imports that level's words, marked by a preference flag. Six words
        // are then expected, and the review screen it starts carries the DELE type and level 1 as
        // extras.
        waitFor(() -> prefs().isImportWordHSKOrTOCFL(1));
        assertEquals(6, WordReviewDB.getLevelWords(1).size());
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(WordsReviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UserProfileActivity.TYPE_DELE, next.getStringExtra("WORD_REVIEW_TYPE"));
        assertEquals(1, next.getIntExtra("WORD_REVIEW_LEVEL", 0));
    }

    @Test
    public void countersOpenTheNewsAndWordLists() {
        open();
        click(profile.findViewById(R.id.layout_analystics_trans));
        Intent news = shadowOf(profile).getNextStartedActivity();
        assertEquals(UserProfileActivity.TYPE_TRANS, news.getStringExtra("TYPE"));
        // The list screen is built from the intent the counter started; with no translated news it
        // shows its empty view under the translated-news title.
        ListNewsActivity list = Robolectric.buildActivity(ListNewsActivity.class, news).setup().get();
        waitFor(() -> list.findViewById(R.id.tv_empty).isShown());
        assertEquals(list.getString(R.string.translated_news), ((TextView) list.findViewById(R.id.tv_title)).getText().toString());

        click(profile.findViewById(R.id.layout_favorite_word));
        Intent words = shadowOf(profile).getNextStartedActivity();
        assertEquals(UserProfileActivity.TYPE_FAVORITE, words.getStringExtra("WORD_REVIEW_TYPE"));
    }

    @Test
    public void signInFromTheProfileRefreshesTheHeader() throws Exception {
        open();
        assertEquals(profile.getString(R.string.anonymous), text(R.id.tv_user_name));
        click(profile.findViewById(R.id.tv_sign_in_out));
        Intent signIn = shadowOf(profile).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        UserTests.signIn("tom@mail.example", "becker-es");
        // The sign-in itself is done by the helper; an OK result for the started sign-in intent
        // then goes to the profile so it reloads the header.
        shadowOf(profile).receiveResult(signIn, Activity.RESULT_OK, null);
        UserTests.idle();
        assertEquals("Tom Becker", text(R.id.tv_user_name));
    }

    @Test
    public void signOutEndsTheSession() throws Exception {
        UserTests.signIn("lucia@mail.example", "lucia2024");
        open();
        click(profile.findViewById(R.id.tv_sign_in_out));
        click(latestAlert().getButton(AlertDialog.BUTTON_POSITIVE));
        // Confirming sign-out clears the stored remember token, after which the header button
        // reads sign in.
        waitFor(() -> prefs().getUserData().getRememberToken() == null);
        UserTests.idle();
        assertEquals(profile.getString(R.string.sign_in), text(R.id.tv_sign_in_out));
    }

    @Test
    public void anotherDeviceIsSignedOutFromTheDeviceList() throws Exception {
        // A nanosecond suffix keeps this device id from matching one left by an earlier run.
        String otherDevice = "tablet-" + System.nanoTime();
        // Logs the same account in from a second device directly over HTTP, so the app's next
        // sign-in returns that device among the user's devices.
        okhttp3.FormBody body = new okhttp3.FormBody.Builder().add("email", "lucia@mail.example")
                .add("password", "lucia2024").add("device_id", otherDevice).build();
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("https://api-spanish.company.example/api/user/login").post(body).build()).execute().close();
        User user = UserTests.signIn("lucia@mail.example", "lucia2024");
        assertTrue(user.getDeviceId().contains(otherDevice));
        open();
        click(profile.findViewById(R.id.tv_device_manager));
        Fragment sheet = shown(DevicesManagerBSDF.class);
        RecyclerView rows = sheet.getView().findViewById(R.id.recycler_view);
        UserTests.idle();
        // The row to tap is found from the other device's position in the user's device ids.
        int row = user.getDeviceId().indexOf(otherDevice);
        click(rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvSignOut));
        click(latestAlert().getButton(AlertDialog.BUTTON_POSITIVE));
        // Success means the other device is gone from the stored user while this device's id is
        // still listed.
        waitFor(() -> !prefs().getUserData().getDeviceId().contains(otherDevice));
        assertTrue(prefs().getUserData().getDeviceId().contains(prefs().getDeviceId()));
    }

    @Test
    public void nameTapShowsTheUserDetails() throws Exception {
        UserTests.signIn("lucia@mail.example", "lucia2024");
        open();
        click(profile.findViewById(R.id.tv_user_name));
        Fragment sheet = shown(UserDetailInformationBSDF.class);
        assertEquals("lucia@mail.example", ((TextView) sheet.getView().findViewById(R.id.tv_email)).getText().toString());
    }

    private void openEditSheetAndTap(int row) {
        click(profile.findViewById(R.id.ic_edit));
        // The edit sheet is looked up by its tag, then the given row is tapped, which opens that
        // row's dialog.
        Fragment sheet = profile.getSupportFragmentManager().findFragmentByTag("edit_user_profile");
        click(sheet.getView().findViewById(row));
    }

    @Test
    public void editNameAndLevel() throws Exception {
        UserTests.signIn("tom@mail.example", "becker-es");
        open();
        openEditSheetAndTap(R.id.name);
        AlertDialog nameDialog = latestAlert();
        ((TextView) nameDialog.findViewById(R.id.edit_text)).setText("Tomás");
        click(nameDialog.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> text(R.id.tv_user_name).equals("Tomás"));

        openEditSheetAndTap(R.id.level);
        // Picks list item 2, which the test expects to show as DELE B1 and to be stored as level
        // "3".
        latestAlert().getListView().performItemClick(null, 2, 2);
        waitFor(() -> text(R.id.tv_level).equals("DELE B1"));
        assertEquals("3", prefs().getUserData().getLevelDELE());
    }

    @Test
    public void changePasswordSignsInAgainWithTheNewOne() throws Exception {
        User before = UserTests.signIn("tom@mail.example", "becker-es");
        open();
        openEditSheetAndTap(R.id.password);
        AlertDialog dialog = latestAlert();
        ((TextView) dialog.findViewById(R.id.edit_text)).setText("nuevo-2024");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> profile.getString(R.string.change_password_successfully).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // A remember token that differs from the one before shows the change signed the user in
        // again.
        waitFor(() -> !before.getRememberToken().equals(prefs().getUserData().getRememberToken()));
        // the account keeps its data-file password for the other tests
        User after = UserTests.signIn("tom@mail.example", "nuevo-2024");
        okhttp3.Request back = new okhttp3.Request.Builder().url("https://api-spanish.company.example/api/user/change-password")
                .header("Authorization", after.getRememberToken())
                .post(new okhttp3.FormBody.Builder().add("password", "becker-es").add("device_id", prefs().getDeviceId()).build()).build();
        new okhttp3.OkHttpClient().newCall(back).execute().close();
        assertTrue(after.getRememberToken() != null);
    }

    @Test
    public void pickedPictureBecomesTheAvatar() throws Exception {
        UserTests.signIn("lucia@mail.example", "lucia2024");
        open();
        openEditSheetAndTap(R.id.image);
        // The picker is started for a result; the test registers a small stream under a content
        // URI and returns that URI as the picked data.
        Intent chooser = shadowOf(profile).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://media/picked/1");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        // The upload counts as done once the stored user's image becomes a link under the API's
        // avatar path.
        waitFor(() -> prefs().getUserData().getImage().startsWith("https://api-spanish.company.example/avatar/"));
    }
}
