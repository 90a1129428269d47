/*
 * Holds one re-entrust record as public fields, and implements Serializable so it can be put into
 * an Intent or Bundle.
 */
package com.allerex.yjzx2017.controller.entrust.bean;

import java.io.Serializable;

/**
 * 再次委托
 */
public class EntrustAgainBean implements Serializable{
    public String again_id;
    public String again_entrust_special_full_name;
    public String again_entrust_product_list_image;
    public String again_entrust_product_name;
    public String again_entrust_addtime_str;
    public String again_entrust_product_number;
    public String again_entrust_price;
    public String again_entrust_remark;
    public int again_entrust_audit_status;

}
