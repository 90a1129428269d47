/*
 * Carries a sort type set at construction; the field is public, so code can still change it.
 */
package com.allerex.yjzx2017.community.bean;

import java.io.Serializable;

public class HomeToComBean implements Serializable {

    public int sortType;

    public HomeToComBean(int sortType){
        this.sortType = sortType;
    }
}
