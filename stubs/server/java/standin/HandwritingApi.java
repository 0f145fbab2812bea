/*
 * Stand-in for Google's handwriting recognition (inputtools.google.com/request?ime=handwriting). No
 * recogniser is rebuilt here: it reads the strokes of the request and, taking each stroke for one letter,
 * proposes the words of the dictionaries (data/dictionaries.json) with that many letters, in the answer's
 * ["SUCCESS", [[id, [candidates]]]] shape.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.TreeSet;

final class HandwritingApi {
    private HandwritingApi() {
    }

    static void register() {
        StandInServer.route("inputtools.google.com", "/request", (request, url) -> {
            JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
            int strokes = body.getAsJsonArray("requests").get(0).getAsJsonObject().getAsJsonArray("ink").size();
            TreeSet<String> words = new TreeSet<>();
            for (JsonElement row : DictionaryApi.database("esen").getAsJsonArray("word")) {
                String word = row.getAsJsonObject().get("word").getAsString();
                if (word.length() == strokes) words.add(word);
            }
            JsonArray candidates = new JsonArray();
            words.forEach(candidates::add);
            JsonArray result = new JsonArray();
            result.add("stand-in");
            result.add(candidates);
            JsonArray results = new JsonArray();
            results.add(result);
            JsonArray answer = new JsonArray();
            answer.add("SUCCESS");
            answer.add(results);
            return StandInServer.json(answer);
        });
    }
}
