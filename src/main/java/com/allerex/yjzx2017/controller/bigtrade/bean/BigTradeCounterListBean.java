/*
 * Holds one chat summary: ids, last-message time, unread count, linked coin bank detail and the
 * latest message.
 */
package com.allerex.yjzx2017.controller.bigtrade.bean;

import com.allerex.yjzx2017.necer.bean.CoinBankDetail;

public class BigTradeCounterListBean {
    public String chat_id;
    public BigTradeCounterMessageBean chat_last_message = new BigTradeCounterMessageBean();
    public String lasted_at;
    public String lasted_at_str;

    public String chat_name;
    public String user_id;
    public int unread_count;
    public CoinBankDetail coinbank = new CoinBankDetail();
    public String to_user_id;
    public String last_message_id;
    public String goods_id;




    /**
     * A null argument is replaced by an empty message object, so reads of chat_last_message after
     * this setter need no null check.
     */
    public void setChat_last_message(BigTradeCounterMessageBean chat_last_message) {
        this.chat_last_message = chat_last_message != null ? chat_last_message : new BigTradeCounterMessageBean();
    }

    public void setCoinbank(CoinBankDetail coinbank) {
        this.coinbank = coinbank != null ? coinbank : new CoinBankDetail();
    }
}
