// Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart), which no registry serves:
// the data of a combined chart: line, bar and candle data; its data sets are those of all three.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {

    private LineData mLineData;
    private BarData mBarData;
    private CandleData mCandleData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        mLineData = data;
        rebuild();
    }

    public void setData(BarData data) {
        mBarData = data;
        rebuild();
    }

    public void setData(CandleData data) {
        mCandleData = data;
        rebuild();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public CandleData getCandleData() {
        return mCandleData;
    }

    /** The sub-data in a fixed order (line, bar, candle); a highlight's data index points into it. */
    public List<ChartData<?>> getAllData() {
        List<ChartData<?>> all = new ArrayList<>();
        if (mLineData != null) {
            all.add(mLineData);
        }
        if (mBarData != null) {
            all.add(mBarData);
        }
        if (mCandleData != null) {
            all.add(mCandleData);
        }
        return all;
    }

    private void rebuild() {
        mDataSets.clear();
        for (ChartData<?> data : getAllData()) {
            mDataSets.addAll(data.getDataSets());
        }
    }
}
