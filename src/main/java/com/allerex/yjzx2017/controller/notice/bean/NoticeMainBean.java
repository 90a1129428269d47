/*
 * Plain public-field holder with a type, avatar URL, title, a number and content text.
 */
package com.allerex.yjzx2017.controller.notice.bean;

public class NoticeMainBean {
    public String type;
    public String avatar_url;
    public String title;
    public int number;
    public String content;
}
