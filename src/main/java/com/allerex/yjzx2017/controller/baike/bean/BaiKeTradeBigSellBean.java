/*
 * Flat holder for one goods item: current and start prices, special id and goods id as ints, and
 * the remaining fields as strings.
 */
package com.allerex.yjzx2017.controller.baike.bean;

public class BaiKeTradeBigSellBean {

    public int product_goods_current_price;

    public int product_goods_special_id;

    public int product_goods_start_price;

    public String product_goods_characteristic_id;

    public String product_goods_name;

    public String description;

    public String product_goods_picture_list;

    public String product_goods_version_id;

    public int product_goods_id;

    public String product_goods_box_description;

}
