/*
 * Holds year, month and week chart lines. Each starts as a new ChartLine, and its setter swaps a
 * null argument for a new one, so the three stay non-null when set through the setters.
 */
package com.allerex.yjzx2017.controller.baike.bean;

import com.allerex.yjzx2017.necer.bean.ChartLine;

public class BaiKeLineBean {

    public ChartLine year = new ChartLine();

    public ChartLine month = new ChartLine();

    public ChartLine week = new ChartLine();

    public void setYear(ChartLine year) {
        this.year = year != null ? year : new ChartLine();
    }

    public void setMonth(ChartLine month) {
        this.month = month != null ? month : new ChartLine();
    }

    public void setWeek(ChartLine week) {
        this.week = week != null ? week : new ChartLine();
    }
}
