package com.belmevex.easyspanish.google.admob;

/** EventBus event about ads, e.g. REMOVE_ADS once the user is premium. */
public class AdsHelper {
    public enum State {
        REMOVE_ADS
    }

    private final State state;

    public AdsHelper(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }
}
