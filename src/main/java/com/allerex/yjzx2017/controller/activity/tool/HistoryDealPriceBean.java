/*
 * Holds one bid row, with its time text, bidder nickname and price string, as shown by
 * HistoryDealPriceAdapter.
 */
package com.allerex.yjzx2017.controller.activity.tool;

import java.io.Serializable;

public class HistoryDealPriceBean implements Serializable {
    public String bid_price_time_string;
    public String bid_price_nickname;
    public String bid_price_price;
}
