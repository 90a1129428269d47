/*
 * A minimum service fee as an int paired with a float rate.
 */
package com.allerex.yjzx2017.controller.bigsell.bean;

public class BigSellServiceFeeRateBean {
    /**
     * min_service_fee : 200
     * service_fee_rate : 0.5
     */

    public int min_service_fee;
    public float service_fee_rate;
}
