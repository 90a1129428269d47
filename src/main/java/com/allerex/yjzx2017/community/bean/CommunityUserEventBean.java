/*
 * Event payload with a login value and a refresh type, each readable and writable through
 * accessors.
 */
package com.allerex.yjzx2017.community.bean;

public class CommunityUserEventBean {

    /**
     * isLogin : 0
     * refreshType: 0  0点赞社区列表刷新 1  支持通告
     */

    private int isLogin;

    private int refreshType;

    public CommunityUserEventBean(int isLogin, int refreshType){
        this.isLogin = isLogin;
        this.refreshType = refreshType;
    }

    /**
     * This constructor leaves isLogin at its default of 0.
     */
    public CommunityUserEventBean(int refreshType){
        this.refreshType = refreshType;
    }


    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public int getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }
}
