/*
 * Plain message and state_code holder; no validation is done on either value.
 */
package com.allerex.yjzx2017.bean;

/**
 * 发送红包（分享）接口的返回值
 */
public class SendRedPacketBean {

    private String message;
    /**
     * int, so an absent code reads as 0.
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
