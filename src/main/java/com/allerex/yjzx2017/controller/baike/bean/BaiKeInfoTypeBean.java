/*
 * Holds per-version data: chart lines, history price and market objects, a characteristic_index
 * list, and three parallel history sets named 70, 69 and 68. Each set has a load flag, a data list
 * and current and last page numbers. All objects and lists start non-null, and
 * setCharacteristic_index maps null to an empty list.
 */
package com.allerex.yjzx2017.controller.baike.bean;

import com.allerex.yjzx2017.necer.bean.CoinBankDetail;

import java.util.ArrayList;
import java.util.List;

public class BaiKeInfoTypeBean {

    public BaiKeLineBean chartLine = new BaiKeLineBean();

    public String version_name;

    public CoinBankDetail.NGC historyPrice = new CoinBankDetail.NGC();

    public CoinBankDetail.MarketPro marketPro = new CoinBankDetail.MarketPro();

    public int is_other = 0;

    public boolean isLoad = false;

    public boolean history70Load = false;

    public List<BaiKeCoinHistoryBean> history70Data = new ArrayList<>();

    /**
     * Both page counters start at 1, so before any load the current page equals the last page, and
     * the same holds for the 69 and 68 sets.
     */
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

    public String version_id;

    public String history_count;

    public List<BaiKeInfoTypeItemBean> characteristic_index = new ArrayList<>();


    public void setCharacteristic_index(List<BaiKeInfoTypeItemBean> characteristic_index) {
        this.characteristic_index = characteristic_index != null ? characteristic_index : new ArrayList<BaiKeInfoTypeItemBean>();

    }


}
