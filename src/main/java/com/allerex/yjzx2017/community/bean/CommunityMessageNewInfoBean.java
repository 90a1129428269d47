/*
 * Represents one chat message, with its type, text, send time and chat id, passing from from_user
 * to to_user. The constructor and both setters keep those two users non-null.
 */
package com.allerex.yjzx2017.community.bean;

import java.io.Serializable;

public class CommunityMessageNewInfoBean implements Serializable {

    /**
     * type : 2
     * message : 在么
     * sent : 1信时间
     * chat_id : 发送消息ID
     * to_id : 接收者ID
     */

    public int type;
    public String message;
    public String sent;
    /**
     * No to_id field is declared, so the receiver is read from to_user.
     */
    public String chat_id;

    public CommonUserBean from_user;
    public void setFrom_user(CommonUserBean from_user){
        this.from_user = from_user == null ? new CommonUserBean() : from_user;
    }

    public CommonUserBean to_user;
    public void setTo_user(CommonUserBean to_user){
        this.to_user = to_user == null ? new CommonUserBean() : to_user;
    }

    public CommunityMessageNewInfoBean(){
        from_user = new CommonUserBean();
        to_user = new CommonUserBean();
    }
}
