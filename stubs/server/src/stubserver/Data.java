/*
 * Part of the replacement of the app's server for runs and tests: its in-memory data.
 * Everything here is made by the server's own code, from seed.json and from requests.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.stream.Collectors;

/** 内存数据：用户、令牌、文章视频、评论、通知、余额流水、签到、订单等。调用方负责加锁。 */
final class Data {
    static final ZoneId ZONE = ZoneId.systemDefault();

    static final class User {
        long id, inviter, coins, cents, inviteCents, expire, created;
        int sex, hasLabel;
        String sid, mobile, password, name, avatar, intro = "", birthday = "", address = "", addressDetail = "";
        String invite, openid, wxName, jpush, grade = "0", labels = "";
        JSONObject sw;
    }

    static final class Article {
        long id, author, created;
        int cid, views, shares;
        String type, title, content, description, cover;
        List<String> pics = new ArrayList<>();
        boolean draft, pinned;
        final Map<Long, Long> likes = new LinkedHashMap<>(), favs = new LinkedHashMap<>();
    }

    static final class Comment {
        long id, article, user, parent, root, created;
        String content;
        final Set<Long> likes = new HashSet<>();
    }

    static final class Notice {
        long id, user, from, article, comment, created;
        int type;
        String title, content;
        boolean read;
    }

    /** 余额流水：kind 1 金币，2 零钱（分）。 */
    static final class LogRow {
        long user, created, amount;
        int kind;
        String content;
    }

    static final class Order {
        String sn, payType, remark, amount, name, mobile, address;
        long user, created;
        int months;
        boolean paid, received;
    }

    final JSONObject seed;
    final int goldrate;
    long seq = 100;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Map<String, Long> smsTime = new HashMap<>();
    final Map<Long, Article> articles = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final List<LogRow> logs = new ArrayList<>();
    /** follower -> (followee -> time) */
    final Map<Long, Map<Long, Long>> follows = new HashMap<>();
    /** user -> (article -> last view time) */
    final Map<Long, Map<Long, Long>> tracks = new HashMap<>();
    /** user -> (article -> reasons) */
    final Map<Long, Map<Long, String>> dislikes = new HashMap<>();
    /** "uid|date|what" -> count (shares, ad views, reading rewards) */
    final Map<String, Integer> counts = new HashMap<>();
    /** 每日签到：user -> (date -> {coins, video bonus taken}) */
    final Map<Long, TreeMap<LocalDate, int[]>> clocks = new HashMap<>();
    /** 新人7天签到的日期 */
    final Map<Long, TreeSet<LocalDate>> newSigns = new HashMap<>();
    final List<JSONObject> feedback = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<JSONObject> withdrawals = new ArrayList<>();
    final Random rnd = new Random();

    Data() {
        try (InputStream in = Data.class.getResourceAsStream("seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
        goldrate = seed.getJSONObject("system").getIntValue("goldrate");
        List<User> authors = new ArrayList<>();
        JSONArray as = seed.getJSONArray("authors");
        for (int i = 0; i < as.size(); i++) {
            User u = newUser(null);
            u.name = as.getJSONObject(i).getString("name");
            u.intro = as.getJSONObject(i).getString("intro");
            u.avatar = "/static/img/avatar" + i + ".png";
            u.hasLabel = 1;
            authors.add(u);
        }
        // 种子内容：列表越靠前越新，编号、时间、正文和图片由代码补齐
        long t = System.currentTimeMillis();
        List<Object> all = new ArrayList<>(seed.getJSONArray("articles"));
        all.addAll(seed.getJSONArray("videos"));
        int k = 0;
        String body = seed.getString("body");
        for (Object o : all) {
            JSONObject s = (JSONObject) o;
            boolean video = !s.containsKey("images");
            Article a = newArticle(authors.get(s.getIntValue("author")).id, video ? "2" : "1", s.getIntValue("cid"), s.getString("title"),
                    video ? null : "<p>" + s.getString("title") + "</p><p>" + body + "</p>");
            a.created = t - (long) (k++ * 17 % all.size()) * 47 * 60_000 - 60_000;
            a.pinned = s.getBooleanValue("pinned");
            a.views = 50 + (int) (a.id * 37 % 900);
            for (int i = 0; !video && i < s.getIntValue("images"); i++) {
                a.pics.add("/static/img/a" + a.id + "_" + i + ".png");
                a.content += "<p><img src=\"{BASE}/static/img/a" + a.id + "_" + i + ".png\"/></p>";
            }
            a.cover = video ? "/static/img/v" + a.id + ".png" : a.pics.isEmpty() ? "" : a.pics.get(0);
        }
        JSONArray cs = seed.getJSONArray("comments");
        int n = 0;
        for (Article a : new ArrayList<>(articles.values()).subList(0, 12)) {
            for (int i = 0; i < 2; i++, n++) {
                Comment c = newComment(a, authors.get((n + 1) % authors.size()), 0, cs.getString(n % cs.size()));
                c.created = a.created + (i + 1) * 600_000L;
            }
        }
    }

    User newUser(String mobile) {
        User u = new User();
        u.id = ++seq;
        u.sid = "u" + Long.toString(u.id * 7919, 36);
        u.invite = Long.toString(u.id * 131 + 46656, 36).toUpperCase();
        u.mobile = mobile;
        u.name = mobile == null ? "用户" + u.id : "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        u.avatar = "/static/img/avatar.png";
        u.created = System.currentTimeMillis();
        u.sw = seed.getJSONObject("notice_switch").clone();
        users.put(u.id, u);
        return u;
    }

    Article newArticle(long author, String type, int cid, String title, String content) {
        Article a = new Article();
        a.id = ++seq;
        a.author = author;
        a.type = type;
        a.cid = cid;
        a.title = title;
        a.content = "2".equals(type) ? "/static/video/v" + a.id + ".mp4" : content;
        a.description = "2".equals(type) ? title : content.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        if (a.description.length() > 60) a.description = a.description.substring(0, 60);
        a.cover = "";
        a.created = System.currentTimeMillis();
        articles.put(a.id, a);
        return a;
    }

    Comment newComment(Article a, User u, long parent, String content) {
        Comment c = new Comment();
        c.id = ++seq;
        c.article = a.id;
        c.user = u.id;
        c.parent = parent;
        Comment p = comments.get(parent);
        c.root = p == null ? 0 : p.root == 0 ? p.id : p.root;
        c.content = content;
        c.created = System.currentTimeMillis();
        comments.put(c.id, c);
        return c;
    }

    /** 给用户发一条通知；点赞、评论、关注按用户的推送开关过滤。 */
    void notice(long to, int type, long from, long article, long comment, String title, String content) {
        User u = users.get(to);
        String key = type == 1 ? "like_notice" : type == 2 ? "comment_notice" : type == 3 ? "focus_notice" : null;
        if (u == null || to == from || key != null && "0".equals(u.sw.getString(key))) return;
        Notice n = new Notice();
        n.id = ++seq;
        n.user = to;
        n.type = type;
        n.from = from;
        n.article = article;
        n.comment = comment;
        n.title = title;
        n.content = content;
        n.created = System.currentTimeMillis();
        notices.add(n);
    }

    String token(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    User byToken(String t) {
        Long id = t == null ? null : tokens.get(t);
        return id == null ? null : users.get(id);
    }

    User find(String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (User u : users.values()) {
            String v = field.equals("mobile") ? u.mobile : field.equals("sid") ? u.sid : field.equals("invite") ? u.invite : u.openid;
            if (value.equals(v)) return u;
        }
        return null;
    }

    /** 金币（kind 1）或零钱（kind 2，分）变动，记一条流水。 */
    void balance(User u, int kind, long amount, String content) {
        if (kind == 1) u.coins += amount;
        else u.cents += amount;
        LogRow r = new LogRow();
        r.user = u.id;
        r.kind = kind;
        r.amount = amount;
        r.content = content;
        r.created = System.currentTimeMillis();
        logs.add(r);
    }

    static String yuan(long cents) {
        return (cents < 0 ? "-" : "") + Math.abs(cents) / 100 + "." + String.format("%02d", Math.abs(cents) % 100);
    }

    static long cents(String yuan) {
        return Math.round(Double.parseDouble(yuan) * 100);
    }

    static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    int count(long uid, String what) {
        return counts.getOrDefault(uid + "|" + today() + "|" + what, 0);
    }

    int inc(long uid, String what) {
        return counts.merge(uid + "|" + today() + "|" + what, 1, Integer::sum);
    }

    int comments(Article a) {
        int n = 0;
        for (Comment c : comments.values()) if (c.article == a.id) n++;
        return n;
    }

    boolean follows(User me, long id) {
        return me != null && follows.getOrDefault(me.id, Map.of()).containsKey(id);
    }

    /** uid 关注的用户，新的在前 */
    List<Long> following(long uid) {
        return follows.getOrDefault(uid, Map.of()).entrySet().stream().sorted(Map.Entry.<Long, Long>comparingByValue().reversed())
                .map(Map.Entry::getKey).collect(Collectors.toList());
    }

    /** 关注 uid 的用户，新的在前 */
    List<Long> fans(long uid) {
        return follows.entrySet().stream().filter(e -> e.getValue().containsKey(uid))
                .sorted(Comparator.comparingLong(e -> -e.getValue().get(uid))).map(Map.Entry::getKey).collect(Collectors.toList());
    }

    List<Article> published(long author, String type) {
        List<Article> r = new ArrayList<>();
        for (Article a : articles.values())
            if (!a.draft && (author == 0 || a.author == author) && (type == null || type.equals(a.type))) r.add(a);
        r.sort((a, b) -> Long.compare(b.created, a.created));
        return r;
    }

    /** 连续签到天数，截止到 day 当天（含）。 */
    int streak(long uid, LocalDate day) {
        TreeMap<LocalDate, int[]> m = clocks.getOrDefault(uid, new TreeMap<>());
        int n = 0;
        while (m.containsKey(day)) { n++; day = day.minusDays(1); }
        return n;
    }
}
