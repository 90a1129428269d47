/*
 * Turns a chart axis position into a text label by using the value as an index into xValues.
 * Example: with three labels, 1.7 truncates to index 1 and shows the second label, while 2.5 is
 * above the last index 2 and shows an empty string.
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.util.Log;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class YValueFormatter implements IAxisValueFormatter {

    private List<String> showLabel=new ArrayList<>();
    private List<String> xValues;
    public YValueFormatter(List<String> xValues){
        this.xValues=xValues;
    }


    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        try {
            // Negative values and values past the last index give an empty label. A null list or
            // any other exception also ends in an empty string through the catch.
            if (value<0||value>xValues.size()-1) return "";
            Log.d("debuggg",value+"...");

            return xValues.get((int) value);
        } catch (Exception e) {
            return "";
        }

    }

}
