/*
 * Plain public-field holder of eight integer counts, one per named chat, message, post and
 * feedback category.
 */
package com.allerex.yjzx2017.controller.notice.bean;

public class NoticeMainMessageBean {
    public int chat_buy;
    public int chat_buy_ask;
    public int chat_sell;
    public int chat_sell_ask;
    public int message;
    public int message_auction;
    public int post;
    public int feedback;
}
