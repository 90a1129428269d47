package com.allerex.yjzx2017.stub.backend;

// Part of the backend stand-in (see BackendStub): the account, profile and settings calls that Accounts
// and Profile do not answer: WeChat sign-in and binding, the fingerprint-payment key, real-name
// identity, changing the bound phone, nickname edits, the membership centre and growth log, invite
// binding and the YCG appraisal lists. Its records come from seed-account-settings.json next to
// seed.json.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.allerex.yjzx2017.stub.backend.Router.o;

final class AccountSettings {
    /** Identity states as the app reads them (UserInfoActivity, SettingActivity). */
    static final int ID_NONE = -1, ID_REVIEW = 0, ID_DONE = 1, ID_FAILED = 2;
    /** YCG appraisal states and the care choices (maintenance_status). */
    static final int YCG_RATING = 1, YCG_DONE = 2, CARE_ASKED = 1, CARE_NO = 2, CARE_YES = 3;
    /** The order type of a care fee: no goods, and it stays payable when a payment is cancelled. */
    static final int TYPE_CARE = 3;
    private final Store s;

    AccountSettings(Router r, Store s) {
        this.s = s;
        seed();
        // a paid care fee is settled: it is no goods to send or to appraise
        s.onPaid.add(p -> {
            for (Object id : p.getJSONArray("order_ids")) {
                JSONObject order = s.byId("orders", id);
                if (order != null && order.containsKey("care_for")) order.put("status", Orders.RECEIVED);
            }
        });
        // WeChat: the OAuth answer for a code the WeChat app handed over, then binding on the user.
        r.open("/sns/oauth2/access_token", q -> {
            // Unlike WeChat's real access_token endpoint, which requires appid, secret and
            // grant_type and accepts each code only once, this stub ignores those parameters and
            // leaves a seeded code usable for any number of exchanges.
            JSONObject w = s.find("wechat_accounts", "code", q.s("code"));
            if (w == null) return o("errcode", 40029, "errmsg", "invalid code");
            return o("access_token", "at" + s.randomDigits(16), "expires_in", 7200, "refresh_token", "rt" + s.randomDigits(16),
                    "openid", w.getString("openid"), "scope", "snsapi_userinfo", "unionid", w.getString("unionid"));
        });
        r.user("/api2020/auth/account_bind", q -> {
            String union = q.s("unionid");
            if (union.isEmpty()) return Api.fail("微信授权失败");
            JSONObject other = s.find("users", "unionid", union);
            if (other != null && other != q.user) return Api.fail("该微信已绑定其他账号");
            q.user.put("unionid", union);
            q.user.put("openid", q.s("openid"));
            q.user.put("wechat_bind_status", 1);
            return Api.ok("绑定成功", null);
        });
        r.user("/api2020/auth/account_unbind", q -> {
            if (q.user.getIntValue("wechat_bind_status") == 0) return Api.fail("尚未绑定微信");
            q.user.remove("unionid");
            q.user.remove("openid");
            q.user.put("wechat_bind_status", 0);
            return Api.ok("解绑成功", null);
        });
        // fingerprint payment: the pay password is checked once and a key stands in for it later
        r.user("/api2020/auth/biological_check", q -> {
            if (!Profile.payPasswordOk(q.user, q.s("pay_password")))
                return Api.fail(Profile.payPasswordSet(q.user) ? "支付密码错误" : "请先设置支付密码");
            String key = "fk" + s.randomDigits(20);
            q.user.put("finger_key", key);
            return Api.ok("开通成功", o("info", key));
        });
        identity(r);
        phone(r);
        // nicknames: rename and a free random name
        r.user("/api2020/user/nickname/update", q -> {
            JSONObject n = s.byId("nicknames", q.s("id"));
            String name = q.s("nickname");
            if (n == null || n.getIntValue("uid") != q.uid()) return Api.fail("昵称不存在");
            if (name.isEmpty()) return Api.fail("请输入昵称");
            if (nicknameTaken(name, n)) return Api.fail("该昵称已被使用");
            n.put("member_nickname_name", name);
            if (n.getIntValue("member_nickname_default") == 1) q.user.put("member_nickname", name);
            return Api.ok("修改成功", null);
        });
        r.user("/api2020/user/nickname/rand", q -> {
            String name;
            do name = "藏友" + s.randomDigits(6); while (nicknameTaken(name, null));
            return Api.ok(o("nickname", name));
        });
        membership(r);
        invite(r);
        ycg(r);
    }

    /** Adds the records of seed-account-settings.json to the tables (a missing file adds nothing). */
    private void seed() {
        File f = new File(System.getProperty("backend.dir", BackendStub.DEFAULT_DIR), "seed-account-settings.json");
        if (!f.isFile()) return;
        try {
            JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
            for (String table : seed.keySet())
                for (Object row : seed.getJSONArray(table)) s.insert(table, (JSONObject) row);
        } catch (Exception e) {
            throw new IllegalStateException("seed-account-settings.json: " + e, e);
        }
    }

    private boolean nicknameTaken(String name, JSONObject except) {
        for (JSONObject n : s.table("nicknames")) if (n != except && name.equals(n.getString("member_nickname_name"))) return true;
        return false;
    }

    // ---------------------------------------------------------------- real-name identity

    private void identity(Router r) {
        r.user("/api2020/idauth/pre", q -> {
            int status = idStatus(q.user);
            if (status == ID_DONE) return Api.fail("您已完成实名认证");
            if (status == ID_REVIEW) return Api.fail("您的认证资料正在审核中");
            int type = q.i("card_type", 0);
            String name = q.s("realname"), number = q.s("card_number").toUpperCase();
            if (type < 1 || type > 4) return Api.fail("请选择证件类型");
            if (name.isEmpty()) return Api.fail("请输入真实姓名");
            if (type == 1 && !number.matches("\\d{17}[\\dX]")) return Api.fail("身份证号码格式不正确");
            if (type != 1 && !number.matches("[A-Z0-9]{6,20}")) return Api.fail("证件号码格式不正确");
            JSONObject id = s.find("identities", "uid", q.uid());
            if (id == null) id = s.insert("identities", o("uid", q.uid()));
            id.put("realname", name);
            id.put("id_card_number", number);
            id.put("id_card_type", type);
            // a mainland ID card is checked by a live face scan, every other document by staff from photos
            String certify = type == 1 ? "cf" + s.randomDigits(16) : "";
            id.put("certify_id", certify);
            return Api.ok(o("type", type == 1 ? 1 : 2, "certify_id", certify));
        });
        r.user("/api2020/upload/public/image", q -> {
            if (q.files.isEmpty()) return Api.fail("请选择图片");
            JSONObject up = s.insert("uploads", o("uid", q.uid(), "size", q.files.values().iterator().next().length, "addtime", s.now()));
            String key = "idauth/up" + up.getString("id");
            up.put("key", key);
            up.put("src", Router.img(key + ".png"));
            return Api.ok("上传成功", o("key", key, "url", up.getString("src")));
        });
        r.user("/api2020/idauth/save", q -> {
            JSONObject id = s.find("identities", "uid", q.uid());
            if (id == null || id.getString("realname") == null) return Api.fail("请先填写证件信息");
            for (String k : new String[]{"id_card_forward_key", "id_card_reverse_key", "id_card_handheld_key"}) {
                JSONObject up = s.find("uploads", "key", q.s(k));
                if (up == null || up.getIntValue("uid") != q.uid()) return Api.fail("请上传证件照片");
                id.put(k, q.s(k));
            }
            id.put("status", ID_REVIEW);
            id.put("remark", "");
            q.user.put("member_idauth_status", ID_REVIEW);
            return Api.ok("提交成功，等待审核", null);
        });
        r.user("/api2020/idauth/show", q -> {
            JSONObject id = s.find("identities", "uid", q.uid());
            int status = idStatus(q.user);
            String name = id != null ? id.getString("realname") : q.user.getString("member_name");
            String number = id != null ? id.getString("id_card_number") : q.user.getString("member_idcard_number");
            if (name == null || name.isEmpty()) return Api.fail("尚未提交实名认证");
            return Api.ok(o("id_auth_status", status, "id_card_type", id != null ? id.getIntValue("id_card_type") : 1,
                    "realname", name, "id_card_number", status == ID_FAILED ? number : Accounts.mask(number),
                    "remark", id != null && id.getString("remark") != null ? id.getString("remark") : ""));
        });
        // the face service reports its result to this server; a scan that never passed leaves the state as it was
        r.user("/api2020/idauth/face/status", q -> idStatus(q.user) == ID_DONE
                ? Api.ok("认证成功", o("id_auth_status", ID_DONE)) : Api.fail("人脸认证未通过"));
    }

    static int idStatus(JSONObject u) {
        return u.containsKey("member_idauth_status") ? u.getIntValue("member_idauth_status") : ID_NONE;
    }

    // ---------------------------------------------------------------- change the bound phone

    private void phone(Router r) {
        r.user("/api2020/personal/get_bind_mobile_code", q -> {
            String mobile = q.user.getString("member_mobile");
            if (!captchaOk(q)) return Api.fail("图形验证码错误");
            if (!mobile.equals(q.s("mobile"))) return Api.fail("手机号与当前绑定的不一致");
            sms(mobile);
            return Api.ok("验证码已发送", o("expire", 60));
        });
        r.user("/api2020/personal/check_bind_mobile_code", q -> {
            String mobile = q.user.getString("member_mobile");
            if (!smsOk(mobile, q.s("code"))) return Api.fail("验证码错误");
            s.smsCodes.remove(mobile);
            String key = "bk" + s.randomDigits(16);
            q.user.put("bind_only_key", key);
            return Api.ok("验证通过", o("info", o("only_key", key)));
        });
        r.user("/api2020/personal/get_new_mobile_code", q -> {
            String mobile = q.s("new_mobile");
            if (!captchaOk(q)) return Api.fail("图形验证码错误");
            Object refused = newMobileRefused(q, mobile);
            if (refused != null) return refused;
            sms(mobile);
            return Api.ok("验证码已发送", o("expire", 60));
        });
        r.user("/api2020/personal/edit_new_bind", q -> {
            String mobile = q.s("new_mobile");
            Object refused = newMobileRefused(q, mobile);
            if (refused != null) return refused;
            if (!smsOk(mobile, q.s("code"))) return Api.fail("验证码错误");
            s.smsCodes.remove(mobile);
            String old = q.user.getString("member_mobile");
            if (old.equals(q.user.getString("username"))) q.user.put("username", mobile);
            q.user.put("member_mobile", mobile);
            q.user.remove("bind_only_key");
            return Api.ok("手机号换绑成功", o("member_mobile", mobile));
        });
    }

    private Object newMobileRefused(Req q, String mobile) {
        String key = q.user.getString("bind_only_key");
        if (key == null || !key.equals(q.s("only_key"))) return Api.fail("请先验证原手机号");
        if (!mobile.matches("1\\d{10}")) return Api.fail("请输入正确的手机号码");
        if (mobile.equals(q.user.getString("member_mobile"))) return Api.fail("新手机号不能与原手机号相同");
        if (s.find("users", "member_mobile", mobile) != null) return Api.fail("该手机号已被其他账号绑定");
        return null;
    }

    /** The picture captcha issued to this signed-in user (see Accounts' data-URI captcha). */
    private boolean captchaOk(Req q) {
        String want = s.captchas.remove("u" + q.uid());
        return want != null && want.equals(q.s("captcha_code"));
    }

    private void sms(String phone) {
        String code = s.randomDigits(6);
        s.smsCodes.put(phone, code);
        System.out.println("[backend stand-in] SMS code for " + phone + ": " + code);
    }

    private boolean smsOk(String phone, String code) {
        String want = s.smsCodes.get(phone);
        return want != null && want.equals(code);
    }

    // ---------------------------------------------------------------- membership

    private void membership(Router r) {
        r.user("/api2020/personal/member_center", q -> {
            int growth = q.user.getIntValue("member_growth_value");
            List<JSONObject> levels = s.table("levels");
            JSONArray cards = new JSONArray();
            int mine = 0;
            for (int i = 0; i < levels.size(); i++) {
                JSONObject l = levels.get(i);
                int num = l.getIntValue("level_num");
                int next = i + 1 < levels.size() ? levels.get(i + 1).getIntValue("level_num") : num;
                if (growth >= num) mine = l.getIntValue("level_id");
                JSONArray perks = new JSONArray();
                int unlocked = 0;
                for (JSONObject p : s.table("level_perks")) {
                    boolean on = p.getIntValue("from_level") <= l.getIntValue("level_id");
                    if (on) unlocked++;
                    perks.add(o("privilege_title", p.getString("title"), "privilege_status", on ? 1 : 0,
                            "privilege_info", p.getString("info"), "icon", Router.img(p.getString("icon")), "icon_type", on ? 1 : 0));
                }
                cards.add(o("level_id", l.getIntValue("level_id"), "level_name", l.getString("level_name"), "level_icon", l.getString("level_icon"),
                        "level_background_image", Router.img("level/bg-" + l.getIntValue("level_id") + ".png"), "level_num", num,
                        "level_Step", next - num, "member_growth_value", growth, "upgrade", Math.max(0, next - growth),
                        "remark", "成长值达到" + num + "即可成为" + l.getString("level_name"), "check_remark", "", "check_remark_info",
                        "等级按成长值每日更新", "guard_remark", "", "unlock_numbers", unlocked, "level_equities", perks));
            }
            JSONObject me = o("member_head_image", q.user.getString("member_head_image"), "member_nickname", q.user.getString("member_nickname"),
                    "vip", o("member_vip", q.user.getIntValue("member_vip")));
            return Api.ok(o("info", cards, "member_info", me, "member_level_id", mine));
        });
        r.user("/api2020/personal/get_recommended_coupon", q -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : s.table("bean_coupons"))
                list.add(o("id", c.getString("id"), "money", c.getIntValue("money"), "exchange_condition", c.getIntValue("exchange_condition"),
                        "type", c.getIntValue("type"), "consumption", c.getIntValue("beans"), "started_at", "", "ended_at", "", "expiring", 0));
            return Api.ok(o("list", list, "info", o("member_bean", q.user.getString("member_bean"))));
        });
        r.open("/api/growth", q -> {
            StringBuilder sb = new StringBuilder("<p>成长值决定会员等级：</p><ul>");
            for (JSONObject l : s.table("levels"))
                sb.append("<li>").append(Api.esc(l.getString("level_name"))).append("：成长值 ").append(l.getIntValue("level_num")).append(" 起</li>");
            return Reply.html("成长值规则", sb.append("</ul>").toString());
        });
        r.open("/api2020/activity/exchange_coupon", q -> {
            StringBuilder sb = new StringBuilder("<h1>易金豆兑换代金券</h1><ul>");
            for (JSONObject c : s.table("bean_coupons"))
                sb.append("<li>").append(c.getIntValue("money")).append(" 元代金券（满 ").append(c.getIntValue("exchange_condition"))
                        .append(" 可用）：").append(c.getIntValue("beans")).append(" 易金豆</li>");
            return Reply.html("兑换代金券", sb.append("</ul>").toString());
        });
        r.user("/api/user/level", q -> {
            int growth = q.user.getIntValue("member_growth_value");
            JSONObject next = null;
            for (JSONObject l : s.table("levels")) if (next == null && l.getIntValue("level_num") > growth) next = l;
            JSONObject out = Api.state(Api.OK_STATE, "获取成功", null);
            out.put("user", o("level", growth, "level_next", next == null ? growth : next.getIntValue("level_num"),
                    "level_next_name", next == null ? "" : next.getString("level_name")));
            return out;
        });
        r.user("/api/growth/list", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : Api.newestFirst(s.where("growth_logs", x -> x.getIntValue("uid") == q.uid())))
                rows.add(o("show_time", Pages.date(g.getLongValue("addtime")), "tag_names", g.getString("tag_names"),
                        "remarks", g.getString("remarks"), "score", g.getIntValue("score")));
            JSONObject page = Api.page(q, rows, 10);
            JSONObject out = Api.state(Api.OK_STATE, "获取成功", page.getJSONArray("list"));
            out.put("last_page", page.getIntValue("last_page"));
            return out;
        });
    }

    // ---------------------------------------------------------------- invite binding

    static String inviteCode(JSONObject u) {
        String c = u.getString("invite_code");
        return c != null && !c.isEmpty() ? c : u.getString("member_account_id");
    }

    private JSONObject inviter(Req q) {
        String code = q.s("invite_code");
        for (JSONObject u : s.table("users")) if (code.equalsIgnoreCase(inviteCode(u))) return u;
        return null;
    }

    private void invite(Router r) {
        Router.Handler check = q -> {
            JSONObject u = inviter(q);
            if (u == null) return Api.fail("邀请码不存在，请核对后重新输入");
            if (u == q.user) return Api.fail("不能绑定自己的邀请码");
            if (q.user.containsKey("inviter_id")) return Api.fail("您已绑定过邀请人");
            return null;
        };
        r.user("/api2020/invite/info_by_code", q -> {
            Object refused = check.handle(q);
            if (refused != null) return refused;
            JSONObject u = inviter(q);
            return Api.ok(o("info", o("member_head_image", u.getString("member_head_image"), "member_mobile", maskPhone(u.getString("member_mobile")),
                    "member_nickname", u.getString("member_nickname"))));
        });
        r.user("/api2020/invite/binding", q -> {
            Object refused = check.handle(q);
            if (refused != null) return refused;
            q.user.put("inviter_id", inviter(q).getIntValue("id"));
            return Api.ok("绑定成功", null);
        });
    }

    static String maskPhone(String m) {
        return m == null || m.length() != 11 ? m : m.substring(0, 3) + "****" + m.substring(7);
    }

    // ---------------------------------------------------------------- YCG appraisal

    private void ycg(Router r) {
        r.user("/api2020/ycg/wait_rating/index", q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject order : Api.newestFirst(s.where("orders", x -> x.getIntValue("buyer_id") == q.uid()
                    && x.getIntValue("status") == Orders.PAID && s.find("ycg", "order_id", x.getIntValue("id")) == null)))
                rows.add(orderView(order));
            JSONObject page = Api.page(q, rows, 10);
            page.put("warning", "评鉴期间商品暂停发货及售卖，评鉴完成后可选择养护或直接发货");
            return Api.ok(page);
        });
        r.user("/api2020/ycg/put_rating", q -> {
            List<JSONObject> picked = new ArrayList<>();
            for (String key : q.s("order_keys").split(",")) {
                JSONObject order = s.byId("orders", key.trim());
                if (order == null || order.getIntValue("buyer_id") != q.uid() || order.getIntValue("status") != Orders.PAID)
                    return Api.fail("订单状态已变化，请刷新");
                if (s.find("ycg", "order_id", order.getIntValue("id")) != null) return Api.fail("该订单已提交评鉴");
                picked.add(order);
            }
            if (picked.isEmpty()) return Api.fail("请选择商品提交");
            for (JSONObject order : picked)
                s.insert("ycg", o("uid", q.uid(), "order_id", order.getIntValue("id"), "status", YCG_RATING, "maintenance_status", 0,
                        "addtime", s.now()));
            return Api.ok("已提交评鉴", null);
        });
        r.user("/api2020/ycg/rating/index", q -> Api.ok(Api.page(q, ycgRows(q.uid(), YCG_RATING), 10)));
        r.user("/api2020/ycg/end_rating/index", q -> Api.ok(Api.page(q, ycgRows(q.uid(), YCG_DONE), 10)));
        r.user("/api2020/ycg/end_rating/info", q -> {
            JSONObject y = s.byId("ycg", q.s("rating_id"));
            if (y == null || y.getIntValue("uid") != q.uid()) return Api.fail("评鉴记录不存在");
            JSONArray list = new JSONArray();
            JSONArray coins = y.getJSONArray("coins");
            for (int i = 0; coins != null && i < coins.size(); i++) {
                JSONObject c = coins.getJSONObject(i);
                String pic = Router.img("ycg/" + y.getString("id") + "-" + (i + 1) + ".png");
                list.add(o("id", y.getString("id") + "-" + (i + 1), "coin_name", c.getString("name"), "coin_english_name", c.getString("english_name"),
                        "rating_product_number", c.getString("number"), "rating_product_serial_number", c.getString("serial"),
                        "rating_score", c.getString("score"), "rating_album_ycg", JSONArray.parseArray("[" + o("rating_picture_small", pic,
                                "rating_picture_list", pic, "rating_picture_big", pic).toJSONString() + "]")));
            }
            return Api.ok(o("list", list));
        });
        r.user("/api2020/ycg/confirm_maintenance", q -> {
            JSONObject y = s.byId("ycg", q.s("rating_id"));
            int choice = q.i("maintenance_status", 0);
            if (y == null || y.getIntValue("uid") != q.uid()) return Api.fail("评鉴记录不存在");
            if (y.getIntValue("maintenance_status") != CARE_ASKED) return Api.fail("该商品无需确认养护");
            if (choice != CARE_NO && choice != CARE_YES) return Api.fail("请选择是否养护");
            y.put("maintenance_status", choice);
            JSONObject order = s.byId("orders", y.get("order_id"));
            if (choice == CARE_YES && order != null) { // the care fee waits in 我的订单 › 待支付
                JSONObject fee = s.insert("orders", o("buyer_id", q.uid(), "seller_id", 0, "type", TYPE_CARE, "title", "钱币养护费",
                        "info", order.getString("title"), "goods_number", order.getString("goods_number"), "image", order.getString("image"),
                        "total_amount", Api.toInt(y.getString("care_amount"), 0), "service_fee", 0, "status", Orders.UNPAID, "addtime", s.now(),
                        "care_for", y.getIntValue("id")));
                fee.put("order_no", "YJ" + (1000000 + fee.getIntValue("id")));
            }
            return Api.ok(choice == CARE_YES ? "已确认养护" : "已选择不养护", null);
        });
        r.open("/api2020/activity/ycg.html", q -> Reply.html("YCG 交易评鉴", "<h1>YCG 交易评鉴</h1><p>买家可将已付款未发货的商品提交评鉴；"
                + "评鉴期间商品暂停发货及售卖，完成后可查看评级结果，并按建议选择是否养护。</p>"));
    }

    private List<JSONObject> ycgRows(int uid, int status) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject y : Api.newestFirst(s.where("ycg", x -> x.getIntValue("uid") == uid && x.getIntValue("status") == status))) {
            JSONObject order = s.byId("orders", y.get("order_id"));
            JSONArray album = new JSONArray();
            if (y.getIntValue("maintenance_status") != 0)
                for (int i = 1; i <= 2; i++) {
                    String pic = Router.img("ycg/care-" + y.getString("id") + "-" + i + ".png");
                    album.add(o("rating_picture_small", pic, "rating_picture_list", pic, "rating_picture_big", pic));
                }
            rows.add(o("id", y.getString("id"), "order_id", y.getString("order_id"), "rating_score_info", status == YCG_DONE ? y.getString("score_info") : "",
                    "maintenance_info", o("maintenance_amount", y.getString("care_amount"), "maintenance_status", y.getIntValue("maintenance_status"),
                            "maintenance_album", album),
                    "order", order == null ? null : orderView(order)));
        }
        return rows;
    }

    /** OrderReadySendBean of a bought order. */
    private JSONObject orderView(JSONObject order) {
        return o("order_key", order.getString("id"), "order_number", order.getString("order_no"), "order_amount", order.getIntValue("total_amount"),
                "total_amount", order.getIntValue("total_amount"), "order_payed_at", Pages.date(order.getLongValue("pay_time")),
                "order_pay_status", 1, "zid", order.getIntValue("special_id"), "is_free_send_rating", 1,
                "special", o("special_id", order.getIntValue("type") == Orders.TYPE_AUCTION ? order.getString("special_id") : "-1"),
                "product_goods", o("product_goods_name", order.getString("title"), "product_goods_number", order.getString("goods_number"),
                        "product_goods_picture_list", order.getString("image")));
    }
}
