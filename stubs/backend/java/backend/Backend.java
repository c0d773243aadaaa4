// Stand-in for the app's own servers (shop, claw machine, payment, log and activation backends),
// which can't be had: one small HTTP server with its state in memory, seeded from seed.json.
// Every answer is computed from that state and the request. SMS codes are written to its log.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

public class Backend {

    /** A request: its path and its parameters (query string, form body or multipart fields). */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        public Req(String path) {
            this.path = path;
        }

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int getInt(String name, int def) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    final Gson gson = new GsonBuilder().serializeNulls().create();
    final Map<String, Handler> routes = new HashMap<>();
    final Random random = new Random();
    /** The SMS gateway's log: the codes sent, newest last. */
    public final List<String> smsLog = new ArrayList<>();
    final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, JsonObject> accountsByPhone = new LinkedHashMap<>();
    /** The live rooms (set by GameApi on each reset). */
    GameApi game;
    /** The claw home's data (set by ClawApi on each reset). */
    ClawApi claw;
    /** The shop orders (set by OrderApi on each reset), which gift orders go through too. */
    OrderApi orders;
    /** The claw side's invitations and tasks (set by MiscClawApi on each reset). */
    MiscClawApi misc;
    /** The won boxes and game records, and the bills (set by DollsApi and EconomyApi on each reset). */
    DollsApi dolls;
    EconomyApi economy;
    final Map<String, JsonObject> accountsByToken = new HashMap<>();
    public JsonObject seed;
    private HttpServer server;

    public Backend() throws IOException {
        this(defaultSeed());
    }

    private final File seedFile;

    public Backend(File seedFile) throws IOException {
        this.seedFile = seedFile;
        reset();
    }

    /** Puts the state back to the seed: accounts, sessions, codes and every part's own data. */
    public synchronized void reset() throws IOException {
        routes.clear();
        smsCodes.clear();
        accountsByPhone.clear();
        accountsByToken.clear();
        seed = readJson(seedFile);
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            accountsByPhone.put(a.get("phone").getAsString(), a);
        }
        new ShopAccountApi(this).register();
        new ShopGoodsApi(this).register();
        new RankingApi(this).register();
        new PointsMallApi(this).register();
        new TestMachineApi(this).register();
        new GameApi(this).register();
        new MiscClawApi(this).register();
        new DollsApi(this).register();
        new EconomyApi(this).register();
        new LogApi(this).register();
        new ClawApi(this).register();
        new TeamApi(this).register();
        new CouponGiftApi(this).register();
        new OrderApi(this).register();
        new WalletApi(this).register();
        new BeansApi(this).register();
        new AccountApi(this).register();
        new MessageApi(this).register();
    }

    static JsonObject readJson(File f) throws IOException {
        try (Reader r = new InputStreamReader(new java.io.FileInputStream(f), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    /** A data file of the stand-in, beside the seed (orders.json, claw.json...). */
    static JsonObject seedData(String name) throws IOException {
        return readJson(new File(defaultSeed().getAbsoluteFile().getParentFile(), name));
    }

    static File defaultSeed() {
        String p = System.getProperty("lentil.seed");
        if (p != null) return new File(p);
        File f = new File("stubs/backend/seed.json");
        return f.exists() ? f : new File(System.getProperty("user.dir"), "stubs/backend/seed.json");
    }

    public void route(String path, Handler h) {
        routes.put(path.toLowerCase(), h);
    }

    /** Starts on the given port (0: a free one) of this machine; returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** Answers a request as the server would, as JSON text (for tests that set up state). */
    public synchronized String call(Req req) {
        try {
            return gson.toJson(routes.get(req.path.toLowerCase()).handle(req));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            Req req = parse(ex);
            Handler h = routes.get(req.path.toLowerCase());
            if (seed.getAsJsonObject("config").get("maintenance").getAsBoolean()) {
                h = r -> MAINTENANCE; // the seed's maintenance switch: every call answers 503
            }
            if (h == null && req.path.startsWith("img/")) h = this::image;
            if (h == null) {
                status = 404;
                out = gson.toJson(error(404, "no such path: " + req.path)).getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer;
                synchronized (this) {
                    answer = h.handle(req);
                }
                if (answer == EXPIRED) status = 401;
                if (answer == MAINTENANCE) status = 503;
                if (answer instanceof byte[]) {
                    type = "image/png";
                    out = (byte[]) answer;
                } else if (answer instanceof Page) {
                    type = "text/html; charset=utf-8";
                    out = ((Page) answer).html.getBytes(StandardCharsets.UTF_8);
                } else {
                    out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = gson.toJson(error(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        Req req = new Req(path);
        decode(ex.getRequestURI().getRawQuery(), req.params);
        String sid = ex.getRequestHeaders().getFirst("sessionId"); // the app's web views send the user in headers
        if (sid != null) req.params.putIfAbsent("sessionId", sid);
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/form-data")) {
            Multipart.parse(body, ct, req.params, req.files);
        } else if (body.length > 0) {
            decode(new String(body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    private static void decode(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
            into.put(k, v);
        }
    }

    /** The image host: every picture path answers a small placeholder, one solid colour per path. */
    private Object image(Req req) throws IOException {
        int rgb = 0x606060 | (req.path.hashCode() & 0x9F9F9F);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    // ---- envelope -------------------------------------------------------------------------

    /** Success: code 200 and the data. */
    public JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "success");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return o;
    }

    /** A business error: data is null, so the app does not take it for a success. */
    public static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", null);
        return o;
    }

    private static final JsonObject EXPIRED = error(401, "登录失效,请重新登录");
    private static final JsonObject MAINTENANCE = error(503, "系统维护中");

    /** A token (or sessionId) that is expired or unknown: HTTP 401, which the app takes for a lapsed login. */
    public JsonObject expired() {
        return EXPIRED;
    }

    /** An HTML page the app's web views open. */
    public static class Page {
        final String html;

        public Page(String title, String body) {
            html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                    + title + "</h3>" + body + "</body></html>";
        }
    }

    // ---- accounts and SMS -----------------------------------------------------------------

    /** The account a request is made for: its token (or sessionId), else null. */
    public JsonObject account(Req req) {
        JsonObject a = accountsByToken.get(req.get("token"));
        if (a == null) a = accountsByToken.get(req.get("sessionId"));
        return a;
    }

    void issueToken(JsonObject account) {
        String token = md5(account.get("phone").getAsString() + System.nanoTime() + random.nextInt());
        account.addProperty("token", token);
        accountsByToken.put(token, account);
    }

    public void dropToken(JsonObject account) {
        if (account.has("token")) accountsByToken.remove(account.get("token").getAsString());
        account.remove("token");
    }

    /** Sends a verification code for a phone and a purpose: written to the log, kept until used. */
    public String sendSms(String phone, String type) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone + "|" + type, code);
        String line = "[sms] to " + phone + " for " + type + ": " + code;
        smsLog.add(line);
        System.out.println(line);
        return code;
    }

    /** The last code sent to a phone for a purpose (the SMS gateway's log, for tests). */
    public String lastSms(String phone, String type) {
        return smsCodes.get(phone + "|" + type);
    }

    /** Checks and uses up a code. */
    public boolean checkSms(String phone, String type, String code) {
        String key = phone + "|" + type;
        if (code == null || code.isEmpty() || !code.equals(smsCodes.get(key))) return false;
        smsCodes.remove(key);
        return true;
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static JsonArray array(JsonObject o, String name) {
        if (!o.has(name) || !o.get(name).isJsonArray()) o.add(name, new JsonArray());
        return o.getAsJsonArray(name);
    }

    public static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private ImServer im;

    /** The IM endpoint stand-in, started on the given port (0: a free one) of this machine at first use. */
    public synchronized ImServer im(int port) {
        if (im == null) {
            try {
                im = new ImServer(this, port);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return im;
    }

    public ImServer im() {
        return im(0);
    }

    public int imPort() {
        return im().port();
    }

    /** Drops the IM connections, if the IM endpoint runs (part of reset). */
    synchronized void resetIm() {
        if (im != null) im.reset();
    }

    private static Backend shared;

    /** The one backend of this process, started on a free port at first use. */
    public static synchronized Backend shared() {
        if (shared == null) {
            try {
                shared = new Backend();
                shared.start(0);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return shared;
    }

    /** Runs on its own: {@code java backend.Backend [port]}. */
    public static void main(String[] args) throws Exception {
        Backend b = new Backend();
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        System.out.println("backend stand-in at " + b.start(port) + ", IM on port " + b.im(port + 1).port());
    }
}
