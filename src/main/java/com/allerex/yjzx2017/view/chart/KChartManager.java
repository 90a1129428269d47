/*
 * Sets up a CandleStickChart once in the constructor and then fills it through showKChart. The
 * setup hides the right axis and puts four dashed-grid labels inside the chart. It also pushes the
 * x labels down beneath a hidden axis line. showKChart turns each WeekLine into a candle at its
 * list index and colors rises and falls. It then attaches a BaiKeMainMarkView marker built from
 * the same labels, the candle entries and the stockBarChart values, and redraws.
 */
package com.allerex.yjzx2017.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.allerex.yjzx2017.controller.baike.bean.BaiKePointBean;
import com.allerex.yjzx2017.necer.view.chart.BaiKeMainMarkView;

import java.util.ArrayList;
import java.util.List;

//K线图管理
public class KChartManager {
    private CandleStickChart candleStickChart; //图表控件
    private YAxis leftAxis; //左侧Y轴
    private YAxis rightAxis; //右侧Y轴
    private XAxis xAxis; //X 轴
    private Context mContext;

    //构造函数，将CandleStickChart传进来进行设置
    public KChartManager(CandleStickChart candleStickChart, Context context) {
        this.candleStickChart = candleStickChart;
        leftAxis = candleStickChart.getAxisLeft();
        rightAxis = candleStickChart.getAxisRight();
        xAxis = candleStickChart.getXAxis();
        mContext = context;
        initChart(context);
    }

    private void initChart(Context context) {
        //不绘制网格背景
        candleStickChart.setDrawGridBackground(false);
        //不显示边界
        candleStickChart.setDrawBorders(false);
        candleStickChart.setDragEnabled(true);
        candleStickChart.setDoubleTapToZoomEnabled(false);
        // The price axis follows the visible candles, so it refits as the user drags or scales
        // horizontally.
        candleStickChart.setAutoScaleMinMaxEnabled(true);
        //是否可以缩放
        candleStickChart.setScaleYEnabled(false);
        candleStickChart.setScaleXEnabled(true);
        // 设置是否可以缩放
        candleStickChart.setPinchZoom(false);
        //不显示描述
        candleStickChart.setDescription(null);
        candleStickChart.isFullyZoomedOut();
        //设置没有数据时的显示
        candleStickChart.setNoDataText("暂无数据");
        candleStickChart.setExtraBottomOffset(5f);

        // ***Y轴的设置***
        //不显示右侧的Y轴
        YAxis left = candleStickChart.getAxisLeft();
        YAxis rightYAxis = candleStickChart.getAxisRight();
        rightYAxis.setEnabled(false);
        //是否显示网格线
        left.setDrawGridLines(true);
        left.setGridLineWidth(0.5f);
        //不绘制轴线
        left.setDrawAxisLine(false);
        left.setGridDashedLine(new DashPathEffect(new float[]{2, 2}, 0));

        //y轴数据的字体颜色
        left.setTextColor(Color.parseColor("#333333"));
        left.setGridColor(Color.parseColor("#dedede"));
        left.setTextSize(10);
        //y轴显示数据的显示在内部
        left.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        //设置Y轴显示的条数
        left.setLabelCount(4, true);
        //设置刻度的回位置偏移量
        left.setYOffset(-7f);
        // With the negative y offset above, this shifts each inside label left and up from its
        // grid line.
        left.setXOffset(-3f);
        left.setDrawZeroLine(false);

        //***X轴的设置**/***

        xAxis = candleStickChart.getXAxis();
        //是否显示垂直网格线
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(Color.parseColor("#ffffff"));
        //设置X轴的颜色
        xAxis.setAxisLineColor(Color.parseColor("#dedede"));
        xAxis.setTextSize(10);
        //X轴字体颜色
        xAxis.setTextColor(Color.parseColor("#333333"));
        //避免第一个和最后一个标签被裁剪
        xAxis.setAvoidFirstLastClipping(true);
        //X轴设置显示位置在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        // Together with the extra bottom offset of 5 set above, this offset of 20 pushes the x
        // labels further below the candles.
        xAxis.setYOffset(20f);
    }

    /**
     * 显示k线图
     */
    public void showKChart(List<String> xAxisValues, List<BaiKePointBean.WeekLine> kLinePointsList, List<Float> stockBarChart) {
        //设置横坐标上的数据显示
        xAxis.setValueFormatter(new MyIAxisValueFormatter(xAxisValues,0));
        // Exactly four labels are spread evenly over the x range rather than one per candle.
        xAxis.setLabelCount(4, true);

        List<CandleEntry> candleEntries = new ArrayList<>();
        // Loops over the labels, so kLinePointsList needs at least as many entries. CandleEntry
        // takes high, low, open and close in that order, and a candle counts as rising when close
        // is above open.
        for (int i = 0; i < xAxisValues.size(); i++) {
            candleEntries.add(new CandleEntry(i, kLinePointsList.get(i).high_price,
                    kLinePointsList.get(i).low_price, kLinePointsList.get(i).open_price, kLinePointsList.get(i).close_price));
        }
        candleStickChart.getLegend().setEnabled(false);

        CandleDataSet set1 = new CandleDataSet(candleEntries, "");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);//设置可以依赖的轴
        set1.setShadowWidth(0.75f);//设置中间直线的宽度
        set1.setDecreasingColor(Color.parseColor("#3BC45F"));
        set1.setDecreasingPaintStyle(Paint.Style.FILL);
        set1.setIncreasingColor(Color.parseColor("#E9415C"));
        set1.setIncreasingPaintStyle(Paint.Style.FILL);
        // When open equals close the candle takes the neutral color, here the same as rising.
        set1.setNeutralColor(Color.parseColor("#E9415C"));
        set1.setShadowColorSameAsCandle(true);
        set1.setShadowColor(Color.parseColor("#E9415C"));
        set1.setHighlightLineWidth(0.2f);
        set1.setHighLightColor(Color.parseColor("#8B6338"));
        set1.setDrawValues(false);

        CandleData data = new CandleData();
        data.addDataSet(set1);

        // The marker gets the labels and stockBarChart values here and the candle entries just
        // below.
        BaiKeMainMarkView mv = new BaiKeMainMarkView(candleStickChart.getContext(), xAxisValues,stockBarChart);
        mv.setChartView(candleStickChart);  // For bounds control
        mv.setCandleValues(candleEntries);
        xAxis.setCenterAxisLabels(false);
        // Starting at -0.5 leaves half a slot before the first candle at x 0 so it is not cut at
        // the left edge; the maximum is left to the data.
        xAxis.setAxisMinimum(-0.5f);

        candleStickChart.setMarker(mv);
        candleStickChart.setData(data);
        candleStickChart.invalidate();

    }

}
