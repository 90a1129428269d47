package com.allerex.yjzx2017.stub.backend;

// Part of the backend stand-in (see BackendStub): the fixed-price mall, its categories, follows,
// buying (an unpaid order) and counter-offers.

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.allerex.yjzx2017.stub.backend.Router.o;

final class Mall {
    /** Goods states: 0 waiting for review, 1 on sale, 2 sold (or reserved by an unpaid order), 3 taken down. */
    static final int REVIEW = 0, ON_SALE = 1, SOLD = 2, OFF = 3;
    /** How long a counter-offer waits for the seller. */
    static final int OFFER_HOURS = 24;
    private final Store s;

    Mall(Router r, Store s, Auctions auctions, Orders orders) {
        this.s = s;
        r.open("/api2020/sell/desk/classify", q -> {
            JSONArray a = classify();
            for (JSONObject t : s.table("mall_tabs")) a.add(o("id", t.getString("id"), "name", t.getString("name"), "type", t.getString("type"), "color", t.getString("color")));
            return Api.ok(a);
        });
        r.open("/api2020/sell/classify", q -> Api.ok(classify()));
        r.open("/api2020/auction/classify", q -> Api.ok(classify()));
        r.open("/api2020/sell/goods/list/v2", q -> {
            String cls = q.s("sell_classify");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : Api.newestFirst(s.table("goods")))
                if (g.getIntValue("status") == ON_SALE && special(g) == -1 && (cls.isEmpty() || "null".equals(cls) || "0".equals(cls) || cls.equals(g.getString("classify_id")))
                        && Api.matches(g, q.keyword(), "product_goods_name", "product_goods_description", "product_goods_number"))
                    rows.add(listItem(g));
            return Api.ok(Api.page(q, rows, 10));
        });
        r.open("/api2020/sell/goods/info", q -> {
            JSONObject g = s.byId("goods", q.s("id", "product_goods_id"));
            if (g == null || (g.getIntValue("status") == REVIEW && g.getIntValue("seller_id") != q.uid())) return Api.fail("商品不存在");
            return Api.ok(info(g, q.uid(), auctions));
        });
        r.user("/api2020/pay/gateway/mall", q -> {
            JSONObject g = s.byId("goods", q.s("pay_id", "id"));
            if (g == null || g.getIntValue("status") != ON_SALE) return Api.fail("商品已售出或已下架");
            if (g.getIntValue("seller_id") == q.uid()) return Api.fail("不能购买自己的商品");
            JSONObject coupon = orders.takeCoupon(q, salePrice(g));
            if (coupon == null && q.has("data[coupon_id]") && !"0".equals(q.s("data[coupon_id]"))) return Api.fail("优惠券不可用");
            g.put("status", SOLD);
            int price = salePrice(g);
            JSONObject order = orders.create(q.uid(), g.getIntValue("seller_id"), Orders.TYPE_MALL, g.getString("product_goods_name"),
                    g.getString("product_goods_description"), g.getString("product_goods_number"), Router.img(firstPic(g)),
                    price, fee(price), o("goods_id", g.getIntValue("id")));
            if (coupon != null) orders.useCoupon(coupon, order);
            for (JSONObject other : s.where("offers", x -> x.getIntValue("goods_id") == g.getIntValue("id") && x.getIntValue("status") == 0)) {
                other.put("status", 2);
                other.put("remark", "商品已售出");
            }
            JSONObject pay = orders.payment(q.uid(), java.util.Collections.singletonList(order), Orders.TYPE_MALL);
            orders.useCommission(q, pay);
            return Api.ok("下单成功", o("order_number", pay.getString("out_trade_no"), "order_id", order.getString("id")));
        });
        // counter-offers (buyer side). An offer is 0 pending, 1 agreed (an unpaid order), 2 refused, 3 cancelled.
        r.user("/api2020/sell/initiate_bargain", q -> {
            JSONObject g = s.byId("goods", q.s("product_id", "product_goods_id", "id"));
            if (g == null || g.getIntValue("status") != ON_SALE) return Api.fail("商品已售出或已下架");
            if (g.getIntValue("seller_id") == q.uid()) return Api.fail("不能对自己的商品还价");
            if (g.getIntValue("product_goods_bargain_type") == 0) return Api.fail("该商品不接受还价");
            if (!Profile.payPasswordOk(q.user, q.s("pay_password_key")))
                return Api.fail(Profile.payPasswordSet(q.user) ? "支付密码错误" : "请先设置支付密码");
            int price = q.i("amount", q.i("price", 0));
            int sale = salePrice(g);
            double minRate = s.config.getDoubleValue("min_bargain_rate");
            if (price <= 0 || price >= sale) return Api.fail("还价须低于售价");
            if (price < sale * minRate) return Api.fail("还价不能低于售价的" + (int) Math.round(minRate * 100) + "%");
            JSONObject top = topOffer(g);
            if (top != null && price <= top.getIntValue("price")) return Api.fail("当前商品最高出价为" + top.getIntValue("price") + ",您的出价不能低于此价格！");
            int total = price + fee(price);
            if (q.user.getIntValue("member_bail") < total)
                return o("status", 500, "info", "竞买额度不足，请充值保证金", "data", o("check_type", "bidding_amount"));
            s.insert("offers", o("goods_id", g.getIntValue("id"), "buyer_id", q.uid(), "seller_id", g.getIntValue("seller_id"),
                    "price", price, "status", 0, "addtime", s.now()));
            return Api.ok("还价已提交，等待卖家处理", null);
        });
        r.user("/api2020/sell/get_bargain_list", q -> {
            int st = q.i("bargain_type", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : Api.newestFirst(s.where("offers", x -> x.getIntValue("buyer_id") == q.uid() && x.getIntValue("deleted") == 0))) {
                int shown = shownStatus(f);
                if (st == 0 || (st == 1 && shown == 1) || (st == 2 && shown == 2)) rows.add(offerRow(f));
            }
            return Api.ok(Api.page(q, rows, 10));
        });
        r.user("/api2020/sell/cancel_bargain", q -> {
            JSONObject f = s.byId("offers", q.s("bargain_id", "id"));
            if (f == null || f.getIntValue("buyer_id") != q.uid() || f.getIntValue("status") != 0) return Api.fail("该还价不可撤销");
            long dayStart = s.now() - s.now() % 86400;
            int today = s.count("offers", x -> x.getIntValue("buyer_id") == q.uid() && x.getIntValue("status") == 3 && x.getLongValue("cancel_time") >= dayStart);
            if (today >= 3) return Api.fail("一天内只有3次取消机会，今日已用完");
            f.put("status", 3);
            f.put("cancel_time", s.now());
            return Api.ok("已取消还价", null);
        });
        r.user("/api2020/sell/delete_bargain", q -> {
            JSONObject f = s.byId("offers", q.s("bargain_id", "id"));
            boolean seller = "2".equals(q.s("user_type"));
            if (f == null || f.getIntValue(seller ? "seller_id" : "buyer_id") != q.uid()) return Api.fail("还价不存在");
            int shown = shownStatus(f);
            if (shown == 1 || shown == 2) return Api.fail("该还价不可删除");
            f.put(seller ? "seller_deleted" : "deleted", 1);
            return Api.ok("已删除", null);
        });
        // counter-offers (seller side)
        r.user("/api2020/sell/get_seller_bargain_list", q -> {
            String gid = q.s("product_goods_id");
            int st = q.i("bargain_type", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : Api.newestFirst(s.where("offers", x -> x.getIntValue("seller_id") == q.uid() && x.getIntValue("seller_deleted") == 0
                    && (gid.isEmpty() || gid.equals(x.getString("goods_id"))))))
                if (st == 0 || f.getIntValue("status") == 0) rows.add(offerRow(f));
            JSONObject page = Api.page(q, rows, 10);
            page.put("count", counts(q.uid()));
            return Api.ok(page);
        });
        r.user("/api2020/sell/agree_bargain", q -> {
            JSONObject f = s.byId("offers", q.s("bargain_id", "id"));
            if (f == null || f.getIntValue("seller_id") != q.uid() || f.getIntValue("status") != 0) return Api.fail("该还价已处理");
            if (!Profile.payPasswordOk(q.user, q.s("pay_password_key")))
                return Api.fail(Profile.payPasswordSet(q.user) ? "支付密码错误" : "请先设置支付密码");
            JSONObject g = s.byId("goods", f.get("goods_id"));
            if (g == null || g.getIntValue("status") != ON_SALE) return Api.fail("商品已售出或已下架");
            f.put("status", 1);
            g.put("status", SOLD);
            for (JSONObject other : s.where("offers", x -> x.getIntValue("goods_id") == g.getIntValue("id") && x.getIntValue("status") == 0)) {
                other.put("status", 2);
                other.put("remark", "商品已售出");
            }
            JSONObject order = orders.create(f.getIntValue("buyer_id"), q.uid(), Orders.TYPE_MALL, g.getString("product_goods_name"),
                    g.getString("product_goods_description"), g.getString("product_goods_number"), Router.img(firstPic(g)),
                    f.getIntValue("price"), fee(f.getIntValue("price")), o("goods_id", g.getIntValue("id"), "offer_id", f.getIntValue("id")));
            f.put("order_id", order.getIntValue("id"));
            return Api.ok("已同意还价，等待买家付款", o("list", listItem(g)));
        });
        r.user("/api2020/sell/refuse_bargain", q -> {
            JSONObject f = s.byId("offers", q.s("bargain_id", "id"));
            if (f == null || f.getIntValue("seller_id") != q.uid() || f.getIntValue("status") != 0) return Api.fail("该还价已处理");
            f.put("status", 2);
            f.put("remark", "卖家已拒绝");
            return Api.ok("已拒绝还价", null);
        });
        r.user("/api2020/sell/bargain_info", q -> {
            JSONObject g = s.byId("goods", q.s("product_id"));
            JSONObject f = q.has("bargain_id") ? s.byId("offers", q.s("bargain_id")) : g == null ? null : topOffer(g);
            if (f == null || f.getIntValue("seller_id") != q.uid()) return Api.fail("还价不存在");
            if (g == null) g = s.byId("goods", f.get("goods_id"));
            JSONObject row = goodsRow(g, null);
            row.put("product_goods_current_price", f.getIntValue("price"));
            row.put("count_down", Math.max(0, f.getLongValue("addtime") + OFFER_HOURS * 3600 - s.now()));
            return Api.ok(o("list", row));
        });
        // what I follow: lots and mall goods
        r.user("/api2020/user_follow/auction", q -> {
            // tabs of MyFocusAuctionFragment: 0 all, 1 bidding, 2 preview, 3 ended, 4 the ones I bid on
            int tab = q.i("auction_type", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : Api.newestFirst(s.where("follows", x -> x.getIntValue("uid") == q.uid() && "auction".equals(x.getString("type"))))) {
                JSONObject l = s.byId("lots", f.get("target_id"));
                if (l == null) continue;
                int st = auctions.status(l);
                if (tab == 0 || (tab == 1 && st == Auctions.BIDDING) || (tab == 2 && st == Auctions.PREVIEW) || (tab == 3 && st == Auctions.ENDED)
                        || (tab == 4 && auctions.offerStatus(l, q.uid()) != 2)) rows.add(auctions.myLot(l, q.uid()));
            }
            return Api.ok(followPage(q, rows));
        });
        r.user("/api2020/user_follow/sell", q -> {
            // tabs of MyFocusBigSellFragment: 0 all, 1 on sale, 2 sold, 3 the ones I bought
            int tab = q.i("sell_type", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : Api.newestFirst(s.where("follows", x -> x.getIntValue("uid") == q.uid() && "mall".equals(x.getString("type"))))) {
                JSONObject g = s.byId("goods", f.get("target_id"));
                if (g == null) continue;
                boolean sold = g.getIntValue("status") != ON_SALE;
                if (tab == 0 || (tab == 1 && !sold) || (tab == 2 && sold) || (tab == 3 && s.find("orders", "goods_id", g.getString("id")) != null
                        && s.find("orders", "goods_id", g.getString("id")).getIntValue("buyer_id") == q.uid())) {
                    JSONObject row = goodsRow(g, null);
                    row.put("product_goods_starttime_str", Pages.date(g.getLongValue("addtime")));
                    row.put("sell_status", g.getIntValue("status") == ON_SALE ? 1 : g.getIntValue("status") == SOLD ? 2 : 3); // listed, sold, taken down
                    // its time as the row labels it: 上架时间 its listing, 成交时间 its sale's order, 下架时间 its withdrawal (else none kept)
                    JSONObject sale = s.find("orders", "goods_id", g.getString("id"));
                    row.put("product_goods_endtime_str", Pages.date(g.getIntValue("status") == ON_SALE ? g.getLongValue("addtime")
                            : g.getIntValue("status") == SOLD && sale != null ? sale.getLongValue("addtime") : g.getLongValue("withdraw_time")));
                    rows.add(row);
                }
            }
            return Api.ok(followPage(q, rows));
        });
        r.user("/api2020/user_follow/cancel", q -> {
            String type = "2".equals(q.s("follow_type")) ? "mall" : "3".equals(q.s("follow_type")) ? "baike" : "auction";
            boolean all = "1".equals(q.s("is_all"));
            java.util.Set<String> ids = new java.util.HashSet<>(java.util.Arrays.asList(q.s("cancel_ids").split(",")));
            s.table("follows").removeIf(f -> f.getIntValue("uid") == q.uid() && type.equals(f.getString("type"))
                    && (all || ids.contains(f.getString("target_id"))));
            return Api.ok("已取消关注", null);
        });
        // the seller's own listings
        r.user("/api2020/sell/manage/count", q -> Api.ok(counts(q.uid())));
        // the seller's lists (sell/manage/mall/index, list/idle, ...) are Selling's
        r.user("/api2020/sell/manage/mall/off", q -> {
            JSONObject g = mine(q);
            if (g == null || g.getIntValue("status") != ON_SALE) return Api.fail("商品不在售");
            g.put("status", OFF);
            return Api.ok("已下架", null);
        });
        r.user("/api2020/sell/manage/mall/del", q -> {
            JSONObject g = mine(q);
            if (g == null || g.getIntValue("status") == SOLD) return Api.fail("该商品不可删除");
            s.remove("goods", g.get("id"));
            return Api.ok("已删除", null);
        });
    }

    private JSONObject followPage(Req q, List<JSONObject> rows) {
        JSONObject page = Api.page(q, rows, 10);
        page.put("auction_attention_numbers", s.count("follows", x -> x.getIntValue("uid") == q.uid() && "auction".equals(x.getString("type"))));
        page.put("sell_attention_numbers", s.count("follows", x -> x.getIntValue("uid") == q.uid() && "mall".equals(x.getString("type"))));
        page.put("coinbank_attention_numbers", s.count("follows", x -> x.getIntValue("uid") == q.uid() && "baike".equals(x.getString("type"))));
        return page;
    }

    private JSONObject mine(Req q) {
        JSONObject g = s.byId("goods", q.s("id", "product_goods_id"));
        return g != null && g.getIntValue("seller_id") == q.uid() ? g : null;
    }

    JSONObject counts(int uid) {
        return o("mall_not_send_count", s.count("orders", x -> x.getIntValue("seller_id") == uid && x.getIntValue("status") == Orders.PAID),
                "mall_reject_count", s.count("goods", x -> x.getIntValue("seller_id") == uid && x.getIntValue("status") == Selling.REJECTED),
                "mall_pass_count", String.valueOf(s.count("goods", x -> x.getIntValue("seller_id") == uid && x.getIntValue("status") == Selling.REJECTED)),
                "mall_pay_in_count", s.count("offers", x -> x.getIntValue("seller_id") == uid && shownStatus(x) == 2),
                "mall_off_count", s.count("goods", x -> x.getIntValue("seller_id") == uid && x.getIntValue("status") == OFF),
                "mall_idle_count", String.valueOf(s.count("goods", x -> x.getIntValue("seller_id") == uid && x.getIntValue("status") == OFF)),
                "mall_bargain_count", String.valueOf(s.count("offers", x -> x.getIntValue("seller_id") == uid && x.getIntValue("status") == 0)));
    }

    int fee(int price) {
        return fee(price, s.config.getDoubleValue("mall_fee_rate"), s.config.getIntValue("commission_low"));
    }

    /** A service fee as the app shows and charges it: price × rate without the fraction, up to whole tens (Util.setNewPrice), at least min. */
    static int fee(int price, double rate, int min) {
        int f = (int) (price * rate);
        return Math.max(min, f <= 0 ? f : (f + 9) / 10 * 10);
    }

    static String firstPic(JSONObject g) {
        JSONArray pics = g.getJSONArray("pics");
        return pics == null || pics.isEmpty() ? "goods/" + g.getString("id") + ".png" : pics.getString(0);
    }

    JSONArray classify() {
        JSONArray a = new JSONArray();
        for (JSONObject c : s.table("mall_classify")) {
            JSONObject x = new JSONObject(c);
            x.put("id", c.getString("id"));
            x.put("img", Router.img("classify/" + c.getString("id") + ".png"));
            if (!x.containsKey("classify_list")) x.put("classify_list", new JSONArray());
            if (!x.containsKey("rating_list")) x.put("rating_list", new JSONArray());
            a.add(x);
        }
        return a;
    }

    /** The home page's mall tabs (HomeNewDataBean.Consignment). */
    JSONArray homeTabs() {
        JSONArray a = new JSONArray();
        for (JSONObject c : s.table("mall_classify"))
            a.add(o("id", c.getString("id"), "name", c.getString("name"), "bg_color", "#FFFFFF", "color", c.getString("color"), "type", 1));
        for (JSONObject t : s.table("mall_tabs")) // the other entries (type 3: the material-price market)
            a.add(o("id", t.getString("id"), "name", t.getString("name"), "bg_color", "#FFFFFF", "color", t.getString("color"), "type", t.getIntValue("type")));
        return a;
    }

    /** A list item (HomeNewDataBean.ConsignmentList). */
    JSONObject listItem(JSONObject g) {
        JSONObject order = s.find("orders", "goods_id", g.getString("id"));
        return o("id", g.getString("id"), "record_id", order == null ? "" : order.getString("id"),
                "deal_status", g.getIntValue("status") == SOLD ? 1 : 0, "type_upgrade", 1,
                "autonomously_status", g.getIntValue("product_goods_autonomously_status"), "images", Router.img(firstPic(g)),
                "title", g.getString("product_goods_name"), "price", String.valueOf(salePrice(g)),
                "plus_or_minus_title", g.getString("plus_or_minus_title"), "created_at", Pages.date(g.getLongValue("addtime")));
    }

    /** A seller-side row (BigSellUpIngBean). */
    JSONObject goodsRow(JSONObject g, JSONObject offer) {
        JSONObject x = new JSONObject(g);
        x.put("id", g.getString("id"));
        x.put("product_goods_id", g.getString("id"));
        x.put("product_goods_picture_list", Router.img(firstPic(g)));
        x.put("product_goods_picture_middle", Router.img(firstPic(g)));
        x.put("images", Router.img(firstPic(g)));
        x.put("title", g.getString("product_goods_name"));
        JSONObject top = topOffer(g);
        x.put("product_goods_start_price", salePrice(g));
        x.put("product_goods_current_price", top == null ? 0 : top.getIntValue("price"));
        x.put("product_goods_special_id", special(g));
        x.put("current_price", x.getIntValue("product_goods_current_price"));
        x.put("start_price", salePrice(g));
        JSONArray pending = new JSONArray();
        for (JSONObject f : Api.newestFirst(s.where("offers", y -> y.getIntValue("goods_id") == g.getIntValue("id") && shownStatus(y) == 1))) {
            JSONObject buyer = s.byId("users", f.get("buyer_id"));
            pending.add(o("id", f.getString("id"), "price", f.getString("price"), "addtime", Pages.date(f.getLongValue("addtime")),
                    "userName", buyer == null ? "" : buyer.getString("member_nickname")));
        }
        pending.sort((p1, p2) -> Integer.compare(((JSONObject) p2).getIntValue("price"), ((JSONObject) p1).getIntValue("price")));
        x.put("consignment_price", pending);
        x.put("product_goods_add_time_str", Pages.date(g.getLongValue("addtime")));
        if (offer != null) {
            x.put("bargain_id", offer.getString("id"));
            x.put("bargain_price", offer.getIntValue("price"));
            x.put("bargain_status", offer.getIntValue("status"));
        }
        return x;
    }

    /** A counter-offer row (BigSellCounterOfferBean): the goods, the offer and its status as the app shows it. */
    private JSONObject offerRow(JSONObject f) {
        JSONObject g = s.byId("goods", f.get("goods_id"));
        int shown = shownStatus(f);
        return o("bargain_id", f.getString("id"), "bargain_price", f.getIntValue("price"), "bargain_status", shown,
                "bargain_remark", shown != 0 ? "" : f.getIntValue("status") == 3 ? "已取消还价" : f.getIntValue("status") == 0 ? "卖家超时未处理" : f.getString("remark"),
                "order_id", f.getString("order_id"), "bargain_time", Pages.date(f.getLongValue("addtime")),
                "service_price", fee(f.getIntValue("price")), "product_goods", g == null ? o() : goodsRow(g, null));
    }

    /** The app's status of an offer: 1 waiting for the seller, 2 agreed and unpaid, 3 agreed and paid, 0 failed. */
    int shownStatus(JSONObject f) {
        int st = f.getIntValue("status");
        if (st == 0) return f.getLongValue("addtime") + OFFER_HOURS * 3600 > s.now() ? 1 : 0;
        if (st != 1) return 0;
        JSONObject order = s.byId("orders", f.get("order_id"));
        return order != null && order.getIntValue("status") == Orders.UNPAID ? 2 : order != null && order.getIntValue("status") == Orders.CANCELLED ? 0 : 3;
    }

    /** The highest offer still waiting for the seller, or null. */
    JSONObject topOffer(JSONObject g) {
        JSONObject top = null;
        for (JSONObject f : s.where("offers", x -> x.getIntValue("goods_id") == g.getIntValue("id") && shownStatus(x) == 1))
            if (top == null || f.getIntValue("price") > top.getIntValue("price")) top = f;
        return top;
    }

    /** The asking price (product_goods_start_price; older records only carry the current price). */
    static int salePrice(JSONObject g) {
        int p = g.getIntValue("product_goods_start_price");
        return p > 0 ? p : g.getIntValue("product_goods_current_price");
    }

    /** Mall special ids: -1 fixed price (older records carry none), -14 material price. */
    static int special(JSONObject g) {
        int sp = g.getIntValue("product_goods_special_id");
        return sp == 0 ? -1 : sp;
    }

    /** The detail (BigSellProductInfoBean). */
    JSONObject info(JSONObject g, int uid, Auctions auctions) {
        JSONObject x = new JSONObject(g);
        x.put("product_goods_id", g.getString("id"));
        x.put("is_me", g.getIntValue("seller_id") == uid ? 1 : 0);
        x.put("product_goods_buy_status", g.getIntValue("status") == ON_SALE ? 0 : 1);
        x.put("product_goods_audit_status", g.getIntValue("status") == REVIEW ? 0 : 1);
        x.put("attention_status", auctions.followed(uid, "mall", g.getString("id")) ? 1 : 0);
        x.put("is_restrict_create_order", 0);
        JSONObject top = topOffer(g);
        x.put("product_goods_start_price", salePrice(g));
        x.put("product_goods_current_price", top == null ? 0 : top.getIntValue("price"));
        x.put("product_goods_special_id", special(g));
        // material-price goods can be locked on credit by anyone but the seller
        x.put("is_lock_create_order", special(g) == -14 && g.getIntValue("seller_id") != uid ? 1 : 0);
        x.put("is_lock_bail_create_order", 0);
        x.put("product_goods_shelf_time_str", Pages.date(g.getLongValue("addtime")));
        JSONArray album = new JSONArray();
        JSONArray pics = g.getJSONArray("pics") == null ? new JSONArray() : g.getJSONArray("pics");
        for (int i = 0; i < pics.size(); i++)
            album.add(o("album_id", String.valueOf(i + 1), "album_product_id", g.getString("id"), "album_sort", i,
                    "album_img", Router.img(pics.getString(i)), "album_big_img", Router.img(pics.getString(i)), "album_thumbnail", Router.img(pics.getString(i))));
        x.put("album", album);
        double rate = s.config.getDoubleValue("mall_fee_rate");
        x.put("service_fee_config", o("source_service_fee_rate", rate, "service_fee_rate", rate, "min_service_fee", s.config.getIntValue("commission_low"),
                "min_bargain_rate", s.config.getDoubleValue("min_bargain_rate")));
        x.put("buy_warn", o("warn_is_show", 0, "warn_content", ""));
        JSONObject order = s.find("orders", "goods_id", g.getString("id"));
        if (order != null && (order.getIntValue("buyer_id") == uid || order.getIntValue("seller_id") == uid))
            x.put("order", o("order_number", order.getString("order_no"), "order_pay_status", order.getIntValue("status") == Orders.UNPAID ? 0 : 1));
        else x.remove("order");
        return x;
    }
}
