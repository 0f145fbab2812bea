/*
 * Counts translations per news item on a background thread and reports the counts to a listener
 * through the caller's handler. queueNumberTranslate turns a news list into a JSON array of parent
 * ids, stores it in mRequestMap under a caller token, and posts the token to this thread's looper.
 * handleRequest then fetches translations over HTTP, falls back to the offline database or updates
 * it, and adds one to numberTransMap for each translation's news id. handleCompletion runs on the
 * response handler: it drops results for a token that was requeued with other ids, and otherwise
 * gives the listener a snapshot of the counts. Requests queued before the looper is prepared are
 * stored but not dispatched.
 */
package com.belmevex.easyspanish.util.news;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.belmevex.easyspanish.database.NewsOfflineDB;
import com.belmevex.easyspanish.model.news.News;
import com.belmevex.easyspanish.model.news.translation.NewsTranslation;
import com.belmevex.easyspanish.model.user.User;
import com.belmevex.easyspanish.util.app.MyHandlerMessage;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HandlerThreadGetNumTranslate<T> extends HandlerThread {
    private static final String TAG = HandlerThreadGetNumTranslate.class.getSimpleName();
    private static final int MESSAGE_GET_NUM_TRANSLATE = 333;
    /**
     * Holds the latest JSON id list for each token. The caller writes it, the looper thread reads
     * it and the response thread removes it, so it needs a concurrent map. A newer queue call for
     * the same token overwrites the older list.
     */
    private final ConcurrentMap<T, String> mRequestMap = new ConcurrentHashMap<>();
    /**
     * Holds the accumulated translation count per news id. It is guarded by synchronizing on the
     * map itself, because the looper thread writes it while other threads read or clear it. Counts
     * keep growing across requests until clearNumTransMap runs.
     */
    private final HashMap<String, Integer> numberTransMap = new HashMap<>();

    private Handler mRequestHandler;
    private final Handler mResponseHandler;
    private final PreferenceHelper preferenceHelper;

    private HandlerGetNumTransListener<T> mHanderListener;

    public HandlerThreadGetNumTranslate(Handler responseHandler, Context context) {
        super(TAG);
        mResponseHandler = responseHandler;
        preferenceHelper = new PreferenceHelper(context, "eup.mobi.spanishnews");
    }

    @Override
    protected void onLooperPrepared() {
        // The request handler exists only once the looper is ready. Until then
        // queueNumberTranslate skips dispatch, and clearQueue depends on this having run.
        mRequestHandler = new MyHandlerMessage(message -> {
            if (message.what == MESSAGE_GET_NUM_TRANSLATE) {
                handleRequest((T) message.obj);
            }
        });
    }

    public void queueNumberTranslate(T token, ArrayList<News> newsList) {
        // A null or empty list cancels any pending id list for the token, so a message already
        // queued for it finds nothing and returns.
        if (newsList == null || newsList.isEmpty()) {
            mRequestMap.remove(token);
        } else {
            boolean isHaved = false;
            List<String> newsIdList = new ArrayList<>();

            for (News news : newsList) {
                String id = news.getIdParent();
                newsIdList.add(id);
                synchronized (numberTransMap) {
                    // If any id in the list already has a count, the network fetch is skipped and
                    // the existing counts are delivered at once.
                    if (numberTransMap.containsKey(id)
                            && numberTransMap.get(id) != null) {
                        isHaved = true;
                    }
                }
            }

            String newsIdListString = new Gson().toJson(newsIdList);
            if (isHaved) {
                handleCompletion(token, newsIdListString);
            } else {
                // The list is stored before the message is sent so that handleRequest, reading the
                // map on the looper thread, finds it. A message sent earlier for the same token
                // will also pick up this newest list.
                mRequestMap.put(token, newsIdListString);
                if (mRequestHandler != null) {
                    mRequestHandler
                            .obtainMessage(MESSAGE_GET_NUM_TRANSLATE, token)
                            .sendToTarget();
                }
            }
        }
    }

    private void handleRequest(final T token) {
        if (token == null) return;

        final String newsIdListString = mRequestMap.get(token);
        if (newsIdListString == null) return;

        User user = preferenceHelper.getUserData();
        // Without a stored user or remember token, the Authorization header is sent empty.
        String rememberToken = user != null && user.getRememberToken() != null ? user.getRememberToken() : "";

        ArrayList<NewsTranslation> newsTranslationList = new ArrayList<>();
        // An empty id array needs no lookup, so nothing is fetched and the listener is not called.
        if (!newsIdListString.equals("[]")) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .build();

            Request request = new Request.Builder()
                    .url(String.format("https://api.newsapp.example/api/translate?news_id=%s&country=%s", newsIdListString, preferenceHelper.getCurrentLanguageCode()))
                    .addHeader("Authorization", rememberToken)
                    .build();

            // Network, parse and body failures are swallowed and leave the list empty, which sends
            // control to the offline database below.
            try {
                Response response = client.newCall(request).execute();
                if (response.isSuccessful() && response.body() != null) {
                    String json = response.body().string();
                    // A null parse result, as for a body that is JSON null, becomes an empty list
                    // so the checks below can run.
                    newsTranslationList = new Gson().fromJson(json, new TypeToken<List<NewsTranslation>>() {
                    }.getType());
                    if (newsTranslationList == null) {
                        newsTranslationList = new ArrayList<>();
                    }
                } else if (response.body() != null) {
                    response.body().close();
                }
            } catch (IOException | JsonSyntaxException | IllegalStateException e) {
            }

            // If can't get any translations, read from Offline database
            if (newsTranslationList.isEmpty()) {
                newsTranslationList.addAll(NewsOfflineDB.getTranslationOfflineById(newsIdListString, preferenceHelper.getCurrentLanguageCode()));
            } else {
                // If have translation(s), then save them to database
                NewsOfflineDB.saveNewsTranslation(newsIdListString, preferenceHelper.getCurrentLanguageCode(), newsTranslationList);
            }

            // When neither the server nor the offline store has translations, no completion is
            // posted and the token's entry stays in mRequestMap.
            if (!newsTranslationList.isEmpty()) {
                synchronized (numberTransMap) {
                    for (NewsTranslation translation : newsTranslationList) {
                        // Each translation adds one to its news id. For example, two translations
                        // for id a and one for b give a=2 and b=1, added on top of any counts from
                        // earlier requests.
                        String id = translation.getNewsId();
                        if (numberTransMap.containsKey(id) && numberTransMap.get(id) != null) {
                            int count = numberTransMap.get(id);
                            count++;
                            numberTransMap.put(id, count);
                        } else {
                            numberTransMap.put(id, 1);
                        }
                    }
                }

                handleCompletion(token, newsIdListString);
            }
        }
    }

    private void handleCompletion(T token, String newsIdListString) {
        mResponseHandler.post(() -> {
            String existString = mRequestMap.get(token);
            // A different stored list means the token was requeued with other news after this work
            // began, so this result is stale and is dropped. A missing entry still delivers.
            if (existString != null && !existString.equals(newsIdListString)) {
                return;
            }
            mRequestMap.remove(token);
            // The listener gets a copy, as the looper thread goes on counting into numberTransMap.
            synchronized (numberTransMap) {
                // The listener must be set before any completion runs, since it is called without
                // a null check.
                mHanderListener.onSuccess(token, new HashMap<>(numberTransMap));
            }
        });
    }

    /**
     * Resets all counts, so the next queue call for any list fetches again instead of taking the
     * shortcut.
     */
    public void clearNumTransMap() {
        synchronized (numberTransMap) {
            numberTransMap.clear();
        }
    }

    public void clearQueue() {
        // Removes only requests the looper has not yet picked up; their id lists stay in
        // mRequestMap.
        mRequestHandler.removeMessages(MESSAGE_GET_NUM_TRANSLATE);
    }

    public interface HandlerGetNumTransListener<T> {
        void onSuccess(T token, HashMap<String, Integer> numberTransMap);
    }

    public void setHandlerGetNumTransListener(HandlerGetNumTransListener<T> handlerGetNumTransListener) {
        mHanderListener = handlerGetNumTransListener;
    }
}
