package com.belmevex.easyspanish.util.eventbus;

public class EventSearchHelper {
    private final EventBusState stateChange;
    private final String query;

    public EventSearchHelper(EventBusState stateChange, String query) {
        this.stateChange = stateChange;
        this.query = query;
    }

    public EventBusState getStateChange() {
        return stateChange;
    }

    public String getQuery() {
        return query;
    }
}
