/*
 * Groups three nested records under one Serializable object. Each starts as an empty instance, and
 * its setter replaces null with a new empty one, so the fields stay non-null when written through
 * the setters. Direct assignment to the public fields bypasses that guard.
 */
package com.allerex.yjzx2017.controller.batchBuy.bean;

import com.allerex.yjzx2017.controller.account.bean.AccountEntrustInfoBean;
import com.allerex.yjzx2017.controller.account.bean.AccountWithdrawItemBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;

import java.io.Serializable;

public class BatchBuySendBean implements Serializable {

    public AccountWithdrawItemBean entrust = new AccountWithdrawItemBean();// 求购单
    public BigSellUpIngBean product_goods = new BigSellUpIngBean();//商品
    public AccountEntrustInfoBean entrust_express = new AccountEntrustInfoBean();// 发货详细


    /**
     * A null argument, for example from missing input, leaves a fresh empty record rather than
     * null.
     */
    public void setEntrust(AccountWithdrawItemBean entrust) {
        if (entrust == null) {
            entrust = new AccountWithdrawItemBean();
        }
        this.entrust = entrust;
    }

    public void setProduct_goods(BigSellUpIngBean product_goods) {
        if (product_goods == null) {
            product_goods = new BigSellUpIngBean();
        }
        this.product_goods = product_goods;
    }

    public void setEntrust_express(AccountEntrustInfoBean entrust_express) {
        if (entrust_express == null) {
            entrust_express = new AccountEntrustInfoBean();
        }
        this.entrust_express = entrust_express;
    }
}
