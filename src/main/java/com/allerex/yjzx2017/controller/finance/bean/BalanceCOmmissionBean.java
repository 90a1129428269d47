/*
 * Carries a message string and an integer state code through plain getters and setters, with no
 * other state or logic.
 */
package com.allerex.yjzx2017.controller.finance.bean;

public class BalanceCOmmissionBean {

    private String message;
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
