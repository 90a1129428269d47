/*
 * Pairs a blacklisted user's id with that user's profile. The constructor creates black_list_user,
 * and its setter replaces a null with an empty CommonUserBean.
 */
package com.allerex.yjzx2017.community.bean;

public class CommunityBlackList {  //黑名单

    /**
     * black_list_user :
     * blacklist_user_id : 6
     */


    public CommonUserBean black_list_user;
    public void setBlack_list_user(CommonUserBean black_list_user){
        this.black_list_user = black_list_user == null ? new CommonUserBean() : black_list_user;
    }

    public String blacklist_user_id;

    public CommunityBlackList(){
        black_list_user = new CommonUserBean();
    }
}
