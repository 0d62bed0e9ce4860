// Stand-in for the teacher's classroom server: a plain HTTP server on 127.0.0.1 that answers the REST
// calls of the student tablet app (paths under /ray/, version files under /download/) from the state
// in Store, and takes teacher command lines on POST /standin/teacher (see Teacher).
package classroom;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static classroom.Store.map;
import static classroom.Store.num;

@SuppressWarnings("unchecked")
public class ClassroomServer {
    /** Port: system property classroom.port (default 8080). Seed: classroom.seed (default stubs/standin/classroom/seed.json). */
    public static final String PORT_PROPERTY = "classroom.port";
    public static final String SEED_PROPERTY = "classroom.seed";

    private static volatile ClassroomServer running;

    final Store store;
    final Teacher teacher;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String regex, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.handler = handler;
        }
    }

    /** A reply with its own status and content type. */
    static class Reply {
        final int status;
        final String contentType;
        final String body;
        final Map<String, String> headers = new LinkedHashMap<>();
        /** A binary body (a file), sent instead of body when set. */
        byte[] bytes;

        Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    static Reply bytes(String contentType, byte[] content) {
        Reply r = new Reply(200, contentType, "");
        r.bytes = content;
        return r;
    }

    static Reply text(String s) {
        return new Reply(200, "text/plain; charset=utf-8", s);
    }

    static Reply error(int status, String message) {
        try {
            return new Reply(status, "application/json; charset=utf-8", Store.JSON.writeValueAsString(map("message", message)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static final Reply EMPTY = new Reply(200, "application/json; charset=utf-8", "");

    class Req {
        String method;
        String path;
        Matcher m;
        Map<String, String> query = new LinkedHashMap<>();
        Map<String, List<String>> queryAll = new LinkedHashMap<>();
        byte[] body;
        String cookie;

        Long p(int i) {
            return num(m.group(i));
        }

        String s(int i) {
            return m.group(i);
        }

        Long q(String name) {
            return num(query.get(name));
        }

        Map<String, Object> json() throws IOException {
            return body.length == 0 ? new LinkedHashMap<>() : Store.JSON.readValue(body, Map.class);
        }

        /** The logged-in user: the session cookie, else the uid in the query, else the last login. */
        Long uid() {
            Long u = cookie == null ? null : store.cookies.get(cookie);
            if (u == null) {
                u = q("uid") != null ? q("uid") : q("userId");
            }
            if (u == null && !store.cookies.isEmpty()) {
                u = new ArrayList<>(store.cookies.values()).get(store.cookies.size() - 1);
            }
            return u;
        }
    }

    public ClassroomServer(File seed, int port) throws Exception {
        String appServer = "127.0.0.1:" + port;
        this.store = new Store(seed, appServer, "127.0.0.1");
        this.teacher = new Teacher(store);
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.createContext("/", this::serve);
        new Endpoints(this).register();
    }

    void get(String regex, Handler h) {
        routes.add(new Route("GET", regex, h));
    }

    void post(String regex, Handler h) {
        routes.add(new Route("POST", regex, h));
    }

    void delete(String regex, Handler h) {
        routes.add(new Route("DELETE", regex, h));
    }

    public void start() {
        http.start();
        running = this;
    }

    public void stop() {
        http.stop(0);
        teacher.close();
        if (running == this) {
            running = null;
        }
    }

    /** The server started in this JVM, or null. */
    public static ClassroomServer running() {
        return running;
    }

    public Store getStore() {
        return store;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        String rawPath = ex.getRequestURI().getRawPath();
        r.path = URLDecoder.decode(rawPath.replace("+", "%2B"), StandardCharsets.UTF_8);
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            in.transferTo(bo);
            r.body = bo.toByteArray();
        }
        String rq = ex.getRequestURI().getRawQuery();
        String params = rq;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded") && r.body.length > 0) {
            // a form post: its fields count as query parameters
            String form = new String(r.body, StandardCharsets.UTF_8);
            params = params == null ? form : params + "&" + form;
        }
        if (params != null) {
            for (String kv : params.split("&")) {
                if (kv.isEmpty()) {
                    continue;
                }
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
                r.query.putIfAbsent(k, v);
                r.queryAll.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }
        String cookieHeader = ex.getRequestHeaders().getFirst("Cookie");
        if (cookieHeader != null) {
            for (String c : cookieHeader.split(";")) {
                String t = c.trim();
                if (t.startsWith("JSESSIONID=")) {
                    r.cookie = t.substring("JSESSIONID=".length());
                }
            }
        }
        Reply reply;
        try {
            reply = dispatch(r);
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, String.valueOf(e));
        }
        if (Boolean.getBoolean("classroom.log")) {
            System.out.println("classroom: " + r.method + " " + rawPath + (rq == null ? "" : "?" + rq) + " -> " + reply.status);
        }
        byte[] out = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    /**
     * One request served in-process by the same endpoints that serve a tablet's (another student's tablet, for
     * the teacher side's classmate command, which already holds the state): its JSON reply as a map.
     */
    Map<String, Object> request(String method, String pathAndQuery, byte[] body) throws Exception {
        Req r = new Req();
        r.method = method;
        String[] pq = pathAndQuery.split("\\?", 2);
        r.path = pq[0];
        for (String kv : pq.length > 1 ? pq[1].split("&") : new String[0]) {
            String[] p = kv.split("=", 2);
            r.query.put(p[0], p[1]);
            r.queryAll.computeIfAbsent(p[0], x -> new ArrayList<>()).add(p[1]);
        }
        r.body = body;
        Reply reply = dispatch(r);
        if (reply.status != 200) {
            throw new IllegalStateException(method + " " + r.path + ": " + reply.body);
        }
        return reply.body.isEmpty() ? new LinkedHashMap<>() : Store.JSON.readValue(reply.body, Map.class);
    }

    private Reply dispatch(Req r) throws Exception {
        String path = r.path.replaceAll("/{2,}", "/"); // as the real server, which reads "a//b" as "a/b"
        if (path.startsWith("/ray/")) {
            path = path.substring("/ray/".length());
        } else if (path.startsWith("/")) {
            path = path.substring(1);
        }
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (m.matches()) {
                pathKnown = true;
                if (route.method.equals(r.method)) {
                    r.m = m;
                    synchronized (store) {
                        // written while the state is held, so a teacher command can't change it half-way
                        Object result = route.handler.handle(r);
                        if (result instanceof Reply) {
                            return (Reply) result;
                        }
                        return result == null ? EMPTY
                                : new Reply(200, "application/json; charset=utf-8", Store.JSON.writeValueAsString(result));
                    }
                }
            }
        }
        return pathKnown ? error(405, "method not allowed: " + r.method + " " + r.path)
                : error(404, "no such endpoint: " + r.method + " " + r.path);
    }

    /** Starts the server; prints one line when it listens. Property classroom.port sets the port. */
    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger(PORT_PROPERTY, 8080);
        File seed = new File(System.getProperty(SEED_PROPERTY, "stubs/standin/classroom/seed.json"));
        ClassroomServer server = new ClassroomServer(seed, port);
        server.start();
        System.out.println("classroom stand-in server listening on http://127.0.0.1:" + port + "/ray/ (seed " + seed.getPath() + ")");
    }
}
