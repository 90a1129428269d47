// Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart), which no registry serves:
// a chart combining bars, lines and candles, drawn in the set order.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

public class CombinedChart extends BarLineChartBase<CombinedData> {

    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    private DrawOrder[] mDrawOrder = {DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0) {
            mDrawOrder = order;
        }
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBar = enabled;
    }

    @Override
    protected float getXPadding() {
        if (mData == null) {
            return 0f;
        }
        float pad = mData.getBarData() != null ? mData.getBarData().getBarWidth() / 2f : 0f;
        return mData.getCandleData() != null ? Math.max(pad, 0.5f) : pad;
    }

    @Override
    protected boolean includesZero() {
        return mData != null && mData.getBarData() != null;
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Only BAR, LINE and CANDLE entries of the order are drawn, so BUBBLE and SCATTER are
        // skipped even when listed. The library's combined renderer also draws bubble and scatter
        // data.
        for (DrawOrder order : mDrawOrder) {
            if (order == DrawOrder.BAR) {
                drawBarData(canvas, mData.getBarData());
            } else if (order == DrawOrder.LINE) {
                drawLineData(canvas, mData.getLineData());
            } else if (order == DrawOrder.CANDLE) {
                drawCandleData(canvas, mData.getCandleData());
            }
        }
    }
}
