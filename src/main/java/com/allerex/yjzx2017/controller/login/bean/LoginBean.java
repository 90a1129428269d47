package com.allerex.yjzx2017.controller.login.bean;

import com.allerex.yjzx2017.bean.ReplyBean;

/**
 * Reply of password, SMS, one-tap and third-party login and of password reset: on success data
 * holds the session token, the user id and whether the account was just registered.
 */
public class LoginBean extends ReplyBean<LoginBean.DataBean> {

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
