/*
 * One row of the holdings list, read by MyCoinListAdapter for display and click handling.
 * setCoin_album swaps a null list for an empty one, so the adapter's album loop runs zero times
 * instead of failing.
 */
package com.allerex.yjzx2017.controller.mycoin.bean;

import java.util.ArrayList;
import java.util.List;

public class MyCoinListBean {

    public String  coin_name;
    public String  picture_list;
    public String  coin_number;
    public String  buying_time;
    public String  now_price;
    public String  percentage;
    public int  latest_price;
    /** 1 上涨 0 不变 其他 下跌*/
    public int positive_negative;
    public String latest_price_string;
    public String rating;
    public String id;
    public String  record_id;
    /** 0 不是 1是 */
    public int is_oneself;
    public List<MyCoinInfoBean.Album> coin_album = new ArrayList<>();

    public void setCoin_album(List<MyCoinInfoBean.Album> coin_album){
        this.coin_album = coin_album == null ? new ArrayList<>():coin_album;
    }
}
