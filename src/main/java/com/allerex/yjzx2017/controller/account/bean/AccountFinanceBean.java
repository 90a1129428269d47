/*
 * Flat set of int account totals: debt, unpaid, supplement, goods and withdrawal amounts.
 */
package com.allerex.yjzx2017.controller.account.bean;

public class AccountFinanceBean {
    public int debt_amount;
    public int no_pay_amount;
    public int supplement_amount;
    public int total_goods_amount;
    public int withdrawals_amount;
}
