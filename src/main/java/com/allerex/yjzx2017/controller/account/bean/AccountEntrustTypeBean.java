/*
 * Serializable special entry with ids, names and start price; the fragment lists these in its
 * special picker.
 */
package com.allerex.yjzx2017.controller.account.bean;

import java.io.Serializable;

public class AccountEntrustTypeBean implements Serializable {
    public String special_full_name;
    public String special_id;
    public String special_name;
    public int special_start_price;
}
