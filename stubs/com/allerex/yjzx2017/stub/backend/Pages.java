package com.allerex.yjzx2017.stub.backend;

// Part of the backend stand-in (see BackendStub): the HTML pages the app opens in its web views (rules,
// agreements, lot and session pages) and the outside grading-certificate lookups (NGC's JSON API and the
// PCGS/COA/PMG/ASG/NGC pages), answered from the seed's "pages" and "certs" records.

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static com.allerex.yjzx2017.stub.backend.Router.o;

final class Pages {
    private final Store s;

    Pages(Router r, Store s) {
        this.s = s;
        r.open("*page", this::page);
        r.prefix("/NGC/Certifications", false, q -> {
            JSONObject c = cert("NGC", q.s("certNumber"));
            if (c == null) return o("CoinID", "", "CertNumber", q.s("certNumber"), "IsValid", "false");
            return o("CoinID", c.getString("id"), "CertNumber", c.getString("number"), "Grade", c.getString("grade"),
                    "DateInfo", c.getString("year"), "Year", c.getString("year"),
                    "Denomination", c.getString("name").replaceFirst("^" + c.getString("year") + "年\\s*", ""), // no year: the app puts DateInfo before it
                    "TotalGraded", c.getIntValue("total_graded"), "CensusAboveGradeBetter", c.getString("above"), "IsValid", "true",
                    "ObverseImageThumb", Router.img("cert/" + c.getString("number") + "-o.png"), "ReverseImageThumb", Router.img("cert/" + c.getString("number") + "-r.png"),
                    "ObverseImageFull", Router.img("cert/" + c.getString("number") + "-O.png"), "ReverseImageFull", Router.img("cert/" + c.getString("number") + "-R.png"));
        });
    }

    static String date(long epochSeconds) {
        if (epochSeconds <= 0) return "";
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(epochSeconds * 1000));
    }

    private JSONObject cert(String company, String number) {
        for (JSONObject c : s.table("certs"))
            if (company.equalsIgnoreCase(c.getString("company")) && number.trim().equals(c.getString("number"))) return c;
        return null;
    }

    private Object page(Req q) {
        String host = q.host, path = q.path;
        String company = host.contains("pcgs") ? "PCGS" : host.startsWith("coa.") ? "COA" : host.contains("pmg") ? "PMG"
                : host.contains("asg") ? "ASG" : host.contains("ngccoin") ? "NGC" : null;
        if (company != null) {
            String[] parts = path.split("/");
            String number = parts.length > 2 ? parts[2].replaceAll("\\.html$", "") : "";
            JSONObject c = cert(company, number);
            if (c == null) return Reply.html(company + " 证书查询", "<h1>" + company + "</h1><p>未找到证书编号 " + Api.esc(number) + "</p>");
            return Reply.html(company + " 证书 " + c.getString("number"), "<h1>" + company + " " + Api.esc(c.getString("number")) + "</h1>"
                    + "<table><tr><th>品名</th><td>" + Api.esc(c.getString("name")) + "</td></tr><tr><th>年份</th><td>" + Api.esc(c.getString("year"))
                    + "</td></tr><tr><th>评级</th><td>" + Api.esc(c.getString("grade")) + "</td></tr></table>"
                    + "<img src=\"" + Router.img("cert/" + c.getString("number") + "-o.png") + "\">");
        }
        if (path.startsWith("/Mobile/detail/pid/")) {
            JSONObject l = s.byId("lots", digits(path.substring(19)));
            if (l != null) return Reply.html(l.getString("name"), "<h1>" + Api.esc(l.getString("name")) + "</h1><p>当前价 ¥" + l.getIntValue("now_price")
                    + "</p><p>" + Api.esc(l.getString("description")) + "</p><img src=\"" + Router.img(l.getString("pic")) + "\">");
        }
        if (path.startsWith("/Mobile/lists/id/")) {
            JSONObject z = s.byId("sessions", digits(path.substring(17)));
            if (z != null) {
                StringBuilder sb = new StringBuilder("<h1>" + Api.esc(z.getString("name")) + "</h1><ul>");
                for (JSONObject l : s.where("lots", x -> x.getIntValue("special_id") == z.getIntValue("id")))
                    sb.append("<li>").append(Api.esc(l.getString("name"))).append(" ¥").append(l.getIntValue("now_price")).append("</li>");
                return Reply.html(z.getString("name"), sb.append("</ul>").toString());
            }
        }
        String type = path.startsWith("/Mobile/singlepage/type/") ? digits(path.substring(24)) : null;
        for (JSONObject p : s.table("pages"))
            if ((type != null && type.equals(p.getString("type"))) || path.equals(p.getString("path")))
                return Reply.html(p.getString("title"), "<h1>" + Api.esc(p.getString("title")) + "</h1>" + p.getString("html"));
        return new Reply(404, "text/html; charset=utf-8", ("<html><body><p>页面不存在: " + Api.esc(path) + "</p></body></html>")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String digits(String s) {
        return s.replaceAll("[^0-9].*$", "");
    }
}
