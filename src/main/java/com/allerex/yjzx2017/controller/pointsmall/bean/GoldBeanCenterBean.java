/*
 * Holds the gold bean center data: the product list, the member's bean amount and a check remark.
 * setList swaps a null list for an empty one.
 */
package com.allerex.yjzx2017.controller.pointsmall.bean;

import java.util.ArrayList;
import java.util.List;

public class GoldBeanCenterBean {

    public List<PersonalScoreShopBean> list = new ArrayList<>();
    public String member_beans;
    public String check_remark;

    public void setList(List<PersonalScoreShopBean> list) {
        // A null argument becomes an empty list, so callers of setList can iterate without a null
        // check.
        this.list = list == null ? new ArrayList<>() : list;
    }
}
