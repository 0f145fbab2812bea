/* Part of the server stand-in: reads an application/x-www-form-urlencoded request body. */
package standin;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

final class Forms {
    private Forms() {
    }

    static Map<String, String> parse(String body) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }
}
