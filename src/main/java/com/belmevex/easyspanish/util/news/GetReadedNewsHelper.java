/*
 * Follows the AsyncTask pattern for loading read news. The pre callback runs on the main thread,
 * doInBackground returns a new empty list, and the post callback receives that list on the main
 * thread. The premium flag and the network state are stored when the task is built. Both callbacks
 * are called without null checks, so callers must pass non-null ones.
 */
package com.belmevex.easyspanish.util.news;

import android.content.Context;
import android.os.AsyncTask;

import com.belmevex.easyspanish.listener.FavoriteNewsCallback;
import com.belmevex.easyspanish.listener.VoidCallback;
import com.belmevex.easyspanish.model.favorite_history.FavoriteNews;
import com.belmevex.easyspanish.util.app.NetworkHelper;

import java.util.ArrayList;

public class GetReadedNewsHelper extends AsyncTask<Integer, Void, ArrayList<FavoriteNews>> {
    private FavoriteNewsCallback onPostExecute;
    private VoidCallback onPreExecute;
    private boolean isOnline, isPremium;

    public GetReadedNewsHelper(Context context, boolean isPremium, VoidCallback onPreExecute, FavoriteNewsCallback onPostExecute) {
        this.onPostExecute = onPostExecute;
        this.onPreExecute = onPreExecute;
        this.isPremium = isPremium;
        // The network state is sampled once, when the task is constructed, not when it runs.
        isOnline = NetworkHelper.isNetWork(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        onPreExecute.execute();
    }

    @Override
    protected ArrayList<FavoriteNews> doInBackground(Integer... integers) {
        ArrayList<FavoriteNews> newsArrayList = new ArrayList<>();
        // The result is always a fresh, empty list.
        return newsArrayList;
    }

    @Override
    protected void onPostExecute(ArrayList<FavoriteNews> favoriteNewsArrayList) {
        super.onPostExecute(favoriteNewsArrayList);
        onPostExecute.execute(favoriteNewsArrayList);
    }
}
