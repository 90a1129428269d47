/*
 * Holds one auto-buy entry: int deal and making amounts, ladder_info text and two
 * AccountEntrustInfoBean records.
 */
package com.allerex.yjzx2017.bean;

import com.allerex.yjzx2017.controller.account.bean.AccountEntrustInfoBean;

//自动购买模块
public class AuctionSelfBuyItemBean {

    public int deal_amount;
    public int making_amount;

    public String ladder_info;
    /**
     * Both records start as empty instances, and the setters below turn null into a fresh one, so
     * reads after construction get an object unless the public field is assigned null directly.
     */
    public AccountEntrustInfoBean entrust_record = new AccountEntrustInfoBean();
    public AccountEntrustInfoBean deduction_entrust_record = new AccountEntrustInfoBean();

    public void setEntrust_record(AccountEntrustInfoBean entrust_record) {
        this.entrust_record = entrust_record == null ? new AccountEntrustInfoBean() : entrust_record;
    }

    public void setDeduction_entrust_record(AccountEntrustInfoBean deduction_entrust_record) {
        this.deduction_entrust_record = deduction_entrust_record == null ? new AccountEntrustInfoBean() : deduction_entrust_record;
    }


}
