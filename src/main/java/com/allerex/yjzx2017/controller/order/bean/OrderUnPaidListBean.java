/*
 * One titled group of unpaid orders, whose group_type selects the display style. setGroup_list
 * replaces a null argument with an empty list.
 */
package com.allerex.yjzx2017.controller.order.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderUnPaidListBean {
    public String group_title;//标题
    public int group_type;// 0—专场到期未支付（对应样式专场订单样式） 1—交易订单 (短期竞拍未支付，拍中之后的未付款)（对应样式交易订单样式）
    public List<OrderItemBean> group_list = new ArrayList<>();//列表


    public void setGroup_list(List<OrderItemBean> group_list) {
        this.group_list = group_list == null ? new ArrayList<OrderItemBean>() : group_list;
    }
}
