/*
 * Serializable record for one order in a list, carrying ids, titles, amounts, expiry data and an
 * optional trade record. Besides the plain data it carries two pieces of UI state: a selection
 * flag and a CountDownTimer, both reached through the only getters and setters here.
 */
package com.allerex.yjzx2017.controller.order.bean;

import android.os.CountDownTimer;

import com.allerex.yjzx2017.controller.bigsell.bean.TradeRecordBean;

import java.io.Serializable;

public class OrderItemBean implements Serializable {

    public String unified_order_id;//订单ID
    public String unified_order_number;//订单号
    public int unified_order_type;//订单类型
    public String unified_order_title;//订单行为说明
    public String unified_order_info;//订单描述
    public String unified_order_goods_number;
    public String unified_order_image;//订单图片，逗号连接一到三个图片地址，用于展示，点单个可跳转
    public int unified_order_total_amount;//订单总金额
    public int unified_order_service_fee_amount;//订单手续费
    public String unified_order_expired_info;//到期时间说明
    public String unified_order_created_at;//创建时间 String
    public int unified_special_id;//专场ID
    public String unified_product_goods_id;
    public String unified_trade_record_id;//交易编号
    public int expired_type;
    /**
     * A long, unlike the int expired_seconds in the other order beans, so countdown values taken
     * from this field do not need widening.
     */
    public long expired_seconds;
    public int order_is_beans; //是否金币支付（0:否，1:是）
    public int order_pay_status;//是否支付订单
    /**
     * Per-item selection flag read and written through isChildSelected/setChildSelected, which do
     * nothing beyond get and set.
     */
    public boolean childSelected;

    /**
     * Lets each item carry its own countdown; setTimer just stores the reference, so stopping any
     * previous timer is left to the caller.
     */
    public CountDownTimer timer;

    public TradeRecordBean trade_record;//交易记录，带物流

    /**
     * Both assignments equal Java's field defaults, so a new item starts as not paid with coins
     * and with no trade record.
     */
    public OrderItemBean() {
        order_is_beans = 0;
        trade_record = null;
    }

    public boolean isChildSelected() {
        return childSelected;
    }

    public void setChildSelected(boolean childSelected) {
        this.childSelected = childSelected;
    }

    public CountDownTimer getTimer() {
        return timer;
    }

    public void setTimer(CountDownTimer timer) {
        this.timer = timer;
    }
}
