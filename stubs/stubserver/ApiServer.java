/*
 * Stand-in for the EasyWorld app's REST server (the host behind http/RetrofitUtils' base URL,
 * which can't be had here). A small working replacement written from the app's callers: it serves
 * every endpoint that the services in api/ declare, with their methods, paths and form, query,
 * multipart or JSON fields, keeps what they send in memory (users, demands, applications, orders,
 * comments, dynamics, albums, wallets, hire requests, messages...) so that what one call stores
 * shows in the next, and answers in the envelope that the presenters read (model/Result):
 * {"code":"200","message":..,"msg":..,"data":..,"page":{"pageIndex","pageCount" = row total,
 * "pageSize"}}; a refusal answers code "500" with a Chinese message in both message and msg.
 * Nothing leaves the machine: SMS codes come back in data, payments are orders kept here, and
 * uploads are served back from this server. What an operator console would set comes from
 * console.json (see Console). Bound to 127.0.0.1 only.
 *
 * Start: ApiServer.start(0) in a test (a free port), or main with a port (argument, or the system
 * property stubserver.port, default 8080); point the app at it with -Deasyworld.baseUrl=<baseUrl>.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class ApiServer {

    /** A refusal: answered with a code other than "200" and the message. */
    static final class Refusal extends RuntimeException {
        final String code;

        Refusal(String message) {
            this("500", message);
        }

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A successful answer: data, the message and, for a list, its page. */
    static final class Answer {
        Object data;
        String message = "操作成功";
        Map<String, Integer> page;

        static Answer ok(Object data) {
            Answer a = new Answer();
            a.data = data;
            return a;
        }

        static Answer ok(Object data, String message) {
            Answer a = ok(data);
            a.message = message;
            return a;
        }

        /** One page of the rows (pageIndex from 1, pageSize), with pageCount = all rows. */
        static <T> Answer page(List<T> all, Req r, Function<T, Object> row) {
            int index = r.pageIndex();
            int size = r.pageSize();
            List<Object> rows = new ArrayList<>();
            for (int i = (index - 1) * size; i < all.size() && i < index * size; i++) {
                rows.add(row.apply(all.get(i)));
            }
            Answer a = ok(rows);
            a.page = new HashMap<>();
            a.page.put("pageIndex", index);
            a.page.put("pageCount", all.size());
            a.page.put("pageSize", size);
            return a;
        }
    }

    interface Handler {
        Answer handle(Req r) throws IOException;
    }

    private static final class Route {
        final List<String> methods;
        final Handler handler;

        Route(List<String> methods, Handler handler) {
            this.methods = methods;
            this.handler = handler;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Store store = new Store();
    final Console console;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private volatile boolean down;

    private ApiServer(int port) throws IOException {
        console = Console.load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        new AccountApi(this).register();
        new OrderApi(this).register();
        new SocialApi(this).register();
        http.createContext("/", this::exchange);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server on 127.0.0.1 at the port (0 = a free one). */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:<port>/" */
    public String baseUrl() {
        return baseUrl;
    }

    /**
     * What an operator does in the console: publishes a new latest version (status 1 forced, 2
     * optional).
     */
    public void publishVersion(int versionNumber, int status) {
        console.version().addProperty("versionNumber", versionNumber);
        console.version().addProperty("status", status);
    }

    /** The last code texted to the phone (no SMS is sent: this is what its owner would read). */
    public String smsCode(String phone) {
        synchronized (store) {
            String[] sent = store.smsCodes.get(phone);
            return sent == null ? null : sent[0];
        }
    }

    /** The push token that the user of this phone last signed in with. */
    public String pushToken(String phone) {
        synchronized (store) {
            Store.User u = store.userByPhone(phone);
            return u == null ? null : u.pushToken;
        }
    }

    /** What an operator does for maintenance: while down, every call answers HTTP 503. */
    public void setDown(boolean down) {
        this.down = down;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Integer.parseInt(System.getProperty("stubserver.port", "8080"));
        ApiServer server = start(port);
        System.err.println("stubserver console: " + server.console.source);
        System.out.println(server.baseUrl());
    }

    /** Adds a route; method is "GET", "POST" or "GET,POST". */
    void route(String method, String path, Handler handler) {
        routes.put(path, new Route(Arrays.asList(method.split(",")), handler));
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            if (down) {
                send(ex, 503, envelope("503", "服务器维护中，请稍后再试", null, null));
                return;
            }
            String path = path(ex);
            Route route = routes.get(path);
            if (route == null) {
                if (!"GET".equals(ex.getRequestMethod()) || !serveFile(ex, path)) {
                    send(ex, 404, envelope("404", "接口不存在: " + path, null, null));
                }
                return;
            }
            if (!route.methods.contains(ex.getRequestMethod())) {
                send(ex, 405, envelope("405", "请求方式不支持: " + ex.getRequestMethod(), null, null));
                return;
            }
            Req req = Req.read(ex, path, baseUrl);
            JsonObject answer;
            synchronized (store) {
                try {
                    Answer a = route.handler.handle(req);
                    answer = envelope("200", a.message, a.data, a.page);
                } catch (Refusal refusal) {
                    answer = envelope(refusal.code, refusal.getMessage(), null, null);
                }
            }
            send(ex, 200, answer);
        } catch (IOException e) {
            // the client went away: nothing to answer
        } catch (RuntimeException e) {
            e.printStackTrace();
            if (ex.getResponseCode() == -1) {
                send(ex, 500, envelope("500", "服务器内部错误", null, null));
            }
        } finally {
            ex.close();
        }
    }

    /**
     * The request path with runs of "/" made one. Taken from the request line as sent, since the
     * JDK reads a path such as "//app/x.apk" as an authority followed by "/x.apk".
     */
    private static String path(HttpExchange ex) {
        String raw = ex.getRequestURI().toString();
        if (raw.startsWith("http://") || raw.startsWith("https://")) {
            int slash = raw.indexOf('/', raw.indexOf("//") + 2);
            raw = slash < 0 ? "/" : raw.substring(slash);
        }
        int query = raw.indexOf('?');
        raw = query < 0 ? raw : raw.substring(0, query);
        try {
            raw = java.net.URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return raw.replaceAll("/{2,}", "/");
    }

    /** The one helper that answers the envelope of model/Result. */
    private static JsonObject envelope(String code, String message, Object data, Map<String, Integer> page) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("msg", message);
        o.add("data", GSON.toJsonTree(data));
        if (page != null) {
            o.add("page", GSON.toJsonTree(page));
        }
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /**
     * GET of what this server hands out by URL: uploads (upload/...), generated images
     * (images/<name>.png), the app package at the console's versionPath, the console's static
     * pages (page/<filetype>.html) and the share page (share/master.html?userId=).
     */
    private boolean serveFile(HttpExchange ex, String path) throws IOException {
        String rel = path.substring(1);
        Store.Upload up;
        synchronized (store) {
            up = store.uploads.get(rel);
        }
        if (up != null) {
            send(ex, 200, up.contentType, up.bytes);
            return true;
        }
        if (rel.startsWith("images/") && rel.endsWith(".png")) {
            String name = rel.substring("images/".length(), rel.length() - ".png".length());
            send(ex, 200, "image/png", console.png(name));
            return true;
        }
        JsonObject version = console.version();
        if (version.has("versionPath") && path.equals("/" + version.get("versionPath").getAsString().replaceAll("^/+", ""))) {
            String text = "EasyWorld app package (stand-in payload served by the stub server, not a real apk)\n"
                    + "name: " + str(version, "name") + "\nversionNumber: " + str(version, "versionNumber")
                    + "\n" + str(version, "described") + "\n";
            send(ex, 200, "application/vnd.android.package-archive", text.getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (rel.startsWith("page/") && rel.endsWith(".html")) {
            JsonObject page = console.page(rel.substring("page/".length(), rel.length() - ".html".length()));
            if (page != null) {
                sendHtml(ex, str(page, "title"), str(page, "content"));
                return true;
            }
        }
        if (rel.equals("share/master.html")) {
            String query = ex.getRequestURI().getQuery();
            String id = query != null && query.startsWith("userId=") ? query.substring(7) : "";
            Store.User u;
            synchronized (store) {
                u = store.user(id);
            }
            if (u != null) {
                sendHtml(ex, "推荐一位野生大神：" + u.nickName, u.nickName + "：" + u.personalProfile);
                return true;
            }
        }
        return false;
    }

    private static void sendHtml(HttpExchange ex, String title, String content) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1><p>" + escape(content) + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
