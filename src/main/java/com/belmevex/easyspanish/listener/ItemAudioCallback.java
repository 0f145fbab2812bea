package com.belmevex.easyspanish.listener;

public interface ItemAudioCallback {
    void onItemClick(String path, int position);

    /** nextPath is the audio to play next ("" when none); isReloadAll asks for the whole list again. */
    void onItemDeleted(String nextPath, boolean isReloadAll);
}
