// Stand-in for the app's backend data: the state behind every Index/AM_* answer, seeded from data.json.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class Store {

    /** One uploaded file part. */
    static final class Upload {
        final String name;
        final String type;
        final byte[] data;

        Upload(String name, String type, byte[] data) {
            this.name = name;
            this.type = type;
            this.data = data;
        }
    }

    private static final List<String> USER_FIELDS = Arrays.asList("Mark", "UID", "Exp", "lv", "Exp1", "Integral", "VIP",
            "VIPDate", "Mold", "Money", "CellPhone", "RealName", "BackgroundImg", "HeadImg", "FrameImg", "DynamicImg", "NName",
            "FName", "PersonalityName", "Watermark", "WatermarkID", "DayNumber", "PushState", "MentionState", "CommentState",
            "FollowR", "FollowS", "FollowW", "SoundHints", "SeeState", "ReceivedState", "Height", "Bust", "TheWaist", "Hipline",
            "ShoulderWidth", "GlutealLength", "Follow", "Fans", "News", "Order", "Release", "Coiling");
    private static final List<String> ZERO_FIELDS = Arrays.asList("Exp", "Integral", "VIP", "Mold", "Money", "Watermark",
            "DayNumber", "Coiling");

    final String base;
    private final String dataFile;
    private List<JSONObject> users, types, reasons, banners, articles, products, posts, comments, watermarks, carts, reports;
    private JSONObject pages;
    final Map<String, Upload> uploads = new HashMap<>();
    final List<String[]> sms = new ArrayList<>();
    private int nextId;
    private Map<String, String> q;

    Store(String base, String dataFile) {
        this.base = base;
        this.dataFile = dataFile;
        reset();
    }

    synchronized void reset() {
        String text;
        try {
            text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8).replace("{base}", base);
        } catch (IOException e) {
            throw new UncheckedIOException("backend stand-in: cannot read " + dataFile, e);
        }
        JSONObject d = JSON.parseObject(text, Feature.OrderedField);
        users = list(d, "users");
        types = list(d, "types");
        reasons = list(d, "reasons");
        banners = list(d, "banners");
        articles = list(d, "articles");
        products = list(d, "products");
        posts = list(d, "posts");
        comments = list(d, "comments");
        watermarks = list(d, "watermarks");
        carts = list(d, "carts");
        reports = list(d, "reports");
        pages = d.getJSONObject("pages");
        uploads.clear();
        sms.clear();
        nextId = 1000;
    }

    private static List<JSONObject> list(JSONObject d, String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = d.getJSONArray(key);
        for (int i = 0; a != null && i < a.size(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    // ---- small helpers ----

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static String s(JSONObject o, String key) {
        String v = o == null ? null : o.getString(key);
        return v == null ? "" : v;
    }

    private String p(String key) {
        String v = q.get(key);
        return v == null ? "" : v.trim();
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject o : list) {
            if (s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static JSONObject ok(String msg, Object data) {
        return obj("State", "1", "Message", msg, "Data", data == null ? new JSONObject() : data);
    }

    private static JSONObject okList(List<JSONObject> list) {
        return ok("成功", obj("list", list));
    }

    private static JSONObject fail(String msg) {
        return obj("State", "0", "Message", msg, "Data", new JSONObject());
    }

    private String next(String prefix) {
        return prefix + (nextId++);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static int num(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String plain(BigDecimal b) {
        return b.signum() == 0 ? "0" : b.stripTrailingZeros().toPlainString();
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String x : s.split("[;,，；、/\\s]+")) {
            if (!x.isEmpty()) {
                out.add(x);
            }
        }
        return out;
    }

    /** Page (1-based) of Code rows; everything when Code is absent. */
    private List<JSONObject> page(List<JSONObject> all) {
        int code = num(p("Code"));
        if (code <= 0) {
            return all;
        }
        int from = (Math.max(num(p("Page")), 1) - 1) * code;
        return from >= all.size() ? new ArrayList<JSONObject>() : all.subList(from, Math.min(all.size(), from + code));
    }

    /** Newest first by AddDate, later-added first on a tie. */
    private static List<JSONObject> newest(List<JSONObject> in) {
        List<JSONObject> out = new ArrayList<>(in);
        Collections.reverse(out);
        out.sort(new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return s(b, "AddDate").compareTo(s(a, "AddDate"));
            }
        });
        return out;
    }

    // ---- accounts ----

    JSONObject user(String mark) {
        return mark.isEmpty() ? null : find(users, "Mark", mark);
    }

    private JSONArray follows(JSONObject u) {
        JSONArray a = u.getJSONArray("_Follows");
        if (a == null) {
            a = new JSONArray();
            u.put("_Follows", a);
        }
        return a;
    }

    private boolean isFollowing(String from, String to) {
        JSONObject u = user(from);
        return u != null && follows(u).contains(to);
    }

    private List<JSONObject> fansOf(String mark) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : users) {
            if (follows(u).contains(mark)) {
                out.add(u);
            }
        }
        return out;
    }

    private JSONObject newUser(String name, String head) {
        String mark = next("U");
        JSONObject u = obj("Mark", mark, "UID", "10" + mark.substring(1), "Mold", "0", "NName", name, "HeadImg", head,
                "BackgroundImg", base + "img/bg_default.png", "PersonalityName", "", "VIP", "0", "Exp", "0", "Watermark", "0");
        u.put("_Follows", new JSONArray());
        users.add(u);
        return u;
    }

    /** The account as UserInfoBean reads it, with level and counts computed from the state. */
    JSONObject userView(JSONObject u) {
        JSONObject v = new JSONObject(true);
        for (Map.Entry<String, Object> e : u.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                v.put(e.getKey(), e.getValue());
            }
        }
        for (String f : USER_FIELDS) {
            if (!v.containsKey(f)) {
                v.put(f, ZERO_FIELDS.contains(f) ? "0" : "");
            }
        }
        int exp = num(s(u, "Exp"));
        v.put("lv", String.valueOf(exp / 100 + 1));
        v.put("Exp1", String.valueOf((exp / 100 + 1) * 100));
        String mark = s(u, "Mark");
        v.put("Follow", String.valueOf(follows(u).size()));
        v.put("Fans", String.valueOf(fansOf(mark).size()));
        v.put("News", String.valueOf(messages(mark).size()));
        int order = 0, release = 0;
        for (JSONObject c : carts) {
            order += s(c, "User").equals(mark) ? 1 : 0;
        }
        for (JSONObject d : posts) {
            release += s(d, "Mark").equals(mark) ? 1 : 0;
        }
        v.put("Order", String.valueOf(order));
        v.put("Release", String.valueOf(release));
        return v;
    }

    private JSONObject person(JSONObject u) {
        return obj("Mark", s(u, "Mark"), "Name", s(u, "NName"), "HeadImg", s(u, "HeadImg"), "PersonalityName", s(u, "PersonalityName"));
    }

    /** Likes and comments by others on this account's posts, newest first (the message page and News). */
    synchronized List<JSONObject> messages(String mark) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : posts) {
            if (!s(d, "Mark").equals(mark)) {
                continue;
            }
            for (JSONObject like : likes(d)) {
                if (!s(like, "Mark").equals(mark)) {
                    out.add(obj("Post", s(d, "Mark1"), "From", s(like, "Mark"), "Text", "赞了你的动态", "AddDate", s(like, "AddDate")));
                }
            }
            for (JSONObject c : comments) {
                if (s(c, "Post").equals(s(d, "Mark1")) && !s(c, "Mark").equals(mark)) {
                    out.add(obj("Post", s(d, "Mark1"), "From", s(c, "Mark"), "Text", "评论了你的动态：" + s(c, "PContent"), "AddDate", s(c, "AddDate")));
                }
            }
        }
        return newest(out);
    }

    /** Accounts with their leaderboard score, highest first. */
    synchronized List<JSONObject> billboard() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : users) {
            String mark = s(u, "Mark");
            int score = num(s(u, "Exp")) / 10 + fansOf(mark).size() * 5;
            for (JSONObject d : posts) {
                if (s(d, "Mark").equals(mark)) {
                    score += 10 + likes(d).size() * 3;
                    for (JSONObject c : comments) {
                        score += s(c, "Post").equals(s(d, "Mark1")) ? 2 : 0;
                    }
                }
            }
            out.add(obj("Mark", mark, "Name", s(u, "NName"), "HeadImg", s(u, "HeadImg"), "Score", score));
        }
        out.sort(new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return b.getIntValue("Score") - a.getIntValue("Score");
            }
        });
        return out;
    }

    synchronized JSONObject page(String name) {
        return pages == null ? null : pages.getJSONObject(name);
    }

    synchronized JSONObject article(String id) {
        return find(articles, "id", id);
    }

    /** The member page's action: opening membership for a year. */
    synchronized void openMember(JSONObject u) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, 1);
        u.put("VIP", "1");
        u.put("VIPDate", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
        if (s(u, "FrameImg").isEmpty()) {
            u.put("FrameImg", base + "img/frame_vip.png");
        }
    }

    // ---- posts ----

    @SuppressWarnings("unchecked")
    private List<JSONObject> likes(JSONObject d) {
        JSONArray a = d.getJSONArray("_Likes");
        if (a == null) {
            a = new JSONArray();
            d.put("_Likes", a);
        }
        return (List<JSONObject>) (List<?>) a;
    }

    private JSONObject likeOf(JSONObject d, String mark) {
        return mark.isEmpty() ? null : find(likes(d), "Mark", mark);
    }

    /** A post as DTBean / DTDetailBean read it; Give "0" = this viewer likes it, "1" = not. */
    private JSONObject postView(JSONObject d, String viewer) {
        JSONObject a = user(s(d, "Mark"));
        int number = 0;
        for (JSONObject c : comments) {
            number += s(c, "Post").equals(s(d, "Mark1")) ? 1 : 0;
        }
        boolean vip = s(a, "VIP").equals("1");
        return obj("Give", likeOf(d, viewer) != null ? "0" : "1", "VIPState", vip ? "1" : "0", "ClassiFy", s(d, "ClassiFy"),
                "Mark", s(d, "Mark"), "NName", s(a, "NName"), "HeadImg", s(a, "HeadImg"), "FrameImg", vip ? s(a, "FrameImg") : "",
                "DynamicImg", s(a, "DynamicImg"), "Mark1", s(d, "Mark1"), "Title", s(d, "Title"), "TitleContent", s(d, "TitleContent"),
                "Price", s(d, "Price"), "TitleImg", s(d, "TitleImg"), "Img", s(d, "Img"), "TipMark", s(d, "TipMark"),
                "Num", s(d, "Num").isEmpty() ? "0" : s(d, "Num"), "Number", String.valueOf(number),
                "GiveNum", String.valueOf(likes(d).size()), "AddDate", s(d, "AddDate"),
                "Whether", isFollowing(viewer, s(d, "Mark")) ? "1" : "0");
    }

    private List<JSONObject> postViews(List<JSONObject> list, String viewer) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : page(list)) {
            out.add(postView(d, viewer));
        }
        return out;
    }

    private JSONObject commentView(JSONObject c) {
        JSONObject a = user(s(c, "Mark"));
        JSONObject target = s(c, "PID").isEmpty() ? null : find(comments, "Mark2", s(c, "PID"));
        JSONObject ta = target == null ? null : user(s(target, "Mark"));
        boolean vip = s(a, "VIP").equals("1");
        return obj("VIPState", vip ? "1" : "0", "Mark", s(c, "Mark"), "Mark2", s(c, "Mark2"), "NName", s(a, "NName"),
                "HeadImg", s(a, "HeadImg"), "FrameImg", vip ? s(a, "FrameImg") : "", "AddDate", s(c, "AddDate"),
                "PContent", s(c, "PContent"), "Mark1", ta == null ? "" : s(ta, "Mark"), "NName1", ta == null ? "" : s(ta, "NName"));
    }

    // ---- products ----

    private String typeName(String mark) {
        return s(find(types, "Mark", mark), "Name");
    }

    private static List<JSONObject> names(String s) {
        List<JSONObject> out = new ArrayList<>();
        for (String x : split(s)) {
            out.add(obj("Name", x));
        }
        return out;
    }

    private static BigDecimal price(JSONObject p) {
        if (s(p, "DisplayType").equals("1")) {
            return BigDecimal.ZERO;
        }
        return s(p, "PriceType").equals("0") ? money(s(p, "Deposit")).add(money(s(p, "TailMoney"))) : money(s(p, "FullSection"));
    }

    /** Stock state: "1" in stock, "2" deposit open, "3" deposit ended, "4" display only. */
    private static String stockState(JSONObject p) {
        if (s(p, "DisplayType").equals("1")) {
            return "4";
        }
        if (s(p, "PriceType").equals("0")) {
            return s(p, "Ended").equals("1") ? "3" : "2";
        }
        return "1";
    }

    private JSONObject homeView(JSONObject p) {
        List<JSONObject> tags = new ArrayList<>();
        if (!typeName(s(p, "ProType")).isEmpty()) {
            tags.add(obj("Name", typeName(s(p, "ProType"))));
        }
        for (String st : split(s(p, "ProStyle"))) {
            if (!typeName(st).isEmpty()) {
                tags.add(obj("Name", typeName(st)));
            }
        }
        return obj("DisplayType", s(p, "DisplayType"), "Mark", s(p, "Mark"), "ProName", s(p, "ProName"), "Img", s(p, "Img"),
                "Add", s(p, "Add"), "PriceType", s(p, "PriceType"), "Deposit", s(p, "Deposit"), "TailMoney", s(p, "TailMoney"),
                "FullSection", s(p, "FullSection"), "Num", s(p, "Num"), "Pro", tags);
    }

    private List<JSONObject> homeViews(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : page(list)) {
            out.add(homeView(p));
        }
        return out;
    }

    private List<JSONObject> productsOf(String seller) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : products) {
            if (s(p, "Seller").equals(seller)) {
                out.add(p);
            }
        }
        return newest(out);
    }

    // ---- the requests ----

    /** Answers Index/AM_<name>, or null when there is no such request. */
    synchronized JSONObject api(String name, Map<String, String> params, List<Upload> files) {
        q = params;
        switch (name) {
            case "AM_Login": {
                JSONObject u = find(users, "CellPhone", p("Phone"));
                if (p("Phone").isEmpty()) return fail("请输入手机号");
                if (u == null) return fail("该手机号未注册");
                if (!s(u, "_Pwd").equals(p("Pwd"))) return fail("密码错误");
                return ok("登录成功", userView(u));
            }
            case "AM_Register": {
                String phone = p("Phone");
                if (!phone.matches("1\\d{10}")) return fail("请填写正确的手机号");
                if (p("Pwd").isEmpty()) return fail("请输入密码");
                if (find(users, "CellPhone", phone) != null) return fail("该手机号已注册");
                JSONObject u = newUser("用户" + phone.substring(7), base + "img/head_default.png");
                u.put("CellPhone", phone);
                u.put("_Pwd", p("Pwd"));
                return ok("注册成功", userView(u));
            }
            case "AM_BinDing": {
                String key = p("BinDing").equals("2") ? "_WX" : "_QQ";
                if (p("UID").isEmpty()) return fail("授权信息不完整");
                JSONObject u = find(users, key, p("UID"));
                if (u == null) {
                    u = newUser(p("NName").isEmpty() ? "绵友" + nextId : p("NName"),
                            p("HeadImg").isEmpty() ? base + "img/head_default.png" : p("HeadImg"));
                    u.put(key, p("UID"));
                }
                return ok("登录成功", userView(u));
            }
            case "AM_UserInfo": {
                JSONObject u = user(p("Mark"));
                return u == null ? fail("用户不存在") : ok("成功", userView(u));
            }
            case "AM_Sign": {
                JSONObject u = user(p("Mark"));
                if (u == null) return fail("用户不存在");
                String today = now().substring(0, 10);
                if (today.equals(s(u, "_Sign"))) return fail("今天已经签到过了，明天再来吧~");
                u.put("_Sign", today);
                u.put("Exp", String.valueOf(num(s(u, "Exp")) + 10));
                u.put("Integral", String.valueOf(num(s(u, "Integral")) + 10));
                u.put("DayNumber", String.valueOf(num(s(u, "DayNumber")) + 1));
                return ok("签到成功", userView(u));
            }
            case "AM_UserHeadImg":
                return setField("HeadImg", p("Img"), "头像不能为空");
            case "AM_BackgroundImg":
                return setField("BackgroundImg", p("BackgroundImg"), "背景不能为空");
            case "AM_UserNName":
                return setField("NName", p("NName"), "昵称不能为空");
            case "AM_Personality": {
                JSONObject u = user(p("Mark"));
                if (u == null) return obj("State", "-1", "Message", "用户不存在", "Data", new JSONObject());
                u.put("PersonalityName", p("Personality"));
                return obj("State", "0", "Message", "修改成功", "Data", new JSONObject());
            }
            case "AM_ChangePassword": {
                JSONObject u = user(p("Mark"));
                if (u == null) return fail("用户不存在");
                if (!s(u, "_Pwd").equals(p("PWd"))) return fail("原密码错误");
                if (p("XPWd").isEmpty()) return fail("新密码不能为空");
                u.put("_Pwd", p("XPWd"));
                return ok("修改成功", null);
            }
            case "AM_ChangePhone": {
                JSONObject u = user(p("Mark"));
                JSONObject other = find(users, "CellPhone", p("Phone"));
                if (u == null) return fail("用户不存在");
                if (!p("Phone").matches("1\\d{10}")) return fail("请填写正确的手机号");
                if (other != null && other != u) return fail("该手机号已被其他账号使用");
                u.put("CellPhone", p("Phone"));
                return ok("修改成功", null);
            }
            case "AM_WatermarkList": {
                List<JSONObject> own = new ArrayList<>(), common = new ArrayList<>();
                for (JSONObject w : watermarks) {
                    if (!p("Mark").isEmpty() && s(w, "User").equals(p("Mark"))) own.add(obj("Mark", s(w, "Mark"), "HContent", s(w, "HContent")));
                    if (s(w, "User").isEmpty()) common.add(obj("Mark", s(w, "Mark"), "HContent", s(w, "HContent")));
                }
                return okList(own.isEmpty() ? common : own);
            }
            case "AM_WatermarkSetting": {
                JSONObject u = user(p("Mark"));
                if (u == null) return fail("用户不存在");
                u.put("Watermark", p("Watermark").equals("1") ? "1" : "0");
                u.put("WatermarkID", p("WatermarkID"));
                return ok("设置成功", null);
            }
            case "AM_Watermark": {
                JSONObject u = user(p("Mark"));
                if (u == null) return fail("用户不存在");
                if (!s(u, "VIP").equals("1")) return fail("只有会员才可以修改水印噢！");
                JSONObject w = find(watermarks, "Mark", p("WatermarkID"));
                if (w == null || !s(w, "User").equals(p("Mark"))) {
                    w = obj("Mark", next("W"), "User", p("Mark"), "HContent", "");
                    watermarks.add(w);
                }
                w.put("HContent", q.get("HContent") == null ? "" : q.get("HContent"));
                u.put("WatermarkID", s(w, "Mark"));
                return ok("水印修改成功", null);
            }
            case "AM_Follow":
            case "AM_Unfollow": {
                JSONObject u = user(p("Mark"));
                JSONObject t = user(p("Mark1"));
                if (u == null) return fail("请先登录");
                if (t == null) return fail("用户不存在");
                boolean on = follows(u).contains(p("Mark1"));
                if (name.equals("AM_Follow")) {
                    if (u == t) return fail("不能关注自己");
                    if (on) return fail("已经关注过了");
                    follows(u).add(p("Mark1"));
                    return ok("关注成功", null);
                }
                if (!on) return fail("还没有关注");
                follows(u).remove(p("Mark1"));
                return ok("取消关注", null);
            }
            case "AM_MyFans": {
                JSONObject u = user(p("Mark"));
                if (u == null) return fail("用户不存在");
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject f : fansOf(p("Mark"))) {
                    JSONObject v = person(f);
                    v.put("State", follows(u).contains(s(f, "Mark")) ? "1" : "0");
                    out.add(v);
                }
                return okList(out);
            }
            case "AM_FollowList": {
                JSONObject u = user(p("Mark"));
                if (u == null) return fail("用户不存在");
                List<JSONObject> out = new ArrayList<>();
                for (Object m : follows(u)) {
                    JSONObject t = user(String.valueOf(m));
                    if (t != null && s(t, "Mold").equals("1") == p("Moid").equals("1")) {
                        out.add(person(t));
                    }
                }
                return okList(out);
            }
            case "AM_PersonalHomePage": {
                JSONObject t = user(p("Mark"));
                if (t == null) return fail("用户不存在");
                List<JSONObject> own = new ArrayList<>();
                for (JSONObject d : posts) {
                    if (s(d, "Mark").equals(p("Mark"))) own.add(d);
                }
                JSONObject head = userView(t);
                head.put("Give", isFollowing(p("Mark1"), p("Mark")) ? "1" : "0");
                head.put("List", postViews(newest(own), p("Mark1")));
                return okList(Collections.singletonList(head));
            }
            case "AM_ReleaseList": {
                String cls = p("ClassiFy"), kw = p("Keyword");
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject d : newest(posts)) {
                    if (cls.equals("4") ? !isFollowing(p("Mark"), s(d, "Mark")) : !cls.isEmpty() && !s(d, "ClassiFy").equals(cls)) continue;
                    if (!kw.isEmpty() && !(s(d, "TitleContent") + s(d, "Title") + s(user(s(d, "Mark")), "NName")).contains(kw)) continue;
                    out.add(d);
                }
                return okList(postViews(out, p("Mark")));
            }
            case "AM_Release": {
                JSONObject u = user(p("Mark"));
                if (u == null) return fail("请先登录");
                if (p("TitleContent").isEmpty()) return fail("请输入内容");
                if (!p("ClassiFy").matches("[0-3]")) return fail("请选择板块");
                if (p("ClassiFy").matches("[12]") && money(p("Price")).signum() <= 0) return fail("请填写价格");
                JSONObject d = obj("Mark1", next("D"), "Mark", p("Mark"), "ClassiFy", p("ClassiFy"), "Title", p("Title"),
                        "TitleContent", p("TitleContent"), "Price", p("Price").isEmpty() ? "0" : p("Price"), "TitleImg", p("TitleImg"),
                        "Img", p("Img"), "TipMark", p("TipMark"), "Num", "0", "AddDate", now());
                d.put("_Likes", new JSONArray());
                posts.add(d);
                return ok("发布成功", obj("Mark1", s(d, "Mark1")));
            }
            case "AM_DelDt": {
                JSONObject d = find(posts, "Mark1", p("Mark1"));
                if (d == null) return fail("动态不存在");
                if (!s(d, "Mark").equals(p("Mark"))) return fail("只能删除自己的动态");
                posts.remove(d);
                for (Iterator<JSONObject> it = comments.iterator(); it.hasNext(); ) {
                    if (s(it.next(), "Post").equals(p("Mark1"))) it.remove();
                }
                return ok("删除成功", null);
            }
            case "AM_TB_Fabulous": {
                JSONObject d = find(posts, "Mark1", p("Mark1"));
                if (user(p("Mark")) == null) return fail("请先登录");
                if (d == null) return fail("动态不存在");
                JSONObject like = likeOf(d, p("Mark"));
                if (like != null) {
                    likes(d).remove(like);
                } else {
                    likes(d).add(obj("Mark", p("Mark"), "AddDate", now()));
                }
                return ok(like != null ? "取消点赞" : "点赞成功",
                        obj("Give", like != null ? "1" : "0", "GiveNum", String.valueOf(likes(d).size())));
            }
            case "AM_CommentDetails": {
                JSONObject d = find(posts, "Mark1", p("Mark1"));
                if (d == null) return fail("动态不存在");
                d.put("Num", String.valueOf(num(s(d, "Num")) + 1));
                return ok("成功", postView(d, p("Mark")));
            }
            case "AM_ReviewList": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject c : comments) {
                    if (s(c, "Post").equals(p("Mark"))) out.add(commentView(c));
                }
                return okList(out);
            }
            case "AM_Comment": {
                if (user(p("Mark")) == null) return fail("请先登录");
                if (find(posts, "Mark1", p("Mark1")) == null) return fail("动态不存在");
                if (p("PContent").isEmpty()) return fail("回复内容不能为空");
                if (!p("PID").isEmpty() && find(comments, "Mark2", p("PID")) == null) return fail("回复的评论不存在");
                JSONObject c = obj("Mark2", next("C"), "Post", p("Mark1"), "Mark", p("Mark"), "PID", p("PID"),
                        "PContent", p("PContent"), "AddDate", now());
                comments.add(c);
                return ok("评论成功", commentView(c));
            }
            case "AM_DelComment": {
                JSONObject c = find(comments, "Mark2", p("Mark"));
                if (c == null) return fail("评论不存在");
                comments.remove(c);
                return ok("删除成功", null);
            }
            case "AM_ReportList": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject r : reasons) out.add(obj("Mark", s(r, "Mark"), "Name", s(r, "Name")));
                return obj("State", "0", "Message", "成功", "Data", obj("list", out));
            }
            case "AM_Report": {
                if (user(p("Mark")) == null) return fail("请先登录");
                if (find(reasons, "Mark", p("ExplainMark")) == null) return fail("请选择举报原因");
                reports.add(obj("Mark", next("J"), "User", p("Mark"), "InformantMark", p("InformantMark"), "MoIDMark", p("MoIDMark"),
                        "Mo", p("Mo"), "ExplainMark", p("ExplainMark"), "AddDate", now()));
                return ok("提交成功", null);
            }
            case "AM_Img": {
                if (files.isEmpty()) return fail("没有收到图片");
                List<JSONObject> out = new ArrayList<>();
                for (Upload f : files) {
                    String ext = f.name.matches(".*\\.[A-Za-z0-9]{1,5}") ? f.name.substring(f.name.lastIndexOf('.')).toLowerCase() : ".jpg";
                    String path = "upload/" + next("F") + ext;
                    uploads.put(path, f);
                    out.add(obj("url", base + path));
                }
                return okList(out);
            }
            case "AM_Jump": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject b : banners) out.add(obj("URL", s(b, "URL"), "Name", s(b, "Name")));
                return okList(out);
            }
            case "AM_TypeSetting": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject t : types) {
                    if (p("PID").isEmpty() || s(t, "PID").equals(p("PID"))) out.add(obj("Mark", s(t, "Mark"), "Name", s(t, "Name"), "Url", s(t, "Url")));
                }
                return okList(out);
            }
            case "AM_BusinessList": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject u : users) {
                    if (s(u, "Mold").equals("1")) {
                        out.add(obj("Mark", s(u, "Mark"), "Name", s(u, "NName"), "Img", s(u, "ShopImg").isEmpty() ? s(u, "HeadImg") : s(u, "ShopImg")));
                    }
                }
                return obj("State", "0", "Message", "成功", "Data", obj("list", out));
            }
            case "AM_BusinessHomePage": {
                JSONObject u = user(p("Mark"));
                if (u == null || !s(u, "Mold").equals("1")) return fail("商家不存在");
                JSONObject head = obj("Mark", s(u, "Mark"), "Name", s(u, "NName"), "HeadImg", s(u, "HeadImg"),
                        "ShopImg", s(u, "ShopImg").isEmpty() ? s(u, "BackgroundImg") : s(u, "ShopImg"),
                        "PersonalityName", s(u, "PersonalityName"), "IsShow", isFollowing(p("Mark1"), p("Mark")) ? "1" : "0",
                        "List", homeViews(productsOf(p("Mark"))));
                return okList(Collections.singletonList(head));
            }
            case "AM_ProList":
                return proList();
            case "AM_ProDate": {
                JSONObject pr = find(products, "Mark", p("Mark"));
                if (pr == null) return fail("商品不存在");
                JSONObject seller = user(s(pr, "Seller"));
                JSONObject v = obj("StartTime", s(pr, "StartTime"), "VIPStartTime", s(pr, "VIPStartTime"), "Mark", s(pr, "Mark"),
                        "Mark1", s(pr, "Seller"), "Img", s(pr, "Img"), "Imgs", s(pr, "Imgs"), "ProName", s(pr, "ProName"),
                        "PriceType", s(pr, "PriceType"), "Deposit", s(pr, "Deposit"), "TailMoney", s(pr, "TailMoney"),
                        "FullSection", s(pr, "FullSection"), "PersonalityName", s(seller, "PersonalityName"),
                        "HeadImg", s(seller, "HeadImg"), "FrameImg", s(seller, "VIP").equals("1") ? s(seller, "FrameImg") : "",
                        "Name", s(seller, "NName"), "IsShow", isFollowing(p("Mark1"), s(pr, "Seller")) ? "1" : "0",
                        "DisplayType", s(pr, "DisplayType"), "Num", String.valueOf(num(s(pr, "Num"))),
                        "ProSize", names(s(pr, "ProSize")), "ProColour", names(s(pr, "ProColour")));
                return ok("成功", v);
            }
            case "AM_AddCart":
                return addCart();
            case "AM_CartList":
                return cartList();
            case "AM_ReleasePro":
                return releasePro();
            case "AM_ProDetails": {
                JSONObject pr = find(products, "Mark", p("Mark"));
                if (pr == null) return fail("商品不存在");
                JSONObject v = new JSONObject(true);
                for (String f : Arrays.asList("Mark", "ProName", "ProSize", "ProColour", "ProType", "ProStyle", "PriceType", "DisplayType",
                        "Deposit", "TailMoney", "FullSection", "Num", "StartTime", "VIPStartTime", "Img", "Imgs")) {
                    v.put(f, s(pr, f));
                }
                v.put("Mark1", s(pr, "Seller"));
                return ok("成功", v);
            }
            case "AM_StockList": {
                List<JSONObject> out = new ArrayList<>();
                String st = p("State");
                for (JSONObject pr : productsOf(p("Mark"))) {
                    if (!st.isEmpty() && !st.equals("0") && !st.equals(stockState(pr))) continue;
                    out.add(obj("Mark", s(pr, "Mark"), "ProName", s(pr, "ProName"), "ProColour", s(pr, "ProColour"), "Img", s(pr, "Img"),
                            "State", stockState(pr), "Num", String.valueOf(num(s(pr, "Num"))), "Deposit", s(pr, "Deposit"),
                            "TailMoney", s(pr, "TailMoney"), "FullSection", s(pr, "FullSection"), "DisplayType", s(pr, "DisplayType"),
                            "Number", String.valueOf(num(s(pr, "Sales"))), "PriceType", s(pr, "PriceType")));
                }
                return okList(page(out));
            }
            case "AM_EndStock": {
                JSONObject pr = find(products, "Mark", p("Mark"));
                if (pr == null) return fail("商品不存在");
                if (!stockState(pr).equals("2")) return fail("该商品不在定金阶段");
                pr.put("Ended", "1");
                return ok("定金已结束", null);
            }
            case "AM_DelPro": {
                JSONObject pr = find(products, "Mark", p("Mark"));
                if (pr == null) return fail("商品不存在");
                products.remove(pr);
                for (Iterator<JSONObject> it = carts.iterator(); it.hasNext(); ) {
                    if (s(it.next(), "Pro").equals(p("Mark"))) it.remove();
                }
                return ok("删除成功", null);
            }
            case "AM_ModifyStock": {
                JSONObject pr = find(products, "Mark", p("Mark"));
                if (pr == null) return fail("商品不存在");
                if (!p("Num").matches("\\d{1,7}")) return fail("库存数量不正确");
                pr.put("Num", String.valueOf(Integer.parseInt(p("Num"))));
                return ok("修改成功", null);
            }
            default:
                return null;
        }
    }

    private JSONObject setField(String field, String value, String emptyMessage) {
        JSONObject u = user(p("Mark"));
        if (u == null) return fail("用户不存在");
        if (value.isEmpty()) return fail(emptyMessage);
        u.put(field, value);
        return ok("修改成功", userView(u));
    }

    private JSONObject proList() {
        String st = p("State"), kw = p("Keyword");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject pr : newest(products)) {
            if (st.equals("3") && !stockState(pr).matches("[23]")) continue;
            if (st.equals("4") && !stockState(pr).equals("1")) continue;
            if (!p("ProType").isEmpty() && !s(pr, "ProType").equals(p("ProType"))) continue;
            if (!p("ProStyle").isEmpty() && !split(s(pr, "ProStyle")).contains(p("ProStyle"))) continue;
            if (!kw.isEmpty() && !(s(pr, "ProName") + " " + typeName(s(pr, "ProType")) + " " + s(user(s(pr, "Seller")), "NName")).contains(kw)) continue;
            out.add(pr);
        }
        if (st.equals("1")) {
            out.sort(new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    return num(s(b, "Sales")) - num(s(a, "Sales"));
                }
            });
        } else if (st.equals("2")) {
            out.sort(new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    int shown = s(a, "DisplayType").compareTo(s(b, "DisplayType"));
                    return shown != 0 ? shown : price(a).compareTo(price(b));
                }
            });
        }
        return okList(homeViews(out));
    }

    private JSONObject addCart() {
        JSONObject u = user(p("Mark"));
        JSONObject pr = find(products, "Mark", p("Mark2"));
        if (u == null) return fail("请先登录");
        if (pr == null) return fail("商品不存在");
        if (s(pr, "DisplayType").equals("1")) return fail("展示商品不能购买");
        if (!split(s(pr, "ProColour")).isEmpty() && !split(s(pr, "ProColour")).contains(p("ProColour"))) return fail("请选择颜色");
        if (!split(s(pr, "ProSize")).isEmpty() && !split(s(pr, "ProSize")).contains(p("ProSize"))) return fail("请选择尺寸");
        int n = num(p("Num"));
        if (n <= 0) return fail("请选择数量");
        JSONObject line = null;
        for (JSONObject c : carts) {
            if (s(c, "User").equals(p("Mark")) && s(c, "Pro").equals(p("Mark2")) && s(c, "ProSize").equals(p("ProSize"))
                    && s(c, "ProColour").equals(p("ProColour"))) {
                line = c;
            }
        }
        int had = line == null ? 0 : num(s(line, "Num"));
        if (had + n > num(s(pr, "Num"))) return fail("库存不足");
        if (line == null) {
            line = obj("Mark", next("K"), "User", p("Mark"), "Seller", s(pr, "Seller"), "Pro", s(pr, "Mark"),
                    "ProSize", p("ProSize"), "ProColour", p("ProColour"), "Num", "0", "AddDate", now());
            carts.add(line);
        }
        line.put("Num", String.valueOf(had + n));
        return ok("添加成功", obj("Mark", s(line, "Mark")));
    }

    /** The user's cart grouped by seller, as ShoppingCartListBean reads it. */
    private JSONObject cartList() {
        if (user(p("Mark")) == null) return fail("用户不存在");
        Map<String, JSONObject> groups = new java.util.LinkedHashMap<>();
        for (JSONObject c : carts) {
            JSONObject pr = find(products, "Mark", s(c, "Pro"));
            if (!s(c, "User").equals(p("Mark")) || pr == null) continue;
            JSONObject g = groups.get(s(c, "Seller"));
            if (g == null) {
                JSONObject seller = user(s(c, "Seller"));
                g = obj("isChoosed", false, "Mark", s(c, "Seller"), "HeadImg", s(seller, "HeadImg"),
                        "FrameImg", s(seller, "VIP").equals("1") ? s(seller, "FrameImg") : "", "Name", s(seller, "NName"),
                        "list", new ArrayList<JSONObject>());
                groups.put(s(c, "Seller"), g);
            }
            @SuppressWarnings("unchecked")
            List<JSONObject> lines = (List<JSONObject>) g.get("list");
            lines.add(obj("isChoosed", false, "Mark", s(c, "Mark"), "ProSize", s(c, "ProSize"), "ProColour", s(c, "ProColour"),
                    "Num", s(c, "Num"), "Total", plain(price(pr).multiply(new BigDecimal(num(s(c, "Num"))))), "ProMark", s(pr, "Mark"),
                    "ProName", s(pr, "ProName"), "Num1", String.valueOf(num(s(pr, "Num"))), "Img", s(pr, "Img"),
                    "PriceType", s(pr, "PriceType"), "Deposit", s(pr, "Deposit"), "TailMoney", s(pr, "TailMoney"),
                    "FullSection", s(pr, "FullSection"), "ProSize1", s(pr, "ProSize"), "ProColour1", s(pr, "ProColour")));
        }
        return okList(new ArrayList<>(groups.values()));
    }

    /** Adds the seller's product, or updates it when Mark1 names one of theirs. */
    private JSONObject releasePro() {
        JSONObject u = user(p("Mark"));
        if (u == null) return fail("请先登录");
        if (!s(u, "Mold").equals("1")) return fail("只有商家才能发布商品");
        if (p("ProName").isEmpty()) return fail("请输入商品名称");
        if (p("Img").isEmpty()) return fail("请上传商品图片");
        if (find(types, "Mark", p("ProType")) == null) return fail("请选择类型");
        JSONObject pr = find(products, "Mark", p("Mark1"));
        if (!p("Mark1").isEmpty() && (pr == null || !s(pr, "Seller").equals(p("Mark")))) return fail("商品不存在");
        boolean added = pr == null;
        if (added) {
            pr = obj("Mark", next("P"), "Seller", p("Mark"), "Num", String.valueOf(num(p("Num"))), "Sales", "0", "Ended", "0",
                    "Add", s(u, "Add"), "AddDate", now());
            products.add(pr);
        }
        for (String f : Arrays.asList("ProName", "ProSize", "ProColour", "ProType", "ProStyle", "PriceType", "DisplayType",
                "Deposit", "TailMoney", "FullSection", "StartTime", "VIPStartTime", "Img", "Imgs")) {
            pr.put(f, p(f));
        }
        if (!s(pr, "PriceType").equals("0")) {
            pr.put("Ended", "0");
        }
        return ok(added ? "发布成功" : "修改成功", obj("Mark", s(pr, "Mark")));
    }
}
