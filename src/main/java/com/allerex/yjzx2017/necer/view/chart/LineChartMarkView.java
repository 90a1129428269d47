/*
 * Tooltip with a date header and value rows. For a LineChart it adds one row per series key whose
 * value at the highlighted x is nonzero. For a CombinedChart it adds open/high/low/close rows from
 * candleValues, which setCandleValues must fill. getOffset centres the marker above the touched
 * point.
 */
package com.allerex.yjzx2017.necer.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.allerex.yjzx2017.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LineChartMarkView extends MarkerView {
    private TextView  tvDate;// 日期
    private LinearLayout ll_price;
    private Context context;
    private List<String> xValues=new ArrayList<>();
    private List<CandleEntry> candleValues=new ArrayList<>();
    /**
     * Series name mapped to values indexed by x; HashMap iteration order decides the row order,
     * not insertion order.
     */
    private HashMap<String,List<Float>> yValueMap=new HashMap<>();


    public LineChartMarkView(Context context, List<String> xValues, HashMap<String,List<Float>> yValueMap) {
        super(context, R.layout.layout_markview2);
        this.context = context;
        this.xValues = xValues;
        this.yValueMap = yValueMap;
        tvDate = findViewById(R.id.tv_date);
        ll_price = findViewById(R.id.ll_price);
    }

    public void setCandleValues(List<CandleEntry> candleValues) {
        this.candleValues = candleValues;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        Chart chart = getChartView();
        // Clears the previous highlight's rows so they don't accumulate.
        ll_price.removeAllViews();
        if (chart instanceof LineChart) {
            tvDate.setText(xValues.get((int)e.getX()));
            for(String key: yValueMap.keySet()){
                Log.d("debuggg",key);
                List value=yValueMap.get(key);
                // A series shorter than the index, or holding 0 there, gets no row; the raw List
                // is cast to Float when read.
                if((int) e.getX()<value.size()&&((Float)value.get((int) e.getX()))!=0) {
                    TextView text =getTextView();
                    try {
                        // BigDecimal of the string avoids scientific notation (1.0E7 becomes
                        // "10000000"), and cutting at the last dot truncates rather than rounds:
                        // "12345.6" shows as "12345".
                        String valueText=new BigDecimal(String.valueOf(value.get((int) e.getX()))).toPlainString();
                        if(valueText.contains(".")){
                            valueText=  valueText.substring(0,valueText.lastIndexOf("."));
                        }
                        text.setText(key + "："+valueText);
                    }catch (Exception err){
                        err.printStackTrace();
                        text.setText(key + "："+  value.get((int) e.getX()));
                    }
                    ll_price.addView(text);
                }
            }
        }else if(chart instanceof CombinedChart){
            tvDate.setText(xValues.get((int)e.getX()));
            // Candle rows are added only for an in-range, non-null entry at the truncated x.
            if(e.getX()<candleValues.size()&&candleValues.get((int)e.getX())!=null){
                //最高
                TextView high =getTextView();
                high.setText("最高："+candleValues.get((int)e.getX()).getHigh());
                ll_price.addView(high);

                //最低
                TextView low =getTextView();
                low.setText("最低："+candleValues.get((int)e.getX()).getLow());
                ll_price.addView(low);


                //开盘
                TextView open =getTextView();
                open.setText("开始："+candleValues.get((int)e.getX()).getOpen());
                ll_price.addView(open);

                //收盘
                TextView close =getTextView();
                close.setText("结束："+candleValues.get((int)e.getX()).getClose());
                ll_price.addView(close);

            }
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {

        // Shifts left by half the width and up by the full height, so the marker sits centred just
        // above the point: a 200×80 marker gives (-100, -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());

    }

    /**
     * White 11dp text, one new TextView per row.
     */
    private TextView getTextView() {

        TextView textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        return textView;
    }

}
