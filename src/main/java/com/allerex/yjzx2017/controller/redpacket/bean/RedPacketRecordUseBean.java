/*
 * Holds total and used red-packet amounts and counts, all four kept as strings, not numbers.
 */
package com.allerex.yjzx2017.controller.redpacket.bean;

public class RedPacketRecordUseBean {

    /**
     * total_amount
     */
    public String total_amount;

    /**
     * total_numbers
     */
    public String total_numbers;

    /**
     * use_amount
     */
    public String use_amount;

    /**
     * use_numbers
     */
    public String use_numbers;

}
