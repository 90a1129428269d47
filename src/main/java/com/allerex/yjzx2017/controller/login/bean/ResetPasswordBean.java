/*
 * Reply to a password reset, holding an integer state code and a message, read and set through
 * plain getters and setters.
 */
package com.allerex.yjzx2017.controller.login.bean;

public class ResetPasswordBean {

    private int state_code;
    private String message;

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
}
