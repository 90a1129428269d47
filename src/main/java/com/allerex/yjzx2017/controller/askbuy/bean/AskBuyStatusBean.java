/*
 * Holds two integer states for the ask-to-buy module, isSend and num. Both default to 0 unless the
 * constructor or the setters give other values.
 */
package com.allerex.yjzx2017.controller.askbuy.bean;

/**
 * 求购模块的状态判断类
 */

public class AskBuyStatusBean {

    private int isSend;

    private int num;

    public AskBuyStatusBean() {
    }

    /**
     * Sets only isSend; num stays 0.
     */
    public AskBuyStatusBean(int isSend) {
        this.isSend = isSend;
    }

    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
