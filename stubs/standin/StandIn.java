// Stand-in for the servers the app calls on its fixed host names: one HTTP and one HTTPS server on 127.0.0.1.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the servers the app calls on its fixed host names (feeds, bookmakers, sign-in,
 * video, push): one JDK HttpServer on 127.0.0.1:80 and one HttpsServer on 127.0.0.1:443, started
 * once per JVM by the tests and by the start command. The JVM is pointed here by
 * -Djdk.net.hosts.file (every host -> 127.0.0.1) and by a trust store holding the stand-in's own
 * certificate (pom.xml). A request is answered by the first route whose host and path match
 * and that answers (not null; see the Route classes in this package), else by the file stubs/data/&lt;host&gt;/&lt;path&gt;, else 404.
 */
public final class StandIn {

    /** JVM-wide "already started" flag: Robolectric loads this class once per sandbox. */
    private static final String STARTED = "standin.started";

    /**
     * JVM-wide outage, set by a test: a request whose host + path matches this regex is answered
     * by "standin.fail.answer" ("drop": closed unanswered, the default; or "&lt;code&gt; &lt;body&gt;").
     */
    public static final String FAIL = "standin.fail";

    /** One request as a route sees it. */
    public static final class Request {
        public final String method, host, path, body;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        final HttpExchange exchange;
        public Matcher match;

        Request(HttpExchange ex, String host, byte[] body) {
            this.exchange = ex;
            this.method = ex.getRequestMethod();
            this.host = host;
            // A path that starts with "//" (the app's "//api/..." URLs) reads as an authority.
            java.net.URI uri = ex.getRequestURI();
            this.path = uri.getScheme() == null && uri.getRawAuthority() != null
                    ? "//" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
            this.body = new String(body, StandardCharsets.UTF_8);
            parse(ex.getRequestURI().getRawQuery(), query);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parse(this.body, form);
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The n-th group of the route's path pattern. */
        public String group(int n) {
            return match.group(n);
        }
    }

    /** An answer: status, content type, body and extra headers. */
    public static final class Answer {
        final int code;
        final String type;
        final byte[] body;
        final Map<String, List<String>> headers = new LinkedHashMap<>();

        public Answer(int code, String type, String body) {
            this(code, type, body.getBytes(StandardCharsets.UTF_8));
        }

        public Answer(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        public Answer header(String name, String value) {
            headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            return this;
        }
    }

    public interface Handler {
        Answer answer(Request request) throws Exception;
    }

    private static final class Route {
        final String host;
        final Pattern path;
        final Handler handler;

        Route(String host, Pattern path, Handler handler) {
            this.host = host;
            this.path = path;
            this.handler = handler;
        }
    }

    private static final List<Route> ROUTES = new ArrayList<>();

    private StandIn() {
    }

    /** Answers requests to host whose path (without the query) matches pathRegex. */
    public static void on(String host, String pathRegex, Handler handler) {
        ROUTES.add(new Route(host, Pattern.compile(pathRegex), handler));
    }

    public static Answer json(String body) {
        return new Answer(200, "application/json; charset=utf-8", body);
    }

    public static Answer xml(String body) {
        return new Answer(200, "application/xml; charset=utf-8", body);
    }

    public static Answer text(int code, String body) {
        return new Answer(code, "text/plain; charset=utf-8", body);
    }

    /** The data file stubs/data/name as text. */
    public static String data(String name) throws IOException {
        return new String(Files.readAllBytes(dataDir().resolve(name)), StandardCharsets.UTF_8);
    }

    private static Path dataDir() {
        return Paths.get(System.getProperty("standin.data", "stubs/data")).toAbsolutePath();
    }

    public static void start() {
        synchronized (System.getProperties()) {              // one lock for every class loader
            if (System.getProperty(STARTED) != null) {
                return;
            }
            try {
                Feeds.register();
                Racing.register();
                Results.register();
                Content.register();
                Video.register();
                Account.register();
                Offers.register();
                Bookies.register();
                Betting.register();
                Sportsbooks.register();
                InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
                SSLContext tls = serverTls();
                HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 50);
                HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 50);
                https.setHttpsConfigurator(new HttpsConfigurator(tls));
                for (HttpServer s : new HttpServer[] {http, https}) {
                    s.createContext("/", StandIn::serve);
                    s.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "standin-exchange");
                        t.setDaemon(true);
                        return t;
                    }));
                }
                // The dispatcher threads inherit daemon-ness: start them from a daemon thread, so
                // that a JVM run from a main() can still end.
                Thread starter = new Thread(() -> {
                    http.start();
                    https.start();
                }, "standin-starter");
                starter.setDaemon(true);
                starter.start();
                starter.join();
                System.setProperty(STARTED, "true");
            } catch (Exception e) {
                throw new IllegalStateException("stand-in servers did not start (ports 80/443 need root)", e);
            }
        }
    }

    /**
     * The server's TLS is the JDK's own SunJSSE. Robolectric puts Conscrypt first in the provider
     * list, and SunJSSE's first engine must be built while Conscrypt is out of that list, else it
     * fails for the rest of the JVM.
     */
    private static SSLContext serverTls() throws Exception {
        char[] password = System.getProperty("standin.password").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, password);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        Provider conscrypt = Security.getProvider("Conscrypt");
        int position = Arrays.asList(Security.getProviders()).indexOf(conscrypt) + 1;
        if (conscrypt != null) {
            Security.removeProvider(conscrypt.getName());
        }
        try {
            tls.createSSLEngine();
        } finally {
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, position);
            }
        }
        return tls;
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            Request request = new Request(ex, host, readAll(ex.getRequestBody()));
            Answer answer = null;
            try {
                String fail = System.getProperty(FAIL);
                if (fail != null && (host + request.path).matches(fail)) {
                    String as = System.getProperty(FAIL + ".answer", "drop");
                    System.out.println("[standin] " + request.method + " " + host + ex.getRequestURI() + " -> " + as);
                    if (as.equals("drop")) {
                        return;                         // closed unanswered: a network error
                    }
                    int space = (as + " ").indexOf(' ');
                    answer = new Answer(Integer.parseInt(as.substring(0, space)), "application/json; charset=utf-8",
                            as.substring(Math.min(space + 1, as.length())));
                }
                for (Route route : answer != null ? new ArrayList<Route>() : ROUTES) {
                    Matcher m = route.path.matcher(request.path);
                    if (route.host.equals(host) && m.matches()) {
                        request.match = m;
                        answer = route.handler.answer(request);
                        if (answer != null) {          // null: the request is the next route's
                            break;
                        }
                    }
                }
                if (answer == null) {
                    answer = file(host, request.path);
                }
            } catch (Exception e) {
                e.printStackTrace();
                answer = text(500, "stand-in: " + e);
            }
            System.out.println("[standin] " + request.method + " " + host + ex.getRequestURI() + " -> " + answer.code);
            ex.getResponseHeaders().set("Content-Type", answer.type);
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            ex.getResponseHeaders().putAll(answer.headers);
            boolean empty = "HEAD".equals(request.method) || answer.code == 204 || answer.code == 304;
            ex.sendResponseHeaders(answer.code, empty ? -1 : answer.body.length);
            if (!empty) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(answer.body);
                }
            }
        } finally {
            ex.close();
        }
    }

    private static Answer file(String host, String rawPath) throws IOException {
        Path root = dataDir().resolve(host);
        Path file = root.resolve("." + URLDecoder.decode(rawPath, "UTF-8")).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            return text(404, "stand-in: no " + host + rawPath + "\n");
        }
        String name = file.toString();
        String type = name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".css") ? "text/css"
                : name.endsWith(".png") ? "image/png"
                : name.endsWith(".xml") ? "application/xml; charset=utf-8"
                : "application/json; charset=utf-8";
        return new Answer(200, type, Files.readAllBytes(file));
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                into.put(pair, "");
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
