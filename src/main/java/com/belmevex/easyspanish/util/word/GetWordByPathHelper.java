/*
 * Turns the recorded strokes into the handwriting request JSON, posts it, and reads the candidate
 * list from the reply. Each stroke becomes three parallel arrays of x, y and time values, and the
 * canvas size sets the writing area. The returned list is never null: a failed request, an error
 * reply or an unexpected shape all give an empty list.
 */
package com.belmevex.easyspanish.util.word;

import android.os.AsyncTask;

import com.belmevex.easyspanish.listener.ListStringCallback;
import com.belmevex.easyspanish.view.handwrite.Ink;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The words handwritten strokes may spell, from Google's handwriting recognition (execute(width, height) of
 * the canvas); the candidates, best first, reach the callback on the main thread (none when it failed).
 */
public class GetWordByPathHelper extends AsyncTask<Integer, Void, List<String>> {
    private static final String URL = "https://inputtools.google.com/request?ime=handwriting&app=mobilesearch&cs=1&oe=UTF-8";
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * The stroke list is read on the background thread, so callers must not change it while the
     * task runs.
     */
    private final List<Ink> inkList;
    private final ListStringCallback callback;

    public GetWordByPathHelper(List<Ink> inkList, ListStringCallback callback) {
        this.inkList = inkList;
        this.callback = callback;
    }

    @Override
    protected List<String> doInBackground(Integer... size) {
        List<String> words = new ArrayList<>();
        JsonObject guide = new JsonObject();
        guide.addProperty("writing_area_width", size[0]);
        guide.addProperty("writing_area_height", size[1]);
        JsonArray ink = new JsonArray();
        for (Ink stroke : inkList) {
            JsonArray xs = new JsonArray(), ys = new JsonArray(), times = new JsonArray();
            // stroke.size() bounds all three value lists, so each of them must hold at least that
            // many entries.
            for (int i = 0; i < stroke.size(); i++) {
                xs.add(stroke.getXs().get(i));
                ys.add(stroke.getYs().get(i));
                times.add(stroke.getTimes().get(i));
            }
            JsonArray points = new JsonArray();
            points.add(xs);
            points.add(ys);
            points.add(times);
            ink.add(points);
        }
        JsonObject request = new JsonObject();
        request.add("writing_guide", guide);
        request.add("ink", ink);
        // The recognition language is fixed to Spanish.
        request.addProperty("language", "es");
        JsonArray requests = new JsonArray();
        requests.add(request);
        JsonObject body = new JsonObject();
        // Final body:
        // {"options":"enable_pre_space","requests":[{"writing_guide":{…},"ink":[[xs,ys,times],…],"language":"es"}]}.
        body.addProperty("options", "enable_pre_space");
        body.add("requests", requests);
        Request post = new Request.Builder().url(URL)
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), body.toString())).build();
        try (Response response = client.newCall(post).execute()) {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) return words;
            // ["SUCCESS", [[id, [candidates…], …]]]
            JsonArray answer = JsonParser.parseString(responseBody.string()).getAsJsonArray();
            if (!"SUCCESS".equals(answer.get(0).getAsString())) return words;
            // Reads the candidates at answer[1][0][1]. Example:
            // ["SUCCESS",[["id",["hola","bola"]]]] yields hola, then bola.
            answer.get(1).getAsJsonArray().get(0).getAsJsonArray().get(1).getAsJsonArray()
                    .forEach(candidate -> words.add(candidate.getAsString()));
        } catch (IOException | JsonParseException | IllegalStateException | IndexOutOfBoundsException e) {
            // Clearing is needed because a shape error can be thrown after some candidates were
            // already added, and a partial list must not be returned.
            words.clear();
        }
        return words;
    }

    @Override
    protected void onPostExecute(List<String> words) {
        callback.execute(words);
    }
}
