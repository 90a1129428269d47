package com.allerex.yjzx2017.controller.search.bean;

/**
 * One item of the search filter grid: its title and how many results it holds.
 */
public class SearchHeaderBean {
    private String title;
    private int sum;

    public String getTitle() {
        return title;
    }

    public int getSum() {
        return sum;
    }
}
