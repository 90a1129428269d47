package com.allerex.yjzx2017.controller.order.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A null list from the setter becomes empty, so the list can be iterated without a check.
 */
public class OrderReadyPayIngListBean {
    public String oid;//订单id
    public String out_trade_no;//交易流水号
    public int price;//订单总金额（实际支付金额）
    public int pay_status;//支付状态---0未支付 1已支付(待收货) 2退款中 3退款完成 4退款失败 5待发货
    public int type;//订单类型---0—无需收货-已完成 1—待发货 2—待收货 3—待开团 4—已完成 5—已失败
    public int expired_seconds;//过期时间（倒计时）
    public List<OrderItemBean> list = new ArrayList<>();//订单列表

    public void setList(List<OrderItemBean> list) {
        this.list = list == null ? new ArrayList<OrderItemBean>() : list;
    }
}
