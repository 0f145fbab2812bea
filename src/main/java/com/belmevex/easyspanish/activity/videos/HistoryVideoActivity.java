package com.belmevex.easyspanish.activity.videos;

import android.os.AsyncTask;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.listener.ListVideoDBCallback;
import com.belmevex.easyspanish.videos.GetListHistoryVideoHelper;

/** All watched videos, latest first: the favourite screen over the history. */
public class HistoryVideoActivity extends FavoriteVideoActivity {

    @Override
    int titleOfList() {
        return R.string.history_videos;
    }

    @Override
    void loadVideos(ListVideoDBCallback callback) {
        new GetListHistoryVideoHelper(null, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
