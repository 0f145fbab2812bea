package com.belmevex.easyspanish.util.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.belmevex.easyspanish.listener.StringCallback;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A picture for a word from a web image search.
 */
public class GetGoogleImageHelper {
    private static final Pattern IMAGE = Pattern.compile("<img[^>]*\\ssrc=\"(https?://[^\"]+)\"");
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Searches the word with the URL pattern (%s is the word) and hands the address of the first
     * picture of the result page to onUrl on the main thread; "" when there is none.
     */
    public static void setImageInCard(StringCallback onUrl, String word, String pattern) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            String url = "";
            try {
                Request request = new Request.Builder().url(String.format(pattern, URLEncoder.encode(word, "UTF-8"))).build();
                try (Response response = client.newCall(request).execute()) {
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        Matcher matcher = IMAGE.matcher(body.string());
                        if (matcher.find()) url = matcher.group(1).replace("&amp;", "&");
                    }
                }
            } catch (IOException | IllegalArgumentException ignored) {
            }
            String result = url;
            mainHandler.post(() -> onUrl.execute(result));
        });
    }

    /** A picture found after its screen was destroyed, e.g. by a rotation, is not shown. */
    public static void showImage(ImageView imageView, String url) {
        if (url == null || url.isEmpty()) return;
        if (imageView.getContext() instanceof Activity && ((Activity) imageView.getContext()).isDestroyed()) return;
        Glide.with(imageView).load(url).into(imageView);
    }
}
