package com.belmevex.easyspanish.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.DetailActivity;
import com.belmevex.easyspanish.activity.MainActivity;
import com.belmevex.easyspanish.fragment.OfflineDictionaryDF;
import com.belmevex.easyspanish.fragment.SettingsBSDF;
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

/** A premium user downloads an offline dictionary from the settings; words are then looked up in it. */
@RunWith(RobolectricTestRunner.class)
public class OfflineDictionaryTest {

    @Before
    public void setUp() {
        Screen.freshViewModelFactory();
    }

    @Test
    public void downloadsTheChosenDictionaryAndLooksWordsUpInIt() {
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication(), "eup.mobi.spanishnews");
        prefs.setUserData(User.Companion.create("{\"id\":\"7\",\"username\":\"Ana\",\"is_premium\":true}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.item_settings);
        Screen.waitUntil(() -> find(main.getSupportFragmentManager().getFragments(), SettingsBSDF.class) != null);
        SettingsBSDF sheet = find(main.getSupportFragmentManager().getFragments(), SettingsBSDF.class);
        Screen.waitUntil(() -> find(sheet.getChildFragmentManager().getFragments(), SettingsDetailFragment.class) != null);
        SettingsDetailFragment settings = find(sheet.getChildFragmentManager().getFragments(), SettingsDetailFragment.class);

        settings.requireView().findViewById(R.id.dict_offline_btn).performClick();
        Screen.waitUntil(() -> find(settings.getParentFragmentManager().getFragments(), OfflineDictionaryDF.class) != null);
        OfflineDictionaryDF dialog = find(settings.getParentFragmentManager().getFragments(), OfflineDictionaryDF.class);
        RecyclerView dictionaries = dialog.requireView().findViewById(R.id.recycler_view);
        Screen.layout(dictionaries);
        assertEquals(3, dictionaries.getAdapter().getItemCount());
        dictionaries.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("vi", prefs.getOfflineDict());

        dialog.requireView().findViewById(R.id.close_btn).performClick();
        File database = RuntimeEnvironment.getApplication().getDatabasePath("esvi.db");
        Screen.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MyProgressDialog);
        TextView progress = ShadowDialog.getLatestDialog().findViewById(R.id.tv_progress_message);
        Screen.waitUntil(() -> progress.getText().toString().equals(main.getString(R.string.download_success)));
        assertTrue(database.exists());
        assertEquals("vi", prefs.getOfflineDict());

        DetailActivity detail = WordDetailTest.open("libro");
        RecyclerView words = Screen.page(detail, TuVungFragment.class);
        Screen.waitUntil(() -> Screen.texts(words).contains("Quyển sách ở trên bàn.") && Screen.texts(words).contains("\nquyển sách\n"));
    }

    private static <T extends Fragment> T find(Iterable<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) if (type.isInstance(fragment)) return type.cast(fragment);
        return null;
    }
}
