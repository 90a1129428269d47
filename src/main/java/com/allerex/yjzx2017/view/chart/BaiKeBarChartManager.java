/*
 * Styles an MPAndroidChart BarChart once in the constructor, then fills it through two
 * showBarChart overloads. One overload draws a single series of bars at x = 0, 1, 2 and so on. The
 * other builds one data set per series and, when there is more than one, places the sets side by
 * side in groups. The constructor caches the chart's left, right and x axes in fields that the
 * show methods reuse, so axis settings made by one call stay on the chart for later calls. Each
 * show call replaces the chart's data and ends with invalidate() to redraw.
 */
package com.allerex.yjzx2017.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.allerex.yjzx2017.R;

import java.util.ArrayList;
import java.util.List;

public class BaiKeBarChartManager {
    private BarChart mBarChart;
    private YAxis leftAxis;  //左边Y轴
    private YAxis rightAxis; //右边Y轴
    private XAxis xAxis;     //x轴


    /**
     * initBarChart runs here, so all styling is in place before any show method adds data.
     */
    public BaiKeBarChartManager(BarChart mBarChart, Context context) {
        this.mBarChart = mBarChart;
        leftAxis = mBarChart.getAxisLeft();
        rightAxis = mBarChart.getAxisRight();
        xAxis = mBarChart.getXAxis();
        initBarChart(context);
    }



    private void initBarChart(Context mContext) {
        /***图表设置***/
        //是否展示网格线
        mBarChart.setDrawGridBackground(false);
        //是否显示边界
        mBarChart.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        mBarChart.setDrawBorders(false);
        //是否运行拖拽和缩放
        mBarChart.setDragEnabled(true);
        mBarChart.setDoubleTapToZoomEnabled(false);
        // Auto-scaling recomputes the y range from the entries currently on screen, so dragging or
        // zooming along x refits the bar heights.
        mBarChart.setAutoScaleMinMaxEnabled(true);
        // Only horizontal scaling is allowed; vertical pinch and double-tap zoom stay off.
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
        leftAxis.setGridDashedLine(new DashPathEffect(new float[]{2, 2}, 0));//设置网格线为虚线
        leftAxis.setTextColor(Color.parseColor("#333333"));//字体颜色
        leftAxis.setGridColor(Color.parseColor("#dedede"));//网格线颜色
        leftAxis.setTextSize(10f);//字体大小
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);//文字显示在表内
        leftAxis.setLabelCount(1, true);//设置Y轴的数据点数
        leftAxis.setYOffset(-7);//Y轴文字位置y轴偏移量
        leftAxis.setXOffset(-2);//Y轴文字位置x轴偏移量
        // Pins the y axis at 0 so bars always grow from a zero baseline, even when every value is
        // large.
        leftAxis.setAxisMinimum(0f);


        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(Color.parseColor("#DEDEDE"));
        xAxis.setAxisLineColor(Color.parseColor("#837457"));
        xAxis.setTextSize(10f);
        xAxis.setDrawLabels(false);//不显示x轴标签
        xAxis.setTextColor(Color.parseColor("#F7D39C"));
        xAxis.setAvoidFirstLastClipping(true);//在xais的边缘是否避免标签被剪切
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    }



    public void showBarChart(List<String> xInList, List<Float> popularityList, List<Integer> colors) {

        xAxis.setValueFormatter(new MyIAxisValueFormatter(xInList,0));
        xAxis.setLabelCount(4, true);

        /***popularityList 存Y轴对应的值***/
        ArrayList<BarEntry> popularityEntry = new ArrayList<>();
        BarEntry barEntry;
        // Each value becomes a bar at x equal to its index, e.g. [5, 8, 2] gives bars at x = 0, 1
        // and 2; xInList should follow the same order.
        for (int i = 0; i < popularityList.size(); i++) {
            barEntry = new BarEntry(i, popularityList.get(i));
            popularityEntry.add(barEntry);
        }

        // MyDataSet also receives the colors list; the setColors call below then installs three
        // fixed colors, which the library cycles through by entry index.
        MyDataSet barDataSet = new MyDataSet(popularityEntry, "", colors); //一组柱状图
        barDataSet.setColors(Color.parseColor("#E9415C"),Color.parseColor("#E9415C"),Color.parseColor("#3BC45F"));
        barDataSet.setDrawValues(false);//能否取得值
        barDataSet.setValueTextSize(10);
        barDataSet.setHighLightColor(Color.parseColor("#8B6338"));
        // Highlighting is off, so the highlight color and alpha set around this line have no
        // effect unless this flag changes.
        barDataSet.setHighlightEnabled(false);
        barDataSet.setHighLightAlpha(255);
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        BarData barData = new BarData(dataSets);
        barData.setBarWidth(0.75f);
        xAxis.setCenterAxisLabels(false);
        // With a bar width of 0.75, the first bar spans -0.375 to 0.375, so starting the axis at
        // -0.5 keeps it from being cut at the left edge.
        xAxis.setAxisMinimum(-0.5f);
        mBarChart.getLegend().setEnabled(false);


        mBarChart.setData(barData);
        mBarChart.invalidate();

    }


    /**
     * 显示柱状图
     */
    public void showBarChart(List<String> xValueList, List<List<Float>> valueList, List<String> names, List<Integer> colors,int type) {
        mBarChart.getXAxis().setValueFormatter(new MyIAxisValueFormatter(xValueList,type));
        // Every branch gives min(size, 4) labels, e.g. 3 x values give 3 labels and 10 give 4;
        // type only changes the formatter.
        int i = 4;
        if( type == 1){
            i = Math.min(xValueList.size(), 4);
        }else if( type == 2){
            i = Math.min(xValueList.size(), 4);
        }else {
            i=  Math.min(xValueList.size(), 4);
        }
        mBarChart.getXAxis().setLabelCount(i, true);
        BarData barData = new BarData();
        // There is one data set per inner list, and names and colors are read at the same index,
        // so both must be at least as long as valueList or get() throws.
        for (int i1 = 0; i1 < valueList.size(); i1++) {
            List<Float> list = valueList.get(i1);
            ArrayList<BarEntry> barEntries1 = new ArrayList<>();
            for (int i2 = 0; i2 < valueList.get(i1).size(); i2++) {
                // Within a series, a bar's x is the value's index, so all series share the
                // positions of xValueList.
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
        // The width is set after setData but before groupBars, which computes the bar positions
        // from it.
        barData.setBarWidth(0.5f);
        if(valueList.size() > 1) {
            // groupBars(0, 0.4, 0) moves each set's bars so the bars for one x value sit side by
            // side; notifyDataSetChanged makes the chart recompute its ranges from the moved
            // entries.
            barData.groupBars(0, 0.4f, 0);
            mBarChart.notifyDataSetChanged();
        }

        // Caps the visible x span at the full data width: with 3 series, a group is 3 × 0.5 + 0.4
        // = 1.9 wide, so 5 x values allow 9.5 units on screen; a single series uses 1 unit per
        // value.
        mBarChart.setVisibleXRangeMaximum(xValueList.size() * (valueList.size() > 1 ? barData.getGroupWidth(0.4f, 0) : 1f));
        mBarChart.setVisibleXRangeMinimum(1);

        mBarChart.invalidate();
    }

}
