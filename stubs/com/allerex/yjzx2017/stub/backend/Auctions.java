package com.allerex.yjzx2017.stub.backend;

// Part of the backend stand-in (see BackendStub): auction sessions, lots, bids and proxy bids, follows
// and reminders. A new bid is pushed on the live bid channel.

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.allerex.yjzx2017.stub.backend.Router.o;

final class Auctions {
    /** Lot states as the detail screen reads them: 1 preview, 2 bidding, 3 ended. */
    static final int PREVIEW = 1, BIDDING = 2, ENDED = 3;
    private final Store s;
    private final LiveBidChannel live;

    Auctions(Router r, Store s, LiveBidChannel live) {
        this.s = s;
        this.live = live;
        long t0 = s.now();
        // seed times are offsets (seconds) from the start of the stand-in
        for (JSONObject z : s.table("sessions")) {
            z.put("start_date", t0 + z.getLongValue("start_offset"));
            z.put("end_date", t0 + z.getLongValue("end_offset"));
        }
        for (JSONObject l : s.table("lots")) {
            JSONObject z = s.byId("sessions", l.get("special_id"));
            l.put("start_date", z == null ? t0 : z.getLongValue("start_date"));
            l.put("end_date", (z == null ? t0 + 86400 : z.getLongValue("end_date")) + l.getLongValue("end_extra"));
            if (!l.containsKey("now_price")) l.put("now_price", l.getIntValue("start_price"));
        }

        r.open("/api/auction/listv8", this::lotList);
        r.open("/api/auctionspecial/getcategory", q -> {
            JSONArray groups = new JSONArray();
            groups.add(o("id", "1", "name", "分类", "categorylist", s.table("auction_categories")));
            groups.add(o("id", "2", "name", "排序", "categorylist", JSONArray.parse(
                    "[{\"id\":\"1\",\"name\":\"价格从低到高\"},{\"id\":\"2\",\"name\":\"价格从高到低\"},{\"id\":\"3\",\"name\":\"出价次数\"}]")));
            return Api.state(Api.OK_STATE, "获取成功", groups);
        });
        r.open("/api2020/special/info", q -> {
            JSONObject z = s.byId("sessions", q.s("id", "zid", "special_id"));
            return z == null ? Api.fail("专场不存在") : Api.ok(sessionCard(z, q));
        });
        r.open("/api2020/home/special/v4", q -> Api.ok(o("top", sessionCards(q, false))));
        r.open("/api2020/home/special", q -> Api.ok(o("special_info", sessionCards(q, true))));
        r.open("/api2020/auction/auction_warn", q -> {
            JSONObject z = s.byId("sessions", q.s("id", "zid", "special_id"));
            String warn = z == null ? "" : z.getString("warn_content");
            return Api.ok(o("warn_content", warn == null ? "" : warn, "warn_is_check", 0, "warn_is_show", warn == null || warn.isEmpty() ? 0 : 1));
        });
        r.open("/api/auction/detail", this::detail);
        r.open("/api/auction/getallbidlog", q -> {
            List<JSONObject> bids = bidsOf(q.i("pid", 0));
            JSONObject page = Api.page(q, rows(bids, q), 20);
            JSONObject out = Api.state(Api.OK_STATE, "获取成功", page.getJSONArray("list"));
            out.put("last_page", page.getIntValue("last_page"));
            out.put("total", bids.size());
            return out;
        });
        r.user("/api/auction/addprice", this::addPrice);
        r.user("/api/auction/getuserautioninfo", q -> {
            JSONObject l = s.byId("lots", q.s("pid"));
            if (l == null) return Api.state(50000, "拍品不存在", null);
            JSONObject a = agent(l, q.uid());
            return Api.state(Api.OK_STATE, "获取成功", o("offer_status", offerStatus(l, q.uid()),
                    "auction_edu", edu(q.user), "agency_price", a == null ? 0 : a.getIntValue("price")));
        });
        r.user("/api/auction/getuseragentprice", q -> {
            JSONObject l = s.byId("lots", q.s("pid"));
            JSONObject a = l == null ? null : agent(l, q.uid());
            return Api.state(Api.OK_STATE, "获取成功", a == null ? o("agentprice", 0, "addtime", "")
                    : o("agentprice", a.getIntValue("price"), "addtime", String.valueOf(a.getLongValue("addtime"))));
        });
        r.user("/api/auction/cancleagentprice", q -> {
            JSONObject l = s.byId("lots", q.s("pid"));
            JSONObject a = l == null ? null : agent(l, q.uid());
            if (a == null) return Api.state(50000, "您没有设置代理出价", null);
            s.remove("agents", a.get("id"));
            return Api.state(Api.OK_STATE, "已取消代理出价", null);
        });
        r.user("/api/attention/addattention", q -> {
            String type = q.has("leixing") ? "mall" : "auction";
            String id = q.s("pid", "id");
            boolean follow = !"2".equals(q.s("type"));
            setFollow(q.uid(), type, id, follow);
            return Api.state(Api.OK_STATE, follow ? "关注成功" : "已取消关注", null);
        });
        r.user("/api2020/auction/set_remind", q -> {
            if (s.byId("lots", q.s("pid")) == null) return Api.fail("拍品不存在");
            if (remind(q.uid(), q.s("pid")) == null) s.insert("reminders", o("uid", q.uid(), "lot_id", q.i("pid", 0), "special_id", q.i("zid", 0)));
            return Api.ok("结拍前5分钟将提醒您", null);
        });
        r.user("/api2020/auction/cancel_remind", q -> {
            JSONObject m = remind(q.uid(), q.s("pid"));
            if (m != null) s.remove("reminders", m.get("id"));
            return Api.ok("已取消提醒", null);
        });
        r.user("/api2020/user_auction/index", this::myAuctions);
        r.user("/api2020/user_auction/special", q -> {
            JSONArray a = new JSONArray();
            for (JSONObject z : s.table("sessions")) {
                int zid = z.getIntValue("id");
                boolean bid = !s.where("bids", b -> b.getIntValue("uid") == q.uid()
                        && s.byId("lots", b.get("lot_id")).getIntValue("special_id") == zid).isEmpty();
                if (bid) a.add(o("special_id", String.valueOf(zid), "special_name", z.getString("name"),
                        "special_full_name", z.getString("name") + " " + z.getString("sub_name"), "special_start_price", 0));
            }
            return Api.ok(o("list", a, "info", o()));
        });
        r.user("/api2020/user_auction/unitary", q -> {
            JSONObject l = s.byId("lots", q.s("product_goods_id"));
            return l == null ? Api.fail("拍品不存在") : Api.ok(o("info", myLot(l, q.uid())));
        });
        r.user("/api2020/auction/goods/member_vip_renew_status", q -> Api.ok(o("vip_is_renew", 0)));
    }

    // ---------------------------------------------------------------- lots

    int status(JSONObject l) {
        long now = s.now();
        if (now < l.getLongValue("start_date")) return PREVIEW;
        if (now < l.getLongValue("end_date") && l.getIntValue("closed") == 0) return BIDDING;
        return ENDED;
    }

    List<JSONObject> bidsOf(int lotId) {
        List<JSONObject> b = s.where("bids", x -> x.getIntValue("lot_id") == lotId);
        b.sort(Comparator.comparingInt((JSONObject x) -> x.getIntValue("price")).reversed());
        return b;
    }

    /** Bid log rows (newest, i.e. highest, first) in the BidlogsData shape. */
    private List<JSONObject> rows(List<JSONObject> bids, Req q) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : bids) {
            JSONObject u = s.byId("users", b.get("uid"));
            out.add(o("uid", b.getIntValue("uid"), "price", b.getIntValue("price"),
                    "nickname", u == null ? "" : u.getString("member_nickname"), "area", b.getString("area"),
                    "addtime", Pages.date(b.getLongValue("addtime")), "bidstatus", b.getIntValue("agency")));
        }
        return out;
    }

    int step(int price) {
        JSONArray steps = s.config.getJSONArray("auction_step");
        for (int i = 0; i < steps.size(); i++) {
            JSONObject st = steps.getJSONObject(i);
            if (price >= st.getIntValue("min") && price < st.getIntValue("max")) return st.getIntValue("step");
        }
        return steps.getJSONObject(steps.size() - 1).getIntValue("step");
    }

    /** The lowest price the next bid may offer. */
    int nextMin(JSONObject l) {
        return bidsOf(l.getIntValue("id")).isEmpty() ? l.getIntValue("start_price") : l.getIntValue("now_price") + step(l.getIntValue("now_price"));
    }

    JSONObject agent(JSONObject l, int uid) {
        for (JSONObject a : s.table("agents"))
            if (a.getIntValue("lot_id") == l.getIntValue("id") && a.getIntValue("uid") == uid) return a;
        return null;
    }

    int leader(JSONObject l) {
        List<JSONObject> b = bidsOf(l.getIntValue("id"));
        return b.isEmpty() ? 0 : b.get(0).getIntValue("uid");
    }

    /** 1 outbid, 2 no bid yet, 3 leading by proxy, 4 leading. */
    int offerStatus(JSONObject l, int uid) {
        if (uid == 0 || s.where("bids", b -> b.getIntValue("lot_id") == l.getIntValue("id") && b.getIntValue("uid") == uid).isEmpty())
            return 2;
        if (leader(l) != uid) return 1;
        return agent(l, uid) != null ? 3 : 4;
    }

    /** The bidding allowance: ten times the deposit, less what the user is leading with elsewhere. */
    int edu(JSONObject u) {
        int uid = u.getIntValue("id");
        int used = 0;
        for (JSONObject l : s.table("lots"))
            if (status(l) == BIDDING && leader(l) == uid) used += l.getIntValue("now_price");
        return u.getIntValue("member_bail") * 10 - used;
    }

    private Object addPrice(Req q) {
        JSONObject l = s.byId("lots", q.s("pid"));
        if (l == null) return Api.state(50000, "拍品不存在", null);
        if (status(l) == PREVIEW) return Api.state(50002, "拍卖尚未开始", null);
        if (status(l) == ENDED) return Api.state(50003, "拍卖已结束", null);
        int price = q.i("price", 0);
        int min = nextMin(l);
        if (price < min) return Api.state(50005, "出价不能低于" + min + "元", null);
        int ownLead = leader(l) == q.uid() ? l.getIntValue("now_price") : 0;
        if (price - ownLead > edu(q.user)) return Api.state(50008, "竞买额度不足，请先缴纳保证金", null);
        boolean proxy = q.i("type", 0) == 1;
        if (proxy) {
            JSONObject a = agent(l, q.uid());
            if (a == null) a = s.insert("agents", o("lot_id", l.getIntValue("id"), "uid", q.uid()));
            a.put("price", price);
            a.put("addtime", s.now());
            if (leader(l) != q.uid()) placeBid(l, q.uid(), min, 1, q.s("area"));
        } else {
            placeBid(l, q.uid(), price, 0, q.s("area"));
        }
        settleProxies(l);
        return Api.state(Api.OK_STATE, proxy ? "代理出价设置成功" : "出价成功", o("now_price", l.getIntValue("now_price")));
    }

    /** Proxy bids answer each other (and plain bids) one step at a time up to their ceilings. */
    private void settleProxies(JSONObject l) {
        for (int guard = 0; guard < 1000; guard++) {
            int lead = leader(l);
            int next = nextMin(l);
            JSONObject best = null;
            for (JSONObject a : s.table("agents"))
                if (a.getIntValue("lot_id") == l.getIntValue("id") && a.getIntValue("uid") != lead && a.getIntValue("price") >= next
                        && (best == null || a.getIntValue("price") > best.getIntValue("price"))) best = a;
            if (best == null) return;
            placeBid(l, best.getIntValue("uid"), next, 1, "");
        }
    }

    private void placeBid(JSONObject l, int uid, int price, int agency, String area) {
        long now = s.now();
        JSONObject b = s.insert("bids", o("lot_id", l.getIntValue("id"), "uid", uid, "price", price, "agency", agency,
                "area", area == null || area.isEmpty() ? "未知" : area, "addtime", now));
        l.put("now_price", price);
        l.put("offer_number", l.getIntValue("offer_number") + 1);
        int delay = s.config.getIntValue("delay_seconds");
        boolean extended = l.getLongValue("end_date") - now < s.config.getIntValue("delay_window");
        if (extended) {
            l.put("end_date", l.getLongValue("end_date") + delay);
            l.put("extended", 1);
        }
        JSONObject u = s.byId("users", uid);
        String name = u == null ? "" : u.getString("member_nickname");
        // an accepted bid carries no ErrorCode: the lot page treats a push with one as a refusal
        JSONObject cjdata = o("input_price", String.valueOf(price), "Agency", String.valueOf(agency), "Uid", String.valueOf(uid),
                "serverTime", System.currentTimeMillis(),
                "lefttime", (int) Math.max(0, l.getLongValue("end_date") - now), "edu", u == null ? 0 : edu(u),
                "bcnum", String.valueOf(l.getIntValue("offer_number")), "Pid", String.valueOf(l.getIntValue("id")),
                "dq_price", String.valueOf(price));
        JSONObject cjlist = o("agency", String.valueOf(agency), "sum", String.valueOf(l.getIntValue("offer_number")),
                "V_BidMemBusername", name, "V_BidMemAprice", String.valueOf(price), "V_BidMemAaddtime", now + 0.5,
                "V_BidMemAuserid", String.valueOf(uid), "cityname", b.getString("area"), "V_BidMemApid", String.valueOf(l.getIntValue("id")),
                "V_BidMemBid", String.valueOf(b.getIntValue("id")), "bidlogname", name, "bidUserName", name);
        live.offer(l.getIntValue("id"), o("cjdata", cjdata, "cjlist", cjlist));
        if (extended) live.delay(l.getIntValue("id"), o("dalaytime", delay, "cateid", String.valueOf(l.getIntValue("special_id")),
                "pid", String.valueOf(l.getIntValue("id"))));
    }

    private Object lotList(Req q) {
        int zid = q.i("zid", 0);
        String cid = q.s("cid");
        boolean best = q.i("auction_type", 0) == 1;
        List<JSONObject> lots = s.where("lots", l -> (zid == 0 || l.getIntValue("special_id") == zid)
                && (cid.isEmpty() || "0".equals(cid) || ("," + cid + ",").contains("," + l.getString("cat_id") + ","))
                && (!best || l.getIntValue("is_top") == 1)
                && Api.matches(l, q.keyword(), "name", "description", "product_number"));
        String sort = q.s("sort", "pxid");
        if ("1".equals(sort)) lots.sort(Comparator.comparingInt(l -> l.getIntValue("now_price")));
        else if ("2".equals(sort)) lots.sort(Comparator.comparingInt((JSONObject l) -> l.getIntValue("now_price")).reversed());
        else if ("3".equals(sort)) lots.sort(Comparator.comparingInt((JSONObject l) -> l.getIntValue("offer_number")).reversed());
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject l : lots) rows.add(special(l, q.uid()));
        JSONObject page = Api.page(q, rows, 20);
        JSONObject out = Api.state(Api.OK_STATE, "获取成功", page.getJSONArray("list"));
        out.put("total", String.valueOf(lots.size()));
        out.put("last_page", page.getIntValue("last_page"));
        out.put("pic_host", s.config.getString("pic_host"));
        JSONObject z = s.byId("sessions", zid);
        if (z != null) {
            out.put("auction_subtitle", z.getString("sub_name"));
            out.put("auction_date", z.getString("start_date"));
            out.put("end_date", z.getString("end_date"));
        }
        return out;
    }

    /** A lot in the shape of necer.bean.Special (session lists). */
    JSONObject special(JSONObject l, int uid) {
        return o("id", l.getString("id"), "name", l.getString("name"), "pic", l.getString("pic"), "pic_thumb", l.getString("pic"),
                "description", l.getString("description"), "start_price", l.getString("start_price"), "now_price", l.getString("now_price"),
                "start_date", l.getString("start_date"), "end_date", l.getString("end_date"), "cat_id", l.getString("cat_id"),
                "attention_status", followed(uid, "auction", l.getString("id")) ? 1 : 0, "autonomously_status", l.getIntValue("autonomously_status"),
                "relation_price_status", 0, "status", status(l), "is_top", l.getIntValue("is_top"), "special", l.getString("special_id"),
                "offer_number", String.valueOf(l.getIntValue("offer_number")));
    }

    private Object detail(Req q) {
        JSONObject l = s.byId("lots", q.s("pid"));
        if (l == null) return Api.state(50000, "拍品不存在", null);
        int uid = q.uid();
        List<JSONObject> same = s.where("lots", x -> x.getIntValue("special_id") == l.getIntValue("special_id"));
        int idx = same.indexOf(l);
        JSONArray album = new JSONArray();
        for (Object p : l.getJSONArray("album") == null ? new JSONArray() : l.getJSONArray("album"))
            album.add(o("bigimg", p, "mediumimg", p));
        JSONObject a = uid == 0 ? null : agent(l, uid);
        JSONObject d = new JSONObject(true);
        d.put("id", l.getIntValue("id"));
        d.put("name", l.getString("name"));
        d.put("description", l.getString("description"));
        d.put("pic", l.getString("pic"));
        d.put("pic_thumb", l.getString("pic"));
        d.put("pic_host", s.config.getString("pic_host"));
        d.put("auction_album", album);
        d.put("product_number", l.getString("product_number"));
        d.put("special", l.getIntValue("special_id"));
        d.put("is_special_auction", l.getIntValue("is_special_auction"));
        d.put("aucType", l.getIntValue("auc_type"));
        d.put("ancientId", 0);
        d.put("status", status(l));
        d.put("start_date", l.getLongValue("start_date"));
        d.put("end_date", l.getLongValue("end_date"));
        d.put("server_time", s.now());
        d.put("start_price", l.getIntValue("start_price"));
        d.put("now_price", bidsOf(l.getIntValue("id")).isEmpty() ? 0 : l.getIntValue("now_price")); // 0: no bid yet
        d.put("uid", uid);
        d.put("is_me", uid != 0 && l.getIntValue("seller_id") == uid ? 1 : 0);
        d.put("is_top", l.getIntValue("is_top"));
        d.put("autonomously_status", l.getIntValue("autonomously_status"));
        d.put("attention_status", followed(uid, "auction", l.getString("id")) ? 1 : 0);
        d.put("remind_status", uid != 0 && remind(uid, l.getString("id")) != null ? 1 : 0);
        d.put("relation_status", uid != 0 && s.count("relations", x -> x.getIntValue("uid") == uid
                && x.getIntValue("product_id") == l.getIntValue("id") && x.getIntValue("status") == 1) > 0 ? 1 : 0);
        d.put("offer_status", offerStatus(l, uid));
        d.put("agency_price", a == null ? 0 : a.getIntValue("price"));
        d.put("auction_edu", q.user == null ? 0 : edu(q.user));
        d.put("default_delaytime", s.config.getIntValue("delay_seconds"));
        d.put("delaytime", l.getIntValue("extended"));
        d.put("low", s.config.getIntValue("commission_low"));
        d.put("rating_type", l.getIntValue("rating_type"));
        d.put("rating_status", l.getIntValue("rating_type") > 0 ? 1 : 0);
        d.put("rating_numbers", l.getString("rating_numbers"));
        d.put("auction_step", s.config.getJSONArray("auction_step"));
        d.put("auction_commissionrate", JSONArray.parse("[{\"cl_pct_buy\":\"" + s.config.getString("commission_pct") + "\",\"cl_price_buy\":\"0\"}]"));
        List<JSONObject> log = rows(bidsOf(l.getIntValue("id")), q);
        d.put("bidlogs", log.size() > 2 ? log.subList(0, 2) : log);
        d.put("page", o("pre", idx > 0 ? same.get(idx - 1).getIntValue("id") : 0,
                "next", idx >= 0 && idx + 1 < same.size() ? same.get(idx + 1).getIntValue("id") : 0,
                "current", idx + 1, "total", same.size()));
        return Api.state(Api.OK_STATE, "获取成功", d);
    }

    private Object myAuctions(Req q) {
        int uid = q.uid(), type = q.i("auction_type", 1), st = q.i("auction_status", 1), zid = q.i("special_id", 0);
        String kw = q.s("search_name");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject l : s.table("lots")) {
            int os = offerStatus(l, uid);
            if (os == 2) continue;
            int ls = status(l);
            boolean keep;
            if (type == 1) keep = ls == BIDDING && (st == 1 || (st == 2 && os == 1) || (st == 3 && os != 1));
            else if (type == 2) keep = ls == ENDED && os != 1;
            else if (type == 3) keep = ls == ENDED && os == 1;
            else keep = true;
            if (keep && (zid == 0 || l.getIntValue("special_id") == zid) && Api.matches(l, kw, "name", "description", "product_number"))
                rows.add(myLot(l, uid));
        }
        return Api.ok(Api.page(q, rows, 10));
    }

    /** A lot in the shapes of MyAuctionIngAllBean and MyFocusAuctionBean. */
    JSONObject myLot(JSONObject l, int uid) {
        int mine = 0;
        for (JSONObject b : s.table("bids"))
            if (b.getIntValue("lot_id") == l.getIntValue("id") && b.getIntValue("uid") == uid) mine = Math.max(mine, b.getIntValue("price"));
        return o("product_goods_id", l.getIntValue("id"), "product_goods_name", l.getString("name"),
                "product_goods_description", l.getString("description"), "product_goods_number", l.getString("product_number"),
                "product_goods_special_id", l.getString("special_id"), "product_goods_picture_list", Router.img(l.getString("pic")),
                "product_goods_box_description", l.getString("box_description"),
                "product_goods_starttime_str", Pages.date(l.getLongValue("start_date")), "product_goods_endtime_str", Pages.date(l.getLongValue("end_date")),
                "product_goods_start_price", l.getString("start_price"), "product_goods_current_price", l.getString("now_price"),
                "product_goods_autonomously_status", l.getIntValue("autonomously_status"), "product_goods_bargain_type", 0,
                "bid_price", l.getString("now_price"), "user_bid_price", mine, "user_bargain_price", 0,
                "bid_status", offerStatus(l, uid) == 1 ? 1 : offerStatus(l, uid), "sell_status", status(l) == ENDED ? 1 : 0,
                "trade_record_id", l.getLongValue("end_date") > 0 && status(l) == ENDED ? String.valueOf(Encyclopedia.LOT_DEAL + l.getIntValue("id")) : "");
    }

    /** Ended lots with bids get an unpaid order for the winner (price plus the buyer's commission); the seller's own lead is a self-bid. */
    void settleEnded(Orders orders) {
        settleSelfBids();
        for (JSONObject l : s.table("lots")) {
            if (status(l) != ENDED || leader(l) == 0 || l.getIntValue("settled") == 1) continue;
            l.put("settled", 1);
            int price = l.getIntValue("now_price");
            int fee = Mall.fee(price, s.config.getDoubleValue("commission_pct") / 100, s.config.getIntValue("commission_low"));
            orders.create(leader(l), l.getIntValue("seller_id"), Orders.TYPE_AUCTION, l.getString("name"), l.getString("description"),
                    l.getString("product_number"), Router.img(l.getString("pic")), price, fee,
                    o("lot_id", l.getIntValue("id"), "special_id", l.getIntValue("special_id")));
        }
    }

    /** An ended lot its seller leads is his self-bid: no order, a fee record on the ladder his self-bids so far reach. */
    void settleSelfBids() {
        for (JSONObject l : s.table("lots")) {
            int seller = l.getIntValue("seller_id");
            if (status(l) != ENDED || seller == 0 || leader(l) != seller || l.getIntValue("settled") == 1) continue;
            l.put("settled", 1);
            JSONObject b = s.insert("self_buys", o("uid", seller, "lot_id", l.getIntValue("id"), "product_name", l.getString("name"),
                    "deal_amount", l.getIntValue("now_price"), "ladder_count", s.count("self_buys", x -> x.getIntValue("uid") == seller),
                    "status", Search.FEE_OPEN, "addtime", s.now()));
            b.put("order_number", "ZP" + (s.now() * 100 + b.getIntValue("id")));
        }
    }

    // ---------------------------------------------------------------- sessions

    private List<JSONObject> sessionCards(Req q, boolean upcomingOnly) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject z : s.table("sessions"))
            if (upcomingOnly ? sessionStatus(z) == 0 : open(z)) out.add(sessionCard(z, q));
        return out;
    }

    /** Not ended: its end has not come, or a lot of it is still bidding (a late bid extends the lot). */
    private boolean open(JSONObject z) {
        return sessionStatus(z) < 2 || s.count("lots", l -> l.getIntValue("special_id") == z.getIntValue("id") && status(l) != ENDED) > 0;
    }

    /**
     * end_status_info as Home's session card (HomeCoinAuctionNewAdapter) reads it, from the session's end: 2 正在结拍
     * (its end has come, lots still closing), 1 今晚结拍 (ends later today), 3 临近结拍 (ends tomorrow, within 24 h),
     * 5 明晚结拍 (ends tomorrow, later than this hour), 0 a later day (the day card shows special_subname + "场").
     */
    private int endState(JSONObject z) {
        long now = s.now(), end = z.getLongValue("end_date");
        long days = ChronoUnit.DAYS.between(day(now), day(end));
        return end <= now ? 2 : days == 0 ? 1 : days > 1 ? 0 : end - now < 86400 ? 3 : 5;
    }

    private static LocalDate day(long epochSeconds) {
        return Instant.ofEpochSecond(epochSeconds).atZone(ZoneId.of("Asia/Shanghai")).toLocalDate();
    }

    /** 0 preview, 1 live, 2 ended. */
    int sessionStatus(JSONObject z) {
        long now = s.now();
        return now < z.getLongValue("start_date") ? 0 : now < z.getLongValue("end_date") ? 1 : 2;
    }

    /** A session in the shape of HomeNewDataBean.Specialinfo. */
    JSONObject sessionCard(JSONObject z, Req q) {
        int zid = z.getIntValue("id");
        List<JSONObject> lots = s.where("lots", l -> l.getIntValue("special_id") == zid);
        JSONArray pics = new JSONArray();
        for (int i = 0; i < Math.min(3, lots.size()); i++) pics.add(Router.img(lots.get(i).getString("pic")));
        int st = sessionStatus(z);
        long now = s.now();
        JSONObject c = (JSONObject) z.clone();
        c.remove("start_offset");
        c.remove("end_offset");
        c.put("id", String.valueOf(zid));
        c.put("special_id", String.valueOf(zid));
        c.put("aucId", String.valueOf(zid));
        c.put("special_name", z.getString("name"));
        // the day it ends, as the day card's "<day>场" reads it: its weekday within a week, else its date
        LocalDate endDay = day(z.getLongValue("end_date"));
        c.put("special_subname", ChronoUnit.DAYS.between(day(now), endDay) < 7 ? "周" + "日一二三四五六".charAt(endDay.getDayOfWeek().getValue() % 7)
                : endDay.getMonthValue() + "月" + endDay.getDayOfMonth() + "日");
        c.put("sub_short_name", z.getString("sub_name"));
        c.put("status", st);
        c.put("end_status_select", st == 1 ? 1 : 0);
        c.put("end_status_info", endState(z));
        c.put("end_status2", st);
        c.put("last_time", Math.max(0, z.getLongValue("end_date") - now)); // the cards count down to its end
        c.put("end_time", z.getLongValue("end_date"));
        c.put("end_date", Pages.date(z.getLongValue("end_date")));
        c.put("number", "共" + lots.size() + "件");
        c.put("surplusnumber", Api.filter(lots, l -> status(l) != ENDED).size());
        c.put("auction_group_pic", pics);
        c.put("icon", Router.img(z.getString("pic")));
        c.put("auction_pic", Router.img(z.getString("pic")));
        c.put("auction_big_pic", Router.img(z.getString("pic")));
        c.put("auction_big_pic_v2", Router.img(z.getString("pic")));
        c.put("auction_fold", Router.img(z.getString("pic")));
        c.put("auction_list_pic", Router.img(z.getString("pic")));
        c.put("auction_background_pic", Router.img(z.getString("pic")));
        c.put("auction_filter_pick", Router.img("session/filter_pick.png"));
        c.put("auction_filter_triangle_up", Router.img("session/filter_up.png"));
        c.put("auction_filter_triangle_down", Router.img("session/filter_down.png"));
        c.put("bottom_sub_name", z.getString("sub_name"));
        c.put("activity_info_special_window", o("id", String.valueOf(zid), "pic_url", Router.img(z.getString("pic")), "type", 3, "info", String.valueOf(zid)));
        return c;
    }

    // ---------------------------------------------------------------- follows and reminders

    boolean followed(int uid, String type, String id) {
        if (uid == 0) return false;
        for (JSONObject f : s.table("follows"))
            if (f.getIntValue("uid") == uid && type.equals(f.getString("type")) && id.equals(f.getString("target_id"))) return true;
        return false;
    }

    void setFollow(int uid, String type, String id, boolean on) {
        boolean has = followed(uid, type, id);
        if (on && !has) s.insert("follows", o("uid", uid, "type", type, "target_id", id, "addtime", s.now()));
        if (!on && has) s.table("follows").removeIf(f -> f.getIntValue("uid") == uid && type.equals(f.getString("type")) && id.equals(f.getString("target_id")));
    }

    private JSONObject remind(int uid, String lotId) {
        for (JSONObject m : s.table("reminders"))
            if (m.getIntValue("uid") == uid && lotId.equals(m.getString("lot_id"))) return m;
        return null;
    }
}
