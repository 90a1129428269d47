package com.allerex.yjzx2017.stub.backend;

// Part of the backend stand-in (see BackendStub): the in-memory state, seeded from seed.json and changed
// by the app's requests. Tables are lists of JSON records with a numeric "id".

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Predicate;

public final class Store {
    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    private final Map<String, Long> nextId = new HashMap<>();
    /** Settings from the seed's "config" object (socket address, rates, texts). */
    final JSONObject config;
    final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** What a payment order does once it is settled (a top-up credits the balance, ...); run by markOrderPaid. */
    final List<Consumer<JSONObject>> onPaid = new ArrayList<>();

    Store(String seedJson) {
        JSONObject seed = JSON.parseObject(seedJson, Feature.OrderedField);
        JSONObject cfg = seed.getJSONObject("config");
        config = cfg == null ? new JSONObject() : cfg;
        for (String name : seed.keySet()) {
            Object v = seed.get(name);
            if (!(v instanceof JSONArray)) continue;
            List<JSONObject> rows = new ArrayList<>();
            long max = 0;
            for (Object o : (JSONArray) v) {
                JSONObject row = (JSONObject) o;
                rows.add(row);
                max = Math.max(max, row.getLongValue("id"));
            }
            tables.put(name, rows);
            nextId.put(name, max + 1);
        }
    }

    /** The rows of a table (created empty on first use). Callers hold the store's lock. */
    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized List<JSONObject> where(String table, Predicate<JSONObject> p) {
        return Api.filter(table(table), p);
    }

    public synchronized JSONObject find(String table, String field, Object value) {
        if (value == null) return null;
        String v = String.valueOf(value);
        for (JSONObject o : table(table)) if (v.equals(o.getString(field))) return o;
        return null;
    }

    public synchronized JSONObject byId(String table, Object id) {
        return find(table, "id", id);
    }

    /** Adds a row, giving it the next id when it has none. */
    public synchronized JSONObject insert(String table, JSONObject row) {
        long id = nextId.getOrDefault(table, 1L);
        if (!row.containsKey("id")) row.put("id", id);
        nextId.put(table, Math.max(id, row.getLongValue("id")) + 1);
        table(table).add(row);
        return row;
    }

    public synchronized boolean remove(String table, Object id) {
        return table(table).removeIf(o -> Objects.equals(String.valueOf(id), o.getString("id")));
    }

    public synchronized int count(String table, Predicate<JSONObject> p) {
        return where(table, p).size();
    }

    long now() {
        return System.currentTimeMillis() / 1000;
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    String newToken(int uid) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        tokens.put(sb.toString(), uid);
        return sb.toString();
    }

    JSONObject userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        Integer uid = tokens.get(token);
        return uid == null ? null : byId("users", uid);
    }

    /**
     * Payment completion: only a test (or the operator) calls this, through BackendStub.markOrderPaid. The
     * number may be a payment order's out_trade_no (all its orders become paid), an order's order_no or id.
     */
    public synchronized boolean markOrderPaid(String number) {
        JSONObject p = find("payments", "out_trade_no", number);
        List<JSONObject> orders = new ArrayList<>();
        if (p != null) {
            if (p.getIntValue("pay_status") != Orders.PAY_WAITING) return false;
            for (Object id : p.getJSONArray("order_ids")) orders.add(byId("orders", id));
        } else {
            JSONObject o = find("orders", "order_no", number);
            if (o == null) o = byId("orders", number);
            if (o == null) return false;
            orders.add(o);
            for (JSONObject q : table("payments"))
                if (q.getIntValue("pay_status") == Orders.PAY_WAITING && q.getJSONArray("order_ids").contains(o.getIntValue("id"))) p = q;
        }
        boolean changed = false;
        for (JSONObject o : orders) {
            if (o == null || o.getIntValue("status") != Orders.UNPAID) continue;
            o.put("status", Orders.PAID);
            o.put("pay_time", now());
            changed = true;
        }
        if (p != null) {
            boolean all = true;
            for (Object id : p.getJSONArray("order_ids")) all &= byId("orders", id).getIntValue("status") != Orders.UNPAID;
            if (all) {
                p.put("pay_status", Orders.PAY_DONE);
                p.put("pay_time", now());
                for (Consumer<JSONObject> h : onPaid) h.accept(p);
                changed = true;
            }
        }
        return changed;
    }
}
