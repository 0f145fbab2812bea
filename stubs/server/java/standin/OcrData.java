/*
 * Stand-in for the host of the OCR data files (files.example/tessdata/<code>.traineddata): the OCR engine
 * is a stand-in too (stubs/java TessBaseAPI) and only needs the file to be there, so each known language
 * code gets a small file naming it; other codes are not found.
 */
package standin;

import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

final class OcrData {
    private static final List<String> CODES = Arrays.asList("eng", "spa");

    private OcrData() {
    }

    static void register() {
        StandInServer.route("files.example", "/tessdata/", (request, url) -> {
            String file = url.pathSegments().get(1);
            String code = file.replace(".traineddata", "");
            if (!file.endsWith(".traineddata") || !CODES.contains(code)) return new MockResponse().setResponseCode(404);
            return new MockResponse().setHeader("Content-Type", "application/octet-stream")
                    .setBody("stand-in OCR data: " + code + "\n");
        });
    }
}
