/*
 * Plain holder of an is_vip flag defaulting to 0 and a nickname defaulting to empty.
 */
package com.allerex.yjzx2017.controller.user.bean;

public class CustomerServiceVipBean  {

    public int is_vip = 0;
    public String   member_nickname = "";
}
