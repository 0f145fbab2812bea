/*
 * Stand-in for the video list host (api.video-host.example/api/...): the videos of data/videos.json, newest
 * first, filtered by video_type (a prefix: "Spanish" is every Spanish video), album or singer, ranked by the
 * week's, month's or all-time views for the hot list's type (0, 1, 2), searched by keyword in the title, singer
 * names and tag (case and accents ignored), and paged by the request's skip and limit.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

final class VideoApi {
    private static final String HOST = "api.video-host.example";
    private static final String[] PERIOD_VIEWS = {"views_week", "views_month", "view"};

    private VideoApi() {
    }

    static void register() {
        StandInServer.route(HOST, "/api/Songs/listnew", (request, url) -> {
            String type = url.queryParameter("video_type");
            String hot = url.queryParameter("type");
            Predicate<JsonObject> filter = v -> type == null || v.get("video_type").getAsString().startsWith(type);
            if (hot == null) return page(url, filter, byDate());
            String views = PERIOD_VIEWS[Integer.parseInt(hot)];
            return page(url, filter.and(v -> v.get(views).getAsInt() > 0), byInt(views));
        });
        StandInServer.route(HOST, "/api/albumSongs/listSongInAlbum", (request, url) -> {
            int album = StandInServer.intParam(url, "album_id", -1);
            return page(url, v -> v.get("album_id").getAsInt() == album, byDate());
        });
        StandInServer.route(HOST, "/api/Singers/topvideo", (request, url) -> {
            int singer = StandInServer.intParam(url, "id_singer", -1);
            return page(url, v -> v.get("id_singer").getAsInt() == singer, byInt("view"));
        });
        StandInServer.route(HOST, "/api/Songs/search", (request, url) -> {
            String keyword = plain(url.queryParameter("keyword"));
            return page(url, v -> !keyword.isEmpty() && plain(v.get("name").getAsString() + " "
                    + v.get("name_en").getAsString() + " " + v.get("name_ro").getAsString() + " "
                    + v.get("tag").getAsString()).contains(keyword), byDate());
        });
    }

    private static MockResponse page(HttpUrl url, Predicate<JsonObject> filter, Comparator<JsonObject> order)
            throws Exception {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement video : StandInServer.data("videos.json").getAsJsonArray()) {
            if (filter.test(video.getAsJsonObject())) videos.add(video.getAsJsonObject());
        }
        videos.sort(order);
        int skip = StandInServer.intParam(url, "skip", 0);
        int limit = StandInServer.intParam(url, "limit", videos.size());
        JsonArray page = new JsonArray();
        for (int i = skip; i < videos.size() && i < skip + limit; i++) page.add(videos.get(i));
        JsonObject body = new JsonObject();
        body.add("videoObjects", page);
        return StandInServer.json(body);
    }

    private static Comparator<JsonObject> byDate() {
        return Comparator.comparing((JsonObject v) -> v.get("date").getAsString()).reversed();
    }

    private static Comparator<JsonObject> byInt(String field) {
        return Comparator.comparingInt((JsonObject v) -> v.get(field).getAsInt()).reversed();
    }

    private static String plain(String text) {
        if (text == null) return "";
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase().trim();
    }
}
