/*
 * Serializable bank account record of a member. It holds the bank and branch names, account number
 * and holder, province and city with their ids, and an int default flag.
 */
package com.allerex.yjzx2017.controller.account.bean;

import java.io.Serializable;

public class AccountWithdrawBankBean implements Serializable {
    public String member_bank_children_name;
    public String member_bank_city;
    public String member_bank_city_id;
    public int member_bank_id;
    public int member_bank_is_default;
    public String member_bank_name;
    public String member_bank_number;
    public String member_bank_province;
    public String member_bank_province_id;
    public String member_bank_username;
    //体现记录信息
    public String refund_status_name;
}
