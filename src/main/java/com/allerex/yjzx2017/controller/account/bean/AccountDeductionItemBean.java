/*
 * Flat record of one deduction: ids, order number, creation time, and deduction and supplement
 * amounts.
 */
package com.allerex.yjzx2017.controller.account.bean;

public class AccountDeductionItemBean {
    public String created_at;
    public int deduction_amount;
    public int finance_withdrawals_id;
    public int id;
    public String order_sn;
    public int supplement_amount;
}
