/*
 * Wraps two private ints, isSend and num, behind getters and setters. The no-argument constructor
 * leaves both at 0, and the other constructor sets only isSend.
 */
package com.allerex.yjzx2017.controller.bigsell.bean;

public class BigSellSendStatusBean {


    public BigSellSendStatusBean(){

    }

    public BigSellSendStatusBean(int isSend) {
        this.isSend = isSend;
    }

    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    private int isSend;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    private int num;

}
