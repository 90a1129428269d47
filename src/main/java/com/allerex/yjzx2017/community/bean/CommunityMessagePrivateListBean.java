/*
 * Summarises one private conversation, with its content, type, time, unread count and both
 * participants. The constructor and the setters keep both participants non-null.
 */
package com.allerex.yjzx2017.community.bean;

import java.io.Serializable;

public class CommunityMessagePrivateListBean implements Serializable {


    /**
     * id : 1
     * content : 1111111111
     * type : 1
     * created_at : 8924088
     * unread_num : 1
     * from_user_id : 1
     * to_user_id : 1
     * is_owner : 1
     * from_user :
     * to_user :
     */

    public String id;
    public String content;
    public int type;
    public String created_at;
    public int unread_num;
    public String from_user_id;
    /**
     * To find the other participant, read to_user when is_owner is 1 and from_user when it is 0.
     */
    public int is_owner;  //  1 from_user 为自己  0  to_user 为自己

    public CommonUserBean from_user;
    public void setFrom_user(CommonUserBean from_user){
        this.from_user = from_user == null ? new CommonUserBean() : from_user;
    }

    public CommonUserBean to_user;
    public void setTo_user(CommonUserBean to_user){
        this.to_user = to_user == null ? new CommonUserBean() : to_user;
    }

    public CommunityMessagePrivateListBean(){
        from_user = new CommonUserBean();
        to_user = new CommonUserBean();
    }
}
