/*
 * Lists the audio files in a folder on a background thread and turns them into AudioItems for the
 * callback. Every regular file whose name does not contain "EASY_GERMAN" becomes an item. Its name
 * without ".mp3" is looked up as a news id in NewsOfflineDB to fill the image and title. When no
 * news matches, the image is empty and the id becomes the title.
 */
package com.belmevex.easyspanish.util.news;

import android.os.AsyncTask;

import com.belmevex.easyspanish.database.NewsOfflineDB;
import com.belmevex.easyspanish.listener.ListAudioCallback;
import com.belmevex.easyspanish.model.news.AudioItem;
import com.belmevex.easyspanish.model.news.News;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GetListAudioHelper extends AsyncTask<String, Void, List<AudioItem>> {
    private final ListAudioCallback listAudioCallback;

    public GetListAudioHelper(ListAudioCallback listAudioCallback) {
        this.listAudioCallback = listAudioCallback;
    }

    @Override
    protected List<AudioItem> doInBackground(String... strings) {
        List<AudioItem> listAudio = new ArrayList<>();
        File audioFolder = new File(strings[0]);
        File[] files = audioFolder.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, which gives
        // an empty list.
        if (files == null) return listAudio;
        for (File file : files) {
            if (!file.isDirectory() && !file.getName().contains("EASY_GERMAN")) {
                //Với file audio đã xong
                AudioItem audioItem = new AudioItem();
                audioItem.setPath(file.getAbsolutePath());
                // For example "abc123.mp3" becomes "abc123"; replace removes every ".mp3" in the
                // name, not just a trailing one.
                String newsId = file.getName().replace(".mp3", "");
                News news = NewsOfflineDB.loadNewsById(newsId);
                if (news != null) {
                    audioItem.setImage(news.getValue().getImage());
                    audioItem.setTitle(news.getValue().getTitle());
                } else {
                    audioItem.setImage("");
                    audioItem.setTitle(newsId);
                }
                listAudio.add(audioItem);
            }
        }
        return listAudio;
    }

    @Override
    protected void onPostExecute(List<AudioItem> audioItems) {
        super.onPostExecute(audioItems);
        // The callback is called without a null check, so the constructor must receive a non-null
        // one.
        listAudioCallback.execute(audioItems);
    }
}
