package com.allerex.yjzx2017.stub.backend;

// Part of the backend stand-in (see BackendStub): the coin encyclopedia (BaiKe) and the collector tools:
// the catalogue with its filters, coin entries with prices computed from the deal records, market indexes,
// ratings, comments, likes and follows; past deals (the seeded deal records plus every auction lot that
// has ended) with their bids; relation reminders; my coin collection and its valuation; courier pickups.
// The certificate lookups and the static pages are Pages' (the records come from seed-encyclopedia.json
// next to seed.json).

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.allerex.yjzx2017.stub.backend.Router.o;

final class Encyclopedia {
    /** Deal kinds (HistoryDealNormalBean.trade_record_sell_type) and the special ids of non-auction deals. */
    static final int NO_DEAL = -1, AUCTION_DEAL = 0, SPECIAL_MALL = -1, SPECIAL_ASK = -9;
    /** Relation reminder states: waiting for the next auction of the item, or already pushed. */
    static final int REL_WAITING = 1, REL_PUSHED = 2;
    /** Courier pickup states. */
    static final int PICKUP_BOOKED = 1, PICKUP_CANCELLED = 2;
    /** Deal records of ended lots get ids above this offset. */
    static final int LOT_DEAL = 100000;
    static final double FEE_RATE = 0.05;
    private static final long DAY = 86400, WEEK = 7 * DAY;
    private static final Pattern GRADE = Pattern.compile("(NGC|PCGS|PMG|ASG|COA)\\s*(MS|PF|SP)?\\s*(\\d{2})\\s*(EPQ)?");
    private final Store s;

    Encyclopedia(Router r, Store s) {
        this.s = s;
        seed();
        baike(r);
        baikeComments(r);
        history(r);
        relations(r);
        myCoins(r);
        pickups(r);
    }

    private void seed() {
        File f = new File(System.getProperty("backend.dir", BackendStub.DEFAULT_DIR), "seed-encyclopedia.json");
        if (!f.isFile()) return;
        try {
            JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
            for (String table : seed.keySet()) {
                if ("config".equals(table)) s.config.putAll(seed.getJSONObject(table));
                else for (Object row : seed.getJSONArray(table)) s.insert(table, (JSONObject) row);
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed-encyclopedia.json: " + e, e);
        }
        long now = s.now();
        // seeded times are relative (days before the start), so the charts always cover recent weeks
        for (JSONObject d : s.table("trade_records")) {
            long end = now - d.getLongValue("days_ago") * DAY - 3600;
            d.put("end_time", end);
            JSONArray bids = new JSONArray();
            for (Object b : d.getJSONArray("bids") == null ? new JSONArray() : d.getJSONArray("bids")) {
                JSONArray x = (JSONArray) b;
                bids.add(o("uid", x.getIntValue(0), "price", x.getIntValue(1), "addtime", end - x.getLongValue(2) * 60));
            }
            d.put("bids", bids);
        }
        for (JSONObject c : s.table("baike_comments")) c.put("addtime", now - c.getLongValue("days_ago") * DAY);
    }

    // ---------------------------------------------------------------- shared views

    static String day(long t) {
        return fmt("yyyy-MM-dd", t);
    }

    static String fmt(String pattern, long t) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(t * 1000));
    }

    private static String pct(double v) {
        return (v > 0 ? "+" : "") + String.format(Locale.ROOT, "%.2f%%", v * 100);
    }

    private String nick(int uid) {
        JSONObject u = s.byId("users", uid);
        return u == null ? "" : u.getString("member_nickname");
    }

    /** CommonUserBean (the fields the BaiKe lists show). */
    private JSONObject user(int uid) {
        JSONObject u = s.byId("users", uid);
        if (u == null) return o("id", String.valueOf(uid), "name", "");
        return o("id", u.getString("id"), "name", u.getString("member_nickname"), "head_image", u.getString("member_head_image"),
                "sex", u.getIntValue("sex"), "area", u.getString("area"), "is_auth", u.getIntValue("member_idauth_status") == 1 ? 1 : 0);
    }

    /** The catalogue entry a goods name belongs to: the coin of exactly that name, else the coin whose name it contains (or that contains it), else null. */
    private JSONObject coinFor(String name) {
        if (name == null || name.isEmpty()) return null;
        JSONObject exact = s.find("coinbank", "product_name", name);
        if (exact != null) return exact;
        for (JSONObject c : s.table("coinbank")) {
            String n = c.getString("product_name");
            if (name.contains(n) || n.contains(name)) return c;
        }
        return null;
    }

    private static String coinPic(JSONObject c, String side) {
        return Router.img("baike/" + c.getString("id") + "-" + side + ".png");
    }

    // ---------------------------------------------------------------- deal records

    /** Every deal record: the seeded ones and the ended auction lots, newest first. */
    private List<JSONObject> deals() {
        List<JSONObject> out = new ArrayList<>(s.table("trade_records"));
        long now = s.now();
        for (JSONObject l : s.table("lots"))
            if (l.getLongValue("end_date") > 0 && (now >= l.getLongValue("end_date") || l.getIntValue("closed") == 1)) out.add(fromLot(l));
        out.sort(Comparator.comparingLong((JSONObject d) -> d.getLongValue("end_time")).reversed());
        return out;
    }

    private JSONObject deal(String id) {
        for (JSONObject d : deals()) if (d.getString("id").equals(id)) return d;
        return null;
    }

    /** An ended lot as a deal record: sold to the highest bid, or not sold when nobody bid. */
    private JSONObject fromLot(JSONObject l) {
        List<JSONObject> bids = s.where("bids", b -> b.getIntValue("lot_id") == l.getIntValue("id"));
        bids.sort(Comparator.comparingInt((JSONObject b) -> b.getIntValue("price")).reversed());
        JSONObject coin = coinFor(l.getString("name"));
        String text = l.getString("name") + " " + l.getString("description");
        Matcher m = GRADE.matcher(text);
        boolean graded = m.find();
        JSONArray bidRows = new JSONArray();
        for (JSONObject b : bids) bidRows.add(o("uid", b.getIntValue("uid"), "price", b.getIntValue("price"), "addtime", b.getLongValue("addtime")));
        JSONArray pics = new JSONArray();
        for (Object p : l.getJSONArray("album") == null ? new JSONArray() : l.getJSONArray("album")) pics.add(p);
        return o("id", LOT_DEAL + l.getIntValue("id"), "coinbank_id", coin == null ? 0 : coin.getIntValue("id"),
                "product_id", l.getString("id"), "name", l.getString("name"), "number", l.getString("product_number"),
                "special_id", l.getIntValue("special_id"), "sell_type", bids.isEmpty() ? NO_DEAL : AUCTION_DEAL,
                "price", bids.isEmpty() ? l.getIntValue("start_price") : bids.get(0).getIntValue("price"),
                "company", graded ? m.group(1) : "", "grade", graded ? m.group(3) : "", "rank", graded && m.group(2) != null ? m.group(2) : (graded && m.group(4) != null ? "EPQ" : ""),
                "describe", l.getString("description"), "end_time", l.getLongValue("end_date"), "seller_id", l.getIntValue("seller_id"),
                "buyer_id", bids.isEmpty() ? 0 : bids.get(0).getIntValue("uid"), "classify_id", l.getString("cat_id"), "quality", graded ? 1 : 2,
                "rating_type", l.getIntValue("rating_type"), "rating_number", l.getString("rating_numbers"), "bids", bidRows, "pics", pics);
    }

    private static boolean sold(JSONObject d) {
        return d.getIntValue("sell_type") != NO_DEAL;
    }

    private static String concise(JSONObject d) {
        String company = d.getString("company");
        if (company == null || company.isEmpty()) return "裸币";
        String rank = d.getString("rank") == null ? "" : d.getString("rank");
        return "EPQ".equals(rank) ? company + " " + d.getString("grade") + rank : company + " " + rank + d.getString("grade");
    }

    private static String dealPic(JSONObject d) {
        JSONArray pics = d.getJSONArray("pics");
        return pics != null && !pics.isEmpty() ? Router.img(pics.getString(0)) : Router.img("deal/" + d.getString("id") + ".png");
    }

    private boolean related(int uid, String productId) {
        return uid != 0 && s.count("relations", x -> x.getIntValue("uid") == uid && productId.equals(x.getString("product_id"))
                && x.getIntValue("status") == REL_WAITING) > 0;
    }

    /** Change of this deal's price against the previous deal of the same goods and grade (0 when none). */
    private double gains(JSONObject d) {
        if (!sold(d)) return 0;
        JSONObject prev = null;
        for (JSONObject x : deals())
            if (x != d && sold(x) && x.getString("name").equals(d.getString("name")) && concise(x).equals(concise(d)) && x.getLongValue("end_time") < d.getLongValue("end_time")) {
                prev = x;
                break;
            }
        return prev == null || prev.getIntValue("price") == 0 ? 0 : (d.getDoubleValue("price") - prev.getDoubleValue("price")) / prev.getDoubleValue("price");
    }

    /** HistoryDealNormalBean. */
    private JSONObject dealView(JSONObject d, int uid) {
        int price = d.getIntValue("price");
        long end = d.getLongValue("end_time");
        return o("trade_record_id", d.getString("id"), "trade_record_product_id", d.getString("product_id"),
                "trade_record_product_name", d.getString("name"), "trade_record_product_number", d.getString("number"),
                "trade_record_current_price", String.valueOf(price), "trade_record_total_price", String.valueOf(price + Math.round(price * FEE_RATE)),
                "trade_record_avg_price", String.valueOf(price), "trade_record_describe", d.getString("describe"),
                "trade_record_list_img", dealPic(d), "trade_record_end_time", end, "trade_record_end_time_str", Pages.date(end),
                "trade_record_service_fee_rate", "含" + Math.round(FEE_RATE * 100) + "%佣金", "trade_record_concise_grade", concise(d),
                "grade", d.getString("company"), "graderank", d.getString("grade"), "trade_record_special_id", d.getIntValue("special_id"),
                "trade_record_sell_type", d.getIntValue("sell_type"), "seller_is_myself", uid != 0 && d.getIntValue("seller_id") == uid ? 1 : 0,
                "is_correlation", related(uid, d.getString("product_id")) ? 1 : 0, "is_reference", 0,
                "is_show_bid", d.getJSONArray("bids") == null || d.getJSONArray("bids").isEmpty() ? 0 : 1,
                "trade_record_gains", gains(d), "plus_or_minus_title", "", "trading_type", 0, "trading_numbers", 1);
    }

    private JSONArray bidRows(JSONObject d, int limit) {
        JSONArray out = new JSONArray();
        JSONArray bids = d.getJSONArray("bids");
        if (bids == null) return out;
        List<JSONObject> list = new ArrayList<>();
        for (Object b : bids) list.add((JSONObject) b);
        list.sort(Comparator.comparingInt((JSONObject b) -> b.getIntValue("price")).reversed());
        for (JSONObject b : list.subList(0, Math.min(limit, list.size()))) {
            String n = nick(b.getIntValue("uid"));
            out.add(o("bid_price_nickname", n.isEmpty() ? "" : n.charAt(0) + "***", "bid_price_price", String.valueOf(b.getIntValue("price")),
                    "bid_price_time_string", Pages.date(b.getLongValue("addtime"))));
        }
        return out;
    }

    /** BaiKeCoinHistoryBean / BaiKeCoinLookMoreListBean. */
    private JSONObject historyItem(JSONObject d, int uid) {
        return o("id", d.getString("id"), "tid", d.getString("id"), "pid", d.getString("product_id"), "title", d.getString("name"),
                "price", String.valueOf(d.getIntValue("price")), "image", dealPic(d), "endTime", Pages.date(d.getLongValue("end_time")),
                "description", d.getString("describe"), "plus_or_minus_title", "", "specialId", d.getIntValue("special_id"),
                "is_myself", uid != 0 && (d.getIntValue("buyer_id") == uid || d.getIntValue("seller_id") == uid) ? 1 : 0,
                "sell_type", d.getIntValue("sell_type"));
    }

    // ---------------------------------------------------------------- catalogue

    private List<JSONObject> coinDeals(int coinId, String version, String characteristic) {
        return Api.filter(deals(), d -> d.getIntValue("coinbank_id") == coinId
                && (version.isEmpty() || "0".equals(version) || version.equals(d.getString("version_id")))
                && (characteristic.isEmpty() || "0".equals(characteristic) || characteristic.equals(d.getString("characteristic_id"))));
    }

    private static boolean ngc(JSONObject d, String grade) {
        return "NGC".equals(d.getString("company")) && grade.equals(d.getString("grade"));
    }

    /** The deals of one price tab: 1 NGC70, 2 NGC69, 3 NGC68, 4 everything else, 5 the tagged (first issue) ones. */
    private static boolean inTab(JSONObject d, int tab) {
        switch (tab) {
            case 1: return ngc(d, "70");
            case 2: return ngc(d, "69");
            case 3: return ngc(d, "68");
            case 4: return !ngc(d, "70") && !ngc(d, "69") && !ngc(d, "68");
            case 5: return d.getIntValue("tag") == 1;
            default: return true;
        }
    }

    /** CoinBankDetail.NGCPriceItem: highest, lowest and latest deal, counts and the last change. */
    private JSONObject priceItem(List<JSONObject> list, int uid, String title) {
        List<JSONObject> done = Api.filter(list, Encyclopedia::sold);
        JSONObject hi = null, lo = null;
        for (JSONObject d : done) {
            if (hi == null || d.getIntValue("price") > hi.getIntValue("price")) hi = d;
            if (lo == null || d.getIntValue("price") < lo.getIntValue("price")) lo = d;
        }
        JSONObject latest = done.isEmpty() ? null : done.get(0);
        double g = latest == null ? 0 : gains(latest);
        int year = Integer.parseInt(fmt("yyyy", s.now()));
        int[] years = new int[3];
        for (JSONObject d : done) {
            int y = year - Integer.parseInt(fmt("yyyy", d.getLongValue("end_time")));
            if (y >= 0 && y < 3) years[y]++;
        }
        int mine = Api.filter(done, d -> uid != 0 && (d.getIntValue("buyer_id") == uid || d.getIntValue("seller_id") == uid)).size();
        JSONObject other = o("count", String.valueOf(done.size()), "all_count", String.valueOf(done.size()), "gains", g, "gains_str", pct(g),
                "color", g > 0 ? "#E84A4A" : g < 0 ? "#2CA05A" : "#333333", "title", title, "myself_count", mine,
                "is_first_issue", title.isEmpty() ? 0 : 1, "new_condition_check", 1,
                "this_year_count", years[0], "last_year_count", years[1], "year_before_last_count", years[2]);
        return o("high", point(hi), "low", point(lo), "latest", point(latest), "other", other);
    }

    private static JSONObject point(JSONObject d) {
        return d == null ? o("price", "0", "time", "") : o("price", String.valueOf(d.getIntValue("price")), "time", day(d.getLongValue("end_time")));
    }

    private JSONObject historyPrice(List<JSONObject> list, int uid) {
        List<JSONObject> tagged = Api.filter(list, d -> inTab(d, 5));
        return o("ngc", o("ngc_70", priceItem(Api.filter(list, d -> inTab(d, 1)), uid, ""),
                        "ngc_69", priceItem(Api.filter(list, d -> inTab(d, 2)), uid, ""),
                        "ngc_68", priceItem(Api.filter(list, d -> inTab(d, 3)), uid, "")),
                "other", priceItem(Api.filter(list, d -> inTab(d, 4)), uid, ""),
                "tag", priceItem(tagged, uid, tagged.isEmpty() ? "" : "首发"));
    }

    /** BaiKeLineBean: per week, month and year, the average deal price and the number of deals of each NGC grade. */
    private JSONObject lineData(List<JSONObject> list) {
        JSONObject out = new JSONObject(true);
        String[][] periods = {{"week", "yyyy-ww"}, {"month", "yyyy-MM"}, {"year", "yyyy"}};
        for (String[] p : periods) {
            TreeSet<String> keys = new TreeSet<>();
            for (JSONObject d : list) if (sold(d)) keys.add(fmt(p[1], d.getLongValue("end_time")));
            JSONObject chart = new JSONObject(true);
            String[][] series = {{"ngc70", "1"}, {"ngc69", "2"}, {"ngc68", "3"}, {"other", "4"}};
            for (String[] se : series) {
                JSONArray rows = new JSONArray(), xs = new JSONArray();
                for (String k : keys) {
                    int tab = Integer.parseInt(se[1]);
                    List<JSONObject> in = Api.filter(list, d -> sold(d) && inTab(d, tab) && k.equals(fmt(p[1], d.getLongValue("end_time"))));
                    long sum = 0;
                    for (JSONObject d : in) sum += d.getIntValue("price");
                    xs.add(k);
                    JSONArray row = new JSONArray();
                    row.add(k);
                    row.add(String.valueOf(in.isEmpty() ? 0 : sum / in.size()));
                    row.add(String.valueOf(in.size()));
                    rows.add(row);
                }
                chart.put(se[0], o("xData", xs, "yData", rows));
            }
            out.put(p[0], chart);
        }
        return out;
    }

    private JSONObject marketPro(JSONObject coin) {
        JSONObject c = coin.getJSONObject("ngc_census");
        if (c == null) return o("ngc_proportion_seventy", "--", "ngc_proportion_sixty_nine", "--", "ngc_seventy_inc", 0,
                "ngc_sixty_nine_inc", 0, "ngc_seventy_opt", "0", "ngc_sixty_nine_opt", "0");
        double total = c.getDoubleValue("70") + c.getDoubleValue("69") + c.getDoubleValue("68");
        return o("ngc_proportion_seventy", String.format(Locale.ROOT, "%.2f%%", c.getDoubleValue("70") * 100 / total),
                "ngc_proportion_sixty_nine", String.format(Locale.ROOT, "%.2f%%", c.getDoubleValue("69") * 100 / total),
                "ngc_seventy_inc", c.getIntValue("inc70"), "ngc_sixty_nine_inc", c.getIntValue("inc69"),
                "ngc_seventy_opt", c.getString("70"), "ngc_sixty_nine_opt", c.getString("69"));
    }

    private JSONArray ratingAcc(int coinId) {
        List<JSONObject> rs = s.where("baike_ratings", x -> x.getIntValue("coinbank_id") == coinId);
        int[] stars = new int[5];
        for (JSONObject x : rs) stars[Math.max(1, Math.min(5, (x.getIntValue("score") + 1) / 2)) - 1]++;
        JSONArray a = new JSONArray();
        for (int i = 4; i >= 0; i--) a.add(String.valueOf(rs.isEmpty() ? 0 : stars[i] * 100 / rs.size()));
        return a;
    }

    /** CoinBankDetail: the entry, its rating summary, the viewer's rating and follow, and its versions. */
    private JSONObject coinView(JSONObject c, int uid) {
        int id = c.getIntValue("id");
        List<JSONObject> rs = s.where("baike_ratings", x -> x.getIntValue("coinbank_id") == id);
        double sum = 0;
        for (JSONObject x : rs) sum += x.getIntValue("score");
        JSONObject mine = uid == 0 ? null : s.where("baike_ratings", x -> x.getIntValue("coinbank_id") == id && x.getIntValue("uid") == uid)
                .stream().findFirst().orElse(null);
        JSONObject cat = s.byId("coin_categories", c.get("category_id"));
        List<JSONObject> done = Api.filter(coinDeals(id, "", ""), Encyclopedia::sold);
        JSONArray versions = c.getJSONArray("versions") == null ? new JSONArray() : c.getJSONArray("versions");
        JSONArray filtrate = new JSONArray();
        for (Object v : versions) {
            JSONObject ver = (JSONObject) v;
            filtrate.add(o("version_id", ver.getString("id"), "version_name", ver.getString("version_name"),
                    "history_count", String.valueOf(coinDeals(id, ver.getString("id"), "").size()), "is_other", 0, "characteristic_index", new JSONArray()));
        }
        JSONObject census = c.getJSONObject("ngc_census");
        JSONObject v = new JSONObject(true);
        v.putAll(o("id", c.getString("id"), "auction_id", "0", "category_id", c.getString("category_id"), "sell_classify_id", c.getString("sell_classify_id"),
                "product_name", c.getString("product_name"), "category_name", cat == null ? "" : cat.getString("name"),
                "price", done.isEmpty() ? "0" : done.get(0).getString("price"), "rating_acc", ratingAcc(id),
                "metal", c.getString("metal"), "quality", c.getString("quality"), "mint", c.getString("mint"), "createyear", c.getString("createyear"),
                "diameter", c.getString("diameter"), "weight", c.getString("weight"), "facevalue", c.getString("facevalue"), "purity", c.getString("purity"),
                "actuals", c.getString("actuals"), "survives", c.getString("survives"), "planneds", c.getString("planneds")));
        v.putAll(o("star_rating_score", rs.isEmpty() ? 0 : Math.round(sum / rs.size() * 10) / 10.0, "star_rating_count", String.valueOf(rs.size()),
                "my_rating_score", mine == null ? 0 : mine.getIntValue("score"),
                "my_focus", uid != 0 && s.count("follows", x -> x.getIntValue("uid") == uid && "baike".equals(x.getString("type"))
                        && c.getString("id").equals(x.getString("target_id"))) > 0 ? 1 : 0,
                "current_sell_count", currentSell(c).values().stream().mapToInt(JSONArray::size).sum(),
                "positive_pattern", coinPic(c, "front"), "positive_pattern_title", c.getString("positive_pattern_title"),
                "back_pattern", coinPic(c, "back"), "back_pattern_title", c.getString("back_pattern_title"), "content", c.getString("content"),
                "certificate_history", false, "ngc_last_time", census == null ? "" : census.getString("updated"), "is_group", 0,
                "rating_list", new JSONArray(), "coinbank_level_group", o("version", versions, "characteristic", new JSONArray()),
                "coinbank_level_filtrate", filtrate, "certificate", new JSONObject()));
        return v;
    }

    /** What is on offer now for a coin: running or coming lots, goods on sale and open wanted requests. */
    private Map<String, JSONArray> currentSell(JSONObject c) {
        Map<String, JSONArray> out = new LinkedHashMap<>();
        JSONArray auction = new JSONArray(), mall = new JSONArray(), ask = new JSONArray();
        long now = s.now();
        for (JSONObject l : s.table("lots"))
            if (now < l.getLongValue("end_date") && l.getIntValue("closed") == 0 && coinFor(l.getString("name")) == c)
                auction.add(o("product_goods_id", l.getIntValue("id"), "product_goods_name", l.getString("name"), "description", l.getString("description"),
                        "product_goods_picture_list", Router.img(l.getString("pic")), "product_goods_current_price", l.getIntValue("now_price"),
                        "product_goods_start_price", l.getIntValue("start_price"), "product_goods_special_id", l.getIntValue("special_id"),
                        "product_goods_version_id", "0", "product_goods_characteristic_id", "0", "product_goods_box_description", l.getString("box_description")));
        for (JSONObject g : s.table("goods"))
            if (g.getIntValue("status") == Mall.ON_SALE && coinFor(g.getString("product_goods_name")) == c)
                mall.add(o("id", g.getString("id"), "title", g.getString("product_goods_name"), "description", g.getString("product_goods_description"),
                        "price", g.getString("product_goods_current_price"), "images", Router.img(Mall.firstPic(g)), "type", 1, "type_upgrade", 1));
        for (JSONObject a : s.table("ask_buys")) {
            String name = a.getString("ask_product_name") != null ? a.getString("ask_product_name") : a.getString("name");
            if (a.getIntValue("status") == Trade.ASK_OPEN && (coinFor(name) == c || c.getString("id").equals(a.getString("coinbank_id"))))
                ask.add(o("id", a.getString("id"), "ask_product_name", name, "description", a.getString("description"),
                        "ask_price", a.getString("ask_price") != null ? a.getString("ask_price") : a.getString("price"),
                        "coin_bank", o("id", c.getString("id"), "back_pattern", coinPic(c, "back"))));
        }
        out.put("auction", auction);
        out.put("mall", mall);
        out.put("ask_buy", ask);
        return out;
    }

    private JSONObject coin(Req q) {
        return s.byId("coinbank", q.s("coinbank_id", "id"));
    }

    private void baike(Router r) {
        r.open("/api2020/coinbank/screen", q -> {
            TreeSet<String> years = new TreeSet<>();
            Set<String> metals = new LinkedHashSet<>(), series = new LinkedHashSet<>();
            for (JSONObject c : s.table("coinbank")) {
                years.add(c.getString("createyear"));
                metals.add(c.getString("metal"));
                series.add(c.getString("series"));
            }
            JSONArray cats = new JSONArray();
            for (JSONObject c : s.table("coin_categories")) cats.add(o("cate_id", c.getString("id"), "cate_name", c.getString("name"), "type", 1));
            return Api.ok(o("year", new ArrayList<>(years), "category", cats, "metal", new ArrayList<>(metals), "series", new ArrayList<>(series),
                    "current_year", years.isEmpty() ? "" : years.last()));
        });
        r.open("/api2020/coinbank/list", q -> {
            String year = q.s("years").replaceAll("[^0-9]", ""), cat = q.s("master_classify_id"), metal = q.s("metal"), series = q.s("series");
            JSONArray groups = new JSONArray();
            for (JSONObject cg : s.table("coin_categories")) {
                if (!cat.isEmpty() && !"-1".equals(cat) && !cat.equals(cg.getString("id"))) continue;
                JSONArray list = new JSONArray();
                for (JSONObject c : s.table("coinbank"))
                    if (c.getIntValue("category_id") == cg.getIntValue("id") && (year.isEmpty() || year.equals(c.getString("createyear")))
                            && (metal.isEmpty() || metal.equals(c.getString("metal"))) && (series.isEmpty() || series.equals(c.getString("series"))))
                        list.add(gridItem(c, q.uid()));
                groups.add(o("id", cg.getString("id"), "name", cg.getString("name"), "list", list));
            }
            return Api.ok(groups);
        });
        r.open("/api2020/coinbank/get_info", q -> {
            JSONObject c = coin(q);
            return c == null ? Api.fail("该品名不存在") : Api.ok(coinView(c, q.uid()));
        });
        r.open("/api2020/coinbank/get_dynamic_data", q -> {
            JSONObject c = coin(q);
            if (c == null) return Api.fail("该品名不存在");
            List<JSONObject> list = coinDeals(c.getIntValue("id"), q.s("version_id"), q.s("characteristic_id"));
            return Api.ok(o("line_data", lineData(list), "history_data", historyPrice(list, q.uid()), "market_proportion", marketPro(c), "score_pick", 0));
        });
        r.open("/api2020/coinbank/get_trade_list_v2", q -> {
            JSONObject c = coin(q);
            if (c == null) return Api.fail("该品名不存在");
            int tab = q.i("type", 0);
            boolean mine = q.i("is_myself", 0) == 1;
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject d : coinDeals(c.getIntValue("id"), q.s("version_id"), q.s("characteristic_id")))
                if (inTab(d, tab) && (!mine || d.getIntValue("buyer_id") == q.uid() || d.getIntValue("seller_id") == q.uid())) rows.add(historyItem(d, q.uid()));
            return Api.ok(Api.page(q, rows, 12));
        });
        r.open("/api2020/coinbank/getTradeMoreList", q -> {
            JSONObject c = q.has("coinbank_id") ? coin(q) : coinFor(q.s("coinbank_name"));
            if (c == null) return Api.fail("该品名不存在");
            List<JSONObject> all = coinDeals(c.getIntValue("id"), q.s("version_id"), q.s("characteristic_id"));
            if (q.i("is_myself", 0) == 1) all = Api.filter(all, d -> d.getIntValue("buyer_id") == q.uid() || d.getIntValue("seller_id") == q.uid());
            List<JSONObject> base = all;
            int choice = q.has("new_condition") ? q.i("new_condition", 1) : 0, condition = q.i("condition", 0);
            // new_condition: 1 NGC70, 2 NGC69, 3 the other NGC grades, 4 the rest; condition 4 = everything but NGC70/69/68
            List<JSONObject> rows = Api.filter(all, d -> choice == 1 ? ngc(d, "70") : choice == 2 ? ngc(d, "69")
                    : choice == 3 ? "NGC".equals(d.getString("company")) && !ngc(d, "70") && !ngc(d, "69")
                    : choice == 4 ? !"NGC".equals(d.getString("company")) : condition != 4 || inTab(d, 4));
            int priceType = q.i("price_type", 0), timeType = q.i("end_time_type", 0);
            if (priceType != 0) rows.sort(Comparator.comparingInt((JSONObject d) -> d.getIntValue("price") * (priceType == 1 ? 1 : -1)));
            else if (timeType == 1) rows.sort(Comparator.comparingLong((JSONObject d) -> d.getLongValue("end_time")));
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject d : rows) items.add(historyItem(d, q.uid()));
            JSONObject page = Api.page(q, items, 10);
            page.put("info", o("ngc_seventy", Api.filter(base, d -> ngc(d, "70")).size(), "ngc_sixty", Api.filter(base, d -> ngc(d, "69")).size(),
                    "ngc_mixture", Api.filter(base, d -> "NGC".equals(d.getString("company")) && !ngc(d, "70") && !ngc(d, "69")).size(),
                    "other", Api.filter(base, d -> !"NGC".equals(d.getString("company"))).size()));
            return Api.ok(page);
        });
        r.open("/api2020/coinbank/current_sell", q -> {
            JSONObject c = coin(q);
            if (c == null) return Api.fail("该品名不存在");
            JSONObject d = new JSONObject(true);
            d.putAll(currentSell(c));
            return Api.ok(d);
        });
        r.user("/api2020/coinbank/createFocus", q -> {
            JSONObject c = coin(q);
            if (c == null) return Api.fail("该品名不存在");
            String id = c.getString("id");
            s.table("follows").removeIf(f -> f.getIntValue("uid") == q.uid() && "baike".equals(f.getString("type")) && id.equals(f.getString("target_id")));
            if (q.i("focus_status", 0) == 1) {
                s.insert("follows", o("uid", q.uid(), "type", "baike", "target_id", id, "addtime", s.now()));
                return Api.ok("关注成功", null);
            }
            return Api.ok("已取消关注", null);
        });
        r.open("/api2020/coinbank/list_market", q -> {
            JSONArray list = new JSONArray();
            for (JSONObject m : s.table("baike_markets")) list.add(market(m));
            return Api.ok(o("list", list));
        });
        r.open("/api2020/coinbank/coinBankSearch", q -> {
            String kw = q.s("keyword");
            if (kw.isEmpty()) return Api.fail("请输入搜索内容");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : s.table("coinbank"))
                if (Api.matches(c, kw, "product_name", "series", "metal", "createyear")) {
                    JSONObject cat = s.byId("coin_categories", c.get("category_id"));
                    rows.add(o("id", c.getString("id"), "title", c.getString("product_name"), "category", cat == null ? "" : cat.getString("name"),
                            "metal", c.getString("metal"), "createyear", c.getString("createyear"), "image", coinPic(c, "back"),
                            "back_pattern", coinPic(c, "back"), "positive_pattern", coinPic(c, "front"), "price", coinView(c, 0).getString("price")));
                }
            JSONObject page = Api.page(q, rows, 10);
            page.put("lists", page.remove("list"));
            return Api.ok(page);
        });
        // "related prices" of an item: its catalogue entry (Util.clickRelationPrice)
        r.open("/api2020/related/transfer", q -> {
            String type = q.s("type"), id = q.s("id");
            JSONObject c = null;
            String pid = "0";
            if ("baike".equals(type)) c = s.byId("coinbank", id);
            else if ("history".equals(type)) {
                JSONObject d = deal(id);
                if (d != null) {
                    c = s.byId("coinbank", d.get("coinbank_id"));
                    pid = d.getString("product_id");
                }
            } else if ("auction".equals(type)) {
                JSONObject l = s.byId("lots", id);
                if (l != null) c = coinFor(l.getString("name"));
            }
            if (c == null) c = coinFor(q.s("name"));
            return Api.ok(o("id", c == null ? "0" : c.getString("id"), "pid", pid));
        });
    }

    /** SearchResultListBean: a coin of the catalogue grid with its latest deal. */
    private JSONObject gridItem(JSONObject c, int uid) {
        List<JSONObject> done = Api.filter(coinDeals(c.getIntValue("id"), "", ""), Encyclopedia::sold);
        JSONObject last = done.isEmpty() ? null : dealView(done.get(0), uid);
        double g = done.isEmpty() ? 0 : gains(done.get(0));
        return o("id", c.getString("id"), "product_name", c.getString("product_name"), "back_pattern", coinPic(c, "back"),
                "positive_pattern", coinPic(c, "front"), "trade_coin_gains", g, "trade_coin_gains_str", pct(g),
                "grade_color", g > 0 ? "#E84A4A" : g < 0 ? "#2CA05A" : "#555555", "trade_record_new", last == null ? new JSONObject() : last);
    }

    // ---------------------------------------------------------------- market indexes

    /**
     * BaiKePointBean: a price index over the deals of the market's coins. Each deal counts as its price against the
     * coin's first deal (x1000); a week's index is the mean of its deals (the last value carried on through weeks
     * without deals). MACD (12/26/9 EMA) runs on the weekly index; the 5/10/25-week lines are weekly candles.
     */
    private JSONObject market(JSONObject m) {
        JSONArray ids = m.getJSONArray("coinbank_ids");
        List<JSONObject> list = Api.filter(deals(), d -> sold(d) && ids.contains(d.getIntValue("coinbank_id")));
        list.sort(Comparator.comparingLong(d -> d.getLongValue("end_time")));
        Map<Integer, Double> base = new LinkedHashMap<>();
        for (JSONObject d : list) base.putIfAbsent(d.getIntValue("coinbank_id"), d.getDoubleValue("price"));
        long now = s.now();
        int weeks = 25;
        List<List<Double>> buckets = new ArrayList<>();
        for (int i = 0; i < weeks; i++) buckets.add(new ArrayList<>());
        for (JSONObject d : list) {
            int w = (int) ((now - d.getLongValue("end_time")) / WEEK);
            if (w < weeks) buckets.get(weeks - 1 - w).add(d.getDoubleValue("price") * 1000 / base.get(d.getIntValue("coinbank_id")));
        }
        JSONArray stat = new JSONArray();
        List<JSONObject> candles = new ArrayList<>();
        double last = -1, ema12 = 0, ema26 = 0, signal = 0;
        boolean started = false;
        for (int i = 0; i < weeks; i++) {
            List<Double> b = buckets.get(i);
            if (!started && b.isEmpty()) continue;
            double open = last < 0 ? (b.isEmpty() ? 0 : b.get(0)) : last, close = b.isEmpty() ? last : b.get(b.size() - 1);
            double hi = Math.max(open, close), lo = Math.min(open, close), sum = 0;
            for (double v : b) {
                hi = Math.max(hi, v);
                lo = Math.min(lo, v);
                sum += v;
            }
            double avg = b.isEmpty() ? last : sum / b.size();
            if (!started) {
                ema12 = ema26 = avg;
                started = true;
            }
            ema12 = ema12 + (avg - ema12) * 2 / 13;
            ema26 = ema26 + (avg - ema26) * 2 / 27;
            double macd = ema12 - ema26;
            signal = signal + (macd - signal) * 2 / 10;
            String label = fmt("MM-dd", now - (long) (weeks - 1 - i) * WEEK);
            JSONObject macdPart = o("macd_line", r2(macd), "signal_line", r2(signal), "histogram", r2(macd - signal), "comp", 0);
            JSONObject st = o("end_time", label, "average_price", r2(avg), "trade_volume", b.size());
            st.putAll(macdPart);
            stat.add(st);
            JSONObject k = o("market_time", label, "open_price", r2(open), "close_price", r2(close), "high_price", r2(hi), "low_price", r2(lo),
                    "trade_volume", b.size());
            k.putAll(macdPart);
            candles.add(k);
            last = avg;
        }
        int index = stat.isEmpty() ? 0 : (int) Math.round(stat.getJSONObject(stat.size() - 1).getDoubleValue("average_price"));
        double prev = stat.size() < 2 ? index : stat.getJSONObject(stat.size() - 2).getDoubleValue("average_price");
        double g = prev == 0 ? 0 : (index - prev) / prev;
        return o("id", m.getString("id"), "post_id", m.getString("post_id"), "market_title", m.getString("market_title"),
                "market_describe", m.getString("market_describe"), "market_index", index, "market_gains", pct(g),
                "market_gains_values", g > 0 ? 1 : g < 0 ? -1 : 0, "stat_time_str", "统计截至 " + day(now),
                "market_stat", stat, "five_week_line", tail(candles, 5), "ten_week_line", tail(candles, 10), "twenty_five_week_line", tail(candles, 25));
    }

    private static JSONArray arr(Object... xs) {
        JSONArray a = new JSONArray();
        a.addAll(java.util.Arrays.asList(xs));
        return a;
    }

    private static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static JSONArray tail(List<JSONObject> list, int n) {
        JSONArray a = new JSONArray();
        a.addAll(list.subList(Math.max(0, list.size() - n), list.size()));
        return a;
    }

    // ---------------------------------------------------------------- ratings and comments

    private JSONObject commentView(JSONObject c, int viewer) {
        int id = c.getIntValue("id");
        JSONObject coin = s.byId("coinbank", c.get("coinbank_id"));
        JSONObject u = s.byId("users", c.get("uid"));
        String date = Pages.date(c.getLongValue("addtime"));
        return o("comment_id", c.getString("id"), "coinbank_id", c.getString("coinbank_id"), "content", c.getString("content"),
                "addtime_str", date, "showTime", date, "username", u == null ? "" : u.getString("member_nickname"),
                "avatar", u == null ? "" : u.getString("member_head_image"), "user", user(c.getIntValue("uid")),
                "isLike", viewer != 0 && s.count("baike_likes", x -> x.getIntValue("comment_id") == id && x.getIntValue("uid") == viewer) > 0 ? 1 : 0,
                "dignums", s.count("baike_likes", x -> x.getIntValue("comment_id") == id),
                "coinbank_comment_post", o("post_id", c.getString("post_id"), "coinbank_comment_id", c.getString("id")),
                "coinbank", coin == null ? new JSONObject() : o("id", coin.getString("id"), "product_name", coin.getString("product_name"),
                        "back_pattern", coinPic(coin, "back"), "positive_pattern", coinPic(coin, "front")));
    }

    /** A comment on a coin; with is_post_community=1 it is also published as a community post. */
    private JSONObject addComment(Req q, JSONObject coin, String content) {
        int post = 0;
        if (q.i("is_post_community", 0) == 1) {
            JSONArray topics = new JSONArray();
            topics.add(coin.getString("product_name"));
            post = s.insert("posts", o("user_id", q.uid(), "title", "", "content", content, "description", content, "post_type", 1,
                    "resource_type", 0, "resources", new JSONArray(), "topics", topics, "coinbank_id", coin.getString("id"),
                    "created_at", s.now(), "pv", 0)).getIntValue("id");
        }
        return s.insert("baike_comments", o("uid", q.uid(), "coinbank_id", coin.getIntValue("id"), "content", content, "post_id", post, "addtime", s.now()));
    }

    private void baikeComments(Router r) {
        r.open("/api/coinbank/index_comment", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : Api.newestFirst(s.table("baike_comments"))) rows.add(commentView(c, q.uid()));
            return Api.ok(Api.page(q, rows, 10));
        });
        r.open("/api/coinbank/comment", q -> {
            int coin = q.i("coinbank_id", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : Api.newestFirst(s.where("baike_comments", x -> x.getIntValue("coinbank_id") == coin))) rows.add(commentView(c, q.uid()));
            return Api.ok(Api.page(q, rows, 10));
        });
        r.user("/api2020/coinbank/evaluationCoinBank", q -> {
            JSONObject c = coin(q);
            if (c == null) return Api.fail("该品名不存在");
            String content = q.s("eval_content");
            if (content.isEmpty()) return Api.fail("评论内容不能为空");
            if (content.length() > 500) return Api.fail("评论内容不能超过500字");
            addComment(q, c, content);
            return Api.ok("评论成功", null);
        });
        r.user("/api2020/coinbank/evaluationProduct", q -> {
            JSONObject c = coin(q);
            if (c == null) return Api.fail("该品名不存在");
            int score = q.i("score", 0);
            if (score < 1 || score > 10) return Api.fail("请选择分数");
            String content = q.s("eval_content");
            if (content.length() > 500) return Api.fail("评论内容不能超过500字");
            JSONObject mine = s.where("baike_ratings", x -> x.getIntValue("coinbank_id") == c.getIntValue("id") && x.getIntValue("uid") == q.uid())
                    .stream().findFirst().orElse(null);
            if (mine == null) s.insert("baike_ratings", o("uid", q.uid(), "coinbank_id", c.getIntValue("id"), "score", score));
            else mine.put("score", score);
            if (!content.isEmpty()) addComment(q, c, content);
            return Api.ok("评分成功", coinView(c, q.uid()));
        });
        r.user("/api2020/coinbank/createLike", q -> {
            JSONObject c = s.byId("baike_comments", q.s("comment_id"));
            if (c == null) return Api.fail("评论不存在");
            int id = c.getIntValue("id");
            s.table("baike_likes").removeIf(x -> x.getIntValue("comment_id") == id && x.getIntValue("uid") == q.uid());
            if (q.i("give_type", 1) == 1) s.insert("baike_likes", o("uid", q.uid(), "comment_id", id, "addtime", s.now()));
            return Api.ok(q.i("give_type", 1) == 1 ? "点赞成功" : "已取消点赞", o("dignums", s.count("baike_likes", x -> x.getIntValue("comment_id") == id)));
        });
    }

    // ---------------------------------------------------------------- past deals

    private void history(Router r) {
        r.open("/api2020/history/menu", q -> Api.ok(arr(
                o("title", "全部", "type", "all", "list_type", 0), o("title", "大卖场", "type", "mall", "list_type", 2),
                o("title", "拍卖专场", "type", "special", "list_type", 1), o("title", "求购", "type", "ask_buy", "list_type", 0))));
        r.open("/api2020/history/classify", q -> {
            JSONArray cats = new JSONArray();
            cats.add(typeBean("0", "全部"));
            for (JSONObject c : s.table("auction_categories")) cats.add(typeBean(c.getString("id"), c.getString("name")));
            return Api.ok(o("master_classify", cats, "px", arr(typeBean("0", "全部"), typeBean("1", "评级币"), typeBean("2", "裸币")),
                    "sort", arr(typeBean("1", "最新成交"), typeBean("2", "价格从高到低"), typeBean("3", "价格从低到高"))));
        });
        r.open("/api2020/history/list", q -> {
            String type = q.s("type"), cat = q.s("master_classify_id"), px = q.s("px"), sort = q.s("sort");
            List<JSONObject> rows = Api.filter(deals(), d -> ("mall".equals(type) ? d.getIntValue("special_id") == SPECIAL_MALL
                    : "ask_buy".equals(type) ? d.getIntValue("special_id") == SPECIAL_ASK : true)
                    && (cat.isEmpty() || "0".equals(cat) || cat.equals(d.getString("classify_id")))
                    && (px.isEmpty() || "0".equals(px) || px.equals(d.getString("quality")))
                    && Api.matches(d, q.s("keyword", "search_name"), "name", "number", "describe"));
            if ("2".equals(sort)) rows.sort(Comparator.comparingInt((JSONObject d) -> d.getIntValue("price")).reversed());
            if ("3".equals(sort)) rows.sort(Comparator.comparingInt((JSONObject d) -> d.getIntValue("price")));
            List<JSONObject> views = new ArrayList<>();
            for (JSONObject d : rows) views.add(dealView(d, q.uid()));
            return Api.ok(Api.page(q, views, 10));
        });
        r.open("/api2020/history/special", q -> {
            long now = s.now();
            List<JSONObject> ended = Api.filter(s.table("sessions"), z -> z.getLongValue("end_date") > 0 && z.getLongValue("end_date") <= now);
            ended.sort(Comparator.comparingLong((JSONObject z) -> z.getLongValue("end_date")).reversed());
            JSONArray a = new JSONArray();
            int size = q.size(10), from = (q.page() - 1) * size;
            for (JSONObject z : ended.subList(Math.min(from, ended.size()), Math.min(from + size, ended.size()))) {
                int n = Api.filter(deals(), d -> d.getIntValue("special_id") == z.getIntValue("id")).size();
                a.add(o("id", z.getString("id"), "special_id", z.getString("id"), "special_name", z.getString("name"), "special_subname", z.getString("sub_name"),
                        "name", z.getString("name"), "sub_name", z.getString("sub_name"), "number", "共" + n + "件",
                        "end_date", "结拍时间：" + Pages.date(z.getLongValue("end_date")), "end_time", z.getLongValue("end_date"),
                        "auction_big_pic", Router.img(z.getString("pic")), "auction_pic", Router.img(z.getString("pic")),
                        "special_type", z.getIntValue("special_type"), "type", z.getIntValue("type"), "color", z.getString("color")));
            }
            return Api.ok(a);
        });
        r.open("/api2020/history/auction", q -> {
            int special = q.i("special_id", 0);
            List<JSONObject> views = new ArrayList<>();
            for (JSONObject d : deals()) if (d.getIntValue("special_id") == special) views.add(dealView(d, q.uid()));
            return Api.ok(Api.page(q, views, 10));
        });
        r.open("/api2020/history/detail", q -> {
            JSONObject d = deal(q.s("id"));
            if (d == null) return Api.fail("成交记录不存在");
            JSONObject v = dealView(d, q.uid());
            JSONArray album = new JSONArray();
            JSONArray pics = d.getJSONArray("pics");
            if (pics == null || pics.isEmpty()) pics = arr("deal/" + d.getString("id") + ".png");
            for (Object p : pics) {
                String url = Router.img(String.valueOf(p));
                album.add(o("album_id", String.valueOf(album.size() + 1), "album_img", url, "album_thumbnail", url, "album_big_img", url));
            }
            v.put("album", album);
            v.put("product_goods", o("product_goods_id", d.getString("product_id"), "product_goods_rating_type", d.getIntValue("rating_type"),
                    "product_goods_rating_number", d.getString("rating_number"), "product_goods_quality", d.getIntValue("quality")));
            if (d.getIntValue("special_id") == SPECIAL_ASK)
                v.put("other_data", o("ask_to_buy", o("remark", d.getString("describe"), "grade", d.getString("company"),
                        "grade_rank", d.getString("grade") == null || d.getString("grade").isEmpty() ? "0" : d.getString("grade"),
                        "ask_certificate_condition", "", "box_type", 1)));
            else if (d.getIntValue("special_id") > 0) v.put("other_data", o("list", bidRows(d, 3)));
            return Api.ok(o("trade_record", v));
        });
        r.open("/api2020/history/auction/bidrecordv2", q -> {
            JSONObject d = deal(q.s("id"));
            if (d == null) return Api.fail("成交记录不存在");
            List<JSONObject> rows = new ArrayList<>();
            for (Object b : bidRows(d, Integer.MAX_VALUE)) rows.add((JSONObject) b);
            return Api.ok(Api.page(q, rows, 20));
        });
    }

    private static JSONObject typeBean(String id, String name) {
        return o("id", id, "name", name, "color", "", "img", "", "description", "", "type", "", "classify_list", new JSONArray(), "rating_list", new JSONArray());
    }

    // ---------------------------------------------------------------- relation reminders

    private void relations(Router r) {
        r.user("/api2020/correlation_relation/create", q -> {
            String pid = q.s("product_id");
            JSONObject d = null;
            for (JSONObject x : deals()) if (pid.equals(x.getString("product_id"))) d = x;
            if (d == null) return Api.fail("商品不存在");
            if (related(q.uid(), pid)) return Api.fail("您已关联该商品");
            s.insert("relations", o("uid", q.uid(), "product_id", pid, "record_id", d.getString("id"), "status", REL_WAITING, "addtime", s.now()));
            return Api.ok("关联成功", null);
        });
        r.user("/api2020/correlation_relation/cancel", q -> {
            String pid = q.s("product_id");
            boolean gone = s.table("relations").removeIf(x -> x.getIntValue("uid") == q.uid() && pid.equals(x.getString("product_id"))
                    && x.getIntValue("status") == REL_WAITING);
            return gone ? Api.ok("已取消关联", null) : Api.fail("关联不存在");
        });
        r.user("/api2020/correlation_relation/delete", q -> {
            JSONObject x = s.byId("relations", q.s("correlation_id"));
            if (x == null || x.getIntValue("uid") != q.uid()) return Api.fail("关联记录不存在");
            if (x.getIntValue("status") == REL_WAITING) return Api.fail("请先取消关联");
            s.remove("relations", x.get("id"));
            return Api.ok("删除成功", null);
        });
        r.user("/api2020/correlation_relation/index", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject x : Api.newestFirst(s.where("relations", y -> y.getIntValue("uid") == q.uid()))) {
                JSONObject d = deal(x.getString("record_id"));
                push(x, d);
                String grade = d == null ? "" : d.getString("grade");
                rows.add(o("id", x.getString("id"), "pid", x.getString("product_id"), "status", x.getIntValue("status"),
                        "product_goods", o("product_goods_id", x.getString("product_id"), "product_goods_source_name", d == null ? "" : d.getString("name"),
                                "product_goods_name", d == null ? "" : d.getString("name"), "product_goods_picture_list", d == null ? "" : dealPic(d),
                                "product_goods_rating_score", grade == null || grade.isEmpty() ? 0 : Integer.parseInt(grade),
                                "rating_title", d == null || d.getString("company") == null || d.getString("company").isEmpty() ? "" : d.getString("company") + " ",
                                "product_version", versionOf(d))));
            }
            return Api.ok(Api.page(q, rows, 10));
        });
    }

    /** A waiting reminder is pushed once a lot of the same coin is put up after it was set. */
    private void push(JSONObject rel, JSONObject d) {
        if (rel.getIntValue("status") != REL_WAITING || d == null || d.getIntValue("coinbank_id") == 0) return;
        for (JSONObject l : s.table("lots")) {
            JSONObject c = coinFor(l.getString("name"));
            if (c != null && c.getIntValue("id") == d.getIntValue("coinbank_id") && l.getLongValue("addtime") > rel.getLongValue("addtime")) {
                rel.put("status", REL_PUSHED);
                rel.put("push_time", s.now());
                return;
            }
        }
    }

    private JSONObject versionOf(JSONObject d) {
        if (d == null || d.getString("version_id") == null) return null;
        JSONObject c = s.byId("coinbank", d.get("coinbank_id"));
        if (c == null || c.getJSONArray("versions") == null) return null;
        for (Object v : c.getJSONArray("versions"))
            if (d.getString("version_id").equals(((JSONObject) v).getString("id"))) return o("version_name", ((JSONObject) v).getString("version_name"));
        return null;
    }

    // ---------------------------------------------------------------- my coins

    private static final String[][] RATING_COMPANIES = {{"1", "NGC"}, {"2", "PCGS"}, {"3", "PMG"}, {"4", "公博"}, {"5", "其它"}};

    /** Today's value of one of my coins: the latest deal of its catalogue entry in the same grade (any grade when ungraded). */
    private int latestPrice(JSONObject mc) {
        JSONObject c = coinFor(mc.getString("coin_name"));
        if (c == null) return 0;
        String company = company(mc.getIntValue("rating_company_type")), score = mc.getString("rating_score");
        // the deals of the catalogue entry itself (its exact name, or recorded with its id) before lots that only contain its name, such as a roll
        List<JSONObject> all = coinDeals(c.getIntValue("id"), "", "");
        List<JSONObject> deals = Api.filter(all, d -> c.getString("product_name").equals(d.getString("name")) || d.getIntValue("id") < LOT_DEAL);
        deals.addAll(all);
        for (JSONObject d : deals)
            if (sold(d) && (mc.getIntValue("condition_type") != 1 || (company.equals(d.getString("company")) && String.valueOf(score).equals(d.getString("grade")))))
                return d.getIntValue("price");
        return 0;
    }

    private static String company(int type) {
        for (String[] c : RATING_COMPANIES) if (c[0].equals(String.valueOf(type))) return c[1];
        return "";
    }

    private static String ratingText(JSONObject mc) {
        switch (mc.getIntValue("condition_type")) {
            case 1:
                int sc = mc.getIntValue("rating_score");
                return company(mc.getIntValue("rating_company_type")) + (sc > 0 ? " " + sc : "");
            case 2: return "非评级";
            default: return "其它";
        }
    }

    private JSONArray album(JSONObject mc) {
        JSONArray a = new JSONArray();
        for (Object k : mc.getJSONArray("pics") == null ? new JSONArray() : mc.getJSONArray("pics")) {
            JSONObject p = (JSONObject) k;
            JSONObject up = s.find("uploads", "key", p.getString("key"));
            String url = up != null ? up.getString("src") : Router.img(p.getString("key"));
            a.add(o("id", p.getString("key"), "coin_picture_big", url, "coin_picture_list", url, "coin_sort", p.getIntValue("sort")));
        }
        return a;
    }

    /** MyCoinListBean. */
    private JSONObject myCoinView(JSONObject mc) {
        int latest = latestPrice(mc);
        double buy = mc.getDoubleValue("buying_price");
        double g = latest == 0 || buy == 0 ? 0 : (latest - buy) / buy;
        JSONArray album = album(mc);
        return o("id", mc.getString("id"), "coin_name", mc.getString("coin_name"), "picture_list", album.isEmpty() ? "" : album.getJSONObject(0).getString("coin_picture_list"),
                "coin_number", mc.getString("coin_number"), "buying_time", mc.getString("buying_time"), "now_price", mc.getString("buying_price"),
                "percentage", latest == 0 ? "--" : String.format(Locale.ROOT, "%.2f%%", Math.abs(g) * 100), "latest_price", latest,
                "positive_negative", latest == 0 || g == 0 ? 0 : g > 0 ? 1 : -1, "latest_price_string", latest == 0 ? "暂无成交" : "¥" + latest,
                "rating", ratingText(mc), "record_id", mc.getString("record_id"), "is_oneself", mc.getIntValue("imported"), "coin_album", album);
    }

    private List<JSONObject> myCoins(Req q) {
        return Api.newestFirst(s.where("my_coins", x -> x.getIntValue("uid") == q.uid() && x.getIntValue("hidden") == 0));
    }

    private Object saveCoin(Req q, JSONObject mc) {
        String name = q.s("coin_name"), time = q.s("buying_time");
        if (name.isEmpty()) return Api.fail("请输入商品名称");
        int condition = q.i("condition_type", 0);
        if (condition < 1 || condition > 3) return Api.fail("请选择商品品相");
        if (condition == 1 && company(q.i("rating_company_type", 0)).isEmpty()) return Api.fail("请选择评级公司");
        if (q.d("buying_price", 0) <= 0) return Api.fail("请输入正确的购入价格");
        if (q.i("coin_number", 0) <= 0) return Api.fail("请输入正确的购买数量");
        if (!time.matches("\\d{4}-\\d{2}-\\d{2}") || time.compareTo(day(s.now())) > 0) return Api.fail("请选择正确的买入时间");
        JSONArray pics = mc.getJSONArray("pics") == null ? new JSONArray() : mc.getJSONArray("pics");
        String keys = q.s("resource_keys");
        for (Object o : keys.startsWith("[") ? JSON.parseArray(keys) : new JSONArray()) {
            JSONObject k = (JSONObject) o;
            String key = k.getString("key");
            if (key == null || key.isEmpty()) continue;
            pics.removeIf(p -> key.equals(((JSONObject) p).getString("key")));
            if (!"del".equals(k.getString("type"))) pics.add(o("key", key, "sort", k.getIntValue("sort")));
        }
        if (pics.size() < 2) return Api.fail("请上传正面和背面图片");
        pics.sort(Comparator.comparingInt((Object p) -> ((JSONObject) p).getIntValue("sort")).reversed());
        mc.putAll(o("coin_name", name, "metal", q.s("metal"), "condition_type", condition,
                "rating_company_type", condition == 1 ? q.i("rating_company_type", 0) : 0, "rating_score", condition == 1 ? q.i("rating_score", 0) : 0,
                "rating_number", condition == 1 ? q.s("rating_number") : "", "coin_number", String.valueOf(q.i("coin_number", 0)),
                "buying_price", q.s("buying_price"), "buying_time", time, "version_id", q.s("version_id"), "characteristic_id", q.s("characteristic_id"),
                "rating_tag", q.i("rating_tag", 0), "pics", pics));
        if (!mc.containsKey("id")) {
            mc.put("uid", q.uid());
            mc.put("addtime", s.now());
            s.insert("my_coins", mc);
            return Api.ok("添加成功", o("coin_id", mc.getString("id")));
        }
        return Api.ok("修改成功", o("coin_id", mc.getString("id")));
    }

    /** Bought orders not yet taken into (or dismissed from) my coins. */
    private List<JSONObject> importable(int uid) {
        return Api.newestFirst(s.where("orders", x -> x.getIntValue("buyer_id") == uid && x.getIntValue("status") >= Orders.PAID
                && s.count("my_coins", m -> m.getIntValue("uid") == uid && x.getString("order_no").equals(m.getString("order_key"))) == 0
                && s.count("import_dismissed", m -> m.getIntValue("uid") == uid && x.getString("order_no").equals(m.getString("order_key"))) == 0));
    }

    private void importOrder(int uid, JSONObject order) {
        String name = order.getString("title");
        JSONObject lot = order.getString("lot_id") == null ? null : s.byId("lots", order.getString("lot_id"));
        Matcher m = GRADE.matcher(name + " " + order.getString("info"));
        boolean graded = m.find();
        int companyType = 0;
        if (graded) for (String[] c : RATING_COMPANIES) if (c[1].equals(m.group(1))) companyType = Integer.parseInt(c[0]);
        JSONArray pics = new JSONArray();
        String image = order.getString("image");
        if (image != null) pics.add(o("key", image.replace(Router.img(""), ""), "sort", 90));
        JSONObject mc = o("uid", uid, "coin_name", name, "metal", "", "condition_type", graded ? 1 : 2, "rating_company_type", companyType,
                "rating_score", graded ? Integer.parseInt(m.group(3)) : 0, "rating_number", "", "coin_number", "1",
                "buying_price", String.valueOf(order.getIntValue("total_amount")), "buying_time", day(order.getLongValue("pay_time") == 0 ? order.getLongValue("addtime") : order.getLongValue("pay_time")),
                "imported", 1, "order_key", order.getString("order_no"), "record_id", lot == null ? "" : String.valueOf(LOT_DEAL + lot.getIntValue("id")),
                "pics", pics, "addtime", s.now());
        s.insert("my_coins", mc);
    }

    private void myCoins(Router r) {
        r.user("/api2020/my_coins/get_coins_where", q -> {
            Set<String> metals = new LinkedHashSet<>();
            for (JSONObject c : s.table("coinbank")) metals.add(c.getString("metal"));
            for (JSONObject m : myCoins(q)) if (m.getString("metal") != null && !m.getString("metal").isEmpty()) metals.add(m.getString("metal"));
            return Api.ok(o("list", o("metal", new ArrayList<>(metals), "sort_where", arr(
                    o("id", "1", "sort_name", "买入时间"), o("id", "2", "sort_name", "买入价格"), o("id", "3", "sort_name", "涨幅")))));
        });
        r.user("/api2020/my_coins/get_coins_index", q -> {
            String[] range = q.s("buying_time").split(",");
            String metal = q.s("metal"), sort = q.s("sort");
            List<JSONObject> all = myCoins(q);
            double cost = 0, worth = 0;
            int count = 0;
            for (JSONObject m : all) {
                int n = m.getIntValue("coin_number"), latest = latestPrice(m);
                cost += m.getDoubleValue("buying_price") * n;
                worth += (latest == 0 ? m.getDoubleValue("buying_price") : latest) * n;
                count += n;
            }
            List<JSONObject> rows = Api.filter(all, m -> (metal.isEmpty() || metal.equals(m.getString("metal")))
                    && (range.length < 2 || (m.getString("buying_time").compareTo(range[0]) >= 0 && m.getString("buying_time").compareTo(range[1]) <= 0)));
            List<JSONObject> views = new ArrayList<>();
            for (JSONObject m : rows) views.add(myCoinView(m));
            if ("1".equals(sort)) views.sort(Comparator.comparing((JSONObject v) -> v.getString("buying_time")).reversed());
            if ("2".equals(sort)) views.sort(Comparator.comparingDouble((JSONObject v) -> v.getDoubleValue("now_price")).reversed());
            if ("3".equals(sort)) views.sort(Comparator.comparingDouble((JSONObject v) -> v.getIntValue("positive_negative")
                    * (v.getString("percentage").endsWith("%") ? Double.parseDouble(v.getString("percentage").replace("%", "")) : 0)).reversed());
            JSONObject page = Api.page(q, views, 10);
            page.put("asset", o("total_buying_price", Api.money(cost), "total_buying_number", String.valueOf(count),
                    "total_buying_price_add", Api.money(worth - cost), "total_asset", Api.money(worth), "total_buying_price_yj", Api.money(worth)));
            return Api.ok(page);
        });
        r.user("/api2020/my_coins/search_coins", q -> {
            String kw = q.s("coins_name");
            if (kw.isEmpty()) return Api.fail("请输入搜索内容");
            List<JSONObject> views = new ArrayList<>();
            for (JSONObject m : myCoins(q)) if (Api.matches(m, kw, "coin_name", "metal", "rating_number")) views.add(myCoinView(m));
            return Api.ok(Api.page(q, views, 10));
        });
        r.user("/api2020/my_coins/delete_coins", q -> {
            JSONObject m = s.byId("my_coins", q.s("coin_id"));
            if (m == null || m.getIntValue("uid") != q.uid()) return Api.fail("藏品不存在");
            if (q.i("delete_type", 1) == 2) {
                m.put("hidden", 1);
                return Api.ok("已隐藏", null);
            }
            s.remove("my_coins", m.get("id"));
            return Api.ok("删除成功", null);
        });
        r.user("/api2020/my_coins/get_create_coins_where", q -> {
            JSONArray companies = new JSONArray();
            for (String[] c : RATING_COMPANIES) {
                JSONArray scores = new JSONArray();
                if (!"其它".equals(c[1])) {
                    int top = "PMG".equals(c[1]) ? 68 : 70;
                    for (int sc = top; sc >= 60; sc--) scores.add(o("id", String.valueOf(sc), "score_name", String.valueOf(sc)));
                    scores.add(o("id", "-1", "score_name", "其它"));
                }
                companies.add(o("id", Integer.parseInt(c[0]), "title", c[1], "score", scores));
            }
            Set<String> metals = new LinkedHashSet<>();
            for (JSONObject c : s.table("coinbank")) metals.add(c.getString("metal"));
            return Api.ok(o("list", o("rating_list", companies, "metal", new ArrayList<>(metals))));
        });
        r.user("/api2020/my_coins/create_coins", q -> saveCoin(q, new JSONObject(true)));
        r.user("/api2020/my_coins/edit_coins", q -> {
            JSONObject m = s.byId("my_coins", q.s("coin_id"));
            if (m == null || m.getIntValue("uid") != q.uid()) return Api.fail("藏品不存在");
            if (m.getIntValue("imported") == 1) return Api.fail("平台购入的藏品不能修改");
            return saveCoin(q, m);
        });
        r.user("/api2020/my_coins/get_coins_info", q -> {
            JSONObject m = s.byId("my_coins", q.s("coin_id"));
            if (m == null || m.getIntValue("uid") != q.uid()) return Api.fail("藏品不存在");
            JSONObject c = coinFor(m.getString("coin_name"));
            JSONObject level = o("version", c == null || c.getJSONArray("versions") == null ? new JSONArray() : c.getJSONArray("versions"), "characteristic", new JSONArray());
            return Api.ok(o("info", o("id", m.getString("id"), "user_id", m.getString("uid"), "coin_name", m.getString("coin_name"), "metal", m.getString("metal"),
                    "condition_type", m.getIntValue("condition_type"), "rating_company_type", m.getIntValue("rating_company_type"),
                    "rating_company", company(m.getIntValue("rating_company_type")), "rating_score", m.getIntValue("rating_score"),
                    "rating_number", m.getString("rating_number"), "rating_tag", m.getIntValue("rating_tag"), "coin_number", m.getString("coin_number"),
                    "buying_price", m.getString("buying_price"), "buying_time", m.getString("buying_time"),
                    "coin_version_id", m.getString("version_id") == null ? "" : m.getString("version_id"),
                    "coin_characteristic_id", m.getString("characteristic_id") == null ? "" : m.getString("characteristic_id"),
                    "picture_list", myCoinView(m).getString("picture_list"), "coin_album", album(m),
                    "coinbank_info", o("product_name", c == null ? m.getString("coin_name") : c.getString("product_name"), "coinbank_level_group", level))));
        });
        r.user("/api2020/my_coins/get_buying_index", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject x : importable(q.uid()))
                rows.add(o("product_goods_id", x.containsKey("lot_id") ? x.getString("lot_id") : x.containsKey("goods_id") ? x.getString("goods_id") : "",
                        "product_goods_name", x.getString("title"),
                        "order_amount", String.valueOf(x.getIntValue("total_amount")), "order_created_at", Pages.date(x.getLongValue("addtime")),
                        "order_key", x.getString("order_no"), "product_goods_picture_list", x.getString("image") == null ? "" : x.getString("image")));
            return Api.ok(Api.page(q, rows, 10));
        });
        r.user("/api2020/my_coins/import_coins", q -> {
            List<String> keys = List.of(q.s("order_key").split(","));
            List<JSONObject> chosen = Api.filter(importable(q.uid()), x -> keys.contains(x.getString("order_no")));
            if (chosen.isEmpty()) return Api.fail("请选择要添加的藏品");
            for (JSONObject x : chosen) importOrder(q.uid(), x);
            return Api.ok("已添加" + chosen.size() + "件藏品", null);
        });
        r.user("/api2020/my_coins/import_all_coins", q -> {
            List<JSONObject> all = importable(q.uid());
            if (all.isEmpty()) return Api.fail("暂无可添加的藏品");
            for (JSONObject x : all) importOrder(q.uid(), x);
            return Api.ok("已添加" + all.size() + "件藏品", null);
        });
        r.user("/api2020/my_coins/delete_import_coins", q -> {
            String key = q.s("order_key");
            if (Api.filter(importable(q.uid()), x -> key.equals(x.getString("order_no"))).isEmpty()) return Api.fail("记录不存在");
            s.insert("import_dismissed", o("uid", q.uid(), "order_key", key));
            return Api.ok("删除成功", null);
        });
    }

    // ---------------------------------------------------------------- courier pickup

    /** The pickup slots still open: today's start at least an hour from now, tomorrow's and the day after's all. Key = start time. */
    private JSONObject slots() {
        long now = s.now();
        String today = day(now);
        JSONObject out = new JSONObject(true);
        String[] days = {"today", "tomorrow", "day_after_tomorrow"};
        for (int i = 0; i < 3; i++) {
            String date = day(now + i * DAY);
            JSONArray list = new JSONArray();
            for (Object sl : s.config.getJSONArray("pickup_slots")) {
                String slot = String.valueOf(sl);
                long start = epoch(date + " " + slot.substring(0, 5));
                if (i > 0 || start - now >= 3600) list.add(o("key", String.valueOf(start), "value", slot));
            }
            out.put(days[i], list);
        }
        out.put("date", today);
        return out;
    }

    private static long epoch(String dateTime) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
            f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            return f.parse(dateTime).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private String region(String id) {
        JSONObject g = s.byId("regions", id);
        return g == null ? "" : g.getString("name");
    }

    private JSONObject pickupView(JSONObject p, boolean detail) {
        JSONObject v = o("id", p.getString("id"), "express_company", 1, "created_at", Pages.date(p.getLongValue("addtime")),
                "express_order_status", p.getIntValue("status"), "express_send_address", p.getJSONObject("send"),
                "express_delivery_address", p.getJSONObject("delivery"));
        if (!detail) return v;
        long start = p.getLongValue("start");
        v.putAll(o("express_order_id", p.getString("id"), "express_waybillNo", p.getString("waybill"),
                "express_appointment_time", fmt("yyyy-MM-dd ", start) + p.getString("slot"),
                "is_can_cancel", p.getIntValue("status") == PICKUP_BOOKED && start > s.now() ? 1 : 0,
                "logistics_info", arr(o("time", Pages.date(p.getLongValue("addtime")),
                        "content", p.getIntValue("status") == PICKUP_BOOKED ? "已预约快递员上门取件" : "预约已取消", "code", "", "firstStatusName", ""))));
        return v;
    }

    /**
     * The courier pickup of Mine › 快递上门. The same calls also book and cancel the pickup of goods sold into a
     * wanted request (they carry "ids"); that case stays with the area that registered it before this one.
     */
    private void pickups(Router r) {
        Router.Handler askCreate = r.handler("/api2020/express/delivery/create_order");
        Router.Handler askCancel = r.handler("/api2020/express/delivery/cancel_order");
        r.user("/api2020/express/delivery/check_pickup", q -> {
            JSONObject a = s.byId("addresses", q.s("courier_address_id"));
            if (a == null || a.getIntValue("uid") != q.uid()) return Api.fail("请先选择寄件地址");
            return Api.ok(slots());
        });
        r.user("/api2020/express/delivery/create_order", q -> {
            if (q.has("ids") && askCreate != null) return askCreate.handle(q);
            JSONObject a = s.byId("addresses", q.s("courier_address_id"));
            if (a == null || a.getIntValue("uid") != q.uid()) return Api.fail("请选择寄送地址");
            String key = q.s("send_start_time");
            String slot = null;
            JSONObject open = slots();
            for (String d : new String[]{"today", "tomorrow", "day_after_tomorrow"})
                for (Object x : open.getJSONArray(d)) if (key.equals(((JSONObject) x).getString("key"))) slot = ((JSONObject) x).getString("value");
            if (slot == null) return Api.fail("该时段已不可预约，请重新选择取件时间");
            JSONObject p = s.insert("pickups", o("uid", q.uid(), "send", sendAddress(a), "delivery", warehouse(), "start", Long.parseLong(key), "slot", slot,
                    "waybill", "SF" + s.randomDigits(12), "status", PICKUP_BOOKED, "addtime", s.now()));
            return Api.ok("预约成功", o("express_order_id", p.getString("id")));
        });
        r.user("/api2020/express/delivery/myself_express", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : Api.newestFirst(s.where("pickups", x -> x.getIntValue("uid") == q.uid()))) rows.add(pickupView(p, false));
            return Api.ok(Api.page(q, rows, 10));
        });
        r.user("/api2020/express/delivery/myself_express_info", q -> {
            JSONObject p = s.byId("pickups", q.s("id"));
            if (p != null && p.getIntValue("uid") == q.uid()) return Api.ok(o("info", pickupView(p, true)));
            JSONObject ask = s.byId("ask_pickups", q.s("id"));
            if (ask == null || ask.getIntValue("uid") != q.uid()) return Api.fail("预约不存在");
            // a pickup of goods sold into a wanted request: live while any of its goods still waits for it
            int waiting = s.count("ask_deals", x -> x.getIntValue("pickup_id") == ask.getIntValue("id") && x.getIntValue("ship_status") == 1);
            JSONObject a = s.byId("addresses", ask.get("address_id"));
            return Api.ok(o("info", o("id", ask.getString("id"), "express_order_id", ask.getString("id"), "express_company", 1,
                    "express_waybillNo", ask.getString("express_number"), "express_appointment_time", ask.getString("time"),
                    "created_at", Pages.date(ask.getLongValue("created")), "express_order_status", waiting > 0 ? PICKUP_BOOKED : PICKUP_CANCELLED,
                    "is_can_cancel", waiting > 0 ? 1 : 0, "express_send_address", a == null ? new JSONObject() : sendAddress(a),
                    "express_delivery_address", warehouse(), "logistics_info", new JSONArray())));
        });
        r.user("/api2020/express/delivery/cancel_order", q -> {
            JSONObject p = s.find("pickups", "waybill", q.s("express_number"));
            if (p == null && askCancel != null) return askCancel.handle(q);
            if (p == null || p.getIntValue("uid") != q.uid()) return Api.fail("预约不存在");
            if (p.getIntValue("status") != PICKUP_BOOKED || p.getLongValue("start") <= s.now()) return Api.fail("该预约已不能取消");
            p.put("status", PICKUP_CANCELLED);
            return Api.ok("已取消预约", null);
        });
    }

    private JSONObject sendAddress(JSONObject a) {
        return o("express_id", a.getString("id"), "province", region(a.getString("province_id")), "city", region(a.getString("city_id")),
                "county", region(a.getString("area_id")), "address", a.getString("street"), "contact", a.getString("consignee"), "mobile", a.getString("mobile"));
    }

    private JSONObject warehouse() {
        JSONObject w = s.config.getJSONObject("warehouse");
        return o("express_id", "0", "province", w.getString("province"), "city", w.getString("city"), "county", w.getString("county"),
                "address", w.getString("address"), "contact", w.getString("name"), "mobile", w.getString("phone"));
    }
}
