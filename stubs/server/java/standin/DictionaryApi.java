/*
 * Stand-in for the online dictionary host (dictionary.company.example/api/search) and for Google translate's
 * translate_a/single: both answer from the same tables as the offline dictionaries (data/dictionaries.json,
 * one database per language: word, example, grammar). A search finds words (by the Spanish word, or by a
 * meaning when mode=1), word suggestions (words starting with the query), examples and grammar points, pages
 * them by limit/offset and answers the app's WordOnlineData, ExampleOnlineData and GrammarOnlineData shapes,
 * with each meaning's example ids replaced by the examples. The translation puts each word of the text through
 * the dictionary of the two languages (first meaning) and leaves unknown words as they are.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;

final class DictionaryApi {
    private DictionaryApi() {
    }

    static void register() {
        StandInServer.route("dictionary.company.example", "/api/search", (request, url) -> {
            JsonObject db = database(url.queryParameter("dict"));
            String query = lower(url.queryParameter("query"));
            boolean byMeaning = "1".equals(url.queryParameter("mode"));
            String type = String.valueOf(url.queryParameter("type"));
            List<JsonObject> found = new ArrayList<>();
            if (db != null && !query.isEmpty()) {
                for (JsonElement row : db.getAsJsonArray(type.equals("example") ? "example" : type.equals("grammar") ? "grammar" : "word")) {
                    JsonObject item = expand(row.getAsJsonObject(), db);
                    if (matches(type, item, query, byMeaning)) found.add(item);
                }
            }
            if (type.equals("word") && !byMeaning) {
                found.sort(Comparator.comparingInt(w -> rank(lower(w.get("word").getAsString()), query)));
            } else if (type.equals("suggest")) {
                found.sort(Comparator.comparingInt(w -> w.get("word").getAsString().length()));
            }
            JsonArray page = page(found, url);
            JsonObject body = new JsonObject();
            if (!type.equals("example")) body.addProperty("found", page.size() > 0);
            if (type.equals("grammar")) body.addProperty("key", url.queryParameter("query"));
            body.add("result", page);
            return StandInServer.json(body);
        });
        StandInServer.route("translate.google.com", "/translate_a/single", (request, url) -> {
            String from = url.queryParameter("sl");
            String to = url.queryParameter("tl");
            String text = String.valueOf(url.queryParameter("q"));
            JsonObject db = database(dbOf("es".equals(from) ? to : from));
            StringBuilder trans = new StringBuilder();
            for (String token : text.split("(?<=\\s)|(?=\\s)")) {
                String bare = token.replaceAll("[^\\p{L}\\p{N}]", "");
                String translated = bare.isEmpty() || db == null ? null : translate(db, lower(bare), "es".equals(from));
                trans.append(translated == null ? token : token.replace(bare, translated));
            }
            JsonObject sentence = new JsonObject();
            sentence.addProperty("trans", trans.toString());
            sentence.addProperty("orig", text);
            JsonArray sentences = new JsonArray();
            sentences.add(sentence);
            JsonObject body = new JsonObject();
            body.add("sentences", sentences);
            body.addProperty("src", from);
            return StandInServer.json(body);
        });
    }

    /** The dictionary database of a name like "esen" (or "esen.db"); null when there is none. */
    static JsonObject database(String name) throws Exception {
        if (name == null) return null;
        JsonElement db = StandInServer.data("dictionaries.json").getAsJsonObject().get(name.replace(".db", "") + ".db");
        return db == null ? null : db.getAsJsonObject();
    }

    /** A row with its JSON text columns parsed, and each meaning's example ids replaced by the examples. */
    private static JsonObject expand(JsonObject row, JsonObject db) {
        JsonObject item = row.deepCopy();
        for (String column : new String[]{"contents", "snym", "family", "conjugation", "tag"}) {
            if (item.has(column) && item.get(column).isJsonPrimitive()) {
                item.add(column, JsonParser.parseString(item.get(column).getAsString()));
            }
        }
        if (item.has("word")) {
            for (JsonObject mean : means(item)) {
                JsonArray examples = new JsonArray();
                for (JsonElement id : mean.has("examples") ? mean.getAsJsonArray("examples") : new JsonArray()) {
                    for (JsonElement example : db.getAsJsonArray("example")) {
                        if (example.getAsJsonObject().get("id").getAsInt() == id.getAsInt()) examples.add(example);
                    }
                }
                mean.add("examples", examples);
            }
        }
        return item;
    }

    private static List<JsonObject> means(JsonObject word) {
        List<JsonObject> means = new ArrayList<>();
        for (JsonElement content : word.getAsJsonArray("contents")) {
            JsonObject object = content.getAsJsonObject();
            if (object.has("means")) object.getAsJsonArray("means").forEach(m -> means.add(m.getAsJsonObject()));
        }
        return means;
    }

    private static boolean matches(String type, JsonObject item, String query, boolean byMeaning) {
        switch (type) {
            case "example":
                return lower(item.get(byMeaning ? "m" : "e").getAsString()).contains(query);
            case "grammar":
                return lower(item.get("title").getAsString()).contains(query) || lower(item.get("contents").toString()).contains(query);
            default:
                if (byMeaning) {
                    for (JsonObject mean : means(item)) {
                        if (mean.has("mean") && lower(mean.get("mean").getAsString()).contains(query)) return true;
                    }
                    return false;
                }
                String word = lower(item.get("word").getAsString());
                return type.equals("suggest") ? word.startsWith(query) : word.contains(query);
        }
    }

    /** The exact word first, then the words starting with the query, then the others. */
    private static int rank(String word, String query) {
        return word.equals(query) ? 0 : word.startsWith(query) ? 1 : 2;
    }

    private static JsonArray page(List<JsonObject> found, HttpUrl url) {
        int offset = StandInServer.intParam(url, "offset", 0);
        int limit = StandInServer.intParam(url, "limit", 20);
        JsonArray page = new JsonArray();
        for (int i = offset; i < found.size() && i < offset + limit; i++) page.add(found.get(i));
        return page;
    }

    /** From Spanish: the first meaning of the word; to Spanish: the word one of whose meanings is the word. */
    private static String translate(JsonObject db, String word, boolean fromSpanish) {
        for (JsonElement row : db.getAsJsonArray("word")) {
            JsonObject item = expand(row.getAsJsonObject(), db);
            for (JsonObject mean : means(item)) {
                String[] parts = mean.get("mean").getAsString().split(";");
                if (fromSpanish && lower(item.get("word").getAsString()).equals(word)) return parts[0].trim();
                for (String part : parts) {
                    if (!fromSpanish && lower(part.trim().replaceFirst("^to ", "")).equals(word)) {
                        return item.get("word").getAsString();
                    }
                }
            }
        }
        return null;
    }

    private static String lower(String text) {
        return text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
    }

    /** The dictionary of a user language, as the app names it (GlobalHelperKT.getDbName). */
    private static String dbOf(String language) {
        return "vi".equals(language) || "ko".equals(language) ? "es" + language : "esen";
    }
}
