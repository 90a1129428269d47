/*
 * Sets up an MPAndroidChart BarChart whose y axis starts at 0 and shortens thousands to "k", then
 * fills it through two showBarChart overloads. The single-series overload draws one bar per value
 * at x = index and resets the x-axis limits so the chart derives them from the data. The
 * multi-series overload builds one data set per list and, unless there is exactly one, groups them
 * so that each x value holds a cluster of bars one unit wide. Both overloads cap the visible x
 * range at the number of x values and allow zooming in to one unit. The constructor caches the
 * chart's axes, and the show methods reuse them.
 */
package com.allerex.yjzx2017.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.allerex.yjzx2017.R;

import java.util.ArrayList;
import java.util.List;

public class BarCHartNewManager {
    private BarChart mBarChart;
    private YAxis leftAxis;  //左边Y轴
    private YAxis rightAxis; //右边Y轴
    private XAxis xAxis;     //x轴
    private int mFlag;



    public BarCHartNewManager(BarChart mBarChart, Context context) {
        this.mBarChart = mBarChart;
        leftAxis = mBarChart.getAxisLeft();
        rightAxis = mBarChart.getAxisRight();
        xAxis = mBarChart.getXAxis();
        initBarChart(context);
    }

    public void setFlag(int flag) {
        this.mFlag = flag;
    }

    private void initBarChart(Context mContext) {
        /***图表设置***/
        //是否展示网格线
        mBarChart.setDrawGridBackground(false);
        //是否显示边界
        mBarChart.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorText));
        mBarChart.setDrawBorders(false);
        //是否运行拖拽和缩放
        mBarChart.setDragEnabled(true);
        mBarChart.setDoubleTapToZoomEnabled(false);
        mBarChart.setScaleYEnabled(false);
        mBarChart.setScaleXEnabled(true);


        /***XY轴的设置***/
        mBarChart.setDescription(null);
        mBarChart.isFullyZoomedOut();
        mBarChart.setNoDataText("暂无数据");

        mBarChart.setDrawValueAboveBar(false);
        mBarChart.setHighlightFullBarEnabled(true);

        mBarChart.setExtraBottomOffset(3);

        leftAxis = mBarChart.getAxisLeft();
        rightAxis = mBarChart.getAxisRight();

        //不显示右侧Y轴
        rightAxis.setEnabled(false);

        //设置Y轴网格线显示
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setDrawAxisLine(false);//不显示坐标轴线
        // Forces exactly five evenly spaced y labels.
        leftAxis.setLabelCount(5, true);
        leftAxis.setGridDashedLine(new DashPathEffect(new float[]{2, 2}, 0));//设置网格线为虚线
        leftAxis.setTextColor(Color.parseColor("#F7D39C"));//字体颜色
        leftAxis.setGridColor(Color.parseColor("#837457"));//网格线颜色
        leftAxis.setTextSize(10f);//字体大小
        // The y labels sit outside the plot area, left of the grid.
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//文字显示在表外
        leftAxis.setAxisMinimum(0f);
        // 千及以上的数值以 "k" 显示
        leftAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Rounds to the nearest integer, then uses integer division, so values drop to
                // whole thousands: 1499.6 becomes 1500 and shows "1k", 2999 shows "2k", and 999.4
                // shows "999".
                int i = Math.round(value);
                if (i >= 1000) {
                    return i / 1000 + "k";
                }else {
                    return i + "";
                }


            }
        });
        leftAxis.setAxisMinimum(0f);
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(Color.parseColor("#333333"));
        xAxis.setAxisLineColor(Color.parseColor("#837457"));
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.parseColor("#F7D39C"));
        xAxis.setAvoidFirstLastClipping(true);//在xais的边缘是否避免标签被剪切
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Pinned to 0 here, but the single-series showBarChart resets both x limits so that its
        // data sets the range.
        xAxis.setAxisMinimum(0);
        xAxis.setDrawAxisLine(true);

    }


    public void showBarChart(List<String> xInList, List<Float> popularityList, String name, List<Integer> colors,int type) {

        // The formatter mode is always 0 here; type only changes how many labels are drawn.
        mBarChart.getXAxis().setValueFormatter(new MyIAxisValueFormatter(xInList,0));
        int i = 4;
        // Type 1 shows at most 3 labels and other types at most 4; with fewer x values there is
        // one label each, e.g. 2 values give 2 labels.
        if( type == 1){
            i = Math.min(xInList.size(), 3);
        }else if( type == 2){
            i = Math.min(xInList.size(), 4);
        }else{
            i=  Math.min(xInList.size(), 4);
        }

        mBarChart.getXAxis().setLabelCount(i, true);



        /***popularityList 存Y轴对应的值***/
        ArrayList<BarEntry> popularityEntry = new ArrayList<>();
        BarEntry barEntry;
        // A bar's x is the value's index, so xInList should be in the same order as
        // popularityList.
        for (int i1 = 0; i1 < popularityList.size(); i1++) {
            barEntry = new BarEntry(i1, popularityList.get(i1));
            popularityEntry.add(barEntry);
        }
        BarDataSet barDataSet = new BarDataSet(popularityEntry, name); //一组柱状图
        // Only the first color is used, so colors must hold at least one element.
        barDataSet.setColor(colors.get(0));
        barDataSet.setValueTextColor(colors.get(0));
        barDataSet.setDrawValues(false);//能否取得值
        barDataSet.setValueTextSize(10f);
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        BarData barData = new BarData(dataSets);
        barData.setBarWidth(0.5f);
        xAxis.setCenterAxisLabels(false);
        // Clears the custom x limits, including the minimum of 0 set in initBarChart, so the
        // library computes the range from the entries.
        xAxis.resetAxisMaximum();
        xAxis.resetAxisMinimum();
        mBarChart.getLegend().setEnabled(false);


        mBarChart.setData(barData);

        // Zooming out stops at xInList.size() units, e.g. 12 values allow a span of at most 12
        // units, and zooming in stops at 1 unit.
        mBarChart.setVisibleXRangeMaximum(xInList.size());
        mBarChart.setVisibleXRangeMinimum(1);

        mBarChart.invalidate();

    }


    /**
     * 显示柱状图
     */
    public void showBarChart(List<String> xValueList, List<List<Float>> valueList, List<String> names, List<Integer> colors,int type) {
        // Unlike the single-series overload, this one passes type to the formatter.
        mBarChart.getXAxis().setValueFormatter(new MyIAxisValueFormatter(xValueList,type));
        int i = 4;
        // Every branch gives min(size, 4) labels.
        if( type == 1){
            i = Math.min(xValueList.size(), 4);
        }else if( type == 2){
            i = Math.min(xValueList.size(), 4);
        }else{
            i=  Math.min(xValueList.size(), 4);
        }
        mBarChart.getXAxis().setLabelCount(i, true);
        BarData barData = new BarData();
        // names and colors are read at each series index, so both need at least one entry per
        // series.
        for (int i1 = 0; i1 < valueList.size(); i1++) {
            List<Float> list = valueList.get(i1);
            ArrayList<BarEntry> barEntries1 = new ArrayList<>();
            for (int i2 = 0; i2 < valueList.get(i1).size(); i2++) {
                barEntries1.add(new BarEntry(i2, list.get(i2)));
            }
            BarDataSet barDataSet = new BarDataSet(barEntries1, names.get(i1));
            barDataSet.setColor(colors.get(i1));
            barDataSet.setValueTextColor(colors.get(i1));//点上的值的颜色
            barDataSet.setValueTextSize(10f);
            barDataSet.setDrawValues(false);//能否取得值
            barData.addDataSet(barDataSet);

        }
        mBarChart.setData(barData);
        mBarChart.getLegend().setEnabled(false);
        xAxis.setCenterAxisLabels(false);
        // The width must be set before groupBars, which uses it. With n sets each bar is 0.6 / n
        // wide, so one group spans 0.6 + 0.4 = 1 x unit, starting at x = 0.
        barData.setBarWidth(valueList.size() > 1 ? 0.6f / valueList.size() : 0.5f);
        // The condition also holds for an empty valueList; exactly one set skips grouping and
        // keeps its 0.5-wide bars centred on whole x values.
        if(valueList.size() != 1) {
            barData.groupBars(0, 0.4f, 0);
            // notifyDataSetChanged makes the chart recompute its ranges from the entries that
            // groupBars moved.
            mBarChart.notifyDataSetChanged();
        }
        // Because each group spans one unit, a cap of xValueList.size() units shows every group
        // when fully zoomed out, e.g. 6 x values give at most 6 units.
        mBarChart.setVisibleXRangeMaximum(xValueList.size());
        mBarChart.setVisibleXRangeMinimum(1);

        mBarChart.invalidate();
    }
}
