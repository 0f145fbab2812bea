/*
 * Stand-in for the image and media hosts the app loads from (images.example, media.example): each image path
 * gets a small solid PNG whose colour follows the path, each audio path a short silent WAV body; and for the
 * Google image search (www.google.com/search?q=) a result page with such an image for the query.
 */
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

final class Images {
    private Images() {
    }

    static void register() {
        StandInServer.route("www.google.com", "/search", (request, url) -> {
            HttpUrl image = HttpUrl.get("https://images.example/search/").newBuilder()
                    .addPathSegment(String.valueOf(url.queryParameter("q")).trim() + ".png").build();
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><body><img alt=\"\" src=\"" + image + "\"></body></html>");
        });
        StandInServer.route("images.example", "/", (request, url) -> {
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((url.encodedPath().hashCode() & 0xff) / 255f, 0.5f, 0.8f);
            for (int x = 0; x < image.getWidth(); x++)
                for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, color.getRGB());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
        });
        StandInServer.route("media.example", "/", (request, url) -> {
            int samples = 8000;
            Buffer wav = new Buffer().writeUtf8("RIFF").writeIntLe(36 + samples).writeUtf8("WAVEfmt ")
                    .writeIntLe(16).writeShortLe(1).writeShortLe(1).writeIntLe(8000).writeIntLe(8000)
                    .writeShortLe(1).writeShortLe(8).writeUtf8("data").writeIntLe(samples);
            for (int i = 0; i < samples; i++) wav.writeByte(128);
            return new MockResponse().setHeader("Content-Type", "audio/mpeg").setBody(wav);
        });
    }
}
