/*
 * Wraps a single int type value passed to the constructor.
 */
package com.allerex.yjzx2017.controller.bigtrade.bean;

public class BigTradeRefreshStatusBean {
    public int type;

    public BigTradeRefreshStatusBean(int type) {
        this.type = type;
    }
}
