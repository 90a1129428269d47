package com.allerex.yjzx2017.bean;

/**
 * Gson reply of the app's API: state_code, message and the data of type T.
 */
public class ReplyBean<T> {

    private int state_code;
    private String message;
    private T data;

    public int getState_code() {
        return state_code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
