/*
 * Plain, non-serializable holder for shipping details: sub-type name, consignee name and address,
 * courier number, confirmation time and ship status.
 */
package com.allerex.yjzx2017.controller.wine.bean;

public class WineSendInfoBean {

    /**
     * sub_type_name : QHBZYJS1234
     * courier_number : 88888
     * confirm_at : 2018-04-26 11:34:34
     * ship_status : 0 未确认 1确认
     */

    public String sub_type_name;
    public String consignee_address;
    public String consignee_name;
    public String courier_number;
    public String confirm_at;
    public int ship_status;
}
