/*
 * Shows a tooltip for the highlighted chart point as a vertical stack of text rows. refreshContent
 * rebuilds the rows in ll_price from lists indexed by the entry's x value, and the chart type
 * picks the row set: line, candle or combined. The candle and bar lists come from the setters, so
 * they must be filled before a highlight that reads them. getOffsetForDrawingAtPoint then puts the
 * marker beside the touch point, on the side facing the chart's centre.
 */
package com.allerex.yjzx2017.necer.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.allerex.yjzx2017.R;

import java.util.ArrayList;
import java.util.List;

public class BaiKeMainMarkView extends MarkerView {
    private LinearLayout ll_price;
    private Context context;
    /**
     * Time labels, one per x index; every branch reads xValues at the truncated x, so it must
     * cover every highlightable index.
     */
    private List<String> xValues=new ArrayList<>();
    /**
     * One candle per x index; while it stays empty, the open/high/low/close rows are skipped.
     */
    private List<CandleEntry> candleValues=new ArrayList<>();
    /**
     * One value per x index, shown as the average (均值) in the line branch and as volume (成交量) in
     * the candle branch.
     */
    private List<Float> yValueMap=new ArrayList<>();
    /**
     * Volume per x index for the line branch; setBarValue must supply an entry for every
     * highlightable x before a LineChart highlight.
     */
    private List<Float> barValue=new ArrayList<>();

    public BaiKeMainMarkView(Context context, List<String> xValues, List<Float> yValueMap) {
        super(context, R.layout.layout_markview);
        this.context = context;
        this.xValues = xValues;
        this.yValueMap = yValueMap;
        ll_price = findViewById(R.id.ll_price);
    }

    public void setCandleValues(List<CandleEntry> candleValues) {
        this.candleValues = candleValues;
    }


    public void setBarValue(List<Float> barValue) {
        this.barValue = barValue;
    }

    /**
     * The x value is cast to int to index the lists (x 3.0 reads index 3). Rows are cleared first,
     * or each highlight would stack onto the previous one's rows.
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        Chart chart = getChartView();
        ll_price.removeAllViews();

        //分时
        if(chart instanceof LineChart){
            TextView time =getTextView();
            time.setText("时间："+xValues.get((int)e.getX()));
            ll_price.addView(time);

            TextView jiage =getTextView();
            jiage.setText("均值："+yValueMap.get((int)e.getX()));
            ll_price.addView(jiage);

            //成交量
            TextView vol =getTextView();
            vol.setText("成交量："+barValue.get((int)e.getX()));
            ll_price.addView(vol);
        }
        //k线
        else if(chart instanceof CandleStickChart){
            TextView time =getTextView();
            time.setText(context.getString(R.string.baike_chart_text1)+xValues.get((int)e.getX()));
            ll_price.addView(time);
            // The open/high/low/close rows are read only when the index is inside candleValues and
            // the entry is not null; the time row above has no such guard.
            if(e.getX()<candleValues.size()&&candleValues.get((int)e.getX())!=null){
                //开盘
                TextView open =getTextView();
                open.setText(context.getString(R.string.baike_chart_text4)+candleValues.get((int)e.getX()).getOpen());
                ll_price.addView(open);

                //最高
                TextView high =getTextView();
                high.setText(context.getString(R.string.baike_chart_text2)+candleValues.get((int)e.getX()).getHigh());
                ll_price.addView(high);

                //最低
                TextView low =getTextView();
                low.setText(context.getString(R.string.baike_chart_text3)+candleValues.get((int)e.getX()).getLow());
                ll_price.addView(low);

                //收盘
                TextView close =getTextView();
                close.setText(context.getString(R.string.baike_chart_text5)+candleValues.get((int)e.getX()).getClose());
                ll_price.addView(close);

            }
            //成交量
            TextView vol =getTextView();
            // In the candle branch volume comes from yValueMap, not from barValue.
            vol.setText("成交量："+yValueMap.get((int)e.getX()));
            ll_price.addView(vol);
        }
        //混合
        else if(chart instanceof CombinedChart){
            TextView time =getTextView();
            time.setText(context.getString(R.string.baike_chart_text1)+xValues.get((int)e.getX()));
            ll_price.addView(time);
            if(e.getX()<candleValues.size()&&candleValues.get((int)e.getX())!=null){
                //开盘
                TextView open =getTextView();
                open.setText(context.getString(R.string.baike_chart_text4)+candleValues.get((int)e.getX()).getOpen());
                ll_price.addView(open);

                //最高
                TextView high =getTextView();
                high.setText(context.getString(R.string.baike_chart_text2)+candleValues.get((int)e.getX()).getHigh());
                ll_price.addView(high);

                //最低
                TextView low =getTextView();
                low.setText(context.getString(R.string.baike_chart_text3)+candleValues.get((int)e.getX()).getLow());
                ll_price.addView(low);

                //收盘
                TextView close =getTextView();
                close.setText(context.getString(R.string.baike_chart_text5)+candleValues.get((int)e.getX()).getClose());
                ll_price.addView(close);

            }
        }
        // The library's MarkerView.refreshContent measures and lays out the view, so it runs last,
        // after the new rows exist.
        super.refreshContent(e, highlight);
    }

    /**
     * Horizontal: a touch at or left of the chart's middle puts the marker 20px to its right,
     * otherwise the marker's right edge sits 20px left of it. Vertical: with a marker 100 tall,
     * posY 40 (≤ 52) gives 2 so it hangs below the point, and posY 300 gives -50, centred on it.
     * The equality test picks -height/2 either way.
     */
    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        Chart chart = getChartView();

        float width = chart.getWidth();
        float height = chart.getHeight();

        float va= 20;//间隔
        float offsetX=posX <= width / 2 ?va:-(getWidth() + va);
        float offsetY=posY <= this.getHeight() / 2f + 2?2:posY + this.getHeight() == height?-(this.getHeight() / 2f):-(this.getHeight() / 2f);

       return new MPPointF(offsetX,offsetY);
    }

    /**
     * Each row is a new TextView with brown 10dp text; no views are reused between refreshes.
     */
    private TextView getTextView() {

        TextView textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#8B6338"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        return textView;
    }

}
