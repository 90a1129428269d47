/*
 * Configures a CombinedChart once in the constructor and then shows bars with two curved lines
 * over them through showCombinedChart. The constructor's setup draws dashed horizontal grid lines
 * and hides the right axis, the legend and the x labels. It also fixes the draw order so the lines
 * are drawn over the bars. showCombinedChart builds both LineDataSets with the shared styling of
 * initLineDataSet, then a bar set. It adds both to one CombinedData, pads the x range by half a
 * slot on each side and hands the data to the chart. generateCandleData builds a styled candle
 * data set apart from that path.
 */
package com.allerex.yjzx2017.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.allerex.yjzx2017.R;

import java.util.ArrayList;
import java.util.List;

//组合图管理
public class CombineChartManager {
    private CombinedChart combinedChart; //图表控件
    private YAxis leftAxis; //左侧Y轴
    private YAxis rightAxis; //右侧Y轴
    private XAxis xAxis; //X 轴
    private Context mContext;

    //构造函数，将CombinedChart传进来进行设置
    public CombineChartManager(CombinedChart combinedChart, Context context) {
        this.combinedChart = combinedChart;
        leftAxis = combinedChart.getAxisLeft();
        rightAxis = combinedChart.getAxisRight();
        xAxis = combinedChart.getXAxis();
        mContext = context;
        initLineChart(context);
    }

    private void initLineChart(Context context) {
        /***图表设置***/
        //不绘制网格背景
        combinedChart.setDrawGridBackground(false);
        //背景颜色
        combinedChart.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
        //不显示边界
        combinedChart.setDrawBorders(false);
        //是否可以拖动
        combinedChart.setDragEnabled(true);
        //设置是否可以缩放
        combinedChart.setPinchZoom(false);
        //禁止双击缩放
        combinedChart.setDoubleTapToZoomEnabled(false);
        // The y range follows the entries currently visible, so dragging or scaling along x refits
        // the y axis.
        combinedChart.setAutoScaleMinMaxEnabled(true);
        //是否可以缩放
        combinedChart.setScaleYEnabled(false);
        combinedChart.setScaleXEnabled(true);
        //不显示描述
        combinedChart.setDescription(null);
        combinedChart.isFullyZoomedOut();
        //设置没有数据时的显示
        combinedChart.setNoDataText("暂无数据");
        combinedChart.setDrawValueAboveBar(false);
        // The renderer draws in this sequence, so listing LINE after BAR puts the lines on top of
        // the bars.
        combinedChart.setHighlightFullBarEnabled(true);
        //先绘制柱状图，再绘制折线
        combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });
        //设置是否显示 lagend ,建议隐藏
        combinedChart.getLegend().setEnabled(false);

        // ***Y轴的设置***
        //不显示右侧的Y轴
        YAxis left = combinedChart.getAxisLeft();
        YAxis rightYAxis = combinedChart.getAxisRight();
        rightYAxis.setEnabled(false);
        //是否显示网格线
        left.setDrawGridLines(true);
        // Grid lines are drawn thin, light grey and dashed two on, two off, behind the inside
        // labels.
        left.setGridLineWidth(0.5f);
        //不绘制轴线
        left.setDrawAxisLine(false);
        //设置是否显示虚线
        left.setGridDashedLine(new DashPathEffect(new float[]{2, 2}, 0));
        //y轴数据的字体颜色
        left.setTextColor(Color.parseColor("#333333"));
        left.setGridColor(Color.parseColor("#dedede"));
        left.setTextSize(10);

        //y轴显示数据的显示在内部
        left.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        //设置Y轴显示的条数
        left.setLabelCount(1, true);

        //设置刻度的回位置偏移量
        left.setYOffset(-7f);

        //设置刻度往右便宜量
        left.setXOffset(-2f);

        //***X轴的设置**/***
        xAxis = combinedChart.getXAxis();
        //是否显示垂直网格线
        xAxis.setDrawGridLines(false);
        // Vertical grid lines are off, so this color only matters if they are turned on.
        xAxis.setGridColor(Color.parseColor("#DEDEDE"));
        //设置X轴的颜色
        xAxis.setAxisLineColor(Color.parseColor("#837457"));
        xAxis.setTextSize(10);

        //是否绘制X轴下方的值
        xAxis.setDrawLabels(false);

        //X轴字体颜色
        xAxis.setTextColor(Color.parseColor("#F7D39C"));
        //避免第一个和最后一个标签被裁剪
        xAxis.setAvoidFirstLastClipping(true);
        //X轴设置显示位置在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    //初始化折线
    private void initLineDataSet(LineDataSet lineDataSet, int color) {

        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setValueTextColor(color);
        lineDataSet.setValueTextSize(10);

        //设置折线的样式
        lineDataSet.setLineWidth(1);
        // Circles, value text and highlighting are all off, so the color passed in shows only on
        // the line itself. The circle color and radius take effect only if circles are turned back
        // on.
        lineDataSet.setDrawCircles(false);
        lineDataSet.setCircleRadius(2);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setDrawHorizontalHighlightIndicator(false);

        // Draws each segment as a curve rather than a straight line between neighbouring points.
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
    }

    /***
     * 显示柱状图和两条折线的组合图
     */
    public void showCombinedChart(List<String> xAxisValues, List<Float> yAxisValues, List<Float> value1, List<Float> value2, List<Integer> flag) {
        CombinedData combinedData = new CombinedData();
        // Requests exactly four evenly spaced x labels, although initLineChart turned label
        // drawing off.
        combinedChart.getXAxis().setLabelCount(4, true);
        //设置横坐标上的数据显示
        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setValueFormatter(new MyIAxisValueFormatter(xAxisValues, 0));

        /**折线图**/
        ArrayList<ILineDataSet> lineDataSet = new ArrayList<>();
        ArrayList<Entry> entry1 = new ArrayList<>();

        // Both lines take one point per x label, so value1 and value2 must each hold at least
        // xAxisValues.size() entries; extra entries are ignored.
        for (int i = 0; i < xAxisValues.size(); i++) {
            entry1.add(new Entry(i, value1.get(i)));
        }
        LineDataSet set1 = new LineDataSet(entry1, "");
        //设置折线的颜色
        initLineDataSet(set1, Color.parseColor("#37AFF3"));
        lineDataSet.add(set1);
        ArrayList<Entry> entry2 = new ArrayList<>();
        for (int i = 0; i < xAxisValues.size(); i++) {
            entry2.add(new Entry(i, value2.get(i)));
        }
        LineDataSet set2 = new LineDataSet(entry2, "");
        //设置折线的颜色
        initLineDataSet(set2, Color.parseColor("#AF5EC1"));
        lineDataSet.add(set2);

        LineData chartData = new LineData(lineDataSet);
        combinedData.setData(chartData);
        /*****画柱状图******/
        ArrayList<BarEntry> entries = new ArrayList<>();

        // The bar count comes from yAxisValues, not from the labels, so it can differ from the
        // number of line points.
        for (int i = 0; i < yAxisValues.size(); i++) {
            BarEntry entry = new BarEntry(i, yAxisValues.get(i));
            entries.add(entry);
        }

        // MyDataSet receives flag together with the entries; the three colors below are supplied
        // to it as the bar colors.
        MyDataSet barDataSet = new MyDataSet(entries, "", flag);
        //设置柱状图的颜色
        barDataSet.setColors(Color.parseColor("#E9415C"),Color.parseColor("#E9415C"),Color.parseColor("#3BC45F"));
        barDataSet.setDrawValues(false);
        barDataSet.setValueTextSize(10);
        barDataSet.setHighLightColor(Color.parseColor("#8B6338"));
        barDataSet.setHighlightEnabled(false);
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        //BarData{ 柱状图数据 }
        BarData data = new BarData(dataSets);//最终所有的数据都是放到data里面
        //设置柱状图的宽度
        data.setBarWidth(0.1f);
        combinedData.setData(data);

        xAxis.setCenterAxisLabels(false);

        xAxis.setAxisMinimum(-0.5f);
        // getXMax spans both the line and bar data added above, so this must come after both
        // setData calls. E.g. with 10 labels, x runs 0 to 9 and the axis runs -0.5 to 9.5, giving
        // the end bars half a slot of room.
        xAxis.setAxisMaximum(combinedData.getXMax() + 0.5f);
        combinedChart.setData(combinedData);
        combinedChart.invalidate();
    }

    /**
     * Wraps the candle entries in one left-axis data set with hidden values. Falling candles are
     * filled and rising ones outlined, and shadows take their candle's color.
     */
    private CandleData generateCandleData(List<CandleEntry> candleEntries) {
        CandleDataSet dataSet = new CandleDataSet(candleEntries, "");
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);//设置可以依赖的轴

        dataSet.setShadowWidth(0.7f);//设置中间直线的宽度
        dataSet.setBarSpace(0.3f);//设置柱形之间的距离
        // 设置下降的颜色
        dataSet.setDecreasingColor(Color.parseColor("#5AA975"));
        dataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        // 设置为上升的颜色
        dataSet.setIncreasingColor(Color.parseColor("#DD2C31"));
        dataSet.setIncreasingPaintStyle(Paint.Style.STROKE);
        dataSet.setNeutralColor(Color.parseColor("#DD2C31"));

        // 设置阴影颜色和蜡烛图颜色一样
        dataSet.setShadowColorSameAsCandle(true);
        dataSet.setHighlightLineWidth(0.3f);
        dataSet.setHighLightColor(Color.BLACK);
        dataSet.setDrawValues(false);

        // Returns a new CandleData holding only this set.
        CandleData candleData = new CandleData();
        candleData.addDataSet(dataSet);

        return candleData;
    }
}
