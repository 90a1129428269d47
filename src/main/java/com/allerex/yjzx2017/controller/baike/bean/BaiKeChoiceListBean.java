/*
 * Holds filter options: lists of years, categories, metals and series plus the current year. Each
 * list starts empty and each setter turns a null argument into a new empty list, so callers can
 * iterate without null checks.
 */
package com.allerex.yjzx2017.controller.baike.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaiKeChoiceListBean implements Serializable {

    public List<String> year = new ArrayList<>();

    public List<BaiKeChoiceItemBean> category = new ArrayList<>();

    public List<String> metal = new ArrayList<>();

    public List<String> series = new ArrayList<>();

    /**
     * Unlike the lists, this has no setter that guards against null.
     */
    public String current_year = "";

    public void setYear(List<String> year) {
        this.year = year != null ? year : new ArrayList<String>();
    }

    public void setCategory(List<BaiKeChoiceItemBean> category) {
        this.category = category != null ? category : new ArrayList<BaiKeChoiceItemBean>();
    }

    public void setMetal(List<String> metal) {
        this.metal = metal != null ? metal : new ArrayList<String>();
    }

    public void setSeries(List<String> series) {
        this.series = series != null ? series : new ArrayList<String>();
    }
}
