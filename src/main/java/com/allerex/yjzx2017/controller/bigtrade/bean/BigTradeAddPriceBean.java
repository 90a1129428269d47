/*
 * Serializable pair of quantity and price, both starting at zero.
 */
package com.allerex.yjzx2017.controller.bigtrade.bean;

import java.io.Serializable;

public class BigTradeAddPriceBean implements Serializable {
    //沽出价格数量
    public int num = 0;
    public int price = 0;
}
