package com.allerex.yjzx2017.controller.login.bean;

/**
 * Reply of the QR-code (scan) login confirmation.
 */
public class ScanLoginBean {

    private int state_code;
    private String message;

    public int getState_code() {
        return state_code;
    }

    public String getMessage() {
        return message;
    }
}
