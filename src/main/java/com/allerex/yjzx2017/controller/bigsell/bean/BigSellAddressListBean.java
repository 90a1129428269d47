package com.allerex.yjzx2017.controller.bigsell.bean;

import java.io.Serializable;

public class BigSellAddressListBean implements Serializable {

    /**
     * id :
     * address :
     * name :
     * normal :
     * phone :
     * IDcard :
     * selfUpAddress :0  0 :系统默认 1:自定义
     */

    public String id;
    public String address;
    public String name;
    /**
     * normal is an int, while selfUpAddress is text, even though its documented values are 0 and
     * 1.
     */
    public int normal;
    public String phone;
    public String IDcard;
    public String selfUpAddress;
}
