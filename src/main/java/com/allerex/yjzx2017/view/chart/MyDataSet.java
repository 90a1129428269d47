/*
 * Bar dataset that colors each bar from a parallel type list: type -1 uses color 0, type 0 uses
 * color 1, and any other value uses color 2. The type list must be at least as long as the
 * entries, and three colors must be set.
 */
package com.allerex.yjzx2017.view.chart;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class MyDataSet extends BarDataSet {
    private List<Integer> type;

    public MyDataSet(List<BarEntry> yVals, String label,List<Integer> type) {
        super(yVals, label);
        this.type = type;
    }

    @Override
    public int getColor(int index) {
        if (type.get(index)== -1){
            return mColors.get(0);
        }else if (type.get(index) == 0){
            return mColors.get(1);
        }else {
            return mColors.get(2);
        }
    }
}
