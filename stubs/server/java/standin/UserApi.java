/*
 * Stand-in for the account API of the Spanish host (api-spanish.company.example/api/user/…) and for its
 * premium endpoints other than the gift: e-mail login against the stored accounts of data/users.json (all
 * free users), the session's remember token and signed-in devices (at most three: a fourth login signs out
 * the oldest), logout of one or every device, profile, avatar and password edits that later requests return,
 * the avatars it was sent, the premium buyers of data/premium_buyers.json, and an activation-code check that
 * refuses every code (a licence server). Nothing here makes a user premium.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

final class UserApi {
    private static final String HOST = "api-spanish.company.example";
    private static final int MAX_DEVICES = 3;
    private static JsonArray accounts;
    private static final Map<String, byte[]> AVATARS = new ConcurrentHashMap<>();

    private UserApi() {
    }

    static void register() throws Exception {
        accounts = StandInServer.data("users.json").getAsJsonArray();
        StandInServer.route(HOST, "/api/user/", UserApi::answer);
        StandInServer.route(HOST, "/avatar/", (request, url) -> {
            byte[] png = AVATARS.get(url.pathSegments().get(1));
            return png == null ? new MockResponse().setResponseCode(404)
                    : new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png));
        });
        StandInServer.route(HOST, "/api/premium/users", (request, url) -> {
            JsonArray buyers = StandInServer.data("premium_buyers.json").getAsJsonArray();
            int limit = StandInServer.intParam(url, "limit", buyers.size());
            JsonArray users = new JsonArray();
            for (int i = 0; i < Math.min(limit, buyers.size()); i++) users.add(buyers.get(i));
            JsonObject body = new JsonObject();
            body.addProperty("total", buyers.size());
            body.add("users", users);
            return StandInServer.json(body);
        });
        StandInServer.route(HOST, "/api/premium/active-code", (request, url) ->
                StandInServer.json("{\"result\":null,\"message\":\"The activation code is not valid.\"}").setResponseCode(404));
    }

    private static synchronized MockResponse answer(RecordedRequest request, HttpUrl url) throws Exception {
        String action = url.pathSegments().get(2);
        Map<String, String> form = "POST".equals(request.getMethod())
                ? Forms.parse(request.getBody().readUtf8()) : new java.util.HashMap<>();
        if (action.equals("login")) {
            JsonObject account = find("email", form.get("email"));
            if (account == null || !account.get("password").getAsString().equals(form.get("password"))) {
                return error("email", "These credentials do not match our records.");
            }
            if (account.get("remember_token").isJsonNull()) account.addProperty("remember_token", UUID.randomUUID().toString());
            JsonArray devices = account.getAsJsonArray("device_id");
            JsonPrimitive device = new JsonPrimitive(form.get("device_id"));
            devices.remove(device);
            devices.add(device);
            while (devices.size() > MAX_DEVICES) devices.remove(0);
            return user(account);
        }

        JsonObject account = find("remember_token", request.getHeader("Authorization"));
        if (account == null) return new MockResponse().setResponseCode(401).setBody("Unauthenticated.");
        JsonArray devices = account.getAsJsonArray("device_id");
        switch (action) {
            case "profile":
                return devices.contains(new JsonPrimitive(String.valueOf(url.queryParameter("device_id"))))
                        ? user(account) : new MockResponse().setResponseCode(403).setBody("This device was signed out.");
            case "logout":
                devices.remove(new JsonPrimitive(String.valueOf(form.get("device_id"))));
                return text("true");
            case "logout-all": {
                String deviceId = form.get("device_id");
                if (deviceId == null || deviceId.isEmpty()) {
                    account.add("device_id", new JsonArray());
                    return text("true");
                }
                return text(devices.remove(new JsonPrimitive(deviceId)) ? deviceId : "false");
            }
            case "edit":
                if (form.get("name") != null && !form.get("name").trim().isEmpty()) account.addProperty("username", form.get("name").trim());
                if (form.get("level") != null) {
                    int level = Integer.parseInt(form.get("level"));
                    if (level < 1 || level > 6) return error("level", "The level must be between 1 and 6.");
                    account.addProperty("level", String.valueOf(level));
                }
                return updated(account);
            case "avatar": {
                String name = account.get("id").getAsString() + "-" + (AVATARS.size() + 1) + ".png";
                AVATARS.put(name, Base64.getDecoder().decode(form.get("image")));
                account.addProperty("image", "https://" + HOST + "/avatar/" + name);
                return updated(account);
            }
            case "change-password": {
                String password = form.get("password");
                if (password == null || password.length() < 6) return error("password", "The password must be at least 6 characters.");
                account.addProperty("password", password);
                // Every other session ends: the token changes and only this device stays signed in.
                account.addProperty("remember_token", UUID.randomUUID().toString());
                JsonArray only = new JsonArray();
                only.add(String.valueOf(form.get("device_id")));
                account.add("device_id", only);
                return updated(account);
            }
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    private static JsonObject find(String field, String value) {
        if (value == null) return null;
        for (JsonElement element : accounts) {
            JsonElement stored = element.getAsJsonObject().get(field);
            if (stored != null && !stored.isJsonNull() && stored.getAsString().equalsIgnoreCase(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static MockResponse updated(JsonObject account) {
        account.addProperty("updated_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return user(account);
    }

    /** The account as the app's User JSON, without its password. */
    private static MockResponse user(JsonObject account) {
        JsonObject user = account.deepCopy();
        user.remove("password");
        return StandInServer.json(user);
    }

    private static MockResponse text(String body) {
        return new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8").setBody(body);
    }

    /** A validation error in the form of the app's HandleError. */
    private static MockResponse error(String field, String message) {
        JsonObject body = new JsonObject();
        JsonArray messages = new JsonArray();
        messages.add(message);
        body.add(field, messages);
        return StandInServer.json(body).setResponseCode(422);
    }
}
