/*
 * Stand-in for the exam host (exam.company.example/api/exams/): the exams of data/exams.json, each
 * explanation given in the language the app asks for (English when it has none), and the attempts each
 * signed-in user submits, kept in memory under the remember token, numbered by the server, marked and given
 * back newest first.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class ExamApi {
    /** "token/examId" → attempts submitted. */
    private static final Map<String, List<JsonObject>> HISTORY = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private ExamApi() {
    }

    static void register() {
        StandInServer.route("exam.company.example", "/api/exams/", ExamApi::answer);
    }

    private static MockResponse answer(RecordedRequest request, HttpUrl url) throws Exception {
        List<String> path = url.pathSegments(); // api, exams, {id}[, history]
        JsonObject exam = find(Integer.parseInt(path.get(2)));
        if (exam == null) return error(404, "no such exam");
        if (path.size() == 3) return StandInServer.json(translated(exam, url.queryParameter("language_code")));

        String token = request.getHeader("Authorization");
        if (token == null || token.isEmpty()) return error(401, "sign in first");
        List<JsonObject> attempts = HISTORY.computeIfAbsent(token + "/" + exam.get("id").getAsInt(),
                key -> new CopyOnWriteArrayList<>());
        if ("POST".equals(request.getMethod())) {
            JsonObject attempt = StandInServer.GSON.fromJson(request.getBody().readUtf8(), JsonObject.class);
            attempt.addProperty("id", NEXT_ID.getAndIncrement());
            attempt.addProperty("exam_id", exam.get("id").getAsInt());
            attempt.addProperty("process", 1); // every skill of these exams is marked on the device
            attempts.add(attempt);
            return StandInServer.json(attempt);
        }
        List<JsonObject> newestFirst = new ArrayList<>(attempts);
        newestFirst.sort(Comparator.comparingLong((JsonObject a) -> a.get("timestamp").getAsLong()).reversed());
        JsonArray body = new JsonArray();
        newestFirst.forEach(body::add);
        return StandInServer.json(body);
    }

    private static JsonObject find(int id) throws Exception {
        for (JsonElement exam : StandInServer.data("exams.json").getAsJsonArray()) {
            if (exam.getAsJsonObject().get("id").getAsInt() == id) return exam.getAsJsonObject();
        }
        return null;
    }

    /** Replaces every {"en": …, "es": …} explanation by its text in {@code language}. */
    private static JsonElement translated(JsonElement element, String language) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) translated(item, language);
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> member : object.entrySet()) {
                if (member.getKey().equals("explains") && member.getValue().isJsonObject()) {
                    JsonObject texts = member.getValue().getAsJsonObject();
                    member.setValue(texts.has(language) ? texts.get(language) : texts.get("en"));
                } else {
                    translated(member.getValue(), language);
                }
            }
        }
        return element;
    }

    private static MockResponse error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", code);
        body.addProperty("message", message);
        return StandInServer.json(body).setResponseCode(code);
    }
}
