package com.allerex.yjzx2017.controller.bigsell.bean;

/**
 * Amounts are ints. In the sample, each key's meaning follows an underscore after the example
 * value.
 */
public class BigSellCounterOfferBean {


    /**
     * service_price : 100_砍价服务费
     * bargain_price : 200_砍价金额
     * bargain_status : 0_    0待确定 1还价被拒绝  2被还价接受
     * bargain_remark : 你好我是一个还价备注_砍价备注说明
     * bargain_id : 1_砍价请求id
     * order_id : 17040
     * bargain_time : 2022年6月17日_砍价时间
     */

    public BigSellUpIngBean product_goods = new BigSellUpIngBean();
    public int service_price;
    public int bargain_price;
    public int bargain_status;
    public String bargain_remark;
    public String bargain_id;
    public String order_id;
    public String bargain_time;

    /**
     * Null becomes an empty BigSellUpIngBean, so product_goods reads through this path need no
     * null check.
     */
    public void setProduct_goods(BigSellUpIngBean product_goods) {
        this.product_goods = product_goods == null ? new BigSellUpIngBean() : product_goods;
    }
}
