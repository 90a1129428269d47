/*
 * Holds per-characteristic data in the same shape as BaiKeInfoTypeBean: chart lines, history price
 * and market objects, and three history sets named 70, 69 and 68, each with a load flag, a data
 * list and page counters. Unlike that class, it has no setter that replaces null.
 */
package com.allerex.yjzx2017.controller.baike.bean;

import com.allerex.yjzx2017.necer.bean.CoinBankDetail;

import java.util.ArrayList;
import java.util.List;

public class BaiKeInfoTypeItemBean {

    public BaiKeLineBean chartLine = new BaiKeLineBean();

    public String characteristic_name;

    public CoinBankDetail.NGC historyPrice = new CoinBankDetail.NGC();

    public CoinBankDetail.MarketPro marketPro = new CoinBankDetail.MarketPro();

    public int is_other = 0;

    public boolean isLoad = false;

    public boolean history70Load = false;

    public List<BaiKeCoinHistoryBean> history70Data = new ArrayList<>();

    public int current_page70 = 1;

    public int last_page70 = 1;

    public boolean history69Load = false;

    public List<BaiKeCoinHistoryBean> history69Data = new ArrayList<>();

    public int current_page69 = 1;

    public int last_page69 = 1;

    public boolean history68Load = false;

    public List<BaiKeCoinHistoryBean> history68Data = new ArrayList<>();

    public int current_page68 = 1;

    public int last_page68 = 1;

    public String characteristic_id;

    public String history_count;

}
