/*
 * Covers a premium user's offline dictionary. The test stores user data with is_premium true
 * through PreferenceHelper, opens MainActivity's dictionary tab, and opens OfflineDictionaryDF
 * from the settings page, whose list holds 3 dictionaries. Picking the second stores "vi", and
 * closing the dialog starts a download shown in MyProgressDialog; the test waits for the success
 * text and the esvi.db database file. A search in the tab opened before the download must then
 * show text from that dictionary.
 */
package com.belmevex.easyspanish.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.MainActivity;
import com.belmevex.easyspanish.fragment.OfflineDictionaryDF;
import com.belmevex.easyspanish.fragment.SettingsDetailFragment;
import com.belmevex.easyspanish.fragment.dictionary.TuVungFragment;
import com.belmevex.easyspanish.model.user.User;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.view.progressdialog.MyProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** A premium user downloads an offline dictionary from the settings; words are then looked up in it, in the same run. */
@RunWith(RobolectricTestRunner.class)
public class OfflineDictionaryTest {

    @Before
    public void setUp() {
        Screen.freshViewModelFactory();
    }

    @Test
    public void downloadsTheChosenDictionaryAndLooksWordsUpInIt() {
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication(), "eup.mobi.spanishnews");
        // The user data is saved before MainActivity is built, so the user is premium from the
        // start.
        prefs.setUserData(User.Companion.create("{\"id\":\"7\",\"username\":\"Ana\",\"is_premium\":true}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_horizontal_ntb)).setCurrentItem(2);
        Screen.waitUntil(() -> main.searchView.isShown());
        // Screen.settings opens the settings sheet from the menu and returns its detail page.
        SettingsDetailFragment settings = Screen.settings(main);

        settings.requireView().findViewById(R.id.dict_offline_btn).performClick();
        // The dialog is added to the settings page's parent fragment manager, so it is looked for
        // there.
        Screen.waitUntil(() -> Screen.find(settings.getParentFragmentManager().getFragments(), OfflineDictionaryDF.class) != null);
        OfflineDictionaryDF dialog = Screen.find(settings.getParentFragmentManager().getFragments(), OfflineDictionaryDF.class);
        RecyclerView dictionaries = dialog.requireView().findViewById(R.id.recycler_view);
        Screen.layout(dictionaries);
        // Three dictionaries are offered; clicking position 1, the second, stores "vi" right away,
        // before any download.
        assertEquals(3, dictionaries.getAdapter().getItemCount());
        dictionaries.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("vi", prefs.getOfflineDict());

        // Closing the dialog starts the download of the chosen dictionary.
        dialog.requireView().findViewById(R.id.close_btn).performClick();
        File database = RuntimeEnvironment.getApplication().getDatabasePath("esvi.db");
        // The progress dialog must appear first, so its message view can be read while the
        // download runs.
        Screen.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MyProgressDialog);
        TextView progress = ShadowDialog.getLatestDialog().findViewById(R.id.tv_progress_message);
        Screen.waitUntil(() -> progress.getText().toString().equals(main.getString(R.string.download_success)));
        // After success the database file exists, and the choice is still "vi".
        assertTrue(database.exists());
        assertEquals("vi", prefs.getOfflineDict());

        main.searchView.setQuery("libro", true); // in the dictionary tab opened before the download
        RecyclerView words = Screen.page(main, TuVungFragment.class);
        // The text with newlines around it matches only a line that is exactly that meaning, not
        // the same words inside the example sentence.
        Screen.waitUntil(() -> Screen.texts(words).contains("Quyển sách ở trên bàn.") && Screen.texts(words).contains("\nquyển sách\n"));
    }
}
