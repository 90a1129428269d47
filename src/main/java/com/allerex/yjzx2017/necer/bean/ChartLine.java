/*
 * Holds four chart series, three named ones and an "other" one, each made of x labels and lists of
 * y strings. The constructor and setters put an empty YData in place of null, so data filled
 * through them can be iterated without null checks.
 */
package com.allerex.yjzx2017.necer.bean;

import java.util.ArrayList;
import java.util.List;

public class ChartLine {
    public YData ngc70;
    public YData ngc69;
    public YData ngc68;
    public YData other;

    public ChartLine() {
        ngc70 = new YData();
        ngc69 = new YData();
        ngc68 = new YData();
        other = new YData();
    }

    public void setNgc70(YData ngc70) {
        this.ngc70 = ngc70 == null ? new YData() : ngc70;
    }

    public void setNgc69(YData ngc69) {
        this.ngc69 = ngc69 == null ? new YData() : ngc69;
    }

    public void setNgc68(YData ngc68) {
        this.ngc68 = ngc68 == null ? new YData() : ngc68;
    }

    public void setOther(YData other) {
        this.other = other == null ? new YData() : other;
    }

    /**
     * One series, with xData holding the labels and yData a list of string lists; both setters
     * swap null for an empty list.
     */
    public static class YData {
        public ArrayList<List<String>> yData;
        public ArrayList<String> xData;

        public YData() {
            yData = new ArrayList<>();
            xData = new ArrayList<>();
        }

        public void setyData(ArrayList<List<String>> yData) {
            this.yData = yData == null ? new ArrayList<>() : yData;
        }

        public void setxData(ArrayList<String> xData) {
            this.xData = xData == null ? new ArrayList<>() : xData;
        }
    }


}
