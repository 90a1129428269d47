/*
 * Serializable pair of x and y strings; toString returns only x, so string conversion shows the x
 * label alone.
 */
package com.allerex.yjzx2017.necer.view.chart;

import java.io.Serializable;

public class ChartData implements Serializable {
    //x轴
    public String x;
    //y轴
    public String y;

    public ChartData(String x, String y) {
        this.y = y;
        this.x = x;
    }


    @Override
    public String toString() {
        return x;
    }
}
