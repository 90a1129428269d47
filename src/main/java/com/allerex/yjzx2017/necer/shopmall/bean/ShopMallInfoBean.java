/*
 * Carries one product's fields as ShopMallListAdapter reads them, with no logic of its own. The
 * value of is_exchange selects which price fields that adapter shows.
 */
package com.allerex.yjzx2017.necer.shopmall.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopMallInfoBean {

    public String id;
    public String name;
    //是否有新产品
    public int is_new;
    //单次最大购买数量
    public int max_num;
    /**
     * Starts as an empty list, so a new instance reports size 0. The adapter reads only the first
     * entry.
     */
    public List<Album> album = new ArrayList<>();
    //易金豆
    public int score;
    //人民币
    public int price;
    //0 只使用现金  1 易金豆加现金  其他 只使用易金豆
    public int is_exchange;
    //已售
    public int sell_total_num;
    public String description;
    public String exchange_info;
    public int number_ceiling;
    //原价
    public int source_price;
    public int beans_max_num;

    /**
     * Holds one image's thumbnail URL.
     */
    public static class Album implements Serializable {
        public String album_thumbnail;
    }
}
