package com.belmevex.easyspanish.util.word;

import com.belmevex.easyspanish.model.word.GoogleTranslateJSONObjectKT;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Google's translation of a text (translate_a/single), fetched on the calling thread.
 */
public class GetGoogleTranslateHelper {
    private static final String URL = "https://translate.google.com/translate_a/single?client=gtx&dt=t&dj=1";
    private static final OkHttpClient client = new OkHttpClient();

    /** The translation of text from one language code to another; null when it could not be had. */
    public static String getSentencesTrans(String from, String to, String text) {
        HttpUrl url = HttpUrl.get(URL).newBuilder().addQueryParameter("sl", from).addQueryParameter("tl", to)
                .addQueryParameter("q", text).build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) return null;
            GoogleTranslateJSONObjectKT result = new Gson().fromJson(body.string(), GoogleTranslateJSONObjectKT.class);
            return result == null ? null : result.getAllMeaning(true);
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }
}
