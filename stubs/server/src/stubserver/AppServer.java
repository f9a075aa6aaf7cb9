/*
 * Replacement of the app's server for runs and tests (not part of the app). It answers the JSON API
 * the app calls (contract: shared/inventory/server-api.md), the H5 pages it opens, and the images it
 * loads, doing the real work in memory (Data.java) from seed.json and from requests.
 * Start: AppServer.start(0) in tests, or main(port) from the command line.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.*;
import stubserver.Data.*;

import java.io.*;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.*;
import java.util.zip.*;

import static fi.iki.elonen.NanoHTTPD.newFixedLengthResponse;

/** 应用服务器的替代实现：HTTP 200 + {code,msg,data} 信封，code -1 表示登录失效。 */
public class AppServer {
    /**
     * RELOGIN is the message sent with envelope code -1. MIN and SEC are the DateTimeFormatter
     * patterns that fmt uses for minute- and second-precision times in replies.
     */
    private static final String RELOGIN = "登录已过期，请重新登录", MIN = "yyyy-MM-dd HH:mm", SEC = MIN + ":ss";
    /** 不需要登录的接口（/api/* 也不需要；带 sid 的 trends、fan-list 也不需要） */
    private static final Set<String> PUBLIC = Set.of("/v2/user/system", "/v2/default/ver", "/v2/default/sub-category",
            "/v2/default/nav", "/v2/default/video-nav", "/v2/article/list", "/v2/index/hot", "/v2/index/search",
            "/v2/article/detail", "/v2/article/single", "/v2/comment/list", "/v2/comment/sub-list", "/v2/default/feedback",
            "/v2/default/qa", "/v2/index/sign", "/v2/user/index", "/v2/share/info");
    /**
     * Map.of takes at most ten key-value pairs, and this map already holds ten, so another H5 page
     * would need Map.ofEntries. page() looks up the title by path with the query string removed.
     */
    private static final Map<String, String> H5 = Map.of("/pages/task/task_hybrid2", "任务中心",
            "/pages/lipService/lipService", "财富", "/pages/withdraw/withdrawV3", "提现",
            "/pages/schoolNews/school_news", "商学院", "/pages/schoolNews/lesson_detail", "课程详情",
            "/pages/activity/promotion", "推广赚钱", "/pages/lipService/apply", "申请交易",
            "/pages/news/readProfit", "阅读收益", "/pages/invite", "邀请好友", "/pages/share/article", "分享");
    /**
     * These titles are consulted only when H5 has no entry for the path; a path found in neither
     * map gets its last segment as its title.
     */
    private static final Map<String, String> AGREEMENT = Map.of("/pages/agreement/user", "用户协议", "/pages/agreement/privacy", "隐私政策");

    /**
     * All mutable state lives in d. NanoHTTPD serves requests on several threads, so the code here
     * reads or writes d only while holding d's monitor.
     */
    private final Data d = new Data();
    /**
     * The seed configuration is shared by every request; /v2/order/preview clones entries before
     * adding fields to them, so the seed is not altered.
     */
    private final JSONObject seed = d.seed;
    /**
     * Generated PNGs are cached by request path. The map is filled by computeIfAbsent outside the
     * lock on d, which is why a concurrent map is used.
     */
    private final Map<String, byte[]> images = new java.util.concurrent.ConcurrentHashMap<>();
    private final NanoHTTPD http;

    private AppServer(int port) {
        // The server binds only to the loopback address, and every request is forwarded to the
        // outer serve method.
        http = new NanoHTTPD("127.0.0.1", port) {
            @Override
            public Response serve(IHTTPSession s) {
                return AppServer.this.serve(s);
            }
        };
    }

    /** 在 127.0.0.1 上启动；port 为 0 时取空闲端口。 */
    public static AppServer start(int port) {
        AppServer s = new AppServer(port);
        try {
            // The second argument makes NanoHTTPD's threads daemons, so they do not keep the JVM
            // alive; main therefore blocks its own thread.
            s.http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return s;
    }

    /** 服务器地址，如 http://127.0.0.1:9500 */
    public String url() {
        // getListeningPort reports the port actually bound, so start(0) still gives a usable
        // address. Every absolute link in replies is built from this value.
        return "http://127.0.0.1:" + http.getListeningPort();
    }

    /** 停止服务器 */
    public void stop() {
        http.stop();
    }

    /** 最近一次发给该手机号、尚未用掉的短信验证码，没有时为 null。仅供测试。 */
    public String smsCode(String mobile) {
        synchronized (d) {
            // checkCode removes the entry once a code is accepted, so a used code no longer shows
            // here.
            return d.sms.get(mobile);
        }
    }

    /** 该手机号的用户最近一次登录时上报的极光推送 id，没有该用户时为 null。仅供测试。 */
    public String jpushId(String mobile) {
        synchronized (d) {
            User u = d.find("mobile", mobile);
            return u == null ? null : u.jpush;
        }
    }

    /** 记该手机号的用户在今天之前已连续 days 天每日签到（连签要跨天才攒得到）。仅供测试。 */
    public void signedBefore(String mobile, int days) {
        synchronized (d) {
            User u = d.find("mobile", mobile);
            // Day i back gets the coin of slot (days - i) % 7, and its second value 1 marks the
            // video bonus as taken. For example, days=3 gives slot 0 three days ago, slot 1 two
            // days ago and slot 2 yesterday.
            for (int i = 1; i <= days; i++) clocks(u).put(Data.today().minusDays(i), new int[]{seed.getJSONArray("clock_coins").getIntValue((days - i) % 7), 1});
        }
    }

    /** 把订单标记为已支付（会员生效、可领赠品）。仅供测试。 */
    public void markOrderPaid(String orderSn) {
        synchronized (d) {
            Order o = d.orders.get(orderSn);
            if (o == null) throw new IllegalArgumentException("no order " + orderSn);
            // Returning early keeps a repeated call from extending the membership a second time.
            if (o.paid) return;
            o.paid = true;
            User u = d.users.get(o.user);
            u.grade = "1";
            // expire is in epoch seconds and is extended from the later of the current expiry and
            // now. Example: a lapsed user buying 3 months gets now + 3 × 30 × 86400 = now +
            // 7,776,000 s.
            u.expire = Math.max(u.expire, System.currentTimeMillis() / 1000) + o.months * 30L * 86400;
        }
    }

    /** 该手机号用户的订单：订单号 -> 是否已支付，按下单先后。仅供测试。 */
    public Map<String, Boolean> orders(String mobile) {
        synchronized (d) {
            User u = d.find("mobile", mobile);
            Map<String, Boolean> m = new LinkedHashMap<>();
            // An unknown mobile leaves u null, and the result is then an empty map.
            for (Order o : d.orders.values()) if (u != null && o.user == u.id) m.put(o.sn, o.paid);
            return m;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        // Without an argument the server listens on port 9500.
        AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 9500);
        System.out.println("AppServer listening at " + s.url());
        // Joining the current thread blocks forever; this keeps the process running, since the
        // server threads are daemons.
        Thread.currentThread().join();
    }

    /** 一次请求：参数（query、表单、multipart 合在一起）、上传文件、令牌和当前用户。 */
    private static final class Req {
        /**
         * The map holds only the first value of each parameter name; multipart text parts are
         * added afterwards and overwrite a same-named query value.
         */
        final Map<String, String> p = new HashMap<>();
        byte[] file;
        String fileName, token;
        User me;

        /**
         * A missing key reads as "", so handlers test isEmpty rather than null.
         */
        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        /**
         * Missing, blank or non-numeric values give def. For example, "abc" or "" with def 1
         * yields 1.
         */
        long l(String k, long def) {
            try {
                return Long.parseLong(p(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** 业务错误（code 1）或登录失效（code -1） */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        /**
         * This value becomes the envelope code: 1 for a business error, -1 for an expired login.
         */
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * fail returns the exception instead of throwing it, so callers write "throw fail(...)" and
     * the compiler sees that the branch ends.
     */
    private static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    private Response serve(IHTTPSession s) {
        String path = s.getUri();
        System.out.println(s.getMethod() + " " + path);
        try {
            Req r = new Req();
            Map<String, String> files = new HashMap<>();
            // Only POST and PUT bodies are parsed; other methods carry their parameters in the
            // query string.
            if (s.getMethod() == Method.POST || s.getMethod() == Method.PUT) {
                // NanoHTTPD 读文本段默认按 US-ASCII，补上 UTF-8
                String ct = s.getHeaders().get("content-type");
                // The charset is appended only when the header names none, so an explicit charset
                // from the client is kept.
                if (ct != null && !ct.toLowerCase().contains("charset")) s.getHeaders().put("content-type", ct + "; charset=UTF-8");
                s.parseBody(files);
            }
            // This runs after parseBody so that urlencoded form fields are included. An empty
            // value list or a null first value is stored as "".
            s.getParameters().forEach((k, v) -> r.p.put(k, v.isEmpty() || v.get(0) == null ? "" : v.get(0)));
            // 带 Content-Type 的 multipart 段被存成临时文件：有文件名的是上传的图片，其余是文本参数
            for (Map.Entry<String, String> f : files.entrySet()) {
                // NanoHTTPD stores the raw body of a non-form POST under postData; it is not a
                // parameter.
                if (f.getKey().equals("postData")) continue;
                byte[] b = f.getValue().isEmpty() ? new byte[0] : Files.readAllBytes(Paths.get(f.getValue())); // 空段没有临时文件
                // An "image" part counts as an upload only when a parameter named image also
                // exists, and that parameter's value becomes the file name. Every other part is
                // decoded as UTF-8 text.
                if (f.getKey().equals("image") && !r.p("image").isEmpty()) {
                    r.file = b;
                    r.fileName = r.p("image");
                } else {
                    r.p.put(f.getKey(), new String(b, StandardCharsets.UTF_8));
                }
            }
            // Both API prefixes go to api, which handles the login check and the JSON envelope.
            if (path.startsWith("/v2/") || path.startsWith("/api/")) return api(path, s, r);
            if (path.startsWith("/static/img/") && path.endsWith(".png")) {
                // Any .png name under /static/img/ gets a generated image, built once per path and
                // then served from the cache.
                return bytes("image/png", images.computeIfAbsent(path, AppServer::png));
            }
            if (path.startsWith("/uploads/")) {
                byte[] b;
                synchronized (d) {
                    // substring(9) strips the nine characters of "/uploads/", which leaves the
                    // name that /v2/default/upload stored.
                    b = d.uploads.get(path.substring(9));
                }
                // An unknown upload name falls through the later checks and ends in the 404 reply.
                if (b != null) return bytes(path.endsWith(".png") ? "image/png" : "image/jpeg", b);
            }
            if (path.startsWith("/download/") && path.endsWith(".apk")) {
                // Any .apk path gets 64 KiB of zero bytes, so an update download can run to
                // completion.
                return bytes("application/vnd.android.package-archive", new byte[64 * 1024]);
            }
            // substring(3) keeps the leading slash: "/h5/pages/invite" becomes "/pages/invite",
            // the form of the keys in H5.
            if (path.startsWith("/h5/")) return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", page(path.substring(3), r));
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
        } catch (IOException | ResponseException e) {
            // Only body-parsing and file-reading errors end here, as 400 replies; runtime errors
            // inside the API are caught in api.
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", String.valueOf(e));
        }
    }

    private Response bytes(String mime, byte[] b) {
        return newFixedLengthResponse(Response.Status.OK, mime, new ByteArrayInputStream(b), b.length);
    }

    private Response api(String path, IHTTPSession s, Req r) {
        JSONObject env;
        synchronized (d) {
            try {
                // The token header is checked first. /v2/ paths also accept a token parameter,
                // which the H5 edit form sends as a hidden field; /api/ paths do not.
                r.token = s.getHeaders().get("token");
                if (r.token == null && path.startsWith("/v2/")) r.token = r.p.get("token");
                r.me = d.byToken(r.token);
                String sid = r.p("sid");
                // trends and fan-list are public only when sid names someone; an empty sid or the
                // literal "null" leaves them behind the login check.
                boolean bySid = (path.equals("/v2/user/trends") || path.equals("/v2/user/fan-list")) && !sid.isEmpty() && !"null".equals(sid);
                // Paths under /api/, paths in PUBLIC and sid requests reach handle with me
                // possibly null, so their handlers must cope with a missing user.
                if (r.me == null && !path.startsWith("/api/") && !PUBLIC.contains(path) && !bySid) throw new Fail(-1, RELOGIN);
                Object data = handle(path, r);
                // Every reply has HTTP status 200, and the outcome is carried only in code. A null
                // result becomes an empty data object.
                env = o("code", 0, "msg", path.equals("/api/oauth/message") ? "验证码已发送" : "ok", "data", data == null ? o() : data);
            } catch (Fail f) {
                // Changes already made to d before the throw are kept; nothing is rolled back.
                env = o("code", f.code, "msg", f.getMessage(), "data", o());
            } catch (RuntimeException e) {
                e.printStackTrace();
                // An unexpected exception prints its stack trace and is reported as code 1 with
                // the exception's text.
                env = o("code", 1, "msg", "服务器错误：" + e, "data", o());
            }
        }
        // 同一对象出现多次时照样写出，不写成 $ref（应用只解析 data 部分）
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8",
                com.alibaba.fastjson.JSON.toJSONString(env, com.alibaba.fastjson.serializer.SerializerFeature.DisableCircularReferenceDetect));
    }

    // ------------------------------------------------------------------ endpoints

    private Object handle(String path, Req r) {
        User me = r.me;
        long now = System.currentTimeMillis();
        switch (path) {
        // ---- 启动与配置
        case "/api/index/config":
            // Every domain points back at this server; the H5 ones end in /h5, which serve routes
            // to page().
            return o("domain", url(), "h5_domain", url() + "/h5", "test_api", url(), "official_domain", url() + "/h5",
                    "cdn_domain", url(), "h5_test_domain", url() + "/h5");
        case "/v2/user/system":
            return seed.getJSONObject("system");
        case "/v2/default/ver": {
            String latest = seed.getString("latest_version");
            // is_update is 1 only when the client's version compares lower than latest_version;
            // compulsoryFlag is always 0.
            return o("is_update", older(r.p("version"), latest) ? 1 : 0, "compulsoryFlag", 0,
                    "url", url() + "/download/app-" + latest + ".apk", "content", seed.getString("update_content"), "version", latest);
        }
        // ---- 登录与账号
        case "/api/oauth/message": {
            String mobile = r.p("mobile");
            // The mobile must be 1 followed by ten digits.
            if (!mobile.matches("1\\d{10}")) throw fail("手机号格式不正确");
            // The code is always six digits, zero-padded (42 becomes "000042"). A new request
            // replaces the previous code and restarts its ten-minute window.
            String code = String.format("%06d", d.rnd.nextInt(1_000_000));
            d.sms.put(mobile, code);
            d.smsTime.put(mobile, now);
            System.out.println("SMS to " + mobile + ": " + code);
            return o();
        }
        case "/api/oauth/login": {
            String mobile = r.p("mobile"), code = r.p("code"), pwd = r.p("password");
            User u = d.find("mobile", mobile);
            // With a code, the code is checked and an unknown mobile is registered on the spot.
            // Without one, the user must already exist and the password must match exactly; an
            // empty password gets the "enter the code" message.
            if (!code.isEmpty()) {
                checkCode(mobile, code);
                if (u == null) u = register(mobile, r.p("invite"));
            } else if (pwd.isEmpty() || u == null || !pwd.equals(u.password)) {
                throw fail(pwd.isEmpty() ? "请输入验证码" : "账号或密码错误");
            }
            // An openid sent with the login binds WeChat to this account; the callback below tells
            // the app to log in this way when the openid is not yet bound.
            if (!r.p("openid").isEmpty()) {
                u.openid = r.p("openid");
                u.wxName = "微信用户";
            }
            return login(u, r);
        }
        case "/api/oauth/forgot": {
            User u = d.find("mobile", r.p("mobile"));
            if (u == null) throw fail("用户不存在");
            // The password is validated before the code, so a bad password fails without consuming
            // the SMS code, which can then be retried.
            String pwd = password(r);
            checkCode(u.mobile, r.p("code"));
            u.password = pwd;
            return login(u, r);
        }
        case "/api/oauth/j-login": {
            // 运营商令牌无法校验：按令牌得出一个固定的手机号
            String lt = r.p("login_token");
            if (lt.isEmpty()) throw fail("一键登录失败");
            // floorMod keeps the remainder non-negative, so the same token always maps to the same
            // mobile. Example: hashCode -5 gives 99999995, so the mobile is "13999999995"; it is
            // registered on first use.
            String mobile = "139" + String.format("%08d", Math.floorMod(lt.hashCode(), 100_000_000));
            User u = d.find("mobile", mobile);
            return login(u != null ? u : register(mobile, r.p("invite")), r);
        }
        case "/api/oauth/callback": {
            if (r.p("code").isEmpty()) throw fail("微信授权失败");
            // The openid is derived from the code alone, so the same code always names the same
            // WeChat identity.
            String openid = "wx_" + r.p("code");
            User bound = d.find("openid", openid);
            // The mere presence of a token parameter, even an empty one, selects binding mode.
            if (r.p.containsKey("token")) { // 已登录账号绑定微信：token 为空表示绑定成功
                User u = d.byToken(r.p("token"));
                if (u == null) throw new Fail(-1, RELOGIN);
                // When the openid already belongs to another user, that user's sid comes back in
                // token, so a non-empty token tells the app binding failed.
                if (bound != null && bound != u) return o("token", bound.sid);
                u.openid = openid;
                u.wxName = "微信用户";
                return o("token", "");
            }
            if (bound != null) return o("token", d.token(bound), "need_login", 0, "has_label", bound.hasLabel, "openid", openid);
            return o("token", "", "need_login", 1, "has_label", 1, "openid", openid);
        }
        case "/v2/user/replace": {
            String mobile = r.p("mobile");
            if (!mobile.matches("1\\d{10}")) throw fail("手机号格式不正确");
            User other = d.find("mobile", mobile);
            // Re-entering the user's own mobile is allowed.
            if (other != null && other != me) throw fail("该手机号已绑定其他账号");
            checkCode(mobile, r.p("code"));
            me.mobile = mobile;
            return o();
        }
        case "/v2/user/password": {
            if (me.mobile == null) throw fail("请先绑定手机号");
            String pwd = password(r);
            checkCode(me.mobile, r.p("code"));
            me.password = pwd;
            return o();
        }
        case "/v2/user/logout":
            // Only this token is dropped; the user's other sessions stay logged in.
            d.tokens.remove(r.token);
            return o();
        case "/v2/user/cancel": // 注销：账号不能再登录，令牌全部失效；其发布的内容保留
            me.mobile = me.openid = me.wxName = me.password = null;
            me.name = "已注销用户";
            // Every token mapped to this user is removed, which logs out all sessions at once.
            d.tokens.values().removeIf(id -> id == me.id);
            return o();
        case "/v2/user/unbind":
            me.openid = me.wxName = null;
            return o();
        // ---- 兴趣标签
        case "/v2/default/sub-category":
            // Sub-item ids use a multiplier of 100; see groups.
            return groups("interests", "name", 100);
        case "/v2/label/submit":
            if (r.p("ids").isEmpty()) throw fail("请选择感兴趣的内容");
            // The ids are stored as the raw comma-separated string, unparsed.
            me.labels = r.p("ids");
            me.hasLabel = 1;
            return o();
        // ---- 频道、列表、热榜、搜索
        case "/v2/default/nav":
        case "/v2/default/video-nav": {
            JSONArray l = seed.getJSONArray(path.endsWith("video-nav") ? "video_nav" : "news_nav");
            // default_id is the first entry's id, so the seed list must not be empty.
            return o("default_index", 0, "default_id", l.getJSONObject(0).get("id"), "list", l);
        }
        case "/v2/article/list": {
            long cid = r.l("cid", 0);
            // Asking for type 2, or channel -3, restricts the list to type "2"; otherwise type is
            // null and every type is listed together.
            String type = "2".equals(r.p("type")) || cid == -3 ? "2" : null; // 资讯 type 0：文章与视频混排
            Map<Long, String> dis = me == null ? Map.of() : d.dislikes.getOrDefault(me.id, Map.of());
            List<Article> list = new ArrayList<>();
            JSONArray place = new JSONArray();
            for (Article a : d.published(0, type)) {
                // A cid of 0 or below means no channel filter. Articles this user disliked are
                // always skipped.
                if (cid > 0 && a.cid != cid || dis.containsKey(a.id)) continue;
                // Pinned articles appear only in placement, and only on page 1 or earlier; in
                // type-2 lists they are treated as ordinary entries.
                if (!a.pinned || "2".equals(type)) list.add(a);
                else if (r.l("page", 1) <= 1) place.add(o("id", s(a.id), "title", a.title, "name", d.users.get(a.author).name,
                        "comments", s(d.comments(a)), "likes", s(a.likes.size())));
            }
            return o("list", items(page(list, r), me), "placement", place);
        }
        case "/v2/index/hot": {
            List<Article> l = d.published(0, null);
            l.sort((a, b) -> b.views - a.views);
            JSONArray out = new JSONArray();
            for (Article a : l.subList(0, Math.min(10, l.size()))) {
                int i = out.size();
                // Badge types: 4 for the top entry, 3 for the next two, then 2 if created within
                // the last 24 h, else 1. Example: the sixth entry created 2 h ago gets 2.
                out.add(o("title", a.title, "type", i == 0 ? 4 : i < 3 ? 3 : now - a.created < 86_400_000 ? 2 : 1));
            }
            return o("list", out);
        }
        case "/v2/index/search": {
            // An empty keyword matches nothing, so the result is an empty list.
            String kw = r.p("keyword").trim().toLowerCase();
            String type = r.p("type").equals("1") || r.p("type").equals("2") ? r.p("type") : null;
            List<Article> l = new ArrayList<>();
            for (Article a : d.published(0, type)) if (!kw.isEmpty() && a.title.toLowerCase().contains(kw)) l.add(a);
            JSONArray out = items(page(l, r), me);
            for (Object o : out) {
                JSONObject j = (JSONObject) o;
                // The keyword is quoted, so regex characters match literally. The match is
                // case-insensitive, and $0 keeps the title's own casing inside the font tag.
                j.put("title", j.getString("title").replaceAll("(?i)" + java.util.regex.Pattern.quote(kw), "<font color='#F04323'>$0</font>"));
            }
            return o("list", out);
        }
        // ---- 文章详情与互动
        case "/v2/article/detail": {
            Article a = article(r.l("id", 0), me);
            // Views count every detail fetch, anonymous ones included.
            a.views++;
            if (me != null) {
                Map<Long, Long> t = d.tracks.computeIfAbsent(me.id, k -> new LinkedHashMap<>());
                // Removing first and then putting moves the article to the end of the
                // LinkedHashMap, so history keeps one entry per article, and /v2/log/track
                // reverses it to put the latest first.
                t.remove(a.id);
                t.put(a.id, now);
            }
            User au = d.users.get(a.author);
            boolean liked = me != null && a.likes.containsKey(me.id);
            JSONArray rec = new JSONArray();
            // Recommendations are up to four other published articles of the same type and
            // channel, in the order published() returns them.
            for (Article b : d.published(0, a.type)) if (b != a && b.cid == a.cid && rec.size() < 4) rec.add(item(b, me));
            // likes excludes the viewer's own like, which is reported separately through is_like.
            return o("id", s(a.id), "type", a.type, "title", a.title, "content", content(a), "cover", abs(a.cover),
                    "description", a.description, "whole_share", url() + "/h5/pages/share/article?id=" + a.id + (me == null ? "" : "&code=" + me.invite),
                    "add_time", fmt(a.created, MIN), "views", a.views, "collects", a.favs.size(),
                    "likes", a.likes.size() - (liked ? 1 : 0), "comments", d.comments(a), "is_like", liked ? 1 : 0,
                    "is_favor", me != null && a.favs.containsKey(me.id) ? 1 : 0,
                    "userinfo", o("id", au.id, "sid", au.sid, "name", au.name, "avatar", abs(au.avatar), "is_focus", d.follows(me, au.id) ? 1 : 0),
                    "recommands", rec);
        }
        case "/v2/article/single": {
            Article a = article(r.l("id", 0), me);
            return o("is_focus", d.follows(me, a.author) ? "1" : "0", "is_like", me != null && a.likes.containsKey(me.id) ? "1" : "0",
                    "comments", s(d.comments(a)));
        }
        case "/v2/article/finish": {
            Article a = article(r.l("id", 0), me);
            // inc returns the counter's new value for this article's read key, so any value above
            // 1 means the reward was already paid.
            if (d.inc(me.id, "read" + a.id) > 1) throw fail("今日已领取过本文的阅读奖励");
            int coin = seed.getIntValue("read_coin");
            // Kind 1 entries are coins (shown as whole numbers in /v2/log/balance); kind 2 entries
            // are cents.
            d.balance(me, 1, coin, "阅读奖励");
            return o("coin", s(coin));
        }
        case "/v2/article/like": {
            Article a = article(r.l("id", 0), me);
            // Any type other than 1 removes the like. putIfAbsent returns null only for a new
            // like, so liking again sends no second notice.
            if (r.l("type", 1) != 1) a.likes.remove(me.id);
            else if (a.likes.putIfAbsent(me.id, now) == null) d.notice(a.author, 1, me.id, a.id, 0, "点赞", me.name + " 赞了你的作品《" + a.title + "》");
            return o();
        }
        case "/v2/article/favor": {
            Article a = article(r.l("id", 0), me);
            if (r.l("type", 1) != 1) a.favs.remove(me.id);
            else a.favs.putIfAbsent(me.id, now);
            return o();
        }
        case "/v2/default/feedback":
            return o("list", seed.getJSONArray("dislike_reasons"));
        case "/v2/article/dislike": {
            Article a = article(r.l("id", 0), me);
            // The reason text is stored per article; /v2/article/list then hides these ids from
            // this user.
            d.dislikes.computeIfAbsent(me.id, k -> new HashMap<>()).put(a.id, r.p("content"));
            return o();
        }
        case "/v2/article/share": {
            Article a = d.articles.get(r.l("id", 0));
            if (a != null) a.shares++;
            // The share is counted by source even for an unknown article id; tasks() reads the
            // count for source index_sign.
            d.inc(me.id, "share:" + r.p("source"));
            return o();
        }
        // ---- 评论
        case "/v2/comment/list": {
            long aid = r.l("article_id", 0);
            // Only top-level comments (parent 0) are listed, newest first.
            return o("list", comments(page(cs(c -> c.article == aid && c.parent == 0), r), me));
        }
        case "/v2/comment/sub-list": {
            Comment p = d.comments.get(r.l("comment_id", 0));
            if (p == null) throw fail("评论不存在");
            // Replies are those whose root or parent is this comment, newest first.
            return o("info", comment(p, me), "list", comments(page(cs(c -> c.root == p.id || c.parent == p.id), r), me));
        }
        case "/v2/comment/submit": {
            Article a = article(r.l("article_id", 0), me);
            String text = r.p("content").trim();
            if (text.isEmpty()) throw fail("评论内容不能为空");
            Comment p = d.comments.get(r.l("parent_id", 0));
            // A parent_id of 0 makes a top-level comment; a non-zero id that is not found is
            // rejected.
            if (r.l("parent_id", 0) > 0 && p == null) throw fail("评论不存在");
            Comment c = d.newComment(a, me, p == null ? 0 : p.id, text);
            // The author of the article is notified of a top-level comment, and the parent's
            // writer of a reply, even when that is the commenter.
            d.notice(p == null ? a.author : p.user, 2, me.id, a.id, c.id, "评论", text);
            return o("id", s(c.id));
        }
        case "/v2/comment/likes": {
            Comment c = d.comments.get(r.l("id", 0));
            if (c == null) throw fail("评论不存在");
            if (r.l("type", 1) != 1) c.likes.remove(me.id);
            else if (c.likes.add(me.id)) d.notice(c.user, 1, me.id, c.article, c.id, "点赞", me.name + " 赞了你的评论");
            return o();
        }
        case "/v2/comment/mine":
            // Comments on articles that have since been deleted are skipped.
            return o("list", map(page(cs(c -> c.user == me.id && d.articles.containsKey(c.article)), r), c -> {
                Article a = d.articles.get(c.article);
                return o("id", s(a.id), "type", a.type, "title", a.title, "cover", abs(a.cover), "content", c.content,
                        "add_time", fmt(c.created, MIN), "uname", me.name, "avatar", abs(me.avatar), "comment_id", s(c.id));
            }));
        // ---- 用户、关注、作品、分享素材
        case "/v2/user/info":
            return user(me, me);
        case "/v2/user/index":
            return user(bySid(r), me);
        case "/v2/user/edit":
            // Empty values leave a field unchanged, so no field can be cleared here; a sex of 0 is
            // likewise ignored.
            if (!r.p("name").isEmpty()) me.name = r.p("name");
            if (!r.p("avatar").isEmpty()) me.avatar = r.p("avatar");
            if (!r.p("intro").isEmpty()) me.intro = r.p("intro");
            if (!r.p("address").isEmpty()) me.address = r.p("address");
            if (!r.p("address_detail").isEmpty()) me.addressDetail = r.p("address_detail");
            if (!r.p("birthday").isEmpty()) me.birthday = r.p("birthday");
            if (r.l("sex", 0) != 0) me.sex = (int) r.l("sex", 0);
            return o();
        case "/v2/default/upload": {
            if (r.file == null) throw fail("请选择图片");
            int dot = r.fileName.lastIndexOf('.');
            // The random name keeps the upload's extension in lower case, or uses .jpg when there
            // is none. Example: "A.PNG" becomes "<32 hex>.png", served as image/png.
            String name = UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? ".jpg" : r.fileName.substring(dot).toLowerCase());
            d.uploads.put(name, r.file);
            return o("url", url() + "/uploads/" + name);
        }
        case "/v2/user/focus": {
            User u = d.users.get(r.l("focus_id", 0));
            if (u == null) throw fail("用户不存在");
            if (u == me) throw fail("不能关注自己");
            Map<Long, Long> m = d.follows.computeIfAbsent(me.id, k -> new HashMap<>());
            // opt "cancel" unfollows and any other value follows; only a new follow sends a
            // notice.
            if ("cancel".equals(r.p("opt"))) m.remove(u.id);
            else if (m.putIfAbsent(u.id, now) == null) d.notice(u.id, 3, me.id, 0, 0, "关注", me.name + " 关注了你");
            return o();
        }
        case "/v2/user/fan-list": {
            User u = bySid(r);
            // type 1 lists the users u follows; any other type lists u's fans.
            List<Long> ids = "1".equals(r.p("type")) ? d.following(u.id) : d.fans(u.id);
            return o("list", map(page(ids, r), id -> {
                User x = d.users.get(id);
                return o("id", s(x.id), "sid", x.sid, "name", x.name, "avatar", abs(x.avatar),
                        "trends", s(d.published(x.id, null).size()), "is_focus", d.follows(me, x.id) ? 1 : 0);
            }));
        }
        case "/v2/user/trends":
            return o("list", trends(page(d.published(bySid(r).id, type(r)), r)));
        case "/v2/user/drafts":
            // Drafts are listed newest first and are not paged.
            return o("list", trends(rev(d.articles.values(), a -> a.draft && a.author == me.id && (type(r) == null || type(r).equals(a.type)))));
        case "/v2/user/delete-trends":
        case "/v2/user/delete-draft": { // 删除我的作品（id_str）或草稿（ids）
            boolean draft = path.endsWith("draft");
            // Unparsable ids become 0 and are skipped, as are other users' articles and articles
            // whose draft state does not match the path.
            for (String id : r.p(draft ? "ids" : "id_str").split(",")) {
                Article a = d.articles.get(num(id));
                if (a == null || a.author != me.id || a.draft != draft) continue;
                d.articles.remove(a.id);
                // favors() looks up every history id, so a history entry left pointing at a
                // deleted article would yield null there.
                for (Map<Long, Long> t : d.tracks.values()) t.remove(a.id);
            }
            return o();
        }
        case "/v2/article/save": { // 本服务器自定义：H5 编辑页发布或存草稿
            String title = r.p("title").trim();
            if (title.isEmpty()) throw fail("请输入标题");
            // The text is HTML-escaped and each line becomes a paragraph: "a\nb" becomes
            // "<p>a</p><p>b</p>".
            String html = "<p>" + esc(r.p("content").trim()).replace("\n", "</p><p>") + "</p>";
            // Without an id a new type "1" article is created; with an id, only the author's own
            // existing article can be edited.
            Article a = r.p("id").isEmpty() ? d.newArticle(me.id, "1", (int) r.l("cid", 0), title, html) : d.articles.get(num(r.p("id")));
            if (a == null || a.author != me.id) throw fail("文章不存在");
            a.title = title;
            a.content = html;
            a.description = r.p("content").trim();
            // Only publish "1" publishes; any other value, or none, saves the article as a draft.
            a.draft = !"1".equals(r.p("publish"));
            return o("id", s(a.id));
        }
        case "/v2/user/friend": {
            // The users this user invited, newest first.
            List<User> l = rev(d.users.values(), u -> u.inviter == me.id);
            return o("total", s(l.size()), "cash", Data.yuan(me.cents), "money", Data.yuan(me.inviteCents),
                    "list", map(page(l, r), u -> o("avatar", abs(u.avatar), "name", u.name, "add_time", fmt(u.created, MIN))));
        }
        case "/v2/poster/list": {
            JSONArray l = new JSONArray();
            // The number of posters comes from the seed; each URL is served by the generated-PNG
            // route.
            for (int i = 1; i <= seed.getIntValue("posters"); i++) l.add(url() + "/static/img/poster" + i + ".png");
            return o("list", l);
        }
        case "/v2/share/info": {
            JSONObject sh = seed.getJSONObject("share");
            return o("title", sh.getString("title"), "content", sh.getString("content"),
                    "url", url() + "/h5/pages/invite?code=" + (me == null ? "" : me.invite), "image", url() + "/static/img/share.png");
        }
        // ---- 浏览历史、收藏、收支明细
        case "/v2/log/track": {
            List<Map.Entry<Long, Long>> l = new ArrayList<>(d.tracks.getOrDefault(me.id, Map.of()).entrySet());
            Collections.reverse(l);
            return o("list", favors(page(l, r)));
        }
        case "/v2/log/delete-track":
            // When the user has no history, the ids are removed from a throwaway map and nothing
            // changes.
            for (String id : r.p("id_str").split(",")) d.tracks.getOrDefault(me.id, new HashMap<>()).remove(num(id));
            return o();
        case "/v2/log/favor": {
            List<Map.Entry<Long, Long>> l = new ArrayList<>();
            // Favorites are ordered by the time they were favorited, newest first.
            for (Article a : d.articles.values()) if (a.favs.containsKey(me.id)) l.add(Map.entry(a.id, a.favs.get(me.id)));
            l.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            return o("list", favors(page(l, r)));
        }
        case "/v2/log/delete-favor":
            for (String id : r.p("id_str").split(",")) {
                Article a = d.articles.get(num(id));
                if (a != null) a.favs.remove(me.id);
            }
            return o();
        case "/v2/log/balance": {
            long kind = r.l("type", 0);
            // type 0 lists every kind. use_type is "1" for money going out, and kind 1 amounts are
            // shown as whole coins while others are shown as yuan from cents.
            return o("list", map(page(rev(d.logs, x -> x.user == me.id && (kind == 0 || x.kind == kind)), r), x -> o("content", x.content,
                    "add_time", fmt(x.created, MIN), "use_type", x.amount < 0 ? "1" : "0",
                    "amount", x.kind == 1 ? s(Math.abs(x.amount)) : Data.yuan(Math.abs(x.amount)), "type", x.kind)));
        }
        // ---- 消息与推送设置
        case "/v2/log/notice": {
            // Unread counts are indexed by notice type, so every notice type must be below 10. The
            // types used here are 1 like, 2 comment, 3 follow, 5 invite and 9 system.
            int[] unread = new int[10];
            Notice sys = null, inv = null;
            for (Notice n : d.notices) {
                if (n.user != me.id) continue;
                if (!n.read) unread[n.type]++;
                // The last matching notice in d.notices order is the one shown as the latest
                // system or invite message.
                if (n.type == 9) sys = n;
                if (n.type == 5) inv = n;
            }
            return o("likes", unread[1], "comments", unread[2], "focus", unread[3],
                    "systems", o("unread", unread[9], "info", info(sys)), "invites", o("unread", unread[5], "info", info(inv)));
        }
        case "/v2/log/notice-list": {
            long type = r.l("type", 0);
            return o("list", map(page(rev(d.notices, n -> n.user == me.id && n.type == type), r), n -> {
                User from = d.users.get(n.from);
                JSONObject j = o("id", s(n.id), "title", n.title, "content", n.content, "add_time", fmt(n.created, MIN),
                        "is_read", n.read ? "0" : "1", "isRead", n.read ? "0" : "1", // 1 = 未读（app 据此显示"新"）
                        "avatar", abs(from == null ? "/static/img/logo.png" : from.avatar), "uname", from == null ? "系统" : from.name);
                Article a = d.articles.get(n.article);
                Comment c = d.comments.get(n.comment);
                if (n.type == 2) {
                    j.put("comment_info", o("content", c == null ? n.content : c.content));
                    j.put("article_info", a == null ? o("title", "", "cover", "") : o("title", a.title, "cover", abs(a.cover)));
                }
                return j;
            }));
        }
        case "/v2/log/read": {
            long type = r.l("type", 0);
            // type 0 marks every notice of the user as read.
            for (Notice n : d.notices) if (n.user == me.id && (type == 0 || n.type == type)) n.read = true;
            return o();
        }
        case "/v2/notice/switch":
            // The user's switch map itself is returned and serialized as-is.
            return me.sw;
        case "/v2/notice/setting":
            // Only keys the user already has are updated; unknown parameters are ignored.
            for (String k : me.sw.keySet()) if (!r.p(k).isEmpty()) me.sw.put(k, r.p(k));
            return o("token", r.token);
        // ---- 意见反馈
        case "/v2/default/qa":
            return groups("qa", "title", 10);
        case "/v2/feedback/submit": {
            if (r.p("content").trim().isEmpty()) throw fail("请填写反馈内容");
            JSONArray pics = new JSONArray();
            // Blank pieces, including those from an empty pic_list, are dropped.
            for (String u : r.p("pic_list").split(",")) if (!u.isBlank()) pics.add(u.trim());
            d.feedback.add(o("uid", me.id, "title", r.p("title"), "content", r.p("content"), "pic_list", pics,
                    "mobile", r.p("mobile"), "add_time", fmt(now, MIN), "reply", ""));
            return o();
        }
        case "/v2/feedback/list":
            // The stored feedback objects are returned as they are, newest first.
            return o("list", page(rev(d.feedback, f -> f.getLongValue("uid") == me.id), r));
        // ---- 新人签到（7天领现金）
        case "/v2/index/sign": {
            JSONArray w = seed.getJSONArray("new_sign_words");
            // An anonymous caller counts as having no sign-ins, so is_show is "1".
            TreeSet<LocalDate> ns = me == null ? new TreeSet<>() : newSigns(me);
            boolean today = ns.contains(Data.today());
            // The card shows until seven sign-ins have been made, and also on the day of the last
            // one.
            return o("is_show", ns.size() < 7 || today ? "1" : "0", "is_sign", today ? "1" : "0", "word_one", w.getString(0), "word_two", w.getString(1));
        }
        case "/v2/index/sign-info": {
            TreeSet<LocalDate> ns = newSigns(me);
            boolean today = ns.contains(Data.today());
            JSONArray money = seed.getJSONArray("new_sign_money"), list = new JSONArray();
            long total = 0;
            for (int i = 0; i < money.size(); i++) {
                // total sums the money of the days already signed; every day is listed with its
                // amount.
                if (i < ns.size()) total += Data.cents(money.getString(i));
                list.add(o("day", i + 1, "money", money.getString(i), "is_sign", i < ns.size() ? 1 : 0));
            }
            // today is the day number being signed now, capped at 7. Example: 2 sign-ins and not
            // signed today gives "3"; 3 sign-ins including today also gives "3".
            return o("today_is_sign", today ? "1" : "0", "money", Data.yuan(total), "today", s(Math.min(7, ns.size() + (today ? 0 : 1))),
                    "video_sign", d.count(me.id, "ads:index_sign") > 0 ? "1" : "0", "video_will", s(seed.getIntValue("video_bonus")),
                    "list", list, "tasks", tasks(me));
        }
        case "/v2/index/submit-sign": {
            TreeSet<LocalDate> ns = newSigns(me);
            JSONArray money = seed.getJSONArray("new_sign_money");
            if (ns.contains(Data.today())) throw fail("今日已签到");
            if (ns.size() >= money.size()) throw fail("新人签到已完成");
            // Every task must be finished today before signing is allowed.
            for (Object t : tasks(me)) if ("0".equals(((JSONObject) t).getString("is_finish"))) throw fail("请先完成今日任务");
            ns.add(Data.today());
            // After the add, the set's size minus one is the index of the day just signed, which
            // selects its money.
            d.balance(me, 2, Data.cents(money.getString(ns.size() - 1)), "新人签到");
            return o();
        }
        case "/v2/cash/ads":
            d.inc(me.id, "ads:" + r.p("source"));
            return o();
        // ---- 每日签到（打卡弹窗与签到日历共用）
        case "/v2/index/clock": {
            LocalDate t = Data.today();
            // The streak up to yesterday, modulo 7, is today's slot in the weekly cycle. Example:
            // a streak of 9 gives slot 2, the third day.
            int series = d.streak(me.id, t.minusDays(1)) % 7;
            int[] td = clocks(me).get(t);
            JSONArray coins = seed.getJSONArray("clock_coins"), list = new JSONArray();
            for (int i = 0; i < 7; i++) {
                // Days before the slot count as signed, and so does today's slot once today is
                // recorded.
                list.add(o("day", (i + 1) + "天", "coin", coins.getString(i), "is_sign", i < series || i == series && td != null ? "1" : "0",
                        "can_double", i == 2 || i == 4 || i == 6 ? "1" : "0"));
            }
            return o("series", s(series), "today_sign", td != null ? "1" : "0", "today_video_sign", td != null && td[1] == 1 ? "1" : "0",
                    "will", coins.getString(series), "video_will", s(seed.getIntValue("video_bonus")), "list", list);
        }
        case "/v2/task/clock":
        case "/v2/sign/sign": {
            LocalDate t = Data.today();
            if (clocks(me).containsKey(t)) throw fail("今日已签到");
            int slot = d.streak(me.id, t.minusDays(1)) % 7;
            // Doubling applies only to slots 2, 4 and 6 (days 3, 5 and 7), and only when is_double
            // is "1".
            boolean twice = "1".equals(r.p("is_double")) && (slot == 2 || slot == 4 || slot == 6);
            int coin = seed.getJSONArray("clock_coins").getIntValue(slot) * (twice ? 2 : 1);
            // The record is [coins, video flag]; /v2/task/continue sets the flag to 1.
            clocks(me).put(t, new int[]{coin, 0});
            d.balance(me, 1, coin, "签到奖励");
            return o("coin", s(coin));
        }
        case "/v2/task/continue":
        case "/v2/task/ads": {
            // The ads variant accepts only task id 94.
            if (path.endsWith("ads") && r.l("id", 0) != 94) throw fail("任务不存在");
            int[] td = clocks(me).get(Data.today());
            if (td == null) throw fail("请先签到");
            if (td[1] == 1) throw fail("今日已领取");
            td[1] = 1;
            int coin = seed.getIntValue("video_bonus");
            d.balance(me, 1, coin, "签到视频奖励");
            return o("coin", s(coin));
        }
        case "/v2/sign/index": {
            YearMonth ym;
            try {
                // date is "year-month", for example "2024-3". Any parse failure, including a
                // missing month, falls back to the current month in Data.ZONE.
                String[] p = r.p("date").split("-");
                ym = YearMonth.of(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()));
            } catch (RuntimeException e) {
                ym = YearMonth.now(Data.ZONE);
            }
            // 上月最后7天 + 本月 + 下月开头（补到周日）
            LocalDate t = Data.today(), end = ym.atEndOfMonth().plusDays(1);
            while (end.getDayOfWeek() != DayOfWeek.SUNDAY) end = end.plusDays(1);
            int s0 = d.streak(me.id, t.minusDays(1));
            JSONArray coins = seed.getJSONArray("clock_coins"), list = new JSONArray();
            // The list starts seven days before the 1st of the month.
            for (LocalDate x = ym.atDay(1).minusDays(7); !x.isAfter(end); x = x.plusDays(1)) {
                int[] rec = clocks(me).get(x);
                // n is the streak that day x would reach if signing continued: s0 today, s0 + 1
                // tomorrow; past days get negative offsets.
                int n = (int) ChronoUnit.DAYS.between(t, x) + s0;
                // A signed day shows its recorded coins. An unsigned past day shows slot 0's
                // amount, since the streak broke there; today and later days show the projected
                // slot n % 7.
                int gold = rec != null ? rec[0] : x.isBefore(t) ? coins.getIntValue(0) : coins.getIntValue(n % 7);
                // series is the streak as of a signed day, 0 for a missed past day, and the
                // projected count n + 1 for today and later.
                int series = rec != null ? d.streak(me.id, x) : x.isBefore(t) ? 0 : n + 1;
                list.add(o("date", x.toString(), "gold", s(gold), "is_sign", rec != null ? "1" : "0", "series", s(series)));
            }
            int[] td = clocks(me).get(t);
            return o("today_sign", td != null ? "1" : "0", "today_video_sign", td != null && td[1] == 1 ? "1" : "0",
                    "video_will", s(seed.getIntValue("video_bonus")), "rules", seed.getString("rules"), "list", list);
        }
        // ---- 会员订单、提现、兑换
        case "/v2/order/preview": {
            JSONArray vip = seed.getJSONArray("vip"), out = new JSONArray(), priv = new JSONArray();
            for (Object p : seed.getJSONArray("vip_privileges")) {
                // Clones keep the seed unchanged; icon names follow the position, vip_0 onwards.
                JSONObject j = ((JSONObject) p).clone();
                j.put("icon", url() + "/static/img/vip_" + priv.size() + ".png");
                priv.add(j);
            }
            for (int i = 0; i < vip.size(); i++) {
                JSONObject j = vip.getJSONObject(i).clone();
                // The 1-based position is the id that /v2/order/submit takes as payment_id.
                j.put("id", i + 1);
                j.put("privilege", priv);
                out.add(j);
            }
            return o("payments", out);
        }
        case "/v2/order/submit": {
            JSONArray vip = seed.getJSONArray("vip");
            int pid = (int) r.l("payment_id", 0);
            // payment_id must be in 1..size; missing or unparsable values read as 0 and are
            // rejected.
            if (pid < 1 || pid > vip.size()) throw fail("请选择会员套餐");
            Order od = new Order();
            // The sequence counter keeps order numbers distinct even within the same second.
            od.sn = "SN" + fmt(now, "yyyyMMddHHmmss") + (++d.seq);
            od.user = me.id;
            od.created = now;
            od.amount = vip.getJSONObject(pid - 1).getString("amount");
            od.months = vip.getJSONObject(pid - 1).getIntValue("month");
            od.payType = r.p("pay_type");
            od.remark = r.p("remark");
            d.orders.put(od.sn, od);
            // The order stays unpaid; paid is set only by markOrderPaid.
            return o("order_sn", od.sn, "jsapi", o("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + od.sn,
                    "packageValue", "Sign=WXPay", "noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16), "timestamp", s(now / 1000)));
        }
        case "/v2/order/prize": {
            Order gift = null;
            // When several paid gifts are unclaimed, the last one in d.orders iteration order is
            // offered.
            for (Order od : d.orders.values()) if (od.user == me.id && od.paid && !od.received) gift = od;
            return gift == null ? o("can_receive", "0", "amount", "0", "order_sn", "")
                    : o("can_receive", "1", "amount", gift.amount, "order_sn", gift.sn);
        }
        case "/v2/order/receive": {
            Order od = d.orders.get(r.p("order_sn"));
            if (od == null || od.user != me.id || !od.paid) throw fail("订单不存在或未支付");
            if (od.received) throw fail("赠品已领取");
            // Name, mobile and address are all required before the gift is marked received.
            if (r.p("name").isEmpty() || r.p("mobile").isEmpty() || r.p("address").isEmpty()) throw fail("请填写收货信息");
            od.received = true;
            od.name = r.p("name");
            od.mobile = r.p("mobile");
            od.address = r.p("address");
            return o();
        }
        case "/v2/cash/withdraw": { // 本服务器自定义：提现页用，amount 单位元
            // The amount is in yuan with at most two decimals: "12.5" passes, "12.505" and "-1"
            // are rejected.
            if (!r.p("amount").matches("\\d+(\\.\\d{1,2})?")) throw fail("请输入提现金额");
            long c = Data.cents(r.p("amount"));
            // "0" and "0.00" pass the pattern but are rejected here.
            if (c <= 0) throw fail("请输入提现金额");
            if (c > me.cents) throw fail("余额不足");
            // The withdrawal is logged as a negative cents entry and recorded with status "0".
            d.balance(me, 2, -c, "提现");
            d.withdrawals.add(o("uid", me.id, "amount", Data.yuan(c), "status", "0", "add_time", fmt(now, MIN)));
            return o("money", Data.yuan(me.cents));
        }
        default:
            throw fail("接口不存在：" + path);
        }
    }

    // ------------------------------------------------------------------ helpers for endpoints

    private void checkCode(String mobile, String code) {
        Long t = d.smsTime.get(mobile);
        // The code must match the latest one sent and be at most 600,000 ms (10 minutes) old;
        // removing it afterwards makes each code single-use.
        if (code.isEmpty() || !code.equals(d.sms.get(mobile)) || System.currentTimeMillis() - t > 600_000) throw fail("验证码错误");
        d.sms.remove(mobile);
    }

    private static String password(Req r) {
        String p = r.p("password");
        // The bounds are inclusive: 6 to 20 characters.
        if (p.length() < 6 || p.length() > 20) throw fail("密码为6-20位");
        return p;
    }

    private User register(String mobile, String invite) {
        User u = d.newUser(mobile);
        JSONObject w = seed.getJSONObject("welcome");
        // Every new user starts with a system notice (type 9).
        d.notice(u.id, 9, 0, 0, 0, w.getString("title"), w.getString("content"));
        User inv = d.find("invite", invite);
        // The reward is paid only when the invite code finds a user other than the new one; it is
        // credited in cents and also added to inviteCents for /v2/user/friend.
        if (inv != null && inv != u) {
            u.inviter = inv.id;
            long c = Data.cents(seed.getString("invite_reward"));
            d.balance(inv, 2, c, "邀请奖励");
            inv.inviteCents += c;
            d.notice(inv.id, 5, u.id, 0, 0, "邀请成功", "好友" + u.name + "已注册");
        }
        return u;
    }

    private JSONObject login(User u, Req r) {
        // The push id is overwritten on every login, with "" when the app sends none.
        u.jpush = r.p("jpush_id");
        return o("token", d.token(u), "has_label", u.hasLabel, "need_login", 0, "openid", u.openid == null ? "" : u.openid);
    }

    private User bySid(Req r) {
        String sid = r.p("sid");
        // An empty or "null" sid means the caller; if the caller is also absent, the result is
        // "user not found".
        User u = sid.isEmpty() || "null".equals(sid) ? r.me : d.find("sid", sid);
        if (u == null) throw fail("用户不存在");
        return u;
    }

    private Article article(long id, User me) {
        Article a = d.articles.get(id);
        // Drafts are visible only to their author.
        if (a == null || a.draft && (me == null || me.id != a.author)) throw fail("内容不存在或已删除");
        return a;
    }

    /**
     * Only "1" and "2" filter by type; anything else gives null, meaning all types.
     */
    private static String type(Req r) {
        return r.p("type").equals("1") || r.p("type").equals("2") ? r.p("type") : null;
    }

    private TreeSet<LocalDate> newSigns(User me) {
        // The set is created on first use and stored, so adding to the returned set persists, as
        // /v2/index/submit-sign relies on.
        return d.newSigns.computeIfAbsent(me.id, k -> new TreeSet<>());
    }

    private TreeMap<LocalDate, int[]> clocks(User me) {
        // The map is keyed by date and created and stored on first use, like newSigns.
        return d.clocks.computeIfAbsent(me.id, k -> new TreeMap<>());
    }

    /** 新人签到的今日任务及进度 */
    private JSONArray tasks(User me) {
        JSONArray out = new JSONArray();
        for (Object o : seed.getJSONArray("sign_tasks")) {
            JSONObject t = (JSONObject) o;
            String type = t.getString("type");
            int has = 0, target = t.getIntValue("target");
            if (type.equals("share")) has = d.count(me.id, "share:index_sign");
            if (type.equals("video")) has = d.count(me.id, "ads:index_sign");
            if (type.equals("install")) {
                // install counts users this user invited whose registration date, in Data.ZONE, is
                // today.
                for (User u : d.users.values()) if (u.inviter == me.id && fmt(u.created, "yyyy-MM-dd").equals(Data.today().toString())) has++;
            }
            // has is capped at target for display, while is_finish compares the uncapped count.
            out.add(o("type", type, "title", t.getString("title"), "desc", t.getString("desc"), "btn_txt", t.getString("btn_txt"),
                    "icon", url() + "/static/img/task_" + type + ".png", "has", s(Math.min(has, target)), "target", s(target),
                    "is_finish", has >= target ? "1" : "0"));
        }
        return out;
    }

    /** 分组列表（兴趣标签、反馈场景）：组 id 从 1 起，子项 id = 组 id × mul + 序号 */
    private JSONObject groups(String key, String label, int mul) {
        JSONArray l = new JSONArray(), g = seed.getJSONArray(key);
        for (int i = 0; i < g.size(); i++) {
            JSONArray subs = new JSONArray(), names = g.getJSONObject(i).getJSONArray("subs");
            // Example with key interests and mul 100: group 2's third item gets id 2 × 100 + 2 + 1
            // = 203. Ids stay distinct while no group has more than mul items.
            for (int j = 0; j < names.size(); j++) subs.add(o("id", (i + 1) * mul + j + 1, label, names.getString(j)));
            l.add(o("id", i + 1, label, g.getJSONObject(i).getString(label), "subs", subs));
        }
        return o("list", l);
    }

    private static JSONObject info(Notice n) {
        // A missing notice gives blank fields; the time is sent under both add_time and addTime.
        String t = n == null ? "" : fmt(n.created, MIN);
        return o("title", n == null ? "" : n.title, "content", n == null ? "" : n.content, "add_time", t, "addTime", t);
    }

    private static boolean older(String v, String latest) {
        // Segments compare as numbers, with missing or non-numeric ones read as 0. Example: "1.2"
        // against "1.10" compares 2 with 10, so the result is true; "1.0" against "1" is equal, so
        // false.
        String[] a = v.split("\\."), b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? num(a[i]) : 0, y = i < b.length ? num(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    // ------------------------------------------------------------------ JSON views

    private JSONObject user(User u, User me) {
        // Only the user's own profile gets the private fields added below.
        boolean self = me != null && me.id == u.id;
        JSONObject j = o("id", u.id, "sid", u.sid, "name", u.name, "avatar", abs(u.avatar), "intro", u.intro, "sex", u.sex,
                "grade", u.grade, "expire_time", u.expire, "trends", s(d.published(u.id, null).size()),
                "focus", s(d.follows.getOrDefault(u.id, Map.of()).size()), "fans", s(d.fans(u.id).size()),
                "is_self", self ? 1 : 0, "is_focus", d.follows(me, u.id) ? 1 : 0);
        if (!self) return j;
        long today = 0;
        for (LogRow x : d.logs) {
            if (x.user == u.id && x.amount > 0 && fmt(x.created, "yyyy-MM-dd").equals(Data.today().toString())) {
                // Today's income in cents counts kind 2 amounts as they are and converts coins at
                // goldrate. Example: with a goldrate of 1000, 500 coins count as 50 cents.
                today += x.kind == 2 ? x.amount : x.amount * 100 / d.goldrate;
            }
        }
        j.putAll(o("birthday", u.birthday, "address", u.address, "address_detail", u.addressDetail, "mobile", u.mobile == null ? "" : u.mobile,
                "invite_code", u.invite, "integral", s(u.coins), "money", Data.yuan(u.cents), "worth", Data.yuan(u.coins * 100 / d.goldrate),
                "price", Data.yuan(today)));
        // The wechat block appears only while an openid is bound.
        if (u.openid != null) j.put("wechat", o("status", "1", "nickname", u.wxName, "avatar", abs(u.avatar)));
        return j;
    }

    /** 列表、搜索、推荐里的文章/视频条目 */
    private JSONObject item(Article a, User me) {
        User au = d.users.get(a.author);
        // For type "2" content is the absolute media URL, otherwise the description; add_time is
        // in epoch seconds here, unlike the formatted times elsewhere.
        return o("id", s(a.id), "type", a.type, "title", a.title, "author", au.name, "avatar", abs(au.avatar), "user_id", s(au.id),
                "sid", au.sid, "cover", abs(a.cover), "pic_list", absAll(a.pics), "content", "2".equals(a.type) ? abs(a.content) : a.description,
                "add_time", s(a.created / 1000), "comments", s(d.comments(a)), "likes", s(a.likes.size()), "shares", s(a.shares),
                "views", s(a.views), "is_like", me != null && a.likes.containsKey(me.id) ? 1 : 0, "is_focus", d.follows(me, au.id) ? 1 : 0);
    }

    private JSONArray items(List<Article> l, User me) {
        return map(l, a -> item(a, me));
    }

    private JSONArray trends(List<Article> l) {
        return map(l, a -> {
            User au = d.users.get(a.author);
            // type is sent as a number here, while item() sends it as a string.
            return o("id", s(a.id), "type", Integer.parseInt(a.type), "title", a.title, "content", content(a), "cover", abs(a.cover),
                    "pic_list", absAll(a.pics), "uname", au.name, "avatar", abs(au.avatar), "add_time", fmt(a.created, MIN),
                    "views", s(a.views), "comments", s(d.comments(a)), "likes", s(a.likes.size()));
        });
    }

    /** 收藏、浏览历史条目：entry = 文章 id -> 时间 */
    private JSONArray favors(List<Map.Entry<Long, Long>> l) {
        return map(l, e -> {
            Article a = d.articles.get(e.getKey());
            return o("article_id", s(a.id), "id", s(a.id), "type", Integer.parseInt(a.type), "title", a.title, "cover", abs(a.cover),
                    "author", d.users.get(a.author).name, "add_date", fmt(e.getValue(), MIN));
        });
    }

    /** 符合条件的评论，新的在前 */
    private List<Comment> cs(Predicate<Comment> f) {
        return rev(d.comments.values(), f);
    }

    private JSONObject comment(Comment c, User me) {
        User u = d.users.get(c.user);
        // Every reply is embedded without paging, and replys is their count.
        JSONArray subs = map(cs(x -> x.root == c.id || x.parent == c.id), x -> {
            User xu = d.users.get(x.user);
            return o("id", s(x.id), "user_id", s(xu.id), "name", xu.name, "avatar", abs(xu.avatar), "content", x.content,
                    "add_time", fmt(x.created, SEC));
        });
        return o("id", s(c.id), "article_id", s(c.article), "parent_id", s(c.parent), "user_id", s(u.id), "name", u.name,
                "avatar", abs(u.avatar), "content", c.content, "add_time", fmt(c.created, SEC), "likes", c.likes.size(),
                "is_like", me != null && c.likes.contains(me.id) ? 1 : 0, "replys", subs.size(), "subs", subs);
    }

    private JSONArray comments(List<Comment> l, User me) {
        return map(l, c -> comment(c, me));
    }

    private static <T> JSONArray map(Collection<T> l, Function<T, Object> f) {
        JSONArray out = new JSONArray();
        for (T t : l) out.add(f.apply(t));
        return out;
    }

    /** 符合条件的项，按加入的先后倒序（新的在前） */
    private static <T> List<T> rev(Collection<T> c, Predicate<T> f) {
        List<T> l = new ArrayList<>();
        // Inserting at index 0 reverses the collection's order, so the newest entries come first.
        for (T t : c) if (f.test(t)) l.add(0, t);
        return l;
    }

    private String content(Article a) {
        // Type "2" content is a path made absolute; other content has each {BASE} replaced with
        // this server's URL.
        return "2".equals(a.type) ? abs(a.content) : a.content.replace("{BASE}", url());
    }

    private String abs(String p) {
        // Paths starting with "/" get this server's URL prefixed; other values are returned
        // unchanged, and null becomes "".
        return p == null || p.isEmpty() ? "" : p.startsWith("/") ? url() + p : p;
    }

    private List<String> absAll(List<String> l) {
        List<String> out = new ArrayList<>();
        for (String p : l) out.add(abs(p));
        return out;
    }

    private static <T> List<T> page(List<T> l, Req r) {
        // page is 1-based and clamped to at least 1; a limit of 0 or below falls back to 20.
        // Example: page 3 with limit 20 over 45 items returns items 40 to 44.
        long page = Math.max(1, r.l("page", 1)), limit = r.l("limit", 20);
        if (limit <= 0) limit = 20;
        long from = (page - 1) * limit;
        // A page past the end gives an empty list rather than an error.
        return from >= l.size() ? new ArrayList<>() : l.subList((int) from, (int) Math.min(l.size(), from + limit));
    }

    static JSONObject o(Object... kv) {
        // The ordered constructor keeps keys in the order given, so replies list fields as written
        // here.
        JSONObject j = new JSONObject(true);
        // Arguments alternate key and value, so an odd count throws.
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    private static String s(long v) {
        return Long.toString(v);
    }

    private static long num(String v) {
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String fmt(long ms, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).withZone(Data.ZONE).format(Instant.ofEpochMilli(ms));
    }

    private static String esc(String s) {
        // & is replaced first so that the entities added afterwards are not escaped again.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ H5 pages and images

    /** H5 页面（路径在 h5_domain 之下）：每个路径一张简单的 HTML 页 */
    private String page(String p, Req r) {
        // The query string is dropped for the title lookup; its values are still read from r.
        String key = p.contains("?") ? p.substring(0, p.indexOf('?')) : p;
        String title = H5.getOrDefault(key, AGREEMENT.getOrDefault(key, key.substring(key.lastIndexOf('/') + 1)));
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(esc(title)).append("</title></head><body><h3>").append(esc(title)).append("</h3>");
        if (key.equals("/pages/share/article")) {
            synchronized (d) {
                Article a = d.articles.get(r.l("id", 0));
                if (a != null && !a.draft) b.append("<h4>").append(esc(a.title)).append("</h4><p>").append(esc(a.description)).append("</p>");
            }
        } else if (key.toLowerCase().contains("edit")) {
            b.append("<form method=\"post\" action=\"/v2/article/save\"><input type=\"hidden\" name=\"token\" value=\"").append(esc(r.p("token")))
                    .append("\"><input type=\"hidden\" name=\"id\" value=\"").append(esc(r.p("id")))
                    .append("\"><p><input name=\"title\" placeholder=\"标题\"></p><p><textarea name=\"content\" placeholder=\"正文\"></textarea></p>")
                    .append("<p><select name=\"publish\"><option value=\"1\">发布</option><option value=\"0\">存草稿</option></select>")
                    .append("<button type=\"submit\">提交</button></p></form>");
        } else {
            b.append("<p>").append(esc(title)).append("页面</p>");
        }
        return b.append("</body></html>").toString();
    }

    /** 纯色斜纹的 PNG 占位图，颜色由路径决定 */
    private static byte[] png(String name) {
        // The image is 240×160 truecolour, and its colour comes from the hash of the path.
        int w = 240, h = 160, c = name.hashCode();
        // Each row takes one filter byte plus three bytes per pixel: 160 × 721 = 115,360 bytes.
        byte[] raw = new byte[h * (w * 3 + 1)];
        int i = 0;
        for (int y = 0; y < h; y++) {
            // Filter type 0 means the row's bytes are stored unfiltered.
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                // Diagonal stripes 24 px wide alternate between the base colour and the base plus
                // 40.
                int f = (x + y) / 24 % 2 == 0 ? 0 : 40;
                // Each channel is 60 plus 7 bits of the hash, plus the stripe offset, so at most
                // 60 + 127 + 40 = 227, which fits in an unsigned byte.
                raw[i++] = (byte) (60 + (c & 0x7f) + f);
                raw[i++] = (byte) (60 + (c >> 8 & 0x7f) + f);
                raw[i++] = (byte) (60 + (c >> 16 & 0x7f) + f);
            }
        }
        try {
            ByteArrayOutputStream z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
            // DeflaterOutputStream writes zlib-wrapped data, which is the format PNG requires for
            // IDAT.
            try (DeflaterOutputStream dz = new DeflaterOutputStream(z)) {
                dz.write(raw);
            }
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            // The 13 IHDR bytes are width and height, then bit depth 8, colour type 2 (RGB), and 0
            // for compression, filter and interlace.
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        // The CRC covers the chunk type and data but not the length, as PNG specifies.
        crc.update(t);
        crc.update(data);
        o.writeInt(data.length);
        o.write(t);
        o.write(data);
        // The int cast keeps the low 32 bits, which are the whole CRC value.
        o.writeInt((int) crc.getValue());
    }
}
