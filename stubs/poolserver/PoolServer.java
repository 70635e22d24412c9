// Stand-in for the mining-pool service (api.mining.example and the app's other API hosts): a small
// local HTTP server answering the app's GET and POST calls in JSON ({"code":0,...}, or
// {"code":1,"msg":...} for a refusal). Users, codes, sub-accounts and payout settings live in
// memory, seeded from pool-data.json; the mining data (coins, wallets, workers, blocks, news, help,
// config) is read from that file.
package poolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class PoolServer {
    /** Thrown by the handlers; answered as {"code":1,"msg":message}. */
    static class Refusal extends RuntimeException {
        Refusal(String msg) {
            super(msg);
        }
    }

    static class Account {
        String account;
        String remark = "";
        int is_def;
        int is_show = 1;
    }

    static class Pay {
        String address = "";
        String payOutset;
        int isRun = 1;
    }

    static class User {
        String id, email = "", phone = "", password, userName, nickName, lastLoginTime = "", authKey;
        boolean wxBound;
        List<Account> accounts = new ArrayList<>();
        Map<String, Pay> pays = new HashMap<>(); // key account + "/" + coin
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();
    private final JsonObject data;
    private final List<User> users = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();  // target -> code not yet used
    private final Map<String, String> outbox = new HashMap<>(); // target -> last code sent
    private final Map<String, byte[]> images = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    private PoolServer(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("users")) {
            User u = GSON.fromJson(e, User.class);
            if (u.userName == null) u.userName = u.email;
            users.add(u);
        }
    }

    public static PoolServer start(int port, String dataFile) {
        try {
            String json = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
            final PoolServer s = new PoolServer(JsonParser.parseString(json).getAsJsonObject());
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            s.executor = Executors.newFixedThreadPool(8);
            s.server.setExecutor(s.executor);
            s.server.createContext("/", s::handle);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last code sent to that mail or phone, or null. */
    public synchronized String lastCode(String mailOrPhone) {
        return outbox.get(mailOrPhone);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8123;
        PoolServer s = start(port, args.length > 1 ? args[1] : "stubs/poolserver/pool-data.json");
        System.out.println("listening on " + s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            String host = ex.getRequestHeaders().getFirst("Host");
            host = "http://" + (host != null ? host : "127.0.0.1:" + port());
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            // Passwords count only in a POST's form body, never in the URL, where logs keep them.
            q.keySet().removeAll(Arrays.asList("password", "password2", "oldpassword"));
            if ("POST".equals(ex.getRequestMethod())) {
                q.putAll(query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1)));
            }
            byte[] body = null;
            Object answer = null;
            synchronized (this) {
                if (path.startsWith("/images/") && path.endsWith(".png")) {
                    body = image(path.substring(8, path.length() - 4));
                } else {
                    try {
                        answer = answer(path, q, host);
                    } catch (Refusal r) {
                        answer = env(1, r.getMessage());
                    }
                }
            }
            int status = 200;
            ex.getResponseHeaders().set("Content-Type", body != null ? "image/png" : "application/json; charset=utf-8");
            if (body == null) {
                if (answer == null) {
                    status = 404;
                    answer = env(404, "not found");
                }
                body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    /** The envelope for a path, or null for an unknown path. */
    private Map<String, Object> answer(String path, Map<String, String> q, String host) {
        User u;
        Account a;
        JsonObject c;
        Pay p;
        switch (path) {
            case "/user/v3/getMailCode":
            case "/user/v4/getMailCode":
                return issue(q.get("email"));
            case "/server/v1/getCode":
                return issue(q.get("phone"));
            case "/user/v3/register": {
                String email = need(q, "email"), pw = passwords(q), code = need(q, "code");
                for (User x : users) if (x.email.equalsIgnoreCase(email)) throw new Refusal("该邮箱已注册");
                checkCode(email, code);
                u = new User();
                int id = 10000;
                for (User x : users) id = Math.max(id, Integer.parseInt(x.id));
                u.id = String.valueOf(id + 1);
                u.email = email;
                u.userName = email;
                u.password = pw;
                a = new Account();
                a.account = u.nickName = email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
                a.is_def = 1;
                u.accounts.add(a);
                users.add(u);
                return ok(map());
            }
            case "/user/v2/login":
            case "/user/v4/login": {
                boolean byPhone = path.contains("v2");
                String who = need(q, byPhone ? "phone" : "email"), pw = need(q, "password");
                for (User x : users) {
                    if ((byPhone ? x.phone : x.email).equalsIgnoreCase(who) && x.password.equals(pw)) {
                        x.authKey = String.format("%032x", new BigInteger(128, random));
                        x.lastLoginTime = String.valueOf(System.currentTimeMillis() / 1000);
                        return ok(map("authKey", x.authKey));
                    }
                }
                throw new Refusal("账号或密码错误");
            }
            case "/user/v1/forget": {
                String phone = need(q, "phone"), pw = passwords(q), code = need(q, "code");
                u = null;
                for (User x : users) if (x.phone.equals(phone)) u = x;
                if (u == null) throw new Refusal("该手机号未注册");
                checkCode(phone, code);
                u.password = pw;
                return ok(map());
            }
            case "/user/v1/setPassword": {
                u = auth(q);
                String phone = need(q, "phone"), pw = passwords(q), code = need(q, "code");
                if (!u.password.equals(q.get("oldpassword"))) throw new Refusal("原密码错误");
                checkCode(phone, code);
                u.password = pw;
                return ok(map());
            }
            case "/user/v1/getUserInfo":
                u = auth(q);
                return ok(map("id", u.id, "userName", u.userName, "nickName", u.nickName, "phone", u.phone,
                        "email", u.email, "lastLoginTime", u.lastLoginTime));
            case "/server/v1/getBindWx":
                return ok(map("bind", auth(q).wxBound));
            case "/user/v1/bindMail": {
                u = auth(q);
                String email = need(q, "email"), code = need(q, "code");
                for (User x : users) if (x != u && x.email.equalsIgnoreCase(email)) throw new Refusal("该邮箱已被其他账号绑定");
                checkCode(email, code);
                u.email = email;
                return ok(map());
            }
            case "/user/v1/getAccountLIst":
                return ok(auth(q).accounts);
            case "/user/v1/addAccount": {
                u = auth(q);
                String name = need(q, "account");
                for (Account x : u.accounts) if (x.account.equalsIgnoreCase(name)) throw new Refusal("子账户已存在");
                a = new Account();
                a.account = name;
                a.remark = q.containsKey("remark") ? q.get("remark") : "";
                u.accounts.add(a);
                return ok(map());
            }
            case "/user/v1/setAccountDef":
                u = auth(q);
                a = account(u, q);
                for (Account x : u.accounts) x.is_def = x == a ? 1 : 0;
                return ok(map());
            case "/user/v1/setAccountShow":
                a = account(auth(q), q);
                a.is_show = 1 - a.is_show;
                return ok(map());
            case "/user/v1/setAccountRemark":
                a = account(auth(q), q);
                a.remark = q.containsKey("remark") ? q.get("remark") : "";
                return ok(map());
            case "/user/v1/getUserPanel":
                return ok(panel(auth(q), q, host));
            case "/user/v1/getPayList": {
                u = auth(q);
                a = account(u, q);
                List<Object> list = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("coins")) {
                    p = pay(u, a, e.getAsJsonObject());
                    String name = str(e.getAsJsonObject(), "coin");
                    list.add(map("coin", name, "address", p.address, "payOutset", p.payOutset,
                            "image_url", image(host, name), "isRun", p.isRun));
                }
                return ok(list);
            }
            case "/user/v1/setAddress": {
                u = auth(q);
                p = pay(u, account(u, q), coin(need(q, "coin")));
                String address = need(q, "address"), code = need(q, "code");
                if (!u.password.equals(q.get("password"))) throw new Refusal("密码错误");
                if (!takeCode(u.phone, code)) checkCode(u.email, code);
                p.address = address;
                return ok(map());
            }
            case "/user/v1/setPayOutset": {
                u = auth(q);
                c = coin(need(q, "coin"));
                p = pay(u, account(u, q), c);
                String value = need(q, "payOutset");
                double v;
                try {
                    v = Double.parseDouble(value);
                } catch (NumberFormatException e) {
                    throw new Refusal("起付额格式错误");
                }
                if (!(v > 0) || v < num(c, "payOutset")) throw new Refusal("起付额不能低于" + str(c, "payOutset"));
                p.payOutset = value;
                return ok(map());
            }
            case "/user/v1/setPayRun":
                u = auth(q);
                p = pay(u, account(u, q), coin(need(q, "coin")));
                p.isRun = 1 - p.isRun;
                return ok(map("IS_RUN", p.isRun));
            case "/server/v1/getCoinList": {
                List<Object> list = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("coins")) list.add(coinEntry(e.getAsJsonObject(), host));
                Map<String, Object> env = env(0, "ok");
                env.put("param", list);
                return env;
            }
            case "/server/v1/getCoinDetail": {
                String name = q.get("coin");
                c = name == null || name.isEmpty() ? data.getAsJsonArray("coins").get(0).getAsJsonObject() : coin(name);
                return ok(coinDetail(c, host));
            }
            case "/server/v1/getIdentify": {
                String wallet = need(q, "wallet");
                List<Object> list = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("coins")) {
                    String name = str(e.getAsJsonObject(), "coin");
                    if (wallet(name, wallet) != null) list.add(map("coin", name, "imageUrl", image(host, name)));
                }
                return ok(list);
            }
            case "/server/v1/getWalletData": {
                String name = need(q, "coin"), wallet = need(q, "wallet");
                if (q.containsKey("authKey") && !q.get("authKey").isEmpty()) auth(q);
                c = coin(name);
                JsonObject w = wallet(name, wallet);
                return ok(walletData(c, w, w == null ? wallet : str(w, "wallet"), host));
            }
            case "/server/v1/getNewsList":
                return ok(contentList("news", false));
            case "/server/v1/getHelpList":
                return ok(contentList("help", true));
            case "/server/v1/getNewsDetail":
            case "/server/v1/getHelpDetail": {
                String id = need(q, "id");
                for (JsonElement e : data.getAsJsonArray(path.contains("News") ? "news" : "help")) {
                    JsonObject n = e.getAsJsonObject();
                    if (str(n, "id").equals(id)) {
                        return ok(map("id", id, "title", str(n, "title"), "publisher", str(n, "publisher"),
                                "publishTime", time(n.get("time").getAsLong()), "content", str(n, "content")));
                    }
                }
                throw new Refusal("内容不存在");
            }
            case "/server/v1/getAppConfig":
                return ok(data.getAsJsonArray("config"));
            default:
                return null;
        }
    }

    // ---- users, codes, accounts ----

    private Map<String, Object> issue(String target) {
        if (target == null || target.trim().isEmpty()) throw new Refusal("请输入手机号或邮箱地址");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(target, code);
        outbox.put(target, code);
        System.out.println("[outbox] code for " + target + ": " + code);
        return ok(map());
    }

    /** Consumes the code when it is the one issued for target. */
    private boolean takeCode(String target, String code) {
        if (target == null || target.isEmpty() || !code.equals(codes.get(target))) return false;
        codes.remove(target);
        return true;
    }

    private void checkCode(String target, String code) {
        if (!takeCode(target, code)) throw new Refusal("验证码错误或已失效");
    }

    private static String need(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.isEmpty()) throw new Refusal("缺少参数：" + key);
        return v;
    }

    private static String passwords(Map<String, String> q) {
        String pw = need(q, "password");
        if (!pw.equals(q.get("password2"))) throw new Refusal("两次输入的密码不一致");
        return pw;
    }

    private User auth(Map<String, String> q) {
        String key = need(q, "authKey");
        for (User u : users) if (key.equals(u.authKey)) return u;
        throw new Refusal("登录已失效，请重新登录");
    }

    private static Account account(User u, Map<String, String> q) {
        String name = need(q, "account");
        for (Account a : u.accounts) if (a.account.equals(name)) return a;
        throw new Refusal("子账户不存在");
    }

    private static Pay pay(User u, Account a, JsonObject coin) {
        String key = a.account + "/" + str(coin, "coin");
        Pay p = u.pays.get(key);
        if (p == null) {
            p = new Pay();
            p.payOutset = str(coin, "payOutset");
            u.pays.put(key, p);
        }
        return p;
    }

    // ---- mining data ----

    private JsonObject coin(String name) {
        for (JsonElement e : data.getAsJsonArray("coins")) {
            if (str(e.getAsJsonObject(), "coin").equalsIgnoreCase(name)) return e.getAsJsonObject();
        }
        throw new Refusal("不支持的币种：" + name);
    }

    private JsonObject wallet(String coin, String wallet) {
        for (JsonElement e : data.getAsJsonArray("wallets")) {
            JsonObject w = e.getAsJsonObject();
            if (str(w, "coin").equalsIgnoreCase(coin) && str(w, "wallet").equalsIgnoreCase(wallet)) return w;
        }
        return null;
    }

    /** {online worker count, online hash} over every wallet of the coin. */
    private double[] poolFigures(String coin) {
        double[] r = new double[2];
        for (JsonElement e : data.getAsJsonArray("wallets")) {
            if (!str(e.getAsJsonObject(), "coin").equals(coin)) continue;
            for (JsonElement k : e.getAsJsonObject().getAsJsonArray("workers")) {
                if (k.getAsJsonObject().get("isOn").getAsInt() != 1) continue;
                r[0]++;
                r[1] += num(k.getAsJsonObject(), "hash");
            }
        }
        return r;
    }

    private Map<String, Object> coinEntry(JsonObject c, String host) {
        String name = str(c, "coin");
        return map("coin", name, "coinImageUrl", image(host, name), "coinPrice", str(c, "price"),
                "coinPriceChange", str(c, "priceChange"), "dailyIncome", str(c, "dailyIncome"),
                "dailyIncomeUnit", name + "/MH", "helpId", str(c, "helpId"), "payOutset", str(c, "payOutset"),
                "poolHash", f2(poolFigures(name)[1]), "poolHashUnit", "MH/s", "pplnsRate", str(c, "pplnsRate"),
                "ppsRate", str(c, "ppsRate"), "address", str(c, "address"));
    }

    private Map<String, Object> coinDetail(JsonObject c, String host) {
        String name = str(c, "coin");
        double[] pool = poolFigures(name);
        List<JsonObject> blocks = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("blocks")) blocks.add(e.getAsJsonObject());
        blocks.sort((x, y) -> Long.compare(y.get("height").getAsLong(), x.get("height").getAsLong()));
        int[] counts = new int[4];
        List<Object> list = new ArrayList<>();
        for (JsonObject b : blocks) {
            int status = b.get("status").getAsInt();
            counts[status]++;
            list.add(map("height", b.get("height").getAsLong(), "uptime", str(b, "uptime"), "status", status,
                    "reward", str(b, "reward"), "hash", str(b, "hash"), "diff", b.get("diff").getAsLong(),
                    "shares", b.get("shares").getAsLong()));
        }
        return map("coin", name, "coinName", str(c, "coinName"), "coinImageUrl", image(host, name),
                "helpId", str(c, "helpId"), "poolWorks", String.valueOf((int) pool[0]), "poolHash", f2(pool[1]),
                "poolHashUnit", "MH/s", "browser", str(c, "browser"), "website", str(c, "website"),
                "payBrowser", str(c, "payBrowser"), "diff", str(c, "diff"),
                "height", blocks.isEmpty() ? "0" : str(blocks.get(0), "height"), "poolFee", str(c, "poolFee"),
                "payOutset", str(c, "payOutset"), "address", str(c, "address"), "coinInfo", str(c, "coinInfo"),
                "charUnit", "MH/s", "charData", chart(c.getAsJsonArray("poolChart")), "block", list,
                "blockNew", counts[1], "blockOld", counts[2], "blockPay", counts[3]);
    }

    /** The getWalletData answer for a wallet (w may be null: an empty wallet). */
    private Map<String, Object> walletData(JsonObject c, JsonObject w, String wallet, String host) {
        JsonArray workers = array(w, "workers"), payouts = array(w, "payouts");
        double now = 0, day = 0, local = 0, all = 0;
        int on = 0, ok = 0, stale = 0, bad = 0;
        List<Object> works = new ArrayList<>();
        for (JsonElement e : workers) {
            JsonObject k = e.getAsJsonObject();
            boolean isOn = k.get("isOn").getAsInt() == 1;
            double h = isOn ? num(k, "hash") : 0, d = num(k, "dayHr"), l = num(k, "localhr");
            int acc = k.get("accept").getAsInt(), st = k.get("stale").getAsInt(), inv = k.get("invalid").getAsInt();
            double shares = Math.max(1, acc + st + inv);
            now += h;
            day += d;
            local += l;
            ok += acc;
            stale += st;
            bad += inv;
            on += isOn ? 1 : 0;
            works.add(map("name", str(k, "name"), "nowHash", f2(h), "dayHr", f2(d), "localhr", f2(l),
                    "isOn", isOn ? 1 : 0, "uptime", k.get("uptime").getAsLong(), "h24Hash", f2(d),
                    "dayLocalHr", f2(l), "dayLocalHrDiff", diff(l, d), "acceptBFB", f2(100 * acc / shares) + "%",
                    "staleBFB", f2(100 * st / shares) + "%", "acceptNum", acc, "stale", st, "opNum", inv,
                    "isPps", k.has("isPps") && k.get("isPps").getAsBoolean()));
        }
        List<JsonObject> pays = new ArrayList<>();
        for (JsonElement e : payouts) pays.add(e.getAsJsonObject());
        pays.sort((x, y) -> Long.compare(y.get("time").getAsLong(), x.get("time").getAsLong()));
        List<Object> payData = new ArrayList<>();
        for (JsonObject p : pays) {
            all += num(p, "num");
            payData.add(map("address", str(p, "address"), "uptime", p.get("time").getAsLong(), "num", coins(num(p, "num"))));
        }
        double income = day * num(c, "dailyIncome");
        String name = str(c, "coin");
        return map("coin", name, "wallet", wallet, "price", str(c, "price"), "coinImageUrl", image(host, name),
                "hashUnit", "MH/s", "worksHashUnit", "MH/s", "nowHash", f2(now), "dayHash", f2(day),
                "dayLocalHash", f2(local), "dayLocalHashDiff", diff(local, day), "allWorks", workers.size(),
                "onWorks", on, "offWorks", workers.size() - on, "okShare", ok, "dalayShare", stale, "noShare", bad,
                "balance", coins(num(w, "balance")), "noBalance", coins(num(w, "noBalance")),
                "yesBalance", coins(num(w, "yesterday")), "dayIncome", coins(income), "daySy", coins(income),
                "weekSy", coins(7 * income), "allPay", coins(all),
                "lastPay", pays.isEmpty() ? "0" : coins(num(pays.get(0), "num")), "payBrowser", str(c, "payBrowser"),
                "worksOnline", works, "char1", chart(array(w, "real")), "char2", chart(array(w, "local")),
                "payData", payData);
    }

    private Map<String, Object> panel(User u, Map<String, String> q, String host) {
        Account a = account(u, q);
        double allAssets = 0, h24 = 0, yesterday = 0;
        List<Object> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("coins")) {
            JsonObject c = e.getAsJsonObject();
            String name = str(c, "coin");
            JsonObject w = wallet(name, a.account);
            Map<String, Object> m = walletData(c, w, a.account, host);
            double price = num(c, "price");
            allAssets += num(w, "balance") * price;
            h24 += Double.parseDouble((String) m.get("dayIncome")) * price;
            yesterday += num(w, "yesterday") * price;
            list.add(map("address", pay(u, a, c).address, "image_url", m.get("coinImageUrl"), "coin", name,
                    "balance", m.get("balance"), "price", m.get("price"), "onWorks", m.get("onWorks"),
                    "offWorks", m.get("offWorks"), "isRun", (Integer) m.get("allWorks") > 0 ? 1 : 0,
                    "okShare", m.get("okShare"), "noShare", m.get("noShare"), "dalayShare", m.get("dalayShare"),
                    "nowHash", m.get("nowHash"), "hashUnit", "MH/s", "dayHash", m.get("dayHash"),
                    "dayLocalHash", m.get("dayLocalHash"), "dayLocalHashDiff", m.get("dayLocalHashDiff")));
        }
        return map("account", a.account, "allAssets", f2(allAssets), "h24Assets", f2(h24),
                "dayAssets", f2(yesterday), "coinList", list);
    }

    /** Hourly points ending at the current hour. */
    private static List<Object> chart(JsonArray values) {
        long last = System.currentTimeMillis() / 3600000 * 3600;
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            list.add(map("time", last - (values.size() - 1 - i) * 3600L, "value", values.get(i).getAsFloat()));
        }
        return list;
    }

    private List<Object> contentList(String key, boolean help) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) items.add(e.getAsJsonObject());
        items.sort((x, y) -> x.get("isUp").getAsInt() != y.get("isUp").getAsInt()
                ? y.get("isUp").getAsInt() - x.get("isUp").getAsInt()
                : Long.compare(y.get("time").getAsLong(), x.get("time").getAsLong()));
        List<Object> list = new ArrayList<>();
        for (JsonObject n : items) {
            Map<String, Object> m = map("id", str(n, "id"), "title", str(n, "title"));
            if (help) m.put("coinName", str(n, "coinName"));
            m.putAll(map("publisher", str(n, "publisher"), "publishTime", time(n.get("time").getAsLong()),
                    "publishTimeUnix", str(n, "time"), "isUp", n.get("isUp").getAsInt()));
            list.add(m);
        }
        return list;
    }

    // ---- images ----

    private static String image(String host, String coin) {
        return host + "/images/" + coin + ".png";
    }

    /** A 64x64 PNG in the coin's colour, or null for an unknown coin. */
    private byte[] image(String coin) {
        if (images.containsKey(coin)) return images.get(coin);
        for (JsonElement e : data.getAsJsonArray("coins")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "coin").equals(coin)) continue;
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.decode(str(c, "color")).getRGB();
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
            images.put(coin, out.toByteArray());
            return out.toByteArray();
        }
        return null;
    }

    // ---- small helpers ----

    private static Map<String, Object> env(int code, String msg) {
        return map("code", code, "msg", msg);
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = env(0, "ok");
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static double num(JsonObject o, String key) {
        return o != null && o.has(key) ? o.get(key).getAsDouble() : 0;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o != null && o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String f2(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** Coin amounts: up to 6 decimals, no trailing zeros. */
    private static String coins(double v) {
        return BigDecimal.valueOf(v).setScale(6, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** (value - base) / base in percent, 2 decimals. */
    private static String diff(double value, double base) {
        return f2(base > 0 ? (value - base) / base * 100 : 0);
    }

    private static String time(long unix) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(unix * 1000));
    }

    /** Query parameters, decoded as UTF-8; '+' is kept (the app encodes with Uri.encode). */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        // raw UTF-8 bytes reach us as ISO-8859-1 characters
        if (raw.matches("[\\x00-\\xff]*[\\x80-\\xff][\\x00-\\xff]*")) {
            raw = new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }
        for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            q.put(decode(i < 0 ? part : part.substring(0, i)), i < 0 ? "" : decode(part.substring(i + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }
}
