package com.allerex.yjzx2017.stub.backend;

// Part of the backend stand-in (see BackendStub): the reply envelope the app's JsonUtils reads, paging,
// and the request signature that utils/MD5Utils.encryptMap computes on the app side.

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

final class Api {
    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    static final int OK_STATE = 50001;

    private Api() {
    }

    /**
     * The envelope: "status"/"info" (read by JsonUtils.getReturnResultCode/-Message), "state_code"/"message"
     * (getReturnResultCodeState/-MessageM and the Gson beans of the older /api/ calls), "code"/"msg"
     * (HttpResult and the web bridge) and "data".
     */
    static JSONObject ok(Object data) {
        return ok("操作成功", data);
    }

    static JSONObject ok(String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("status", 200);
        o.put("code", 200);
        o.put("state_code", OK_STATE);
        o.put("info", msg);
        o.put("msg", msg);
        o.put("message", msg);
        o.put("data", data == null ? new JSONObject() : data);
        return o;
    }

    /** A refused request: status 500, which YJZXHttpUtils hands to onError with the message. */
    static JSONObject fail(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("status", 500);
        o.put("code", 500);
        o.put("state_code", 50000);
        o.put("info", msg);
        o.put("msg", msg);
        o.put("message", msg);
        o.put("data", new JSONObject());
        return o;
    }

    /** A reply in the older state_code style (no status field), delivered to onSuccess. */
    static JSONObject state(int stateCode, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("state_code", stateCode);
        o.put("message", msg);
        o.put("info", msg);
        o.put("data", data == null ? new JSONObject() : data);
        return o;
    }

    /** Missing or expired token: status 403, on which YJZXHttpUtils drops the stored login. */
    static JSONObject needLogin() {
        JSONObject o = new JSONObject(true);
        o.put("status", 403);
        o.put("code", 403);
        o.put("state_code", 1001);
        o.put("info", "请先登录");
        o.put("msg", "请先登录");
        o.put("message", "请先登录");
        o.put("data", new JSONObject());
        return o;
    }

    /** A page of records: data {list, current_page, last_page, total, per_page, ...}. */
    static JSONObject page(Req r, List<JSONObject> all, int defSize) {
        int size = r.size(defSize), page = r.page(), total = all.size();
        int last = Math.max(1, (total + size - 1) / size);
        JSONObject d = new JSONObject(true);
        d.put("list", slice(all, page, size));
        d.put("current_page", page);
        d.put("last_page", last);
        d.put("total", total);
        d.put("per_page", size);
        d.put("totalPage", last);
        d.put("total_page", last);
        return d;
    }

    static JSONArray slice(List<JSONObject> all, int page, int size) {
        JSONArray a = new JSONArray();
        int from = (page - 1) * size;
        for (int i = from; i < Math.min(all.size(), from + size); i++) a.add(all.get(i));
        return a;
    }

    static <T> List<T> filter(Collection<T> in, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : in) if (p.test(t)) out.add(t);
        return out;
    }

    static List<JSONObject> newestFirst(List<JSONObject> in) {
        List<JSONObject> out = new ArrayList<>(in);
        out.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("id")).reversed());
        return out;
    }

    /** Keyword match over the given fields (case-insensitive). An empty keyword matches everything. */
    static boolean matches(JSONObject o, String kw, String... fields) {
        if (kw == null || kw.isEmpty()) return true;
        String k = kw.toLowerCase(Locale.ROOT);
        for (String f : fields) {
            String v = o.getString(f);
            if (v != null && v.toLowerCase(Locale.ROOT).contains(k)) return true;
        }
        return false;
    }

    static int toInt(String s, int def) {
        if (s == null || s.isEmpty()) return def;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static String md5(String s) {
        try {
            byte[] b = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : b) sb.append(String.format("%02x", x & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- signature

    /**
     * Checks the "signature" field the way the app makes it: md5(md5(UPPER(url from index 23, or 26 on
     * https://community1.example) | GET or POST | key | {"timestamp":..,"version":..})). The app signs the URL
     * it was given (before the helper appends the query), and some GET helpers sign as POST, so each
     * leading part of the query and both method names are tried.
     */
    static boolean signatureOk(Req r) {
        String sig = r.p.get("signature");
        if (sig == null) return true;
        String base = r.scheme + "://" + r.host + r.path;
        String fields = "{\"timestamp\":" + quote(r.s("timestamp")) + ",\"version\":" + quote(r.s("version")) + "}";
        List<String> urls = new ArrayList<>();
        urls.add(base);
        StringBuilder q = new StringBuilder();
        StringBuilder qd = new StringBuilder();
        for (String pair : r.queryPairs) {
            q.append(q.length() == 0 ? "" : "&").append(pair);
            qd.append(qd.length() == 0 ? "" : "&").append(decode(pair));
            urls.add(base + "?" + q);
            urls.add(base + "?" + qd);
        }
        for (String u : urls)
            for (String m : new String[]{"GET", "POST"})
                if (sig.equals(sign(u, m, fields))) return true;
        return false;
    }

    static String sign(String fullUrl, String method, String fieldsJson) {
        int cut = fullUrl.contains("https://community1.example") ? 26 : 23;
        String host = fullUrl.length() > cut ? fullUrl.substring(cut) : "";
        return md5(md5(host.toUpperCase(Locale.ROOT) + "|" + method + "|" + SIGN_KEY + "|" + fieldsJson));
    }

    private static String decode(String s) {
        try {
            return java.net.URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** A JSON string as Android's org.json writes it (it also escapes '/'). */
    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': case '\\': case '/': sb.append('\\').append(c); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c <= 0x1F) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
