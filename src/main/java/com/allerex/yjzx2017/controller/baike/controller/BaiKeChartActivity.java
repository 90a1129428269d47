/*
 * Shows nine hard-coded candlesticks in the CandleStickChart held by mChart. initData fills
 * candleEntries and then calls initChart. initChart reads colours, styles the chart and axes,
 * attaches touch and selection listeners, wraps the entries through generateCandleData, sets that
 * data and redraws. Because initChart uses mChart, the view binding must run before initData.
 * loadChartData uses generateLineDataSet and generateMultiLineData to build three moving-average
 * line sets into lineData from their own fixed points.
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import butterknife.BindView;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.utils.SystemUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaiKeChartActivity extends BaseActivity {

    private int itemcount;
    /**
     * X-axis label strings appended by loadChartData; the list is never cleared, so each call adds
     * four more.
     */
    private ArrayList<String> xVals = new ArrayList<String>();
    /**
     * Candle points filled by initData and wrapped, as this same list, into the data set by
     * generateCandleData.
     */
    private List<CandleEntry> candleEntries = new ArrayList<>();

    private int colorHomeBg;
    private int colorLine;
    private int colorText;

    /**
     * Line colours for the ma5, ma10 and ma20 sets built in loadChartData; they are read from
     * resources only in initChart and stay 0 until then.
     */
    private int colorMa5;
    private int colorMa10;
    private int colorMa20;


    @BindView(R.id.baike_chart_stick_chart)
    CandleStickChart mChart;

    private CandleData candleData;
    private LineData lineData;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initTitle() {

    }

    /**
     * Wraps candleEntries in one set on the left axis. A candle counts as rising when close >
     * open, so the 2023 entry (open 40, close 50) draws as a black outline, and the 2025 entry
     * (open 20, close 20) is neutral and red.
     */
    private CandleData generateCandleData() {
        CandleDataSet set1 = new CandleDataSet(candleEntries, "");

        // 指示相关设置
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);  //依附左轴
        set1.setShadowWidth(0.1f); //阴影线宽度，即上影线、下影线的宽度
        set1.setBarSpace(0.1f);  //实体之间的间距，绘制时实体会平分整块空间，在数据较多时不宜太宽

        set1.setDecreasingColor(Color.RED); //设置递减颜色
        set1.setDecreasingPaintStyle(Paint.Style.FILL); //递减实体填充

        set1.setIncreasingColor(Color.BLACK); //设置递增颜色
        set1.setIncreasingPaintStyle(Paint.Style.STROKE);
        set1.setNeutralColor(Color.RED); // 开盘等于收盘时的颜色
        set1.setShadowColorSameAsCandle(true); //影线颜色是否与指示器颜色相同

        //指示器点击时十字轴
        set1.setHighlightLineWidth(0.2f);
        set1.setHighLightColor(Color.RED);

        set1.setDrawValues(false); //值的显示

        // The result holds only this one set, so every entry the chart can select is a
        // CandleEntry.
        CandleData d = new CandleData();
        d.addDataSet(set1);

        return d;
    }

    @Override
    protected void initData() {
        // CandleEntry arguments are x, high, low, open and close, so this candle sits at x 2021
        // with high 10, low 8, open 7 and close 9. The list must be filled before initChart,
        // because generateCandleData wraps it there.
        candleEntries.add(new CandleEntry(2021f, 10f, 8f, 7f, 9f));
        candleEntries.add(new CandleEntry(2022f, 15f, 13f, 10f, 12f));
        candleEntries.add(new CandleEntry(2023f, 50f, 40f, 40f, 50f));
        candleEntries.add(new CandleEntry(2024f, 60f, 50f, 40f, 60f));
        candleEntries.add(new CandleEntry(2025f, 20f, 20f, 20f, 20f));
        candleEntries.add(new CandleEntry(2026f, 80f, 40f, 50f, 80f));
        candleEntries.add(new CandleEntry(2027f, 60f, 50f, 40f, 60f));
        candleEntries.add(new CandleEntry(2028f, 40f, 10f, 10f, 40f));
        candleEntries.add(new CandleEntry(2029f, 60f, 50f, 40f, 60f));

        initChart();
    }

    private void initChart() {
        colorHomeBg = getResources().getColor(R.color.white);
        colorLine = getResources().getColor(R.color.community_comment_line_color);
        colorText = getResources().getColor(R.color.colorText);

        colorMa5 = getResources().getColor(R.color.home_auction_week_color);
        colorMa10 = getResources().getColor(R.color.colorSMSLight);
        colorMa20 = getResources().getColor(R.color.colorGray);

        mChart.setDrawGridBackground(true);
        mChart.setBackgroundColor(colorHomeBg);
        mChart.setGridBackgroundColor(colorHomeBg);

        //无数据提示
        mChart.setNoDataText("暂无数据");

        //Y轴范围随可见数据自动缩放
        mChart.setAutoScaleMinMaxEnabled(true);

        //是否可以拖拽移动
        mChart.setDragEnabled(false);//设置所有情况都不可拖动

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(colorLine);

        xAxis.setTextColor(colorText);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(true); // 绘制轴线
        leftAxis.setGridColor(colorLine);

        leftAxis.setTextColor(colorText);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        mChart.setDoubleTapToZoomEnabled(false);  //禁止双击缩放
        // Touch events go to a ChartFingerTouchListener built with this chart; both highlight
        // callbacks are empty, so this activity does nothing when they fire.
        mChart.setOnTouchListener(new ChartFingerTouchListener(mChart, new ChartFingerTouchListener.HighlightListener() {
            @Override
            public void enableHighlight() {

            }

            @Override
            public void disableHighlight() {

            }
        }));

        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Log.d("debuggg", "onValueSelected" + e.toString());
                CandleEntry tempE = ((CandleEntry) e);
                // Change relative to the open: for the 2023 candle (open 40, close 50) this is (50
                // − 40) / 40 = 0.25. An open of 0 would give an infinite or NaN ratio.
                float persent = (tempE.getClose() - tempE.getOpen()) / tempE.getOpen();
                NumberFormat percentFormat = NumberFormat.getPercentInstance();
                percentFormat.setMaximumFractionDigits(2);
                // Parsing the float's string gives the double as printed rather than the float
                // widened with its binary error: 0.2f from the 2022 candle becomes 0.2. The
                // percent format scales by 100 and keeps at most two decimals, so this prints as
                // 20%.
                String persentStr = percentFormat.format(Double.valueOf(String.valueOf(persent)));
                Log.d("qqq", "最高" + tempE.getHigh() + " 最低" + tempE.getLow() + " 开盘" + tempE.getOpen() + " 收盘" + tempE.getClose() + " 涨跌幅" + persentStr);
            }

            @Override
            public void onNothingSelected() {
                Log.d("debuggg", "onNothingSelected");
            }
        });

        // Forces exactly four evenly spaced labels: for x from 2021 to 2029 they fall 8 / 3 ≈ 2.67
        // apart, so the middle labels need not match any entry's x.
        mChart.getXAxis().setLabelCount(4, true);

        CandleData data = generateCandleData();
        candleData = data;


        mChart.setData(data);

        mChart.invalidate();
    }

    /**
     * Resets touch tracking, records the candle count, appends four year labels and builds three
     * fixed line sets at x 0 to 3 into lineData before redrawing. It relies on initChart having
     * set the ma colour fields.
     */
    private void loadChartData(){
        mChart.resetTracking();
        itemcount = candleEntries.size();

        xVals.add("2020");
        xVals.add("2021");
        xVals.add("2022");
        xVals.add("2023");

        //ma 均线
        ArrayList<Entry> ma5 = new ArrayList<>();
        ma5.add(new Entry(0f,5));
        ma5.add(new Entry(1f,6));
        ma5.add(new Entry(2f,7));
        ma5.add(new Entry(3f,10));

        ArrayList<Entry> ma10 = new ArrayList<>();
        ma10.add(new Entry(0f,10));
        ma10.add(new Entry(1f,12));
        ma10.add(new Entry(2f,14));
        ma10.add(new Entry(3f,19));

        ArrayList<Entry> ma20 = new ArrayList<>();
        ma20.add(new Entry(0f,20));
        ma20.add(new Entry(1f,22));
        ma20.add(new Entry(2f,23));
        ma20.add(new Entry(3f,27));

        lineData = generateMultiLineData(
                generateLineDataSet(ma5,colorMa5,"ma5"),
                generateLineDataSet(ma10,colorMa10,"ma10"),
                generateLineDataSet(ma20,colorMa20,"ma20"));

        mChart.invalidate();
    }

    /**
     * Uses one colour for the line, its points and its value text. Values stay hidden, only the
     * vertical highlight line shows on selection, and the line is drawn as a horizontal Bezier
     * curve.
     */
    private LineDataSet generateLineDataSet(List<Entry> dataList, int color, String labelName) {
        LineDataSet lineDataSet = new LineDataSet(dataList, labelName);
        lineDataSet.setColor(color);//折线颜色
        lineDataSet.setCircleColor(color);//值点的颜色
        lineDataSet.setValueTextColor(color);//值的颜色
        lineDataSet.setValueTextSize(10f);//值的字体大小
        lineDataSet.setLineWidth(1f);//折线的宽度

        lineDataSet.setDrawCircles(true); //是否绘制多个顶点的圆
        lineDataSet.setCircleRadius(2f);
        lineDataSet.setDrawCircleHole(false); //圆点不用空心
        lineDataSet.setDrawValues(false); //不显示值
        lineDataSet.setHighLightColor(Color.parseColor("#488BFF")); // 选中的那条线的颜色
        lineDataSet.setDrawHorizontalHighlightIndicator(false); // 选中时不显示横向的高亮线

        // 折线的绘制方式: 水平贝塞尔曲线
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        return lineDataSet;
    }

    /**
     * LineData takes a List<ILineDataSet>, so the LineDataSet array is copied into such a list;
     * addAll accepts it because LineDataSet is a subtype. The sets keep the order in which they
     * were passed.
     */
    private LineData generateMultiLineData(LineDataSet... lineDataSets) {
        List<ILineDataSet> multiLineDataSet = new ArrayList<>();
        multiLineDataSet.addAll(Arrays.asList(lineDataSets));
        return new LineData(multiLineDataSet);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_baike_chart;
    }


}
