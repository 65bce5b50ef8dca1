/*
 * Stand-in for the app's servers (the hosts that the code names, *.example): a small HTTP and
 * HTTPS server on this machine, on ports 80 and 443 of 127.0.0.1, where the hosts file given to
 * the JVM (stubs/server/hosts) points those names. stubs/server/data.json seeds what it holds;
 * calls that write change it; every answer is computed from what it holds and from the request.
 * The tests and the start command start it; the https hosts use the self-signed certificate that
 * tools/gen-r.sh makes, trusted through the trust store given to the JVM.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    /** Set once the server runs in this JVM: Robolectric loads this class again in each sandbox. */
    private static final String RUNNING = "stubserver.running";
    private static final char[] PASSWORD = "changeit".toCharArray();

    final JsonObject data;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Calls (host + path) whose next answer is broken, as a failing server's would be. */
    private final java.util.Set<String> failing = new java.util.HashSet<>();

    /** One call: its host, path and parameters (query string and form body together). */
    public static final class Request {
        public final String host;
        public final String path;
        public final Map<String, String> params;
        /** The files of a multipart form, by field name. */
        public final Map<String, byte[]> files;

        Request(String host, String path, Map<String, String> params, Map<String, byte[]> files) {
            this.host = host;
            this.path = path;
            this.params = params;
            this.files = files;
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    interface Endpoint {
        Object answer(Request request);
    }

    StubServer(JsonObject data) {
        this.data = data;
    }

    void add(String host, String path, Endpoint endpoint) {
        endpoints.put(host + path, endpoint);
    }

    /** Starts the server once per JVM; later calls find it running. */
    public static synchronized void start() throws Exception {
        if (System.getProperty(RUNNING) != null) {
            return;
        }
        JsonObject data;
        try (Reader reader = new InputStreamReader(new FileInputStream("stubs/server/data.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        StubServer server = new StubServer(data);
        AccountEndpoints accounts = AccountEndpoints.install(server);
        FindingsEndpoints.install(server, accounts);
        AdEndpoints.install(server);
        TeamEndpoints.install(server, accounts);
        ScheduleEndpoints.install(server);
        LiveEndpoints.install(server, accounts);
        MessageEndpoints.install(server, accounts);
        HongcaiEndpoints.install(server, accounts);
        NewsEndpoints.install(server);
        CommentEndpoints.install(server, accounts);
        // Plain pages that the app opens on its servers, from "pages": host and path to the page.
        for (Map.Entry<String, com.google.gson.JsonElement> page : data.getAsJsonObject("pages").entrySet()) {
            int slash = page.getKey().indexOf('/');
            String html = page.getValue().getAsString();
            server.add(page.getKey().substring(0, slash), page.getKey().substring(slash), request -> html);
        }
        server.add("api.example", "/stub/logs", request -> server.data.get(request.param("name", "")));
        server.add("api.example", "/stub/fail", request -> {
            server.failing.add(request.param("call", ""));
            return "{}";
        });
        server.listen();
        System.setProperty(RUNNING, "true");
    }

    private void listen() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        http.createContext("/", this::handle);
        http.start();

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/server/server.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::handle);
        https.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        Map<String, byte[]> files = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
        } else {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }

        Endpoint endpoint = endpoints.get(host + path);
        int status = 200;
        Object answer;
        if (endpoint == null) {
            status = 404;
            answer = "{\"code\":404,\"msg\":\"no such call: " + host + path + "\"}";
        } else {
            synchronized (this) {
                answer = failing.remove(host + path) ? "<failed>" : endpoint.answer(new Request(host, path, params, files));
            }
        }
        // An image is served as it is, a page as HTML, anything else as JSON.
        String contentType = answer instanceof byte[] ? "image/png" : path.endsWith(".html") ? "text/html; charset=utf-8"
                : "application/json; charset=utf-8";
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer
                : (answer instanceof String ? (String) answer : new Gson().toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String encoded, Map<String, String> params) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(name, value);
        }
    }

    /** Splits a multipart form: text fields go to params, parts with a file name to files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.put(name.group(1), bytes);
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
