package com.belmevex.easyspanish.util.eventbus;

public class EventSettingsHelper {
    private final EventBusState stateChange;

    public EventSettingsHelper(EventBusState stateChange) {
        this.stateChange = stateChange;
    }

    public EventBusState getStateChange() {
        return stateChange;
    }
}
