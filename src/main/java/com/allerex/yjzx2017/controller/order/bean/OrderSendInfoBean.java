/*
 * Pickup and delivery record for a shipment: ids, courier type and number, timestamps, contact
 * details and the orders it contains. The only logic is in setOrders, which replaces null with an
 * empty list, so a list stored through the setter is never null. The field set overlaps with
 * OrderReadyReceiveBean and adds courier, time and contact details.
 */
package com.allerex.yjzx2017.controller.order.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderSendInfoBean {
    public String pickup_goods_id;
    public String pickup_goods_order_number;
    public String pickup_goods_number;
    public int pickup_goods_type;
    public int pickup_goods_send_type;
    public int pickup_goods_courier_type;
    public String pickup_goods_courier_number;
    public String pickup_goods_confirm_at;
    public String address;
    public String pickup_goods_apply_at;
    public String pickup_goods_received_at;
    public String pickup_goods_outbound_at;
    public String pickup_goods_contact;
    public String pickup_goods_mobile;
    public String pickup_goods_name;
    public String pickup_goods_id_card;
    /**
     * Starts empty, so iterating it on a fresh instance yields no items instead of throwing.
     */
    public List<OrderReadySendBean> orders = new ArrayList<>();

    public void setOrders(List<OrderReadySendBean> orders) {
        this.orders = orders == null ? new ArrayList<OrderReadySendBean>() : orders;
    }
}
