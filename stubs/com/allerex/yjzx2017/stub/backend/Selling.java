package com.allerex.yjzx2017.stub.backend;

// Part of the backend stand-in (see BackendStub): selling my own goods and the consigned goods the platform
// holds: listing at a fixed price, in a self-run auction or at the material (gold/silver) price, review,
// the seller's management lists, relisting, withdrawing, storage fees, consignment records, coin-name
// search and the material-price market. The goods are Mall's "goods" records (Mall keeps the buyer side and
// the counter-offers); a goods record sent to an auction gets a lot in Auctions' "lots". Its records come
// from seed-selling.json next to seed.json.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.allerex.yjzx2017.stub.backend.Router.o;

final class Selling {
    /** Goods states beyond Mall's: rejected by review, on an auction (a lot exists), withdrawn for shipping back. */
    static final int REJECTED = 4, AT_AUCTION = 5, WITHDRAWN = 6;
    /** product_goods_autonomously_status: 1 the seller holds the goods; anything else the platform holds them (consigned). */
    static final int SELF_HELD = 1, CONSIGNED = 2;
    static final int MALL = -1, MATERIAL = -14;

    private final Store s;
    private final Mall mall;
    private final Orders orders;
    private final Auctions auctions;
    /** Checked submissions waiting for their images: the "unique" key of a preprocess call and its fields. */
    private final Map<String, JSONObject> pending = new ConcurrentHashMap<>();

    Selling(Router r, Store s, Mall mall, Orders orders, Auctions auctions) {
        this.s = s;
        this.mall = mall;
        this.orders = orders;
        this.auctions = auctions;
        seed();
        s.onPaid.add(this::paid);
        browse(r);
        listing(r);
        manage(r);
        inventory(r);
        records(r);
    }

    private void seed() {
        File f = new File(System.getProperty("backend.dir", BackendStub.DEFAULT_DIR), "seed-selling.json");
        if (!f.isFile()) return;
        try {
            JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
            for (String table : seed.keySet()) {
                if ("config".equals(table)) s.config.putAll(seed.getJSONObject(table));
                else for (Object row : seed.getJSONArray(table)) {
                    JSONObject x = (JSONObject) row;
                    // times given as offsets (seconds) from the start of the stand-in
                    for (String k : new ArrayList<>(x.keySet()))
                        if (k.endsWith("_offset")) x.put(k.substring(0, k.length() - 7), s.now() + x.getLongValue(k));
                    s.insert(table, x);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed-selling.json: " + e, e);
        }
        // the mall's categories carry their sub-categories and the rating companies the sell form offers
        for (JSONObject c : s.table("mall_classify")) {
            if (!c.containsKey("classify_list")) c.put("classify_list", subClassify(c.getString("id")));
            if (!c.containsKey("rating_list")) c.put("rating_list", s.config.getJSONArray("rating_companies"));
        }
    }

    // ---------------------------------------------------------------- common rules

    private JSONArray subClassify(String id) {
        JSONObject all = s.config.getJSONObject("sub_classify");
        JSONArray a = all == null ? null : all.getJSONArray(id);
        return a == null ? new JSONArray() : a;
    }

    /** Whether a coin of the given mall category belongs to the chosen (sub-)categories. */
    private boolean inClasses(String sellClassify, List<String> chosen) {
        if (chosen.contains(sellClassify)) return true;
        for (Object o : subClassify(sellClassify)) if (chosen.contains(((JSONObject) o).getString("classify_id"))) return true;
        return false;
    }

    private String classifyName(String subId) {
        JSONObject all = s.config.getJSONObject("sub_classify");
        if (all != null)
            for (String k : all.keySet())
                for (Object o : all.getJSONArray(k))
                    if (subId != null && subId.equals(((JSONObject) o).getString("classify_id"))) return ((JSONObject) o).getString("classify_title");
        return "";
    }

    private static Object failType(String msg, String checkType) {
        return o("status", 500, "code", 500, "info", msg, "msg", msg, "data", o("check_type", checkType));
    }

    /** The refusal a pay-password check gives, or null when the typed password is right. */
    private static String payRefusal(Req q) {
        if (Profile.payPasswordOk(q.user, q.s("pay_password_key"))) return null;
        return Profile.payPasswordSet(q.user) ? "支付密码错误" : "请先设置支付密码";
    }

    /** Selling needs a verified identity (the app shows its identity dialog on 453). */
    private static Object identityRefusal(Req q) {
        if (q.user.getIntValue("member_idauth_status") == 1) return null;
        return o("status", 453, "code", 453, "info", "请先完成实名认证", "msg", "请先完成实名认证",
                "data", o("id_auth_status", q.user.getIntValue("member_idauth_status")));
    }

    private int stepOf(int price) {
        JSONArray steps = s.config.getJSONArray("auction_step");
        for (Object o : steps) if (price < ((JSONObject) o).getIntValue("max")) return ((JSONObject) o).getIntValue("step");
        return 1;
    }

    private boolean onStep(int price) {
        for (Object o : s.config.getJSONArray("auction_step")) {
            JSONObject st = (JSONObject) o;
            if (price < st.getIntValue("max")) return (price - st.getIntValue("min")) % Math.max(1, st.getIntValue("step")) == 0;
        }
        return true;
    }

    /** Goods of the signed-in seller by id (or by the id of the lot it became). */
    private JSONObject mine(Req q, String... keys) {
        String id = q.s(keys.length == 0 ? new String[]{"id", "product_goods_id"} : keys);
        JSONObject g = s.byId("goods", id);
        if (g == null) g = s.find("goods", "lot_id", id);
        return g != null && g.getIntValue("seller_id") == q.uid() ? g : null;
    }

    private static boolean consigned(JSONObject g) {
        return g.getIntValue("product_goods_autonomously_status") != SELF_HELD;
    }

    /** Storage owed for consigned goods lying idle past the free period. */
    private int storageFee(JSONObject g) {
        long since = storageStart(g);
        if (!consigned(g) || g.getIntValue("status") != Mall.OFF) return 0;
        long days = (s.now() - since) / 86400 - s.config.getIntValue("storage_free_days");
        return (int) Math.max(0, days * s.config.getIntValue("storage_fee_per_day"));
    }

    /** When the platform's free storage of consigned goods started (the last storage payment, else the listing). */
    private static long storageStart(JSONObject g) {
        return g.getLongValue("storage_since") > 0 ? g.getLongValue("storage_since") : g.getLongValue("addtime");
    }

    /** An auction lot this goods became: ended unsold goods come back idle, sold ones are sold. */
    private void syncLot(JSONObject g) {
        if (g.getIntValue("status") != AT_AUCTION) return;
        JSONObject l = s.byId("lots", g.get("lot_id"));
        if (l == null) {
            g.put("status", Mall.OFF);
            return;
        }
        if (auctions.status(l) != Auctions.ENDED) return;
        boolean sold = auctions.leader(l) != 0;
        g.put("status", sold ? Mall.SOLD : Mall.OFF);
        if (!sold) g.put("unsold", 1);
    }

    private List<JSONObject> goodsOf(int uid, java.util.function.Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : Api.newestFirst(s.where("goods", x -> x.getIntValue("seller_id") == uid))) {
            syncLot(g);
            if (p.test(g)) out.add(g);
        }
        return out;
    }

    /** A seller-side row (SelfAuctionListBean / BigSellUpIngBean). */
    JSONObject row(JSONObject g) {
        JSONObject x = mall.goodsRow(g, null);
        int st = g.getIntValue("status");
        x.put("product_goods_audit_status", st == Mall.REVIEW ? 0 : st == REJECTED ? 2 : 1);
        x.put("product_goods_audit_info", st == REJECTED ? g.getString("reject_reason") : "");
        x.put("product_goods_autonomously_status", consigned(g) ? CONSIGNED : SELF_HELD);
        long end = g.getLongValue("addtime") + Math.max(1, g.getIntValue("time_delay") == 0 ? 30 : g.getIntValue("time_delay")) * 86400L;
        x.put("product_goods_expired", Math.max(0, end - s.now()));
        x.put("product_goods_endtime_str", Pages.date(end));
        x.put("product_goods_top", g.getIntValue("top"));
        x.put("product_goods_group_coin_count", 1);
        x.put("product_goods_same_count_unit", "枚");
        x.put("product_goods_rating_score", g.getString("product_goods_rating_score") == null ? "0" : g.getString("product_goods_rating_score"));
        x.put("product_goods_version_id", g.getString("product_goods_version_id") == null ? "" : g.getString("product_goods_version_id"));
        x.put("product_goods_characteristic_id", g.getString("product_goods_characteristic_id") == null ? "" : g.getString("product_goods_characteristic_id"));
        JSONObject m = g.getJSONObject("material");
        x.put("product_goods_attr", m != null && m.getIntValue("metal") == 2 || "22".equals(g.getString("product_goods_cate_id")) ? 3 : 0);
        x.put("is_push_auction", 1);
        x.put("is_push_material", "2".equals(g.getString("classify_id")) ? 1 : 0);
        if (m != null) x.put("material_coin", o("is_follow_update", m.getIntValue("is_follow_update"), "product_id", g.getString("id"),
                "threshold_price", m.getIntValue("threshold_price"), "plus_or_minus", m.getDoubleValue("plus_or_minus")));
        int fee = storageFee(g);
        x.put("storage_charges", o("storage_fee", fee, "is_exceeds", fee > 0 ? 1 : 0,
                "expire_time", consigned(g) ? Pages.date(storageStart(g) + s.config.getIntValue("storage_free_days") * 86400L) : "",
                "storage_fee_remark", fee > 0 ? "已超出免费仓储期，仓储费" + fee + "元" : "免费仓储期内",
                "storage_fee_pay_remark", fee > 0 ? "您有仓储费" + fee + "元未支付，请先支付仓储费" : ""));
        JSONObject l = g.containsKey("lot_id") ? s.byId("lots", g.get("lot_id")) : null;
        if (l != null && st == AT_AUCTION) {
            JSONObject z = s.byId("sessions", l.get("special_id"));
            x.put("product_goods_id", l.getString("id"));
            x.put("product_goods_special_id", l.getIntValue("special_id"));
            x.put("product_goods_auction_status", auctions.status(l) == Auctions.BIDDING ? 1 : 0);
            x.put("product_goods_current_price", l.getIntValue("now_price"));
            x.put("special", special(z));
        } else x.put("special", o());
        return x;
    }

    private static JSONObject special(JSONObject z) {
        if (z == null) return o();
        return o("special_id", z.getString("id"), "special_name", z.getString("name"),
                "special_full_name", z.getString("name") + " " + z.getString("sub_name"),
                "special_start_price", z.containsKey("lot_start_price") ? z.getIntValue("lot_start_price") : 100);
    }

    /** The list envelope of the seller's management tabs: a page plus the tab counts. */
    private JSONObject manageList(Req q, List<JSONObject> goods) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject g : goods) if (Api.matches(g, q.keyword(), "product_goods_name", "product_goods_number")) rows.add(row(g));
        JSONObject page = Api.page(q, rows, 10);
        page.put("count", mall.counts(q.uid()));
        page.put("vip_is_renew", 0);
        return page;
    }

    /** Sessions that have not started take new lots. */
    private List<JSONObject> openSessions() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject z : s.table("sessions")) if (z.getLongValue("start_date") > s.now()) out.add(z);
        return out;
    }

    /** Puts goods on an auction session: a lot in Auctions' table with the goods' id when that id is free. */
    private JSONObject toAuction(JSONObject g, JSONObject z, int startPrice) {
        JSONObject lot = o("special_id", z.getIntValue("id"), "name", g.getString("product_goods_name"),
                "description", g.getString("product_goods_description"), "pic", Mall.firstPic(g), "album", g.getJSONArray("pics"),
                "start_price", startPrice, "now_price", startPrice, "offer_number", 0, "cat_id", "1", "seller_id", g.getIntValue("seller_id"),
                "product_number", g.getString("product_goods_number"), "rating_type", g.getIntValue("product_goods_rating_type"),
                "rating_numbers", g.getString("rating_number") == null ? "" : g.getString("rating_number"), "is_top", 0,
                "box_description", g.getString("product_goods_box_description"), "goods_id", g.getIntValue("id"),
                "start_date", z.getLongValue("start_date"), "end_date", z.getLongValue("end_date"));
        if (s.byId("lots", g.get("id")) == null) lot.put("id", g.getIntValue("id"));
        s.insert("lots", lot);
        g.put("lot_id", lot.getIntValue("id"));
        g.put("status", AT_AUCTION);
        g.put("product_goods_special_id", z.getIntValue("id"));
        g.put("product_goods_start_price", startPrice);
        return lot;
    }

    private void paid(JSONObject p) {
        if (!"entrust_storage".equals(p.getString("kind"))) return;
        JSONObject g = s.byId("goods", p.get("ref"));
        if (g != null) g.put("storage_since", s.now());
    }

    private static String keyFor(Req q, String what) {
        return what + q.uid() + "-" + System.nanoTime();
    }

    /** The pictures a submission's resource_keys leave (added and kept keys; deleted ones dropped). */
    private static JSONArray pictures(JSONArray before, String resourceKeys) {
        JSONArray pics = before == null ? new JSONArray() : new JSONArray(new ArrayList<>(before));
        if (resourceKeys == null || resourceKeys.isEmpty()) return pics;
        JSONArray keys = JSON.parseArray(resourceKeys);
        JSONArray out = new JSONArray();
        for (Object o : keys) {
            JSONObject k = (JSONObject) o;
            String key = k.getString("key");
            if (key == null || key.isEmpty() || "del".equals(k.getString("type"))) continue;
            String pic = key.endsWith(".png") ? key : key + ".png";
            if (!out.contains(pic)) out.add(pic);
        }
        for (Object o : keys) {
            JSONObject k = (JSONObject) o;
            if ("del".equals(k.getString("type"))) pics.remove(k.getString("key") + ".png");
        }
        return out.isEmpty() ? pics : out;
    }

    // ---------------------------------------------------------------- browsing, coin search, material market

    private void browse(Router r) {
        r.open("/api2020/history/linkage", q -> {
            String kw = q.s("query");
            String type = q.s("type");
            List<String> classes = q.has("classify_ids") ? java.util.Arrays.asList(q.s("classify_ids").split(",")) : null;
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : s.table("coinbank")) {
                if (!Api.matches(c, kw, "product_name", "series", "createyear")) continue;
                boolean precious = "金".equals(c.getString("metal")) || "银".equals(c.getString("metal"));
                if ("material".equals(type) && !precious) continue;
                if (classes != null && !classes.get(0).isEmpty() && !inClasses(c.getString("sell_classify_id"), classes)) continue;
                JSONObject row = coin(c);
                // the self-run auction form offers the sessions that still take lots for the picked coin
                if ("auction".equals(type)) {
                    JSONArray sessions = new JSONArray();
                    for (JSONObject z : openSessions()) sessions.add(special(z));
                    row.put("category_special", sessions);
                }
                // the wanted-request form: the stored qualities under each score it offers, and the certificate and extra requirements
                if ("ask_buy".equals(type)) {
                    JSONArray ratings = new JSONArray();
                    for (Object sc : Trade.askScores())
                        ratings.add(o("rating_info", ((JSONObject) sc).getString("title"), "condition", s.config.getJSONArray("ask_qualities")));
                    row.put("rating_condition", ratings);
                    row.put("certificate_condition", s.config.getJSONArray("ask_certificates"));
                    row.put("subjoin_condition", s.config.getJSONArray("ask_subjoins"));
                }
                rows.add(row);
            }
            return Api.ok(Api.page(q, rows, 20));
        });
        r.open("/api2020/gold/price_v2", q -> Api.ok(o("gold", market(s.config.getDoubleValue("gold_price"), s.config.getDoubleValue("gold_buy_back")),
                "silver", market(s.config.getDoubleValue("silver_price"), s.config.getDoubleValue("silver_buy_back")))));
        r.open("/api2020/material/goods/list", q -> {
            int metal = q.i("metal", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : Api.newestFirst(s.where("goods", x -> x.getIntValue("status") == Mall.ON_SALE && Mall.special(x) == MATERIAL))) {
                JSONObject m = g.getJSONObject("material");
                if (metal != 0 && (m == null || m.getIntValue("metal") != metal)) continue;
                JSONObject item = mall.listItem(g);
                item.put("price", String.valueOf(materialPrice(g)));
                item.put("type_upgrade", 4);
                rows.add(item);
            }
            JSONObject page = Api.page(q, rows, 10);
            page.put("material_rule", s.config.getJSONObject("material_rule"));
            JSONArray market = new JSONArray();
            market.add(market(s.config.getDoubleValue("gold_price"), s.config.getDoubleValue("gold_buy_back")));
            market.add(market(s.config.getDoubleValue("silver_price"), s.config.getDoubleValue("silver_buy_back")));
            page.put("market_info", market);
            return Api.ok(page);
        });
        // lock a material-price item on credit: the bidding allowance must cover price and fee; it counts as a deal
        r.user("/api2020/material/order/lock", q -> {
            JSONObject g = s.byId("goods", q.s("pay_id", "id"));
            if (g == null || g.getIntValue("status") != Mall.ON_SALE || Mall.special(g) != MATERIAL) return Api.fail("商品已售出或已下架");
            if (g.getIntValue("seller_id") == q.uid()) return Api.fail("不能锁定自己的商品");
            String bad = payRefusal(q);
            if (bad != null) return Api.fail(bad);
            int price = materialPrice(g), fee = mall.fee(price);
            if (q.user.getIntValue("member_bail") < price + fee) return failType("竞买额度不足，请充值保证金", "bidding_amount");
            g.put("status", Mall.SOLD);
            JSONObject order = orders.create(q.uid(), g.getIntValue("seller_id"), Orders.TYPE_MALL, g.getString("product_goods_name"),
                    g.getString("product_goods_description"), g.getString("product_goods_number"), Router.img(Mall.firstPic(g)),
                    price, fee, o("goods_id", g.getIntValue("id"), "locked", 1));
            return Api.ok("锁单成功", o("order_number", order.getString("order_no")));
        });
        // the detail (and a purchase from it) prices a material-price item as the market list and the lock do
        Router.Handler info = r.handler("/api2020/sell/goods/info");
        r.open("/api2020/sell/goods/info", q -> {
            JSONObject g = s.byId("goods", q.s("id", "product_goods_id"));
            if (g != null && Mall.special(g) == MATERIAL) g.put("product_goods_start_price", materialPrice(g));
            return info.handle(q);
        });
    }

    private JSONObject coin(JSONObject c) {
        JSONObject cat = s.byId("coin_categories", c.get("category_id"));
        String metal = c.getString("metal");
        boolean precious = "金".equals(metal) || "银".equals(metal);
        double grams = precious ? number(c.getString("weight")) : 0;
        return o("id", c.getString("id"), "category_id", c.getString("category_id"), "category_name", cat == null ? "" : cat.getString("name"),
                "product_name", c.getString("product_name"), "weight", c.getString("weight"), "metal", precious ? metal : "",
                "back_pattern", c.getString("back_pattern_title"), "createyear", c.getString("createyear"), "weight_formatting", grams,
                "material_big_status", grams >= 100 ? 1 : 0, "is_group", 0, "coinbank_level_group", o("version", new JSONArray(), "characteristic", new JSONArray()));
    }

    private static JSONObject market(double price, double back) {
        return o("price", Api.money(price), "yj_price", Api.money(back), "start_x", 0, "end_x", 0, "start_y", 0, "end_y", 0,
                "left_title", new JSONArray(), "top_title", new JSONArray(), "datas", new JSONArray(),
                "gold_price", price, "silver_price", price, "created_at", Pages.date(System.currentTimeMillis() / 1000));
    }

    /** The material price: metal price per gram × grams × pieces × (1 + premium), never under the seller's floor. */
    int materialPrice(JSONObject g) {
        JSONObject m = g.getJSONObject("material");
        if (m == null || m.getIntValue("is_follow_update") == 0) return Mall.salePrice(g);
        double perGram = m.getIntValue("metal") == 2 ? s.config.getDoubleValue("silver_price") : s.config.getDoubleValue("gold_price");
        int number = Math.max(1, Api.toInt(g.getString("product_goods_same_count"), 1));
        int price = (int) Math.round(perGram * m.getDoubleValue("weight") * number * (1 + m.getDoubleValue("plus_or_minus")));
        return Math.max(price, m.getIntValue("threshold_price"));
    }

    // ---------------------------------------------------------------- listing my own goods

    private void listing(Router r) {
        r.user("/api2020/sell/manage/create/config", q -> Api.ok(o("mall_fee_config", o("service_fee_rate", s.config.getDoubleValue("mall_fee_rate"),
                "min_service_fee", s.config.getIntValue("commission_low")), "member_bidding_amount", q.user.getIntValue("member_bail"))));
        r.user("/api2020/sell/manage/latest_price", q -> {
            String title = q.s("title");
            int latest = 0;
            for (JSONObject o : Api.newestFirst(s.where("orders", x -> title.equals(x.getString("title")) && x.getIntValue("status") >= Orders.PAID))) {
                latest = o.getIntValue("total_amount");
                break;
            }
            return Api.ok(o("info", o("latest_price", String.valueOf(latest))));
        });
        r.user("/api2020/sell/manage/create/preprocess", q -> precheck(q, "mall", null));
        r.user("/api2020/sell/manage/update/preprocess", q -> {
            JSONObject g = mine(q);
            if (g == null) return Api.fail("商品不存在");
            if (g.getIntValue("status") == Mall.SOLD || g.getIntValue("status") == AT_AUCTION) return Api.fail("该商品当前不可修改");
            return precheck(q, "mall", g);
        });
        r.user("/api2020/sell/manage/create", q -> submit(q, "sell_key"));
        r.user("/api2020/sell/manage/update", q -> submit(q, "sell_key"));
        r.user("/api2020/sell/manage/info", q -> {
            JSONObject g = mine(q, "id", "goodsId");
            if (g == null) return Api.fail("商品不存在");
            return Api.ok(editInfo(g, q.uid()));
        });
        // self-run auction
        r.user("/api2020/sell/manage/valid/special", q -> {
            JSONArray a = new JSONArray();
            for (JSONObject z : openSessions()) a.add(special(z));
            return Api.ok(a);
        });
        r.user("/api2020/auction/manage/create/config", q -> Api.ok(o("member_bidding_amount", q.user.getIntValue("member_bail"),
                "gold_market", (int) s.config.getDoubleValue("gold_price"), "silver_market", (int) Math.round(s.config.getDoubleValue("silver_price")))));
        r.user("/api2020/auction/manage/on_info", q -> {
            JSONObject g = mine(q, "id", "goodsId");
            if (g == null) return Api.fail("商品不存在");
            return Api.ok(editInfo(g, q.uid()));
        });
        r.user("/api2020/auction/manage/create/preprocess", q -> precheck(q, "auction", null));
        r.user("/api2020/auction/manage/on/preprocess", q -> {
            JSONObject g = mine(q);
            if (g == null || g.getIntValue("status") == Mall.SOLD || g.getIntValue("status") == AT_AUCTION) return Api.fail("该商品当前不可上拍");
            return precheck(q, "auction", g);
        });
        r.user("/api2020/auction/manage/create", q -> submit(q, "auction_key"));
        r.user("/api2020/auction/manage/on", q -> submit(q, "auction_key"));
        // material price
        r.open("/api2020/material/manage/classify", q -> {
            JSONArray a = new JSONArray();
            for (Object o : s.config.getJSONArray("material_classify")) {
                JSONObject c = new JSONObject((JSONObject) o);
                c.put("img", Router.img("classify/m" + c.getString("id") + ".png"));
                c.put("classify_list", subClassify("2"));
                c.put("rating_list", new JSONArray());
                a.add(c);
            }
            return Api.ok(a);
        });
        r.user("/api2020/material/manage/create_config", q -> Api.ok(o("rating_options", s.config.getJSONArray("material_ratings"),
                "weight_oz", s.config.getJSONArray("weight_oz"),
                "gold_market", market(s.config.getDoubleValue("gold_price"), s.config.getDoubleValue("gold_buy_back")),
                "silver_market", market(s.config.getDoubleValue("silver_price"), s.config.getDoubleValue("silver_buy_back")))));
        r.open("/api2020/material/search/where", q -> {
            JSONArray years = new JSONArray(), cats = new JSONArray();
            java.util.Set<String> seen = new java.util.LinkedHashSet<>();
            for (JSONObject c : s.table("coinbank")) if (c.getString("createyear") != null) seen.add(c.getString("createyear"));
            for (String y : seen) years.add(o("id", y, "name", y + "年"));
            for (JSONObject c : s.table("coin_categories")) cats.add(o("id", c.getString("id"), "name", c.getString("name")));
            JSONArray metals = JSON.parseArray("[{\"id\":\"1\",\"name\":\"金\"},{\"id\":\"2\",\"name\":\"银\"}]");
            return Api.ok(o("years", years, "master_classify", cats, "metal", metals));
        });
        r.open("/api2020/material/search/list", q -> {
            String year = q.s("years"), cat = q.s("master_classify_id"), metal = q.s("metal");
            Map<String, JSONObject> groups = new java.util.LinkedHashMap<>();
            for (JSONObject c : s.table("coinbank")) {
                String m = "金".equals(c.getString("metal")) ? "1" : "银".equals(c.getString("metal")) ? "2" : "";
                if (m.isEmpty() || (!metal.isEmpty() && !metal.equals(m)) || (!year.isEmpty() && !year.equals(c.getString("createyear")))
                        || (!cat.isEmpty() && !cat.equals(c.getString("category_id")))) continue;
                JSONObject grp = groups.computeIfAbsent(c.getString("createyear"), y -> o("id", y, "name", y + "年", "list", new JSONArray()));
                grp.getJSONArray("list").add(coin(c));
            }
            return Api.ok(new JSONArray(new ArrayList<>(groups.values())));
        });
        r.user("/api2020/material/manage/create/preprocess", q -> precheck(q, "material", null));
        r.user("/api2020/material/manage/update/preprocess", q -> {
            JSONObject g = mine(q);
            if (g == null || g.getIntValue("status") == Mall.SOLD) return Api.fail("该商品当前不可修改");
            return precheck(q, "material", g);
        });
        r.user("/api2020/material/manage/create", q -> submit(q, "material_key"));
        r.user("/api2020/material/manage/update", q -> submit(q, "material_key"));
        r.user("/api2020/material/manage/info", q -> {
            JSONObject g = mine(q, "id", "goodsId");
            if (g == null) return Api.fail("商品不存在");
            return Api.ok(editInfo(g, q.uid()));
        });
    }

    /** The edit form's data (BigSellProductInfoBean) of the seller's own goods. */
    private JSONObject editInfo(JSONObject g, int uid) {
        JSONObject x = mall.info(g, uid, auctions);
        x.putAll(row(g));
        x.put("product_goods_id", g.getString("id"));
        x.put("time_delay", g.getIntValue("time_delay") == 0 ? 30 : g.getIntValue("time_delay"));
        x.put("product_goods_cate_list", subClassify(g.getString("classify_id")));
        x.put("rating_list", s.config.getJSONArray("rating_companies"));
        JSONArray ratings = s.config.getJSONArray("material_ratings");
        x.put("material_check_rating_condition", ratings.getJSONObject(0).getJSONArray("plus_or_minus"));
        x.put("again_material_check_rating_condition", ratings.getJSONObject(0));
        JSONObject coin = g.containsKey("coin_id") ? s.byId("coinbank", g.get("coin_id")) : null;
        x.put("coinbank_info", coin == null ? o("id", "", "product_name", g.getString("product_goods_name"), "category_id", g.getString("product_goods_cate_id"),
                "category_name", classifyName(g.getString("product_goods_cate_id"))) : coin(coin));
        return x;
    }

    /**
     * The checks of a listing before its pictures are sent: identity, pay password, the fields, the price rules
     * and, for an auction, the bidding allowance. Returns the "unique" key the final call sends back.
     */
    private Object precheck(Req q, String kind, JSONObject existing) {
        Object id = identityRefusal(q);
        if (id != null) return id;
        String bad = payRefusal(q);
        if (bad != null) return Api.fail(bad);
        String title = q.s("title");
        if (title.isEmpty()) return Api.fail("请输入商品名称");
        if (!"material".equals(kind) && q.s("rating_company").isEmpty()) return Api.fail("请选择评级公司");
        int price;
        if ("auction".equals(kind)) {
            price = q.i("start_price", 0);
            JSONObject z = s.byId("sessions", q.s("special_id"));
            if (z == null || z.getLongValue("start_date") <= s.now()) return Api.fail("请选择可上拍的专场");
            if (price < 1) return Api.fail("请输入起拍价");
            if (!onStep(price)) return Api.fail("起拍价不符合加价阶梯，请按" + stepOf(price) + "元递增");
            if (q.user.getIntValue("member_bail") < price) return failType("竞买额度不足，请充值保证金", "bidding_amount");
        } else {
            price = q.i("price", 0);
            if ("mall".equals(kind)) {
                if (price < 200) return Api.fail("不得上传价值低于200元的商品！");
                if (!onStep(price)) return Api.fail("不符合价格设置规则，请按" + stepOf(price) + "元递增");
                if (q.s("time_delay").isEmpty() && existing == null) return Api.fail("请选择出售期限");
            } else {
                if (q.i("metal", 1) == 2 && q.i("number", 1) < 5 && q.has("weight") && number(q.s("weight")) < 100) return failType("小规格银币，最低5枚起售", "normal");
                if (q.i("threshold_price", 0) > price && price > 0) return Api.fail("最低售卖价格不可大于当前出售价格");
            }
        }
        JSONObject fields = new JSONObject(new java.util.LinkedHashMap<>(q.p));
        fields.put("kind", kind);
        fields.put("uid", q.uid());
        if (existing != null) fields.put("goods_id", existing.getIntValue("id"));
        String key = keyFor(q, kind);
        pending.put(key, fields);
        return Api.ok(o("unique", key));
    }

    /** The final call of a listing: creates or updates the goods, on sale at once below the review price, else for review. */
    private Object submit(Req q, String keyName) {
        JSONObject f = pending.get(q.s(keyName));
        if (f == null || f.getIntValue("uid") != q.uid()) return Api.fail("提交已过期，请重新提交");
        String bad = payRefusal(q);
        if (bad != null) return Api.fail(bad);
        pending.remove(q.s(keyName));
        String kind = f.getString("kind");
        JSONObject g = f.containsKey("goods_id") ? s.byId("goods", f.get("goods_id")) : null;
        boolean created = g == null;
        if (created) g = o("seller_id", q.uid(), "addtime", s.now(), "product_goods_autonomously_status", SELF_HELD, "box_type", 0,
                "product_goods_quality", 1, "plus_or_minus_title", "", "product_goods_same_count", "1");
        int price = "auction".equals(kind) ? Api.toInt(f.getString("start_price"), 0) : Api.toInt(f.getString("price"), 0);
        String sell = f.getString("sell_classify");
        g.put("classify_id", sell == null || sell.isEmpty() ? "1" : sell);
        g.put("product_goods_name", f.getString("title"));
        g.put("product_goods_description", f.getString("description") == null ? "" : f.getString("description"));
        g.put("product_goods_cate_id", f.getString("pro_classify"));
        g.put("product_goods_rating_type", Api.toInt(f.getString("rating_company"), 0));
        g.put("product_goods_rating_score", f.getString("rating_score") == null ? "0" : f.getString("rating_score"));
        g.put("rating_number", f.getString("rating_number"));
        g.put("product_goods_version_id", f.getString("version_id"));
        g.put("product_goods_characteristic_id", f.getString("characteristic_id"));
        g.put("product_goods_rating_tag", Api.toInt(f.getString("rating_tag"), 0));
        g.put("product_goods_same_count", f.getString("number") == null ? "1" : f.getString("number"));
        g.put("product_goods_bargain_type", Api.toInt(f.getString("bargain_type"), 0));
        g.put("product_goods_start_price", price);
        g.put("product_goods_current_price", price);
        if (f.containsKey("time_delay")) g.put("time_delay", Api.toInt(f.getString("time_delay"), 30));
        g.put("pics", pictures(g.getJSONArray("pics"), q.s("resource_keys")));
        if (g.getString("product_goods_number") == null) g.put("product_goods_number", "");
        if ("material".equals(kind)) {
            g.put("product_goods_special_id", MATERIAL);
            g.put("box_type", Api.toInt(f.getString("box_type"), 0));
            Map<String, String> form = new java.util.HashMap<>();
            for (String k : f.keySet()) form.put(k, f.getString(k));
            g.put("material", material(form, g));
        } else if ("mall".equals(kind)) g.put("product_goods_special_id", MALL);
        if (created) {
            s.insert("goods", g);
            if (g.getString("product_goods_number").isEmpty()) g.put("product_goods_number", "S" + g.getString("id"));
        }
        g.remove("reject_reason");
        boolean review = price >= s.config.getIntValue("mall_audit_price");
        if ("auction".equals(kind)) {
            JSONObject z = s.byId("sessions", f.get("special_id"));
            g.put("wanted_special", f.getString("special_id"));
            if (review || z == null) g.put("status", Mall.REVIEW);
            else toAuction(g, z, price);
        } else g.put("status", review ? Mall.REVIEW : Mall.ON_SALE);
        g.put("addtime", s.now());
        return Api.ok(review ? "已提交，等待平台审核" : "发布成功", o("audit", review ? "0" : "1", "id", g.getString("id")));
    }

    static double signed(String text) {
        try {
            return Double.parseDouble(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text == null ? "" : text.replaceAll("[^0-9.]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The metal and grams of material-price goods: what the form sent (grams, or an ounce label of the
     * weight_oz table), else the coin's own (the app sends none when the coin has a weight).
     */
    private JSONObject material(Map<String, String> f, JSONObject g) {
        JSONObject coin = g.containsKey("coin_id") ? s.byId("coinbank", g.get("coin_id")) : s.find("coinbank", "product_name", g.getString("product_goods_name"));
        int metal = Api.toInt(f.get("metal"), 0);
        double grams = 0;
        String w = f.get("weight");
        if (w != null && !w.isEmpty()) {
            if (Api.toInt(f.get("weight_units"), 1) == 1) grams = number(w);
            else for (Object o : s.config.getJSONArray("weight_oz"))
                if (w.equals(((JSONObject) o).getString("oz"))) grams = ((JSONObject) o).getDoubleValue("gram");
        } else if (coin != null) {
            grams = number(coin.getString("weight"));
            if (metal == 0) metal = "银".equals(coin.getString("metal")) ? 2 : 1;
        }
        if (coin != null) g.put("coin_id", coin.getIntValue("id"));
        return o("metal", metal == 0 ? 1 : metal, "weight", grams, "plus_or_minus", signed(f.get("plus_or_minus")),
                "threshold_price", Api.toInt(f.get("threshold_price"), 0), "is_follow_update", Api.toInt(f.get("is_follow_update"), 1), "config_id", f.get("config_id"));
    }

    // ---------------------------------------------------------------- selling management

    private void manage(Router r) {
        // 出售中: mall, material and auction goods on sale (type 0 all, 1 auction, 2 mall, 3 material)
        r.user("/api2020/mall/manage/index", q -> {
            int type = q.i("type", 0);
            return Api.ok(manageList(q, goodsOf(q.uid(), g -> {
                int st = g.getIntValue("status"), sp = Mall.special(g);
                boolean auction = st == AT_AUCTION, onSale = st == Mall.ON_SALE;
                return (type == 0 && (auction || onSale)) || (type == 1 && auction) || (type == 2 && onSale && sp == MALL)
                        || (type == 3 && onSale && sp == MATERIAL);
            })));
        });
        // 未上架: type 0 all, 1 consigned (the platform holds them), 2 held by the seller
        r.user("/api2020/mall/manage/idle", q -> {
            int type = q.i("type", 0);
            return Api.ok(manageList(q, goodsOf(q.uid(), g -> g.getIntValue("status") == Mall.OFF
                    && (type == 0 || (type == 1) == consigned(g)))));
        });
        r.user("/api2020/mall/manage/check", q -> Api.ok(manageList(q, goodsOf(q.uid(), g -> g.getIntValue("status") == Mall.REVIEW))));
        r.user("/api2020/mall/manage/pass", q -> Api.ok(manageList(q, goodsOf(q.uid(), g -> g.getIntValue("status") == REJECTED))));
        r.user("/api2020/sell/manage/mall/search", q -> Api.ok(manageList(q, goodsOf(q.uid(), g -> g.getIntValue("status") != Mall.SOLD))));
        // a rejected listing is withdrawn: self-held goods are dropped, consigned goods go back to idle
        r.user("/api2020/mall/manage/pass_off", q -> {
            JSONObject g = mine(q);
            if (g == null || g.getIntValue("status") != REJECTED) return Api.fail("该商品不可下架");
            if (consigned(g)) g.put("status", Mall.OFF);
            else s.remove("goods", g.get("id"));
            return Api.ok("已下架", null);
        });
        r.user("/api2020/material/manage/mall/off", q -> {
            JSONObject g = mine(q);
            if (g == null || Mall.special(g) != MATERIAL || (g.getIntValue("status") != Mall.ON_SALE && g.getIntValue("status") != REJECTED))
                return Api.fail("商品不在售");
            g.put("status", Mall.OFF);
            return Api.ok("已下架", null);
        });
        r.user("/api2020/auction/manage/mall/off", q -> {
            JSONObject g = mine(q);
            if (g == null) return Api.fail("商品不存在");
            syncLot(g);
            if (g.getIntValue("status") != AT_AUCTION) return Api.fail("商品不在拍卖中");
            JSONObject l = s.byId("lots", g.get("lot_id"));
            if (l != null && auctions.status(l) != Auctions.PREVIEW) return Api.fail("已经开始拍卖的商品，暂不支持下架！");
            if (l != null) s.remove("lots", l.get("id"));
            g.remove("lot_id");
            g.put("status", Mall.OFF);
            g.put("product_goods_special_id", MALL);
            return Api.ok("已下架", null);
        });
        r.user("/api2020/sell/manage/recommend", q -> {
            JSONObject g = mine(q);
            if (g == null || (g.getIntValue("status") != Mall.ON_SALE && g.getIntValue("status") != AT_AUCTION)) return Api.fail("商品不在售");
            for (JSONObject x : s.where("goods", y -> y.getIntValue("seller_id") == q.uid())) x.put("top", 0);
            g.put("top", 1);
            return Api.ok("已置顶", null);
        });
        // the filters of the 出售中 tab
        r.user("/api2020/sell/manage/auction/where", q -> {
            JSONArray specials = new JSONArray();
            for (JSONObject z : s.table("sessions")) specials.add(special(z));
            return Api.ok(o("special", specials, "sort", JSON.parseArray("[{\"id\":\"1\",\"name\":\"开拍时间从近到远\",\"type\":\"1\"},{\"id\":\"2\",\"name\":\"开拍时间从远到近\",\"type\":\"1\"}]")));
        });
        r.user("/api2020/mall/manage/classify", q -> {
            JSONArray cats = new JSONArray();
            for (JSONObject c : s.table("mall_classify")) cats.add(o("id", c.getString("id"), "name", c.getString("name"), "type", "1"));
            return Api.ok(o("master_classify", cats,
                    "px", JSON.parseArray("[{\"id\":\"1\",\"name\":\"评级币\",\"type\":\"1\"},{\"id\":\"2\",\"name\":\"裸币\",\"type\":\"1\"}]"),
                    "sort", JSON.parseArray("[{\"id\":\"1\",\"name\":\"上架时间从新到旧\",\"type\":\"1\"},{\"id\":\"2\",\"name\":\"价格从高到低\",\"type\":\"1\"}]")));
        });
        r.user("/api2020/mall/manage/material_where", q -> Api.ok(o("sort",
                JSON.parseArray("[{\"id\":\"1\",\"name\":\"上架时间从新到旧\",\"type\":\"1\"},{\"id\":\"2\",\"name\":\"价格从高到低\",\"type\":\"1\"}]"))));
        // relist at a fixed price (consigned goods) or change the asking price
        r.user("/api2020/sell/manage/mall/on", q -> {
            JSONObject g = mine(q);
            if (g == null || (g.getIntValue("status") != Mall.OFF && g.getIntValue("status") != REJECTED)) return Api.fail("该商品不可上架");
            String bad = payRefusal(q);
            if (bad != null) return Api.fail(bad);
            int price = q.i("price", 0);
            if (price < 200) return Api.fail("不得上传价值低于200元的商品！");
            if (!onStep(price)) return Api.fail("不符合价格设置规则，请按" + stepOf(price) + "元递增");
            if (storageFee(g) > 0) return failType("您有仓储费" + storageFee(g) + "元未支付，请先支付仓储费", "normal");
            g.put("product_goods_start_price", price);
            g.put("product_goods_current_price", price);
            g.put("product_goods_bargain_type", q.i("bargain_type", 0));
            g.put("time_delay", q.i("time_delay", 30));
            g.put("product_goods_special_id", MALL);
            g.put("addtime", s.now());
            boolean review = !consigned(g) && price >= s.config.getIntValue("mall_audit_price");
            g.put("status", review ? Mall.REVIEW : Mall.ON_SALE);
            return Api.ok(review ? "已提交，等待平台审核" : "上架成功", o("audit", review ? "0" : "1"));
        });
        r.user("/api2020/sell/manage/mall/update", q -> {
            JSONObject g = mine(q);
            if (g == null || g.getIntValue("status") != Mall.ON_SALE || Mall.special(g) != MALL) return Api.fail("商品不在售");
            String bad = payRefusal(q);
            if (bad != null) return Api.fail(bad);
            if (mall.topOffer(g) != null) return Api.fail("您还有待处理的还价订单，暂不可修改价格");
            int price = q.i("price", 0);
            if (price < 200) return Api.fail("不得上传价值低于200元的商品！");
            if (!onStep(price)) return Api.fail("不符合价格设置规则，请按" + stepOf(price) + "元递增");
            g.put("product_goods_start_price", price);
            g.put("product_goods_current_price", price);
            g.put("product_goods_bargain_type", q.i("bargain_type", g.getIntValue("product_goods_bargain_type")));
            return Api.ok("售价修改成功", null);
        });
        // send goods to an auction session (start price, or the session's own when custom_price is 0)
        r.user("/api2020/auction/manage/not_auto_on", q -> {
            JSONObject g = mine(q);
            if (g == null || (g.getIntValue("status") != Mall.OFF && g.getIntValue("status") != REJECTED)) return Api.fail("该商品不可上拍");
            String bad = payRefusal(q);
            if (bad != null) return Api.fail(bad);
            JSONObject z = s.byId("sessions", q.s("special_id"));
            if (z == null || z.getLongValue("start_date") <= s.now()) return Api.fail("请选择可上拍的专场");
            int price = q.i("start_price", 0);
            if (price < 1) return Api.fail("请输入起拍价");
            if (!onStep(price)) return Api.fail("起拍价不符合加价阶梯，请按" + stepOf(price) + "元递增");
            if (storageFee(g) > 0) return failType("您有仓储费" + storageFee(g) + "元未支付，请先支付仓储费", "normal");
            toAuction(g, z, price);
            return Api.ok("上拍成功", o("audit", "1"));
        });
        // relist at the material price
        r.user("/api2020/material/manage/mall/on", q -> {
            JSONObject g = mine(q);
            if (g == null || (g.getIntValue("status") != Mall.OFF && g.getIntValue("status") != REJECTED)) return Api.fail("该商品不可上架");
            String bad = payRefusal(q);
            if (bad != null) return Api.fail(bad);
            JSONObject m = material(q.p, g);
            if (m.getDoubleValue("weight") <= 0) return Api.fail("请输入重量");
            int floor = q.i("threshold_price", 0), price = q.i("price", 0);
            if (floor > price && price > 0) return Api.fail("最低售卖价格不可大于当前出售价格");
            if (storageFee(g) > 0) return failType("您有仓储费" + storageFee(g) + "元未支付，请先支付仓储费", "normal");
            g.put("material", m);
            g.put("product_goods_special_id", MATERIAL);
            g.put("product_goods_start_price", materialPrice(g));
            g.put("product_goods_current_price", materialPrice(g));
            g.put("addtime", s.now());
            g.put("status", Mall.ON_SALE);
            return Api.ok("上架成功", o("audit", "1"));
        });
        r.user("/api2020/sell/manage/auction/on", q -> {
            JSONObject g = mine(q);
            if (g == null || g.getIntValue("status") != Mall.OFF) return Api.fail("该商品不可上拍");
            JSONObject z = s.byId("sessions", q.s("special_id"));
            if (z == null || z.getLongValue("start_date") <= s.now()) return Api.fail("请选择可上拍的专场");
            if (storageFee(g) > 0) return failType("您有仓储费" + storageFee(g) + "元未支付，请先支付仓储费", "normal");
            toAuction(g, z, Math.max(1, Mall.salePrice(g)));
            return Api.ok("上拍成功", null);
        });
    }

    // ---------------------------------------------------------------- inventory of consigned goods

    private void inventory(Router r) {
        r.user("/api2020/sell/manage/mall/index", q -> Api.ok(manageList(q, goodsOf(q.uid(), g -> g.getIntValue("status") == Mall.ON_SALE))));
        r.user("/api2020/sell/manage/list/idle", q -> Api.ok(manageList(q, goodsOf(q.uid(), g -> g.getIntValue("status") == Mall.OFF))));
        r.user("/api2020/sell/manage/list/auction", q -> {
            String sp = q.s("special_id");
            return Api.ok(manageList(q, goodsOf(q.uid(), g -> g.getIntValue("status") == AT_AUCTION
                    && (sp.isEmpty() || "0".equals(sp) || sp.equals(String.valueOf(g.getIntValue("product_goods_special_id")))))));
        });
        r.user("/api2020/sell/manage/auction/special", q -> {
            JSONArray a = new JSONArray();
            java.util.Set<Integer> seen = new java.util.HashSet<>();
            for (JSONObject g : goodsOf(q.uid(), g -> g.getIntValue("status") == AT_AUCTION))
                if (seen.add(g.getIntValue("product_goods_special_id"))) a.add(special(s.byId("sessions", g.get("product_goods_special_id"))));
            return Api.ok(a);
        });
        // withdraw (撤拍): idle goods leave the platform and wait to be shipped back; storage must be paid first
        r.user("/api2020/sell/manage/back_out", q -> {
            String ids = q.s("product_ids", "id");
            if (ids.isEmpty()) return Api.fail("请选择商品");
            List<JSONObject> list = new ArrayList<>();
            for (String id : ids.split(",")) {
                JSONObject g = s.byId("goods", id.trim());
                if (g == null || g.getIntValue("seller_id") != q.uid() || g.getIntValue("status") != Mall.OFF) return Api.fail("商品状态已变化，请刷新");
                if (storageFee(g) > 0) return failType("请先支付仓储费", "normal");
                list.add(g);
            }
            for (JSONObject g : list) {
                g.put("status", WITHDRAWN);
                g.put("withdraw_time", s.now());
            }
            return Api.ok("撤拍成功，请前往发货", null);
        });
        r.user("/api2020/order/entrust_storage/fee", q -> {
            JSONObject g = mine(q, "order_id", "id");
            if (g == null) return Api.fail("商品不存在");
            int fee = storageFee(g);
            if (fee <= 0) return Api.fail("该商品无需支付仓储费");
            JSONObject p = orders.payment(q.uid(), new ArrayList<>(), 9);
            p.put("price", fee);
            p.put("kind", "entrust_storage");
            p.put("ref", g.get("id"));
            return Api.ok(o("type", 1, "storage_charges", fee, "order_number", p.getString("out_trade_no")));
        });
        // a parcel's detail: the shipping lists (Trade's wait_send and send_list) hold it under its entrust_unique
        r.user("/api2020/mall/manage/send_info/v2", q -> {
            String unique = q.s("entrust_unique");
            for (String path : new String[]{"/api2020/mall/manage/wait_send", "/api2020/mall/manage/send_list/v2"}) {
                Router.Handler h = r.handler(path);
                if (h == null) continue;
                Map<String, String> p = new java.util.HashMap<>();
                p.put("page", "1");
                p.put("limit", "1000");
                Req all = new Req("GET", q.scheme, q.host, path, "", new ArrayList<>(), p, new java.util.HashMap<>(), q.headers);
                all.user = q.user;
                Object out = h.handle(all);
                JSONObject data = out instanceof JSONObject ? ((JSONObject) out).getJSONObject("data") : null;
                JSONArray list = data == null ? null : data.getJSONArray("list");
                if (list != null)
                    for (Object o : list)
                        if (unique.equals(((JSONObject) o).getString("entrust_unique"))) return Api.ok(o("info", o));
            }
            return Api.fail("发货记录不存在");
        });
    }

    // ---------------------------------------------------------------- consignment and re-consignment records

    private void records(Router r) {
        r.user("/api2020/entrust/special", q -> {
            JSONArray a = new JSONArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JSONObject e : entrustRows(q.uid()))
                if (seen.add(e.getJSONObject("special").getString("special_id"))) a.add(e.getJSONObject("special"));
            return Api.ok(a);
        });
        r.user("/api2020/entrust/history", q -> {
            String sp = q.s("special_id"), name = q.s("name");
            int st = q.i("status", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject e : entrustRows(q.uid())) {
                if (!sp.isEmpty() && !"0".equals(sp) && !sp.equals(e.getJSONObject("special").getString("special_id"))) continue;
                if (st != 0 && e.getIntValue("entrust_record_end_status") != st) continue;
                if (!name.isEmpty() && !Api.matches(e, name, "entrust_record_product_name", "entrust_record_product_number")) continue;
                rows.add(e);
            }
            return Api.ok(Api.page(q, rows, 10));
        });
        r.user("/api2020/again/entrust/history", q -> "POST".equals(q.method) && q.has("id") ? revokeAgain(q) : Api.ok(Api.page(q, againRows(q.uid()), 10)));
    }

    /** Consignment sale records: the seeded settled records plus the orders for the user's consigned goods and their unsold lots. */
    private List<JSONObject> entrustRows(int uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : Api.newestFirst(s.where("orders", x -> x.getIntValue("seller_id") == uid && x.getIntValue("status") != Orders.CANCELLED))) {
            JSONObject g = o.containsKey("goods_id") ? s.byId("goods", o.get("goods_id")) : o.containsKey("lot_id") ? s.find("goods", "lot_id", o.getString("lot_id")) : null;
            if (g == null || !consigned(g)) continue;
            int st = o.getIntValue("status");
            int end = st == Orders.UNPAID ? 1 : st == Orders.RECEIVED ? 3 : 2;
            JSONObject z = o.containsKey("special_id") ? s.byId("sessions", o.get("special_id")) : null;
            out.add(entrustRow(o.getString("id"), g, o.getString("order_no"), end, o.getIntValue("total_amount"), o.getIntValue("service_fee"),
                    z == null ? o("special_id", "-1", "special_name", "大卖场", "special_full_name", "大卖场 寄售", "special_start_price", 0) : special(z),
                    o.getLongValue("addtime")));
        }
        for (JSONObject g : goodsOf(uid, x -> x.getIntValue("unsold") == 1 && consigned(x))) {
            JSONObject z = s.byId("sessions", g.get("product_goods_special_id"));
            out.add(entrustRow("G" + g.getString("id"), g, "", 4, 0, 0, special(z), g.getLongValue("addtime")));
        }
        for (JSONObject e : Api.newestFirst(s.where("entrust_records", x -> x.getIntValue("uid") == uid))) {
            JSONObject x = o("id", e.getString("id"), "entrust_record_id", e.getString("id"), "entrust_record_order_number", e.getString("order_number"),
                    "entrust_record_product_name", e.getString("product_name"), "entrust_record_product_number", e.getString("product_number"),
                    "entrust_record_deal_amount", e.getIntValue("deal_amount"), "entrust_record_service_amount", e.getIntValue("service_amount"),
                    "entrust_record_making_amount", e.getIntValue("making_amount"), "entrust_record_real_amount", e.getIntValue("real_amount"),
                    "entrust_record_end_status", e.getIntValue("end_status") == 1 ? 3 : e.getIntValue("end_status"), "entrust_record_debt_amount", "0",
                    "total_amount", e.getIntValue("real_amount"), "entrust_record_addtime_str", Pages.date(e.getLongValue("addtime")),
                    "entrust_record_special_id", e.getIntValue("special_id"), "description", e.getString("description"),
                    "special", o("special_id", e.getString("special_id"), "special_name", e.getString("special_name"),
                            "special_full_name", e.getString("special_name"), "special_start_price", 0),
                    "product_goods", o("product_goods_name", e.getString("product_name"), "product_goods_number", e.getString("product_number"),
                            "product_goods_description", e.getString("description")), "debt", new JSONArray());
            out.add(x);
        }
        return out;
    }

    private JSONObject entrustRow(String id, JSONObject g, String orderNo, int end, int deal, int fee, JSONObject special, long time) {
        int making = end == 4 ? 20 : 0;
        return o("id", id, "entrust_record_id", id, "entrust_record_order_number", orderNo, "entrust_record_product_id", g.getString("id"),
                "entrust_record_product_name", g.getString("product_goods_name"), "entrust_record_product_number", g.getString("product_goods_number"),
                "entrust_record_deal_amount", deal, "entrust_record_service_amount", fee, "entrust_record_making_amount", making,
                "entrust_record_real_amount", deal - fee, "total_amount", deal - fee, "entrust_record_end_status", end, "entrust_record_debt_amount", "0",
                "entrust_record_addtime_str", Pages.date(time), "entrust_record_special_id", Api.toInt(special.getString("special_id"), -1),
                "special", special, "product_goods", row(g), "debt", new JSONArray());
    }

    /** Re-consignments (Funds' apply marks the order re-consigned and lists the goods at once, so they count as approved). */
    private List<JSONObject> againRows(int uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : Api.newestFirst(s.where("orders", x -> x.getIntValue("buyer_id") == uid && x.containsKey("entrust_special")))) {
            int sp = o.getIntValue("entrust_special");
            JSONObject z = sp > 0 ? s.byId("sessions", sp) : null;
            boolean live = o.getIntValue("status") == Funds.ENTRUSTED;
            out.add(o("again_id", o.getString("id"), "again_entrust_special_full_name", z != null ? z.getString("name") + " " + z.getString("sub_name") : "大卖场",
                    "again_entrust_product_list_image", o.getString("image"), "again_entrust_product_name", o.getString("title"),
                    "again_entrust_addtime_str", Pages.date(o.getLongValue("entrust_time") > 0 ? o.getLongValue("entrust_time") : o.getLongValue("pay_time")),
                    "again_entrust_product_number", o.getString("goods_number"), "again_entrust_price", String.valueOf(o.getIntValue("entrust_price")),
                    "again_entrust_remark", "", "again_entrust_audit_status", live ? 1 : 0));
        }
        return out;
    }

    /** Revokes a re-consignment while its listing is unsold: the listing goes and the order is back in the buyer's hands. */
    private Object revokeAgain(Req q) {
        JSONObject o = s.byId("orders", q.s("id"));
        if (o == null || o.getIntValue("buyer_id") != q.uid() || o.getIntValue("status") != Funds.ENTRUSTED) return Api.fail("该委托不可撤销");
        String number = o.getString("goods_number");
        JSONObject g = null;
        for (JSONObject x : s.where("goods", y -> y.getIntValue("seller_id") == q.uid() && number.equals(y.getString("product_goods_number"))))
            g = x;
        JSONObject l = null;
        for (JSONObject x : s.where("lots", y -> y.getIntValue("seller_id") == q.uid() && number.equals(y.getString("product_number")))) l = x;
        if (g != null && g.getIntValue("status") != Mall.ON_SALE && g.getIntValue("status") != Mall.OFF) return Api.fail("商品已成交，不可撤销");
        if (l != null && !auctions.bidsOf(l.getIntValue("id")).isEmpty()) return Api.fail("拍品已有出价，不可撤销");
        if (g != null) s.remove("goods", g.get("id"));
        if (l != null) s.remove("lots", l.get("id"));
        o.put("status", Orders.PAID);
        o.remove("entrust_special");
        o.remove("entrust_price");
        return Api.ok("已撤销再委托", null);
    }
}
