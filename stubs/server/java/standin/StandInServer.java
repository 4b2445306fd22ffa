// Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1 over shop-data.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

/**
 * Dispatches POSTed requests by path to the endpoints that the *Endpoints classes register. A
 * handler gets the request body as a JSON object (multipart forms become one too) and the
 * caller's session, and returns the whole JSON reply. GET requests fetch registered downloads.
 */
public final class StandInServer {
    static final int DEFAULT_PORT = 8686;

    /** One endpoint. Runs while holding the data's lock. */
    public interface Endpoint {
        JsonObject handle(JsonObject request, Session session);
    }

    /** The caller's session: the account it logged in as, or null. */
    public static final class Session {
        String id;
        String account;
        boolean renew;

        public String account() {
            return account;
        }

        /** Binds a fresh session (and cookie) to the account. */
        public void login(String account) {
            this.account = account;
            this.renew = true;
        }
    }

    /** Thrown by an endpoint to reply {"status":status,"msg":msg}. */
    public static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        public Refusal(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private final ShopData data;
    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Supplier<byte[]>> downloads = new HashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();

    private StandInServer(ShopData data, int port) throws IOException {
        this.data = data;
        AuthEndpoints.register(this);
        ReportEndpoints.register(this);
        SmsEndpoints.register(this);
        LogEndpoints.register(this);
        SettingEndpoints.register(this);
        NoticeEndpoints.register(this);
        OrderFeed.register(this);
        SupplierEndpoints.register(this);
        CashierEndpoints.register(this);
        CategoryEndpoints.register(this);
        MemberEndpoints.register(this);
        StockEndpoints.register(this);
        TicketEndpoints.register(this);
        ProductEndpoints.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) with the data file (system property standin.data). */
    public static StandInServer start(int port) {
        Path file = Paths.get(System.getProperty("standin.data", "stubs/server/shop-data.json"));
        try {
            return new StandInServer(ShopData.load(file), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Marks an account's "我的店铺" service active (or back to its state in the file). For tests only. */
    public void setServiceActive(String account, boolean active) {
        synchronized (data) {
            ShopData.Account a = data.account(account);
            if (a == null) {
                throw new IllegalArgumentException("no account " + account);
            }
            a.serviceActive = active;
        }
    }

    /** The served data; tests read it (synchronized on it) to check what requests changed. */
    public ShopData data() {
        return data;
    }

    void register(String path, Endpoint endpoint) {
        endpoints.put(normalise(path), endpoint);
    }

    /** A file served to GET requests at the path; made while holding the data's lock. */
    void registerDownload(String path, Supplier<byte[]> file) {
        downloads.put(normalise(path), file);
    }

    static String normalise(String path) {
        String p = path.replaceAll("/+", "/");
        return p.replaceAll("^/|/$", "");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            // The raw target: a path starting with "//" would otherwise parse as an authority.
            URI uri = ex.getRequestURI();
            String target = uri.getScheme() != null ? uri.getRawPath() : uri.toString().replaceFirst("[?#].*", "");
            if ("GET".equals(ex.getRequestMethod())) {
                download(ex, downloads.get(normalise(target)));
                return;
            }
            Endpoint endpoint = endpoints.get(normalise(target));
            if (endpoint == null) {
                send(ex, 404, fail(404, "没有这个接口"));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject request;
            try {
                request = type != null && type.toLowerCase().startsWith("multipart/form-data")
                        ? parseMultipart(body, type) : parseJson(body);
            } catch (RuntimeException bad) {
                send(ex, 400, fail(400, "请求格式错误"));
                return;
            }
            Session session = session(ex.getRequestHeaders().get("Cookie"));
            JsonObject reply;
            synchronized (data) {
                try {
                    reply = endpoint.handle(request, session);
                } catch (Refusal r) {
                    reply = fail(r.status, r.getMessage());
                }
                if (session.renew) {
                    session.renew = false;
                    if (session.id != null) {
                        sessions.remove(session.id);
                    }
                    byte[] id = new byte[18];
                    random.nextBytes(id);
                    session.id = Base64.getUrlEncoder().withoutPadding().encodeToString(id);
                    sessions.put(session.id, session);
                    ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + session.id + "; Path=/");
                }
            }
            send(ex, 200, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, fail(500, "服务器内部错误"));
        } finally {
            ex.close();
        }
    }

    private void download(HttpExchange ex, Supplier<byte[]> file) throws IOException {
        if (file == null) {
            send(ex, 404, fail(404, "没有这个文件"));
            return;
        }
        byte[] out;
        synchronized (data) {
            out = file.get();
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
    }

    private Session session(List<String> cookieHeaders) {
        if (cookieHeaders != null) {
            for (String header : cookieHeaders) {
                for (String c : header.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    Session s = kv.length == 2 && kv[0].equals("SESSION") ? sessions.get(kv[1]) : null;
                    if (s != null) {
                        return s;
                    }
                }
            }
        }
        return new Session();
    }

    private void send(HttpExchange ex, int code, JsonObject reply) throws IOException {
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
    }

    static JsonObject parseJson(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    /** Text fields become string members; file parts go into "files": [{name, filename, data (base64)}]. */
    static JsonObject parseMultipart(byte[] body, String contentType) {
        String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        JsonObject form = new JsonObject();
        JsonArray files = new JsonArray();
        String[] parts = all.split(java.util.regex.Pattern.quote("--" + boundary), -1);
        for (int i = 1; i < parts.length; i++) {
            String part = parts[i];
            if (part.startsWith("--")) {
                break;
            }
            part = part.replaceFirst("^\r\n", "");
            int split = part.indexOf("\r\n\r\n");
            String headers = utf8(part.substring(0, split));
            String content = part.substring(split + 4).replaceFirst("\r\n$", "");
            String name = headers.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            if (headers.matches("(?is).*\\bfilename=\".*")) {
                JsonObject file = new JsonObject();
                file.addProperty("name", name);
                file.addProperty("filename", headers.replaceAll("(?is).*\\bfilename=\"([^\"]*)\".*", "$1"));
                file.addProperty("data", Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.ISO_8859_1)));
                files.add(file);
            } else {
                form.addProperty(name, utf8(content));
            }
        }
        form.add("files", files);
        return form;
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    // ---- helpers for the endpoint classes ----

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("msg", "成功");
        return o;
    }

    static JsonObject fail(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    /** A string member, or null when absent or JSON null. */
    static String str(JsonObject request, String key) {
        JsonElement e = request.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /**
     * The account a request acts for: the body's account/password when the body has an account,
     * else the session's account.
     */
    ShopData.Account caller(JsonObject request, Session session) {
        String name = str(request, "account");
        if (name != null) {
            ShopData.Account a = data.check(name, str(request, "password"));
            if (a == null) {
                throw new Refusal(1, "输入的帐号或者密码错误！");
            }
            return a;
        }
        if (session.account == null) {
            throw new Refusal(1, "请先登录");
        }
        return data.account(session.account);
    }

    /** "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd" (midnight). */
    static LocalDateTime dateTime(JsonObject request, String key) {
        String s = str(request, key);
        try {
            s = s.trim();
            if (s.length() == 10) {
                return LocalDate.parse(s).atStartOfDay();
            }
            return LocalDateTime.parse(s.length() == 16 ? s + ":00" : s, ShopData.DATETIME);
        } catch (DateTimeParseException | NullPointerException e) {
            throw new Refusal(1, "日期格式错误：" + key);
        }
    }

    /** Port of API_URL_BASE in src/main/resources/option.properties, else 8686. */
    static int configuredPort() {
        Path file = Paths.get("src/main/resources/option.properties");
        if (Files.isRegularFile(file)) {
            Properties p = new Properties();
            try (InputStream in = Files.newInputStream(file)) {
                p.load(in);
                String base = p.getProperty("API_URL_BASE");
                int port = base == null ? -1 : URI.create(base.trim()).getPort();
                if (port > 0) {
                    return port;
                }
            } catch (IOException | IllegalArgumentException e) {
                System.err.println("option.properties: " + e);
            }
        }
        return DEFAULT_PORT;
    }

    /** Runs until killed: java -cp ... standin.StandInServer [port] */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : configuredPort();
        StandInServer server = start(port);
        System.out.println("Stand-in backend listening at " + server.baseUrl());
    }
}
