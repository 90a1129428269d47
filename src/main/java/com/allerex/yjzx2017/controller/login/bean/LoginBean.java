package com.allerex.yjzx2017.controller.login.bean;

/**
 * Reply of password, SMS, one-tap and third-party login and of password reset: on success data
 * holds the session token, the user id and whether the account was just registered.
 */
public class LoginBean {

    private int state_code;
    private String message;
    private DataBean data;

    public int getState_code() {
        return state_code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private int user_id;
        private int is_register;

        public String getToken() {
            return token;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getIs_register() {
            return is_register;
        }
    }
}
