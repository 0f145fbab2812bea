/*
 * Stand-in for the song sentence hosts: lyrics.example gives a song's timed lyric lines with their
 * translation in the asked language_code (English when that language has none); songs.example gives the
 * vocabulary of a song: each lyric line with its translation and the words of that line found in the
 * glossary (each word once per song, with its kind and meanings). Both read data/songs.json; a song
 * without lyrics answers an empty list.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import okhttp3.HttpUrl;

final class SongsApi {
    private SongsApi() {
    }

    static void register() {
        StandInServer.route("lyrics.example", "/api/SongSentences/getListLyricsBylanguageCode", (request, url) -> {
            JsonArray data = new JsonArray();
            for (JsonElement line : lines(url)) {
                JsonArray l = line.getAsJsonArray();
                JsonObject datum = new JsonObject();
                datum.addProperty("sentence_value", l.get(2).getAsString());
                datum.addProperty("sentence_ro", "");
                datum.addProperty("sentence_vn", translation(l, url.queryParameter("language_code")));
                datum.addProperty("start_time", l.get(0).getAsString());
                datum.addProperty("end_time", l.get(1).getAsString());
                data.add(datum);
            }
            return StandInServer.json(wrap(data));
        });
        StandInServer.route("songs.example", "/api/SongSentences/getSentenceLyricVoice", (request, url) -> {
            JsonObject glossary = StandInServer.data("songs.json").getAsJsonObject().getAsJsonObject("glossary");
            Set<String> seen = new HashSet<>();
            JsonArray data = new JsonArray();
            for (JsonElement line : lines(url)) {
                JsonArray l = line.getAsJsonArray();
                JsonArray words = new JsonArray();
                for (String token : l.get(2).getAsString().toLowerCase(Locale.ROOT).split("[^\\p{L}]+")) {
                    if (!glossary.has(token) || !seen.add(token)) continue;
                    JsonObject word = glossary.getAsJsonObject(token).deepCopy();
                    word.addProperty("word", token);
                    words.add(word);
                }
                JsonObject sentence = new JsonObject();
                sentence.addProperty("sentence", l.get(2).getAsString());
                sentence.addProperty("translation", translation(l, url.queryParameter("language_code")));
                sentence.add("words", words);
                data.add(sentence);
            }
            return StandInServer.json(wrap(data));
        });
    }

    /** The song's lyric lines: [start, end, Spanish text, {language: translation}]. */
    private static JsonArray lines(HttpUrl url) throws Exception {
        JsonObject lyrics = StandInServer.data("songs.json").getAsJsonObject().getAsJsonObject("lyrics");
        String id = url.queryParameter("song_id");
        return id != null && lyrics.has(id) ? lyrics.getAsJsonArray(id) : new JsonArray();
    }

    private static String translation(JsonArray line, String language) {
        JsonObject translations = line.get(3).getAsJsonObject();
        return (translations.has(language) ? translations.get(language) : translations.get("en")).getAsString();
    }

    private static JsonObject wrap(JsonArray data) {
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }
}
