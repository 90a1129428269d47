package com.allerex.yjzx2017.stub.backend;

// Part of the backend stand-in (see BackendStub): sign-in, registration, captchas and SMS codes, the
// user's own profile.

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;

import static com.allerex.yjzx2017.stub.backend.Router.o;

final class Accounts {
    private final Store s;
    /** Mine's order counts come from the order pages' own rows. */
    Orders orders;

    Accounts(Router r, Store s) {
        this.s = s;
        // picture captcha (older calls: an image address and a time key)
        r.open("/api/getgraphiccode", q -> {
            String time = "t" + s.randomDigits(12), code = s.randomDigits(4);
            s.captchas.put(time, code);
            s.captchas.put(deviceKey(q), code); // ModifyPayPasswordActivity sends it on to /api2020/captcha/mobile_code
            return Api.state(Api.OK_STATE, "获取成功", o("code_pic_url", q.scheme + "://" + q.host + "/api/captcha_image/" + time + ".png", "time", time));
        });
        r.prefix("/api/captcha_image/", false, q -> {
            String time = q.path.substring("/api/captcha_image/".length()).replace(".png", "");
            String code = s.captchas.get(time);
            return Reply.png(code == null ? Png.solid(96, 40, 0xCCCCCC) : Png.digits(code));
        });
        // picture captcha (newer calls: a data URI, kept for the signed-in user or the device)
        for (String n : new String[]{"1", "2", "3"}) r.open("/api2020/captcha/" + n, this::dataUriCaptcha);
        // SMS codes
        r.open("/api/auth/getCaptchaCode", q -> sendSms(q, true, q.s("phoneNum", "phone_number", "mobile")));
        r.open("/api/sms/forgotpasswordcaptcha", q -> {
            if (findUser(q.s("phone_number")) == null) return Api.state(50002, "该手机号未注册", null);
            return sendSms(q, true, q.s("phone_number"));
        });
        r.open("/api/sms/getregistercaptcha", q -> sendSms(q, true, q.s("phone_number", "phoneNum")));
        // logins
        r.open("/api/login", this::login);
        r.open("/api/loginForPhone", q -> smsLogin(q.s("phoneNum", "phone_number"), q.s("code"), null));
        r.open("/api/registerForPhone", q -> smsLogin(q.s("phoneNum", "phone_number", "mobile"), q.s("code", "captcha"), q.s("password")));
        r.open("/api/bindaccount", q -> bindWechat(q, smsLogin(q.s("phone_number", "phoneNum"), q.s("code"), null)));
        r.open("/api/thirdlogin", q -> {
            JSONObject u = s.find("users", "unionid", q.s("unionid"));
            if (u == null || q.s("unionid").isEmpty()) return Api.state(50003, "请绑定手机号", null);
            return loginReply(u, 0);
        });
        r.open("/api/oauthlogin", q -> Api.state(50000, "本机号码一键登录不可用，请使用短信验证码登录", null));
        r.open("/api/forgotpassword/verifycaptcha", q -> {
            String phone = q.s("phone_number");
            if (!checkSms(phone, q.s("captcha", "code"))) return Api.state(50005, "验证码错误", null);
            JSONObject u = findUser(phone);
            if (u == null) return Api.state(50002, "该手机号未注册", null);
            if (q.s("new_password").length() < 6) return Api.state(50006, "密码至少6位", null);
            u.put("password_md5", Api.md5(q.s("new_password")));
            return loginReply(u, 0);
        });
        r.open("/api/loginOut", q -> {
            s.tokens.remove(q.token());
            return Api.state(Api.OK_STATE, "已退出", null);
        });
        r.user("/api/accountcancellation", q -> {
            q.user.put("logout_apply", s.now());
            q.user.put("logout_reason", q.s("type"));
            s.tokens.values().removeIf(id -> id == q.uid());
            return Api.state(Api.OK_STATE, "注销申请已提交", null);
        });
        // the user's own data
        r.open("/api2020/user/center", q -> {
            if (q.user == null) {
                return o("status", 200, "info", "未登录");
            }
            if (q.has("registration_id")) q.user.put("registration_id", q.s("registration_id"));
            return Api.ok(center(q.user));
        });
        r.user("/api2020/user/center/number", q -> Api.ok(tipNumber(q.user)));
        r.user("/api2020/user/info", q -> Api.ok(infoNew(q.user)));
        r.user("/api2020/personal/get_password_code", q -> sendSmsNew(q, q.user.getString("member_mobile")));
        r.user("/api2020/personal/get_pay_password_code", q -> sendSmsNew(q, q.user.getString("member_mobile")));
        r.user("/api2020/personal/edit_password", q -> {
            if (!checkSms(q.user.getString("member_mobile"), q.s("code"))) return Api.fail("验证码错误");
            String pw = q.s("new_password");
            if ("2".equals(q.s("type"))) {
                if (pw.length() < 6) return Api.fail("密码至少6位");
                q.user.put("password_md5", Api.md5(pw));
            } else {
                if (!pw.matches("\\d{6}")) return Api.fail("支付密码为6位数字");
                q.user.put("pay_password_md5", Api.md5(pw));
            }
            return Api.ok("修改成功", null);
        });
        r.user("/api2020/captcha/mobile_code", q -> sendSmsNew(q, q.user.getString("member_mobile")));
        r.user("/api2020/captcha/mobile_code_check", q -> {
            if (!checkSms(q.user.getString("member_mobile"), q.s("code", "mobile_code"))) return Api.fail("验证码错误");
            String key = "k" + s.randomDigits(12);
            q.user.put("only_key", key);
            return Api.ok(o("info", o("only_key", key)));
        });
        r.user("/api2020/personal/edit_pay_password", q -> {
            String pw = q.s("pay_password", "new_password", "password");
            String key = q.user.getString("only_key");
            if (key != null && q.has("only_key") && !key.equals(q.s("only_key"))) return Api.fail("验证已过期，请重新获取验证码");
            if (!pw.matches("\\d{6}")) return Api.fail("支付密码为6位数字");
            q.user.put("pay_password_md5", Api.md5(pw));
            return Api.ok("设置成功", null);
        });
        r.user("/api2020/personal/edit_level_show", q -> {
            q.user.put("member_level_show", q.i("is_show", q.i("member_level_show", q.i("status", q.i("type", 0)))));
            return Api.ok("设置成功", null);
        });
        // nicknames used when bidding
        r.user("/api2020/user/nickname", q -> Api.ok(nicknames(q.user)));
        r.user("/api2020/user/nickname/default", q -> {
            JSONObject n = nickname(q);
            if (n == null) return Api.fail("昵称不存在");
            for (JSONObject x : s.where("nicknames", x -> x.getIntValue("uid") == q.uid())) x.put("member_nickname_default", 0);
            n.put("member_nickname_default", 1);
            q.user.put("member_nickname", n.getString("member_nickname_name"));
            return Api.ok("设置成功", null);
        });
        r.user("/api2020/user/nickname/delete", q -> {
            JSONObject n = nickname(q);
            if (n == null) return Api.fail("昵称不存在");
            if (n.getIntValue("member_nickname_default") == 1) return Api.fail("默认昵称不能删除");
            s.remove("nicknames", n.get("id"));
            return Api.ok("删除成功", null);
        });
        r.user("/api2020/user/nickname/create", q -> {
            String name = q.s("member_nickname_name", "nickname", "name");
            if (name.isEmpty()) return Api.fail("请输入昵称");
            if (s.find("nicknames", "member_nickname_name", name) != null) return Api.fail("该昵称已被使用");
            JSONObject n = s.insert("nicknames", o("uid", q.uid(), "member_nickname_name", name, "member_nickname_default", 0));
            n.put("member_nickname_key", n.getIntValue("id"));
            return Api.ok("添加成功", null);
        });
    }

    private JSONObject nickname(Req q) {
        int key = q.i("member_nickname_key", q.i("id", q.i("key", -1)));
        JSONObject n = s.byId("nicknames", key);
        return n != null && n.getIntValue("uid") == q.uid() ? n : null;
    }

    JSONArray nicknames(JSONObject u) {
        JSONArray a = new JSONArray();
        for (JSONObject n : s.where("nicknames", x -> x.getIntValue("uid") == u.getIntValue("id"))) {
            n.put("member_nickname_key", n.getIntValue("id"));
            a.add(n);
        }
        return a;
    }

    JSONObject findUser(String login) {
        if (login == null || login.isEmpty()) return null;
        JSONObject u = s.find("users", "member_mobile", login);
        return u != null ? u : s.find("users", "username", login);
    }

    private Object login(Req q) {
        JSONObject u = findUser(q.s("username"));
        if (u == null) return Api.state(50002, "该用户不存在", null);
        if (!Api.md5(q.s("password")).equals(u.getString("password_md5"))) return Api.state(50004, "密码错误", null);
        return loginReply(u, 0);
    }

    private JSONObject loginReply(JSONObject u, int isRegister) {
        String token = s.newToken(u.getIntValue("id"));
        return Api.state(Api.OK_STATE, "登录成功", o("token", token, "user_id", u.getIntValue("id"), "is_register", isRegister));
    }

    /** SMS-code sign-in; an unknown number is registered (with the given password, if any). */
    private Object smsLogin(String phone, String code, String password) {
        if (!phone.matches("1\\d{10}")) return Api.state(50007, "请输入正确的手机号", null);
        if (!checkSms(phone, code)) return Api.state(50005, "验证码错误", null);
        s.smsCodes.remove(phone);
        JSONObject u = findUser(phone);
        if (u != null) return loginReply(u, 0);
        u = new JSONObject(true);
        u.put("username", phone);
        u.put("member_mobile", phone);
        u.put("member_nickname", "用户" + phone.substring(7));
        u.put("member_name", "");
        u.put("password_md5", password == null || password.isEmpty() ? "" : Api.md5(password));
        u.put("member_balance", "0.00");
        u.put("member_bail", 0);
        u.put("member_bean", "0");
        u.put("member_growth_value", 0);
        u.put("member_idauth_status", -1); // not verified (0 = under review, 1 = verified, 2 = failed)
        u.put("member_head_image", Router.img("head/default.png"));
        u.put("register_time", s.now());
        s.insert("users", u);
        u.put("member_account_id", String.valueOf(100000 + u.getIntValue("id")));
        s.insert("nicknames", o("uid", u.getIntValue("id"), "member_nickname_name", u.getString("member_nickname"), "member_nickname_default", 1));
        return loginReply(u, 1);
    }

    /** After a WeChat user signed in by SMS code, the WeChat account (unionid) is bound to that user. */
    private Object bindWechat(Req q, Object reply) {
        JSONObject data = reply instanceof JSONObject ? ((JSONObject) reply).getJSONObject("data") : null;
        if (data == null || !data.containsKey("user_id") || q.s("unionid").isEmpty()) return reply;
        JSONObject u = s.byId("users", data.get("user_id"));
        u.put("unionid", q.s("unionid"));
        u.put("openid", q.s("openid"));
        u.put("wechat_bind_status", 1);
        return reply;
    }

    private Object sendSms(Req q, boolean checkCaptcha, String phone) {
        if (!phone.matches("1\\d{10}")) return Api.state(50007, "请输入正确的手机号", null);
        if (checkCaptcha) {
            String want = s.captchas.get(q.s("time"));
            if (want == null || !want.equals(q.s("code"))) return Api.state(50008, "图形验证码错误", null);
            s.captchas.remove(q.s("time"));
        }
        issue(phone);
        return Api.state(Api.OK_STATE, "发送成功", o("expire", 60));
    }

    private Object sendSmsNew(Req q, String phone) {
        if (q.has("captcha_code")) {
            String want = s.captchas.get(deviceKey(q));
            if (want == null || !want.equals(q.s("captcha_code"))) return Api.fail("图形验证码错误");
            s.captchas.remove(deviceKey(q));
        }
        if (phone == null || phone.isEmpty()) return Api.fail("未绑定手机号");
        issue(phone);
        return Api.ok("发送成功", o("expire", 60));
    }

    void issue(String phone) {
        String code = s.randomDigits(6);
        s.smsCodes.put(phone, code);
        System.out.println("[backend stand-in] SMS code for " + phone + ": " + code);
    }

    boolean checkSms(String phone, String code) {
        String want = phone == null ? null : s.smsCodes.get(phone);
        return want != null && want.equals(code);
    }

    private static String deviceKey(Req q) {
        return q.user != null ? "u" + q.uid() : "d" + q.s("yjzx_unique");
    }

    private Object dataUriCaptcha(Req q) {
        String code = s.randomDigits(4);
        s.captchas.put(deviceKey(q), code);
        String uri = "data:image/png;base64," + Base64.getEncoder().encodeToString(Png.digits(code));
        return Api.ok(o("info", o("captcha_code", uri)));
    }

    // ---------------------------------------------------------------- views of a user

    JSONObject infoNew(JSONObject u) {
        JSONObject inviter = u.containsKey("inviter_id") ? s.byId("users", u.get("inviter_id")) : null;
        return o("member_account_id", u.getString("member_account_id"),
                "member_idauth_status", u.getIntValue("member_idauth_status"),
                "member_nickname", u.getString("member_nickname"),
                "member_mobile", u.getString("member_mobile"),
                "member_bean", u.getString("member_bean"),
                "member_head_image", u.getString("member_head_image"),
                "member_growth_value", u.getString("member_growth_value"),
                "member_invite_binding_type", inviter == null ? 0 : 1,
                "member_invite_mobile", inviter == null ? "" : inviter.getString("member_mobile"),
                "wechat_bind_status", u.getIntValue("wechat_bind_status"));
    }

    JSONObject center(JSONObject u) {
        JSONObject c = infoNew(u);
        c.put("member_id", u.getIntValue("id"));
        c.put("member_name", u.getString("member_name"));
        c.put("member_status", 1);
        c.put("member_status_info", "正常");
        c.put("member_idauth_tip", u.getIntValue("member_idauth_status") == 1 ? "已实名" : "未实名");
        c.put("member_bail", u.getIntValue("member_bail"));
        c.put("member_balance", u.getString("member_balance"));
        c.put("member_bidding_amount", String.valueOf(u.getIntValue("member_bail") * 10));
        c.put("member_growth_value", u.getIntValue("member_growth_value"));
        c.put("member_idcard_number", mask(u.getString("member_idcard_number")));
        c.put("member_level_show", u.getIntValue("member_level_show"));
        c.put("member_level", level(u.getIntValue("member_growth_value")));
        c.put("vip", o("member_head_image", u.getString("member_head_image"), "member_nickname", u.getString("member_nickname"),
                "member_id", u.getString("id"), "member_vip", u.getIntValue("member_vip"), "member_vip_is_start", u.getIntValue("member_vip")));
        c.put("member_tip_number", tipNumber(u));
        c.put("can", o("can_video", 1, "can_dodo", 1, "post", 1, "comment", 1, "vote", 1, "manage", 0, "attention_status", 1,
                "can_batch_mall", 1, "post_toast", "", "comment_toast", "", "is_certify", u.getIntValue("member_idauth_status") == 1 ? 1 : 0));
        c.put("activity", o("member_new_gift", u.getLongValue("register_time") > s.now() - 7 * 86400 ? 1 : 0));
        c.put("activity_banner", new JSONArray());
        return c;
    }

    /** Membership level from the growth value, by the seed's level table. */
    JSONObject level(int growth) {
        JSONObject best = null, next = null;
        for (JSONObject l : s.table("levels")) {
            if (growth >= l.getIntValue("level_num")) best = l;
            else if (next == null) next = l;
        }
        if (best == null) best = o("level_id", 0, "level_name", "普通会员", "level_num", 0);
        JSONObject out = new JSONObject(new java.util.LinkedHashMap<>(best)); // a copy: the level row stays as stored
        out.put("member_growth_value", growth);
        // the span to the next level, as the membership centre sends it (0 at the top level)
        out.put("level_Step", next == null ? 0 : next.getIntValue("level_num") - best.getIntValue("level_num"));
        return out;
    }

    JSONObject tipNumber(JSONObject u) {
        int uid = u.getIntValue("id");
        JSONObject t = new JSONObject(true);
        t.put("order_unpaid", orders.unpaid(uid).size());
        t.put("order_in", orders.paying(uid));
        t.put("wait_pick_up_goods", orders.waitingToShip(uid));
        t.put("wait_receive_goods", orders.receiveRows(uid, Orders.SHIPPED).size()); // shipments, as 待收货 lists them
        t.put("mall_not_send_count", s.count("orders", x -> x.getIntValue("seller_id") == uid && x.getIntValue("status") == Orders.PAID));
        t.put("attention", s.count("follows", x -> x.getIntValue("uid") == uid));
        t.put("mall_count", s.count("goods", x -> x.getIntValue("seller_id") == uid && x.getIntValue("status") == Mall.ON_SALE));
        t.put("mall_index_count", t.getIntValue("mall_count"));
        t.put("mall_auto_count", 0);
        t.put("auction_count", s.count("lots", x -> x.getIntValue("seller_id") == uid));
        t.put("idle_count", s.count("goods", x -> x.getIntValue("seller_id") == uid && x.getIntValue("status") == Mall.REVIEW));
        t.put("bargin_undisposed", s.count("offers", x -> x.getIntValue("seller_id") == uid && x.getIntValue("status") == 0));
        t.put("ask_buy_buyers_confirm_numbers", 0);
        t.put("ask_buy_sellers_confirm_numbers", 0);
        t.put("coupon_unused", s.count("coupons", x -> x.getIntValue("uid") == uid && x.getIntValue("status") == 0));
        t.put("existing_inventory", s.count("goods", x -> x.getIntValue("seller_id") == uid));
        t.put("my_coin", s.count("my_coins", x -> x.getIntValue("uid") == uid));
        t.put("batch_mall_coin_wait_shipments", 0);
        t.put("bulk_trading_wait_shipments", 0);
        return t;
    }

    static String mask(String s) {
        if (s == null || s.length() < 8) return s == null ? "" : s;
        return s.substring(0, 4) + "**********" + s.substring(s.length() - 4);
    }
}
