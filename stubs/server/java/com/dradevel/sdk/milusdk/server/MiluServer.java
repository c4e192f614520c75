// Stand-in for the SDK's sign-in and billing server (the real one is not here): serves the requests
// of DataRequestUtil and the pay page on 127.0.0.1, from stubs/server/data.json, state in memory.
// Test source only; plain JDK HttpServer and Gson.
package com.dradevel.sdk.milusdk.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MiluServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String DATA_FILE = "stubs/server/data.json";
    private static final int DEFAULT_PORT = 8765;
    // The fields of a user record that getMemberInfo hands out.
    private static final String[] MEMBER_KEYS = {"isOfflineNow", "offlineTips", "isRemindOffline", "isStartHb",
            "uploadActiveTime", "vipGrade", "isTest", "isCheckAuth", "isCheckAdult", "realNameAuthentication",
            "tips", "ptb", "balance", "mobile", "voucherCount", "giftCount"};
    private static MiluServer running;

    private final HttpServer http;
    private JsonObject data;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>(); // token -> user name
    private final Map<String, JsonObject> orders = new LinkedHashMap<>(); // attach -> order
    private final List<JsonObject> reports = new ArrayList<>();

    private MiluServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1:8765 once per JVM (daemon threads) and returns the running one. */
    public static synchronized MiluServer startOnce() {
        if (running == null) {
            try {
                MiluServer server = new MiluServer(DEFAULT_PORT);
                // The dispatcher thread takes the daemon flag of the thread that starts it,
                // so a test or example JVM can end while the server runs.
                Thread starter = new Thread(server.http::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                running = server;
            } catch (IOException e) {
                throw new UncheckedIOException("MiluServer cannot listen on 127.0.0.1:" + DEFAULT_PORT, e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new MiluServer(port).http.start();
        System.out.println("MiluServer listening on http://127.0.0.1:" + port + "/");
    }

    /** The live record of a user (mutations show in later replies), or null. */
    public synchronized JsonObject user(String name) {
        return users.get(name);
    }

    /** A live part of data.json: "general" (getGeneral's data) or "gameInfo" (getGameInfo's). */
    public synchronized JsonObject data(String part) {
        return data.getAsJsonObject(part);
    }

    /** The order the pay page recorded under attach, or null. */
    public synchronized JsonObject order(String attach) {
        return orders.get(attach);
    }

    /** Role reports ("kind":"role") and behaviour reports ("kind":"behavior"), oldest first. */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    /** Reloads data.json and forgets tokens, orders and reports. */
    public synchronized void reset() {
        try {
            data = JsonParser.parseString(Files.readString(Paths.get(DATA_FILE), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("MiluServer cannot read " + Paths.get(DATA_FILE).toAbsolutePath(), e);
        }
        users.clear();
        JsonObject defaults = data.has("userDefaults") ? data.getAsJsonObject("userDefaults") : new JsonObject();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> d : defaults.entrySet()) {
                if (!u.has(d.getKey())) {
                    u.add(d.getKey(), d.getValue().deepCopy());
                }
            }
            users.put(u.get("name").getAsString(), u);
        }
        tokens.clear();
        orders.clear();
        reports.clear();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/pay")) {
                payPage(ex);
            } else if (path.equals("/banner")) {
                send(ex, 200, "text/html; charset=utf-8", page("活动", "<p>活动页面</p>"));
            } else {
                Map<String, String> f = form(ex.getRequestURI().getRawQuery(), false);
                f.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), false));
                String token = ex.getRequestHeaders().getFirst("token");
                String alt = ex.getRequestHeaders().getFirst("xh-username");
                JsonObject reply;
                synchronized (this) {
                    reply = api(path.substring(1), f, token == null ? "" : token, alt == null ? "" : alt);
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(reply(1, "服务器错误：" + e, null)));
        } finally {
            ex.close();
        }
    }

    private JsonObject api(String name, Map<String, String> f, String token, String alt) {
        JsonObject user = token.isEmpty() ? null : users.get(tokens.get(token));
        switch (name) {
            case "getGeneral":
                return ok(data.get("general").deepCopy());
            case "getGameInfo":
                return ok(data.get("gameInfo").deepCopy());
            case "login":
                return login(arg(f, "username"), arg(f, "password"), arg(f, "token"));
            case "event":
                return ok(null);
            case "reportBehavior":
                return reportBehavior(user, arg(f, "type"), alt);
            case "getMemberInfo": case "getAltList": case "createAlt": case "renameAlt": case "enter":
            case "testEnter": case "certification": case "report": case "getUserInfo": case "getPayStatus":
                return user == null ? fail("请先登录") : userApi(name, user, f, alt);
            default:
                return fail("未知接口：" + name);
        }
    }

    private JsonObject userApi(String name, JsonObject user, Map<String, String> f, String alt) {
        JsonArray alts = user.getAsJsonArray("alts");
        switch (name) {
            case "getMemberInfo": {
                JsonObject m = new JsonObject();
                for (String k : MEMBER_KEYS) {
                    m.add(k, user.get(k).deepCopy());
                }
                return ok(m);
            }
            case "getAltList": {
                JsonObject d = new JsonObject();
                d.add("list", alts.deepCopy());
                d.add("alertInfo", user.get("alertInfo").deepCopy());
                return ok(d);
            }
            case "createAlt": {
                String alias = arg(f, "alias").trim();
                if (alias.isEmpty()) {
                    return fail("小号名称不能为空");
                }
                if (alts.size() >= 10) {
                    return fail("一个账号最多可以添加10个小号");
                }
                int n = alts.size() + 1;
                while (findAlt(alts, str(user, "name") + "_" + n) != null) {
                    n++;
                }
                JsonObject a = new JsonObject();
                a.addProperty("altUsername", str(user, "name") + "_" + n);
                a.addProperty("alias", alias);
                alts.add(a);
                return reply(0, "添加成功", null);
            }
            case "renameAlt": {
                JsonObject a = findAlt(alts, arg(f, "alt_username"));
                String alias = arg(f, "alias").trim();
                if (a == null) {
                    return fail("小号不存在");
                }
                if (alias.isEmpty()) {
                    return fail("小号名称不能为空");
                }
                a.addProperty("alias", alias);
                return reply(0, "修改成功", null);
            }
            case "enter":
            case "testEnter": {
                boolean test = name.equals("testEnter");
                if (test && !user.get("isTest").getAsBoolean()) {
                    return fail("仅测试账号可以使用");
                }
                JsonObject a = findAlt(alts, arg(f, "alt_username"));
                if (a == null) {
                    return fail("小号不存在");
                }
                long loginTime = System.currentTimeMillis() / 1000;
                String altName = str(a, "altUsername");
                JsonObject d = new JsonObject();
                if (test) {
                    d.addProperty("alias", str(a, "alias"));
                    d.addProperty("altUsername", altName);
                }
                d.addProperty("loginTime", loginTime);
                d.addProperty("sign", md5(altName + loginTime + data.get("signKey").getAsString()));
                return ok(d);
            }
            case "certification":
                return certification(user, arg(f, "real_name").trim(), arg(f, "id_card").trim());
            case "report": {
                JsonObject r = record("role", user, alt);
                for (String k : new String[]{"role_id", "role_name", "role_level", "zone_id", "zone_name"}) {
                    r.addProperty(k, arg(f, k));
                }
                return reply(0, "上报成功", null);
            }
            case "getUserInfo": {
                JsonObject rn = user.getAsJsonObject("realNameAuthentication");
                JsonObject d = new JsonObject();
                d.addProperty("username", str(user, "name"));
                d.addProperty("nickname", str(user, "nickname"));
                d.add("age", user.get("age").deepCopy());
                d.addProperty("isRealName", rn.get("isAuthenticated").getAsBoolean());
                d.addProperty("isAdult", rn.get("isAdult").getAsBoolean());
                d.addProperty("mobile", str(user, "mobile"));
                return ok(d);
            }
            default: { // getPayStatus
                JsonObject o = orders.get(arg(f, "attach"));
                if (o == null || !str(o, "username").equals(str(user, "name"))) {
                    return fail("订单不存在");
                }
                JsonObject d = new JsonObject();
                d.addProperty("payStatus", str(o, "status"));
                return ok(d);
            }
        }
    }

    private JsonObject login(String username, String password, String token) {
        JsonObject u = users.get(username);
        String given;
        if (u == null) {
            return fail("账号或密码错误");
        }
        if (!password.isEmpty()) {
            if (!password.equals(str(u, "password"))) {
                return fail("账号或密码错误");
            }
            given = UUID.randomUUID().toString().replace("-", "");
        } else if (!token.isEmpty() && (username.equals(tokens.get(token)) || token.equals(str(u, "cloudToken")))) {
            given = token; // a token login keeps its token (a cloud token becomes usable as a login token)
        } else {
            return fail("账号或密码错误");
        }
        tokens.put(given, username);
        JsonObject d = new JsonObject();
        d.addProperty("username", username);
        d.addProperty("token", given);
        d.addProperty("icon", str(u, "icon"));
        return reply(0, "登录成功", d);
    }

    // Without a login (a heartbeat after a logout, or the disconnect report) it answers as for a
    // user who is not offline.
    private JsonObject reportBehavior(JsonObject user, String type, String alt) {
        record("behavior", user, alt).addProperty("type", type);
        JsonObject d = new JsonObject();
        d.addProperty("status", "0");
        d.addProperty("isOfflineNow", user == null ? "0" : user.get("isOfflineNow").getAsString());
        d.addProperty("isRemindOffline", user == null ? 0 : user.get("isRemindOffline").getAsInt());
        d.addProperty("offlineTips", user == null ? "" : str(user, "offlineTips"));
        return ok(d);
    }

    private JsonObject certification(JsonObject user, String realName, String idCard) {
        if (realName.isEmpty()) {
            return fail("真实姓名不能为空");
        }
        LocalDate birth = null;
        if (idCard.length() == 18) {
            try {
                birth = LocalDate.parse(idCard.substring(6, 14),
                        DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT));
            } catch (RuntimeException e) {
                birth = null;
            }
        }
        LocalDate today = LocalDate.now();
        if (birth == null || birth.isAfter(today)) {
            return fail("身份证号码有误");
        }
        JsonObject rn = user.getAsJsonObject("realNameAuthentication");
        rn.addProperty("isAuthenticated", true);
        rn.addProperty("isAdult", !birth.plusYears(18).isAfter(today));
        user.addProperty("age", ChronoUnit.YEARS.between(birth, today));
        return reply(0, "认证成功", null);
    }

    // GET /pay: checks the sign as PayWebActivity makes it, records an unpaid order, answers the cashier page.
    private void payPage(HttpExchange ex) throws IOException {
        Map<String, String> q = form(ex.getRequestURI().getRawQuery(), true);
        String username = arg(q, "username");
        String time = arg(q, "time");
        String sign = arg(q, "sign");
        String html;
        synchronized (this) {
            JsonObject u = users.get(username);
            String key = data.get("signKey").getAsString();
            String amount = arg(q, "amount");
            String attach = arg(q, "attach");
            String plain = "amount=" + amount + "&attach=" + attach + "&product_desc=" + arg(q, "product_desc")
                    + "&product_name=" + arg(q, "product_name") + "&role_id=" + arg(q, "role_id")
                    + "&server_id=" + arg(q, "server_id") + "&time=" + time + "&username=" + username + "&key=" + key;
            if (u == null || !sign.equalsIgnoreCase(md5(plain))) {
                send(ex, 403, "text/plain; charset=utf-8", "签名错误");
                return;
            }
            JsonObject o = new JsonObject();
            for (String k : new String[]{"attach", "amount", "username", "role_id", "server_id", "product_name", "product_desc"}) {
                o.addProperty(k, arg(q, k));
            }
            o.addProperty("status", "0");
            orders.put(attach, o);
            String id = md5("order" + attach + time);
            html = page("收银台", "<h3>" + esc(arg(q, "product_name")) + "</h3><p>金额：" + esc(amount) + " 元</p>"
                    + "<p>订单号：" + esc(attach) + "</p>"
                    + "<p><a id=\"alipay\" href=\"alipays://platformapi/startapp?appId=20000067&amp;orderId=" + id
                    + "\">支付宝支付</a></p>"
                    + "<p><a id=\"wxpay\" href=\"weixin://wap/pay?prepayid=wx" + id.substring(0, 24)
                    + "&amp;noncestr=" + id.substring(24) + "&amp;timestamp=" + esc(time) + "\">微信支付</a></p>");
        }
        send(ex, 200, "text/html; charset=utf-8", html);
    }

    private JsonObject record(String kind, JsonObject user, String alt) {
        JsonObject r = new JsonObject();
        r.addProperty("kind", kind);
        r.addProperty("user", user == null ? null : str(user, "name"));
        r.addProperty("altUsername", alt);
        reports.add(r);
        return r;
    }

    private static JsonObject findAlt(JsonArray alts, String altUsername) {
        for (JsonElement e : alts) {
            if (str(e.getAsJsonObject(), "altUsername").equals(altUsername)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject ok(JsonElement data) {
        return reply(0, "成功", data);
    }

    private static JsonObject fail(String msg) {
        return reply(1, msg, null);
    }

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", data);
        return r;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String arg(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v;
    }

    // Url-encoded pairs as UTF-8. In the pay page's query '+' stays '+': the client signs the raw values.
    private static Map<String, String> form(String s, boolean keepPlus) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            if (keepPlus) {
                v = v.replace("+", "%2B");
            }
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }
}
