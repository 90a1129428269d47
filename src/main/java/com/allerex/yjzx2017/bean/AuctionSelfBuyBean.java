/*
 * Holds auto-buy settings: a nested Making block, nobody_making text, a show status, and a seller
 * fee minimum and rate.
 */
package com.allerex.yjzx2017.bean;

import java.io.Serializable;

//极速拍卖自动购买
public class AuctionSelfBuyBean implements Serializable {
    public Making myself_making = new Making();
    /**
     * Also Serializable, because the outer class holds an instance and default serialization would
     * otherwise throw NotSerializableException.
     */
    public static class Making implements Serializable {
        public String making_fee;
        public String fixed_info;

    }

    public String nobody_making;

    public void setMyself_making(Making myself_making) {
        this.myself_making = myself_making == null ? new Making() : myself_making;
    }

    public int myself_show_status;
    public int seller_service_fee_min;
    public float seller_service_rate;
}
