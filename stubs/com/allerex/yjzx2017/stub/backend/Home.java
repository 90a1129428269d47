package com.allerex.yjzx2017.stub.backend;

// Part of the backend stand-in (see BackendStub): adverts, the home page and announcements.

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.allerex.yjzx2017.stub.backend.Router.o;

final class Home {
    private final Store s;

    Home(Router r, Store s, Auctions auctions, Mall mall, Community community) {
        this.s = s;
        r.open("/api2020/advert/list", q -> {
            String type = q.s("advert_type");
            JSONArray a = new JSONArray();
            for (JSONObject ad : s.table("adverts"))
                if (type.isEmpty() ? ad.getIntValue("advert_type") == 1 : type.equals(ad.getString("advert_type"))) a.add(banner(ad));
            return Api.ok(a);
        });
        r.open("/api2020/home/index_new", q -> {
            JSONObject d = new JSONObject(true);
            d.put("banner_info", o("banner_list", ads(2), "activity_info", ads(3), "activity_info_up", ads(4), "r_m_list", ads(7)));
            d.put("icon_info", s.table("home_icons"));
            List<JSONObject> rec = new ArrayList<>();
            for (JSONObject l : s.table("lots"))
                if (auctions.status(l) != Auctions.ENDED && rec.size() < 6)
                    rec.add(o("goods_id", l.getIntValue("id"), "goods_name", l.getString("name"), "goods_picture_list", Router.img(l.getString("pic")),
                            "last_time", Math.max(0, l.getLongValue(auctions.status(l) == Auctions.PREVIEW ? "start_date" : "end_date") - s.now()),
                            "goods_description", l.getString("description"), "goods_price", l.getString("now_price"),
                            "isLike", auctions.followed(q.uid(), "auction", l.getString("id"))));
            d.put("recommend_info", rec);
            d.put("shop_list_v2", mall.homeTabs());
            List<JSONObject> notices = Api.newestFirst(s.table("notices"));
            d.put("notice_info", notices.size() > 3 ? notices.subList(0, 3) : notices);
            d.put("top_special_info", new JSONArray());
            d.put("ask_buy_v2", Api.newestFirst(s.where("ask_buys", x -> x.getIntValue("status") == Trade.ASK_OPEN)));
            d.put("community", o("news", community.homeItems("new"), "hot", community.homeItems("hot"), "essence", community.homeItems("essence")));
            d.put("socket_info", o("socket_address", s.config.getString("socket_address"), "socket_header", s.config.getString("socket_header"),
                    "socket_origin", s.config.getString("socket_origin"), "time_stamp", String.valueOf(s.now())));
            d.put("other", o("android_fly", 0));
            d.put("no_deal_mask", s.config.getString("no_deal_mask"));
            d.put("logo_type", 0);
            d.put("app_hint", null);
            return Api.ok(d);
        });
        r.open("/api2020/home/notice_lists", q -> {
            JSONObject page = Api.page(q, Api.newestFirst(s.table("notices")), 10);
            page.put("data", page.get("list"));
            return Api.ok(page);
        });
        r.open("/api/affiche", q -> {
            JSONObject aff = null, notice = null;
            for (JSONObject a : Api.newestFirst(s.table("affiches"))) {
                if (aff == null && a.getIntValue("kind") == 1) aff = a;
                if (notice == null && a.getIntValue("kind") == 2) notice = a;
            }
            return Api.ok(o("affiche", aff, "notice", notice));
        });
    }

    private JSONArray ads(int type) {
        JSONArray a = new JSONArray();
        for (JSONObject ad : s.table("adverts")) if (ad.getIntValue("advert_type") == type) a.add(banner(ad));
        return a;
    }

    /** HomeNewDataBean.BannerList: id, pic_url, type (what a tap opens), info (its target). */
    static JSONObject banner(JSONObject ad) {
        return o("id", ad.getString("id"), "pic_url", Router.img(ad.getString("pic")), "type", ad.getIntValue("type"), "info", ad.getString("info"));
    }
}
