/*
 * Holds a server reply made of a message, an integer state code and a nested data object that
 * carries a picture URL and an integer time.
 */
package com.allerex.yjzx2017.controller.login.bean;

public class CaptchaImageBean {

    private DataBean data;
    private String message;
    private int state_code;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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

    /**
     * The payload kept in data: code_pic_url holds a picture URL and time holds an integer whose
     * unit this code does not state.
     */
    public static class DataBean {

        private String code_pic_url;
        private int time;

        public String getCode_pic_url() {
            return code_pic_url;
        }

        public void setCode_pic_url(String code_pic_url) {
            this.code_pic_url = code_pic_url;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }
}
