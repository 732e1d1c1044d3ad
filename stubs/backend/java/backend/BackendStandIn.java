// Stand-in for the app's backend: the mbff REST API (/mbff/v1/<service>/api/...) and the payment SDK's report host (/v2/...), and the pictures of the gift designs and home sections (/images/<name>), served on this machine from memory and seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.LongSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small HTTP server on 127.0.0.1 that answers every operation of the app's API classes. Each
 * route names one operation of {@link Backend}; the state lives there, in memory. Point the app at
 * it with the system property {@code veldaro.backend=<base URL>}.
 */
public final class BackendStandIn {
    /** Where the seed records come from unless the property backend.seed names another file. */
    static final String SEED = "stubs/backend/seed.json";
    static final Gson GSON = new Gson();

    final Backend backend;
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();

    private BackendStandIn(Backend backend, int port) throws IOException {
        this.backend = backend;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.routes(this);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts a stand-in on a free port with the seed file and returns it; see {@link #url()}. */
    public static BackendStandIn start() throws IOException {
        return start(0);
    }

    public static BackendStandIn start(int port) throws IOException {
        Path seed = Path.of(System.getProperty("backend.seed", SEED));
        JsonObject json = JsonParser.parseString(Files.readString(seed)).getAsJsonObject();
        return new BackendStandIn(new Backend(json), port);
    }

    /** The base URL to give the app as veldaro.backend, e.g. http://127.0.0.1:41234. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Has the pumps follow the given clock (milliseconds), such as a host's whose time its looper moves, not the system's. */
    public void useClock(LongSupplier millis) {
        backend.clock = millis;
    }

    /** The last code or message the stand-in "sent" to an email address or phone number. */
    public String sentTo(String address) {
        return backend.outbox.get(Backend.addressKey(address));
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in listening; start the app with -Dveldaro.backend=" + s.url());
    }

    // ---- routing

    interface Op {
        Object run(Req r) throws Exception;
    }

    private record Route(String method, Pattern pattern, List<String> names, Op op) {
    }

    /** Registers an operation; {name} in the path template matches one path segment. */
    void on(String method, String template, Op op) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
        while (m.find()) {
            names.add(m.group(1));
        }
        String regex = template.replaceAll("\\{\\w+}", "([^/]+)");
        routes.add(new Route(method, Pattern.compile(regex + "/?"), names, op));
    }

    /** Thrown by an operation to answer with an error status and an ErrorMDTO body. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: path parameters, query, headers and the JSON body. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, List<String>> q = new LinkedHashMap<>();
        final HttpExchange ex;
        final JsonElement body;

        Req(HttpExchange ex, String path, String raw) {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.path = path;
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                    String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                    q.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            }
            this.body = raw.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(raw);
        }

        static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String q(String name) {
            List<String> v = q.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /** Every value of a repeated or comma-separated query parameter; null when absent. */
        List<String> qs(String name) {
            return q.containsKey(name) ? q.get(name).stream().flatMap(v -> java.util.Arrays.stream(v.split(","))).toList() : null;
        }

        Double qd(String name) {
            String v = q(name);
            return v == null || v.isEmpty() ? null : Double.valueOf(v);
        }

        Integer qi(String name) {
            String v = q(name);
            return v == null || v.isEmpty() ? null : Integer.valueOf(v);
        }

        long pl(String name) {
            return Long.parseLong(p.get(name));
        }

        int pi(String name) {
            return Integer.parseInt(p.get(name));
        }

        JsonObject obj() {
            if (!body.isJsonObject()) {
                throw new Fail(400, "A JSON object body is required");
            }
            return body.getAsJsonObject();
        }

        /** The Authorization header without a "Bearer " prefix, or null. */
        String token() {
            String t = header("Authorization");
            return t == null ? null : t.startsWith("Bearer ") ? t.substring(7) : t;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        if (path.startsWith("/mbff/v1/")) {
            path = path.substring("/mbff/v1".length());
        }
        int status;
        String contentType = "application/json";
        String out;
        byte[] image = null;
        try (InputStream in = ex.getRequestBody()) {
            String raw = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Route route = null;
            Matcher m = null;
            boolean pathKnown = false;
            for (Route r : routes) {
                Matcher rm = r.pattern.matcher(path);
                if (rm.matches()) {
                    pathKnown = true;
                    if (r.method.equals(ex.getRequestMethod())) {
                        route = r;
                        m = rm;
                        break;
                    }
                }
            }
            if (route == null) {
                throw new Fail(pathKnown ? 405 : 404, "No operation " + ex.getRequestMethod() + " " + path);
            }
            Req req = new Req(ex, path, raw);
            for (int i = 0; i < route.names.size(); i++) {
                req.p.put(route.names.get(i), Req.decode(m.group(i + 1)));
            }
            Object result;
            synchronized (backend) {
                result = route.op.run(req);
            }
            if (result == null) {
                status = 204;
                out = null;
            } else if (result instanceof Integer code && code == 304) {
                status = 304;
                out = null;
            } else if (result instanceof byte[] png) {
                status = 200;
                out = null;
                image = png;
            } else if (result instanceof String s) {
                status = 200;
                out = s;
                contentType = s.startsWith("{") ? "application/json" : "text/plain";
            } else {
                status = 200;
                out = GSON.toJson(result instanceof JsonElement e ? e : GSON.toJsonTree(result));
            }
        } catch (Fail f) {
            status = f.status;
            out = error(f.getMessage(), path);
        } catch (RuntimeException e) {
            status = 400;
            out = error(String.valueOf(e), path);
        } catch (Exception e) {
            status = 500;
            out = error(String.valueOf(e), path);
        }
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.getResponseHeaders().set("Date", java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME
                .format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC)));
        String etag = backend.etags.remove(Thread.currentThread());
        if (etag != null) {
            ex.getResponseHeaders().set("etag", etag);
        }
        if (image != null) {
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(status, image.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(image);
            }
        } else if (out == null) {
            ex.sendResponseHeaders(status, -1);
        } else {
            byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    private static String error(String message, String path) {
        JsonObject e = new JsonObject();
        e.addProperty("title", "Error");
        e.addProperty("message", message);
        e.addProperty("timestamp", Backend.now());
        e.addProperty("path", path);
        return GSON.toJson(e);
    }
}
