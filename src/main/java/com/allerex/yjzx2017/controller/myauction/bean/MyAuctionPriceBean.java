/*
 * Serializable holder for a single integer status, set through the only constructor.
 */
package com.allerex.yjzx2017.controller.myauction.bean;

import java.io.Serializable;

public class MyAuctionPriceBean implements Serializable {
    public int status = 0;

    public MyAuctionPriceBean(int status) {
        this.status = status;
    }
}
