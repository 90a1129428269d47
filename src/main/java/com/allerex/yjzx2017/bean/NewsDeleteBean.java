/*
 * Keeps the message and int state_code of a delete result, with plain accessors and no logic.
 */
package com.allerex.yjzx2017.bean;

public class NewsDeleteBean {

    //成功
    /**
     * message : Delete successful
     * state_code : 200
     */
    private String message;
    private int state_code;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 0 when unset, which cannot be told apart from a real 0.
     */
    public int getState_code() {
        return state_code;
    }

    public void setState_code(int state_code) {
        this.state_code = state_code;
    }

}
