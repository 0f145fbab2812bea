package com.belmevex.easyspanish.util.eventbus;

/** What changed, carried by the EventBus events of this package. */
public enum EventBusState {
    // settings
    NIGHT_MODE,
    CHANGED_LANGUAGE,
    FONT_SIZE,
    CHARACTER_SPACING,
    LEARNING_MODE,
    UNDERLINE_HIGHLIGHT,
    RUBY_EVENT,
    AUTO_SCROLL,
    SELECTED_VOICE,
    NOTIFICATION,
    TOTAL_NEWS,
    USER_PROFILE,
    DOWNLOADED_AUDIO,
    // premium and billing
    UPGRADE_PREMIUM,
    RESTORE_PURCHASE,
    RESTORE_SUCCESS,
    RESTORE_FAILED,
    PURCHASE_SUCCESS,
    SIGNATURE_UNAVAILABLE,
    // search, words and videos
    QUERY_CHANGE,
    FAVORITE_FLASHCARD,
    SORT_WORD_REVIEW_LEVEL,
    SORT_WORD_REVIEW_RANDOM,
    PLAY_VIDEO
}
