package com.allerex.yjzx2017.stub.backend;

// Part of the backend stand-in (see BackendStub): one request as the handlers see it.

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

final class Req {
    final String method, scheme, host, path, rawQuery;
    final List<String> queryPairs;
    /** Query, form, multipart and JSON-body fields, merged. */
    final Map<String, String> p;
    final Map<String, byte[]> files;
    final Map<String, String> headers;
    /** The signed-in user (from the token), or null. */
    JSONObject user;

    Req(String method, String scheme, String host, String path, String rawQuery, List<String> queryPairs,
        Map<String, String> p, Map<String, byte[]> files, Map<String, String> headers) {
        this.method = method;
        this.scheme = scheme;
        this.host = host;
        this.path = path;
        this.rawQuery = rawQuery;
        this.queryPairs = queryPairs;
        this.p = p;
        this.files = files;
        this.headers = headers;
    }

    String s(String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    /** The first non-empty value among the given keys, or "". */
    String s(String... keys) {
        for (String k : keys) {
            String v = s(k);
            if (!v.isEmpty() && !"null".equals(v)) return v;
        }
        return "";
    }

    boolean has(String k) {
        String v = s(k);
        return !v.isEmpty() && !"null".equals(v);
    }

    int i(String k, int def) {
        return Api.toInt(s(k), def);
    }

    double d(String k, double def) {
        try {
            return Double.parseDouble(s(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    int page() {
        return Math.max(1, Api.toInt(s("page", "p", "current_page"), 1));
    }

    int size(int def) {
        return Math.max(1, Api.toInt(s("limit", "page_size", "pagesize", "per_page", "pageSize", "size"), def));
    }

    String token() {
        String t = s("token");
        if (t.isEmpty() && headers.get("token") != null) t = headers.get("token");
        if (t.isEmpty() && headers.get("authorization") != null) t = headers.get("authorization").replace("Bearer ", "");
        return t;
    }

    int uid() {
        return user == null ? 0 : user.getIntValue("id");
    }

    /** The text a keyword search uses: the first of the usual keyword fields. */
    String keyword() {
        return s("keyword", "search_name", "keywords", "search", "name", "title", "kw", "content_search");
    }
}
