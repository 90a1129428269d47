/*
 * Public-field record of one commission entry: id, type name, integer money and type, and a time
 * string.
 */
package com.allerex.yjzx2017.controller.finance.bean;

public class FinanceManageYjqRecordBean {
    public String id;
    public String commission_type_name;
    public int money;
    public int type;
    public String addtime_str;
}
