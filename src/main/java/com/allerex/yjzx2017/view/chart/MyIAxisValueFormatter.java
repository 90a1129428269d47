/*
 * Axis formatter that turns an x value into the label at that list index and returns an empty
 * string when the value is out of range or the lookup fails. When type is 1, longer labels are
 * shortened.
 */
package com.allerex.yjzx2017.view.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class MyIAxisValueFormatter implements IAxisValueFormatter {
    private List<String> xValues;
    private int type;
    private List<String> showLabel = new ArrayList<>();

    public MyIAxisValueFormatter(List<String> xValues, int type) {
        this.xValues = xValues;
        this.type = type;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        try{
            if (value<0 ||value >xValues.size()-1)
                return "";
            // The cast truncates, so 2.7 reads label 2.
            String label = xValues.get((int) value);
            // Only labels longer than 8 characters are cut, and the result keeps the first 7: a
            // 10-character label returns 7, an 8-character one is returned whole.
            if (type == 1 && label.length()>8)
                return label.substring(0,7);
            else
                return label;
        }catch (Exception e){
            return "";
        }


    }
}
