/*
 * Holds a word, its favorite flag and the EventBusState that changed; all three are final fields
 * set once by the constructor and only read afterward.
 */
package com.belmevex.easyspanish.util.eventbus;

public class EventFavoriteHelper {
    private final EventBusState stateChange;
    private final String word;
    private final boolean isFavorite;

    public EventFavoriteHelper(EventBusState stateChange, String word, boolean isFavorite) {
        this.stateChange = stateChange;
        this.word = word;
        this.isFavorite = isFavorite;
    }

    public EventBusState getStateChange() {
        return stateChange;
    }

    public String getWord() {
        return word;
    }

    public boolean isFavorite() {
        return isFavorite;
    }
}
