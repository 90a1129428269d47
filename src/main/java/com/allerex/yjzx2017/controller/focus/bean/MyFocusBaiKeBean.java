/*
 * Serializable holder for one followed encyclopedia entry, pairing its own ids and follow time
 * with a nested SearchResultListBean that the setter keeps non-null.
 */
package com.allerex.yjzx2017.controller.focus.bean;

import com.allerex.yjzx2017.controller.search.bean.SearchResultListBean;

import java.io.Serializable;

public class MyFocusBaiKeBean implements Serializable {

    public String id;// 百科自身id
    public String coinbank_id;// 百科id
    public String created_at;// 关注时间
    public boolean isCheck;

    public SearchResultListBean coinbank = new SearchResultListBean();

    /**
     * A null argument is swapped for a fresh empty SearchResultListBean, so this setter never
     * stores null in coinbank.
     */
    public void setCoinbank(SearchResultListBean coinbank) {
        if (coinbank == null) {
            coinbank = new SearchResultListBean();
        }
        this.coinbank = coinbank;
    }
}
