/*
 * Holds a bail recharge response: a list of recharge options, each pairing a recharge amount with
 * a bail amount, plus member money figures kept as strings.
 */
package com.allerex.yjzx2017.controller.finance.bean;

import java.util.ArrayList;
import java.util.List;

public class BailRechargeBean {

    public List<BailRechargeItemBean> config = new ArrayList<>();
    public String member_bail;
    public String bail_rate;
    public String member_bail_amount;
    public String member_balance;
    public String member_bidding_amount;

    /**
     * A null list is swapped for an empty one, so code that iterates config after this setter gets
     * no items instead of a null.
     */
    public void setConfig(List<BailRechargeItemBean> config) {
        if(config == null)
            this.config = new ArrayList<>();
        else
            this.config = config;
    }

    public static class BailRechargeItemBean {
        public String id;
        public String recharge_amount;
        public String bail_amount;
    }
}
