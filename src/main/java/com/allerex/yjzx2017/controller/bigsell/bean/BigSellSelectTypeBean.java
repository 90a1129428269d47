package com.allerex.yjzx2017.controller.bigsell.bean;

/**
 * One tab of the type bar on the management screens: its status id, its label and the badge count.
 */
public class BigSellSelectTypeBean {
    public String id;
    public String name;
    public int count;

    public BigSellSelectTypeBean(String id, String name, int count) {
        this.id = id;
        this.name = name;
        this.count = count;
    }
}
