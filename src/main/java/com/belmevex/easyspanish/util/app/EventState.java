package com.belmevex.easyspanish.util.app;

/** Posted on EventBus as it is. */
public enum EventState {
    EVENT_SEARCHING_MODE,
    EVENT_CLICK_CAMERA,
    EVENT_CLICK_SPEECH,
    EVENT_QUERY_HSK,
    EVENT_BACK_STACK_HOME,
    EVENT_REFRESH_SEARCH,
    LOGIN,
    LOGOUT
}
