package com.allerex.yjzx2017.stub.backend;

// Part of the backend stand-in (see BackendStub): routes a request by path to its handler (after the
// signature and token checks), serves placeholder images, HTML pages and the outside certificate lookups.

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Router {
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> needsLogin = new HashMap<>();
    private final List<String> prefixes = new ArrayList<>();

    Router(Store store, LiveBidChannel live) {
        this.store = store;
        Accounts accounts = new Accounts(this, store);
        Auctions auctions = new Auctions(this, store, live);
        Orders orders = new Orders(this, store, auctions);
        accounts.orders = orders;
        Mall mall = new Mall(this, store, auctions, orders);
        Community community = new Community(this, store, accounts);
        new Home(this, store, auctions, mall, community);
        new Profile(this, store);
        new Pages(this, store);
        new Social(this, store, community);
        new Search(this, store, auctions);
        new BridgePages(this, store);
        new AccountSettings(this, store);
        new Funds(this, store, orders);
        new Trade(this, store, orders);
        new Encyclopedia(this, store);
        new Selling(this, store, mall, orders, auctions);
    }

    /** A route anyone may call (the token, if sent and valid, still identifies the user). */
    void open(String path, Handler h) {
        put(path, h, false);
    }

    /** The handler registered for a path, or null (lets a later area extend a route an earlier one serves). */
    Handler handler(String path) {
        return routes.get(path);
    }

    /** A route that needs a valid token. */
    void user(String path, Handler h) {
        put(path, h, true);
    }

    /** A route for every path that starts with the given prefix (longest prefix wins). */
    void prefix(String prefix, boolean login, Handler h) {
        put(prefix, h, login);
        prefixes.add(prefix);
        prefixes.sort((a, b) -> b.length() - a.length());
    }

    private void put(String path, Handler h, boolean login) {
        routes.put(path, h);
        needsLogin.put(path, login);
    }

    Reply handle(Req r) throws Exception {
        String path = r.path.length() > 1 && r.path.endsWith("/") && routes.get(r.path) == null
                ? r.path.substring(0, r.path.length() - 1) : r.path;
        String key = routes.containsKey(path) ? path : null;
        if (key == null) for (String p : prefixes) if (path.startsWith(p)) { key = p; break; }
        if (key == null && isImage(path)) return Reply.png(Png.forPath(path));
        if (key == null) {
            if (path.startsWith("/api") && !path.endsWith(".html")) return Reply.json(404, Api.fail("接口不存在: " + path));
            key = "*page";
        }
        synchronized (store) {
            if (!Api.signatureOk(r)) return Reply.json(200, Api.fail("签名验证失败"));
            r.user = store.userByToken(r.token());
            if (Boolean.TRUE.equals(needsLogin.get(key)) && r.user == null)
                // the older /api/ calls of the app host read state_code 1001-1005 as "log in again"
                return Reply.json(200, path.startsWith("/api/") && !r.host.startsWith("community")
                        ? Api.state(1001, "请先登录", null) : Api.needLogin());
            Object out = routes.get(key).handle(r);
            if (out instanceof Reply) return (Reply) out;
            return Reply.json(200, out);
        }
    }

    static boolean isImage(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif")
                || p.endsWith(".webp") || p.endsWith(".bmp");
    }

    /** The address under which the stand-in serves an image name (any host of the hosts file works). */
    static String img(String name) {
        return "https://images.example/" + name;
    }

    static JSONObject o(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }
}
