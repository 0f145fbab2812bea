/*
 * Runs the settings screen. setupCurrentSettings copies stored preferences into the buttons and
 * switches. Taps open dialogs, a voice bottom sheet or the profile screen. Switch changes are
 * written back to preferences and announced as EventBus settings events. Dialogs report their
 * changes back through onSettingsEvent, which refreshes only the affected label. Night-mode
 * changes need an app restart: confirming relaunches the launch intent, while cancelling records
 * the wanted colour for the next start.
 */
package com.belmevex.easyspanish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.userprofile.UserProfileActivity;
import com.belmevex.easyspanish.adapter.SelectVoiceAdapterKT;
import com.belmevex.easyspanish.database.WordReviewDB;
import com.belmevex.easyspanish.google.admob.AnalyticsApp;
import com.belmevex.easyspanish.listener.LanguageItemCallback;
import com.belmevex.easyspanish.listener.VoidCallback;
import com.belmevex.easyspanish.model.VoiceItem;
import com.belmevex.easyspanish.model.user.User;
import com.belmevex.easyspanish.util.SpeakTextHelper;
import com.belmevex.easyspanish.util.app.BottomSheetHelper;
import com.belmevex.easyspanish.util.app.NetworkHelper;
import com.belmevex.easyspanish.util.eventbus.EventBusState;
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper;
import com.belmevex.easyspanish.util.news.DownloadAudioHelper;
import com.belmevex.easyspanish.util.ui.AlertHelper;
import com.belmevex.easyspanish.util.ui.AnimationHelper;
import com.yariksoffice.lingver.Lingver;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * One checked-change listener serves all five switches; onCheckedChanged tells them apart by view
 * id.
 */
public class SettingsDetailFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * All bound views are null until ButterKnife.bind runs in onViewCreated, so nothing may touch
     * them before that.
     */
    @BindView(R.id.your_language_btn) AppCompatButton yourLanuageBtn;
    @BindView(R.id.underline_highlight_btn) AppCompatButton underLineHighlightBtn;
    @BindView(R.id.notification_btn)AppCompatButton notificationBtn;
    @BindView(R.id.font_size_btn)AppCompatButton fontSizeBtn;
    @BindView(R.id.character_spacing_btn)AppCompatButton characterSpacingBtn;
    @BindView(R.id.your_name_btn)AppCompatButton yourNameBtn;
    @BindView(R.id.select_voice_btn) AppCompatButton selectVoiceBtn;
    @BindView(R.id.dict_offline_btn) AppCompatButton dictOfflineBtn;
    @BindView(R.id.nightmode_sc)SwitchCompat nightModeSC;
    @BindView(R.id.auto_nightmode_sc)SwitchCompat autoNightModeSC;
    @BindView(R.id.clickhighlight_sc)SwitchCompat clickHighlightSC;
    @BindView(R.id.auto_scroll_sc)SwitchCompat autoScrollSC;
    @BindView(R.id.autospeak_sc)SwitchCompat autoSpeakSC;
    @BindView(R.id.your_language_iv)ImageView yourLanguageIV;
    @BindView(R.id.underline_highlight_iv)ImageView underLineHighLightIV;
    @BindView(R.id.notification_iv)ImageView notificationIV;
    @BindView(R.id.font_size_iv)ImageView fontSizeIV;
    @BindView(R.id.character_spacing_iv)ImageView characterSpacingIV;
    @BindView(R.id.your_name_iv)ImageView yourNameIV;
    @BindView(R.id.nightmode_iv)ImageView nightModeIV;
    @BindView(R.id.clickhighlight_iv)ImageView clickHighlightIV;
    @BindView(R.id.select_voice_iv)ImageView selectVoiceIV;
    @BindView(R.id.dict_offline_iv) ImageView dictOfflineIv;
    @BindView(R.id.your_language_tv)TextView yourLanguageTV;
    @BindView(R.id.underline_highlight_tv)TextView underLineHighLightTV;
    @BindView(R.id.notification_tv)TextView notificationTV;
    @BindView(R.id.font_size_tv)TextView fontSizeTV;
    @BindView(R.id.character_spacing_tv)TextView characterSpacingTV;
    @BindView(R.id.your_name_tv)TextView yourNameTV;
    @BindView(R.id.nightmode_tv)TextView nightModeTV;
    @BindView(R.id.auto_nightmode_tv)TextView autoNightModeTV;
    @BindView(R.id.clickhighlight_tv)TextView clickHighlightTV;
    @BindView(R.id.select_voice_tv) TextView selectVoiceTV;
    @BindView(R.id.dict_offline_tv) TextView dictOfflineTV;
    @BindView(R.id.your_language) RelativeLayout yourLanguageLayout;
    @BindView(R.id.border1) View border1;
    @BindView(R.id.border3) View border3;
    @BindView(R.id.border4) View border4;
    @BindView(R.id.border5) View border5;
    @BindView(R.id.border6) View border6;
    @BindView(R.id.border7) View border7;
    @BindView(R.id.border9) View border9;
    @BindView(R.id.border10) View border10;
    @BindView(R.id.iv_voice_settings) CircleImageView ivVoices;
    @BindView(R.id.iv_avatar_settings) CircleImageView ivAvatar;
    @BindColor(android.R.color.white) int colorWhite;
    @BindColor(R.color.colorPrimary) int colorPrimary;
    @BindColor(R.color.colorTextDefault) int colorTextDefault;
    @BindColor(R.color.colorTextDefaultNight) int colorTextDefaultNight;
    /**
     * These label strings are used by setupViewUnderLineHighLightBtn and setupViewNotificationBtn
     * to build button text.
     */
    @BindString(R.string.hide) String hide;
    @BindString(R.string.easy) String easy;
    @BindString(R.string.difficult) String difficult;
    @BindString(R.string.turn_off) String turnOff;

    /**
     * Holds the inflated root, while onViewCreated binds through its own view0 parameter.
     */
    private View view;
    /**
     * Created once per view in onViewCreated and passed to the voice bottom sheet, so the sample
     * phrase can be spoken there.
     */
    private SpeakTextHelper speakTextHelper;
    /**
     * Called by LanguageDF with the picked item. Yes clears the pending-restart flag, saves the
     * new position, applies the locale and posts CHANGED_LANGUAGE. No keeps the position as a
     * pending value with the restart flag set. The tracking call sits after showYesNoAlert, so it
     * runs for either answer.
     */
    private final LanguageItemCallback languageItemCallback = (item) -> {
        String message = getString(R.string.restart_change_setting);
        AlertHelper.showYesNoAlert(requireContext(), R.mipmap.ic_launcher_round, "", message, () -> {
            preferenceHelper.setRestartChangeLanguage(false);
            preferenceHelper.setCurrentLanguagePosition(item.getPosition());
            // The code is read after the position is saved, so it belongs to the new language. A
            // null locale skips the Lingver update, but the event is still posted.
            Locale locale = AnalyticsApp.getLocale(preferenceHelper.getCurrentLanguageCode());
            if (locale != null) {
                Lingver.getInstance().setLocale(requireContext(), locale);
            }
            EventBus.getDefault().post(new EventSettingsHelper(EventBusState.CHANGED_LANGUAGE));
        }, () -> {
            preferenceHelper.setRestartChangeLanguage(true);
            preferenceHelper.setValueRestartChangeLanguage(item.getPosition());
        });
        trackerEvent("language", item.getName(), "changed");
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_settings_detail, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view0, Bundle savedInstanceState) {
        super.onViewCreated(view0, savedInstanceState);
        // Binding has to come before setupCurrentSettings, which reads and writes the bound views.
        ButterKnife.bind(this, view0);
        speakTextHelper = new SpeakTextHelper(getContext(), null);
        setupCurrentSettings();
        trackerEvent("settings", "main", "clicked");
    }

    private void setupCurrentSettings() {
        yourLanuageBtn.setText(preferenceHelper.getCurrentLanguageName());
        setupViewUnderLineHighLightBtn();
        setupViewNotificationBtn();
        fontSizeBtn.setText(String.valueOf(preferenceHelper.getFontSize()));
        characterSpacingBtn.setText(preferenceHelper.getLetterSpacing() + " px");
        yourNameBtn.setText(preferenceHelper.getUserName());
        // Each switch is checked before its listener is attached, so restoring stored values does
        // not fire onCheckedChanged and open restart alerts.
        nightModeSC.setChecked(preferenceHelper.isNightMode());
        nightModeSC.setOnCheckedChangeListener(this);
        boolean auto = preferenceHelper.isAutoNightMode();
        autoNightModeSC.setChecked(auto);
        autoNightModeSC.setOnCheckedChangeListener(this);
        clickHighlightSC.setChecked(preferenceHelper.isEnalbleClickHighlight());
        clickHighlightSC.setOnCheckedChangeListener(this);
        // The manual night switch stays disabled while auto night mode is on, matching the
        // setEnabled call in onCheckedChanged.
        nightModeSC.setEnabled(!auto);
        boolean autoScroll = preferenceHelper.isAutoScroll();
        autoScrollSC.setChecked(autoScroll);
        autoScrollSC.setOnCheckedChangeListener(this);
        autoSpeakSC.setChecked(preferenceHelper.isAutoSpeakWhenSearch());
        autoSpeakSC.setOnCheckedChangeListener(this);
        setupUserProfile();
        setupSelectVoice();
    }

    private void setupViewUnderLineHighLightBtn() {
        // Level 0 shows the hide label. Levels 1 to 6 show the learning-level label plus that
        // level's equivalent text, e.g. level 3 gives "<label> <text for 3>". Any other value
        // leaves the button text unchanged.
        switch (preferenceHelper.getShowUnderLineHighLightLevel()) {
            case 0:
                underLineHighlightBtn.setText(hide);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                underLineHighlightBtn.setText(preferenceHelper.getLearningLevelLabel() + " " + preferenceHelper.getTextEquivalentLevel(preferenceHelper.getShowUnderLineHighLightLevel()));
                break;
        }
    }

    private void setupViewNotificationBtn() {
        // 0 is off, 1 easy, 2 difficult, and 3 joins both as "easy + difficult". Other values
        // leave the text as it was.
        switch (preferenceHelper.getTypeNotification()){
            case 0:
                notificationBtn.setText(turnOff);
                break;
            case 1:
                notificationBtn.setText(easy);
                break;
            case 2:
                notificationBtn.setText(difficult);
                break;
            case 3:
                notificationBtn.setText(easy + " + " + difficult);
                break;
        }
    }

    /**
     * The action runs in the callback of a scale animation with factor 0.86. The voice button and
     * voice image open the same sheet. The avatar and the name button both open the profile only
     * for premium users or when a network is available; otherwise the tap does nothing.
     */
    @OnClick({R.id.your_language_btn, R.id.underline_highlight_btn, R.id.notification_btn,
            R.id.font_size_btn, R.id.character_spacing_btn, R.id.your_name_btn, R.id.select_voice_btn,
            R.id.iv_voice_settings, R.id.dict_offline_btn, R.id.iv_avatar_settings})
    void onClick(View view) {
        AnimationHelper.ScaleAnimation(view, () -> {
            switch (view.getId()){
                case R.id.your_language_btn:
                    showLanguageDialog();
                    break;
                case R.id.underline_highlight_btn:
                    showLevelDialog(false);
                    break;
                case R.id.notification_btn:
                    showNotificationDialog();
                    break;
                case R.id.font_size_btn:
                    showFontSizeDialog();
                    break;
                case R.id.character_spacing_btn:
                    showCharacterSpacing();
                    break;
                case R.id.your_name_btn:
                    showYourNameDialog();
                    break;
                case R.id.select_voice_btn:
                case R.id.iv_voice_settings:
                    showSelectVoiceDialog();
                    break;
                case R.id.dict_offline_btn:
                    showOfflineDictionary();
                    break;
                case R.id.iv_avatar_settings:
                    if (preferenceHelper.getUserData().isUserPremium() || NetworkHelper.isNetWork(getContext())) {
                        Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                        startActivity(intent);
                    }
                    break;
            }
        }, 0.86f);
    }

    private void showCharacterSpacing() {
        // The fragment manager is null when the fragment is detached, so the dialog is skipped
        // then.
        if(getFragmentManager() == null) return;
        CharacterSpacingDF df = CharacterSpacingDF.newInstance();
        df.show(getFragmentManager(), df.getTag());
    }

    /**
     * This dialog goes to the child fragment manager, unlike the others. It is only opened here
     * with false.
     */
    private void showLevelDialog(boolean isFirstLevel) {
        if(getChildFragmentManager() == null) return;
        LevelDF df = LevelDF.newInstance(isFirstLevel);
        df.show(getChildFragmentManager(), df.getTag());
    }

    private void showNotificationDialog() {
        if(getFragmentManager() == null) return;
        NotificationSelectDF df = new NotificationSelectDF();
        df.show(getFragmentManager(), df.getTag());
    }

    private void showYourNameDialog() {
        if (getActivity() == null) return;
        if (preferenceHelper.getUserData().isUserPremium() || NetworkHelper.isNetWork(getContext())) {
            Intent intent = new Intent(getActivity(), UserProfileActivity.class);
            startActivity(intent);
        }
    }

    private void showSelectVoiceDialog() {
        // setupSelectVoice is passed as the completion callback, so the button label and image
        // refresh after a voice is chosen.
        BottomSheetHelper.Companion.showSelectVoice(getContext(), "Hola", preferenceHelper, speakTextHelper, false, this::setupSelectVoice);
    }

    private void showLanguageDialog() {
        if(getFragmentManager() == null) return;
        LanguageDF df = new LanguageDF(languageItemCallback);
        df.show(getFragmentManager(), df.getTag());
    }

    private void showFontSizeDialog() {
        if (getFragmentManager() == null) return;
        FontSizeDF df = new FontSizeDF();
        df.show(getFragmentManager(), df.getTag());
    }

    /**
     * The checks run in order: context, premium status (non-premium users get an alert and stop
     * there), then fragment manager.
     */
    private void showOfflineDictionary() {
        if (getContext() == null) return;
        if (!preferenceHelper.getUserData().isUserPremium()) {
            DownloadAudioHelper.showPremiumOnlyAlert(getContext());
            return;
        }
        if (getFragmentManager() == null) return;
        OfflineDictionaryDF df = new OfflineDictionaryDF();
        df.show(getFragmentManager(), df.getTag());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.nightmode_sc:
                // On confirm, the choice is saved and the app is relaunched from its launch intent
                // with CLEAR_TOP and NEW_TASK. On cancel, start-with-night-mode is flagged and the
                // chosen colour is stored for the next start. The switch stays toggled either way.
                showAlertRestartApp(() -> {
                    preferenceHelper.setNightMode(isChecked);
                    Intent mStartActivity = requireContext().getPackageManager().getLaunchIntentForPackage(requireContext().getPackageName());
                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mStartActivity);
                }, () -> {
                    preferenceHelper.setStartWithNightMode(true);
                    preferenceHelper.setStartWithNightModeColor(isChecked);
                });
                trackerEvent("settings", "night_mode", String.valueOf(isChecked));
                break;
            case R.id.auto_nightmode_sc:
                // Non-premium users see the premium dialog and the switch is reset to unchecked.
                // The early return skips saving and tracking.
                if (!preferenceHelper.getUserData().isUserPremium()) {
                    AlertHelper.showPremiumOnlyDialog(getContext(), getString(R.string.auto_night_mode_premium_only),null);
                    autoNightModeSC.setChecked(false);
                    return;
                }
                preferenceHelper.setAutoNightMode(isChecked);
                nightModeSC.setEnabled(!isChecked);
                // Night hours: before 6:00 or after 18:00
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                // For example, hour 5 or 19 counts as night, while hour 6 or 18 counts as day,
                // since 18 is not greater than 18.
                boolean startNightColor = hour < 6 || hour > 18;
                // Both branches work the same way: a restart is offered only when the current
                // night mode differs from what the hour implies. So turning auto off can also
                // prompt, e.g. at hour 20 with day colours active.
                if (isChecked) {
                    if (preferenceHelper.isNightMode() != startNightColor) {
                        VoidCallback cancelCallback = () -> {
                            preferenceHelper.setStartWithNightMode(true);
                            preferenceHelper.setStartWithNightModeColor(startNightColor);
                        };
                        showAlertRestartApp(() -> {
                            preferenceHelper.setNightMode(startNightColor);
                            Intent mStartActivity = requireContext().getPackageManager().getLaunchIntentForPackage(requireContext().getPackageName());
                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mStartActivity);
                        }, cancelCallback);
                    }
                } else {
                    if (startNightColor != preferenceHelper.isNightMode()) {
                        showAlertRestartApp(() -> {
                            preferenceHelper.setNightMode(startNightColor);
                            Intent mStartActivity = requireContext().getPackageManager().getLaunchIntentForPackage(requireContext().getPackageName());
                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mStartActivity);
                        }, () -> {
                            preferenceHelper.setStartWithNightMode(true);
                            preferenceHelper.setStartWithNightModeColor(startNightColor);
                        });
                    }
                }
                trackerEvent("settings", "auto_night_mode", String.valueOf(isChecked));
                break;
            case R.id.clickhighlight_sc:
                // The saved value is announced with RUBY_EVENT so subscribers can redraw. Auto
                // scroll below does the same with AUTO_SCROLL, while auto speak is only saved.
                preferenceHelper.setEnableClickHighlight(isChecked);
                EventBus.getDefault().post(new EventSettingsHelper(EventBusState.RUBY_EVENT));
                trackerEvent("settings", "click_highlight", String.valueOf(isChecked));
                break;
            case R.id.auto_scroll_sc:
                preferenceHelper.setAutoScroll(isChecked);
                EventBus.getDefault().post(new EventSettingsHelper(EventBusState.AUTO_SCROLL));
                trackerEvent("settings", "auto_scroll", String.valueOf(isChecked));
                break;
            case R.id.autospeak_sc:
                preferenceHelper.setAutoSpeakWhenSearch(isChecked);
                trackerEvent("settings", "auto_speak_when_search", String.valueOf(isChecked));
                break;
        }
    }

    @Override
    public void onSettingsEvent(EventSettingsHelper event) {
        super.onSettingsEvent(event);
        switch (event.getStateChange()) {
            case UNDERLINE_HIGHLIGHT:
                setupViewUnderLineHighLightBtn();
                break;
            case FONT_SIZE:
                fontSizeBtn.setText(String.valueOf(preferenceHelper.getFontSize()));
                break;
            case CHANGED_LANGUAGE:
                WordReviewDB.deleteAllMeanWordReview();
                yourLanuageBtn.setText(preferenceHelper.getCurrentLanguageName());
                break;
            case NOTIFICATION:
                setupViewNotificationBtn();
                break;
            case USER_PROFILE:
                setupUserProfile();
                break;
            case CHARACTER_SPACING:
                characterSpacingBtn.setText(preferenceHelper.getLetterSpacing() + " px");
                break;
            case SELECTED_VOICE:
                setupSelectVoice();
                break;
            default:
                break;
        }
    }

    /**
     * Shared by both night-mode paths. The restart work is in the yes callback, and the deferred
     * preference updates are in the cancel callback.
     */
    private void showAlertRestartApp(VoidCallback runnable, VoidCallback cancel) {
        String message = getString(R.string.restart_change_setting);
        AlertHelper.showYesNoAlert(getContext(), R.mipmap.ic_launcher_round, "", message, runnable, cancel);
    }

    private void setupUserProfile() {
        User user = preferenceHelper.getUserData();
        // Loads the user's image when both the user and the image are non-null; otherwise it loads
        // the bundled default drawable.
        if (user != null && user.getImage() != null) {
            Glide.with(this).load(user.getImage()).into(ivAvatar);
        } else {
            Glide.with(this).load(R.drawable.ic_ninja).into(ivAvatar);
        }
    }

    /**
     * Scans the voice list for the stored talk id. If nothing matches, the button and image keep
     * their current content. If several match, the last one wins, since the loop does not stop
     * early.
     */
    private void setupSelectVoice() {
        int talkId = preferenceHelper.getTalkIdEs();
        for (VoiceItem item : SelectVoiceAdapterKT.Companion.getVOICE_LIST_DE()) {
            if (item.getTalkId() == talkId) {
                selectVoiceBtn.setText(item.getName());
                ivVoices.setImageResource(item.getSrcImg());
            }
        }
    }
}
