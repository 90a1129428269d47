package com.allerex.yjzx2017.stub.backend;

// Part of the backend stand-in (see BackendStub): the web pages that call the app through its two
// JavaScript bridges: the consign page (我要委托) with its downloadable forms, the invite page, its rules
// and the reward list. The invite pages need the signed-in user: without a "token" parameter they ask
// the app for it (bridge getToken) and reload with it. Static pages (trade guide, the customer-service
// page on www.sobot.com) are "pages" records. Its records come from seed-bridge-pages.json next to
// seed.json.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

final class BridgePages {
    /**
     * Page side of both bridges: ds(method, arg) calls the dsBridge objects of WebViewActivity, H holds the
     * handlers it calls back (onShare ...), token() asks either container for the stored token.
     */
    private static final String BRIDGE_JS = "<script>var H={};"
            + "function ds(m,a){if(!window._dsbridge)return null;"
            + "return JSON.parse(_dsbridge.call(m,JSON.stringify({data:a===undefined?null:a}))).data;}"
            + "window._handleMessageFromNative=function(m){var f=H[m.method];var r=f?f.apply(null,JSON.parse(m.data)):null;"
            + "_dsbridge.call('_dsb.returnValue',JSON.stringify({data:{id:m.callbackId,complete:true,data:r===undefined?null:r}}));};"
            + "function token(){return window.JSBridge?JSBridge.getToken():(ds('getToken','')||'');}"
            + "function login(){if(window.JSBridge)JSBridge.goLogin();else ds('jumpApp.login',{});}"
            + "</script>";
    private static final String READY_JS = "<script>if(window._dsbridge)_dsbridge.call('_dsb.dsinit','{}');</script>";

    private final Store s;

    BridgePages(Router r, Store s) {
        this.s = s;
        seed();
        r.open("/api2020/entrust.html", this::entrustPage);
        r.prefix("/api2020/entrust/file/", false, this::entrustFile);
        r.open("/api2020/activity/invite_index", this::invitePage);
        r.open("/api2020/activity/invite_rule", q -> {
            JSONObject p = s.find("pages", "path", "/api2020/activity/invite_rule");
            return Reply.html("活动规则", "<h1>活动规则</h1>" + (p == null ? "" : p.getString("html"))
                    + "<p id=\"reward-rule\">每成功邀请一位好友注册并绑定邀请码，奖励 " + reward() + " 元。</p>");
        });
        r.open("/api2020/activity/myself_reward", this::rewardPage);
    }

    private void seed() {
        File f = new File(System.getProperty("backend.dir", BackendStub.DEFAULT_DIR), "seed-bridge-pages.json");
        if (!f.isFile()) return;
        try {
            JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
            for (String table : seed.keySet()) {
                if ("config".equals(table)) s.config.putAll(seed.getJSONObject(table));
                else for (Object row : seed.getJSONArray(table)) s.insert(table, (JSONObject) row);
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed-bridge-pages.json: " + e, e);
        }
    }

    /** A value inside a single-quoted HTML attribute. */
    private static String attr(String v) {
        return Api.esc(v).replace("'", "&#39;");
    }

    /** A JavaScript string literal inside a script element. */
    private static String js(String v) {
        return JSON.toJSONString(v).replace("</", "<\\/");
    }

    private int reward() {
        return s.config.getIntValue("invite_reward");
    }

    // ---------------------------------------------------------------- consign page and its forms

    private Object entrustPage(Req q) {
        StringBuilder b = new StringBuilder(BRIDGE_JS).append("<h1>我要委托</h1>");
        JSONObject p = s.find("pages", "path", "/api2020/entrust.html");
        if (p != null) b.append(p.getString("html"));
        b.append("<ul id=\"forms\">");
        for (JSONObject file : s.table("entrust_files")) {
            String url = q.scheme + "://" + q.host + "/api2020/entrust/file/" + file.getIntValue("id") + "/" + file.getString("name");
            b.append("<li>").append(Api.esc(file.getString("title")))
                    .append(" <button onclick='ds(\"doEntrust\",").append(attr(JSON.toJSONString(Router.o("url", url, "path", file.getString("name")))))
                    .append(")'>下载</button></li>");
        }
        b.append("</ul><button onclick='ds(\"jumpApp.customService\",{})'>联系客服</button>");
        b.append("<script>H.onShare=function(){return JSON.stringify({type:'1',title:'我要委托',description:'钱币委托拍卖',thumbnail:''});};</script>");
        return Reply.html("我要委托", b.append(READY_JS).toString());
    }

    private Object entrustFile(Req q) {
        String[] parts = q.path.substring("/api2020/entrust/file/".length()).split("/");
        JSONObject file = s.byId("entrust_files", parts[0]);
        if (file == null || parts.length < 2 || !parts[1].equals(file.getString("name")))
            return new Reply(404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
        return new Reply(200, "text/plain; charset=utf-8", file.getString("content").getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- invite friends

    /** Without the signed-in user the page fetches the token from the app and reloads, or offers the login. */
    private static Reply askToken(String title) {
        return Reply.html(title, BRIDGE_JS + "<h1>" + title + "</h1><p id=\"login\">登录后查看 <button onclick=\"login()\">去登录</button></p>"
                + "<script>var t=token();if(t)location.replace(location.pathname+'?isapp=1&token='+encodeURIComponent(t));</script>" + READY_JS);
    }

    private List<JSONObject> invited(JSONObject user) {
        int id = user.getIntValue("id");
        return s.where("users", u -> u.getIntValue("inviter_id") == id);
    }

    private Object invitePage(Req q) {
        if (q.user == null) return askToken("邀请好友");
        String code = AccountSettings.inviteCode(q.user);
        String name = q.user.getString("member_nickname");
        int count = invited(q.user).size();
        String args = js(name) + "," + js(code);
        return Reply.html("邀请好友", BRIDGE_JS + "<h1>邀请好友 得奖励</h1>"
                + "<p>我的邀请码：<b id=\"code\">" + Api.esc(code) + "</b></p>"
                + "<p>已邀请 <b id=\"count\">" + count + "</b> 位好友，累计奖励 <b id=\"total\">" + count * reward() + "</b> 元</p>"
                + "<button onclick='if(window.JSBridge)JSBridge.showShareDialog(" + attr(args) + ");else ds(\"doShare\",null)'>立即邀请</button> "
                + "<button onclick='if(window.JSBridge)JSBridge.inviteLookWard();else ds(\"jumpWeb\",{url:location.origin+\"/api2020/activity/myself_reward\"})'>我的奖励</button>"
                + "<script>H.onShare=function(){return JSON.stringify({type:'1',title:'来自好友 '+" + js(name)
                + "+'的邀请',description:'邀请码 '+" + js(code) + ",thumbnail:''});};</script>" + READY_JS);
    }

    private Object rewardPage(Req q) {
        if (q.user == null) return askToken("我的奖励");
        List<JSONObject> friends = invited(q.user);
        StringBuilder b = new StringBuilder(BRIDGE_JS).append("<h1>我的奖励</h1>");
        b.append("<p>累计奖励 <b id=\"total\">").append(friends.size() * reward()).append("</b> 元</p>");
        if (friends.isEmpty()) b.append("<p id=\"empty\">还没有邀请到好友，快去邀请吧</p>");
        b.append("<ul id=\"friends\">");
        for (JSONObject u : friends)
            b.append("<li>").append(Api.esc(u.getString("member_nickname"))).append(" ")
                    .append(Api.esc(AccountSettings.maskPhone(u.getString("member_mobile")))).append(" +").append(reward()).append(" 元</li>");
        return Reply.html("我的奖励", b.append("</ul>").append(READY_JS).toString());
    }
}
