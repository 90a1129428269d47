package com.allerex.yjzx2017.controller.bigsell.bean;

public class BigSellManagerOperateBean {
    public BigSellManagerOperateBean(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * The same type field also codes a photo source, so its meaning depends on the list using it.
     */
    public int type;//1. 修改  2.带售  3.删除  照片类型 网络 系统
    public String name;

}
