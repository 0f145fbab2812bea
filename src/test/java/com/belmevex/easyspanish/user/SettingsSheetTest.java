/*
 * Opens the settings bottom sheet on its settings tab and changes each option the way a user does:
 * a tap, then a list row, a voice row, a switch or a confirm button. Each change is checked in the
 * stored preferences read through a new PreferenceHelper, in the button text the fragment shows
 * afterwards, and, for some options, in the EventSettingsHelper states collected from the default
 * EventBus. Setup resets the view-model factory, registers on the bus, shows the sheet and finds
 * the detail fragment among the sheet's children. Teardown unregisters from the bus.
 */
package com.belmevex.easyspanish.user;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.fragment.SettingsBSDF;
import com.belmevex.easyspanish.fragment.SettingsDetailFragment;
import com.belmevex.easyspanish.util.eventbus.EventBusState;
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.belmevex.easyspanish.user.UserTests.click;
import static com.belmevex.easyspanish.user.UserTests.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings sheet as the main screen's menu opens it, on its settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSheetTest {
    /**
     * Filled in delivery order; switchesAreSavedAndAnnounced compares the whole list, while the
     * other tests only check that a state is present.
     */
    private final List<EventBusState> events = new ArrayList<>();
    private UserTests.Host host;
    private SettingsDetailFragment settings;

    @Subscribe
    public void onSettingsEvent(EventSettingsHelper event) {
        events.add(event.getStateChange());
    }

    @Before
    public void open() throws Exception {
        UserTests.freshViewModelFactory();
        EventBus.getDefault().register(this);
        host = Robolectric.buildActivity(UserTests.Host.class).setup().get();
        // newInstance(0) opens the first tab. show commits asynchronously, so idle must run before
        // the child fragments are searched; if none matches, settings stays null and every test
        // fails.
        SettingsBSDF sheet = SettingsBSDF.newInstance(0);
        sheet.show(host.getSupportFragmentManager(), sheet.getTag());
        UserTests.idle();
        for (Fragment fragment : sheet.getChildFragmentManager().getFragments()) {
            if (fragment instanceof SettingsDetailFragment) settings = (SettingsDetailFragment) fragment;
        }
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
    }

    private String text(int id) {
        return ((TextView) settings.getView().findViewById(id)).getText().toString();
    }

    /** Taps the button, then the row at that position of the list dialog it opens. */
    private void pick(int button, int row, FragmentManager fragmentManager) {
        // The list dialog is the last DialogFragment in the given manager other than the sheet
        // itself. Which manager holds it depends on the button: the highlight dialog is a child of
        // the settings fragment, the others go to its parent.
        click(settings.getView().findViewById(button));
        DialogFragment dialog = null;
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof DialogFragment && fragment != settings.getParentFragment()) dialog = (DialogFragment) fragment;
        }
        RecyclerView list = dialog.getDialog().findViewById(R.id.recycler_view);
        // Idling after the lookup lets the dialog's list lay out its rows, so the holder for the
        // row exists.
        UserTests.idle();
        click(list.findViewHolderForAdapterPosition(row).itemView);
        // Picking a row must also dismiss the dialog.
        assertFalse(dialog.isAdded());
    }

    /**
     * Confirms the latest AlertDialog, such as the restart question, by its positive button.
     */
    private static void yes() {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void languageChangesAfterTheRestartQuestion() {
        // The language only changes after the restart question is answered yes.
        pick(R.id.your_language_btn, 0, settings.getParentFragmentManager());
        yes();
        assertEquals(0, prefs().getCurrentLanguagePosition());
        assertTrue(events.contains(EventBusState.CHANGED_LANGUAGE));
        assertEquals(prefs().getCurrentLanguageName(), text(R.id.your_language_btn));
    }

    @Test
    public void highlightLevel() {
        // Row 3 stores level 3, and the button then reads "DELE B1".
        pick(R.id.underline_highlight_btn, 3, settings.getChildFragmentManager());
        assertEquals(3, prefs().getShowUnderLineHighLightLevel());
        assertEquals("DELE B1", text(R.id.underline_highlight_btn));
    }

    @Test
    public void notificationType() {
        pick(R.id.notification_btn, 1, settings.getParentFragmentManager());
        assertEquals(1, prefs().getTypeNotification());
        assertEquals(settings.getString(R.string.easy), text(R.id.notification_btn));
        assertTrue(events.contains(EventBusState.NOTIFICATION));
    }

    @Test
    public void fontSize() {
        // Row 8 stores a font size of 18.
        pick(R.id.font_size_btn, 8, settings.getParentFragmentManager());
        assertEquals(18, prefs().getFontSize());
        assertEquals("18", text(R.id.font_size_btn));
    }

    @Test
    public void letterSpacing() {
        // Row 2 stores the string "2"; the button adds the " px" unit.
        pick(R.id.character_spacing_btn, 2, settings.getParentFragmentManager());
        assertEquals("2", prefs().getLetterSpacing());
        assertEquals("2 px", text(R.id.character_spacing_btn));
    }

    @Test
    public void voice() {
        click(settings.getView().findViewById(R.id.select_voice_btn));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The voice picker is a bottom sheet dialog, and its list is the first child of the
        // material design_bottom_sheet container.
        RecyclerView voices = (RecyclerView) ((ViewGroup) sheet.findViewById(com.google.android.material.R.id.design_bottom_sheet)).getChildAt(0);
        UserTests.idle();
        click(voices.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(1, prefs().getTalkIdEs());
        assertEquals("México", text(R.id.select_voice_btn));
    }

    @Test
    public void offlineDictionaryAndAutoNightModeArePremiumOnly() {
        // For a user who is not premium, both options open a premium-only dialog instead of
        // changing anything.
        click(settings.getView().findViewById(R.id.dict_offline_btn));
        Dialog premiumOnly = ShadowDialog.getLatestDialog();
        assertTrue(premiumOnly.isShowing());
        premiumOnly.dismiss();

        SwitchCompat auto = settings.getView().findViewById(R.id.auto_nightmode_sc);
        // Turning the switch on is undone by the fragment, so the switch, the preference and the
        // dialog are all checked.
        auto.setChecked(true);
        UserTests.idle();
        assertFalse(auto.isChecked());
        assertFalse(prefs().isAutoNightMode());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nightModeRestartsTheApp() throws Exception {
        // the main screen is the app's launcher
        android.content.ComponentName launcher = new android.content.ComponentName(host, com.belmevex.easyspanish.activity.MainActivity.class);
        ((SwitchCompat) settings.getView().findViewById(R.id.nightmode_sc)).setChecked(true);
        // Idling brings up the restart question; answering yes saves night mode and starts the
        // launcher screen with FLAG_ACTIVITY_CLEAR_TOP.
        UserTests.idle();
        yes();
        assertTrue(prefs().isNightMode());
        Intent restart = shadowOf(host).getNextStartedActivity();
        assertEquals(launcher, restart.getComponent());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void switchesAreSavedAndAnnounced() {
        View view = settings.getView();
        // The earlier values are read first because these switches toggle from whatever is stored.
        boolean scroll = prefs().isAutoScroll();
        click(view.findViewById(R.id.auto_scroll_sc));
        click(view.findViewById(R.id.clickhighlight_sc));
        boolean speak = prefs().isAutoSpeakWhenSearch();
        click(view.findViewById(R.id.autospeak_sc));
        assertEquals(!scroll, prefs().isAutoScroll());
        assertEquals(!speak, prefs().isAutoSpeakWhenSearch());
        // The click-highlight switch announces RUBY_EVENT, auto-scroll announces AUTO_SCROLL, and
        // auto-speak announces nothing, in that order.
        assertEquals(List.of(EventBusState.AUTO_SCROLL, EventBusState.RUBY_EVENT), events);
    }
}
