/*
 * Plain data for one chat message: ids, content, creation time and three integer flags.
 */
package com.allerex.yjzx2017.controller.bigtrade.bean;

public class BigTradeCounterMessageBean {
    public String id;
    public String chat_id;
    public String content;
    public String created_at;
    public String from_user_id;
    public String theme_id;
    public int gt_max_time;
    public int is_end;
    public int is_me;
}
