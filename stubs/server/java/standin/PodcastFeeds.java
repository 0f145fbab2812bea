/*
 * Stand-in for the podcast hosts of the app's ten channels: each feed URL answers an RSS 2.0 document (with
 * iTunes duration and author) built from its channel in data/podcasts.json.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

final class PodcastFeeds {
    private PodcastFeeds() {
    }

    static void register() throws Exception {
        for (Map.Entry<String, JsonElement> feed : StandInServer.data("podcasts.json").getAsJsonObject().entrySet()) {
            String key = feed.getKey();
            JsonObject channel = feed.getValue().getAsJsonObject();
            StandInServer.route(key.substring(0, key.indexOf('/')), key.substring(key.indexOf('/')),
                    (request, url) -> new MockResponse().setHeader("Content-Type", "application/rss+xml; charset=utf-8")
                            .setBody(rss(channel)));
        }
    }

    private static String rss(JsonObject channel) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<rss version=\"2.0\" xmlns:itunes=\"http://www.itunes.com/dtds/podcast-1.0.dtd\"><channel>");
        xml.append("<title>").append(escape(channel.get("title").getAsString())).append("</title>");
        for (JsonElement element : channel.getAsJsonArray("episodes")) {
            JsonObject episode = element.getAsJsonObject();
            xml.append("<item><title>").append(escape(episode.get("title").getAsString())).append("</title>")
                    .append("<description>").append(escape(episode.get("description").getAsString())).append("</description>")
                    .append("<itunes:author>").append(escape(episode.get("author").getAsString())).append("</itunes:author>")
                    .append("<pubDate>").append(episode.get("pubDate").getAsString()).append("</pubDate>")
                    .append("<itunes:duration>").append(episode.get("duration").getAsString()).append("</itunes:duration>")
                    .append("<enclosure url=\"").append(escape(episode.get("audio").getAsString()))
                    .append("\" type=\"audio/mpeg\"/></item>");
        }
        return xml.append("</channel></rss>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
