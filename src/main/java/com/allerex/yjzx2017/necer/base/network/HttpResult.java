/*
 * Holds one decoded API response: the typed payload in data, status strings, and auction metadata,
 * with isSuccess judging the outcome from the two status fields.
 */
package com.allerex.yjzx2017.necer.base.network;

public class HttpResult<T> {
    public String code;
    public String msg;
    public T data;
    public String message;
    public String state_code;
    public String total;
    public String other_total;//其他投标人
    public String auction_subtitle;//商圈主题
    public int auction_type;//商圈类型
    public String auction_background_pic;//活动拍卖背景图
    public long auction_last_time;//活动拍卖剩余时间
    public String auction_date;//拍卖时间
    public String end_date;//活动结束时间
    public String pic_host;//邮币卡图片主机
    public String auction_description;//拍卖描述

    /**
     * 状态码为50001或code为200时视为成功
     */
    public boolean isSuccess() {
        // Calling equals on the literal means a null state_code or code counts as not successful.
        return ("50001".equals(state_code) || "200".equals(code));
    }
}
