/*
 * Stand-in for the app's servers (news, videos, lyrics, users, ads, podcast feeds, dictionary files, Google
 * translate and images): one local proxy on 127.0.0.1. HTTPS requests tunnel through it (CONNECT) and meet a
 * certificate from the stand-in's own CA for each host the app calls; plain HTTP requests reach a second
 * proxy. Each host's answers are computed by a route (see the *Api / *Feeds classes beside this file) from the
 * small data files in stubs/server/data. start() points this JVM at it: https/http proxy settings and a
 * trust store holding the CA.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class StandInServer {

    /** Computes the answer to one request on a host. */
    public interface Route {
        MockResponse answer(RecordedRequest request, HttpUrl url) throws Exception;
    }

    public static final Gson GSON = new Gson();
    private static final Map<String, Route> ROUTES = new LinkedHashMap<>();
    private static boolean started;

    private StandInServer() {
    }

    /** Routes requests for {@code host} whose path starts with {@code pathPrefix}. */
    static void route(String host, String pathPrefix, Route route) {
        ROUTES.put(host + pathPrefix, route);
    }

    public static synchronized void start() throws Exception {
        if (started) return;
        AdsApi.register();
        PodcastFeeds.register();
        Images.register();
        UserApi.register();
        DictionaryFiles.register();
        ExamApi.register();
        DictionaryApi.register();
        HandwritingApi.register();
        VideoApi.register();
        SongsApi.register();
        LevelWordsApi.register();
        NewsApi.register();
        OcrData.register();

        HeldCertificate ca = new HeldCertificate.Builder().certificateAuthority(0).commonName("Stand-in CA").build();
        HeldCertificate.Builder serverCert = new HeldCertificate.Builder().signedBy(ca);
        for (String key : ROUTES.keySet()) {
            serverCert.addSubjectAlternativeName(key.substring(0, key.indexOf('/')));
        }
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(serverCert.build(), ca.certificate()).build();

        // Initializes the JDK's TLS classes now, before Robolectric puts Conscrypt first among the providers.
        serverCertificates.sslSocketFactory().createSocket().close();
        MockWebServer https = new MockWebServer();
        https.useHttps(serverCertificates.sslSocketFactory(), true);
        https.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        https.setDispatcher(new RouteDispatcher(true));
        https.start(InetAddress.getByName("127.0.0.1"), 0);

        MockWebServer http = new MockWebServer();
        http.setDispatcher(new RouteDispatcher(false));
        http.start(InetAddress.getByName("127.0.0.1"), 0);

        File trustStore = File.createTempFile("standin-ca", ".p12");
        trustStore.deleteOnExit();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        keyStore.setCertificateEntry("standin-ca", ca.certificate());
        try (FileOutputStream out = new FileOutputStream(trustStore)) {
            keyStore.store(out, "standin".toCharArray());
        }
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(https.getPort()));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getPort()));
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        started = true;
    }

    /** Reads a data file of stubs/server/data. */
    static JsonElement data(String name) throws Exception {
        try (Reader reader = new InputStreamReader(
                StandInServer.class.getResourceAsStream("/server/" + name), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, JsonElement.class);
        }
    }

    static MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body instanceof String ? (String) body : GSON.toJson(body));
    }

    static int intParam(HttpUrl url, String name, int fallback) {
        String value = url.queryParameter(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
    }

    private static final class RouteDispatcher extends Dispatcher {
        private final boolean tunnel;

        RouteDispatcher(boolean tunnel) {
            this.tunnel = tunnel;
        }

        @Override
        public MockResponse peek() {
            return tunnel ? new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END) : super.peek();
        }

        @Override
        public MockResponse dispatch(RecordedRequest request) {
            if ("CONNECT".equals(request.getMethod())) return new MockResponse();
            String path = request.getRequestLine().split(" ")[1]; // getPath() is "/" for an absolute-form target
            String host = request.getHeader("Host");
            if (path.startsWith("http://")) { // a plain HTTP proxy request carries the absolute URL
                HttpUrl absolute = HttpUrl.get(path);
                host = absolute.host();
                path = absolute.encodedPath() + (absolute.encodedQuery() == null ? "" : "?" + absolute.encodedQuery());
            }
            if (host.contains(":")) host = host.substring(0, host.indexOf(':'));
            HttpUrl url = HttpUrl.get((tunnel ? "https://" : "http://") + host + path);
            for (Map.Entry<String, Route> entry : ROUTES.entrySet()) {
                if ((host + url.encodedPath()).startsWith(entry.getKey())) {
                    try {
                        return entry.getValue().answer(request, url);
                    } catch (Exception e) {
                        return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                    }
                }
            }
            return new MockResponse().setResponseCode(404);
        }
    }
}
