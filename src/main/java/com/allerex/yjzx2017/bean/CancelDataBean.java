/*
 * Plain holder for a state_code and message pair, exposed only through getters and setters.
 */
package com.allerex.yjzx2017.bean;

public class CancelDataBean {
    /**
     * state_code : 200
     * message : 取消订阅成功！
     */

    private int state_code;
    /**
     * message stays null until a setter call stores a value.
     */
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
