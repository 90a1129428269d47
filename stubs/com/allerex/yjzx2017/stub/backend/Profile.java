package com.allerex.yjzx2017.stub.backend;

// Part of the backend stand-in (see BackendStub): address book, bank cards, the pay-password check and
// the funds overview with balance/deposit transfers and balance records.

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.allerex.yjzx2017.stub.backend.Router.o;

final class Profile {
    /** balance record pay types. */
    static final int REC_TO_BAIL = 1, REC_FROM_BAIL = 2;
    private final Store s;

    Profile(Router r, Store s) {
        this.s = s;
        // address book
        r.user("/api2020/address/get_address", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : s.where("addresses", x -> x.getIntValue("uid") == q.uid())) rows.add(addressView(a));
            rows.sort((a, b) -> b.getIntValue("is_default") - a.getIntValue("is_default"));
            return Api.ok(Api.page(q, rows, 50));
        });
        r.user("/api2020/address/create_address", q -> saveAddress(q, new JSONObject(true)));
        r.user("/api2020/address/edit_address", q -> {
            JSONObject a = s.byId("addresses", q.s("address_id"));
            if (a == null || a.getIntValue("uid") != q.uid()) return Api.fail("地址不存在");
            return saveAddress(q, a);
        });
        r.user("/api2020/address/delete_address", q -> {
            JSONObject a = s.byId("addresses", q.s("address_id"));
            if (a == null || a.getIntValue("uid") != q.uid()) return Api.fail("地址不存在");
            s.remove("addresses", a.get("id"));
            if (a.getIntValue("is_default") == 1) {
                List<JSONObject> left = s.where("addresses", x -> x.getIntValue("uid") == q.uid());
                if (!left.isEmpty()) left.get(0).put("is_default", 1);
            }
            return Api.ok("删除成功", null);
        });
        r.user("/api2020/address/get_default_address", q -> {
            JSONObject a = defaultAddress(q.uid());
            // consignor: the self-pickup points OrderConfirmDeliveryActivity offers
            if (a == null) return Api.ok(o("type", 0, "info", o("address", new JSONObject(), "consignor", s.table("pickup_points"))));
            String full = region(a.getString("province_id")) + region(a.getString("city_id")) + region(a.getString("area_id")) + a.getString("street");
            return Api.ok(o("type", 1, "info", o("address", o("type", a.getIntValue("address_type"), "name", a.getString("consignee"), "address", full,
                    "phone", a.getString("mobile"), "invite_type", 0, "id_card", a.getString("id_card"), "id", a.getString("id")),
                    "consignor", s.table("pickup_points"))));
        });
        // bank cards
        r.user("/api2020/user/bank", q -> {
            JSONArray a = new JSONArray();
            for (JSONObject b : s.where("bank_cards", x -> x.getIntValue("uid") == q.uid())) a.add(bankView(b));
            return Api.ok(a);
        });
        r.user("/api2020/user/bank/create", q -> {
            String num = q.s("bankcardnum").replace(" ", "");
            if (!num.matches("\\d{12,19}")) return Api.fail("银行卡号格式不正确");
            if (q.s("realname").isEmpty() || q.s("bankname").isEmpty()) return Api.fail("请填写完整的银行卡信息");
            if (!s.where("bank_cards", x -> x.getIntValue("uid") == q.uid() && num.equals(x.getString("number"))).isEmpty())
                return Api.fail("该银行卡已添加");
            boolean first = s.where("bank_cards", x -> x.getIntValue("uid") == q.uid()).isEmpty();
            boolean def = first || "1".equals(q.s("default"));
            if (def) for (JSONObject b : s.where("bank_cards", x -> x.getIntValue("uid") == q.uid())) b.put("is_default", 0);
            s.insert("bank_cards", o("uid", q.uid(), "username", q.s("realname"), "bank", q.s("bankname"), "branch", q.s("bankbranch"),
                    "number", num, "province_id", q.s("province"), "city_id", q.s("city"), "is_default", def ? 1 : 0));
            return Api.ok("添加成功", null);
        });
        r.user("/api2020/user/bank/default", q -> {
            JSONObject b = s.byId("bank_cards", q.s("id"));
            if (b == null || b.getIntValue("uid") != q.uid()) return Api.fail("银行卡不存在");
            for (JSONObject x : s.where("bank_cards", x -> x.getIntValue("uid") == q.uid())) x.put("is_default", 0);
            b.put("is_default", 1);
            return Api.ok("设置成功", null);
        });
        r.user("/api2020/user/bank/delete", q -> {
            JSONObject b = s.byId("bank_cards", q.s("id"));
            if (b == null || b.getIntValue("uid") != q.uid()) return Api.fail("银行卡不存在");
            s.remove("bank_cards", b.get("id"));
            return Api.ok("删除成功", null);
        });
        r.user("/api2020/my_coins/check_pay_password", q -> payPasswordOk(q.user, q.s("pay_password"))
                ? Api.ok("验证通过", o("info", "ok")) : Api.fail(payPasswordSet(q.user) ? "支付密码错误" : "请先设置支付密码"));
        // funds
        r.user("/api2020/user_financial/info", q -> {
            JSONObject u = q.user;
            JSONObject bank = null;
            for (JSONObject b : s.where("bank_cards", x -> x.getIntValue("uid") == q.uid() && x.getIntValue("is_default") == 1)) bank = bankView(b);
            int nopay = 0;
            for (JSONObject order : s.where("orders", x -> x.getIntValue("buyer_id") == q.uid() && x.getIntValue("status") == Orders.UNPAID))
                nopay += order.getIntValue("total_amount") + order.getIntValue("service_fee");
            int bail = u.getIntValue("member_bail");
            return Api.ok(o("info", o("member_id", u.getString("id"), "member_account_id", u.getString("member_account_id"),
                    "order_amount_nopay", nopay, "is_no_pay", nopay > 0 ? 1 : 0, "member_balance", (int) u.getDoubleValue("member_balance"),
                    "member_bail", bail, "bail_amount_remark", "保证金可获得10倍竞买额度", "member_commission_amount", u.getIntValue("member_commission"),
                    "member_bidding_amount", bail * 10, "member_total_quota", bail * 10, "member_can_transfer_bail", bail,
                    "member_takeup_quota", 0, "member_default_bank", bank)));
        });
        r.user("/api2020/user/balance/to/bail", q -> transfer(q, true));
        r.user("/api2020/user/bail/to/balance", q -> transfer(q, false));
        r.user("/api2020/user_financial/balance_records_where", q -> Api.ok(o("info", JSONArray.parse(
                "[{\"id\":0,\"name\":\"全部\"},{\"id\":1,\"name\":\"余额转保证金\"},{\"id\":2,\"name\":\"保证金转余额\"},{\"id\":3,\"name\":\"余额充值\"},"
                + "{\"id\":5,\"name\":\"红包提现\"},{\"id\":7,\"name\":\"余额提现\"}]"))));
        r.user("/api2020/user_financial/balance_records", q -> {
            int type = q.i("pay_type", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject x : Api.newestFirst(s.where("balance_records", x -> x.getIntValue("uid") == q.uid()
                    && (type == 0 || x.getIntValue("pay_type") == type))))
                rows.add(o("balance_record_id", x.getIntValue("id"), "balance_record_obj_id", x.containsKey("obj_id") ? x.getString("obj_id") : x.getString("id"),
                        "balance_record_pay_type", x.getIntValue("pay_type"), "balance_record_balance", x.getIntValue("amount"),
                        "balance_record_after_balance", x.getIntValue("after"), "balance_record_addtime", Pages.date(x.getLongValue("addtime")),
                        "pay_type_name", x.containsKey("name") ? x.getString("name") : x.getIntValue("pay_type") == REC_TO_BAIL ? "余额转保证金" : "保证金转余额"));
            return Api.ok(Api.page(q, rows, 10));
        });
    }

    private Object transfer(Req q, boolean toBail) {
        if (!payPasswordOk(q.user, q.s("pay_password_key"))) return Api.fail("支付密码错误");
        int money = q.i("money", 0);
        if (money <= 0) return Api.fail("请输入转账金额");
        JSONObject u = q.user;
        double balance = u.getDoubleValue("member_balance");
        int bail = u.getIntValue("member_bail");
        if (toBail && balance < money) return Api.fail("余额不足");
        if (!toBail && bail < money) return Api.fail("保证金不足");
        balance += toBail ? -money : money;
        u.put("member_balance", Api.money(balance));
        u.put("member_bail", bail + (toBail ? money : -money));
        s.insert("balance_records", o("uid", q.uid(), "pay_type", toBail ? REC_TO_BAIL : REC_FROM_BAIL, "amount", toBail ? -money : money,
                "after", (int) balance, "addtime", s.now()));
        return Api.ok("转账成功", null);
    }

    static boolean payPasswordSet(JSONObject u) {
        String md5 = u.getString("pay_password_md5");
        return md5 != null && !md5.isEmpty();
    }

    /** The pay password (the app sends the typed password, also as pay_password_key). */
    static boolean payPasswordOk(JSONObject u, String typed) {
        return payPasswordSet(u) && u.getString("pay_password_md5").equals(Api.md5(typed));
    }

    private Object saveAddress(Req q, JSONObject a) {
        String mobile = q.s("mobile");
        if (q.s("consignee").isEmpty()) return Api.fail("请填写收货人");
        if (!mobile.matches("1\\d{10}")) return Api.fail("请填写正确的手机号");
        if (q.s("street").isEmpty()) return Api.fail("请填写详细地址");
        boolean isNew = !a.containsKey("id");
        a.put("uid", q.uid());
        for (String k : new String[]{"consignee", "mobile", "street", "province_id", "city_id", "area_id", "id_card"}) if (q.p.containsKey(k)) a.put(k, q.s(k));
        a.put("address_type", q.i("address_type", a.getIntValue("address_type")));
        boolean def = "1".equals(q.s("is_default")) || s.where("addresses", x -> x.getIntValue("uid") == q.uid() && x != a).isEmpty();
        if (def) for (JSONObject x : s.where("addresses", x -> x.getIntValue("uid") == q.uid())) x.put("is_default", 0);
        a.put("is_default", def ? 1 : 0);
        if (isNew) s.insert("addresses", a);
        return Api.ok(isNew ? "添加成功" : "修改成功", o("address_id", a.getString("id")));
    }

    JSONObject defaultAddress(int uid) {
        JSONObject first = null;
        for (JSONObject a : s.where("addresses", x -> x.getIntValue("uid") == uid)) {
            if (a.getIntValue("is_default") == 1) return a;
            if (first == null) first = a;
        }
        return first;
    }

    String region(String id) {
        JSONObject g = s.byId("regions", id);
        return g == null ? "" : g.getString("name");
    }

    /** AddressListBean. */
    private JSONObject addressView(JSONObject a) {
        return o("address_id", a.getString("id"), "consignee", a.getString("consignee"), "id_card", a.getString("id_card"),
                "is_default", a.getIntValue("is_default"), "mobile", a.getString("mobile"), "province_id", a.getString("province_id"),
                "city_id", a.getString("city_id"), "area_id", a.getString("area_id"), "province", region(a.getString("province_id")),
                "city", region(a.getString("city_id")), "area", region(a.getString("area_id")), "street", a.getString("street"),
                "address_type", a.getIntValue("address_type"), "since_address", 0);
    }

    /** AccountWithdrawBankBean. */
    private JSONObject bankView(JSONObject b) {
        String n = b.getString("number");
        return o("member_bank_id", b.getIntValue("id"), "member_bank_name", b.getString("bank"), "member_bank_children_name", b.getString("branch"),
                "member_bank_number", n.length() > 4 ? "**** **** **** " + n.substring(n.length() - 4) : n,
                "member_bank_username", b.getString("username"), "member_bank_is_default", b.getIntValue("is_default"),
                "member_bank_province_id", b.getString("province_id"), "member_bank_city_id", b.getString("city_id"),
                "member_bank_province", region(b.getString("province_id")), "member_bank_city", region(b.getString("city_id")),
                "refund_status_name", "");
    }
}
