package com.allerex.yjzx2017.stub.backend;

// Part of the backend stand-in (see BackendStub): the home, search, follow and auction calls that Home,
// Auctions and Mall do not answer: the web-login QR handshake, the shortcut pages, search (hot words
// counted from what users search, suggestions, tabs, filters and result lists), followed encyclopedia coins
// (Encyclopedia's coinbank), self-bid fees and the coin identification from a photo. Its records come from
// seed-search.json next to seed.json.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import static com.allerex.yjzx2017.stub.backend.Router.o;

final class Search {
    /** Web-login states: waiting for a scan, scanned, approved, refused. */
    static final int WEB_WAITING = 0, WEB_SCANNED = 3, WEB_APPROVED = 1, WEB_REFUSED = 2;
    /** Self-bid fee records: not yet offset, offset. */
    static final int FEE_OPEN = 1, FEE_OFFSET = 2;
    /** The lowest similarity a photo needs to count as showing a coin. */
    static final double MATCH = 0.9;
    private final Store s;
    private final Auctions auctions;

    Search(Router r, Store s, Auctions auctions) {
        this.s = s;
        this.auctions = auctions;
        seed();
        webLogin(r);
        search(r);
        r.user("/api2020/user_follow/coinbank", this::followedCoins);
        selfBuy(r);
        r.user("/api2020/ai/picture/search", this::identify);
        // shortcut pages of the home icons (coin care, NGC grading) and the activity icon
        for (String page : new String[]{"/api/getMaintain/", "/api/getNgc/", "/api/userInfoCreate"})
            r.prefix(page, false, q -> {
                JSONObject p = s.find("pages", "path", page.replaceAll("/$", ""));
                if (p == null) return Reply.html("页面不存在", "<p>页面不存在</p>");
                String who = q.user == null ? "" : "<p>账户：" + Api.esc(q.user.getString("member_account_id")) + "</p>";
                return Reply.html(p.getString("title"), "<h1>" + Api.esc(p.getString("title")) + "</h1>" + p.getString("html") + who);
            });
    }

    private void seed() {
        File f = new File(System.getProperty("backend.dir", BackendStub.DEFAULT_DIR), "seed-search.json");
        if (!f.isFile()) return;
        try {
            JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
            for (String table : seed.keySet())
                for (Object row : seed.getJSONArray(table)) s.insert(table, (JSONObject) row);
        } catch (Exception e) {
            throw new IllegalStateException("seed-search.json: " + e, e);
        }
    }

    // ---------------------------------------------------------------- web login by QR

    /**
     * The web page asks for a code (/ApiLogin/qrcode) and shows it as a QR; the app opens
     * .../sign/S/addtime/T/status/3.html when it has scanned it, then posts sign, addtime, zhid and
     * status (1 approve, 2 refuse) to /ApiLogin/index/; the page polls /ApiLogin/state.
     */
    private void webLogin(Router r) {
        r.open("/ApiLogin/qrcode", q -> {
            String sign = s.randomDigits(12);
            long t = s.now();
            s.insert("web_logins", o("sign", sign, "addtime", String.valueOf(t), "status", WEB_WAITING, "uid", 0));
            return Api.ok(o("sign", sign, "addtime", t, "url", "https://" + q.host + "/ApiLogin/index/sign/" + sign + "/addtime/" + t + ".html"));
        });
        r.open("/ApiLogin/state", q -> {
            JSONObject w = s.find("web_logins", "sign", q.s("sign"));
            return w == null ? Api.fail("二维码已失效") : Api.ok(o("status", w.getIntValue("status"), "uid", w.getIntValue("uid")));
        });
        r.prefix("/ApiLogin/index", false, q -> {
            List<String> parts = Arrays.asList(q.path.replace(".html", "").split("/"));
            String sign = q.has("sign") ? q.s("sign") : after(parts, "sign");
            String addtime = q.has("addtime") ? q.s("addtime") : after(parts, "addtime");
            JSONObject w = s.find("web_logins", "sign", sign);
            if (w == null || !w.getString("addtime").equals(addtime)) return Api.state(50002, "二维码已失效，请刷新网页后重新扫码", null);
            int status = q.has("status") ? q.i("status", 0) : Api.toInt(after(parts, "status"), 0);
            if (status == WEB_SCANNED) {
                if (w.getIntValue("status") == WEB_WAITING) w.put("status", WEB_SCANNED);
                return Api.state(Api.OK_STATE, "已扫码", null);
            }
            if (q.user == null) return Api.state(1001, "请先登录", null);
            if (!q.s("zhid").equals(q.user.getString("member_account_id"))) return Api.state(50003, "账户信息不符", null);
            if (w.getIntValue("status") == WEB_APPROVED || w.getIntValue("status") == WEB_REFUSED)
                return Api.state(50002, "二维码已失效，请刷新网页后重新扫码", null);
            w.put("status", status == WEB_APPROVED ? WEB_APPROVED : WEB_REFUSED);
            w.put("uid", status == WEB_APPROVED ? q.uid() : 0);
            return Api.state(Api.OK_STATE, status == WEB_APPROVED ? "网页端登录成功" : "已取消登录", null);
        });
    }

    private static String after(List<String> parts, String key) {
        int i = parts.indexOf(key);
        return i >= 0 && i + 1 < parts.size() ? parts.get(i + 1) : "";
    }

    // ---------------------------------------------------------------- search

    private void search(Router r) {
        r.open("/api2020/search/hot", q -> {
            List<JSONObject> words = new ArrayList<>(s.table("search_words"));
            words.sort(Comparator.comparingInt((JSONObject w) -> w.getIntValue("count")).reversed());
            JSONArray list = new JSONArray();
            for (JSONObject w : words.subList(0, Math.min(10, words.size()))) list.add(o("id", w.getString("id"), "name", w.getString("word")));
            return Api.ok(o("list", list));
        });
        r.open("/api2020/search/history/mini", q -> {
            String kw = q.s("query");
            Set<String> names = new java.util.LinkedHashSet<>();
            if (!kw.isEmpty()) {
                for (JSONObject c : s.table("coinbank")) if (Api.matches(c, kw, "product_name")) names.add(c.getString("product_name"));
                for (JSONObject l : s.table("lots")) if (Api.matches(l, kw, "name")) names.add(l.getString("name"));
                for (JSONObject g : s.table("goods")) if (Api.matches(g, kw, "product_goods_name")) names.add(g.getString("product_goods_name"));
            }
            JSONArray list = new JSONArray();
            int i = 0;
            for (String n : names) if (i++ < 10) list.add(o("id", String.valueOf(i), "product_name", n));
            return Api.ok(o("list", list));
        });
        r.open("/api2020/search/menu", q -> Api.ok(o(
                "master_classify", JSONArray.parse("[{\"id\":\"1\",\"name\":\"钱币\",\"type\":\"1\"},{\"id\":\"2\",\"name\":\"名酒\",\"type\":\"2\"}]"),
                "business", JSONArray.parse("[{\"type\":\"auction\",\"name\":\"拍卖\"},{\"type\":\"auction_preview\",\"name\":\"预展\"},"
                        + "{\"type\":\"mall\",\"name\":\"大卖场\"},{\"type\":\"history\",\"name\":\"钱币百科\"},{\"type\":\"ask_buy\",\"name\":\"求购\"}]"),
                "business2", JSONArray.parse("[{\"type\":\"batch_mall\",\"name\":\"大卖场\"}]"))));
        r.open("/api2020/search/classify", q -> {
            JSONArray items = new JSONArray();
            for (JSONObject c : s.table("auction_categories")) items.add(o("classify_id", c.getString("id"), "classify_title", c.getString("name")));
            JSONArray classify = new JSONArray();
            classify.add(typeBean("1", "分类", items));
            return Api.ok(o("classify", classify,
                    "px", Arrays.asList(typeBean("1", "价格从低到高", new JSONArray()), typeBean("2", "价格从高到低", new JSONArray())),
                    "sort", Arrays.asList(typeBean("1", "最新上架", new JSONArray()), typeBean("2", "出价最多", new JSONArray()))));
        });
        r.open("/api2020/search/speed/auction", q -> lots(q, Auctions.BIDDING));
        r.open("/api2020/search/speed/auction_preview", q -> lots(q, Auctions.PREVIEW));
        r.open("/api2020/search/speed/mallv2", q -> {
            count(q);
            Set<String> cats = ids(q.s("classify_ids"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : s.table("goods"))
                if (g.getIntValue("status") == Mall.ON_SALE && (cats.isEmpty() || cats.contains(g.getString("classify_id")))
                        && Api.matches(g, q.s("query"), "product_goods_name", "product_goods_description", "product_goods_number"))
                    rows.add(g);
            order(rows, q, "product_goods_current_price", "addtime", "id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject g : rows) {
                JSONArray pics = g.getJSONArray("pics");
                out.add(o("id", g.getString("id"), "title", g.getString("product_goods_name"), "description", g.getString("product_goods_description"),
                        "images", pics == null || pics.isEmpty() ? "" : Router.img(pics.getString(0)), "type", 1,
                        "start_price", g.getIntValue("product_goods_start_price"), "current_price", g.getIntValue("product_goods_current_price"),
                        "product_goods_id", g.getString("id"), "product_goods_name", g.getString("product_goods_name")));
            }
            return Api.ok(Api.page(q, out, 10));
        });
        r.open("/api2020/search/speed/history", q -> {
            count(q);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : s.table("coinbank"))
                if (Api.matches(c, q.s("query"), "product_name", "title", "facevalue", "createyear")) out.add(coin(c));
            return Api.ok(Api.page(q, out, 10));
        });
        r.open("/api2020/search/speed/ask_buy", q -> {
            count(q);
            return Api.ok(Api.page(q, Api.newestFirst(s.where("ask_buys", a -> a.getIntValue("status") == Trade.ASK_OPEN
                    && Api.matches(a, q.s("query"), "title", "name", "product_name", "description"))), 10));
        });
        r.open("/api2020/search/speed/batch_mall", q -> {
            count(q);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject w : Api.newestFirst(s.where("wines", a -> a.getIntValue("status") == 1 && Api.matches(a, q.s("query"), "title", "name", "description"))))
                out.add(Trade.wineRow(w));
            return Api.ok(Api.page(q, out, 10));
        });
    }

    private static JSONObject typeBean(String id, String name, JSONArray items) {
        return o("id", id, "name", name, "type", "1", "color", "#333333", "img", "", "description", "", "classify_list", items, "rating_list", new JSONArray());
    }

    /** A search with a keyword, on its first page, counts towards the hot words. */
    private void count(Req q) {
        String kw = q.s("query");
        if (kw.isEmpty() || q.page() != 1) return;
        JSONObject w = s.find("search_words", "word", kw);
        if (w == null) s.insert("search_words", o("word", kw, "count", 1));
        else w.put("count", w.getIntValue("count") + 1);
    }

    private static Set<String> ids(String csv) {
        Set<String> out = new HashSet<>();
        for (String x : csv.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    /** px 1/2: price low to high / high to low; otherwise sort 2: most bids, else newest first. */
    private static void order(List<JSONObject> rows, Req q, String price, String count, String id) {
        if ("1".equals(q.s("px"))) rows.sort(Comparator.comparingInt(x -> x.getIntValue(price)));
        else if ("2".equals(q.s("px"))) rows.sort(Comparator.comparingInt((JSONObject x) -> x.getIntValue(price)).reversed());
        else if ("2".equals(q.s("sort"))) rows.sort(Comparator.comparingInt((JSONObject x) -> x.getIntValue(count)).reversed());
        else rows.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue(id)).reversed());
    }

    private Object lots(Req q, int status) {
        count(q);
        Set<String> cats = ids(q.s("classify_ids"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject l : s.table("lots"))
            if (auctions.status(l) == status && (cats.isEmpty() || cats.contains(l.getString("cat_id")))
                    && Api.matches(l, q.s("query"), "name", "description", "product_number"))
                rows.add(l);
        order(rows, q, "now_price", "offer_number", "id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : rows) {
            JSONObject row = auctions.myLot(l, q.uid());
            JSONObject z = s.byId("sessions", l.get("special_id"));
            row.put("product_goods_id", l.getString("id"));
            row.put("special", o("special_id", l.getString("special_id"), "special_name", z == null ? "" : z.getString("name"),
                    "special_full_name", z == null ? "" : z.getString("name") + " " + z.getString("sub_name")));
            out.add(row);
        }
        return Api.ok(Api.page(q, out, 10));
    }

    /** An encyclopedia coin in the SearchResultListBean shape (also read as OcrCion). */
    private JSONObject coin(JSONObject c) {
        return o("id", c.getString("id"), "coinbank_id", c.getString("id"), "product_name", c.getString("product_name"),
                "title", c.getString("product_name"), "description", c.getString("content"),
                "positive_pattern", Router.img(pic(c, "front")), "back_pattern", Router.img(pic(c, "back")),
                "metal", c.getString("metal"), "facevalue", c.getString("facevalue"), "createyear", c.getString("createyear"),
                "quality", c.getString("quality"), "grade_color", "#C0392B", "trade_coin_gains", 0, "trade_coin_gains_str", "0%");
    }

    /** The picture of a coin's side, as Encyclopedia serves it. */
    private static String pic(JSONObject c, String side) {
        return "baike/" + c.getString("id") + "-" + side + ".png";
    }

    // ---------------------------------------------------------------- followed coins

    private Object followedCoins(Req q) {
        String year = q.s("years").replace("年", ""), cat = q.s("master_classify_id"), metal = q.s("metal");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject f : Api.newestFirst(s.where("follows", x -> x.getIntValue("uid") == q.uid() && "baike".equals(x.getString("type"))))) {
            JSONObject c = s.byId("coinbank", f.get("target_id"));
            if (c == null || (!year.isEmpty() && !year.equals(c.getString("createyear")))
                    || (!cat.isEmpty() && !cat.equals(c.getString("category_id"))) || (!metal.isEmpty() && !metal.equals(c.getString("metal"))))
                continue;
            rows.add(o("id", f.getString("id"), "coinbank_id", c.getString("id"), "created_at", Pages.date(f.getLongValue("addtime")), "coinbank", coin(c)));
        }
        JSONObject page = Api.page(q, rows, 10);
        Predicate<JSONObject> mine = x -> x.getIntValue("uid") == q.uid();
        page.put("auction_attention_numbers", s.count("follows", x -> mine.test(x) && "auction".equals(x.getString("type"))));
        page.put("sell_attention_numbers", s.count("follows", x -> mine.test(x) && "mall".equals(x.getString("type"))));
        page.put("coinbank_attention_numbers", s.count("follows", x -> mine.test(x) && "baike".equals(x.getString("type"))));
        return Api.ok(page);
    }

    // ---------------------------------------------------------------- self-bid fees

    private void selfBuy(Router r) {
        r.user("/api2020/auction/making/record", q -> {
            auctions.settleSelfBids();
            int status = q.i("status", FEE_OPEN);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject b : Api.newestFirst(s.where("self_buys", x -> x.getIntValue("uid") == q.uid() && x.getIntValue("status") == status))) {
                JSONObject lad = ladderFor(b.getIntValue("ladder_count"));
                JSONObject rec = o("entrust_record_id", b.getString("id"), "entrust_record_product_name", b.getString("product_name"),
                        "entrust_record_order_number", b.getString("order_number"), "entrust_record_deal_amount", b.getIntValue("deal_amount"),
                        "entrust_record_making_amount", fee(b), "entrust_record_addtime_str", Pages.date(b.getLongValue("addtime")));
                rows.add(o("deal_amount", b.getIntValue("deal_amount"), "making_amount", fee(b), "ladder_info", info(lad),
                        "entrust_record", rec, "deduction_entrust_record", status == FEE_OFFSET ? rec : o()));
            }
            JSONObject page = Api.page(q, rows, 10);
            page.put("current_ladder", ladder(q.uid()));
            return Api.ok(page);
        });
        r.user("/api2020/auction/making", q -> {
            JSONObject l = s.byId("lots", q.s("product_goods_id"));
            if (l == null || l.getIntValue("seller_id") != q.uid()) return Api.fail("拍品不存在");
            return Api.ok(o("current_ladder", ladder(q.uid()), "product_goods", o("fixed_info", info(ladderFor(count(q.uid()))),
                    "floor_bid_status", 0, "kg_status", 0, "product_goods_count", 1, "is_fixed", 0)));
        });
        r.user("/api2020/auction/myself_making", q -> {
            JSONObject l = s.byId("lots", q.s("product_goods_id"));
            if (l == null || l.getIntValue("seller_id") != q.uid()) return Api.fail("拍品不存在");
            boolean ended = auctions.status(l) == Auctions.ENDED;
            int lead = auctions.leader(l);
            int show = !ended ? 1 : lead == 0 ? 4 : lead == q.uid() ? 3 : 2;
            JSONObject lad = ladderFor(count(q.uid()));
            JSONObject own = s.find("self_buys", "lot_id", l.getIntValue("id"));
            int making = own != null ? fee(own) : Math.max(lad.getIntValue("min_fee"), (int) Math.round(l.getIntValue("now_price") * lad.getDoubleValue("rate")));
            return Api.ok(o("myself_show_status", show, "myself_making", o("making_fee", String.valueOf(making), "fixed_info", info(lad)),
                    "nobody_making", String.valueOf(lad.getIntValue("min_fee")),
                    "seller_service_rate", s.config.getDoubleValue("commission_pct") / 100, "seller_service_fee_min", s.config.getIntValue("commission_low")));
        });
    }

    private int count(int uid) {
        return s.count("self_buys", x -> x.getIntValue("uid") == uid);
    }

    /** The ladder a seller with this many self-bids is on (the last ladder has no upper end). */
    private JSONObject ladderFor(int count) {
        List<JSONObject> ladders = s.table("self_buy_ladders");
        for (JSONObject l : ladders) if (count >= l.getIntValue("min") && count < l.getIntValue("max")) return l;
        return ladders.get(ladders.size() - 1);
    }

    private static String info(JSONObject lad) {
        return "第" + lad.getIntValue("ladder") + "阶梯：成交价的" + Math.round(lad.getDoubleValue("rate") * 100) + "%，最低" + lad.getIntValue("min_fee") + "元";
    }

    /** The fee of one self-bid: the rate of the ladder it fell on, at least that ladder's minimum. */
    private int fee(JSONObject b) {
        JSONObject lad = ladderFor(b.getIntValue("ladder_count"));
        return Math.max(lad.getIntValue("min_fee"), (int) Math.round(b.getIntValue("deal_amount") * lad.getDoubleValue("rate")));
    }

    private JSONObject ladder(int uid) {
        int n = count(uid), open = 0, offset = 0;
        for (JSONObject b : s.where("self_buys", x -> x.getIntValue("uid") == uid)) {
            if (b.getIntValue("status") == FEE_OFFSET) offset += fee(b);
            else open += fee(b);
        }
        JSONObject lad = ladderFor(n);
        return o("ladder", lad.getIntValue("ladder"), "ladder_info", info(lad), "buy_back_count", n,
                "to_next_count", Math.max(0, lad.getIntValue("max") - n), "making_fee", (int) Math.round(lad.getDoubleValue("rate") * 100),
                "min", lad.getIntValue("min"), "max", lad.getIntValue("max"), "min_fee", lad.getIntValue("min_fee"), "max_fee", 0,
                "fallback_amount", String.valueOf(open + offset), "buy_back_amount", offset, "can_offset_amount", open, "config", new JSONArray());
    }

    // ---------------------------------------------------------------- coin identification

    /**
     * Compares the photo's average colour with the pictures of every encyclopedia coin (the stand-in's
     * pictures are one solid colour each, see Png.forPath) and answers the coins it resembles, best first.
     */
    private Object identify(Req q) {
        byte[] photo = null;
        for (byte[] b : q.files.values()) photo = b;
        if (photo == null) return Api.fail("请上传图片");
        int[] avg;
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(photo));
            if (img == null) return Api.fail("图片无法识别");
            avg = average(img);
        } catch (Exception e) {
            return Api.fail("图片无法识别");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : s.table("coinbank")) {
            double score = Math.max(similarity(avg, "/" + pic(c, "front")), similarity(avg, "/" + pic(c, "back")));
            if (score < MATCH) continue;
            JSONObject row = coin(c);
            row.put("pid", c.getString("id"));
            row.put("score", Math.round(score * 100) / 100.0);
            found.add(row);
        }
        found.sort(Comparator.comparingDouble((JSONObject x) -> x.getDoubleValue("score")).reversed());
        return Api.ok(o("list", found.size() > 5 ? found.subList(0, 5) : found));
    }

    private static int[] average(BufferedImage img) {
        long r = 0, g = 0, b = 0, n = 0;
        int step = Math.max(1, Math.min(img.getWidth(), img.getHeight()) / 64);
        for (int y = 0; y < img.getHeight(); y += step)
            for (int x = 0; x < img.getWidth(); x += step) {
                int p = img.getRGB(x, y);
                r += p >> 16 & 255;
                g += p >> 8 & 255;
                b += p & 255;
                n++;
            }
        return new int[]{(int) (r / n), (int) (g / n), (int) (b / n)};
    }

    /** 1 for the same colour as the picture served under this path, falling towards 0 with distance. */
    private static double similarity(int[] avg, String path) {
        int h = path.hashCode(), rgb = 0x404040 | (h & 0xBFBFBF);
        double d = Math.sqrt(Math.pow(avg[0] - (rgb >> 16 & 255), 2) + Math.pow(avg[1] - (rgb >> 8 & 255), 2) + Math.pow(avg[2] - (rgb & 255), 2));
        return 1 - d / Math.sqrt(3 * 255 * 255);
    }
}
