// Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart), which no registry serves:
// the base of every chart view: it keeps the data, the x axis, legend, marker and listeners, keeps
// which entries are highlighted (telling the selection listener when asked to), and draws either
// the "no data" text or the chart with the marker at each highlighted entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final Legend mLegend = new Legend();
    protected Description mDescription = new Description();
    protected float mExtraBottomOffset;
    protected IMarker mMarker;
    protected OnChartValueSelectedListener mSelectionListener;
    protected OnChartGestureListener mGestureListener;
    protected Highlight[] mIndicesToHighlight;
    protected Highlight mLastHighlighted;
    private String mNoDataText = "No chart data available.";
    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        mLastHighlighted = null;
        onDataChanged();
        invalidate();
    }

    /** Tells the chart its data changed (entries moved, e.g. grouped); ranges are worked out when drawn. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Called when new data is set. */
    protected void onDataChanged() {
    }

    public T getData() {
        return mData;
    }

    /** Removes the data; the chart shows the "no data" text. */
    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        mLastHighlighted = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    /** @param offset in dp */
    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = Utils.convertDpToPixel(offset);
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    /**
     * Highlights the entry the highlight points at (null or an unknown entry: nothing), and with
     * callListener tells the selection listener.
     */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high != null) {
            e = getEntryForHighlight(high);
            if (e == null) {
                high = null;
            }
        }
        mIndicesToHighlight = high == null ? null : new Highlight[]{high};
        mLastHighlighted = high;
        if (callListener && mSelectionListener != null) {
            if (high == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, high);
            }
        }
        invalidate();
    }

    /** Highlights these entries without telling the listener. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        mLastHighlighted = mIndicesToHighlight == null ? null : highs[0];
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    /** The highlight of the entry nearest to this touch point, or null. */
    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** The entry a highlight points at, or null. */
    public abstract Entry getEntryForHighlight(Highlight highlight);

    /** Stops the parents (scroll views, lists) from taking over the current touch gesture. */
    public void disableScroll() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isEmpty()) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        drawChart(canvas);
        drawMarkers(canvas);
    }

    /** Draws the data; sets each highlight's draw position (getDrawX/Y) for the marker. */
    protected abstract void drawChart(Canvas canvas);

    private void drawMarkers(Canvas canvas) {
        if (mMarker == null || mIndicesToHighlight == null) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            Entry e = getEntryForHighlight(h);
            if (e == null || Float.isNaN(h.getDrawX()) || Float.isNaN(h.getDrawY())) {
                continue;
            }
            mMarker.refreshContent(e, h);
            mMarker.draw(canvas, h.getDrawX(), h.getDrawY());
        }
    }
}
