/*
 * Holds one selectable send option that pairs an int count with an int amount and a checked flag,
 * all three set together by the constructor.
 */
package com.allerex.yjzx2017.controller.redpacket.bean;

public class RedPacketSendModelBean {

    /**
     * num
     */
    public int num;

    /**
     * money
     */
    public int money;

    /**
     * isCheck
     */
    public boolean isCheck = false;


    public RedPacketSendModelBean(int num, int money, boolean isCheck) {
        this.num = num;
        this.money = money;
        this.isCheck = isCheck;
    }
}
