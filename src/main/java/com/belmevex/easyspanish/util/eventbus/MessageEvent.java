package com.belmevex.easyspanish.util.eventbus;

import com.belmevex.easyspanish.util.app.EventState;

public class MessageEvent {
    private final EventState state;
    private final String message;

    public MessageEvent(EventState state, String message) {
        this.state = state;
        this.message = message;
    }

    public EventState getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }
}
