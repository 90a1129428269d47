/*
 * Holds the totals of a coin collection as strings plus a list of CoinItem rows, each with id,
 * status, name, image and price strings.
 */
package com.allerex.yjzx2017.necer.bean;

import java.util.List;

public class CoinLib {

    public String totalAssets;
    public String TotalPurchasePrice;

    public List<CoinItem> data;


    public static class CoinItem {
        public String id;
        public String type;
        public String status;
        public String goods_name;
        public String back_img;
        public String new_price;
        public String buy_price;
        public String P_k25;

    }
}
