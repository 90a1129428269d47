/*
 * Serializable shipment record made of three nested parts: the entrust details, the product goods
 * and the pickup goods. Each part is typed with a bean from another controller package. Every part
 * starts as an empty instance, and each setter swaps a null argument for a fresh empty one. The
 * three references therefore stay non-null as long as they are assigned only through these setters
 * and not through the public fields.
 */
package com.allerex.yjzx2017.controller.wine.bean;

import com.allerex.yjzx2017.controller.account.bean.AccountWithdrawItemBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;
import com.allerex.yjzx2017.controller.order.bean.OrderReadyReceiveBean;

import java.io.Serializable;

public class WineSendBean implements Serializable {

    /**
     * entrust : {"sub_type_name":"QHBZYJS1234","created":"2018-04-27 14:26:44","number":"3","hand_award":0}
     * product_goods : {"type_name":"茅台","desc":"增城满意的军军军故事故事故事哦哦哦哦哦哦哦哦","number":4,"price":1085,"year":"88年","unit_weight":"888ml","unit_hand_fee":98}
     * pickup_goods : {"is_confirm":1,"courier_number":"88888","confirm_at":"2018-04-27 14:27:44"}
     */

    public AccountWithdrawItemBean entrust = new AccountWithdrawItemBean();
    public BigSellUpIngBean product_goods = new BigSellUpIngBean();
    public OrderReadyReceiveBean pickup_goods = new OrderReadyReceiveBean();

    public void setEntrust(AccountWithdrawItemBean entrust) {
        this.entrust = entrust == null ? new AccountWithdrawItemBean() : entrust;
    }

    public void setProduct_goods(BigSellUpIngBean product_goods) {
        this.product_goods = product_goods == null ? new BigSellUpIngBean() : product_goods;
    }

    public void setPickup_goods(OrderReadyReceiveBean pickup_goods) {
        this.pickup_goods = pickup_goods == null ? new OrderReadyReceiveBean() : pickup_goods;
    }
}
