/*
 * Holds one relation entry: a status, pid and id plus a nested Product of goods fields, whose
 * version and characteristic details are Charact objects that start as null.
 */
package com.allerex.yjzx2017.controller.relation.bean;

public class RelationListBean {
    public int status;
    public String pid;

    public Product product_goods = new Product();

    public String id;


    public static class Product {
        public String product_goods_source_name;
        public String product_goods_id;
        public String product_goods_picture_list;
        public String product_goods_name;
        public int product_goods_version_id;
        public int product_goods_rating_type;
        public int product_goods_rating_score;
        public Charact product_version = null;
        public Charact product_characteristic = null;
        public int product_goods_characteristic_id;
        public String rating_title;
    }

    public static class Charact {
        public String version_name;
        public String characteristic_name;
    }

    /**
     * After this setter runs, product_goods holds a Product even when null is passed, because null
     * is swapped for an empty one.
     */
    public void setProduct_goods(Product product_goods) {
        this.product_goods = product_goods == null ? new Product() : product_goods;
    }
}
