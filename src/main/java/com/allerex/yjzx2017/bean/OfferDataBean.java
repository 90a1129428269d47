/*
 * Bid reply with ReplyBean's state_code and message but no data field, both read-only.
 */
package com.allerex.yjzx2017.bean;

/**
 * Reply to placing a bid.
 */
public class OfferDataBean {
    private int state_code;
    private String message;

    public int getState_code() {
        return state_code;
    }

    public String getMessage() {
        return message;
    }
}
