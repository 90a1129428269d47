/*
 * Groups growth value entries under a month label. setList turns a null list into an empty one.
 */
package com.allerex.yjzx2017.controller.pointsmall.bean;

import java.util.ArrayList;
import java.util.List;

public class PersonalGrowthListBean {

    public List<GrowthValueListBean> list = new ArrayList<>();

    public String month;

    public void setList(List<GrowthValueListBean> list) {
        // Keeps list non-null when it is set through this setter, so it can be passed straight to
        // an adapter.
        this.list = list == null ? new ArrayList<>() : list;
    }

}
