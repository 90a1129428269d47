/*
 * Seeds trade records from seed-trade.json into the shared Store, adding its config keys only
 * where the main seed lacks them, then registers the wanted-request, shipping, bulk, chat, batch
 * and wine routes on the Router. Finally it adds an onPaid hook that runs paidOrder for each order
 * of a settled payment: a paid bulk order moves its quantity from reserved to a bulk_deals record,
 * and a paid lot order moves its quantity from reserved to sold and adds a lot_ships parcel. Bulk
 * and lot publishing take two calls in order: a preprocess call stores a draft under a generated
 * "unique" key, and the later create or edit call must present that key before the draft is
 * applied and removed. Quantities held by unpaid orders sit in "reserved" and are subtracted, with
 * what is already sold, from what is still on sale. The shipping, pickup and cancel routes keep
 * the handler registered earlier for the same path and pass the request on to it when the request
 * names none of this user's wanted-request sales.
 */
package com.allerex.yjzx2017.stub.backend;

// Part of the backend stand-in (see BackendStub): wanted requests (ask-buy), bulk trade with its bargaining
// chat, batch coin lots and wine listings. Buying a bulk listing, a batch lot or wine makes an unpaid order
// with its payment order (paid only through markOrderPaid); selling into a wanted request or a bulk buy
// order makes a deal record the seller then ships to the platform. The records come from seed-trade.json
// next to seed.json.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static com.allerex.yjzx2017.stub.backend.Router.o;

final class Trade {
    /** Wanted request states (ask_type on the app side): 1 open, 2 bought, 3 cancelled or expired. */
    static final int ASK_OPEN = 1, ASK_DONE = 2, ASK_OFF = 3;
    /** Offer (bargain) states: 0 waiting, 1 accepted, 2 refused, 3 withdrawn. */
    static final int BG_WAIT = 0, BG_AGREED = 1, BG_REFUSED = 2, BG_CANCELLED = 3;
    /** Why a closed offer failed (remove_status as the app reads it): 1 the request ended or a lower offer took its place, 2 the buyer refused, 3 timed out, 4 the seller withdrew. */
    static final int RM_CLOSED = 1, RM_REFUSED = 2, RM_TIMEOUT = 3, RM_WITHDRAWN = 4;
    /** Listing states of bulk listings, batch lots and wine: 1 on sale, 2 taken down, 3 deleted. */
    static final int ON = 1, DOWN = 2, DELETED = 3;
    /** Bulk listing sides (trading_type): 1 a buy order, 2 a sell listing. */
    static final int BULK_BUY = 1, BULK_SELL = 2;
    /** Order types of the three shops (the Orders table is shared). */
    static final int TYPE_BULK = 11, TYPE_BATCH = 12, TYPE_WINE = 13;
    /** The special id the app shows as "求购" on shipping rows. */
    static final int ASK_SPECIAL = -9;
    static final String[] COMPANIES = {"NGC", "PCGS", "PMG", "公博", "保粹"};
    private final Store s;
    private final Orders orders;

    Trade(Router r, Store s, Orders orders) {
        this.s = s;
        this.orders = orders;
        seed();
        askBuy(r);
        askBuyShipping(r);
        bulk(r);
        bulkChat(r);
        batch(r);
        wine(r);
        s.onPaid.add(p -> {
            for (Object id : p.getJSONArray("order_ids")) paidOrder(s.byId("orders", id));
        });
    }

    private void seed() {
        File f = new File(System.getProperty("backend.dir", BackendStub.DEFAULT_DIR), "seed-trade.json");
        if (!f.isFile()) return;
        try {
            JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
            for (String table : seed.keySet()) {
                if ("config".equals(table)) {
                    for (String k : seed.getJSONObject(table).keySet()) s.config.putIfAbsent(k, seed.getJSONObject(table).get(k));
                    continue;
                }
                for (Object row : seed.getJSONArray(table)) {
                    JSONObject x = (JSONObject) row;
                    if ("coinbank".equals(table) && s.byId(table, x.get("id")) != null) continue;
                    s.insert(table, x);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed-trade.json: " + e, e);
        }
        for (String table : new String[]{"batch_lots", "wines"}) for (JSONObject l : s.table(table)) l.putIfAbsent("table", table);
        long now = s.now();
        for (JSONObject a : s.table("ask_buys")) if (!a.containsKey("created")) a.put("created", now - 600L * (a.getIntValue("id") % 100));
        for (JSONObject a : s.table("ask_buys")) if (!a.containsKey("expire")) a.put("expire", now + 86400L * 7);
        for (JSONObject b : s.table("ask_bargains")) if (!b.containsKey("expire")) b.put("expire", now + 86400L); // an offer waits a day
    }

    // ================================================================ helpers

    static JSONObject fail(String msg, Object... kv) {
        JSONObject f = Api.fail(msg);
        f.put("data", o(kv));
        return f;
    }

    static String date(long t) {
        return Pages.date(t);
    }

    JSONObject coin(Object id) {
        JSONObject c = s.byId("coinbank", id);
        return c == null ? o("id", String.valueOf(id), "product_name", "") : c;
    }

    static String pic(JSONObject coin) {
        String p = coin.getString("back_pattern");
        return p == null || p.isEmpty() ? Router.img("coinbank/" + coin.getString("id") + ".png") : p;
    }

    /** The scores a wanted request picks from (get_ask_options); the coin search gives each its quality choices. */
    static JSONArray askScores() {
        JSONArray scores = new JSONArray();
        for (int c = 1; c <= 2; c++)
            for (int sc : new int[]{70, 69, 68, 67, 66, 65})
                scores.add(o("title", COMPANIES[c - 1] + sc, "company", c, "score", sc, "rating_condition_id", String.valueOf(c * 100 + sc)));
        return scores;
    }

    /** The rating text the app builds from company and score, e.g. "PCGS 69" or "裸币", named from the companies the forms offer. */
    String grade(int company, int score) {
        for (Object x : s.config.getJSONArray("rating_companies")) {
            JSONObject c = (JSONObject) x;
            if (c.getIntValue("id") != company) continue;
            String none = "无分";
            for (Object y : c.getJSONArray("score")) if (((JSONObject) y).getIntValue("value") == 0) none = ((JSONObject) y).getString("title");
            return c.getString("title") + " " + (score == 0 ? none : String.valueOf(score));
        }
        return "裸币";
    }

    static String payCheck(Req q, String key) {
        if (Profile.payPasswordOk(q.user, q.s(key))) return null;
        return Profile.payPasswordSet(q.user) ? "支付密码错误" : "请先设置支付密码";
    }

    /** The step rule of the price ladder (config auction_step): a price must sit on a step of its bracket. */
    boolean onStep(int price) {
        JSONArray steps = s.config.getJSONArray("auction_step");
        if (steps == null) return true;
        for (Object o : steps) {
            JSONObject st = (JSONObject) o;
            if (price < st.getIntValue("max")) return (price - st.getIntValue("min")) % Math.max(1, st.getIntValue("step")) == 0;
        }
        return true;
    }

    int bail(JSONObject user) {
        return user.getIntValue("member_bail");
    }

    /** The bidding quota: the bail times config bail_rate (10), less what open wanted requests and offers hold. */
    int quotaLeft(int uid, int exceptAsk) {
        JSONObject u = s.byId("users", uid);
        int rate = s.config.containsKey("bail_rate") ? s.config.getIntValue("bail_rate") : 10;
        int held = 0;
        for (JSONObject a : s.where("ask_buys", x -> x.getIntValue("user_id") == uid && x.getIntValue("status") == ASK_OPEN))
            if (a.getIntValue("id") != exceptAsk) held += a.getIntValue("ask_price");
        for (JSONObject b : s.where("ask_bargains", x -> x.getIntValue("seller_id") == uid && x.getIntValue("status") == BG_WAIT))
            held += b.getIntValue("price");
        return (u == null ? 0 : bail(u) * rate) - held;
    }

    static JSONObject pageOf(Req q, List<JSONObject> rows) {
        return Api.page(q, rows, 10);
    }

    List<JSONObject> ids(String csv, String table) {
        List<JSONObject> out = new ArrayList<>();
        for (String id : csv.split(",")) {
            JSONObject x = s.byId(table, id.trim());
            if (x != null) out.add(x);
        }
        return out;
    }

    JSONObject platformAddress() {
        JSONObject w = s.config.getJSONObject("warehouse");
        if (w == null) w = o("name", "平台鉴定仓", "phone", "010-88880000", "address", "北京市朝阳区建国路 88 号 鉴定中心");
        String addr = w.getString("address");
        if (w.containsKey("province")) addr = w.getString("province") + w.getString("city") + w.getString("county") + addr;
        return o("id", "1", "name", w.getString("name"), "phone", w.getString("phone"), "address", addr, "normal", 1);
    }

    // ================================================================ wanted requests

    private void askBuy(Router r) {
        r.open("/api2020/ask_buy/getScreenWhere", q -> {
            List<String> years = new ArrayList<>(), metals = new ArrayList<>();
            for (JSONObject a : s.where("ask_buys", x -> x.getIntValue("status") == ASK_OPEN)) {
                JSONObject c = coin(a.get("coinbank_id"));
                String y = c.getString("createyear"), m = c.getString("metal");
                if (y != null && !y.isEmpty() && !years.contains(y)) years.add(y);
                if (m != null && !m.isEmpty() && !metals.contains(m)) metals.add(m);
            }
            Collections.sort(years);
            JSONArray cond = new JSONArray();
            cond.add(o("id", "0", "condition_name", "裸币"));
            for (int i = 0; i < COMPANIES.length; i++) cond.add(o("id", String.valueOf(i + 1), "condition_name", COMPANIES[i]));
            JSONArray sort = new JSONArray();
            sort.add(o("id", "1", "sort_name", "最新发布"));
            sort.add(o("id", "2", "sort_name", "价格从高到低"));
            sort.add(o("id", "3", "sort_name", "价格从低到高"));
            return Api.ok(o("info", o("year", years, "metal", metals, "condition", cond, "sort_v2", sort, "sort", sort, "sort_where", sort)));
        });
        r.open("/api2020/ask_buy/index_v2", q -> {
            String year = q.s("year"), metal = q.s("metal"), cond = q.s("condition"), sort = q.s("sort");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : s.where("ask_buys", x -> x.getIntValue("status") == ASK_OPEN && x.getLongValue("expire") > s.now())) {
                JSONObject c = coin(a.get("coinbank_id"));
                if (!year.isEmpty() && !year.equals(c.getString("createyear"))) continue;
                if (!metal.isEmpty() && !metal.equals(c.getString("metal"))) continue;
                if (!cond.isEmpty() && Api.toInt(cond, -1) != (a.getIntValue("ask_condition") == 2 ? 0 : a.getIntValue("ask_grade_type"))) continue;
                if (!Api.matches(a, q.keyword(), "ask_product_name")) continue;
                rows.add(a);
            }
            Comparator<JSONObject> byTime = Comparator.comparingLong((JSONObject x) -> Math.max(x.getLongValue("created"), x.getLongValue("top"))).reversed();
            if ("2".equals(sort)) rows.sort(Comparator.comparingInt((JSONObject x) -> x.getIntValue("ask_price")).reversed());
            else if ("3".equals(sort)) rows.sort(Comparator.comparingInt((JSONObject x) -> x.getIntValue("ask_price")));
            else rows.sort(byTime);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : rows) out.add(askMain(a, q.uid()));
            return Api.ok(pageOf(q, out));
        });
        r.open("/api2020/ask_buy/getAskBuyInfo", q -> {
            JSONObject a = s.byId("ask_buys", q.s("ask_buy_id", "id"));
            if (a == null || a.getIntValue("deleted") == 1) return Api.fail("求购信息不存在");
            return Api.ok(o("info", askInfo(a, q.uid())));
        });
        r.user("/api2020/ask_buy/editAskAttention", q -> {
            JSONObject a = s.byId("ask_buys", q.s("ask_buy_id"));
            if (a == null) return Api.fail("求购信息不存在");
            s.table("follows").removeIf(f -> f.getIntValue("uid") == q.uid() && "ask_buy".equals(f.getString("type")) && a.getString("id").equals(f.getString("target_id")));
            if (q.i("attention_type", 0) == 1)
                s.insert("follows", o("uid", q.uid(), "type", "ask_buy", "target_id", a.getString("id"), "addtime", s.now()));
            return Api.ok(q.i("attention_type", 0) == 1 ? "关注成功" : "取消关注成功", null);
        });
        // posting
        r.open("/api2020/ask_buy/get_ask_options", q -> Api.ok(o("info", o("rating_score", askScores()))));
        r.open("/api2020/ask_buy/getLatestPrice", q -> {
            int company = q.i("ask_grade_type", 0), score = q.i("ask_grade_rank", 0);
            String name = q.s("product_name");
            int latest = 0;
            long at = 0;
            for (JSONObject a : s.where("ask_buys", x -> x.getIntValue("status") == ASK_DONE))
                if (name.equals(a.getString("ask_product_source_name")) && a.getIntValue("ask_grade_type") == company
                        && a.getIntValue("ask_grade_rank") == score && a.getLongValue("done_time") >= at) {
                    at = a.getLongValue("done_time");
                    latest = a.getIntValue("deal_price");
                }
            return Api.ok(o("info", o("latest_price", latest)));
        });
        r.user("/api2020/user/check/bail", q -> bail(q.user) > 0 ? Api.ok(o("is_true", 1, "info", ""))
                : Api.ok(o("is_true", 0, "info", "您的保证金不足，发布前请先充值保证金")));
        r.open("/api2020/ask_buy/get_ask_service_fee", q -> {
            int price = q.i("ask_price", 0);
            int fee = askFee(price);
            return Api.ok(o("info", o("service_price", String.valueOf(fee), "discount_price", String.valueOf(fee))));
        });
        r.open("/api2020/mall/manage/time_delay", q -> { // the sell periods as the mall's, plus the periods of a wanted request
            JSONArray sell = new JSONArray();
            for (int d : new int[]{7, 15, 30}) sell.add(o("id", String.valueOf(d), "title", d + "天", "description", "上架" + d + "天", "image", ""));
            JSONArray ask = new JSONArray();
            for (Object x : s.config.getJSONArray("ask_buy_time_delay"))
                ask.add(o("id", ((JSONObject) x).getString("id"), "title", ((JSONObject) x).getString("title"), "description", "", "image", ""));
            return Api.ok(o("sell_time_delay", sell, "ask_buy_time_delay", ask));
        });
        r.open("/api2020/ask_buy/getAskToBuyRate", q -> Api.ok(o("info", o("fee_rate", s.config.getString("ask_fee_rate")))));
        r.user("/api2020/ask_buy/reissue_info", q -> {
            JSONObject a = s.byId("ask_buys", q.s("ask_buy_id"));
            if (a == null || a.getIntValue("user_id") != q.uid()) return Api.fail("求购信息不存在");
            return Api.ok(o("info", askInfo(a, q.uid())));
        });
        r.user("/api2020/ask_buy/createAskBuy", q -> {
            String bad = payCheck(q, "pay_password_key");
            if (bad != null) return Api.fail(bad);
            JSONObject c = s.byId("coinbank", q.s("coin_bank_id", "coinbank_id"));
            if (c == null) return Api.fail("请选择商品");
            int price = q.i("ask_price", 0);
            if (price < 200) return fail("不得发布价值低于200元的求购", "error_type", 1, "error_info", "求购价格不能低于¥200");
            if (!onStep(price)) return fail("不符合价格设置规则", "error_type", 1, "error_info", "求购价格不符合加价幅度规则");
            if (q.s("ask_time_limit").isEmpty()) return Api.fail("请选择期限天数");
            if (quotaLeft(q.uid(), 0) < price) return fail("竞买额度不足", "check_type", "bidding_amount");
            int company = q.i("ask_grade_type", 0), score = q.i("ask_grade_rank", 0), box = q.i("ask_box_type", 1);
            JSONObject days = timeLimit(q.s("ask_time_limit"));
            JSONObject a = o("user_id", q.uid(), "coinbank_id", c.getString("id"), "ask_product_source_name", c.getString("product_name"),
                    "ask_product_name", c.getString("product_name") + " " + grade(company, score), "ask_price", price,
                    "ask_grade_type", company, "ask_grade_rank", score, "ask_condition", q.i("ask_condition", 1), "ask_the_box_type", box,
                    "box_type", box == 2 ? "证盒全" : box == 3 ? "有证书" : "无要求", "rating_description", q.s("product_remarks"),
                    "ask_product_version", q.s("version_id"), "ask_product_characteristic", q.s("characteristic_id"),
                    "is_bargain", q.has("is_bargain") ? q.i("is_bargain", 1) : 1, "status", ASK_OPEN, "created", s.now(),
                    "expire", s.now() + 86400L * days.getIntValue("days"), "time_title", days.getString("title"), "service_fee", askFee(price));
            s.insert("ask_buys", a);
            JSONArray list = new JSONArray();
            list.add(askMain(a, q.uid()));
            return Api.ok("发布成功", o("info", list));
        });
        // selling into a request and offers
        r.user("/api2020/ask_buy/createOrder", q -> {
            JSONObject a = s.byId("ask_buys", q.s("ask_buy_id"));
            if (a == null || a.getIntValue("status") != ASK_OPEN) return Api.fail("该求购已结束");
            if (a.getIntValue("user_id") == q.uid()) return Api.fail("不能出售给自己的求购");
            String bad = payCheck(q, "pay_password_key");
            if (bad != null) return Api.fail(bad);
            if (bail(q.user) <= 0) return fail("竞买额度不足", "check_type", "bidding_amount");
            JSONObject deal = askDeal(a, q.uid(), a.getIntValue("ask_price"));
            return Api.ok("出售成功，请尽快发货", o("trade_record_id", deal.getString("id")));
        });
        r.user("/api2020/ask_buy/initiate_bargain", q -> {
            JSONObject a = s.byId("ask_buys", q.s("ask_buy_id"));
            if (a == null || a.getIntValue("status") != ASK_OPEN) return Api.fail("该求购已结束");
            if (a.getIntValue("user_id") == q.uid()) return Api.fail("不能对自己的求购还价");
            if (a.getIntValue("is_bargain") == 0) return Api.fail("该求购不接受还价");
            String bad = payCheck(q, "pay_password_key");
            if (bad != null) return Api.fail(bad);
            int amount = q.i("amount", 0), ask = a.getIntValue("ask_price");
            if (amount <= ask) return Api.fail("还价不得低于" + ask + "元");
            if (amount > upperLimit(a)) return Api.fail("还价不得高于" + upperLimit(a) + "元");
            JSONObject open = openBargain(a);
            if (open != null && amount >= open.getIntValue("price")) return Api.fail("还价须低于当前最新还价¥" + open.getIntValue("price"));
            if (quotaLeft(q.uid(), 0) < amount) return fail("竞买额度不足", "check_type", "bidding_amount");
            if (open != null) close(open, BG_CANCELLED, RM_CLOSED);
            s.insert("ask_bargains", o("ask_buy_id", a.getIntValue("id"), "seller_id", q.uid(), "buyer_id", a.getIntValue("user_id"),
                    "price", amount, "status", BG_WAIT, "created", s.now(), "expire", s.now() + 86400L));
            return Api.ok("还价成功", null);
        });
        r.user("/api2020/ask_buy/sellers_manage", q -> bargainPage(q, x -> x.getIntValue("seller_id") == q.uid()));
        r.user("/api2020/ask_buy/cancel_bargain", q -> {
            JSONObject b = s.byId("ask_bargains", q.s("bargain_id"));
            if (b == null || b.getIntValue("seller_id") != q.uid() || b.getIntValue("status") != BG_WAIT) return Api.fail("该还价不可撤销");
            close(b, BG_CANCELLED, RM_WITHDRAWN);
            return Api.ok("撤销成功", null);
        });
        // my wanted requests
        r.user("/api2020/ask_buy/getMyselfAskBuyInfo", q -> {
            int tab = q.i("ask_buy_type", 1);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : Api.newestFirst(s.where("ask_buys", x -> x.getIntValue("user_id") == q.uid() && x.getIntValue("deleted") == 0))) {
                expire(a);
                boolean open = a.getIntValue("status") == ASK_OPEN;
                if ((tab == 1 && open) || (tab == 2 && !open) || (tab == 3 && open && openBargain(a) != null)) rows.add(askListItem(a));
            }
            JSONObject page = pageOf(q, rows);
            page.put("vip_is_renew", 0);
            page.put("ask_buy_buyers_confirm_numbers", s.count("ask_bargains", x -> x.getIntValue("buyer_id") == q.uid() && x.getIntValue("status") == BG_WAIT));
            return Api.ok(page);
        });
        r.user("/api2020/ask_buy/editBuyersAskBuyCancel", q -> {
            JSONObject a = mine(q, q.s("ask_buy_id"));
            if (a == null || a.getIntValue("status") != ASK_OPEN) return Api.fail("该求购不可取消");
            a.put("status", ASK_OFF);
            for (JSONObject b : s.where("ask_bargains", x -> x.getIntValue("ask_buy_id") == a.getIntValue("id") && x.getIntValue("status") == BG_WAIT))
                close(b, BG_REFUSED, RM_CLOSED);
            return Api.ok("取消成功", null);
        });
        r.user("/api2020/ask_buy/recommend", q -> {
            JSONObject a = mine(q, q.s("id", "ask_buy_id"));
            if (a == null || a.getIntValue("status") != ASK_OPEN) return Api.fail("该求购不可置顶");
            if (s.now() - a.getLongValue("top") < 3600) return Api.fail("一小时内只能置顶一次");
            a.put("top", s.now());
            return Api.ok("置顶成功", null);
        });
        r.user("/api2020/ask_buy/editAskBuy", q -> {
            JSONObject a = mine(q, q.s("ask_buy_id"));
            if (a == null || a.getIntValue("status") != ASK_OPEN) return Api.fail("该求购不可改价");
            String bad = payCheck(q, "pay_password_key");
            if (bad != null) return Api.fail(bad);
            int price = q.i("ask_price", 0);
            if (price < 200) return fail("求购价格不能低于¥200", "error_type", 1, "error_info", "求购价格不能低于¥200");
            if (price <= a.getIntValue("ask_price")) return fail("新价格须高于原价", "error_type", 1, "error_info", "新的求购价格须高于原价¥" + a.getIntValue("ask_price"));
            if (quotaLeft(q.uid(), a.getIntValue("id")) < price) return fail("竞买额度不足", "check_type", "bidding_amount");
            a.put("ask_price", price);
            JSONObject open = openBargain(a);
            if (open != null && open.getIntValue("price") <= price) close(open, BG_CANCELLED, RM_CLOSED);
            return Api.ok("改价成功", null);
        });
        r.user("/api2020/ask_buy/delete_ask_buy", q -> {
            JSONObject a = mine(q, q.s("ask_buy_id"));
            if (a == null || a.getIntValue("status") == ASK_OPEN) return Api.fail("进行中的求购不能删除");
            a.put("deleted", 1);
            return Api.ok("删除成功", null);
        });
        r.user("/api2020/ask_buy/buyers_manage", q -> bargainPage(q, x -> x.getIntValue("buyer_id") == q.uid()));
        r.user("/api2020/ask_buy/refuse_bargain", q -> {
            JSONObject b = s.byId("ask_bargains", q.s("bargain_id"));
            if (b == null || b.getIntValue("buyer_id") != q.uid() || b.getIntValue("status") != BG_WAIT) return Api.fail("该还价已处理");
            close(b, BG_REFUSED, RM_REFUSED);
            return Api.ok("已拒绝还价", null);
        });
        r.user("/api2020/ask_buy/agree_bargain", q -> {
            JSONObject b = s.byId("ask_bargains", q.s("bargain_id"));
            if (b == null || b.getIntValue("buyer_id") != q.uid() || b.getIntValue("status") != BG_WAIT) return Api.fail("该还价已处理");
            String bad = payCheck(q, "pay_password_key");
            if (bad != null) return Api.fail(bad);
            JSONObject a = s.byId("ask_buys", b.get("ask_buy_id"));
            if (a == null || a.getIntValue("status") != ASK_OPEN) return Api.fail("该求购已结束");
            b.put("status", BG_AGREED);
            JSONObject deal = askDeal(a, b.getIntValue("seller_id"), b.getIntValue("price"));
            b.put("trade_record_id", deal.getString("id"));
            return Api.ok("已同意还价", null);
        });
    }

    JSONObject timeLimit(String id) {
        JSONArray all = s.config.getJSONArray("ask_buy_time_delay");
        if (all != null) for (Object o : all) if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        return o("id", id, "title", id + "天", "days", Math.max(1, Api.toInt(id, 7)));
    }

    int askFee(int price) {
        double rate = Double.parseDouble(s.config.getString("ask_fee_rate"));
        return Math.max(s.config.getIntValue("ask_min_fee"), (int) Math.round(price * rate));
    }

    /** The highest offer the request takes: the ask price plus config ask_upper_rate (50%). */
    int upperLimit(JSONObject a) {
        return (int) (a.getIntValue("ask_price") * (1 + s.config.getDoubleValue("ask_upper_rate")));
    }

    JSONObject openBargain(JSONObject a) {
        JSONObject last = null;
        for (JSONObject b : s.where("ask_bargains", x -> x.getIntValue("ask_buy_id") == a.getIntValue("id") && x.getIntValue("status") == BG_WAIT))
            if (b.getLongValue("expire") > s.now()) last = b;
        return last;
    }

    void expire(JSONObject a) {
        if (a.getIntValue("status") == ASK_OPEN && a.getLongValue("expire") <= s.now()) a.put("status", ASK_OFF);
    }

    JSONObject mine(Req q, String id) {
        JSONObject a = s.byId("ask_buys", id);
        return a == null || a.getIntValue("user_id") != q.uid() || a.getIntValue("deleted") == 1 ? null : a;
    }

    /** A sale into a wanted request: the request is done and the seller owes the platform the goods. */
    JSONObject askDeal(JSONObject a, int seller, int price) {
        a.put("status", ASK_DONE);
        a.put("deal_price", price);
        a.put("done_time", s.now());
        for (JSONObject b : s.where("ask_bargains", x -> x.getIntValue("ask_buy_id") == a.getIntValue("id") && x.getIntValue("status") == BG_WAIT))
            close(b, BG_REFUSED, RM_CLOSED);
        int fee = Mall.fee(price, Double.parseDouble(s.config.getString("ask_fee_rate")), 0);
        JSONObject deal = s.insert("ask_deals", o("ask_buy_id", a.getIntValue("id"), "seller_id", seller, "buyer_id", a.getIntValue("user_id"),
                "price", price, "fee", fee, "ship_status", 0, "created", s.now()));
        deal.put("order_number", "QG" + (1000000 + deal.getIntValue("id")));
        a.put("trade_record_id", deal.getString("id"));
        return deal;
    }

    static void close(JSONObject b, int status, int why) {
        b.put("status", status);
        b.put("remove_status", why);
    }

    /** An offer's status as the counter-offer lists read it: 1 waiting, 3 agreed, 2 failed (its remove_status says why). */
    static int shownStatus(JSONObject b) {
        int st = b.getIntValue("status");
        return st == BG_WAIT ? 1 : st == BG_AGREED ? 3 : 2;
    }

    Object bargainPage(Req q, Predicate<JSONObject> who) {
        boolean pending = q.i("type", 0) == 1;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject b : Api.newestFirst(s.where("ask_bargains", who::test))) {
            if (b.getIntValue("status") == BG_WAIT && b.getLongValue("expire") <= s.now()) close(b, BG_CANCELLED, RM_TIMEOUT);
            if (pending && b.getIntValue("status") != BG_WAIT) continue;
            JSONObject a = s.byId("ask_buys", b.get("ask_buy_id"));
            if (a == null) continue;
            rows.add(o("id", b.getString("id"), "created_at", date(b.getLongValue("created")), "price", b.getString("price"),
                    "ask_price", a.getString("ask_price"), "trade_record_id", b.getString("trade_record_id"),
                    "count_down", Math.max(0, b.getLongValue("expire") - s.now()), "status", shownStatus(b), "remove_status", b.getIntValue("remove_status"),
                    "ask_to_buy", o("id", a.getString("id"), "ask_product_name", a.getString("ask_product_name"),
                            "user_id", a.getString("user_id"), "ask_price", a.getString("ask_price"), "is_del", a.getIntValue("deleted"))));
        }
        return Api.ok(pageOf(q, rows));
    }

    /** AskBuyMainBean (list rows, the home page and the post answer). */
    JSONObject askMain(JSONObject a, int uid) {
        JSONObject c = coin(a.get("coinbank_id"));
        int latest = latestDeal(a);
        return o("id", a.getString("id"), "ask_product_name", a.getString("ask_product_name"), "ask_price", a.getString("ask_price"),
                "coinbank_id", a.getString("coinbank_id"), "rating_condition_description", grade(a.getIntValue("ask_grade_type"), a.getIntValue("ask_grade_rank")),
                "rating_description", a.getString("rating_description"), "ask_grade_type", a.getIntValue("ask_grade_type"),
                "ask_grade_rank", a.getIntValue("ask_grade_rank"), "ask_condition", a.getIntValue("ask_condition"),
                "ask_the_box_type", a.getIntValue("ask_the_box_type"), "ask_certificate_status", a.getIntValue("ask_the_box_type") == 1 ? 0 : 1,
                "ask_box_status", a.getIntValue("ask_the_box_type") == 2 ? 1 : 0, "latest_price", latest,
                "clac_coin_gains", latest == 0 ? 0 : Math.round((a.getIntValue("ask_price") - latest) * 10000.0 / latest) / 10000.0, // a fraction to 4 places: +9.09%
                "max_ask_price", a.getIntValue("ask_price"), "is_me", a.getIntValue("user_id") == uid ? 1 : 0,
                "ask_metal", c.getString("metal"), "ask_create_year", c.getString("createyear"), "back_pattern", pic(c),
                "ask_product_version", a.getString("ask_product_version"), "ask_product_characteristic", a.getString("ask_product_characteristic"),
                "created_at", date(a.getLongValue("created")), "created_at_str", date(a.getLongValue("created")),
                "updated_at", date(Math.max(a.getLongValue("created"), a.getLongValue("top"))), "status", a.getIntValue("status"));
    }

    int latestDeal(JSONObject a) {
        int latest = 0;
        long at = 0;
        for (JSONObject x : s.where("ask_buys", y -> y.getIntValue("status") == ASK_DONE && y.getString("coinbank_id").equals(a.getString("coinbank_id"))
                && y.getIntValue("ask_grade_type") == a.getIntValue("ask_grade_type") && y.getIntValue("ask_grade_rank") == a.getIntValue("ask_grade_rank")))
            if (x.getLongValue("done_time") >= at) {
                at = x.getLongValue("done_time");
                latest = x.getIntValue("deal_price");
            }
        return latest;
    }

    /** AskBuyInfoBean. */
    JSONObject askInfo(JSONObject a, int uid) {
        expire(a);
        JSONObject c = coin(a.get("coinbank_id"));
        JSONObject open = openBargain(a);
        JSONObject info = askMain(a, uid);
        info.putAll(o("ask_product_source_name", a.getString("ask_product_source_name"), "ask_type", a.getIntValue("status"),
                "is_attention", s.count("follows", f -> f.getIntValue("uid") == uid && "ask_buy".equals(f.getString("type"))
                        && a.getString("id").equals(f.getString("target_id"))) > 0 ? 1 : 0,
                "ask_price", a.getIntValue("ask_price"), "is_bargain", a.getIntValue("is_bargain"),
                "new_ask_buy_price", open == null ? 0 : open.getIntValue("price"), "upper_limit_price", upperLimit(a),
                "box_type", a.getString("box_type"), "subjoin_description", a.getString("subjoin_description"),
                "list_images", pic(c), "is_reference", 1, "coinbank", o("id", c.getString("id"), "back_pattern", pic(c), "product_name", c.getString("product_name")),
                "coinbank_info", o("id", c.getString("id"), "product_name", c.getString("product_name"),
                        "coinbank_level_group", o("version", versions(c), "characteristic", new JSONArray()))));
        return info;
    }

    static JSONArray versions(JSONObject coin) {
        JSONArray v = coin.getJSONArray("versions");
        return v == null ? new JSONArray() : v;
    }

    /** Seconds left as the request screens show them, e.g. "06天23时59分27秒". */
    static String timeLeft(long sec) {
        return String.format(java.util.Locale.ROOT, "%02d天%02d时%02d分%02d秒", sec / 86400, sec % 86400 / 3600, sec % 3600 / 60, sec % 60);
    }

    /** AskBuyListBean (my wanted requests). */
    JSONObject askListItem(JSONObject a) {
        JSONObject open = openBargain(a);
        return o("id", a.getString("id"), "coinbank_id", a.getString("coinbank_id"), "ask_product_name", a.getString("ask_product_name"),
                "box_type", a.getString("box_type"), "ask_price", a.getString("ask_price"),
                "rating_condition_description", grade(a.getIntValue("ask_grade_type"), a.getIntValue("ask_grade_rank")),
                "rating_description", a.getString("rating_description"), "count_down", timeLeft(Math.max(0, a.getLongValue("expire") - s.now())),
                "ask_time_limit", Math.max(0, a.getLongValue("expire") - s.now()), "poundage", String.valueOf(a.getIntValue("service_fee")),
                "back_pattern", pic(coin(a.get("coinbank_id"))), "trade_record_id", a.getString("trade_record_id"),
                "new_ask_buy_price", open == null ? 0 : open.getIntValue("price"), "new_ask_buy_price_bargain_id", open == null ? "" : open.getString("id"),
                "is_bargain", a.getIntValue("is_bargain"), "ask_type", a.getIntValue("status"), "ask_grade_type", a.getIntValue("ask_grade_type"),
                "ask_grade_rank", a.getIntValue("ask_grade_rank"), "ask_condition", a.getIntValue("ask_condition"),
                "ask_the_box_type", a.getIntValue("ask_the_box_type"), "ask_number", "QG" + a.getString("id"),
                "created_at", date(a.getLongValue("created")), "ask_product_remark", a.getString("rating_description"));
    }

    // ================================================================ (sections below)

    // ================================================================ shipping sold goods to the platform

    private void askBuyShipping(Router r) {
        r.user("/api2020/mall/manage/notsend", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject d : Api.newestFirst(s.where("ask_deals", x -> x.getIntValue("seller_id") == q.uid() && x.getIntValue("ship_status") == 0)))
                rows.add(entrustRow(d));
            return Api.ok(pageOf(q, rows));
        });
        r.user("/api2020/mall/manage/wait_send", q -> Api.ok(pageOf(q, parcels(q.uid(), 1))));
        r.user("/api2020/mall/manage/send_list/v2", q -> Api.ok(pageOf(q, parcels(q.uid(), 2))));
        r.user("/api2020/sell/manage/shipments/address", q -> Api.ok(platformAddress()));
        // the shipping calls are shared with the mall's selling: a request naming none of these sales goes to the route
        // registered before this one, if any
        Router.Handler shipOther = r.handler("/api2020/sell/manage/shipments");
        r.user("/api2020/sell/manage/shipments", q -> {
            List<JSONObject> deals = myDeals(q, q.s("ids", "entrust_ids"), 0);
            if (deals.isEmpty() && shipOther != null) return shipOther.handle(q);
            if (deals.isEmpty()) return Api.fail("请选择商品发货");
            if (q.s("express_number").isEmpty()) return Api.fail("请填写快递单号");
            for (JSONObject d : deals) {
                d.put("ship_status", 2);
                d.put("express_number", q.s("express_number"));
                d.put("remark", q.s("remark"));
                d.put("ship_time", s.now());
            }
            return Api.ok("发货成功", null);
        });
        r.user("/api2020/express/delivery/check_pickup", q -> {
            JSONArray slots = s.config.getJSONArray("pickup_slots");
            if (slots == null) slots = JSONArray.parseArray("[\"09:00-11:00\",\"13:00-15:00\",\"15:00-17:00\"]");
            JSONObject d = new JSONObject(true);
            String[] days = {"today", "tomorrow", "day_after_tomorrow"};
            for (int i = 0; i < 3; i++) {
                JSONArray a = new JSONArray();
                String day = date(s.now() + 86400L * i).substring(0, 10);
                for (Object slot : slots) a.add(o("key", day + " " + String.valueOf(slot).substring(0, 5) + ":00", "value", String.valueOf(slot)));
                d.put(days[i], a);
            }
            return Api.ok(d);
        });
        Router.Handler pickupOther = r.handler("/api2020/express/delivery/create_order");
        r.user("/api2020/express/delivery/create_order", q -> {
            List<JSONObject> deals = myDeals(q, q.s("ids"), 0);
            if (deals.isEmpty() && pickupOther != null) return pickupOther.handle(q);
            if (deals.isEmpty()) return Api.fail("请选择商品发货");
            JSONObject from = s.byId("addresses", q.s("courier_address_id"));
            if (from == null || from.getIntValue("uid") != q.uid()) return Api.fail("请先选择寄件地址");
            if (q.s("send_start_time").isEmpty()) return Api.fail("请选择取件时间");
            JSONObject p = s.insert("ask_pickups", o("uid", q.uid(), "address_id", from.getString("id"), "time", q.s("send_start_time"), "created", s.now()));
            p.put("express_number", "SF" + (s.now() * 10 + p.getIntValue("id")));
            for (JSONObject d : deals) {
                d.put("ship_status", 1);
                d.put("pickup_id", p.getIntValue("id"));
                d.put("express_number", p.getString("express_number"));
            }
            return Api.ok("预约成功", o("express_order_id", p.getString("id")));
        });
        Router.Handler cancelOther = r.handler("/api2020/express/delivery/cancel_order");
        r.user("/api2020/express/delivery/cancel_order", q -> {
            List<JSONObject> deals = s.where("ask_deals", x -> x.getIntValue("seller_id") == q.uid() && x.getIntValue("ship_status") == 1
                    && q.s("express_number").equals(x.getString("express_number")));
            if (deals.isEmpty() && cancelOther != null) return cancelOther.handle(q);
            if (deals.isEmpty()) return Api.fail("该预约不可取消");
            for (JSONObject d : deals) {
                d.put("ship_status", 0);
                d.remove("pickup_id");
                d.remove("express_number");
            }
            return Api.ok("取消成功", null);
        });
    }

    List<JSONObject> myDeals(Req q, String csv, int shipStatus) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : ids(csv, "ask_deals"))
            if (d.getIntValue("seller_id") == q.uid() && d.getIntValue("ship_status") == shipStatus) out.add(d);
        return out;
    }

    /** BigSellUpIngBean of a wanted request's goods. */
    JSONObject askGoods(JSONObject a, JSONObject d) {
        return o("product_goods_id", a.getString("id"), "product_goods_name", a.getString("ask_product_name"), "title", a.getString("ask_product_name"),
                "product_goods_number", "QG" + a.getString("id"), "product_goods_description", grade(a.getIntValue("ask_grade_type"), a.getIntValue("ask_grade_rank")),
                "product_goods_box_description", a.getString("box_type"), "product_goods_current_price", d.getIntValue("price"),
                "product_goods_picture_middle", pic(coin(a.get("coinbank_id"))), "product_goods_special_id", ASK_SPECIAL, "ask_product_remark", a.getString("rating_description"));
    }

    /** AccountEntrustInfoBean of a sale into a wanted request. */
    JSONObject entrustRow(JSONObject d) {
        JSONObject a = s.byId("ask_buys", d.get("ask_buy_id"));
        return o("id", d.getString("id"), "entrust_record_id", d.getString("id"), "entrust_record_order_number", d.getString("order_number"),
                "entrust_record_product_id", a.getString("id"), "entrust_record_product_name", a.getString("ask_product_name"),
                "entrust_record_product_number", "QG" + a.getString("id"), "entrust_record_deal_amount", d.getIntValue("price"),
                "entrust_record_service_amount", d.getIntValue("fee"), "entrust_record_real_amount", d.getIntValue("price") - d.getIntValue("fee"),
                "entrust_record_special_id", ASK_SPECIAL, "entrust_record_addtime_str", date(d.getLongValue("created")), "add_time_str", date(d.getLongValue("created")),
                "express_number", d.getString("express_number"), "status", d.getIntValue("ship_status"), "total_amount", d.getIntValue("price"),
                "product_goods", askGoods(a, d),
                "trade_record", o("trade_record_id", d.getString("id"), "trade_record_product_id", a.getString("id"),
                        "other_data", o("ask_to_buy", o("box_type", a.getIntValue("ask_the_box_type"),
                                "grade", a.getIntValue("ask_grade_type") > 0 ? COMPANIES[a.getIntValue("ask_grade_type") - 1] : "",
                                "grade_rank", a.getIntValue("ask_grade_rank"), "remark", a.getString("rating_description")))));
    }

    /** AskBuyWaitPickBean rows: the parcels (one per express number) in a shipping state. */
    List<JSONObject> parcels(int uid, int shipStatus) {
        List<JSONObject> rows = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JSONObject d : Api.newestFirst(s.where("ask_deals", x -> x.getIntValue("seller_id") == uid && x.getIntValue("ship_status") == shipStatus))) {
            String no = d.getString("express_number");
            if (seen.contains(no)) continue;
            seen.add(no);
            JSONArray goods = new JSONArray();
            for (JSONObject x : s.where("ask_deals", y -> no.equals(y.getString("express_number"))))
                goods.add(askGoods(s.byId("ask_buys", x.get("ask_buy_id")), x));
            JSONObject w = platformAddress();
            JSONObject to = o("contact", w.getString("name"), "mobile", w.getString("phone"), "province", "", "city", "", "county", "", "address", w.getString("address"));
            JSONObject from = to;
            JSONObject pk = s.byId("ask_pickups", d.get("pickup_id"));
            JSONObject addr = pk == null ? null : s.byId("addresses", pk.get("address_id"));
            if (addr != null) from = o("contact", addr.getString("consignee"), "mobile", addr.getString("mobile"), "province", "", "city", "", "county", "", "address", addr.getString("street"));
            rows.add(o("express_number", no, "entrust_unique", d.getString("order_number"), "remark", d.getString("remark"),
                    "express_status", shipStatus, "express_last_status_name", shipStatus == 1 ? "待取件" : "已发货",
                    "express_delivery_method", pk == null ? 1 : 2, "express_appointment_time", pk == null ? "" : pk.getString("time"),
                    "express_add_time", date(d.getLongValue(pk == null ? "ship_time" : "created")), "express_total", String.valueOf(goods.size()),
                    "express_send_address", from, "express_delivery_address", to, "product_goods", goods, "logistics_info", new JSONArray()));
        }
        return rows;
    }

    // ================================================================ bulk trade

    private void bulk(Router r) {
        r.user("/api2020/transaction/check_bail", q -> bail(q.user) > 0 ? Api.ok(null)
                : fail("保证金不足，请先充值保证金", "check_type", "check_bail"));
        r.open("/api2020/transaction/get_fee_config", q -> Api.ok(o("bulk_mall_fee_config",
                o("buy_service_fee_rate", s.config.getDoubleValue("bulk_buy_fee_rate"), "sell_service_fee_rate", s.config.getString("bulk_sell_fee_rate")),
                "take_up_bail", s.config.getString("bulk_take_up_bail"))));
        Router.Handler pre = q -> {
            boolean edit = q.has("bulk_trading_id");
            JSONObject b = edit ? s.byId("bulks", q.s("bulk_trading_id")) : null;
            if (edit && (b == null || b.getIntValue("user_id") != q.uid())) return Api.fail("该商品不存在");
            if (!edit && s.byId("coinbank", q.s("coinbank_id")) == null) return Api.fail("请点击选择想要出售的商品");
            int n = q.i("goods_numbers", 0);
            if (n < 1) return Api.fail("请输入数量");
            JSONObject draft = o("uid", q.uid(), "bulk_id", edit ? b.getIntValue("id") : 0, "goods_numbers", n, "is_overall", q.i("is_overall", 0),
                    "coinbank_id", edit ? b.getString("coinbank_id") : q.s("coinbank_id"), "trading_type", edit ? b.getIntValue("trading_type") : q.i("trading_type", BULK_SELL),
                    "rating_company", edit ? b.getIntValue("rating_company") : q.i("rating_company", 0),
                    "rating_score", edit ? b.getString("rating_score") : q.s("rating_score"), "version_id", edit ? b.getString("version_id") : q.s("version_id"),
                    "characteristic_id", edit ? b.getString("characteristic_id") : q.s("characteristic_id"));
            draft.put("unique", "BK" + s.now() + s.randomDigits(6));
            s.insert("bulk_drafts", draft);
            JSONArray config = new JSONArray();
            for (int k : tiers(n, q.i("is_overall", 0))) {
                JSONObject old = null;
                if (b != null) for (Object c : b.getJSONArray("number_config")) if (((JSONObject) c).getIntValue("num") == k) old = (JSONObject) c;
                config.add(o("num", k, "price", old == null ? 0 : old.getIntValue("price") / k));
            }
            return Api.ok(o("unique", draft.getString("unique"), "latest_price", bulkLatest(draft), "config", config));
        };
        r.user("/api2020/transaction/create_sell_advance_first", pre);
        r.user("/api2020/transaction/edit_advance_first", pre);
        Router.Handler create = q -> {
            JSONObject d = s.find("bulk_drafts", "unique", q.s("create_key"));
            if (d == null || d.getIntValue("uid") != q.uid()) return fail("发布信息已失效，请重新填写", "check_type", "normal");
            String bad = payCheck(q, "pay_password_key");
            if (bad != null) return Api.fail(bad);
            if (bail(q.user) <= 0) return fail("保证金不足", "check_type", "bidding_amount");
            JSONArray cfg = JSON.parseArray(q.s("number_config").isEmpty() ? "[]" : q.s("number_config"));
            List<Integer> want = tiers(d.getIntValue("goods_numbers"), d.getIntValue("is_overall"));
            if (cfg.size() != want.size()) return fail("请填写每一档的价格", "check_type", "normal");
            for (Object c : cfg) {
                JSONObject x = (JSONObject) c;
                if (!want.contains(x.getIntValue("num")) || x.getIntValue("price") < 200) return fail("每档总价不得低于200元", "check_type", "normal");
            }
            JSONObject b = d.getIntValue("bulk_id") == 0 ? new JSONObject(true) : s.byId("bulks", d.get("bulk_id"));
            JSONObject c = coin(d.get("coinbank_id"));
            b.putAll(o("user_id", q.uid(), "coinbank_id", d.getString("coinbank_id"), "trading_type", d.getIntValue("trading_type"),
                    "rating_company", d.getIntValue("rating_company"), "rating_score", d.getString("rating_score"),
                    "version_id", d.getString("version_id"), "characteristic_id", d.getString("characteristic_id"),
                    "product_name", c.getString("product_name"), "goods_numbers", d.getIntValue("goods_numbers") + b.getIntValue("deals"),
                    "is_overall", d.getIntValue("is_overall"), "number_config", cfg, "status", ON, "shelves", s.now()));
            if (!b.containsKey("id")) {
                b.put("created", s.now());
                s.insert("bulks", b);
                b.put("serial", "DZ" + (100000 + b.getIntValue("id")));
            }
            s.table("bulk_drafts").remove(d);
            return Api.ok(d.getIntValue("bulk_id") == 0 ? "发布成功" : "修改成功", o("bulk_id", b.getString("id")));
        };
        r.user("/api2020/transaction/create_bulk_sell", create);
        r.user("/api2020/transaction/edit_bulk", create);
        r.open("/api2020/transaction/get_bulk_index", q -> {
            List<JSONObject> rows = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JSONObject b : Api.newestFirst(s.where("bulks", x -> x.getIntValue("status") == ON))) {
                String key = groupKey(b);
                if (seen.contains(key) || !Api.matches(b, q.keyword(), "product_name")) continue;
                seen.add(key);
                JSONObject sell = side(b, BULK_SELL), ask = side(b, BULK_BUY);
                JSONArray info = new JSONArray();
                for (JSONObject x : new JSONObject[]{sell, ask})
                    if (x != null) info.add(o("id", x.getString("id"), "bulk_trading_type", x.getIntValue("trading_type"), "bulk_goods_numbers", x.getIntValue("goods_numbers"),
                            "bulk_goods_residue_numbers", residue(x), "bulk_serial_number", x.getString("serial")));
                JSONObject c = coin(b.get("coinbank_id"));
                rows.add(o("id", (sell != null ? sell : ask).getString("id"), "bulk_product_name", bulkName(b), "back_pattern", pic(c),
                        "bulk_condition", grade(b.getIntValue("rating_company"), Api.toInt(b.getString("rating_score"), 0)),
                        "trading_info", info, "created_at", date(b.getLongValue("created")), "bulk_coinbank_id", b.getString("coinbank_id"),
                        "latest_price", bulkLatest(b), "sell_price", sell == null ? 0 : minUnit(sell), "ask_price", ask == null ? 0 : maxUnit(ask),
                        "bulk_user_id", b.getString("user_id")));
            }
            return Api.ok(pageOf(q, rows));
        });
        r.open("/api2020/transaction/get_bulk_info", q -> {
            JSONObject b = s.byId("bulks", q.s("bulk_id"));
            if (b == null || b.getIntValue("status") == DELETED) return Api.fail("该商品不存在");
            return Api.ok(o("info", bulkInfo(b, q.uid())));
        });
        r.open("/api2020/transaction/get_real_time", q -> {
            JSONObject b = s.byId("bulks", q.s("bulk_id"));
            if (b == null || b.getIntValue("status") != ON) return Api.fail("该商品已下架");
            JSONArray list = new JSONArray();
            for (Object c : b.getJSONArray("number_config")) {
                JSONObject x = (JSONObject) c;
                if (x.getIntValue("num") <= residue(b)) list.add(o("num", x.getIntValue("num"), "price", x.getIntValue("price")));
            }
            return Api.ok(o("list", list));
        });
        r.user("/api2020/transaction/submit_trading_order", q -> {
            JSONObject b = s.byId("bulks", q.s("pay_id"));
            if (b == null || b.getIntValue("status") != ON || b.getIntValue("trading_type") != BULK_SELL) return Api.fail("该商品已下架");
            if (b.getIntValue("user_id") == q.uid()) return Api.fail("自己的商品不能买入");
            int[] deal = dealTerms(q, b);
            if (deal == null) return Api.fail("可售数量不足");
            JSONObject c = coin(b.get("coinbank_id"));
            int fee = (int) (s.config.getDoubleValue("bulk_buy_fee_rate") * deal[1]);
            JSONObject order = orders.create(q.uid(), b.getIntValue("user_id"), TYPE_BULK, bulkName(b) + " ×" + deal[0], bulkCondition(b),
                    b.getString("serial"), pic(c), deal[1], fee, o("bulk_trading_id", b.getIntValue("id"), "trading_numbers", deal[0], "custom_id", q.s("custom_id")));
            b.put("reserved", b.getIntValue("reserved") + deal[0]);
            JSONObject pay = orders.payment(q.uid(), Collections.singletonList(order), TYPE_BULK);
            return Api.ok("下单成功", o("order_number", pay.getString("out_trade_no"), "order_id", order.getString("id")));
        });
        r.user("/api2020/transaction/submit_trading_order_ask", q -> {
            JSONObject b = s.byId("bulks", q.s("pay_id"));
            if (b == null || b.getIntValue("status") != ON || b.getIntValue("trading_type") != BULK_BUY) return Api.fail("该求购已下架");
            if (b.getIntValue("user_id") == q.uid()) return Api.fail("自己的商品不能卖出");
            String bad = payCheck(q, "pay_password_key");
            if (bad != null) return Api.fail(bad);
            if (bail(q.user) <= 0) return fail("保证金不足", "check_type", "bidding_amount");
            int[] deal = dealTerms(q, b);
            if (deal == null) return Api.fail("可出售数量不足");
            JSONObject d = bulkDeal(b, q.uid(), b.getIntValue("user_id"), deal[0], deal[1]);
            return Api.ok("出售成功", o("entrust_id", d.getString("id")));
        });
        // my bulk listings
        r.user("/api2020/transaction/get_manage_index", q -> {
            int t = q.i("bulk_type", 2);
            List<JSONObject> rows = new ArrayList<>();
            if (t == 3 || t == 4) {
                for (JSONObject d : Api.newestFirst(s.where("bulk_deals", x -> x.getIntValue("seller_id") == q.uid() && (x.getIntValue("ship_status") == 0) == (t == 3))))
                    rows.add(sendBean(d));
            } else {
                for (JSONObject b : Api.newestFirst(s.where("bulks", x -> x.getIntValue("user_id") == q.uid())))
                    if ((t == 1 && b.getIntValue("status") == ON && b.getIntValue("trading_type") == BULK_BUY)
                            || (t == 2 && b.getIntValue("status") == ON && b.getIntValue("trading_type") == BULK_SELL)
                            || (t == 5 && b.getIntValue("status") == DOWN)) rows.add(sellBean(b));
            }
            return Api.ok(pageOf(q, rows));
        });
        r.user("/api2020/transaction/change_bulk_status", q -> {
            JSONObject b = myBulk(q);
            if (b == null || b.getIntValue("status") != ON) return Api.fail("该商品不可下架");
            b.put("status", DOWN);
            return Api.ok("下架成功", null);
        });
        r.user("/api2020/transaction/bulk_trading_up", q -> {
            JSONObject b = myBulk(q);
            if (b == null || b.getIntValue("status") != DOWN) return Api.fail("该商品不可上架");
            if (residue(b) <= 0) return Api.fail("可售数量为0，请先修改数量");
            b.put("status", ON);
            b.put("shelves", s.now());
            return Api.ok("上架成功", null);
        });
        r.user("/api2020/transaction/delete_bulk", q -> {
            JSONObject b = myBulk(q);
            if (b == null || b.getIntValue("status") != DOWN) return Api.fail("请先下架再删除");
            b.put("status", DELETED);
            return Api.ok("删除成功", null);
        });
        r.user("/api2020/transaction/check_bulk_ask", q -> {
            JSONObject b = myBulk(q);
            if (b == null) return Api.fail("该商品不存在");
            return Api.ok(o("is_have_ask", side(b, BULK_BUY) == null ? 0 : 1));
        });
        r.user("/api2020/transaction/submit_ship", q -> {
            List<JSONObject> deals = new ArrayList<>();
            for (JSONObject d : ids(q.s("entrust_ids"), "bulk_deals"))
                if (d.getIntValue("seller_id") == q.uid() && d.getIntValue("ship_status") == 0) deals.add(d);
            if (deals.isEmpty()) return Api.fail("请选择商品发货");
            if (q.s("express_number").isEmpty()) return Api.fail("请填写快递单号");
            for (JSONObject d : deals) {
                d.put("ship_status", 1);
                d.put("express_number", q.s("express_number"));
                d.put("remark", q.s("remark"));
                d.put("ship_time", s.now());
            }
            return Api.ok("发货成功", null);
        });
        r.user("/api2020/transaction/get_ship_info", q -> {
            JSONArray list = new JSONArray();
            for (JSONObject d : ids(q.s("entrust_ids"), "bulk_deals")) if (d.getIntValue("seller_id") == q.uid()) list.add(sendBean(d));
            if (list.isEmpty()) return Api.fail("发货信息不存在");
            return Api.ok(o("list", o("ship_address", platformAddress(), "entrust_record_list", list)));
        });
    }

    static List<Integer> tiers(int n, int overall) {
        List<Integer> out = new ArrayList<>();
        if (overall == 1) {
            out.add(n);
            return out;
        }
        for (int k : new int[]{1, 10, 50, 100}) if (k < n) out.add(k);
        out.add(n);
        return out;
    }

    String groupKey(JSONObject b) {
        return b.getString("user_id") + "|" + b.getString("coinbank_id") + "|" + b.getString("rating_company") + "|" + b.getString("rating_score")
                + "|" + b.getString("version_id") + "|" + b.getString("characteristic_id");
    }

    /** The owner's listing on the given side for the same goods (on sale), or null. */
    JSONObject side(JSONObject b, int type) {
        if (b.getIntValue("trading_type") == type && b.getIntValue("status") == ON) return b;
        for (JSONObject x : Api.newestFirst(s.where("bulks", y -> y.getIntValue("status") == ON && y.getIntValue("trading_type") == type)))
            if (groupKey(x).equals(groupKey(b))) return x;
        return null;
    }

    static int residue(JSONObject b) {
        return b.getIntValue("goods_numbers") - b.getIntValue("deals") - b.getIntValue("reserved");
    }

    static int minUnit(JSONObject b) {
        int m = Integer.MAX_VALUE;
        for (Object c : b.getJSONArray("number_config")) m = Math.min(m, ((JSONObject) c).getIntValue("price") / Math.max(1, ((JSONObject) c).getIntValue("num")));
        return m == Integer.MAX_VALUE ? 0 : m;
    }

    static int maxUnit(JSONObject b) {
        int m = 0;
        for (Object c : b.getJSONArray("number_config")) m = Math.max(m, ((JSONObject) c).getIntValue("price") / Math.max(1, ((JSONObject) c).getIntValue("num")));
        return m;
    }

    String bulkName(JSONObject b) {
        return b.getString("product_name") + " " + grade(b.getIntValue("rating_company"), Api.toInt(b.getString("rating_score"), 0));
    }

    String bulkCondition(JSONObject b) {
        return grade(b.getIntValue("rating_company"), Api.toInt(b.getString("rating_score"), 0));
    }

    int bulkLatest(JSONObject b) {
        JSONObject last = null;
        for (JSONObject d : s.table("bulk_deals"))
            if (d.getString("coinbank_id").equals(b.getString("coinbank_id")) && d.getIntValue("rating_company") == b.getIntValue("rating_company")) last = d;
        return last == null ? 0 : last.getIntValue("price") / Math.max(1, last.getIntValue("numbers"));
    }

    /** Quantity and total of a deal: a custom (bargained) order if custom_id names one, else the tier for trading_numbers. */
    int[] dealTerms(Req q, JSONObject b) {
        if (q.has("custom_id")) {
            JSONObject c = s.byId("bulk_customs", q.s("custom_id"));
            if (c == null || c.getIntValue("bulk_id") != b.getIntValue("id") || c.getIntValue("status") != 0 || c.getLongValue("expire") < s.now()
                    || c.getIntValue("customer_id") != q.uid() || c.getIntValue("numbers") > residue(b)) return null;
            c.put("status", 1);
            return new int[]{c.getIntValue("numbers"), c.getIntValue("price")};
        }
        int n = q.i("trading_numbers", 0);
        for (Object o : b.getJSONArray("number_config")) {
            JSONObject x = (JSONObject) o;
            if (x.getIntValue("num") == n && n <= residue(b)) return new int[]{n, x.getIntValue("price")};
        }
        return null;
    }

    /** A bulk deal: the seller ships the goods to the platform. */
    JSONObject bulkDeal(JSONObject b, int seller, int buyer, int numbers, int total) {
        b.put("deals", b.getIntValue("deals") + numbers);
        if (residue(b) <= 0 && b.getIntValue("reserved") <= 0) b.put("status", DOWN);
        int fee = (int) (total * sellRate(total / Math.max(1, numbers)));
        JSONObject d = s.insert("bulk_deals", o("bulk_id", b.getIntValue("id"), "seller_id", seller, "buyer_id", buyer, "numbers", numbers,
                "price", total, "fee", fee, "coinbank_id", b.getString("coinbank_id"), "rating_company", b.getIntValue("rating_company"),
                "trading_type", b.getIntValue("trading_type"), "ship_status", 0, "created", s.now()));
        return d;
    }

    /** The tiered sell fee rate from config bulk_sell_fee_rate, e.g. {"0":"0.05","2000":"0.038"}. */
    double sellRate(int unit) {
        JSONObject tiers = JSON.parseObject(s.config.getString("bulk_sell_fee_rate"));
        double rate = 0;
        int best = -1;
        for (String k : tiers.keySet()) {
            int from = Api.toInt(k, 0);
            if ((from == 0 || unit > from) && from > best) {
                best = from;
                rate = tiers.getDoubleValue(k);
            }
        }
        return rate;
    }

    JSONObject myBulk(Req q) {
        JSONObject b = s.byId("bulks", q.s("bulk_id"));
        return b == null || b.getIntValue("user_id") != q.uid() || b.getIntValue("status") == DELETED ? null : b;
    }

    JSONArray priceRows(JSONObject b) {
        JSONArray a = new JSONArray();
        if (b == null) return a;
        boolean sell = b.getIntValue("trading_type") == BULK_SELL;
        for (Object c : b.getJSONArray("number_config")) {
            JSONObject x = (JSONObject) c;
            int n = x.getIntValue("num"), p = x.getIntValue("price");
            String unit = String.valueOf(p / Math.max(1, n));
            a.add(sell ? o("sell_numbers", n, "sell_price", p, "sell_unit_price", unit, "sell_valid_status", n <= residue(b) ? 1 : 0, "bulk_trading_id", b.getString("id"))
                    : o("ask_numbers", n, "ask_price", p, "ask_unit_price", unit, "bulk_trading_id", b.getString("id")));
        }
        return a;
    }

    JSONObject sideInfo(JSONObject b) {
        if (b == null) return o("number_config", new JSONArray());
        return o("id", b.getString("id"), "number_config", priceRows(b), "bulk_goods_numbers", b.getIntValue("goods_numbers"),
                "bulk_goods_residue_numbers", residue(b), "created_at", date(b.getLongValue("created")));
    }

    /** BigTradeInfoBean. */
    JSONObject bulkInfo(JSONObject b, int uid) {
        JSONObject c = coin(b.get("coinbank_id"));
        JSONObject coinbank = new JSONObject(true);
        coinbank.putAll(c);
        coinbank.put("back_pattern", pic(c));
        return o("bulk_product_name", bulkName(b), "bulk_product_source_name", b.getString("product_name"), "back_pattern", pic(c),
                "bulk_rating_company", b.getIntValue("rating_company"), "bulk_rating_score", b.getString("rating_score"),
                "bulk_version_id", b.getString("version_id"), "bulk_characteristic_id", b.getString("characteristic_id"),
                "bulk_is_overall", b.getIntValue("is_overall"), "bulk_condition", bulkCondition(b), "coinbank", coinbank,
                "sell_info", sideInfo(side(b, BULK_SELL)), "ask_info", sideInfo(side(b, BULK_BUY)), "bulk_user_id", b.getString("user_id"),
                "bulk_coinbank_id", b.getString("coinbank_id"), "latest_price", bulkLatest(b), "is_myself", b.getIntValue("user_id") == uid ? 1 : 0);
    }

    /** BigTradeSellBean (management lists). */
    JSONObject sellBean(JSONObject b) {
        JSONObject c = coin(b.get("coinbank_id"));
        return o("bulk_trading_id", b.getString("id"), "bulk_product_name", bulkName(b), "bulk_product_source_name", b.getString("product_name"),
                "back_pattern", pic(c), "bulk_rating_company", b.getIntValue("rating_company"), "bulk_rating_score", b.getString("rating_score"),
                "bulk_version_id", b.getString("version_id"), "bulk_characteristic_id", b.getString("characteristic_id"),
                "bulk_is_overall", b.getIntValue("is_overall"), "bulk_condition", bulkCondition(b), "bulk_goods_numbers", b.getIntValue("goods_numbers"),
                "bulk_numbers_deals", b.getIntValue("deals"), "number_config", priceRows(b), "is_have_ask", side(b, BULK_BUY) == null ? 0 : 1,
                "bulk_user_id", b.getString("user_id"), "bulk_coinbank_id", b.getString("coinbank_id"), "latest_price", bulkLatest(b),
                "bulk_serial_number", b.getString("serial"), "bulk_trading_type", b.getIntValue("trading_type"),
                "shelves_time", date(b.getLongValue("shelves")), "expired_time", b.getLongValue("shelves") + 30L * 86400 - s.now());
    }

    /** BigTradeSendBean (goods to ship). */
    JSONObject sendBean(JSONObject d) {
        JSONObject b = s.byId("bulks", d.get("bulk_id"));
        return o("entrust_id", d.getString("id"), "bulk_sale_id", d.getString("id"), "bulk_trading_id", b.getString("id"),
                "bulk_product_name", bulkName(b), "bulk_condition", bulkCondition(b), "back_pattern", pic(coin(b.get("coinbank_id"))),
                "trading_price", d.getString("price"), "trading_service_charge", d.getString("fee"), "bulk_product_number", b.getString("serial"),
                "trading_numbers", d.getString("numbers"), "pay_time", date(d.getLongValue("created")), "ship_time", date(d.getLongValue("ship_time")),
                "express_number", d.getString("express_number"), "description", d.getString("remark"), "ship_status", d.getIntValue("ship_status"),
                "bulk_trading_type", d.getIntValue("trading_type"), "entrust_user_id", d.getString("seller_id"));
    }

    private void paidOrder(JSONObject order) {
        if (order != null && (order.getIntValue("type") == TYPE_BATCH || order.getIntValue("type") == TYPE_WINE)) paidLot(order);
        if (order == null || order.getIntValue("type") != TYPE_BULK) return;
        JSONObject b = s.byId("bulks", order.get("bulk_trading_id"));
        if (b == null) return;
        b.put("reserved", Math.max(0, b.getIntValue("reserved") - order.getIntValue("trading_numbers")));
        bulkDeal(b, b.getIntValue("user_id"), order.getIntValue("buyer_id"), order.getIntValue("trading_numbers"), order.getIntValue("total_amount"));
    }

    // ================================================================ bargaining chat on bulk listings

    /** Message templates (theme ids): 1 text, 2 offer quantity and total price, 3/5 owner accepts (custom order link at that total), 4 counter unit price. */
    static final JSONArray THEMES = JSON.parseArray("["
            + "{\"id\":\"1\",\"type\":1,\"who\":0,\"content\":\"您好，价格还能优惠吗？\",\"form\":{\"content\":\"您好，价格还能优惠吗？\",\"field\":[]}},"
            + "{\"id\":\"2\",\"type\":2,\"who\":1,\"content\":\"我出价：数量{num}件，总价{price}元\",\"form\":{\"content\":\"我出价：数量{num}件，总价{price}元\",\"field\":[\"num\",\"price\"]}},"
            + "{\"id\":\"3\",\"type\":3,\"who\":2,\"b\":1,\"content\":\"同意您的出价，已为您生成专属订单：{num}件，总价{price}元\",\"form\":{\"content\":\"同意您的出价，已为您生成专属订单：{num}件，总价{price}元\",\"field\":[\"num\",\"price\"]}},"
            + "{\"id\":\"4\",\"type\":4,\"who\":0,\"content\":\"我的报价：单价{price}元\",\"form\":{\"content\":\"我的报价：单价{price}元\",\"field\":[\"price\"]}},"
            + "{\"id\":\"5\",\"type\":5,\"who\":2,\"b\":2,\"content\":\"同意您的报价，已生成专属收购单：{num}件，总价{price}元\",\"form\":{\"content\":\"同意您的报价，已生成专属收购单：{num}件，总价{price}元\",\"field\":[\"num\",\"price\"]}}]");

    static String chatId(int a, int b, int bulk, int bargainType) {
        Integer[] v = {a, b, bulk, bargainType};
        Arrays.sort(v);
        return v[0] + "@" + v[1] + "@" + v[2] + "@" + v[3];
    }

    private void bulkChat(Router r) {
        r.user("/api2020/chat/session", q -> {
            boolean owner = q.i("user_type", 1) == 2;
            int bt = q.i("bargain_type", 1);
            JSONArray out = new JSONArray();
            for (JSONObject c : s.table("bulk_chats")) {
                if (c.getIntValue("bargain_type") != bt || c.getIntValue(owner ? "owner_id" : "customer_id") != q.uid()) continue;
                List<JSONObject> msgs = s.where("bulk_messages", m -> c.getString("chat_id").equals(m.getString("chat_id")));
                if (msgs.isEmpty()) continue;
                JSONObject last = msgs.get(msgs.size() - 1);
                JSONObject b = s.byId("bulks", c.get("bulk_id"));
                int other = c.getIntValue(owner ? "customer_id" : "owner_id");
                JSONObject u = s.byId("users", other);
                long read = c.getLongValue(owner ? "owner_read" : "customer_read");
                JSONObject cb = o("id", b.getString("coinbank_id"), "product_name", bulkName(b), "back_pattern", pic(coin(b.get("coinbank_id"))));
                out.add(o("chat_id", c.getString("chat_id"), "chat_last_message", message(last, q.uid()), "lasted_at", last.getString("created"),
                        "lasted_at_str", date(last.getLongValue("created")), "chat_name", u == null ? "" : u.getString("member_nickname"),
                        "user_id", String.valueOf(q.uid()), "to_user_id", String.valueOf(other), "goods_id", b.getString("id"), "coinbank", cb,
                        "last_message_id", last.getString("id"), "unread_count", Api.filter(msgs, m -> m.getIntValue("from_user_id") != q.uid()
                                && m.getLongValue("id") > read).size()));
            }
            out.sort(Comparator.comparingLong((Object x) -> ((JSONObject) x).getLongValue("lasted_at")).reversed());
            return Api.ok(out);
        });
        r.user("/api2020/chat/message", q -> {
            JSONObject c = s.find("bulk_chats", "chat_id", q.s("chat_id"));
            List<JSONObject> msgs = new ArrayList<>();
            if (c != null) {
                if (c.getIntValue("owner_id") != q.uid() && c.getIntValue("customer_id") != q.uid()) return Api.fail("无权查看该会话");
                for (JSONObject m : Api.newestFirst(s.where("bulk_messages", x -> c.getString("chat_id").equals(x.getString("chat_id"))))) {
                    msgs.add(message(m, q.uid()));
                    c.put(c.getIntValue("owner_id") == q.uid() ? "owner_read" : "customer_read", Math.max(m.getLongValue("id"),
                            c.getLongValue(c.getIntValue("owner_id") == q.uid() ? "owner_read" : "customer_read")));
                }
            }
            return Api.ok(pageOf(q, msgs));
        });
        r.user("/api2020/chat/theme", q -> {
            boolean owner = q.i("user_type", 1) == 2;
            int bt = q.i("bargain_type", 1);
            JSONArray out = new JSONArray();
            for (Object o : THEMES) {
                JSONObject th = (JSONObject) o;
                int who = th.getIntValue("who");
                if ((who == 1 && owner) || (who == 2 && (!owner || th.getIntValue("b") != bt))) continue;
                out.add(o("id", th.getString("id"), "type", th.getIntValue("type"), "content", th.getString("content"), "form", th.getJSONObject("form")));
            }
            return Api.ok(out);
        });
        r.user("/api2020/chat/send/message", q -> {
            JSONObject b = s.byId("bulks", q.s("goods_id"));
            if (b == null || b.getIntValue("status") == DELETED) return Api.fail("该商品不存在");
            JSONObject th = null;
            for (Object o : THEMES) if (((JSONObject) o).getString("id").equals(q.s("theme_id"))) th = (JSONObject) o;
            if (th == null) return Api.fail("请选择消息模板");
            boolean owner = b.getIntValue("user_id") == q.uid();
            int other = Api.toInt(q.s("to_user_id"), 0);
            if (other == q.uid() || other == 0 || (!owner && other != b.getIntValue("user_id"))) return Api.fail("不能与自己议价");
            int type = th.getIntValue("type"), num = q.i("num", 0), price = q.i("price", 0);
            if ((type == 2 || type == 4) && price < 200) return Api.fail("报价不得低于200元！");
            if (type == 2 && (num < 1 || num > residue(b))) return Api.fail("请选择数量");
            if ((type == 3 || type == 5) && s.byId("bulk_customs", q.s("id")) == null) return Api.fail("请先生成专属订单");
            int bt = q.i("bargain_type", 1);
            String chatId = chatId(q.uid(), other, b.getIntValue("id"), bt);
            if (s.find("bulk_chats", "chat_id", chatId) == null)
                s.insert("bulk_chats", o("chat_id", chatId, "bulk_id", b.getIntValue("id"), "bargain_type", bt, "owner_id", b.getIntValue("user_id"),
                        "customer_id", owner ? other : q.uid()));
            String text = th.getString("content").replace("{num}", String.valueOf(num)).replace("{price}", String.valueOf(price));
            JSONObject content = o("id", q.s("id"), "type", type, "text", text, "price", price, "num", num);
            JSONObject m = s.insert("bulk_messages", o("chat_id", chatId, "from_user_id", q.uid(), "to_user_id", other, "theme_id", th.getString("id"),
                    "content", content.toJSONString(), "created", s.now()));
            return Api.ok(o("msg", message(m, q.uid())));
        });
        r.user("/api2020/transaction/create_custom_trading", q -> {
            JSONObject b = s.byId("bulks", q.s("bulk_id"));
            if (b == null || b.getIntValue("status") != ON) return Api.fail("该商品已下架");
            if (b.getIntValue("user_id") != q.uid()) return Api.fail("只有发布方可以生成专属订单");
            int num = q.i("trading_numbers", 0), price = q.i("custom_price", 0);
            if (num < 1 || num > residue(b)) return Api.fail("可操作数量不足");
            if (price < 200) return Api.fail("报价不得低于200元！");
            JSONObject c = s.insert("bulk_customs", o("bulk_id", b.getIntValue("id"), "owner_id", q.uid(), "customer_id", Api.toInt(q.s("user_id"), 0),
                    "numbers", num, "price", price, "trading_type", q.i("trading_type", b.getIntValue("trading_type")), "status", 0,
                    "created", s.now(), "expire", s.now() + 86400L));
            return Api.ok(o("info", o("custom_id", c.getString("id"))));
        });
        r.user("/api2020/transaction/get_custom_order", q -> {
            JSONObject c = s.byId("bulk_customs", q.s("custom_id"));
            if (c == null || (c.getIntValue("owner_id") != q.uid() && c.getIntValue("customer_id") != q.uid())) return Api.fail("专属订单不存在");
            JSONObject b = s.byId("bulks", c.get("bulk_id"));
            int total = c.getIntValue("price");
            double rate = b.getIntValue("trading_type") == BULK_SELL ? s.config.getDoubleValue("bulk_buy_fee_rate") : sellRate(total / Math.max(1, c.getIntValue("numbers")));
            return Api.ok(o("info", o("bulk_id", b.getString("id"), "bulk_product_name", bulkName(b), "bulk_rating_company", b.getIntValue("rating_company"),
                    "custom_price", total, "custom_numbers", c.getIntValue("numbers"), "back_pattern", pic(coin(b.get("coinbank_id"))),
                    "bulk_condition", bulkCondition(b), "is_effective", c.getIntValue("status") == 0 && c.getLongValue("expire") > s.now() ? 1 : 0,
                    "is_myself", c.getIntValue("owner_id") == q.uid() ? 1 : 0, "trading_service_charge", (int) (total * rate),
                    "expired_time", Math.max(0, c.getLongValue("expire") - s.now()))));
        });
        r.user("/api2020/transaction/cancel_custom", q -> {
            JSONObject c = s.byId("bulk_customs", q.s("custom_id"));
            if (c == null || c.getIntValue("status") != 0 || (c.getIntValue("owner_id") != q.uid() && c.getIntValue("customer_id") != q.uid()))
                return Api.fail("该专属订单不可取消");
            c.put("status", 2);
            return Api.ok("已取消", null);
        });
    }

    JSONObject message(JSONObject m, int uid) {
        return o("id", m.getString("id"), "chat_id", m.getString("chat_id"), "content", m.getString("content"), "created_at", date(m.getLongValue("created")),
                "from_user_id", m.getString("from_user_id"), "theme_id", m.getString("theme_id"), "is_me", m.getIntValue("from_user_id") == uid ? 1 : 0,
                "gt_max_time", s.now() - m.getLongValue("created") > 86400L * 3 ? 1 : 0, "is_end", 0);
    }

    // ================================================================ batch coin lots and wine

    /** Lot tables: "batch_lots" (coins, shipped to the platform once paid) and "wines" (shipped to the buyer's address). */
    private void batch(Router r) {
        r.open("/api2020/batch_mall_coin/goods/list", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject l : Api.newestFirst(s.where("batch_lots", x -> x.getIntValue("status") == ON && left(x) > 0)))
                if (Api.matches(l, q.keyword(), "title")) rows.add(lotView(l, q.uid()));
            return Api.ok(pageOf(q, rows));
        });
        r.open("/api2020/batch_mall_coin/goods/info", q -> {
            JSONObject l = s.byId("batch_lots", q.s("id"));
            if (l == null || l.getIntValue("status") == DELETED) return Api.fail("商品不存在");
            return Api.ok(o("info", lotView(l, q.uid())));
        });
        r.user("/api2020/pay/gateway/batch_mall_coin", q -> buyLot(q, "batch_lots", TYPE_BATCH, null));
        lotManagement(r, "/api2020/batch_mall_coin/manage/", "batch_lots");
        r.open("/api2020/batch_mall_coin/manage/classify", r.handler("/api2020/sell/classify")); // the stored classes, as the sell form's
        r.user("/api2020/batch_mall_coin/manage/send/list", q -> {
            boolean sent = q.i("send_type", 1) == 2;
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject sh : Api.newestFirst(s.where("lot_ships", x -> "batch_lots".equals(x.getString("table")) && x.getIntValue("seller_id") == q.uid()
                    && (x.getIntValue("ship_status") == 1) == sent))) {
                JSONObject l = s.byId("batch_lots", sh.get("lot_id"));
                rows.add(o("entrust", entrustOf(sh, l), "product_goods", lotGoods(l, sh),
                        "entrust_express", o("express_number", sh.getString("express_number"), "entrust_record_id", sh.getString("id"), "status", sh.getIntValue("ship_status"))));
            }
            return Api.ok(pageOf(q, rows));
        });
        r.user("/api2020/batch_mall_coin/manage/shipments", q -> {
            JSONObject sh = s.byId("lot_ships", q.s("entrust_ids", "id"));
            if (sh == null || sh.getIntValue("seller_id") != q.uid() || sh.getIntValue("ship_status") != 0) return Api.fail("该订单不可发货");
            if (q.s("express_number").isEmpty()) return Api.fail("请填写快递单号");
            sh.put("ship_status", 1);
            sh.put("express_number", q.s("express_number"));
            sh.put("ship_time", s.now());
            return Api.ok("发货成功", null);
        });
        r.user("/api2020/batch_mall_coin/manage/ship_info", q -> {
            JSONObject sh = s.byId("lot_ships", q.s("entrust_ids", "id"));
            if (sh == null || sh.getIntValue("seller_id") != q.uid()) return Api.fail("发货信息不存在");
            JSONObject a = platformAddress();
            a.put("id", sh.getString("id"));
            return Api.ok(o("address", a, "express_number", sh.getString("express_number")));
        });
    }

    private void wine(Router r) {
        r.open("/api2020/batch_mall/goods/list", q -> { // the mall's wine tab
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject w : Api.newestFirst(s.where("wines", x -> x.getIntValue("status") == ON && left(x) > 0)))
                if (Api.matches(w, q.keyword(), "title")) rows.add(wineRow(w));
            return Api.ok(pageOf(q, rows));
        });
        r.open("/api2020/batch_mall/goods/info", q -> {
            JSONObject w = s.byId("wines", q.s("id"));
            if (w == null || w.getIntValue("status") == DELETED) return Api.fail("商品不存在");
            return Api.ok(lotView(w, q.uid()));
        });
        r.user("/api2020/pay/gateway/batch_mall", q -> {
            JSONObject a = s.byId("addresses", q.s("delivery_id"));
            if (a == null || a.getIntValue("uid") != q.uid()) return Api.fail("请选择收货地址");
            return buyLot(q, "wines", TYPE_WINE, a);
        });
        lotManagement(r, "/api2020/batch_mall/manage/", "wines");
        r.user("/api2020/batch_mall/manage/send/list", q -> {
            boolean sent = q.i("send_type", 1) == 2;
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject sh : Api.newestFirst(s.where("lot_ships", x -> "wines".equals(x.getString("table")) && x.getIntValue("seller_id") == q.uid()
                    && (x.getIntValue("ship_status") == 1) == sent))) {
                JSONObject w = s.byId("wines", sh.get("lot_id"));
                rows.add(o("entrust", entrustOf(sh, w), "product_goods", lotGoods(w, sh),
                        "pickup_goods", o("pickup_goods_id", sh.getString("id"), "pickup_goods_order_number", sh.getString("order_no"),
                                "pickup_goods_number", sh.getString("order_no"), "pickup_goods_type", TYPE_WINE, "pickup_goods_send_type", 1,
                                "pickup_goods_courier_number", sh.getString("express_number"))));
            }
            return Api.ok(pageOf(q, rows));
        });
        r.user("/api2020/batch_mall/manage/shipments/address", q -> {
            JSONObject sh = s.byId("lot_ships", q.s("id"));
            if (sh == null || sh.getIntValue("seller_id") != q.uid()) return Api.fail("发货信息不存在");
            JSONObject a = sh.getJSONObject("address");
            return Api.ok(o("id", a.getString("id"), "name", a.getString("consignee"), "phone", a.getString("mobile"), "address", a.getString("street"), "type", 1));
        });
        r.user("/api2020/batch_mall/manage/shipments", q -> {
            JSONObject sh = s.byId("lot_ships", q.s("id"));
            if (sh == null || sh.getIntValue("seller_id") != q.uid() || sh.getIntValue("ship_status") != 0) return Api.fail("该订单不可发货");
            if (q.s("express_number").isEmpty()) return Api.fail("请填写快递单号");
            sh.put("ship_status", 1);
            sh.put("express_number", q.s("express_number"));
            sh.put("ship_time", s.now());
            return Api.ok("发货成功", null);
        });
        r.user("/api2020/batch_mall/manage/pickupgoods/detail", q -> {
            JSONObject sh = s.byId("lot_ships", q.s("id"));
            if (sh == null || sh.getIntValue("seller_id") != q.uid()) return Api.fail("发货信息不存在");
            JSONObject a = sh.getJSONObject("address");
            return Api.ok(o("sub_type_name", "快递", "consignee_name", a.getString("consignee") + " " + a.getString("mobile"),
                    "consignee_address", a.getString("street"), "courier_number", sh.getString("express_number"),
                    "confirm_at", date(sh.getLongValue("ship_time")), "ship_status", sh.getIntValue("ship_status")));
        });
        r.user("/api2020/upload/goods/image", q -> {
            if (q.files.isEmpty()) return Api.fail("请选择图片");
            JSONObject up = s.insert("uploads", o("uid", q.uid(), "size", q.files.values().iterator().next().length, "addtime", s.now()));
            String key = "goods/up" + up.getString("id");
            up.put("key", key);
            up.put("src", Router.img(key + ".png"));
            return Api.ok("上传成功", o("key", key, "url", up.getString("src")));
        });
    }

    int left(JSONObject l) {
        return l.getIntValue("sell_num") - l.getIntValue("sold") - l.getIntValue("reserved");
    }

    /** A lot's service_fee_config: the rate of the tier its unit price falls in. */
    JSONObject feeConfig(int price) {
        return o("service_fee_rate", lotRate(price), "source_service_fee_rate", lotRate(price),
                "min_service_fee", s.config.getIntValue("lot_min_fee"), "min_bargain_rate", 0);
    }

    /** The tiered rate from config lot_fee_rate, e.g. {"0":"0.03","2000":"0.025"}: key "0" below the split, the other key the split with its rate from there up. */
    double lotRate(int price) {
        JSONObject tiers = JSON.parseObject(s.config.getString("lot_fee_rate"));
        double below = 0, above = 0;
        int split = 0;
        for (String k : tiers.keySet()) {
            if ("0".equals(k)) {
                below = tiers.getDoubleValue(k);
            } else {
                split = Integer.parseInt(k);
                above = tiers.getDoubleValue(k);
            }
        }
        return price < split ? below : above;
    }

    /** The fee for num pieces at price: wine takes the floored share of the amount, a batch lot the share of one piece rounded up to tens, times num; each at least lot_min_fee. */
    int lotFee(String table, int price, int num) {
        int min = s.config.getIntValue("lot_min_fee");
        if ("wines".equals(table)) return Math.max(min, (int) Math.floor(price * num * lotRate(price)));
        int one = (int) (price * lotRate(price));
        return num * Math.max(min, one <= 0 ? one : (one + 9) / 10 * 10);
    }

    /** BatchBuyInfoBean / WineInfoBean (the two share their names). */
    JSONObject lotView(JSONObject l, int uid) {
        JSONObject v = new JSONObject(true);
        v.putAll(l);
        v.remove("user_id");
        v.remove("sold");
        v.remove("reserved");
        v.put("id", l.getString("id"));
        v.put("sell_num", left(l));
        v.put("unpaid_num", l.getIntValue("reserved"));
        int toShip = 0, shipped = 0;
        for (JSONObject sh : s.where("lot_ships", x -> x.getIntValue("lot_id") == l.getIntValue("id") && x.getString("table").equals(l.getString("table"))))
            if (sh.getIntValue("ship_status") == 0) toShip += sh.getIntValue("num"); else shipped += sh.getIntValue("num");
        v.put("unshipped_num", toShip);
        v.put("shipped_num", shipped);
        v.put("is_me", l.getIntValue("user_id") == uid ? 1 : 0);
        v.put("created_at", date(l.getLongValue("created")));
        v.put("service_fee_config", feeConfig(l.getIntValue("price")));
        if ("wines".equals(l.getString("table"))) {
            v.put("images", l.getJSONArray("images") == null ? new JSONArray() : l.getJSONArray("images"));
        } else {
            JSONObject c = coin(l.get("coinbank_id"));
            v.put("images", pic(c));
            v.put("rating_title", l.getIntValue("rating_type") == 1 ? grade(l.getIntValue("rating_company"), Api.toInt(l.getString("rating_score"), 0)) : "裸币");
            v.put("coinbank", o("id", c.getString("id"), "product_name", c.getString("product_name"), "back_pattern", pic(c), "metal", c.getString("metal"),
                    "createyear", c.getString("createyear")));
            v.put("source_title", c.getString("product_name"));
            v.put("classify_id", l.containsKey("pro_classify") ? l.getString("pro_classify") : String.valueOf(c.getIntValue("category_id")));
            v.put("sell_classify_id", l.containsKey("sell_classify") ? l.getString("sell_classify") : c.getString("sell_classify_id"));
            JSONArray cates = new JSONArray();
            for (JSONObject cat : s.table("coin_categories")) cates.add(o("classify_id", cat.getString("id"), "classify_title", cat.getString("name")));
            v.put("cate_list", cates);
            JSONArray ratings = new JSONArray();
            for (int i = 1; i <= 2; i++) {
                JSONArray scores = new JSONArray();
                for (int sc = 70; sc >= 60; sc--) scores.add(o("title", String.valueOf(sc), "value", String.valueOf(sc)));
                ratings.add(o("id", i, "title", COMPANIES[i - 1], "score", scores));
            }
            v.put("rating_list", ratings);
            v.put("coinbank_info", o("id", c.getString("id"), "product_name", c.getString("product_name"), "back_pattern", pic(c),
                    "coinbank_level_group", o("version", versions(c), "characteristic", new JSONArray())));
        }
        return v;
    }

    /** Buying from a batch lot or a wine listing: an unpaid order and its payment order; the quantity is held until paid. */
    Object buyLot(Req q, String table, int type, JSONObject address) {
        JSONObject l = s.byId(table, q.s("pay_id"));
        if (l == null || l.getIntValue("status") != ON) return Api.fail("商品已下架");
        if (l.getIntValue("user_id") == q.uid()) return Api.fail("不能购买自己的商品");
        int num = q.i("num", 0);
        if (num < 1) return Api.fail("请输入购买数量");
        if (num > left(l)) return Api.fail("库存仅剩：" + left(l) + "件");
        int amount = l.getIntValue("price") * num;
        JSONObject order = orders.create(q.uid(), l.getIntValue("user_id"), type, l.getString("title") + " ×" + num, l.getString("description"),
                l.getString("goods_number"), "wines".equals(table) ? firstImage(l) : pic(coin(l.get("coinbank_id"))), amount, lotFee(table, l.getIntValue("price"), num),
                o("lot_table", table, "lot_id", l.getIntValue("id"), "num", num));
        if (address != null) order.put("address", address);
        l.put("reserved", l.getIntValue("reserved") + num);
        JSONObject pay = orders.payment(q.uid(), Collections.singletonList(order), type);
        return Api.ok("下单成功", o("order_number", pay.getString("out_trade_no"), "order_id", order.getString("id")));
    }

    /** A wine listing as a mall row (BigSellMainNewBean): type_upgrade 2 opens the wine's page. */
    static JSONObject wineRow(JSONObject w) {
        return o("id", w.getString("id"), "record_id", "", "deal_status", 0, "type_upgrade", 2, "images", firstImage(w), "title", w.getString("title"),
                "description", w.getString("description"), "price", w.getString("price"), "plus_or_minus_title", "", "created_at", date(w.getLongValue("created")));
    }

    static String firstImage(JSONObject w) {
        JSONArray im = w.getJSONArray("images");
        return im == null || im.isEmpty() ? Router.img("wine/" + w.getString("id") + ".png") : im.getJSONObject(0).getString("img");
    }

    /** A paid lot order: the quantity is sold and the seller has a parcel to send. */
    void paidLot(JSONObject order) {
        JSONObject l = s.byId(order.getString("lot_table"), order.get("lot_id"));
        if (l == null) return;
        int num = order.getIntValue("num");
        l.put("reserved", Math.max(0, l.getIntValue("reserved") - num));
        l.put("sold", l.getIntValue("sold") + num);
        JSONObject sh = s.insert("lot_ships", o("table", order.getString("lot_table"), "lot_id", l.getIntValue("id"), "order_id", order.getIntValue("id"),
                "order_no", order.getString("order_no"), "seller_id", l.getIntValue("user_id"), "buyer_id", order.getIntValue("buyer_id"), "num", num,
                "amount", order.getIntValue("total_amount"), "fee", order.getIntValue("service_fee"), "ship_status", 0, "created", s.now()));
        if (order.containsKey("address")) sh.put("address", order.getJSONObject("address"));
    }

    JSONObject entrustOf(JSONObject sh, JSONObject l) {
        return o("entrust_record_id", sh.getString("id"), "entrust_record_order_number", sh.getString("order_no"),
                "entrust_record_product_name", l.getString("title") + " ×" + sh.getIntValue("num"), "entrust_record_real_amount", sh.getIntValue("amount"),
                "entrust_record_addtime_str", date(sh.getLongValue("created")));
    }

    JSONObject lotGoods(JSONObject l, JSONObject sh) {
        return o("product_goods_id", l.getString("id"), "id", l.getString("id"), "title", l.getString("title"), "product_goods_name", l.getString("title"),
                "product_goods_number", l.getString("goods_number"), "product_goods_description", l.getString("description"),
                "product_goods_current_price", l.getIntValue("price"), "current_price", l.getIntValue("price"), "product_goods_same_count", sh.getIntValue("num"),
                "product_goods_group_coin_count", sh.getIntValue("num"),
                "images", "wines".equals(l.getString("table")) ? firstImage(l) : pic(coin(l.get("coinbank_id"))),
                "product_goods_picture_middle", "wines".equals(l.getString("table")) ? firstImage(l) : pic(coin(l.get("coinbank_id"))));
    }

    /** The seller's side shared by batch lots and wine: lists, the edit form data, the two-step create/update, and on/off/delete. */
    private void lotManagement(Router r, String base, String table) {
        r.user(base + "index", q -> {
            int st = q.i("status", ON);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject l : Api.newestFirst(s.where(table, x -> x.getIntValue("user_id") == q.uid() && x.getIntValue("status") == st)))
                rows.add(lotView(l, q.uid()));
            return Api.ok(pageOf(q, rows));
        });
        r.user(base + "info", q -> {
            JSONObject l = myLot(q, table);
            return l == null ? Api.fail("商品不存在") : Api.ok(lotView(l, q.uid()));
        });
        r.open(base + "create/config", q -> Api.ok(o("mall_fee_config", o("min_service_fee", s.config.getIntValue("lot_min_fee"),
                "service_fee_rate", s.config.getString("lot_fee_rate"), "sell_service_fee_rate", s.config.getString("lot_fee_rate")))));
        Router.Handler pre = q -> {
            JSONObject l = null;
            if (q.has("id")) {
                l = myLot(q, table);
                if (l == null || l.getIntValue("status") == ON) return fail("请先下架再修改", "check_type", "normal");
            }
            String title = q.s("title");
            if (title.isEmpty()) return fail("请输入商品名称", "check_type", "normal");
            int num = q.i("sell_num", 0), price = q.i("price", 0);
            if (num < 1) return fail("请输入可售数量", "check_type", "normal");
            if (price < 200) return fail("不得上传价值低于200元的商品！", "check_type", "normal");
            if (q.s("description").isEmpty()) return fail("请输入商品描述", "check_type", "normal");
            if ("wines".equals(table) && !q.s("year").matches("\\d{4}")) return fail("请输入正确的年份", "check_type", "normal");
            if ("batch_lots".equals(table) && s.byId("coinbank", q.s("coinbank_id")) == null && !q.has("id")) return fail("请选择商品", "check_type", "normal");
            if (bail(q.user) <= 0) return fail("保证金不足", "check_type", "bidding_amount");
            JSONObject fields = new JSONObject(true);
            for (String k : new String[]{"title", "description", "year", "strength", "weight", "coinbank_id", "sell_classify", "pro_classify",
                    "rating_company", "rating_score", "version_id", "characteristic_id"})
                if (q.p.containsKey(k)) fields.put(k, q.s(k));
            fields.put("price", price);
            fields.put("sell_num", num);
            if (q.p.containsKey("rating_type")) fields.put("rating_type", q.i("rating_type", 1));
            if (q.p.containsKey("rating_company")) fields.put("rating_company", q.i("rating_company", 0));
            JSONObject d = s.insert("lot_drafts", o("uid", q.uid(), "table", table, "lot_id", l == null ? 0 : l.getIntValue("id"), "fields", fields));
            d.put("unique", "LT" + s.now() + s.randomDigits(6));
            return Api.ok(o("unique", d.getString("unique")));
        };
        r.user(base + "create/preprocess", pre);
        r.user(base + "update/preprocess", pre);
        Router.Handler save = q -> {
            JSONObject d = s.find("lot_drafts", "unique", q.s("batch_mall_key"));
            if (d == null || d.getIntValue("uid") != q.uid() || !table.equals(d.getString("table"))) return Api.fail("提交信息已失效，请重新填写");
            JSONObject l = d.getIntValue("lot_id") == 0 ? o("user_id", q.uid(), "table", table, "created", s.now()) : s.byId(table, d.get("lot_id"));
            l.putAll(d.getJSONObject("fields"));
            l.put("sell_num", d.getJSONObject("fields").getIntValue("sell_num") + l.getIntValue("sold"));
            if ("wines".equals(table)) {
                JSONArray images = l.getJSONArray("images") == null ? new JSONArray() : l.getJSONArray("images");
                JSONArray keys = JSON.parseArray(q.s("resource_keys").isEmpty() ? "[]" : q.s("resource_keys"));
                for (Object o : keys) {
                    JSONObject k = (JSONObject) o;
                    images.removeIf(im -> ((JSONObject) im).getString("id").equals(k.getString("key")));
                    if ("del".equals(k.getString("type"))) continue;
                    JSONObject up = s.find("uploads", "key", k.getString("key"));
                    String url = up != null ? up.getString("src") : Router.img(k.getString("key") + ".png");
                    images.add(o("id", k.getString("key"), "img", url, "big_img", url, "sort", k.getIntValue("sort")));
                }
                if (images.size() < 2) return Api.fail("请上传商品正面和背面图片");
                images.sort(Comparator.comparingInt((Object x) -> ((JSONObject) x).getIntValue("sort")).reversed());
                l.put("images", images);
            }
            if (d.getIntValue("lot_id") == 0 || !"wines".equals(table)) l.put("status", ON); // an edited wine stays off sale until put on again
            l.put("service_fee", lotFee(table, l.getIntValue("price"), 1));
            if (!l.containsKey("id")) {
                s.insert(table, l);
                l.put("goods_number", ("wines".equals(table) ? "MJ" : "PL") + (100000 + l.getIntValue("id")));
            }
            s.table("lot_drafts").remove(d);
            return Api.ok(d.getIntValue("lot_id") == 0 ? "发布成功" : "修改成功", o("id", l.getString("id")));
        };
        r.user(base + "create", save);
        r.user(base + "update", save);
        r.user(base + "mall/off", q -> {
            JSONObject l = myLot(q, table);
            if (l == null || l.getIntValue("status") != ON) return Api.fail("该商品不可下架");
            l.put("status", DOWN);
            return Api.ok("下架成功", null);
        });
        r.user(base + "mall/on", q -> {
            JSONObject l = myLot(q, table);
            if (l == null || l.getIntValue("status") != DOWN) return Api.fail("该商品不可上架");
            if (left(l) <= 0) return Api.fail("可售数量为0，请先修改数量");
            l.put("status", ON);
            return Api.ok("上架成功", null);
        });
        r.user(base + "mall/del", q -> {
            JSONObject l = myLot(q, table);
            if (l == null || l.getIntValue("status") != DOWN) return Api.fail("请先下架再删除");
            if (l.getIntValue("reserved") > 0) return Api.fail("有待付款订单，暂不能删除");
            l.put("status", DELETED);
            return Api.ok("删除成功", null);
        });
    }

    JSONObject myLot(Req q, String table) {
        JSONObject l = s.byId(table, q.s("id"));
        return l == null || l.getIntValue("user_id") != q.uid() || l.getIntValue("status") == DELETED ? null : l;
    }

}
