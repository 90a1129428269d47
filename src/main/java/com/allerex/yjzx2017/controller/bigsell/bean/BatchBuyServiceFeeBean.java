/*
 * Carries a whole-number minimum service fee and two fee rates kept as text rather than numbers.
 */
package com.allerex.yjzx2017.controller.bigsell.bean;

public class BatchBuyServiceFeeBean {


    /**
     * min_service_fee : 125
     * service_fee_rate : 0.2%
     * sell_service_fee_rate : 4%
     */

    public int min_service_fee;
    public String service_fee_rate;
    public String sell_service_fee_rate;
}
