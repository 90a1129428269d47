package com.allerex.yjzx2017.stub.backend;

// Part of the backend stand-in (see BackendStub): the money, delivery, re-consignment, gold-bean, beans-mall
// and red-packet calls that Orders and Profile do not answer. Top-ups, bail packages, red packets, storage
// fees and deductions become payment orders that stay unpaid like every other one; what a paid one does
// (credit the balance or the bail, release the red packet, clear the fee) runs from Store.onPaid once
// BackendStub.markOrderPaid settles it. Its records come from seed-funds.json next to seed.json.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static com.allerex.yjzx2017.stub.backend.Router.o;

final class Funds {
    /** Order state of bought goods handed back for sale (再委托). */
    static final int ENTRUSTED = 4;
    /** Balance record pay types (BalanceTradeRecordAdapter opens the detail of type 7, a withdrawal). */
    static final int REC_RECHARGE = 3, REC_RED_PACKET = 5, REC_WITHDRAW = 7;
    /** Red packet types as RedPacketSendActivity sends them, and packet states. */
    static final int PACKET_LUCKY = 1, PACKET_FIXED = 2, PACKET_UNPAID = 0, PACKET_LIVE = 1;
    /** Order type of the beans mall. */
    static final int TYPE_BEANS = 3;
    /** Deduction states (tabs of AccountGoodsPayActivity send 1 and 2). */
    static final int DEDUCTION_OPEN = 1, DEDUCTION_PAID = 2, DEDUCTION_CANCELLED = 3;
    private final Store s;
    private final Orders orders;
    private final Random random = new Random();

    Funds(Router r, Store s, Orders orders) {
        this.s = s;
        this.orders = orders;
        seed();
        s.onPaid.add(this::paid);
        money(r);
        delivery(r);
        entrust(r);
        beans(r);
        redPackets(r);
        deductions(r);
    }

    private void seed() {
        File f = new File(System.getProperty("backend.dir", BackendStub.DEFAULT_DIR), "seed-funds.json");
        if (!f.isFile()) return;
        try {
            JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
            for (String table : seed.keySet()) {
                if ("config".equals(table)) {
                    s.config.putAll(seed.getJSONObject(table));
                    continue;
                }
                if ("users".equals(table)) { // extra fields of the users of seed.json
                    for (Object row : seed.getJSONArray(table)) {
                        JSONObject u = s.byId("users", ((JSONObject) row).get("id"));
                        if (u != null) u.putAll((JSONObject) row);
                    }
                    continue;
                }
                for (Object row : seed.getJSONArray(table)) {
                    JSONObject x = (JSONObject) row;
                    if (x.containsKey("addtime_offset")) x.put("addtime", s.now() + x.getLongValue("addtime_offset")); // still open now
                    s.insert(table, x);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed-funds.json: " + e, e);
        }
        // an open deduction is paid like any order: through its own payment order (order_sn)
        for (JSONObject d : s.where("deductions", x -> x.getIntValue("status") == DEDUCTION_OPEN))
            d.put("order_sn", payment(d.getIntValue("uid"), "deduction", d.get("id"), d.getIntValue("supplement_amount"), 5)
                    .getString("out_trade_no"));
    }

    /** A payment order that is not for goods: what the pay screens, pay_end and markOrderPaid work on. */
    private JSONObject payment(int uid, String kind, Object ref, int price, int type) {
        JSONObject p = orders.payment(uid, new ArrayList<>(), type);
        p.put("price", price);
        p.put("kind", kind);
        p.put("ref", ref);
        return p;
    }

    /** What a settled payment order does. */
    private void paid(JSONObject p) {
        String kind = p.getString("kind");
        if (kind == null) return;
        JSONObject u = s.byId("users", p.get("uid"));
        switch (kind) {
            case "recharge":
                balance(u, p.getIntValue("price"), REC_RECHARGE, "余额充值", p.getString("out_trade_no"));
                break;
            case "bail":
                u.put("member_bail", u.getIntValue("member_bail") + p.getIntValue("bail_amount"));
                break;
            case "red_packet":
                JSONObject packet = s.byId("red_packets", p.get("ref"));
                if (packet != null) {
                    packet.put("status", PACKET_LIVE);
                    packet.put("open_time", s.now() + s.config.getIntValue("red_packet_wait"));
                }
                break;
            case "storage":
                JSONObject order = s.byId("orders", p.get("ref"));
                if (order != null) order.put("storage_fee", 0);
                break;
            case "deduction":
                JSONObject d = s.byId("deductions", p.get("ref"));
                if (d != null) {
                    d.put("status", DEDUCTION_PAID);
                    d.put("paid_time", s.now());
                }
                break;
            default:
        }
    }

    private JSONObject balance(JSONObject u, int amount, int type, String name, String obj) {
        double after = u.getDoubleValue("member_balance") + amount;
        u.put("member_balance", Api.money(after));
        return s.insert("balance_records", o("uid", u.getIntValue("id"), "pay_type", type, "name", name, "amount", amount,
                "after", (int) after, "obj_id", obj, "addtime", s.now()));
    }

    // ---------------------------------------------------------------- money

    private void money(Router r) {
        r.user("/api2020/pay/gateway/balance_recharge", q -> {
            int amount = q.i("data[recharge_amount]", 0);
            if (amount < 10) return Api.fail("充值金额不能小于10元");
            return Api.ok("下单成功", o("order_number", payment(q.uid(), "recharge", q.uid(), amount, 2).getString("out_trade_no")));
        });
        r.user("/api2020/user/pay/bail/config", q -> {
            int bail = q.user.getIntValue("member_bail"), rate = s.config.getIntValue("bail_rate");
            JSONArray config = new JSONArray();
            for (JSONObject b : s.table("bail_packages"))
                config.add(o("id", b.getString("id"), "recharge_amount", b.getString("recharge_amount"), "bail_amount", b.getString("bail_amount")));
            return Api.ok(o("config", config, "member_bail", String.valueOf(bail), "bail_rate", String.valueOf(rate),
                    "member_bail_amount", String.valueOf(bail * rate), "member_bidding_amount", String.valueOf(bail * rate),
                    "member_balance", String.valueOf((int) q.user.getDoubleValue("member_balance"))));
        });
        r.user("/api2020/pay/gateway/bail_recharge", q -> {
            JSONObject b = s.byId("bail_packages", q.s("pay_id"));
            if (b == null) return Api.fail("请选择充值金额");
            JSONObject p = payment(q.uid(), "bail", b.get("id"), b.getIntValue("recharge_amount"), 1);
            p.put("bail_amount", b.getIntValue("bail_amount"));
            return Api.ok("下单成功", o("order_number", p.getString("out_trade_no")));
        });
        r.user("/api/pay_end", q -> {
            JSONObject p = s.find("payments", "out_trade_no", q.s("order_number"));
            if (p == null || p.getIntValue("uid") != q.uid()) return Api.state(50000, "订单不存在", null);
            return Api.state(Api.OK_STATE, "查询成功", o("status", p.getIntValue("pay_status") == Orders.PAY_DONE ? "1" : "0"));
        });
        r.user("/api2020/user_financial/balance_withdrawal_info", q -> {
            JSONObject bank = null;
            for (JSONObject b : s.where("bank_cards", x -> x.getIntValue("uid") == q.uid() && x.getIntValue("is_default") == 1)) bank = bankView(b);
            return Api.ok(o("info", o("member_balance", (int) q.user.getDoubleValue("member_balance"), "member_default_bank", bank)));
        });
        r.user("/api2020/user_financial/balance_refund", q -> {
            if (!Profile.payPasswordOk(q.user, q.s("pay_password_key")))
                return Api.fail(Profile.payPasswordSet(q.user) ? "支付密码错误" : "请先设置支付密码");
            int money = q.i("money", 0);
            if (money < 10) return Api.fail("提现金额最少为10元");
            if (money > q.user.getDoubleValue("member_balance")) return Api.fail("提现金额不能大于可提现金额");
            JSONObject bank = s.byId("bank_cards", q.s("bank_id"));
            if (bank == null || bank.getIntValue("uid") != q.uid()) return Api.fail("请选择提现到的银行卡");
            JSONObject w = s.insert("withdrawals", o("uid", q.uid(), "money", money, "bank_id", bank.getIntValue("id"), "status", 0,
                    "addtime", s.now()));
            w.put("order_sn", "TX" + (s.now() * 100 + w.getIntValue("id")));
            balance(q.user, -money, REC_WITHDRAW, "余额提现", w.getString("id"));
            return Api.ok("提现申请已提交", o("id", w.getString("id")));
        });
        r.user("/api2020/user_financial/record_info", q -> {
            JSONObject rec = s.byId("balance_records", q.s("record_id"));
            if (rec == null || rec.getIntValue("uid") != q.uid()) return Api.fail("记录不存在");
            JSONObject w = s.byId("withdrawals", rec.get("obj_id"));
            JSONObject bank = w == null ? null : s.byId("bank_cards", w.get("bank_id"));
            JSONObject v = o("balance_record_id", rec.getIntValue("id"), "balance_record_obj_id", rec.getString("obj_id"),
                    "balance_record_pay_type", rec.getIntValue("pay_type"), "balance_record_balance", rec.getIntValue("amount"),
                    "balance_record_after_balance", rec.getIntValue("after"), "balance_record_addtime", Pages.date(rec.getLongValue("addtime")),
                    "pay_type_name", rec.getString("name"), "other", bank == null ? null : bankView(bank));
            if (bank != null) v.getJSONObject("other").put("refund_status_name", withdrawState(w));
            return Api.ok(o("info", v));
        });
        r.user("/api2020/user_financial/commission_log", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : Api.newestFirst(s.where("commission_logs", x -> x.getIntValue("uid") == q.uid())))
                rows.add(o("id", c.getString("id"), "commission_type_name", c.getString("name"), "money", c.getIntValue("money"),
                        "type", c.getIntValue("type"), "addtime_str", Pages.date(c.getLongValue("addtime"))));
            return Api.ok(Api.page(q, rows, 10));
        });
        r.user("/api2020/withdrawals/list", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject w : Api.newestFirst(s.where("withdrawals", x -> x.getIntValue("uid") == q.uid()))) {
                JSONObject bank = s.byId("bank_cards", w.get("bank_id"));
                rows.add(o("id", w.getString("id"), "created_at", Pages.date(w.getLongValue("addtime")), "real_amount", w.getString("money"),
                        "status", w.getIntValue("status"), "close_reason", w.getString("close_reason"), "bank", bank == null ? null : bankView(bank)));
            }
            return Api.ok(Api.page(q, rows, 10));
        });
        r.user("/api2020/withdrawals/detail", q -> {
            JSONObject w = s.byId("withdrawals", q.s("id"));
            if (w == null || w.getIntValue("uid") != q.uid()) return Api.fail("提现记录不存在");
            JSONArray entrust = new JSONArray();
            for (JSONObject e : s.where("entrust_records", x -> x.getIntValue("withdrawal_id") == w.getIntValue("id"))) entrust.add(entrustItem(e));
            JSONObject d = s.find("deductions", "withdrawal_id", w.get("id"));
            return Api.ok(o("id", w.getString("id"), "created_at", Pages.date(w.getLongValue("addtime")), "order_sn", w.getString("order_sn"),
                    "real_amount", w.getIntValue("money"), "entrust", entrust, "deduction", d == null ? null
                            : o("id", d.getIntValue("id"), "order_sn", d.getString("order_sn"), "created_at", Pages.date(d.getLongValue("addtime")),
                            "deduction_amount", d.getIntValue("deduction_amount"), "supplement_amount", d.getIntValue("supplement_amount"),
                            "finance_withdrawals_id", w.getIntValue("id"))));
        });
        r.user("/api2020/entrust/detail", q -> {
            JSONObject e = s.byId("entrust_records", q.s("id"));
            if (e == null || e.getIntValue("uid") != q.uid()) return Api.fail("委托单不存在");
            JSONObject v = entrustItem(e);
            v.putAll(o("id", e.getString("id"), "entrust_record_product_number", e.getString("product_number"),
                    "entrust_record_deal_amount", e.getIntValue("deal_amount"), "entrust_record_service_amount", e.getIntValue("service_amount"),
                    "entrust_record_making_amount", e.getIntValue("making_amount"), "entrust_record_deduction_amount", 0,
                    "entrust_record_debt_amount", "0", "entrust_record_end_status", e.getIntValue("end_status"), "status", e.getIntValue("end_status"),
                    "entrust_record_special_id", e.getIntValue("special_id"), "entrust_record_product_id", e.getString("id"),
                    "entrust_record_refund_time_str", Pages.date(e.getLongValue("refund_time")), "add_time_str", Pages.date(e.getLongValue("addtime")),
                    "description", e.getString("description"), "total_amount", e.getIntValue("deal_amount"), "express_number", "",
                    "special", o("special_id", e.getString("special_id"), "special_name", e.getString("special_name"),
                            "special_full_name", e.getString("special_name"), "special_start_price", 0),
                    "debt", new JSONArray()));
            return Api.ok(v);
        });
    }

    private static String withdrawState(JSONObject w) {
        int st = w.getIntValue("status");
        return st == 1 ? "已到账" : st == 2 ? "已关闭" : "审核中";
    }

    /** AccountWithdrawItemBean. */
    private JSONObject entrustItem(JSONObject e) {
        return o("entrust_record_id", e.getString("id"), "entrust_record_order_number", e.getString("order_number"),
                "entrust_record_product_name", e.getString("product_name"), "entrust_record_real_amount", e.getIntValue("real_amount"),
                "entrust_record_addtime_str", Pages.date(e.getLongValue("addtime")));
    }

    /** AccountWithdrawBankBean (the card number shown masked). */
    private JSONObject bankView(JSONObject b) {
        String n = b.getString("number");
        return o("member_bank_id", b.getIntValue("id"), "member_bank_name", b.getString("bank"), "member_bank_children_name", b.getString("branch"),
                "member_bank_number", n.length() > 4 ? "**** **** **** " + n.substring(n.length() - 4) : n,
                "member_bank_username", b.getString("username"), "member_bank_is_default", b.getIntValue("is_default"), "refund_status_name", "");
    }

    // ---------------------------------------------------------------- delivery and pickup

    private void delivery(Router r) {
        r.user("/api2020/order/storage/fee", q -> {
            JSONObject order = s.byId("orders", q.s("order_id"));
            if (order == null || order.getIntValue("buyer_id") != q.uid()) return Api.fail("订单不存在");
            int fee = order.getIntValue("storage_fee");
            if (fee <= 0) return Api.fail("该订单无需支付仓储费");
            return Api.ok(o("type", 1, "storage_charges", fee,
                    "order_number", payment(q.uid(), "storage", order.get("id"), fee, 8).getString("out_trade_no")));
        });
        r.user("/api2020/order/pickup/goods/courier", q -> {
            JSONObject addr = s.byId("addresses", q.s("courier_address_id"));
            if (addr == null || addr.getIntValue("uid") != q.uid()) return Api.fail("请选择地址");
            return pickup(q, 0, o("courier_type", q.i("courier_type", 0), "insurance", q.i("insurance_amount", 0),
                    "name", addr.getString("consignee"), "mobile", addr.getString("mobile"),
                    "address", region(addr.getString("province_id")) + region(addr.getString("city_id")) + region(addr.getString("area_id"))
                            + addr.getString("street")));
        });
        r.user("/api2020/order/pickup/goods", q -> {
            JSONObject point = s.byId("pickup_points", q.s("sub_type"));
            if (point == null) return Api.fail("请选择自提地址");
            if (q.s("pickup_goods_name").isEmpty()) return Api.fail("请输入提货人姓名");
            if (!q.s("pickup_goods_mobile").matches("1\\d{10}")) return Api.fail("请输入正确的手机号");
            return pickup(q, 1, o("name", q.s("pickup_goods_name"), "mobile", q.s("pickup_goods_mobile"), "id_card", q.s("pickup_goods_id_card"),
                    "contact", point.getString("title"), "address", point.getString("address")));
        });
        r.user("/api2020/order/pickup/goods/detail", q -> {
            JSONObject order = s.byId("orders", q.s("id"));
            if (order == null || order.getIntValue("buyer_id") != q.uid()) return Api.fail("发货单不存在");
            JSONObject pk = order.getJSONObject("pickup");
            if (pk == null) pk = new JSONObject();
            boolean done = order.getIntValue("status") == Orders.RECEIVED;
            JSONArray list = new JSONArray();
            for (JSONObject x : s.table("orders"))
                if (x == order || (pk.containsKey("no") && pk.getString("no").equals(x.getJSONObject("pickup") == null ? null
                        : x.getJSONObject("pickup").getString("no")))) list.add(orders.sendRow(x));
            String apply = Pages.date(pk.getLongValue("apply_time") == 0 ? order.getLongValue("pay_time") : pk.getLongValue("apply_time"));
            return Api.ok(o("pickup_goods_id", order.getString("id"), "pickup_goods_order_number", Orders.shipmentNo(order),
                    "pickup_goods_number", Orders.shipmentNo(order), "pickup_goods_type", pk.getIntValue("type"),
                    "pickup_goods_send_type", done ? 4 : 2, "pickup_goods_courier_type", pk.getIntValue("courier_type"),
                    "pickup_goods_courier_number", order.getString("courier_number"), "pickup_goods_apply_at", apply,
                    "pickup_goods_confirm_at", apply, "pickup_goods_outbound_at", apply,
                    "pickup_goods_received_at", done ? Pages.date(order.getLongValue("receive_time")) : "",
                    "pickup_goods_name", pk.getString("name"), "pickup_goods_mobile", pk.getString("mobile"), "pickup_goods_id_card", pk.getString("id_card"),
                    "pickup_goods_contact", pk.getString("contact"), "address", pk.getString("address"), "orders", list));
        });
        r.open("/api2020/order/courier/query", q -> {
            JSONObject order = s.find("orders", "courier_number", q.s("courier_number"));
            if (order == null) return Reply.html("物流查看", "<p>未查到运单 " + Api.esc(q.s("courier_number")) + " 的物流信息</p>");
            StringBuilder sb = new StringBuilder("<h3>运单号 ").append(Api.esc(order.getString("courier_number"))).append("</h3><ul>");
            JSONObject pk = order.getJSONObject("pickup");
            sb.append("<li>").append(Pages.date(order.getLongValue("pay_time"))).append(" 订单已进入库房</li>");
            if (pk != null) sb.append("<li>").append(Pages.date(pk.getLongValue("apply_time"))).append(" 已出库，快递已揽件，寄往 ")
                    .append(Api.esc(pk.getString("address"))).append("</li>");
            if (order.getIntValue("status") == Orders.RECEIVED)
                sb.append("<li>").append(Pages.date(order.getLongValue("receive_time"))).append(" 已签收</li>");
            return Reply.html("物流查看", sb.append("</ul>").toString());
        });
        r.user("/api2020/sell/manage/cancel_back_out", q -> {
            JSONObject order = s.byId("orders", q.s("order_key"));
            if (order == null || order.getIntValue("buyer_id") != q.uid() || order.getIntValue("operation_status") != -1)
                return Api.fail("该订单不可取消撤拍");
            order.put("operation_status", 0);
            return Api.ok("已取消撤拍", null);
        });
    }

    /** Files a delivery (type 0, courier) or self pickup (type 1) for the paid orders named in order_keys. */
    private Object pickup(Req q, int type, JSONObject info) {
        JSONArray keys = JSON.parseArray(q.s("order_keys").isEmpty() ? "[]" : q.s("order_keys"));
        if (keys.isEmpty()) return Api.fail("请至少选择一个产品进行发货");
        List<JSONObject> list = new ArrayList<>();
        for (Object k : keys) {
            JSONObject order = s.byId("orders", k);
            if (order == null || order.getIntValue("buyer_id") != q.uid() || order.getIntValue("status") != Orders.PAID)
                return Api.fail("订单状态已变化，请刷新");
            if (order.getIntValue("storage_fee") > 0) return Api.fail("请先支付仓储费");
            list.add(order);
        }
        info.put("type", type);
        info.put("no", "TH" + (s.now() * 100 + list.get(0).getIntValue("id")));
        info.put("apply_time", s.now());
        info.put("remark", q.s("remark"));
        String courier = type == 0 ? "SF" + s.randomDigits(10) : "";
        for (JSONObject order : list) {
            order.put("pickup", info);
            order.put("courier_number", courier);
            order.put("status", Orders.SHIPPED);
        }
        return Api.ok(type == 0 ? "发货申请已提交" : "提货申请已提交", o("pickup_goods_order_number", info.getString("no")));
    }

    private String region(String id) {
        JSONObject g = s.byId("regions", id);
        return g == null ? "" : g.getString("name");
    }

    // ---------------------------------------------------------------- re-consignment

    private void entrust(Router r) {
        r.user("/api2020/order/wait/again/entrust", q -> {
            JSONArray rows = new JSONArray();
            for (JSONObject order : Api.newestFirst(s.where("orders", x -> x.getIntValue("buyer_id") == q.uid()
                    && x.getIntValue("status") == Orders.PAID && x.getIntValue("type") != TYPE_BEANS)))
                rows.add(orders.sendRow(order));
            return Api.ok(rows);
        });
        r.user("/api2020/again/entrust/valid/special/v2", q -> {
            JSONArray out = new JSONArray();
            for (String id : q.s("ids").split(",")) {
                JSONArray sessions = new JSONArray();
                for (JSONObject sp : s.table("sessions"))
                    if (open(sp)) // sessions that have not started take new lots
                        sessions.add(o("id", sp.getIntValue("id"), "auction_name", sp.getString("name") + " " + sp.getString("sub_name"),
                                "start_price", 100));
                out.add(o("id", id.trim(), "list", sessions));
            }
            return Api.ok(out);
        });
        r.open("/api2020/sell/manage/sell_step", q -> Api.ok(o("info", s.config.getJSONArray("auction_step"))));
        r.user("/api2020/again/entrust/apply", q -> {
            JSONArray items = JSON.parseArray(q.s("data").isEmpty() ? "[]" : q.s("data"));
            if (items.isEmpty()) return Api.fail("请至少选择一个产品进行委托");
            List<JSONObject> list = new ArrayList<>();
            for (Object o : items) {
                JSONObject it = (JSONObject) o;
                JSONObject order = s.byId("orders", it.get("order_id"));
                if (order == null || order.getIntValue("buyer_id") != q.uid() || order.getIntValue("status") != Orders.PAID)
                    return Api.fail("订单状态已变化，请刷新");
                if (order.getIntValue("storage_fee") > 0) return Api.fail("请先支付仓储费");
                int special = it.getIntValue("special_id");
                if (special == 0) return Api.fail("请选择委托专场");
                if (special == -1 && it.getIntValue("price") < 10) return Api.fail("寄售价格不得低于10！");
                if (special > 0 && !open(s.byId("sessions", special))) return Api.fail("委托专场已开拍或已结束，请重新选择");
                list.add(order);
            }
            for (int i = 0; i < list.size(); i++) {
                JSONObject it = items.getJSONObject(i), order = list.get(i);
                int special = it.getIntValue("special_id"), price = it.getIntValue("price");
                String pic = order.getString("image");
                if (special > 0) {
                    JSONObject sp = s.byId("sessions", special);
                    // an open (明价) lot starts at the session's start price, a reserve lot at its reserve
                    s.insert("lots", o("special_id", special, "name", order.getString("title"), "description", order.getString("info"),
                            "pic", pic, "album", new JSONArray(), "start_price", price > 0 ? price : 100, "now_price", price > 0 ? price : 100, "cat_id", "1", "seller_id", q.uid(),
                            "product_number", order.getString("goods_number"), "rating_type", 0, "rating_numbers", "", "is_top", 0,
                            "start_date", sp.getLongValue("start_date"), "end_date", sp.getLongValue("end_date")));
                } else {
                    JSONArray pics = new JSONArray();
                    pics.add(pic);
                    s.insert("goods", o("seller_id", q.uid(), "classify_id", "1", "status", Mall.ON_SALE, "addtime", s.now(), "pics", pics,
                            "product_goods_name", order.getString("title"), "product_goods_description", order.getString("info"),
                            "product_goods_number", order.getString("goods_number"), "product_goods_current_price", price,
                            "product_goods_start_price", price, "product_goods_bargain_type", it.getIntValue("bargain_type"),
                            "product_goods_same_count", "1", "product_goods_rating_type", 0, "product_goods_autonomously_status", 0,
                            "product_goods_box_description", "", "plus_or_minus_title", "", "product_goods_cate_id", "1", "box_type", 0,
                            "product_goods_quality", 1));
                }
                order.put("status", ENTRUSTED);
                order.put("entrust_special", special);
                order.put("entrust_price", price);
            }
            return Api.ok("委托成功", null);
        });
    }

    /** A session that takes re-consigned lots: one that has not started. */
    private boolean open(JSONObject session) {
        return session != null && session.getLongValue("start_date") > s.now();
    }

    // ---------------------------------------------------------------- gold beans and the beans mall

    private void beans(Router r) {
        r.user("/api2020/personal/member_beans_center", q -> {
            JSONArray list = new JSONArray();
            for (JSONObject g : s.table("beans_goods"))
                list.add(o("score_product_id", g.getIntValue("id"), "score_product_name", g.getString("name"), "list_img", Router.img(g.getString("pic")),
                        "score_product_price", g.getString("price"), "is_new", g.getIntValue("is_new"), "recommend", g.getIntValue("recommend"),
                        "is_exchange", g.getIntValue("is_exchange") == 0 ? 0 : 1, "exchange_score", g.getString("score"),
                        "is_exchange_onlyscore", g.getIntValue("is_exchange") == 2 ? 1 : 0));
            return Api.ok(o("member_beans", beans(q.user) + "", "check_remark", s.config.getString("beans_remark"), "list", list));
        });
        r.user("/api2020/activity/get_exchange_coupon", q -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : s.table("bean_coupons"))
                list.add(o("id", c.getString("id"), "money", c.getIntValue("money"), "exchange_condition", c.getIntValue("exchange_condition"),
                        "type", c.getIntValue("type"), "consumption", c.getIntValue("beans"), "started_at", "", "ended_at", "", "expiring", 0));
            return Api.ok(o("list", list));
        });
        r.user("/api2020/beanslog/list", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject l : Api.newestFirst(s.where("beans_logs", x -> x.getIntValue("uid") == q.uid())))
                rows.add(o("type", l.getIntValue("type"), "type_name", l.getString("type_name"), "value", l.getFloatValue("value"),
                        "remark", l.getString("remark"), "created_at", Pages.date(l.getLongValue("addtime"))));
            return Api.ok(Api.page(q, rows, 10));
        });
        r.open("/api2020/beans/shop/list", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : s.table("beans_goods")) rows.add(goodsView(g, q.user));
            JSONObject page = Api.page(q, rows, 10);
            JSONArray coupons = new JSONArray(), banner = new JSONArray();
            for (JSONObject c : s.table("bean_coupons"))
                coupons.add(o("id", c.getString("id"), "money", c.getIntValue("money"), "exchange_condition", c.getIntValue("exchange_condition"),
                        "type", c.getIntValue("type"), "consumption", c.getIntValue("beans"), "started_at", "", "ended_at", "", "expiring", 0));
            for (JSONObject a : s.where("adverts", x -> x.getIntValue("advert_type") == 3))
                banner.add(o("pic", Router.img(a.getString("pic")), "type", a.getIntValue("type"), "info", a.getString("info")));
            page.put("couponList", coupons);
            page.put("banner", banner);
            return Api.ok(page);
        });
        r.open("/api2020/beans/shop/detail", q -> {
            JSONObject g = s.byId("beans_goods", q.s("pid"));
            if (g == null) return Api.fail("商品不存在");
            return Api.ok(goodsView(g, q.user));
        });
        r.user("/api2020/beans/shop/balance", q -> Api.ok(o("beans_balance", beans(q.user) + "",
                "balance", String.valueOf((int) q.user.getDoubleValue("member_balance")))));
        r.user("/api2020/beans/shop/beansbuy", q -> {
            JSONObject g = s.byId("beans_goods", q.s("pid"));
            String refused = buyRefused(q, g);
            if (refused != null) return Api.fail(refused);
            if (g.getIntValue("is_exchange") == 0) return Api.fail("该商品不支持易金豆兑换");
            int num = q.i("buy_num", 0), cost = num * g.getIntValue("score");
            if (cost > beans(q.user)) return Api.fail("易金豆不足");
            q.user.put("member_bean", String.valueOf(beans(q.user) - cost));
            s.insert("beans_logs", o("uid", q.uid(), "type", 2, "type_name", "兑换商品", "value", -cost, "remark", g.getString("name") + " ×" + num,
                    "addtime", s.now()));
            JSONObject order = beansOrder(q, g, num, cost, 1);
            order.put("status", Orders.PAID);
            order.put("pay_time", s.now());
            return Api.ok("兑换成功", o("order_number", order.getString("order_no")));
        });
        r.user("/api2020/beans/shop/balancebuy", q -> {
            JSONObject g = s.byId("beans_goods", q.s("pid"));
            String refused = buyRefused(q, g);
            if (refused != null) return Api.fail(refused);
            if (g.getIntValue("is_exchange") == 2) return Api.fail("该商品仅支持易金豆兑换");
            int num = q.i("buy_num", 0), cost = num * g.getIntValue("price");
            if (cost > q.user.getDoubleValue("member_balance")) {
                JSONObject out = Api.fail("余额不足，请先充值");
                out.getJSONObject("data").put("check_type", "bidding_amount");
                return out;
            }
            JSONObject order = beansOrder(q, g, num, cost, 0);
            List<JSONObject> one = new ArrayList<>();
            one.add(order);
            orders.payment(q.uid(), one, TYPE_BEANS);
            // like every balance payment here: it waits for the payment result (BackendStub.markOrderPaid)
            return Api.fail("支付结果待确认，请稍后在订单中查看");
        });
    }

    private int beans(JSONObject u) {
        return u == null ? 0 : Api.toInt(u.getString("member_bean"), 0);
    }

    /** The checks both beans-mall purchases make; null when the purchase may go on. */
    private String buyRefused(Req q, JSONObject g) {
        if (g == null) return "商品不存在";
        if (!Profile.payPasswordOk(q.user, q.s("pay_password_key"))) return Profile.payPasswordSet(q.user) ? "支付密码错误" : "请先设置支付密码";
        int num = q.i("buy_num", 0);
        if (num <= 0) return "请选择购买数量";
        if (num > g.getIntValue("stock")) return "库存不足";
        if (num > g.getIntValue("number_ceiling")) return "单笔最多购买" + g.getIntValue("number_ceiling") + "件";
        return null;
    }

    private JSONObject beansOrder(Req q, JSONObject g, int num, int cost, int isBeans) {
        g.put("stock", g.getIntValue("stock") - num);
        g.put("sold", g.getIntValue("sold") + num);
        return orders.create(q.uid(), 0, TYPE_BEANS, g.getString("name"), "×" + num, "B" + g.getString("id"), Router.img(g.getString("pic")),
                cost, 0, o("goods_id", g.getString("id"), "is_beans", isBeans, "buy_num", num));
    }

    /** ShopMallInfoBean. */
    private JSONObject goodsView(JSONObject g, JSONObject user) {
        JSONArray album = new JSONArray();
        for (Object p : g.getJSONArray("album")) album.add(o("album_thumbnail", Router.img((String) p)));
        int stock = g.getIntValue("stock"), score = g.getIntValue("score");
        int beansMax = user == null || score == 0 ? stock : Math.min(stock, beans(user) / score);
        return o("id", g.getString("id"), "name", g.getString("name"), "is_new", g.getIntValue("is_new"), "max_num", stock,
                "beans_max_num", beansMax, "number_ceiling", g.getIntValue("number_ceiling"), "album", album, "score", score,
                "price", g.getIntValue("price"), "source_price", g.getIntValue("source_price"), "is_exchange", g.getIntValue("is_exchange"),
                "sell_total_num", g.getIntValue("sold"), "description", g.getString("description"), "exchange_info", g.getString("exchange_info"));
    }

    // ---------------------------------------------------------------- red packets

    private void redPackets(Router r) {
        r.user("/api2020/pay/gateway/red_envelope", q -> {
            int type = q.i("data[packet_type]", 0), count = q.i("data[packet_numbers]", 0), amount = q.i("data[packet_amount]", 0);
            if (type != PACKET_LUCKY && type != PACKET_FIXED) return Api.fail("请选择红包类型");
            if (count <= 0) return Api.fail("请输入红包数量");
            if (amount <= 0) return Api.fail("请输入金额");
            if (type == PACKET_LUCKY && amount > 10000) return Api.fail("红包金额最多为10000元,请重新输入");
            if (type == PACKET_FIXED && amount > 100) return Api.fail("单个红包金额最多为100元,请重新输入");
            int total = type == PACKET_LUCKY ? amount : amount * count;
            if (total * 100 < count) return Api.fail("单个红包金额不能低于0.01元");
            String remark = q.s("data[packet_remark]").isEmpty() ? "恭喜发财，大吉大利！" : q.s("data[packet_remark]");
            JSONObject packet = s.insert("red_packets", o("uid", q.uid(), "type", type, "numbers", count, "total_cents", total * 100,
                    "remark", remark, "status", PACKET_UNPAID, "addtime", s.now()));
            return Api.ok("下单成功", o("order_number", payment(q.uid(), "red_packet", packet.get("id"), total, 11).getString("out_trade_no")));
        });
        r.user("/api2020/red_packet/get_packet_index", q -> {
            JSONArray list = new JSONArray();
            for (JSONObject p : s.where("red_packets", x -> x.getIntValue("status") == PACKET_LIVE && left(x) > 0
                    && s.count("red_packet_receipts", y -> y.getIntValue("packet_id") == x.getIntValue("id") && y.getIntValue("uid") == q.uid()) == 0)) {
                JSONObject from = s.byId("users", p.get("uid"));
                list.add(o("id", p.getString("id"), "user_headimage", from.getString("member_head_image"), "user_nickname", from.getString("member_nickname"),
                        "packet_type", p.getIntValue("type"), "packet_title", p.getString("remark"),
                        "time", Math.max(0, p.getLongValue("open_time") - s.now())));
            }
            return Api.ok(o("list", list));
        });
        r.user("/api2020/red_packet/open", q -> {
            JSONObject p = s.byId("red_packets", q.s("packet_id"));
            if (p == null || p.getIntValue("status") != PACKET_LIVE) return Api.fail("红包不存在");
            if (p.getLongValue("open_time") > s.now()) return Api.fail("红包还未到开抢时间");
            JSONObject mine = s.find("red_packet_receipts", "key", p.getString("id") + ":" + q.uid());
            if (mine != null || left(p) == 0) return Api.ok("红包已抢完", o("info", o("amount", "0")));
            int cents = share(p);
            s.insert("red_packet_receipts", o("key", p.getString("id") + ":" + q.uid(), "packet_id", p.getIntValue("id"), "uid", q.uid(),
                    "cents", cents, "addtime", s.now()));
            q.user.put("red_balance_cents", q.user.getIntValue("red_balance_cents") + cents);
            return Api.ok("领取成功", o("info", o("amount", yuan(cents))));
        });
        r.user("/api2020/red_packet/get_open_info", q -> {
            JSONObject p = s.byId("red_packets", q.s("packet_id"));
            if (p == null) return Api.fail("红包不存在");
            List<JSONObject> receipts = s.where("red_packet_receipts", x -> x.getIntValue("packet_id") == p.getIntValue("id"));
            int best = 0, used = 0;
            for (JSONObject x : receipts) {
                best = Math.max(best, x.getIntValue("cents"));
                used += x.getIntValue("cents");
            }
            JSONArray list = new JSONArray();
            boolean topShown = false;
            for (JSONObject x : receipts) {
                JSONObject u = s.byId("users", x.get("uid"));
                boolean top = p.getIntValue("type") == PACKET_LUCKY && left(p) == 0 && !topShown && x.getIntValue("cents") == best;
                topShown |= top;
                list.add(o("id", x.getString("id"), "receive_money", yuan(x.getIntValue("cents")), "user_nickname", u.getString("member_nickname"),
                        "user_headimage", u.getString("member_head_image"), "is_top", top ? 1 : 0, "is_me", x.getIntValue("uid") == q.uid() ? 1 : 0));
            }
            return Api.ok(o("list", list, "use_info", o("total_amount", yuan(p.getIntValue("total_cents")), "total_numbers", p.getString("numbers"),
                    "use_amount", yuan(used), "use_numbers", String.valueOf(receipts.size()))));
        });
        r.user("/api2020/red_packet/get_packet_record", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject x : Api.newestFirst(s.where("red_packet_receipts", y -> y.getIntValue("uid") == q.uid()))) {
                JSONObject p = s.byId("red_packets", x.get("packet_id"));
                JSONObject from = s.byId("users", p.get("uid"));
                rows.add(o("created_at", Pages.date(x.getLongValue("addtime")), "packet_remark", from.getString("member_nickname") + "的红包",
                        "receive_money", yuan(x.getIntValue("cents")), "symbol", "+", "is_check_info", 1, "red_packet_id", p.getString("id"),
                        "at", x.getLongValue("addtime")));
            }
            for (JSONObject w : s.where("red_packet_withdrawals", y -> y.getIntValue("uid") == q.uid()))
                rows.add(o("created_at", Pages.date(w.getLongValue("addtime")), "packet_remark", "提现到余额", "receive_money", yuan(w.getIntValue("cents")),
                        "symbol", "-", "is_check_info", 0, "red_packet_id", "", "at", w.getLongValue("addtime")));
            rows.sort((a, b) -> Long.compare(b.getLongValue("at"), a.getLongValue("at")));
            JSONObject page = Api.page(q, rows, 8);
            page.put("have_amount", yuan(q.user.getIntValue("red_balance_cents")));
            return Api.ok(page);
        });
        r.user("/api2020/red_packet/put_red_packet_balance", q -> {
            int yuan = q.i("cash_amount", 0), have = q.user.getIntValue("red_balance_cents");
            if (yuan <= 0) return Api.fail("暂无可提现余额");
            if (yuan * 100 > have) return Api.fail("红包余额不足");
            q.user.put("red_balance_cents", have - yuan * 100);
            s.insert("red_packet_withdrawals", o("uid", q.uid(), "cents", yuan * 100, "addtime", s.now()));
            balance(q.user, yuan, REC_RED_PACKET, "红包提现", "");
            return Api.ok("提现成功", null);
        });
    }

    private int left(JSONObject p) {
        return p.getIntValue("numbers") - s.count("red_packet_receipts", x -> x.getIntValue("packet_id") == p.getIntValue("id"));
    }

    /** The next share of a packet in cents: fixed packets split evenly, lucky ones at random (at least 1 cent each). */
    private int share(JSONObject p) {
        int left = left(p), used = 0;
        for (JSONObject x : s.where("red_packet_receipts", y -> y.getIntValue("packet_id") == p.getIntValue("id"))) used += x.getIntValue("cents");
        int rest = p.getIntValue("total_cents") - used;
        if (p.getIntValue("type") == PACKET_FIXED) return p.getIntValue("total_cents") / p.getIntValue("numbers");
        if (left == 1) return rest;
        int max = Math.max(1, rest / left * 2 - 1);
        return Math.min(rest - (left - 1), 1 + random.nextInt(max));
    }

    private static String yuan(int cents) {
        return Api.money(cents / 100.0);
    }

    // ---------------------------------------------------------------- deductions

    private void deductions(Router r) {
        r.user("/api2020/deduction/list", q -> {
            int st = q.i("status", DEDUCTION_OPEN);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject d : Api.newestFirst(s.where("deductions", x -> x.getIntValue("uid") == q.uid() && x.getIntValue("status") == st)))
                rows.add(deductionItem(d));
            return Api.ok(Api.page(q, rows, 10));
        });
        r.user("/api2020/deduction/detail", q -> {
            JSONObject d = s.byId("deductions", q.s("id"));
            if (d == null || d.getIntValue("uid") != q.uid()) return Api.fail("扣款单不存在");
            JSONObject v = deductionItem(d);
            JSONArray entrust = new JSONArray(), list = new JSONArray();
            for (JSONObject e : s.where("entrust_records", x -> x.getIntValue("withdrawal_id") == d.getIntValue("withdrawal_id")
                    && d.getIntValue("withdrawal_id") != 0)) entrust.add(entrustItem(e));
            for (Object id : d.getJSONArray("order_ids") == null ? new JSONArray() : d.getJSONArray("order_ids")) {
                JSONObject order = s.byId("orders", id);
                if (order != null) list.add(o("order_key", order.getString("id"), "order_number", order.getString("order_no"),
                        "order_amount", order.getIntValue("total_amount"), "order_service_amount", order.getIntValue("service_fee"),
                        "order_logistics_amount", 0, "total_amount", order.getIntValue("total_amount") + order.getIntValue("service_fee"),
                        "order_created_at_str", Pages.date(order.getLongValue("addtime"))));
            }
            v.putAll(o("status", d.getIntValue("status"), "deduction_amount", d.getIntValue("deduction_amount"),
                    "finance_withdrawals_id", d.getString("withdrawal_id"), "orders", list, "entrust", entrust,
                    "withdrawals", o("should_amount", d.getIntValue("deduction_amount") + d.getIntValue("supplement_amount"))));
            return Api.ok(v);
        });
        r.user("/api2020/deduction/cancel", q -> {
            JSONObject d = s.byId("deductions", q.s("id"));
            if (d == null || d.getIntValue("uid") != q.uid() || d.getIntValue("status") != DEDUCTION_OPEN) return Api.fail("该扣款单不可取消");
            d.put("status", DEDUCTION_CANCELLED);
            JSONObject p = s.find("payments", "out_trade_no", d.getString("order_sn"));
            if (p != null && p.getIntValue("pay_status") == Orders.PAY_WAITING) p.put("pay_status", Orders.PAY_CANCELLED);
            return Api.ok("已取消", null);
        });
    }

    /** AccountGoodsPayBean. */
    private JSONObject deductionItem(JSONObject d) {
        long end = d.getLongValue("addtime") + Orders.PAY_WINDOW; // paid within the window the countdown shows (minutes and seconds)
        return o("id", d.getString("id"), "order_sn", d.getString("order_sn"), "supplement_amount", d.getIntValue("supplement_amount"),
                "created_at", Pages.date(d.getLongValue("addtime")), "expired_at", Pages.date(end),
                "ended_at", Pages.date(d.getIntValue("status") == DEDUCTION_PAID ? d.getLongValue("paid_time") : end), // 支付时间 once paid
                "expired_seconds", Math.max(0, end - s.now()));
    }
}
