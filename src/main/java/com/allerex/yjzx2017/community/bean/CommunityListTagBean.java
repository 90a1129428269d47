/*
 * Groups topics under a heading name. list starts empty, and setList replaces a null with an empty
 * list, so iterating over it needs no null check.
 */
package com.allerex.yjzx2017.community.bean;

import java.util.ArrayList;
import java.util.List;

public class CommunityListTagBean {

    /**
     * name : 热门话题
     */

    public String name;

    public List<CommunityTopicListBean> list;
    public void setList(List<CommunityTopicListBean> list){
        this.list = list == null ? new ArrayList<CommunityTopicListBean>() : list;
    }

    public CommunityListTagBean(){
        list = new ArrayList<>();
    }
}
