/*
 * Wraps a state_code and message with a nested DataBean of three int fields: offer_status,
 * auction_edu and agency_price. The data field starts null and setData stores whatever it gets,
 * null included, so callers must check getData() before reading the nested values.
 */
package com.allerex.yjzx2017.bean;

public class GetUserAutionInfoBean {

    /**
     * state_code : 200
     * message : 操作成功
     */

    private DataBean data;
    private int state_code;
    private String message;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getState_code() {
        return state_code;
    }

    public void setState_code(int state_code) {
        this.state_code = state_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested, so it can be built without an outer instance; all three ints read 0 when
     * absent.
     */
    public static class DataBean {
        private int offer_status;
        private int auction_edu;
        private int agency_price;

        public int getOffer_status() {
            return offer_status;
        }

        public void setOffer_status(int offer_status) {
            this.offer_status = offer_status;
        }

        public int getAuction_edu() {
            return auction_edu;
        }

        public void setAuction_edu(int auction_edu) {
            this.auction_edu = auction_edu;
        }

        public int getAgency_price() {
            return agency_price;
        }

        public void setAgency_price(int agency_price) {
            this.agency_price = agency_price;
        }

    }
}
