/*
 * Stand-in for the news host (api.newsapp.example) from data/news.json: the easy or normal news list, newest
 * first, paged by the request's page (from 1) and limit; the same list filtered by paper (source) and topic code
 * (tag), or searched by a word of the title or description; one article by its id; and the users' translations
 * of a list of news ids (a JSON array) into one language (country).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.Normalizer;
import java.util.Locale;
import java.util.function.Predicate;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

final class NewsApi {
    private NewsApi() {
    }

    static void register() {
        StandInServer.route("api.newsapp.example", "/api/news", (request, url) -> {
            JsonArray news = StandInServer.data("news.json").getAsJsonObject().getAsJsonArray("news");
            String last = url.pathSegments().get(url.pathSize() - 1);
            if (url.pathSize() == 3 && !last.equals("filter") && !last.equals("search")) {
                for (JsonElement item : news) {
                    if (item.getAsJsonObject().get("id").getAsString().equals(last)) return StandInServer.json(item);
                }
                return new MockResponse().setResponseCode(404);
            }
            String type = url.queryParameter("type");
            String paper = url.queryParameter("paper");
            String topic = url.queryParameter("topic");
            String query = url.queryParameter("q");
            return StandInServer.json(page(news, url, value ->
                    (type == null || type.equals(text(value, "kind")))
                            && (paper == null || paper.equalsIgnoreCase(text(value, "source")))
                            && (topic == null || topic.equalsIgnoreCase(text(value, "tag")))
                            && (query == null || plain(text(value, "title") + " " + text(value, "desc")).contains(plain(query.trim())))));
        });
        StandInServer.route("api.newsapp.example", "/api/translate", (request, url) -> {
            JsonArray ids = JsonParser.parseString(url.queryParameter("news_id")).getAsJsonArray();
            String country = url.queryParameter("country");
            JsonArray found = new JsonArray();
            for (JsonElement element : StandInServer.data("news.json").getAsJsonObject().getAsJsonArray("translations")) {
                JsonObject translation = element.getAsJsonObject();
                if (ids.contains(translation.get("news_id")) && translation.get("country").getAsString().equals(country)) {
                    found.add(translation);
                }
            }
            return StandInServer.json(found);
        });
    }

    private static JsonArray page(JsonArray news, HttpUrl url, Predicate<JsonObject> keep) {
        int limit = StandInServer.intParam(url, "limit", 10);
        int skip = (StandInServer.intParam(url, "page", 1) - 1) * limit;
        JsonArray page = new JsonArray();
        for (JsonElement item : news) {
            if (!keep.test(item.getAsJsonObject().getAsJsonObject("value"))) continue;
            if (skip-- > 0) continue;
            if (page.size() == limit) break;
            page.add(item);
        }
        return page;
    }

    private static String text(JsonObject value, String name) {
        JsonElement element = value.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static String plain(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
}
