/*
 * Wraps an MPAndroidChart LineChart: the constructor caches its axes and applies fixed styling,
 * and two showLineChart overloads turn value lists into smoothed line data sets, attach a marker
 * view and redraw. The single-line overload plots one value per x label and passes the labels, the
 * values and a parallel bar-value list to BaiKeMainMarkView. The multi-line overload builds one
 * data set per series, leaves out zero values, and gives LineChartMarkView the labels and a map of
 * values. Each new data set goes through initLineDataSet for shared styling before it is wrapped
 * in LineData. Axis settings made by one call stay on the chart for later calls.
 */
package com.allerex.yjzx2017.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.allerex.yjzx2017.necer.view.chart.BaiKeMainMarkView;
import com.allerex.yjzx2017.necer.view.chart.LineChartMarkView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BaiKeLineChartManager {

    private LineChart mLineChart;
    private YAxis leftAxis;  //左边Y轴
    private YAxis rightAxis; //右边Y轴
    private XAxis xAxis;     //x轴

    private Context mContext;

    public BaiKeLineChartManager(LineChart mLineChart,Context context){
        this.mLineChart = mLineChart;
        leftAxis = mLineChart.getAxisLeft();
        rightAxis = mLineChart.getAxisRight();
        xAxis = mLineChart.getXAxis();
        this.mContext = context;
        initLineChart(context);
    }

    private void initLineChart(Context context) {
        /***图表设置***/
        //是否展示网格线
        mLineChart.setDrawGridBackground(false);
        //是否显示边界
        mLineChart.setDrawBorders(false);
        //是否运行拖拽和缩放
        mLineChart.setDragEnabled(true);
        // Double-tap zoom and vertical scaling are off; only dragging and pinching along x change
        // the view.
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.setScaleYEnabled(false);
        mLineChart.setScaleXEnabled(true);
        /***XY轴的设置***/
        mLineChart.setDescription(null);
        mLineChart.isFullyZoomedOut();
        mLineChart.setNoDataText("暂无数据");
        mLineChart.setExtraBottomOffset(5);
        leftAxis = mLineChart.getAxisLeft();
        rightAxis = mLineChart.getAxisRight();

        //不显示右侧Y轴
        rightAxis.setEnabled(false);

        //设置Y轴网格线显示
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setDrawAxisLine(false);//不显示坐标轴线
        leftAxis.setGridDashedLine(new DashPathEffect(new float[]{2, 2}, 0));//设置网格线为虚线
        leftAxis.setTextColor(Color.parseColor("#333333"));//字体颜色
        leftAxis.setGridColor(Color.parseColor("#DEDEDE"));//网格线颜色
        leftAxis.setTextSize(10f);//字体大小
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);//文字显示在表内
        // With forced = true, exactly four y labels are spread evenly between the axis minimum and
        // maximum, instead of at rounded steps.
        leftAxis.setLabelCount(4, true);//设置Y轴的数据点数
        leftAxis.setDrawZeroLine(false);
        leftAxis.setYOffset(-7);//Y轴文字位置y轴偏移量
        leftAxis.setXOffset(-3);//Y轴文字位置x轴偏移量



        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(Color.parseColor("#ffffff"));
        xAxis.setAxisLineColor(Color.parseColor("#DEDEDE"));
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.parseColor("#333333"));

        xAxis.setAvoidFirstLastClipping(true);//在xais的边缘是否避免标签被剪切
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setCenterAxisLabels(false);
        // Starting the x axis half a unit before index 0 leaves a margin around the first point;
        // the single-line showLineChart adds the same margin after the last point.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setDrawAxisLine(false);
        xAxis.setYOffset(20);
    }

    /**
     * 初始化线
     */
    private void initLineDataSet(LineDataSet lineDataSet, int color) {
        // The line always uses this fixed color; the color argument only reaches the point
        // circles, their holes and the value text.
        lineDataSet.setColor(Color.parseColor("#8F5F2C"));//数据线条颜色
        lineDataSet.setCircleColor(color);//数据点颜色
        lineDataSet.setValueTextColor(color);//点上的值的颜色
        lineDataSet.setValueTextSize(10f);


        lineDataSet.setLineWidth(1f); //线宽为1dp
        // Circles and values are not drawn, so the radius, hole and value settings only matter if
        // those flags are turned on.
        lineDataSet.setDrawCircles(false);//是否画点
        lineDataSet.setCircleRadius(2f);
        lineDataSet.setDrawCircleHole(false);//点仅是否在中间画小点
        lineDataSet.setCircleColorHole(color);
        lineDataSet.setDrawValues(false);//能否取得值
        lineDataSet.setHighLightColor(Color.parseColor("#97835B"));//点击点线颜色
        // A tap shows only the vertical highlight line.
        lineDataSet.setDrawHorizontalHighlightIndicator(false);//点击线条是否显示横线指示器
        // Draws a smoothed curve through the points instead of straight segments.
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//线条设置方式--贝塞尔曲线(平滑曲线)
    }

    /**
     * [ 显示不同的线条颜色]
     * @param xValues
     */
    public void showLineChart(List<String> xValues, List<Float> yAxisValues, List<Float> barValues, int color) {

        xAxis.setValueFormatter(new MyIAxisValueFormatter(xValues,0));
        mLineChart.getXAxis().setLabelCount(4, true);

        ArrayList<Entry> mEntries = new ArrayList<>();
        // The loop runs over xValues, so yAxisValues needs at least as many entries or get()
        // throws, and any extra y values are ignored; each entry's x is its index.
        for (int i = 0; i < xValues.size(); i++) {
            Entry entry = new Entry(i, yAxisValues.get(i));
            mEntries.add(entry);
        }

        LineDataSet lineDataSet = new LineDataSet(mEntries, "");
        initLineDataSet(lineDataSet, color);
        List<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(lineDataSet);

        LineData lineData = new LineData(lineDataSets);
        mLineChart.getLegend().setEnabled(false);

        // The marker is built from the same label and value lists plus barValues, and is bound to
        // this chart before it is installed.
        BaiKeMainMarkView baiKeMainMarkView = new BaiKeMainMarkView (mLineChart.getContext(),xValues,yAxisValues);
        baiKeMainMarkView.setBarValue(barValues);
        baiKeMainMarkView.setChartView(mLineChart);
        // Mirrors the -0.5 minimum: with 7 labels the last x is 6, so the axis ends at 6.5, giving
        // the same half-unit margin on both sides.
        xAxis.setAxisMaximum(lineData.getXMax() + 0.5f);

        mLineChart.setMarker(baiKeMainMarkView);

        mLineChart.setData(lineData);
        mLineChart.invalidate();
    }


    /**
     * [ 显示不同的线条颜色]
     */
    public void showLineChart(List<String> xyValueList, List<List<Float>> lineYAxisValuesList, LinkedHashMap<String, List<Float>> yValueMap, List<String> names, List<Integer> colors,int type) {
        // Every branch gives min(size, 4) labels, e.g. 2 x values give 2 labels and 12 give 4.
        int i = 4;
        if( type == 1){
            i = Math.min(xyValueList.size(), 4);
        }else if( type == 2){
            i = Math.min(xyValueList.size(), 4);
        }else{
            i=  Math.min(xyValueList.size(), 4);
        }
        mLineChart.getXAxis().setLabelCount(i, true);
        xAxis.setValueFormatter(new MyIAxisValueFormatter(xyValueList,type));


        List<ILineDataSet> lineDataSets = new ArrayList<>();

        for (int i1 = 0; i1 < lineYAxisValuesList.size(); i1++) {
            ArrayList<Entry> mEntries = new ArrayList<>();
            for (int i2 = 0; i2 < lineYAxisValuesList.get(i1).size(); i2++) {
                // Zero values are skipped, so a series like [3, 0, 5] yields points only at x = 0
                // and x = 2, and the curve joins them across the gap; the remaining points keep
                // their indices into xyValueList.
                if (lineYAxisValuesList.get(i1).get(i2) != 0) {
                    Entry entry = new Entry(i2, lineYAxisValuesList.get(i1).get(i2));
                    mEntries.add(entry);
                }
            }
            // names and colors are read per series, so each must be at least as long as
            // lineYAxisValuesList.
            LineDataSet lineDataSet = new LineDataSet(mEntries, names.get(i1));
            initLineDataSet(lineDataSet, colors.get(i1));
            lineDataSets.add(lineDataSet);

        }
        // Drops the previous data before the new LineData and marker are installed.
        mLineChart.clear();


        LineData lineData = new LineData(lineDataSets);
        //设置自定义View
        LineChartMarkView lineChartMarkView = new LineChartMarkView (mLineChart.getContext(),xyValueList,yValueMap);
        lineChartMarkView.setChartView(mLineChart);
        mLineChart.setMarker(lineChartMarkView);


        mLineChart.getLegend().setEnabled(false);
        mLineChart.setData(lineData);
        mLineChart.invalidate();

    }

}
