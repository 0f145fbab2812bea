/*
 * Stand-in for the in-house ads server (product.company.example/resapi/ads/) and the gift-premium call of the
 * Spanish API host: the ads feed per language from data/ads.json with the server's clock, click and
 * impression tracking kept in memory, the app's ad settings from data/ads_config.json, and a gift request that
 * is always refused (nothing here makes a user premium).
 */
package standin;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;

final class AdsApi {
    /** "adId/bannerId/action/click" → times reported. */
    static final Map<String, Integer> TRACKED = new ConcurrentHashMap<>();

    private AdsApi() {
    }

    static void register() {
        StandInServer.route("product.company.example", "/resapi/ads/adsConfig", (request, url) ->
                StandInServer.json(StandInServer.data("ads_config.json")));
        StandInServer.route("product.company.example", "/resapi/ads/adsInhouse", (request, url) -> {
            if (url.encodedPath().endsWith("adsInhouseAction")) {
                Map<String, String> form = Forms.parse(request.getBody().readUtf8());
                String key = form.get("ad_id") + "/" + form.get("banner_id") + "/" + form.get("name") + "/" + form.get("click");
                TRACKED.merge(key, 1, Integer::sum);
                return StandInServer.json("{\"status\":200}");
            }
            JsonObject all = StandInServer.data("ads.json").getAsJsonObject();
            String language = url.queryParameter("language");
            JsonObject ads = (all.has(language) ? all.get(language) : all.get("default")).getAsJsonObject().deepCopy();
            ads.addProperty("timeServer", System.currentTimeMillis() / 1000);
            JsonObject body = new JsonObject();
            body.addProperty("status", 200);
            body.add("Ads", ads);
            return StandInServer.json(body);
        });
        StandInServer.route("api-spanish.company.example", "/api/premium/active-gift", (request, url) ->
                StandInServer.json("{\"status\":403,\"message\":\"gift premium is not available\"}").setResponseCode(403));
    }
}
