/*
 * Serializable detail record of one entrust entry. It combines the entrust record's amounts,
 * status and product fields with the nested product goods, special type, trade record and a list
 * of debts. Each nested object or list starts as an empty instance, and its setter turns a null
 * argument into a new empty one. Consumers reading these members after the setters run never meet
 * null. Java serialization of an instance also walks the nested product_goods, special,
 * trade_record and debt objects, so all of them are written together.
 */
package com.allerex.yjzx2017.controller.account.bean;

import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;
import com.allerex.yjzx2017.controller.bigsell.bean.TradeRecordBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AccountEntrustInfoBean implements Serializable {
    public String add_time_str;
    public String description;
    public String entrust_record_addtime_str;
    public int entrust_record_deal_amount;
    /**
     * Held as a String, unlike the other entrust_record amounts, which are int.
     */
    public String entrust_record_debt_amount;
    public int entrust_record_deduction_amount;
    public int entrust_record_end_status;
    public String entrust_record_id;
    public int entrust_record_making_amount;
    public String entrust_record_order_number;
    public String entrust_record_product_id;
    public String entrust_record_product_name;
    public String entrust_record_product_number;
    public int entrust_record_real_amount;
    public String entrust_record_refund_time_str;
    public int entrust_record_service_amount;
    public int entrust_record_special_id;
    public String express_number;
    public String id;
    public boolean isCheck;
    public int status;
    public int total_amount;
    public BigSellUpIngBean product_goods = new BigSellUpIngBean();
    public AccountEntrustTypeBean special = new AccountEntrustTypeBean();
    public TradeRecordBean trade_record = new TradeRecordBean();
    public List<Debt> debt = new ArrayList<>();

    public void setProduct_goods(BigSellUpIngBean product_goods) {
        if (product_goods == null) {
            product_goods = new BigSellUpIngBean();
        }
        this.product_goods = product_goods;
    }

    public void setDebt(List<Debt> debt) {
        if (debt == null) {
            debt = new ArrayList<>();
        }
        this.debt = debt;
    }

    public void setSpecial(AccountEntrustTypeBean special) {
        if (special == null) {
            special = new AccountEntrustTypeBean();
        }
        this.special = special;
    }

    public void setTrade_record(TradeRecordBean trade_record) {
        if (trade_record == null) {
            trade_record = new TradeRecordBean();
        }
        this.trade_record = trade_record;
    }

    /**
     * One debt entry attached to the entrust record; its entrust_deduction starts empty, and its
     * setter replaces null the same way as the outer setters.
     */
    public static class Debt implements Serializable {
        public String debt_addtime_str;
        public String debt_id;
        public String debt_remark;
        public String type_name;
        public Deta entrust_deduction = new Deta();

        public void setEntrust_deduction(Deta entrust_deduction) {
            if (entrust_deduction == null) {
                entrust_deduction = new Deta();
            }
            this.entrust_deduction = entrust_deduction;
        }

        /**
         * Deduction tied to a debt, with the amount kept as a String next to the finance debt id.
         */
        public static class Deta implements Serializable {
            public String amount;
            public String finance_debt_id;
        }
    }
}
