package com.belmevex.easyspanish.util.language;

import android.content.Context;

import androidx.core.text.HtmlCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.Map;

public class StringHelper {

    /**
     * The text of an HTML fragment, tags removed and entities decoded.
     */
    public static String html2String(String html) {
        if (html == null) return "";
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
    }

    public static String getStringFromAsset(Context context, String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * A translation's content is a JSON object from sentence index to translated sentence, e.g.
     * {"0": "Hello.", "1": "Bye."}. Keys that are not numbers are skipped; content that is not
     * such an object gives an empty map.
     */
    public static HashMap<Integer, String> getContentTranslate(String content) {
        HashMap<Integer, String> map = new HashMap<>();
        if (content == null) return map;
        try {
            JsonElement element = JsonParser.parseString(content);
            if (!element.isJsonObject()) return map;
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                try {
                    JsonElement value = entry.getValue();
                    map.put(Integer.parseInt(entry.getKey().trim()), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                } catch (NumberFormatException ignored) {
                }
            }
        } catch (RuntimeException ignored) {
        }
        return map;
    }

    /**
     * The text without accents: "Señoría" gives "Senoria".
     */
    public static String removeAccent(String text) {
        if (text == null) return "";
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    /**
     * Milliseconds of a time written as [[hh:]mm:]ss[.fff] (a comma may stand for the dot), e.g.
     * "01:02.5" gives 62500. Text that is no such time gives 0.
     */
    public static int convertStringToMilisecond(String time) {
        if (time == null) return 0;
        String[] parts = time.trim().replace(',', '.').split(":");
        double seconds = 0;
        try {
            for (String part : parts) {
                seconds = seconds * 60 + Double.parseDouble(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return (int) Math.round(seconds * 1000);
    }
}
