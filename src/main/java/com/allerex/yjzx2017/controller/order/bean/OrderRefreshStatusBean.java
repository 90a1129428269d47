/*
 * Carries a status code, plus a packet_id that the constructor leaves null until it is assigned.
 */
package com.allerex.yjzx2017.controller.order.bean;

import java.io.Serializable;

public class OrderRefreshStatusBean implements Serializable {

    public int status;
    public String packet_id; //专场id（退款时有返回此id）

    public OrderRefreshStatusBean(int status) {
        this.status = status;
    }
}
