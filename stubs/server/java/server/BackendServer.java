// Stand-in for the app's backend, which cannot be had: Index/AM_* requests, its web pages, the SMS gateway and the update file, on 127.0.0.1.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class BackendServer {

    private static BackendServer running;

    private final HttpServer http;
    private final ExecutorService pool;
    private final String url;
    private final Store store;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store(url, System.getProperty("server.data", "stubs/server/data.json"));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the stand-in on the port (0 = any free one); the running one when already started. */
    public static synchronized BackendServer start(int port) {
        if (running == null) {
            try {
                running = new BackendServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in: cannot listen on port " + port, e);
            }
        }
        return running;
    }

    /** The base URL, ending in "/". */
    public String url() {
        return url;
    }

    /** Back to the seed file's state (uploads and the SMS log are emptied too). */
    public void reset() {
        store.reset();
    }

    /** Every SMS sent, as "mobile: text", newest last. */
    public List<String> smsLog() {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (String[] m : store.sms) {
                out.add(m[0] + ": " + m[1]);
            }
            return out;
        }
    }

    /** The digits of the last code sent to that number, or null. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            for (int i = store.sms.size() - 1; i >= 0; i--) {
                Matcher m = Pattern.compile("\\d{4,8}").matcher(store.sms.get(i)[1]);
                if (store.sms.get(i)[0].equals(mobile) && m.find()) {
                    return m.group();
                }
            }
            return null;
        }
    }

    /** The account's JSON as log in answers it (what the app stores under "usermark"), or null. */
    public String accountJson(String phone, String pwd) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("Phone", phone);
        params.put("Pwd", pwd);
        JSONObject answer = store.api("AM_Login", params, new ArrayList<Store.Upload>());
        return "1".equals(answer.getString("State")) ? JSON.toJSONString(answer.get("Data")) : null;
    }

    public void stop() {
        synchronized (BackendServer.class) {
            http.stop(0);
            pool.shutdownNow();
            if (running == this) {
                running = null;
            }
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            // The request target as sent: "//Index/..." would parse as an authority, so no getRawPath.
            String target = ex.getRequestURI().toString().replaceFirst("^[A-Za-z]+://[^/]*", "");
            int mark = target.indexOf('?');
            String path = decode((mark < 0 ? target : target.substring(0, mark)).replaceAll("/+", "/")).replaceFirst("^/", "");
            Map<String, String> params = new LinkedHashMap<>();
            List<Store.Upload> files = new ArrayList<>();
            parseForm(mark < 0 ? null : target.substring(mark + 1), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, type, params, files);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            route(ex, path, params, files);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, Map<String, String> params, List<Store.Upload> files) throws IOException {
        if (path.startsWith("Index/AM_")) {
            JSONObject answer = store.api(path.substring("Index/".length()), params, files);
            int code = answer == null ? 404 : 200;
            if (answer == null) {
                answer = Store.obj("State", "0", "Message", "没有这个接口: " + path, "Data", new JSONObject());
            }
            send(ex, code, "application/json; charset=utf-8",
                    JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("Index/")) {
            String html = page(path.substring("Index/".length()), params);
            send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                    (html == null ? "<h3>404</h3>" : html).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("msg/HttpSendSM")) {
            String mobile = params.containsKey("mobile") ? params.get("mobile") : "";
            String msg = params.containsKey("msg") ? params.get("msg") : "";
            boolean valid = mobile.matches("1\\d{10}");
            if (valid) {
                synchronized (store) {
                    store.sms.add(new String[]{mobile, msg});
                }
                System.out.println("[SMS to " + mobile + "] " + msg);
            }
            String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            send(ex, 200, "text/plain; charset=utf-8", (time + (valid ? ",0" : ",107")).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("download/down.txt")) {
            String text = JSON.toJSONString(Store.obj("new_version", System.getProperty("server.apkVersion", "1"),
                    "apk_file_url", url + "download/app.apk"));
            send(ex, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("download/app.apk")) {
            send(ex, 200, "application/vnd.android.package-archive", "PK\u0003\u0004stand-in apk".getBytes(StandardCharsets.ISO_8859_1));
        } else if (path.startsWith("upload/")) {
            Store.Upload f;
            synchronized (store) {
                f = store.uploads.get(path);
            }
            if (f == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                String guess = URLConnection.guessContentTypeFromName(path);
                send(ex, 200, guess != null && !f.type.startsWith("image/") ? guess : f.type.isEmpty() ? "application/octet-stream" : f.type, f.data);
            }
        } else if (path.startsWith("img/")) {
            send(ex, 200, "image/png", placeholder(path));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!key.isEmpty()) {
                into.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, String> params, List<Store.Upload> files) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) {
            return;
        }
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int end = next - 2 >= headEnd + 4 ? next - 2 : headEnd + 4;
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, end);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                if (file.find()) {
                    files.add(new Store.Upload(file.group(1), ct.find() ? ct.group(1).trim() : "", data));
                } else if (name.find()) {
                    params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- web pages ----

    private String page(String name, Map<String, String> params) {
        synchronized (store) {
            String mark = params.containsKey("Mark") ? params.get("Mark") : "";
            JSONObject u = store.user(mark);
            StringBuilder b = new StringBuilder();
            switch (name) {
                case "Agreement":
                case "Rule": {
                    JSONObject p = store.page(name);
                    return p == null ? null : html(Store.s(p, "Title"), "<p>" + esc(Store.s(p, "Body")) + "</p>");
                }
                case "Article": {
                    JSONObject a = store.article(params.containsKey("id") ? params.get("id") : "");
                    return a == null ? null : html(Store.s(a, "Title"), "<p>" + esc(Store.s(a, "Body")) + "</p>");
                }
                case "Billboard": {
                    b.append("<ol>");
                    for (JSONObject e : store.billboard()) {
                        b.append("<li><a href=\"javascript:void(0)\" onclick=\"phbmark.OnSuccess('").append(esc(Store.s(e, "Mark")))
                                .append("')\"><img src=\"").append(esc(Store.s(e, "HeadImg"))).append("\" width=\"40\" height=\"40\"> ")
                                .append(esc(Store.s(e, "Name"))).append("</a> <span>").append(e.getIntValue("Score")).append(" 分</span></li>");
                    }
                    return html("排行榜", b.append("</ol><p><a href=\"Rule\">排行榜规则</a></p>").toString());
                }
                case "Member": {
                    if (u == null) {
                        return html("我的会员", "<p>请先登录</p>");
                    }
                    if ("1".equals(params.get("Open"))) {
                        store.openMember(u);
                    }
                    JSONObject v = store.userView(u);
                    b.append("<p>").append(esc(Store.s(v, "NName"))).append("</p><p>等级 Lv.").append(Store.s(v, "lv"))
                            .append("　经验 ").append(Store.s(v, "Exp")).append("/").append(Store.s(v, "Exp1"))
                            .append("　积分 ").append(Store.s(v, "Integral")).append("</p>");
                    if (Store.s(v, "VIP").equals("1")) {
                        b.append("<p>会员有效期至 ").append(esc(Store.s(v, "VIPDate"))).append("</p>");
                    } else {
                        b.append("<p>你还不是会员</p><form method=\"post\" action=\"Member?Mark=").append(esc(mark))
                                .append("\"><input type=\"hidden\" name=\"Open\" value=\"1\"><button id=\"open\">开通会员</button></form>");
                    }
                    return html("我的会员", b.toString());
                }
                case "Message": {
                    if (u == null) {
                        return html("消息", "<p>请先登录</p>");
                    }
                    b.append("<ul>");
                    for (JSONObject m : store.messages(mark)) {
                        b.append("<li><a href=\"javascript:void(0)\" onclick=\"plmessage.OnSuccess('").append(esc(Store.s(m, "Post")))
                                .append("')\">").append(esc(Store.s(store.user(Store.s(m, "From")), "NName"))).append(" ")
                                .append(esc(Store.s(m, "Text"))).append("</a> <small>").append(esc(Store.s(m, "AddDate"))).append("</small></li>");
                    }
                    return html("消息", b.append("</ul>").toString());
                }
                default:
                    return null;
            }
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    // ---- placeholder pictures ----

    /** A PNG in a colour taken from the path, with a lighter diagonal band. */
    static byte[] placeholder(String path) {
        int w = path.contains("banner") ? 360 : 200, h = 200;
        int rgb = (path.hashCode() & 0x7f7f7f) | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = Math.abs(x - y) < 20 ? (rgb | 0x808080) : rgb;
                raw.write(c >> 16 & 0xff);
                raw.write(c >> 8 & 0xff);
                raw.write(c & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x89);
        out.write("PNG\r\n\u001a\n".getBytes(StandardCharsets.ISO_8859_1), 0, 7);
        chunk(out, "IHDR", new byte[]{(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16 & 0xff);
        out.write(v >>> 8 & 0xff);
        out.write(v & 0xff);
    }
}
