/*
 * Sets up and fills a MPAndroidChart LineChart. The constructor caches the chart's axes and
 * applies fixed styling once: no dragging or scaling, no description, only the left Y axis with
 * dashed grid lines and "k" labels, and an X axis along the bottom. Each showLineChart call then
 * builds entries whose x is the list index, so the MyIAxisValueFormatter can map x back to an
 * xValues label. It also sets a marker view, replaces the chart data and invalidates. One overload
 * draws one series; the other draws one series per inner list and drops zero values.
 */
package com.allerex.yjzx2017.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.allerex.yjzx2017.necer.view.chart.BaiKeMainMarkView;
import com.allerex.yjzx2017.necer.view.chart.LineChartMarkView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class LineChartNewManager {
    private Context mContext;
    private LineChart mLineChart;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;//时间轴
    /**
     * initLineChart runs only here, so every later showLineChart call relies on the styling it
     * applies; the cached axes are the ones those calls reconfigure.
     */
    public LineChartNewManager(LineChart lineChart, Context context) {
        this.mLineChart = lineChart;
        leftAxis = lineChart.getAxisLeft();

        rightAxis = mLineChart.getAxisRight();
        xAxis = mLineChart.getXAxis();
        this.mContext = context;
        initLineChart(context);

    }
    private void initLineChart(Context context) {
        //是否绘制背景颜色。如果mLineChart.setBackgroundColor(Color.WHITE);则应设置为true
        mLineChart.setDrawGridBackground(false);
        //是否在折线图上添加边框
        mLineChart.setDrawBorders(false);
        mLineChart.setDragEnabled(false);//是否可以拖拽
        mLineChart.setDoubleTapToZoomEnabled(false);//双击是否可以放大
        mLineChart.setScaleYEnabled (false);
        mLineChart.setScaleXEnabled(false);
        mLineChart.setDescription(null);
        mLineChart.isFullyZoomedOut();

        mLineChart.setNoDataText("暂无数据");

        //底部额外偏移
        mLineChart.setExtraBottomOffset(3);

        //折线图左边的坐标轴
        YAxis yLeftAxis = mLineChart.getAxisLeft();
        mLineChart.getAxisRight().setEnabled(false);//取消右侧的坐标


        yLeftAxis.setDrawGridLines(true);//是否绘制Y轴网格线
        yLeftAxis.setGridLineWidth(0.5f);
        yLeftAxis.setDrawAxisLine(false);  // 隐藏坐标轴线
        yLeftAxis.setGridDashedLine(new DashPathEffect(new float[]{2, 2}, 0f));

        //y轴值的名称属性和字体颜色
        yLeftAxis.setTextColor(Color.parseColor("#F7D39C"));//坐标值颜色
        yLeftAxis.setGridColor(Color.parseColor("#837457"));
        yLeftAxis.setTextSize(10f);//文字大小
        yLeftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//值在图表外侧
        // With force set to true, exactly four labels are spread evenly from the axis minimum to
        // its maximum, so the label values need not be round numbers.
        yLeftAxis.setLabelCount(4, true);//设置左方Y轴刻度数量
        yLeftAxis.setAxisMinimum(0);//最小值设置

        // Rounds to the nearest int, and values from 1000 up use integer division: 2500 shows as
        // "2k", and 999.6 rounds to 1000 and shows as "1k".
        yLeftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                //value 比较大时，转换为k
                int val = Math.round(value);
                // Math.round returns Integer.MAX_VALUE for very large or positive-infinite floats;
                // that case is printed as "0".
                if (val == Integer.MAX_VALUE) {
                    return "0";
                } else if (val >= 1000) {
                    return val / 1000 + "k";
                } else {
                    return val + "";
                }
            }
        });


        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setDrawGridLines(true);//是否绘制X轴网格线
        xAxis.setGridColor(Color.parseColor("#333333"));//分割线颜色
        xAxis.setAxisLineColor(Color.parseColor("#837457"));//最底下的横线颜色

        xAxis.setTextSize(10f);//设置文字大小
        xAxis.setTextColor(Color.parseColor("#F7D39C"));//文字颜色
        xAxis.setAvoidFirstLastClipping(true);//图表将避免第一个和最后一个标签条目被消减在图表或屏幕的边缘
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 时间轴数值显示在底部
        // Entries use their list index as x, starting at 0, so the axis begins exactly at the
        // first point.
        xAxis.setAxisMinimum(0);// 设置时间轴最小值，避免第一个点的时间缺失

        xAxis.setDrawAxisLine(true);//绘制最底下的横线

    }


    /**
     * Gives one series a single color for its line, dots, value text and dot hole, hides the value
     * text and smooths the line with horizontal Bezier curves.
     */
    private void initLineDataSet(LineDataSet lineDataSet, int color) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setValueTextColor(color);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setCircleRadius(2f);
        lineDataSet.setDrawCircleHole(false);//不绘制点中心的空心
        lineDataSet.setCircleColorHole(color);
        lineDataSet.setDrawValues(false);//点之间的值
        lineDataSet.setHighLightColor(Color.parseColor("#97835B"));
        lineDataSet.setDrawHorizontalHighlightIndicator(false);

        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//设置曲线值的圆滑度

    }

    /**
     * Single-series view: point i is placed at x = i with y = yAxisValues[i]; the formatter gets
     * type 0, so labels are never shortened.
     */
    public void showLineChart(List<String> xValues, List<Float> yAxisValues, String lineLable, int color) {

        xAxis.setValueFormatter(new MyIAxisValueFormatter(xValues,0));

        ArrayList<Entry> yValues = new ArrayList<>();

        // yAxisValues must hold at least as many items as xValues, or get throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < xValues.size(); i++) {
            yValues.add(new Entry(i, yAxisValues.get(i)));
        }

        // create a dataset and give it a type
        LineDataSet lineDataSet = new LineDataSet(yValues,"");
        //用y轴的集合来设置参数
        initLineDataSet(lineDataSet, color);
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(lineDataSet); // add the datasets


        //创建LineData对象 属于LineChart折线图的数据集合  直接传入构造方法,也可以直接调用 mLineChart.setData(data);
        LineData data = new LineData(lineDataSets);
        Legend mEntryLegend = mLineChart.getLegend();     //设置标示，就是那个一组y的value的
        mEntryLegend.setEnabled(false);//不显示折线上面的标示

        // The marker is built from the same label and value lists that were plotted.
        BaiKeMainMarkView mv = new BaiKeMainMarkView(mLineChart.getContext(), xValues, yAxisValues);

        mv.setChartView(mLineChart);
        mLineChart.setMarker(mv);
        mLineChart.setData(data);  // 设置折线图数据集
        mLineChart.invalidate();
    }

    /**
     * yAxisValues的个数就是 曲线的个数
     */
    public void showLineChart(List<String> xValues, List<List<Float>> yAxisValues, LinkedHashMap<String, List<Float>> rawValueMap, List<String> lineLables, List<Integer> colors,int Range) {

        // Every branch gives min(size, 4), so at most four X labels are forced: 10 points give 4,
        // and 3 points give 3.
        int labelCount = 1;
        if (Range == 1){
            labelCount = Math.min(xValues.size(), 4);
        }else if (Range == 2){
            labelCount = Math.min(xValues.size(), 4);

        }else {
            labelCount = Math.min(xValues.size(), 4);
        }

        mLineChart.getXAxis().setLabelCount(labelCount,true);
        // Range is handed to the formatter, where a value of 1 shortens long labels.
        xAxis.setValueFormatter(new MyIAxisValueFormatter(xValues,Range));

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();

        for (int i = 0; i < yAxisValues.size(); i++) {
            ArrayList<Entry> yValues = new ArrayList<>();
            for (int j = 0; j < yAxisValues.get(i).size(); j++) {
                // Zero values are left out, but the remaining entries keep index j as x: [5, 0, 7]
                // gives points at x 0 and 2, leaving a gap that still lines up with the labels.
                if (yAxisValues.get(i).get(j) != 0){
                    yValues.add(new Entry(j, yAxisValues.get(i).get(j)));
                }
            }
            // create a dataset and give it a type
            LineDataSet lineDataSet = new LineDataSet(yValues, lineLables.get(i));
            //用y轴的集合来设置参数
            initLineDataSet(lineDataSet, colors.get(i));

            lineDataSets.add(lineDataSet); // add the datasets

        }

        //创建LineData对象 属于LineChart折线图的数据集合
        mLineChart.clear();
        LineData data = new LineData(lineDataSets);
        // The marker gets rawValueMap rather than the zero-filtered entries.
        LineChartMarkView mv = new LineChartMarkView(mLineChart.getContext(), xValues, rawValueMap);
        mv.setChartView(mLineChart); // For bounds control
        mLineChart.setMarker(mv); // Set the marker to the chart
        Legend mEntryLegend = mLineChart.getLegend();     //设置标示，就是那个一组y的value的
        mEntryLegend.setEnabled(false);//不显示折线上面的标示

        mLineChart.setData(data);  // 设置折线图数据集
        mLineChart.invalidate();
    }
}
