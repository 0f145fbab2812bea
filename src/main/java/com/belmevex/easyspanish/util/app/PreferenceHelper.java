package com.belmevex.easyspanish.util.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.belmevex.easyspanish.model.user.User;
import com.belmevex.easyspanish.util.language.LanguageHelper;
import com.google.gson.JsonSyntaxException;

import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

/**
 * The app's settings and small state, in one SharedPreferences file (the callers name it
 * "eup.mobi.spanishnews"). The signed-in user is kept as the JSON of User.
 */
public class PreferenceHelper {
    /** News a free user may open each day before the limit dialog; each watched reward ad adds one. */
    public static final int FREE_NEWS_PER_DAY = 5;
    /** The chance that the premium sheet opens by itself at start for a free user. */
    private static final float PREMIUM_SHEET_CHANCE = 1f / 3f;
    private static final String[] DELE_LEVELS = {"A1", "A2", "B1", "B2", "C1", "C2"};

    private static final String USER_DATA = "user_data";
    private static final String DEVICE_ID = "device_id";
    private static final String PREMIUM = "premium";
    private static final String PREMIUM_DAY = "premium_day";
    private static final String LIMIT_SERVER_NEWS = "limit_server_news";
    private static final String FREE_NEWS_DAY = "free_news_day";
    private static final String FREE_NEWS_READ = "free_news_read";
    private static final String FREE_NEWS_REWARD = "free_news_reward";
    private static final String SHOWED_TIP_MAIN = "showed_tip_main";
    private static final String SHOWED_TIP_WORD_REVIEW = "showed_tip_word_review";
    private static final String SHOW_TIP_MACHINE_VOICE = "show_tip_machine_voice";
    private static final String TIP_TUTORIAL_CARD = "tip_tutorial_card";
    private static final String EXIST_DB_GRAMMAR = "exist_db_grammar";
    private static final String OCR_DATA_EXIST = "ocr_data_exist";
    private static final String OFFLINE_DICT = "offline_dict";
    private static final String YOUTUBE_APP_EXIST = "youtube_app_exist";
    private static final String STREAK = "streak";
    private static final String STREAK_LAST_DAY = "streak_last_day";
    private static final String TIME_ON_APP = "time_on_app";
    private static final String NIGHT_MODE = "night_mode";
    private static final String AUTO_NIGHT_MODE = "auto_night_mode";
    private static final String START_WITH_NIGHT_MODE = "start_with_night_mode";
    private static final String START_WITH_NIGHT_MODE_COLOR = "start_with_night_mode_color";
    private static final String LANGUAGE_POSITION = "language_position";
    private static final String RESTART_CHANGE_LANGUAGE = "restart_change_language";
    private static final String VALUE_RESTART_CHANGE_LANGUAGE = "value_restart_change_language";
    private static final String SEARCHING_MODE = "searching_mode";
    private static final String TALK_ID_ES = "talk_id_es";
    private static final String AUTO_SPEAK_WHEN_SEARCH = "auto_speak_when_search";
    private static final String ENABLE_CLICK_HIGHLIGHT = "enable_click_highlight";
    private static final String AUTO_SCROLL = "auto_scroll";
    private static final String FONT_SIZE = "font_size";
    private static final String LETTER_SPACING = "letter_spacing";
    private static final String LEARNING_MODE = "learning_mode";
    private static final String UNDERLINE_HIGHLIGHT_LEVEL = "underline_highlight_level";
    private static final String IMPORTED_LEVEL = "imported_level_";
    private static final String TYPE_NOTIFICATION = "type_notification";
    private static final String TOTAL_NEWS = "total_news";
    private static final String BADGE_JLPT = "badge_jlpt";
    private static final String SCREEN_WIDTH = "screen_width";
    private static final String SCREEN_HEIGHT = "screen_height";
    private static final String FILTER_SOURCE_NEWS = "filter_source_news_";
    private static final String FILTER_TOPIC_NEWS = "filter_topic_news_";
    private static final String SHOW_APP_ADS = "show_app_ads_";
    private static final String DONT_KNOW = "dont_know";
    private static final String NOT_SURE = "not_sure";
    private static final String REMEMBER = "remember";
    private static final String RANDOM_WORD = "random_word";
    private static final String SHOW_LEVEL_WORD_REVIEW = "show_level_word_review_";
    private static final String SORT_LEVEL_WORD_REVIEW = "sort_level_word_review";
    private static final String FLASHCARD_SETTINGS = "flashcard_settings_";
    private static final String AUTO_SPEAK_FLASHCARD = "auto_speak_flashcard";
    private static final String SORTING_NOTE = "sorting_note";
    private static final String GG_IMAGE_PATTERN = "gg_image_pattern";
    private static final String CURRENT_HSK_ID = "current_hsk_id";

    private final SharedPreferences sharedPreferences;

    public PreferenceHelper(Context context, String name) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // ---- user and device

    /** The stored user; never null: with nobody stored it is an anonymous user (no remember token). */
    public User getUserData() {
        String json = sharedPreferences.getString(USER_DATA, null);
        if (json != null) {
            try {
                User user = User.Companion.create(json);
                if (user != null) return user;
            } catch (JsonSyntaxException ignored) {
            }
        }
        return new User("", "", "", null, null, null, null, null, null, getCurrentLanguageCode(),
                false, 0, null, "", "", null, null, null, null);
    }

    /** null forgets the user (sign-out). */
    public void setUserData(User user) {
        if (user == null) {
            sharedPreferences.edit().remove(USER_DATA).apply();
        } else {
            sharedPreferences.edit().putString(USER_DATA, user.toJson()).apply();
        }
    }

    public String getUserName() {
        String name = getUserData().getName();
        return name == null ? "" : name;
    }

    /** An id made once for this installation. */
    public String getDeviceId() {
        String deviceId = sharedPreferences.getString(DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            sharedPreferences.edit().putString(DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    // ---- premium flags kept on the device (earlier versions); the user's own flags are in User

    public boolean isPremiumUser() {
        return sharedPreferences.getBoolean(PREMIUM, false)
                || sharedPreferences.getLong(PREMIUM_DAY, 0) * 1000 > System.currentTimeMillis();
    }

    public void setPremium(boolean isPremium) {
        sharedPreferences.edit().putBoolean(PREMIUM, isPremium).apply();
    }

    /** The end of the premium time, in seconds since the epoch; 0 for none. */
    public void setPremiumDay(long premiumDay) {
        sharedPreferences.edit().putLong(PREMIUM_DAY, premiumDay).apply();
    }

    /** Drawn at each call: whether the premium sheet opens by itself this time. */
    public boolean isPremiumProb() {
        return new Random().nextFloat() < PREMIUM_SHEET_CHANCE;
    }

    // ---- news limit for free users

    /** Whether the server has the daily news limit switched on (on until told otherwise). */
    public boolean isLimitServerNews() {
        return sharedPreferences.getBoolean(LIMIT_SERVER_NEWS, true);
    }

    public void setLimitServerNews(boolean isLimit) {
        sharedPreferences.edit().putBoolean(LIMIT_SERVER_NEWS, isLimit).apply();
    }

    /** Whether the user may still open news today: premium users always, free users within the daily allowance. */
    public boolean isLimitFreeNews() {
        if (getUserData().isUserPremium() || isPremiumUser()) return true;
        resetFreeNewsIfNewDay();
        return sharedPreferences.getInt(FREE_NEWS_READ, 0)
                < FREE_NEWS_PER_DAY + sharedPreferences.getInt(FREE_NEWS_REWARD, 0);
    }

    /** Counts a news item opened today. */
    public void increaseNumberNewsRead() {
        resetFreeNewsIfNewDay();
        sharedPreferences.edit().putInt(FREE_NEWS_READ, sharedPreferences.getInt(FREE_NEWS_READ, 0) + 1).apply();
    }

    /** One more news item today, for a watched reward ad. */
    public void increaseFreeNewsReward() {
        resetFreeNewsIfNewDay();
        sharedPreferences.edit().putInt(FREE_NEWS_REWARD, sharedPreferences.getInt(FREE_NEWS_REWARD, 0) + 1).apply();
    }

    private void resetFreeNewsIfNewDay() {
        long today = today();
        if (sharedPreferences.getLong(FREE_NEWS_DAY, -1) != today) {
            sharedPreferences.edit()
                    .putLong(FREE_NEWS_DAY, today)
                    .putInt(FREE_NEWS_READ, 0)
                    .putInt(FREE_NEWS_REWARD, 0)
                    .apply();
        }
    }

    // ---- tips shown once

    public boolean showedTipMain() {
        return sharedPreferences.getBoolean(SHOWED_TIP_MAIN, false);
    }

    public void setShowedTipMain(boolean showed) {
        sharedPreferences.edit().putBoolean(SHOWED_TIP_MAIN, showed).apply();
    }

    public boolean showedTipWordReview() {
        return sharedPreferences.getBoolean(SHOWED_TIP_WORD_REVIEW, false);
    }

    public void setShowedTipWordReview(boolean showed) {
        sharedPreferences.edit().putBoolean(SHOWED_TIP_WORD_REVIEW, showed).apply();
    }

    public boolean isShowTipMachineVoice() {
        return sharedPreferences.getBoolean(SHOW_TIP_MACHINE_VOICE, false);
    }

    public void setShowTipMachineVoice(boolean showed) {
        sharedPreferences.edit().putBoolean(SHOW_TIP_MACHINE_VOICE, showed).apply();
    }

    public int getTipTutorialCard() {
        return sharedPreferences.getInt(TIP_TUTORIAL_CARD, 0);
    }

    public void setTipTutorialCard(int value) {
        sharedPreferences.edit().putInt(TIP_TUTORIAL_CARD, value).apply();
    }

    // ---- data files

    public boolean isExistDBGrammar() {
        return sharedPreferences.getBoolean(EXIST_DB_GRAMMAR, false);
    }

    public void setExistDBGrammar(boolean exist) {
        sharedPreferences.edit().putBoolean(EXIST_DB_GRAMMAR, exist).apply();
    }

    public void setIsOcrDataExist(boolean exist) {
        sharedPreferences.edit().putBoolean(OCR_DATA_EXIST, exist).apply();
    }

    /** The language code of the chosen offline dictionary (see DownloadOfflineDBHelper.getDBFileName). */
    public String getOfflineDict() {
        return sharedPreferences.getString(OFFLINE_DICT, "en");
    }

    public void setOfflineDict(String languageCode) {
        sharedPreferences.edit().putString(OFFLINE_DICT, languageCode).apply();
    }

    public boolean isYoutubeAppExist() {
        return sharedPreferences.getBoolean(YOUTUBE_APP_EXIST, false);
    }

    public void setYoutubeAppExist(boolean exist) {
        sharedPreferences.edit().putBoolean(YOUTUBE_APP_EXIST, exist).apply();
    }

    // ---- streak and time spent

    /** Counts a day of use: the streak grows on the day after the last one, and starts again at 1 after a gap. */
    public void setStreak() {
        long today = today();
        long lastDay = sharedPreferences.getLong(STREAK_LAST_DAY, -1);
        if (lastDay == today) return;
        int streak = lastDay == today - 1 ? getStreak() + 1 : 1;
        sharedPreferences.edit().putInt(STREAK, streak).putLong(STREAK_LAST_DAY, today).apply();
    }

    public int getStreak() {
        return sharedPreferences.getInt(STREAK, 0);
    }

    /** Milliseconds spent in the app. */
    public long getTimeOnApp() {
        return sharedPreferences.getLong(TIME_ON_APP, 0);
    }

    public void addTimeOnApp(long milliseconds) {
        sharedPreferences.edit().putLong(TIME_ON_APP, getTimeOnApp() + milliseconds).apply();
    }

    // ---- night mode

    public boolean isNightMode() {
        return sharedPreferences.getBoolean(NIGHT_MODE, false);
    }

    public void setNightMode(boolean isNightMode) {
        sharedPreferences.edit().putBoolean(NIGHT_MODE, isNightMode).apply();
    }

    public boolean isAutoNightMode() {
        return sharedPreferences.getBoolean(AUTO_NIGHT_MODE, false);
    }

    public void setAutoNightMode(boolean isAuto) {
        sharedPreferences.edit().putBoolean(AUTO_NIGHT_MODE, isAuto).apply();
    }

    /** Whether the next start applies isStartWithNightModeColor() as the night mode. */
    public boolean isStartWithNightMode() {
        return sharedPreferences.getBoolean(START_WITH_NIGHT_MODE, false);
    }

    public void setStartWithNightMode(boolean value) {
        sharedPreferences.edit().putBoolean(START_WITH_NIGHT_MODE, value).apply();
    }

    public boolean isStartWithNightModeColor() {
        return sharedPreferences.getBoolean(START_WITH_NIGHT_MODE_COLOR, false);
    }

    public void setStartWithNightModeColor(boolean isNight) {
        sharedPreferences.edit().putBoolean(START_WITH_NIGHT_MODE_COLOR, isNight).apply();
    }

    // ---- the user's language (a position in LanguageHelper.LIST_LANGUAGE)

    public int getCurrentLanguagePosition() {
        return sharedPreferences.getInt(LANGUAGE_POSITION, LanguageHelper.getDefaultPosition());
    }

    public void setCurrentLanguagePosition(int position) {
        sharedPreferences.edit().putInt(LANGUAGE_POSITION, position).apply();
    }

    public String getCurrentLanguageCode() {
        return LanguageHelper.LIST_LANGUAGE[getCurrentLanguagePosition()][LanguageHelper.COL_CODE];
    }

    public String getCurrentLanguageName() {
        return LanguageHelper.LIST_LANGUAGE[getCurrentLanguagePosition()][LanguageHelper.COL_NAME];
    }

    /** The flag emoji of the user's language. */
    public String getCurrentFlag() {
        return LanguageHelper.LIST_LANGUAGE[getCurrentLanguagePosition()][LanguageHelper.COL_FLAG];
    }

    /** Whether a language change waits for the next start (its position is getValueRestartChangeLanguage()). */
    public boolean isRestartChangeLanguage() {
        return sharedPreferences.getBoolean(RESTART_CHANGE_LANGUAGE, false);
    }

    public void setRestartChangeLanguage(boolean value) {
        sharedPreferences.edit().putBoolean(RESTART_CHANGE_LANGUAGE, value).apply();
    }

    public int getValueRestartChangeLanguage() {
        return sharedPreferences.getInt(VALUE_RESTART_CHANGE_LANGUAGE, getCurrentLanguagePosition());
    }

    public void setValueRestartChangeLanguage(int position) {
        sharedPreferences.edit().putInt(VALUE_RESTART_CHANGE_LANGUAGE, position).apply();
    }

    // ---- dictionary and voice

    /** 0 or 1: which way the dictionary searches (Spanish first or the user's language first). */
    public int getSearchingMode() {
        return sharedPreferences.getInt(SEARCHING_MODE, 0);
    }

    public void setSearchingMode(int mode) {
        sharedPreferences.edit().putInt(SEARCHING_MODE, mode).apply();
    }

    /** The chosen Spanish voice (VoiceItem.talkId). */
    public int getTalkIdEs() {
        return sharedPreferences.getInt(TALK_ID_ES, 0);
    }

    public void setTalkIdEs(int talkId) {
        sharedPreferences.edit().putInt(TALK_ID_ES, talkId).apply();
    }

    public boolean isAutoSpeakWhenSearch() {
        return sharedPreferences.getBoolean(AUTO_SPEAK_WHEN_SEARCH, false);
    }

    public void setAutoSpeakWhenSearch(boolean value) {
        sharedPreferences.edit().putBoolean(AUTO_SPEAK_WHEN_SEARCH, value).apply();
    }

    public boolean isEnalbleClickHighlight() {
        return sharedPreferences.getBoolean(ENABLE_CLICK_HIGHLIGHT, true);
    }

    public void setEnableClickHighlight(boolean value) {
        sharedPreferences.edit().putBoolean(ENABLE_CLICK_HIGHLIGHT, value).apply();
    }

    public boolean isAutoScroll() {
        return sharedPreferences.getBoolean(AUTO_SCROLL, false);
    }

    public void setAutoScroll(boolean value) {
        sharedPreferences.edit().putBoolean(AUTO_SCROLL, value).apply();
    }

    // ---- reading

    /** 10..40 */
    public int getFontSize() {
        return sharedPreferences.getInt(FONT_SIZE, 18);
    }

    public void setFontSize(int fontSize) {
        sharedPreferences.edit().putInt(FONT_SIZE, fontSize).apply();
    }

    /** In px, as text: "0", "1", … */
    public String getLetterSpacing() {
        return sharedPreferences.getString(LETTER_SPACING, "0");
    }

    public void setLetterSpacing(String letterSpacing) {
        sharedPreferences.edit().putString(LETTER_SPACING, letterSpacing).apply();
    }

    /** The level system: only 0 (DELE) exists. */
    public int getLearningMode() {
        return sharedPreferences.getInt(LEARNING_MODE, 0);
    }

    public String getLearningLevelLabel() {
        return "DELE";
    }

    /** A1..C2 for levels 1..6, "" otherwise. */
    public String getTextEquivalentLevel(int level) {
        return level >= 1 && level <= DELE_LEVELS.length ? DELE_LEVELS[level - 1] : "";
    }

    /** 0 hides the underline; 1..6 underlines the words of that level. */
    public int getShowUnderLineHighLightLevel() {
        return sharedPreferences.getInt(UNDERLINE_HIGHLIGHT_LEVEL, 0);
    }

    public void setShowUnderLineHighLightLevel(int level) {
        sharedPreferences.edit().putInt(UNDERLINE_HIGHLIGHT_LEVEL, level).apply();
    }

    /** Whether the word list of a level has been imported into the review words. */
    public boolean isImportWordHSKOrTOCFL(int level) {
        return sharedPreferences.getBoolean(IMPORTED_LEVEL + level, false);
    }

    public void setImportedHSKOrTOCFL(int level, boolean imported) {
        sharedPreferences.edit().putBoolean(IMPORTED_LEVEL + level, imported).apply();
    }

    // ---- notifications and badges

    /** 0 none, 1 easy news, 2 difficult news, 3 both. */
    public int getTypeNotification() {
        return sharedPreferences.getInt(TYPE_NOTIFICATION, 3);
    }

    public void setTypeNotification(int type) {
        sharedPreferences.edit().putInt(TYPE_NOTIFICATION, type).apply();
    }

    /** The badge of the easy-news tab; "" for none. */
    public String getTotalNews() {
        return sharedPreferences.getString(TOTAL_NEWS, "");
    }

    public int getBadgeJLPT() {
        return sharedPreferences.getInt(BADGE_JLPT, 0);
    }

    // ---- screen size, stored once measured (0 until then)

    public int getScreenWidth() {
        return sharedPreferences.getInt(SCREEN_WIDTH, 0);
    }

    public int getScreenHeight() {
        return sharedPreferences.getInt(SCREEN_HEIGHT, 0);
    }

    public void setScreenSize(int width, int height) {
        sharedPreferences.edit().putInt(SCREEN_WIDTH, width).putInt(SCREEN_HEIGHT, height).apply();
    }

    // ---- news filters: indexes into the news_source and news_topic arrays, 0 for all

    public int getFilterSourceNews(Boolean isDifficult) {
        return sharedPreferences.getInt(FILTER_SOURCE_NEWS + isDifficult, 0);
    }

    public void setFilterSourceNews(Boolean isDifficult, int index) {
        sharedPreferences.edit().putInt(FILTER_SOURCE_NEWS + isDifficult, index).apply();
    }

    public int getFilterTopicNews(Boolean isDifficult) {
        return sharedPreferences.getInt(FILTER_TOPIC_NEWS + isDifficult, 0);
    }

    public void setFilterTopicNews(Boolean isDifficult, int index) {
        sharedPreferences.edit().putInt(FILTER_TOPIC_NEWS + isDifficult, index).apply();
    }

    public void resetFilterNews() {
        sharedPreferences.edit()
                .putInt(FILTER_SOURCE_NEWS + true, 0)
                .putInt(FILTER_SOURCE_NEWS + false, 0)
                .putInt(FILTER_TOPIC_NEWS + true, 0)
                .putInt(FILTER_TOPIC_NEWS + false, 0)
                .apply();
    }

    // ---- in-house ads: a counter per ad

    public int getShowAppAds(String key) {
        return sharedPreferences.getInt(SHOW_APP_ADS + key, 0);
    }

    public void setShowAppAds(String key, int value) {
        sharedPreferences.edit().putInt(SHOW_APP_ADS + key, value).apply();
    }

    // ---- word review and flashcards

    /** Whether words rated "don't know" are listed. */
    public boolean getDontKnow() {
        return sharedPreferences.getBoolean(DONT_KNOW, true);
    }

    public void setDontKnow(boolean show) {
        sharedPreferences.edit().putBoolean(DONT_KNOW, show).apply();
    }

    public boolean getNotSure() {
        return sharedPreferences.getBoolean(NOT_SURE, true);
    }

    public void setNotSure(boolean show) {
        sharedPreferences.edit().putBoolean(NOT_SURE, show).apply();
    }

    public boolean getRemember() {
        return sharedPreferences.getBoolean(REMEMBER, true);
    }

    public void setRemember(boolean show) {
        sharedPreferences.edit().putBoolean(REMEMBER, show).apply();
    }

    public boolean isRandomWord() {
        return sharedPreferences.getBoolean(RANDOM_WORD, false);
    }

    public void setRandomWord(boolean random) {
        sharedPreferences.edit().putBoolean(RANDOM_WORD, random).apply();
    }

    public boolean isShowLevelWordReview(int level) {
        return sharedPreferences.getBoolean(SHOW_LEVEL_WORD_REVIEW + level, true);
    }

    public void setShowLevelWordReview(int level, boolean show) {
        sharedPreferences.edit().putBoolean(SHOW_LEVEL_WORD_REVIEW + level, show).apply();
    }

    /** The order of the levels as a JSON array; 0 stands for words without a level (searched words). */
    public String getSortLevelWordReview() {
        return sharedPreferences.getString(SORT_LEVEL_WORD_REVIEW, "[1,2,3,4,5,6,0]");
    }

    public void setSortLevelWordReview(String jsonArray) {
        sharedPreferences.edit().putString(SORT_LEVEL_WORD_REVIEW, jsonArray).apply();
    }

    /** Whether a flashcard face shows the word ("w"), its pronunciation ("p") or its meaning ("m"). */
    public boolean getFlashcardSettings(String key, boolean isFront) {
        boolean shown = !isFront || "w".equals(key);
        return sharedPreferences.getBoolean(FLASHCARD_SETTINGS + key + (isFront ? "_front" : "_back"), shown);
    }

    public void setFlashcardSettings(String key, boolean isFront, boolean show) {
        sharedPreferences.edit().putBoolean(FLASHCARD_SETTINGS + key + (isFront ? "_front" : "_back"), show).apply();
    }

    public boolean isAutoSpeakFlashCard() {
        return sharedPreferences.getBoolean(AUTO_SPEAK_FLASHCARD, false);
    }

    public void setAutoSpeakFlashCard(boolean autoSpeak) {
        sharedPreferences.edit().putBoolean(AUTO_SPEAK_FLASHCARD, autoSpeak).apply();
    }

    /** How notebooks are sorted, 0..3. */
    public int getSortingNote() {
        return sharedPreferences.getInt(SORTING_NOTE, 0);
    }

    public void setSortingNote(int sorting) {
        sharedPreferences.edit().putInt(SORTING_NOTE, sorting).apply();
    }

    /** The image search URL for a word's card; %s is the word. */
    public String getGgImagePattern() {
        return sharedPreferences.getString(GG_IMAGE_PATTERN, "https://www.google.com/search?tbm=isch&q=%s");
    }

    // ---- exams

    /** The last local id given to an exam answer; local ids count down from -2, so they never meet the server's. */
    public int getCurrentHSKId() {
        return sharedPreferences.getInt(CURRENT_HSK_ID, -1);
    }

    public void setCurrentHSKId(int id) {
        sharedPreferences.edit().putInt(CURRENT_HSK_ID, id).apply();
    }

    /** Days since the epoch in the device's time zone. */
    private static long today() {
        Calendar calendar = Calendar.getInstance();
        long offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        return (calendar.getTimeInMillis() + offset) / (24L * 60 * 60 * 1000);
    }
}
