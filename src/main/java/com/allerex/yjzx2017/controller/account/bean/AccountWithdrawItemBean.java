/*
 * Serializable entrust record row; the fragment lists these and opens the details screen using
 * entrust_record_id.
 */
package com.allerex.yjzx2017.controller.account.bean;

import java.io.Serializable;

public class AccountWithdrawItemBean implements Serializable {
    public String entrust_record_addtime_str;
    public String entrust_record_id;
    public String entrust_record_order_number;
    public String entrust_record_product_name;
    public int entrust_record_real_amount;
}
