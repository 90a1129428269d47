/*
 * Wraps a user with a creation time and a selection flag isCheck that starts false. The
 * constructor creates user, and setUser replaces a null with an empty CommonUserBean.
 */
package com.allerex.yjzx2017.community.bean;

import java.io.Serializable;

public class CommunityFocusUserBean implements Serializable {

    /**
     * user :
     * created_at : 2018-08-30 11:54:02
     */

    public CommonUserBean user;
    public void setUser(CommonUserBean user){
        this.user = user == null ? new CommonUserBean() : user;
    }

    public String created_at;
    public boolean isCheck = false;

    public CommunityFocusUserBean(){
        user = new CommonUserBean();
    }
}
