/*
 * Shipment record for orders that are ready to be received, grouping the OrderReadySendBean
 * entries that share one pickup record. setOrders replaces null with an empty list, so code
 * looping over orders after a setter call never meets null.
 */
package com.allerex.yjzx2017.controller.order.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderReadyReceiveBean implements Serializable {
    public String pickup_goods_id;//物流单ID
    public String pickup_goods_order_number;//物流单号
    public String pickup_goods_number;//订单标识（订单号）
    public int pickup_goods_type;//订单类型   101：自营拍卖
    public int pickup_goods_send_type;//发货服务类型   1：快递   2：上门
    public String pickup_goods_courier_number;//快递单号（可能为空）
    public List<OrderReadySendBean> orders = new ArrayList<>();//商家信息相同有多少个订单

    public void setOrders(List<OrderReadySendBean> orders) {
        this.orders = orders == null ? new ArrayList<OrderReadySendBean>() : orders;
    }
}
