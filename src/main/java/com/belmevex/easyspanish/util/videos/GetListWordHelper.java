/*
 * Turns a vocabulary JSON response into one flat list for a multi-type adapter. For each entry of
 * "data" it adds a sentence row, then one word row per word of that sentence. Callbacks run on the
 * main thread, before and after the background fetch. A missing field, a wrong JSON shape, a
 * network error or a non-2xx status makes the whole result null, never a partial list.
 */
package com.belmevex.easyspanish.util.videos;

import android.content.Context;
import android.os.AsyncTask;

import com.belmevex.easyspanish.listener.ListWordCallBack;
import com.belmevex.easyspanish.listener.VoidCallback;
import com.belmevex.easyspanish.model.videos.VocabularyVideoObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a song's vocabulary (params: url, the user's language code) and flattens it into rows:
 * each lyric line followed by its words, a word's meaning in the user's language or else in
 * English. Null means the request failed.
 */
public class GetListWordHelper extends AsyncTask<String, Void, List<MultiItemEntity>> {
    private final VoidCallback onPreExecute;
    private final ListWordCallBack onPostExecute;
    private final OkHttpClient client = new OkHttpClient();

    public GetListWordHelper(Context context, VoidCallback onPreExecute, ListWordCallBack onPostExecute) {
        this.onPreExecute = onPreExecute;
        this.onPostExecute = onPostExecute;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        onPreExecute.execute();
    }

    @Override
    protected List<MultiItemEntity> doInBackground(String... strings) {
        // Falls back to English when execute was given only the URL.
        String language = strings.length > 1 ? strings[1] : "en";
        List<MultiItemEntity> items = new ArrayList<>();
        try {
            Request request = new Request.Builder().url(strings[0]).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) return null;
                JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
                // Expected shape: {"data": [{"sentence", "translation", "words": [{"word", "kind",
                // "means": {code: text}}]}]}.
                for (JsonElement element : body.getAsJsonArray("data")) {
                    JsonObject sentence = element.getAsJsonObject();
                    // Sentence rows have no kind, so the third argument is null, and the
                    // translation goes in the meaning slot.
                    items.add(new VocabularyVideoObject(VocabularyVideoObject.TYPE_SENTENCE,
                            sentence.get("sentence").getAsString(), null, sentence.get("translation").getAsString()));
                    for (JsonElement w : sentence.getAsJsonArray("words")) {
                        JsonObject word = w.getAsJsonObject();
                        JsonObject means = word.getAsJsonObject("means");
                        // Uses "en" when the user's code is absent, and an empty meaning when
                        // neither key exists. Example: means {"en":"house"} with language "fr"
                        // gives "house".
                        JsonElement mean = means.has(language) ? means.get(language) : means.get("en");
                        items.add(new VocabularyVideoObject(VocabularyVideoObject.TYPE_WORD, word.get("word").getAsString(),
                                word.get("kind").getAsString(), mean == null ? "" : mean.getAsString()));
                    }
                }
            }
        } catch (IOException | IllegalArgumentException | IllegalStateException | NullPointerException | JsonParseException e) {
            e.printStackTrace();
            return null;
        }
        return items;
    }

    @Override
    protected void onPostExecute(List<MultiItemEntity> items) {
        super.onPostExecute(items);
        onPostExecute.execute(items);
    }
}
