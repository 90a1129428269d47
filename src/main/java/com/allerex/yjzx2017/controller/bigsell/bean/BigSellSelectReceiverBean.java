/*
 * Holds one receiver: a string id, user name, phone, province, city, area, address, code and an
 * int normal flag.
 */
package com.allerex.yjzx2017.controller.bigsell.bean;

import java.io.Serializable;

public class BigSellSelectReceiverBean implements Serializable {

    /**
     * id : 1
     * normal : 1
     */

    public String id;
    public String userName;
    public String phone;
    public String province;
    public String city;
    public String area;
    public String address;
    public String code;
    public int normal;
}
