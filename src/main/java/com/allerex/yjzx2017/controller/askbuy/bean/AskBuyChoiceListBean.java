/*
 * Holds the filter choices for the ask-to-buy screens: the year and metal value lists plus four
 * lists of Item entries. Each setter turns a null list into an empty one, so code that reads the
 * fields after a set can iterate without a null check.
 */
package com.allerex.yjzx2017.controller.askbuy.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 筛选的东西类
 */
public class AskBuyChoiceListBean implements Serializable {

    public List<String> year = new ArrayList<>();
    public List<String> metal = new ArrayList<>();
    public List<Item> sort = new ArrayList<>();
    public List<Item> sort_v2 = new ArrayList<>();
    public List<Item> sort_where = new ArrayList<>();
    public List<Item> condition = new ArrayList<>();

    public void setCondition(List<Item> condition) {
        // A null argument becomes a new empty list, so condition is not left null by this call.
        if (condition == null) condition = new ArrayList<>();
        this.condition = condition;
    }

    public void setYear(List<String> year) {
        if (year == null) year = new ArrayList<>();
        this.year = year;
    }

    public void setMetal(List<String> metal) {
        if (metal == null) metal = new ArrayList<>();
        this.metal = metal;
    }

    public void setSort(List<Item> sort) {
        if (sort == null) sort = new ArrayList<>();
        this.sort = sort;
    }

    public void setSort_where(List<Item> sort_where) {
        if (sort_where == null) sort_where = new ArrayList<>();
        this.sort_where = sort_where;
    }

    public void setSort_v2(List<Item> sort_v2) {
        if (sort_v2 == null) sort_v2 = new ArrayList<>();
        this.sort_v2 = sort_v2;
    }

    /**
     * One shape serves the sort, sort_v2, sort_where and condition lists, so an entry may leave
     * some of its three fields null.
     */
    public static class Item implements Serializable {
        //筛选
        public String id, sort_name, condition_name;
    }
}
