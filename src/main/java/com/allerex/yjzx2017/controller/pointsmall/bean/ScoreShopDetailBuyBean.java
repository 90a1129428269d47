package com.allerex.yjzx2017.controller.pointsmall.bean;

/**
 * Reply of "buy with points": only the state code and the message shown to the user.
 * Java, because the Kotlin caller calls getState_code()/getMessage().
 */
public class ScoreShopDetailBuyBean {

    private int state_code;
    private String message;

    public int getState_code() {
        return state_code;
    }

    public String getMessage() {
        return message;
    }
}
