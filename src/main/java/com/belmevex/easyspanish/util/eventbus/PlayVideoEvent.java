package com.belmevex.easyspanish.util.eventbus;

/** Asks the video screens to play another video; songJson is the Gson JSON of a ListVideoObject.VideoObject. */
public class PlayVideoEvent {
    private final EventBusState stateChange;
    private final String songJson;

    public PlayVideoEvent(EventBusState stateChange, String songJson) {
        this.stateChange = stateChange;
        this.songJson = songJson;
    }

    public EventBusState getStateChange() {
        return stateChange;
    }

    public String getSongJson() {
        return songJson;
    }
}
