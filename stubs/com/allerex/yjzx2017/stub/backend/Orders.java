package com.allerex.yjzx2017.stub.backend;

// Part of the backend stand-in (see BackendStub): orders, payment orders, coupons and the pay gateway.
// Nothing here ever marks a payment as done: an order becomes paid only through BackendStub.markOrderPaid
// (a test's call), so the gateway answers every attempt as unpaid.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.allerex.yjzx2017.stub.backend.Router.o;

final class Orders {
    /** Order states. */
    static final int UNPAID = 0, PAID = 1, SHIPPED = 2, RECEIVED = 3, CANCELLED = -1;
    /** unified_order_type values. */
    static final int TYPE_AUCTION = 1, TYPE_MALL = 2;
    /** Payment order pay_status as OrderInfoActivity reads it. */
    static final int PAY_DONE = 1, PAY_WAITING = 2, PAY_CANCELLED = 0;
    static final long PAY_WINDOW = 30 * 60;
    private final Store s;
    private final Auctions auctions;

    Orders(Router r, Store s, Auctions auctions) {
        this.s = s;
        this.auctions = auctions;
        r.user("/api2020/v2/order/nopay", q -> {
            Map<Integer, JSONObject> groups = new LinkedHashMap<>();
            for (JSONObject order : unpaid(q.uid())) {
                int type = order.getIntValue("type");
                JSONObject g = groups.computeIfAbsent(type, t -> o("group_title", t == TYPE_AUCTION ? "拍卖订单" : "商城订单",
                        "group_type", t, "group_list", new JSONArray()));
                g.getJSONArray("group_list").add(item(order));
            }
            return Api.ok(new JSONArray(new ArrayList<>(groups.values())));
        });
        r.user("/api2020/v2/order/inpay", q -> Api.ok(Api.page(q, payments(q.uid(), PAY_WAITING), 10)));
        r.user("/api2020/v2/order/endpay", q -> Api.ok(Api.page(q, payments(q.uid(), PAY_DONE), 10)));
        r.user("/api2020/v2/order/detail", q -> {
            JSONObject p = s.find("payments", "out_trade_no", q.s("pay_order_number"));
            if (p == null || p.getIntValue("uid") != q.uid()) return Api.fail("订单不存在");
            JSONObject v = paymentView(p);
            int couponMoney = 0;
            for (JSONObject order : ordersOf(p)) couponMoney += order.getIntValue("coupon_money");
            v.put("c_p", couponMoney); // the coupons' deduction
            v.put("co", p.getIntValue("commission"));
            v.put("gold_bean", 0);
            v.put("third_pay_type", p.getIntValue("pay_type"));
            v.put("created_at", Pages.date(p.getLongValue("addtime")));
            v.put("expired_at", Pages.date(p.getLongValue("addtime") + PAY_WINDOW));
            v.put("payed_at", p.containsKey("pay_time") ? Pages.date(p.getLongValue("pay_time")) : "");
            JSONObject addr = s.find("addresses", "uid", q.uid());
            v.put("delivery_address", addr == null ? null : o("type", 1, "name", addr.getString("consignee"), "phone", addr.getString("mobile"),
                    "address", region(addr.get("province_id")) + region(addr.get("city_id")) + region(addr.get("area_id")) + addr.getString("street"),
                    "id", addr.getString("id"), "id_card", addr.getString("id_card"), "invite_type", 0));
            return Api.ok(v);
        });
        r.user("/api2020/pay/rollback", q -> {
            JSONObject p = s.find("payments", "out_trade_no", q.s("pay_order_number"));
            if (p == null || p.getIntValue("uid") != q.uid() || p.getIntValue("pay_status") != PAY_WAITING) return Api.fail("该订单不可取消");
            p.put("pay_status", PAY_CANCELLED);
            for (JSONObject order : ordersOf(p)) cancel(order);
            q.user.put("member_commission", q.user.getIntValue("member_commission") + p.getIntValue("commission"));
            if (p.getIntValue("commission") > 0)
                s.insert("commission_logs", o("uid", q.uid(), "name", "取消支付退回佣金", "money", p.getIntValue("commission"), "type", 1, "addtime", s.now()));
            return Api.ok("订单已取消", null);
        });
        r.user("/api2020/pay/gateway/order", q -> {
            List<JSONObject> list = new ArrayList<>();
            for (String id : q.s("pay_id").split(",")) {
                JSONObject order = s.byId("orders", id.trim());
                if (order == null || order.getIntValue("buyer_id") != q.uid() || order.getIntValue("status") != UNPAID)
                    return Api.fail("订单状态已变化，请刷新");
                if (openPayment(order) != null) return Api.fail("订单正在支付中");
                list.add(order);
            }
            if (list.isEmpty()) return Api.fail("请选择订单");
            JSONObject pay = payment(q.uid(), list, list.get(0).getIntValue("type"));
            return Api.ok("下单成功", o("order_number", pay.getString("out_trade_no")));
        });
        r.user("/api2020/user/pay/info/v2", q -> {
            JSONArray top = new JSONArray(), bottom = new JSONArray();
            for (JSONObject t : s.table("pay_types")) (t.getIntValue("more") == 1 ? bottom : top).add(t);
            return Api.ok(o("member_balance", (int) q.user.getDoubleValue("member_balance"), "pay_type_config", o("top", top, "bottom", bottom)));
        });
        r.user("/api2020/user/pay/info", q -> {
            JSONArray coupons = new JSONArray();
            for (JSONObject c : s.where("coupons", x -> x.getIntValue("uid") == q.uid() && x.getIntValue("status") == 0)) coupons.add(c);
            return Api.ok(o("member_balance", (int) q.user.getDoubleValue("member_balance"), "member_bail_balance", q.user.getIntValue("member_commission"),
                    "list", coupons, "pay_type_config", s.table("pay_types")));
        });
        r.user("/api2020/pay/gatewayin", q -> {
            JSONObject p = s.find("payments", "out_trade_no", q.s("pay_order_number"));
            if (p == null || p.getIntValue("uid") != q.uid()) return Api.fail("订单不存在");
            if (p.getIntValue("pay_status") != PAY_WAITING) return Api.fail(p.getIntValue("pay_status") == PAY_DONE ? "订单已支付" : "订单已取消");
            int type = q.i("pay_type", 0);
            JSONObject how = s.find("pay_types", "type", type);
            if (how == null) return Api.fail("不支持的支付方式");
            p.put("pay_type", type);
            int jump = how.getIntValue("jump_type");
            if (jump == 0) {
                String md5 = q.user.getString("pay_password_md5");
                if (md5 == null || md5.isEmpty()) return Api.fail("请先设置支付密码");
                if (!md5.equals(Api.md5(q.s("pay_password")))) return Api.fail("支付密码错误");
                if (q.user.getDoubleValue("member_balance") < p.getIntValue("price")) return Api.fail("余额不足");
                return Api.fail("支付结果待确认，请稍后在订单中查看");
            }
            Object info;
            // The WeChat pay request here only looks like one: prepay_id is built from the trade
            // number and sign is an MD5 of that number alone, unlike WeChat Pay, where prepay_id
            // comes from WeChat's unified-order call and sign covers all the request fields with
            // the merchant key, so WeChat cannot take it as a real payment.
            if (jump == 2 || jump == 3) info = o("appid", "YOUR_WECHAT_APP_ID", "partnerid", "stand-in", "prepay_id", "wx" + p.getString("out_trade_no"),
                    "pack", "Sign=WXPay", "nonce_str", s.randomDigits(16), "time", (int) s.now(), "sign", Api.md5(p.getString("out_trade_no")), "type", "app", "debug", 0);
            else if (jump == 5) info = "out_trade_no=" + p.getString("out_trade_no") + "&total_amount=" + p.getIntValue("price") + "&subject=order";
            else info = "<html><body>待支付订单 " + p.getString("out_trade_no") + "</body></html>";
            return Api.ok(o("pay_info", info, "order_number", p.getString("out_trade_no")));
        });
        r.user("/api2020/coupon/list", q -> {
            int st = q.i("status", 1) - 1; // tabs 1 usable, 2 used, 3 expired
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : s.where("coupons", x -> x.getIntValue("uid") == q.uid()))
                if (couponState(c) == st) rows.add(couponView(c));
            return Api.ok(Api.page(q, rows, 10));
        });
        r.user("/api2020/coupon/select", q -> {
            List<JSONObject> rows = new ArrayList<>(); // the pay screen itself sorts out which apply to the amount
            for (JSONObject c : s.where("coupons", x -> x.getIntValue("uid") == q.uid()))
                if (couponState(c) == 0) rows.add(couponView(c));
            return Api.ok(o("list", rows));
        });
        // OrderReadySendFragment reads data as the rows themselves, so it finds no page count and keeps to page 1: every row is on it
        r.user("/api2020/order/wait/pickup/goods", q -> Api.ok(sendRows(q.uid(), PAID)));
        r.user("/api2020/order/wait/goods", q -> Api.ok(Api.page(q, receiveRows(q.uid(), SHIPPED), 10)));
        r.user("/api2020/order/receive/goods", q -> Api.ok(Api.page(q, receiveRows(q.uid(), RECEIVED), 10)));
        r.user("/api2020/order/confirm/receive/goods", q -> {
            JSONObject order = s.byId("orders", q.s("pickup_goods_id", "id", "order_id"));
            if (order == null) order = s.find("orders", "order_no", q.s("order_number", "pickup_goods_order_number"));
            if (order == null || order.getIntValue("buyer_id") != q.uid() || order.getIntValue("status") != SHIPPED) return Api.fail("订单不可确认收货");
            String no = shipmentNo(order); // every order of the shipment is received
            for (JSONObject x : s.where("orders", y -> y.getIntValue("buyer_id") == q.uid() && y.getIntValue("status") == SHIPPED && no.equals(shipmentNo(y)))) {
                x.put("status", RECEIVED);
                x.put("receive_time", s.now());
            }
            return Api.ok("已确认收货", null);
        });
        r.user("/api2020/order/record", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject order : Api.newestFirst(s.where("orders", x -> x.getIntValue("buyer_id") == q.uid() && x.getIntValue("status") >= PAID)))
                if (Api.matches(order, q.keyword(), "title", "goods_number")) rows.add(sendRow(order));
            return Api.ok(Api.page(q, rows, 10));
        });
    }

    // ---------------------------------------------------------------- creation

    JSONObject create(int buyer, int seller, int type, String title, String info, String number, String image, int amount, int fee, JSONObject extra) {
        JSONObject order = o("buyer_id", buyer, "seller_id", seller, "type", type, "title", title, "info", info == null ? "" : info,
                "goods_number", number == null ? "" : number, "image", image, "total_amount", amount, "service_fee", fee,
                "status", UNPAID, "addtime", s.now());
        order.putAll(extra);
        s.insert("orders", order);
        order.put("order_no", "YJ" + (1000000 + order.getIntValue("id")));
        return order;
    }

    /** A payment order over some unpaid orders: what the pay screens and markOrderPaid work on. */
    JSONObject payment(int uid, List<JSONObject> list, int type) {
        int price = 0;
        JSONArray ids = new JSONArray();
        for (JSONObject order : list) {
            price += order.getIntValue("total_amount") + order.getIntValue("service_fee") - order.getIntValue("coupon_money");
            ids.add(order.getIntValue("id"));
        }
        JSONObject p = s.insert("payments", o("uid", uid, "order_ids", ids, "price", price, "type", type, "pay_status", PAY_WAITING, "addtime", s.now()));
        p.put("out_trade_no", "P" + (s.now() * 100 + p.getIntValue("id")));
        return p;
    }

    /**
     * The commission-coupon amount the pay screen applied (data[use_commission_amount]): at most the user's
     * commission balance and the payment's service fees; it lowers the payment and the balance (back on rollback), each logged.
     */
    void useCommission(Req q, JSONObject pay) {
        int fees = 0;
        for (JSONObject order : ordersOf(pay)) fees += order.getIntValue("service_fee");
        int co = Math.max(0, Math.min(q.i("data[use_commission_amount]", 0), Math.min(fees, q.user.getIntValue("member_commission"))));
        pay.put("commission", co);
        pay.put("price", pay.getIntValue("price") - co);
        q.user.put("member_commission", q.user.getIntValue("member_commission") - co);
        if (co > 0) s.insert("commission_logs", o("uid", q.uid(), "name", "抵扣购买佣金", "money", -co, "type", 2, "addtime", s.now()));
    }

    JSONObject takeCoupon(Req q, int amount) {
        JSONObject c = s.byId("coupons", q.s("data[coupon_id]", "coupon_id"));
        if (c == null || c.getIntValue("uid") != q.uid() || couponState(c) != 0 || amount < c.getIntValue("exchange_condition")) return null;
        return c;
    }

    void useCoupon(JSONObject c, JSONObject order) {
        c.put("status", 1);
        c.put("order_id", order.getIntValue("id"));
        order.put("coupon_money", c.getIntValue("money"));
    }

    private void cancel(JSONObject order) {
        if (order.getIntValue("type") == TYPE_MALL) {
            order.put("status", CANCELLED);
            JSONObject g = s.byId("goods", order.get("goods_id"));
            if (g != null && g.getIntValue("status") == Mall.SOLD) g.put("status", Mall.ON_SALE);
            for (JSONObject c : s.where("coupons", x -> x.getIntValue("order_id") == order.getIntValue("id"))) c.put("status", 0);
        }
    }

    // ---------------------------------------------------------------- views

    private String region(Object id) {
        JSONObject g = s.byId("regions", id);
        return g == null ? "" : g.getString("name");
    }

    /** The orders 待付款 lists: unpaid and in no payment under way. */
    List<JSONObject> unpaid(int uid) {
        auctions.settleEnded(this);
        return Api.newestFirst(s.where("orders", x -> x.getIntValue("buyer_id") == uid && x.getIntValue("status") == UNPAID && openPayment(x) == null));
    }

    /** The payments 支付中 lists. */
    int paying(int uid) {
        return payments(uid, PAY_WAITING).size();
    }

    /** The orders 待发货 lists. */
    int waitingToShip(int uid) {
        return sendRows(uid, PAID).size();
    }

    private JSONObject openPayment(JSONObject order) {
        for (JSONObject p : s.table("payments"))
            if (p.getIntValue("pay_status") == PAY_WAITING && p.getJSONArray("order_ids").contains(order.getIntValue("id"))) return p;
        return null;
    }

    private List<JSONObject> ordersOf(JSONObject p) {
        List<JSONObject> out = new ArrayList<>();
        for (Object id : p.getJSONArray("order_ids")) {
            JSONObject order = s.byId("orders", id);
            if (order != null) out.add(order);
        }
        return out;
    }

    private List<JSONObject> payments(int uid, int status) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : Api.newestFirst(s.where("payments", x -> x.getIntValue("uid") == uid && !x.containsKey("kind")))) {
            if (p.getIntValue("pay_status") == PAY_WAITING && s.now() > p.getLongValue("addtime") + PAY_WINDOW) {
                p.put("pay_status", PAY_CANCELLED);
                for (JSONObject order : ordersOf(p)) cancel(order);
            }
            if (p.getIntValue("pay_status") == status) rows.add(paymentView(p));
        }
        return rows;
    }

    private JSONObject paymentView(JSONObject p) {
        JSONArray items = new JSONArray();
        for (JSONObject order : ordersOf(p)) items.add(item(order));
        return o("oid", p.getString("id"), "out_trade_no", p.getString("out_trade_no"), "price", p.getIntValue("price"),
                "pay_status", p.getIntValue("pay_status"), "type", p.getIntValue("type"),
                "expired_seconds", (int) Math.max(0, p.getLongValue("addtime") + PAY_WINDOW - s.now()), "list", items);
    }

    /** OrderItemBean (its unified_order_info is the goods name, as the app fills it from product_goods_name). */
    JSONObject item(JSONObject order) {
        return o("unified_order_id", order.getString("id"), "unified_order_number", order.getString("order_no"),
                "unified_order_type", order.getIntValue("type"), "unified_order_title", order.getString("title"),
                "unified_order_info", order.getString("title"), "unified_order_goods_number", order.getString("goods_number"),
                "unified_order_image", order.getString("image"), "unified_order_total_amount", order.getIntValue("total_amount"),
                "unified_order_service_fee_amount", order.getIntValue("service_fee"), "unified_order_expired_info", "",
                "unified_order_created_at", Pages.date(order.getLongValue("addtime")), "unified_special_id", order.getIntValue("special_id"),
                "unified_product_goods_id", order.getString(order.getIntValue("type") == TYPE_AUCTION ? "lot_id" : "goods_id"),
                "unified_trade_record_id", order.getString("id"), "expired_type", 0, "expired_seconds", 0,
                "order_is_beans", 0, "order_pay_status", order.getIntValue("status") == UNPAID ? 0 : 1);
    }

    private List<JSONObject> sendRows(int uid, int status) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : Api.newestFirst(s.where("orders", x -> x.getIntValue("buyer_id") == uid && x.getIntValue("status") == status)))
            rows.add(sendRow(order));
        return rows;
    }

    /** OrderReadySendBean (aname is the session the goods came from, which re-consigning offers first; none for the mall). */
    JSONObject sendRow(JSONObject order) {
        JSONObject z = s.byId("sessions", order.getIntValue("special_id"));
        return o("order_product_id", order.getString("id"), "order_number", order.getString("order_no"), "order_key", order.getString("id"),
                "aname", z == null ? "" : z.getString("name") + " " + z.getString("sub_name"), "order_service_amount", order.getIntValue("service_fee"),
                "order_amount", order.getIntValue("total_amount"), "total_amount", order.getIntValue("total_amount") + order.getIntValue("service_fee"),
                "order_created_at_str", Pages.date(order.getLongValue("addtime")),
                "order_payed_at", order.containsKey("pay_time") ? Pages.date(order.getLongValue("pay_time")) : "",
                "order_pay_status", order.getIntValue("status"), "order_special_id", order.getIntValue("special_id"), "zid", order.getIntValue("special_id"),
                "special", o("special_id", String.valueOf(order.getIntValue("special_id"))),
                "order_is_beans", order.getIntValue("is_beans"), "order_operation_status", order.getIntValue("operation_status"), "time", Pages.date(order.getLongValue("addtime")),
                "storage_charges", o("storage_charges", order.getIntValue("storage_fee"), "storage_fee_remark", "超出免费仓储期，需先支付仓储费",
                        "time_limit", "", "expire_time", ""),
                "product_goods", o("product_goods_id", order.getString(order.getIntValue("type") == TYPE_AUCTION ? "lot_id" : "goods_id"),
                        "product_goods_name", order.getString("title"), "product_goods_description", order.getString("info"),
                        "product_goods_number", order.getString("goods_number"), "product_goods_picture_list", order.getString("image"),
                        "product_goods_current_price", order.getIntValue("total_amount")));
    }

    /** One row per shipment (the orders sharing a pickup number; an order filed without one is a shipment of its own). */
    List<JSONObject> receiveRows(int uid, int status) {
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        for (JSONObject order : Api.newestFirst(s.where("orders", x -> x.getIntValue("buyer_id") == uid && x.getIntValue("status") == status))) {
            String no = shipmentNo(order);
            JSONObject row = rows.get(no);
            if (row == null) rows.put(no, row = o("pickup_goods_id", order.getString("id"), "pickup_goods_order_number", no,
                    "pickup_goods_number", no, "pickup_goods_type", order.getJSONObject("pickup") == null ? 0 : order.getJSONObject("pickup").getIntValue("type"),
                    "pickup_goods_send_type", status == SHIPPED ? 2 : 4,
                    "pickup_goods_courier_number", order.getString("courier_number"), "orders", new JSONArray()));
            row.getJSONArray("orders").add(sendRow(order));
        }
        return new ArrayList<>(rows.values());
    }

    /** The number of the shipment an order went out in. */
    static String shipmentNo(JSONObject order) {
        JSONObject pk = order.getJSONObject("pickup");
        return pk == null || pk.getString("no") == null ? order.getString("order_no") : pk.getString("no");
    }

    /** 0 usable, 1 used, 2 expired (the three coupon tabs). */
    private int couponState(JSONObject c) {
        if (c.getIntValue("status") == 1) return 1;
        return c.getLongValue("end_time") != 0 && c.getLongValue("end_time") < s.now() ? 2 : 0;
    }

    private JSONObject couponView(JSONObject c) {
        JSONObject v = new JSONObject(c);
        v.put("id", c.getString("id"));
        v.put("started_at", Pages.date(c.getLongValue("start_time")));
        v.put("ended_at", c.getLongValue("end_time") == 0 ? "长期有效" : Pages.date(c.getLongValue("end_time")));
        v.put("expiring", c.getLongValue("end_time") != 0 && c.getLongValue("end_time") - s.now() < 3 * 86400 ? 1 : 0);
        return v;
    }

    static JSONObject parse(String json) {
        try {
            return JSON.parseObject(json);
        } catch (RuntimeException e) {
            return new JSONObject();
        }
    }
}
