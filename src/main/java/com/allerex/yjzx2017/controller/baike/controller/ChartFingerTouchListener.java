package com.allerex.yjzx2017.controller.baike.controller;

import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Shows the highlight of the candle under the finger only while a finger is on the chart: it
 * follows the finger and is cleared when the finger lifts. The chart still gets every event.
 */
public class ChartFingerTouchListener implements View.OnTouchListener {

    public interface HighlightListener {
        void enableHighlight();

        void disableHighlight();
    }

    private final CandleStickChart chart;
    private final HighlightListener listener;

    public ChartFingerTouchListener(CandleStickChart chart, HighlightListener listener) {
        this.chart = chart;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.enableHighlight();
                }
                highlightAt(event);
                break;
            case MotionEvent.ACTION_MOVE:
                highlightAt(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chart.highlightValue(null, true);
                if (listener != null) {
                    listener.disableHighlight();
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void highlightAt(MotionEvent event) {
        Highlight h = chart.getHighlightByTouchPoint(event.getX(), event.getY());
        if (h != null) {
            chart.highlightValue(h, true);
        }
    }
}
