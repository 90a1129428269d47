/*
 * Holds an id and a list of OrderEntrustAuctionBean, and setList turns a null argument into an
 * empty list, so callers going through the setter never store null.
 */
package com.allerex.yjzx2017.controller.order.bean;

import java.util.ArrayList;

public class OrderEntrustABean {
    public ArrayList<OrderEntrustAuctionBean> list = new ArrayList<>();
    public String id;

    public void setList(ArrayList<OrderEntrustAuctionBean> list) {
        this.list = list == null ? new ArrayList<OrderEntrustAuctionBean>() : list;
    }
}
