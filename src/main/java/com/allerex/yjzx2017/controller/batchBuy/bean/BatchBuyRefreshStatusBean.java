/*
 * Serializable carrier of one int, given at construction and still publicly mutable afterwards.
 */
package com.allerex.yjzx2017.controller.batchBuy.bean;

import java.io.Serializable;

public class BatchBuyRefreshStatusBean implements Serializable {
    public int type;

    public BatchBuyRefreshStatusBean(int type) {
        this.type = type;
    }
}
