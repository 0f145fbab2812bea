/*
 * Stand-in for the level word lists of the Spanish API host (api-spanish.company.example/api/words/level): the
 * words of a DELE level (1..6) from data/level_words.json, with the meaning in the asked language (English
 * when it has none), paged by limit and skip.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

final class LevelWordsApi {
    private LevelWordsApi() {
    }

    static void register() {
        StandInServer.route("api-spanish.company.example", "/api/words/level", (request, url) -> {
            JsonElement words = StandInServer.data("level_words.json").getAsJsonObject().get(url.queryParameter("level"));
            if (words == null) return new MockResponse().setResponseCode(404);
            String language = url.queryParameter("language");
            int skip = StandInServer.intParam(url, "skip", 0);
            int limit = StandInServer.intParam(url, "limit", 50);
            JsonArray page = new JsonArray();
            JsonArray all = words.getAsJsonArray();
            for (int i = skip; i < Math.min(all.size(), skip + limit); i++) {
                JsonObject word = all.get(i).getAsJsonObject().deepCopy();
                JsonObject means = word.remove("mean").getAsJsonObject();
                word.add("mean", means.has(language) ? means.get(language) : means.get("en"));
                page.add(word);
            }
            return StandInServer.json(page);
        });
    }
}
