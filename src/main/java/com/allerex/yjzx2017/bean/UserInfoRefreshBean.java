/*
 * Wraps one int status that is set at construction; the field stays public and mutable.
 */
package com.allerex.yjzx2017.bean;

public class UserInfoRefreshBean {
    public int status;

    public UserInfoRefreshBean(int status){
        this.status=status;
    }
}
