/*
 * Replacement of the backend REST API for tests and the start command: an HTTP server on 127.0.0.1
 * that serves, under /api/internal, the endpoints the app's RESTEasy proxies call, in memory
 * (Store, seeded from seed.json). It signs requests in the way the app sends them: Basic
 * "account:password" or "Bearer <token>", or the JSESSIONID cookie it hands out; a wrong password
 * or an unknown token or session gets 401.
 */
package se.valtatix.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import se.valtatix.stubs.groupcall.GroupCallServer;

public class StubServer {
    public static final String API_PATH = "/api/internal";

    /** A handler's answer: a JSON tree or value, byte[] for binary bodies, null for 204. */
    interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** An HTTP status other than 200/204, with an optional message (for 302: where to go). */
    static final class Status extends RuntimeException {
        final int code;

        Status(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request as the handlers see it. */
    static final class Call {
        final Store store;
        final ObjectNode user;
        final String method;
        final Map<String, String> path = new HashMap<>();
        final Map<String, String> query;
        final byte[] body;
        final Map<String, List<String>> headers;

        Call(Store store, ObjectNode user, String method, Map<String, String> query, byte[] body, Map<String, List<String>> headers) {
            this.store = store;
            this.user = user;
            this.method = method;
            this.query = query;
            this.body = body;
            this.headers = headers;
        }

        String p(String name) {
            return path.get(name);
        }

        String q(String name) {
            return query.get(name);
        }

        JsonNode json() throws IOException {
            return body.length == 0 ? store.json.nullNode() : store.json.readTree(body);
        }

        ObjectNode object() throws IOException {
            JsonNode n = json();
            if (!(n instanceof ObjectNode)) {
                throw new Status(400, "a JSON object is required");
            }
            return (ObjectNode) n;
        }

        /** The signed-in user's extension. */
        ObjectNode me() {
            return store.find("extensions", user.path("extension").asText());
        }

        String meKey() {
            return user.path("extension").asText();
        }

        /** The entity of list with the key that update (a request body) carries, or 404. */
        ObjectNode held(String list, ObjectNode update) {
            ObjectNode n = store.find(list, update.path("key").asText());
            if (n == null) {
                throw new Status(404, update.path("key").asText() + " not found");
            }
            return n;
        }

        /** The entity of list named by path parameter param, or 404. */
        ObjectNode entity(String list, String param) {
            ObjectNode n = store.find(list, p(param));
            if (n == null) {
                throw new Status(404, p(param) + " not found");
            }
            return n;
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean open;
        final Handler handler;
        final int literals;

        Route(String method, String template, boolean open, Handler handler) {
            this.method = method;
            this.parts = template.substring(1).split("/", -1);
            this.open = open;
            this.handler = handler;
            int n = 0;
            for (String p : parts) {
                n += p.startsWith("{") ? 0 : 1;
            }
            literals = n;
        }

        Map<String, String> match(String[] segments) {
            if (segments.length != parts.length) {
                return null;
            }
            Map<String, String> values = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    values.put(parts[i].substring(1, parts[i].length() - 1), segments[i]);
                } else if (!parts[i].equals(segments[i])) {
                    return null;
                }
            }
            return values;
        }
    }

    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    /** JSESSIONID to the account of the user it was handed to. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService executor;
    /** The video meetings' signalling server; a meeting's members are those in its room. */
    final GroupCallServer groupCall = new GroupCallServer();
    private String groupCallLocation;

    public StubServer() {
        this(Store.fromSeed());
    }

    StubServer(Store store) {
        this.store = store;
        StartRoutes.register(this);
        ContactRoutes.register(this);
        ChatRoutes.register(this);
        CallRoutes.register(this);
        ServiceRoutes.register(this);
        SettingsRoutes.register(this);
        SignInRoutes.register(this);
    }

    void get(String path, Handler h) {
        routes.add(new Route("GET", path, false, h));
    }

    void post(String path, Handler h) {
        routes.add(new Route("POST", path, false, h));
    }

    void put(String path, Handler h) {
        routes.add(new Route("PUT", path, false, h));
    }

    void delete(String path, Handler h) {
        routes.add(new Route("DELETE", path, false, h));
    }

    /** A route that needs no signed-in user (password reset, external meeting codes). */
    void open(String method, String path, Handler h) {
        routes.add(new Route(method, path, true, h));
    }

    /** Starts on a free port; returns the base URL the app's APIClient takes in place of its BASE_API_LOCATION. */
    public String start() {
        return start(0);
    }

    public String start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        http.createContext(API_PATH, this::serve);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
        try {
            groupCallLocation = groupCall.start();
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the groupcall server", e);
        }
        return getBaseUrl();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
            executor.shutdownNow();
            try {
                groupCall.stop();
            } catch (IOException ignored) {
            }
        }
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + API_PATH;
    }

    /** The ws:// URL of the meetings' signalling server (what the app's groupcall location setting takes). */
    public String getGroupCallLocation() {
        return groupCallLocation;
    }

    /** The account name of the seeded signed-in user. */
    public String getUsername() {
        return store.list("users").get(0).path("account").asText();
    }

    /** The password of the seeded signed-in user. */
    public String getPassword() {
        return store.list("users").get(0).path("password").asText();
    }

    /** The bearer token (JWT in the app's terms) of the seeded signed-in user. */
    public String getToken() {
        return store.list("users").get(0).path("token").asText();
    }

    /** The entity key ("extension-N") of the seeded signed-in user's extension. */
    public String getExtensionKey() {
        return store.list("users").get(0).path("extension").asText();
    }

    /** The token a password reset request made for account (what the reset e-mail would carry), or null. */
    public String getPasswordResetToken(String account) {
        synchronized (store) {
            ObjectNode user = Store.first(store.list("users"), u -> u.path("account").asText().equalsIgnoreCase(account));
            return user == null ? null : user.path("resetToken").asText(null);
        }
    }

    /** The client logs the app uploaded (JSON text), oldest first. */
    public String getClientLogs() {
        synchronized (store) {
            return store.list("clientLogs").toString();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        int code;
        byte[] out = new byte[0];
        String type = "application/json;charset=utf-8";
        try {
            String rel = ex.getRequestURI().getRawPath().substring(API_PATH.length());
            if (rel.endsWith("/") && rel.length() > 1) {
                rel = rel.substring(0, rel.length() - 1);
            }
            String[] segments = rel.isEmpty() ? new String[] {""} : rel.substring(1).split("/", -1);
            for (int i = 0; i < segments.length; i++) {
                segments[i] = URLDecoder.decode(segments[i], StandardCharsets.UTF_8);
            }
            Route route = null;
            Map<String, String> values = null;
            boolean pathKnown = false;
            for (Route r : routes) {
                Map<String, String> m = r.match(segments);
                if (m != null) {
                    pathKnown = true;
                    if (r.method.equals(ex.getRequestMethod()) && (route == null || r.literals > route.literals)) {
                        route = r;
                        values = m;
                    }
                }
            }
            if (route == null) {
                throw new Status(pathKnown ? 405 : 404, ex.getRequestMethod() + " " + rel + " is not served");
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            Object result;
            synchronized (store) {
                ObjectNode user = route.open ? null : signIn(ex);
                Call call = new Call(store, user, ex.getRequestMethod(), query(ex.getRequestURI().getRawQuery()), body, ex.getRequestHeaders());
                call.path.putAll(values);
                result = route.handler.handle(call);
                if (result != null && !(result instanceof byte[])) {
                    // What is handed out is a copy, its numbers in full and the user's own extension with its SIP credentials.
                    JsonNode tree = store.json.valueToTree(result);
                    Store.fillNumbers(tree);
                    if (user != null) {
                        StartRoutes.addCredentials(tree, user);
                    }
                    result = tree;
                }
            }
            if (result == null) {
                code = 204;
            } else if (result instanceof byte[]) {
                code = 200;
                out = (byte[]) result;
                type = "application/octet-stream";
            } else {
                code = 200;
                out = store.json.writeValueAsBytes(result);
            }
        } catch (Status s) {
            code = s.code;
            if (code == 302) {
                ex.getResponseHeaders().set("Location", s.getMessage());
            }
            out = String.valueOf(s.getMessage()).getBytes(StandardCharsets.UTF_8);
            type = "text/plain;charset=utf-8";
        } catch (Exception e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain;charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, code == 204 ? -1 : out.length);
        if (code != 204) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    /**
     * Finds the user a request speaks for: Basic credentials must match a user's account and
     * password, a Bearer token a user's token; without either, the JSESSIONID cookie must be one
     * this server handed out and that was not logged out. Hands out a new JSESSIONID cookie when
     * the request carries no live one.
     */
    private ObjectNode signIn(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String session = cookie(ex.getRequestHeaders(), "JSESSIONID");
        ObjectNode user;
        if (auth != null && auth.startsWith("Basic ")) {
            String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            String account = colon < 0 ? pair : pair.substring(0, colon);
            String password = colon < 0 ? "" : pair.substring(colon + 1);
            user = Store.first(store.list("users"), u -> u.path("account").asText().equalsIgnoreCase(account)
                    && u.path("password").asText().equals(password));
        } else if (auth != null && auth.startsWith("Bearer ")) {
            String token = auth.substring(7).trim();
            user = Store.first(store.list("users"), u -> u.path("token").asText().equals(token));
        } else {
            String account = session == null ? null : sessions.get(session);
            user = account == null ? null : Store.first(store.list("users"), u -> u.path("account").asText().equals(account));
        }
        if (user == null) {
            throw new Status(401, "not signed in");
        }
        String account = user.path("account").asText();
        if (session == null || !account.equals(sessions.get(session))) {
            session = UUID.randomUUID().toString().replace("-", "");
            sessions.put(session, account);
            ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=" + API_PATH + "; HttpOnly");
        }
        return user;
    }

    /** Ends the session the request's cookie names (DELETE /session). */
    void endSession(Call call) {
        String session = cookie(call.headers, "JSESSIONID");
        if (session != null) {
            sessions.remove(session);
        }
    }

    private static String cookie(Map<String, List<String>> headers, String name) {
        List<String> lines = headers.get("Cookie");
        if (lines != null) {
            for (String line : lines) {
                for (String c : line.split("[;,]")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) {
                        return kv[1];
                    }
                }
            }
        }
        return null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return q;
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = new StubServer();
        String url = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(url);
        System.out.println("signed-in user: " + server.getUsername() + " / " + server.getPassword());
        Thread.currentThread().join();
    }
}
