/*
 * Holds a message and int state_code pair, read and written through plain accessors with no
 * checks.
 */
package com.allerex.yjzx2017.bean;

public class AuctionRelativeBean {

    private String message;
    /**
     * Reads 0 if never set.
     */
    private int state_code;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getState_code() {
        return state_code;
    }

    public void setState_code(int state_code) {
        this.state_code = state_code;
    }
}
