/*
 * Serializable holder for a picture URL and a time, both stored as public strings.
 */
package com.allerex.yjzx2017.controller.login.bean;

import java.io.Serializable;

public class CaptchaImageInfoBean implements Serializable {
    public String code_pic_url;
    public String time;
}
