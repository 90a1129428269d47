/*
 * Carries a single refresh int, set at construction.
 */
package com.allerex.yjzx2017.community.bean;

public class CommuntyBlackRefreshBean {
    public int refresh;

    public CommuntyBlackRefreshBean(int refresh) {
        this.refresh = refresh;
    }
}
