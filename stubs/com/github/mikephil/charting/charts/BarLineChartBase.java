// Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart), which no registry serves:
// the base of the charts with x and y axes. It works out the x/y ranges (with the axes' fixed
// minimum/maximum, the visible x range limits and the current zoom/drag), lays out the content area,
// draws grid, axes and labels, lines/bars/candles, highlights and legend, and handles touch: tap
// highlights the nearest entry (a second tap on it clears it), drag pans (or moves the highlight when
// fully zoomed out), pinch and double tap zoom along x, and every gesture is reported to the
// OnChartGestureListener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);

    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoom;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mDrawGridBackground;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mDrawBorders;
    private boolean mAutoScaleMinMax;
    private float mVisibleXRangeMaximum = Float.NaN;
    private float mVisibleXRangeMinimum = Float.NaN;
    protected boolean mDrawValueAboveBar = true;
    /**
     * Stored but never read in this stub; in the library it makes a tap on a stacked bar highlight
     * the whole bar instead of a single stack segment.
     */
    protected boolean mHighlightFullBar;

    // zoom and pan along x: the scale (1 = everything visible) and the x value at the left edge
    private float mScaleX = 1f;
    private float mViewMinX = Float.NaN;

    // worked out by prepare() for the current size and data
    private final RectF mContent = new RectF();
    private float mXMin, mXMax, mVisible;
    private final float[] mLeftRange = new float[2];
    private final float[] mRightRange = new float[2];

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mValueFormat = new DecimalFormat("###,###,##0.0");
    /**
     * 10 dp in this stub, with no setter; the library's default minimum offset around the content
     * area is 15 dp.
     */
    private final float mMinOffset = Utils.convertDpToPixel(10f);

    // touch
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private final int mTouchSlop;
    private ChartGesture mLastGesture = ChartGesture.NONE;
    private MotionEvent mCurrentEvent;
    private float mTouchStartX, mTouchStartY, mLastTouchX;
    private boolean mDragging;
    private boolean mScaling;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mLastGesture = ChartGesture.SINGLE_TAP;
                if (mGestureListener != null) {
                    mGestureListener.onChartSingleTapped(e);
                }
                Highlight h = getHighlightByTouchPoint(e.getX(), e.getY());
                if (h == null || h.equalTo(mLastHighlighted)) {
                    highlightValue(null, true);
                } else {
                    highlightValue(h, true);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mLastGesture = ChartGesture.LONG_PRESS;
                if (mGestureListener != null) {
                    mGestureListener.onChartLongPressed(e);
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mLastGesture = ChartGesture.DOUBLE_TAP;
                if (mGestureListener != null) {
                    mGestureListener.onChartDoubleTapped(e);
                }
                // Double tap zooms only along x here and needs x scaling enabled; the library
                // zooms by 1.4 on each axis whose scaling is enabled, so with x scaling off it can
                // still zoom y.
                if (mDoubleTapToZoomEnabled && mScaleXEnabled) {
                    zoomX(1.4f, e.getX());
                    if (mGestureListener != null) {
                        mGestureListener.onChartScale(e, 1.4f, 1f);
                    }
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only reported in this stub, so the chart stops as soon as the finger lifts; the
                // library by default keeps the chart moving after a drag and slows it down
                // gradually.
                mLastGesture = ChartGesture.FLING;
                if (mGestureListener != null) {
                    mGestureListener.onChartFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!mScaleXEnabled && !mPinchZoom) {
                    return false;
                }
                float factor = detector.getScaleFactor();
                mScaling = true;
                mLastGesture = mPinchZoom ? ChartGesture.PINCH_ZOOM : ChartGesture.X_ZOOM;
                // Pinches change only the x scale in this stub, even with pinch zoom or y scaling
                // on; the library zooms y as well in those cases, and mScaleYEnabled here only
                // changes the y factor passed to the listener.
                zoomX(factor, detector.getFocusX());
                if (mGestureListener != null) {
                    mGestureListener.onChartScale(mCurrentEvent, factor, mScaleYEnabled && mPinchZoom ? factor : 1f);
                }
                return true;
            }
        });
    }

    // ---- settings ----

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** The y range follows the entries in the visible x range. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMax = enabled;
    }

    /** At most this much of the x range is visible at once (the rest is reached by dragging). */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Zooming in stops when this much of the x range is visible. */
    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMinimum = minXRange;
        invalidate();
    }

    public boolean isFullyZoomedOut() {
        if (mData == null) {
            return true;
        }
        calcXRange();
        return mScaleX <= minScale() + 1e-4f;
    }

    /** Ends the touch gesture in progress. */
    public void resetTracking() {
        mDragging = false;
        mScaling = false;
        mLastGesture = ChartGesture.NONE;
    }

    @Override
    protected void onDataChanged() {
        mScaleX = 1f;
        mViewMinX = Float.NaN;
        resetTracking();
    }

    // ---- ranges and transformation ----

    /** Room added left and right of the data's x range (half a bar or candle). */
    protected float getXPadding() {
        return 0f;
    }

    /** Whether the y range must include 0 (bars grow from 0). */
    protected boolean includesZero() {
        return false;
    }

    private float minScale() {
        float range = mXMax - mXMin;
        return Float.isNaN(mVisibleXRangeMaximum) || mVisibleXRangeMaximum <= 0 || mVisibleXRangeMaximum >= range
                ? 1f : range / mVisibleXRangeMaximum;
    }

    private float maxScale() {
        float range = mXMax - mXMin;
        // With no visible minimum set, zooming in stops at 20 times the x range, or at 20 when the
        // range is below 1; the library's default maximum x scale is unlimited (Float.MAX_VALUE).
        return Float.isNaN(mVisibleXRangeMinimum) || mVisibleXRangeMinimum <= 0
                ? Math.max(1f, range) * 20f : Math.max(1f, range / mVisibleXRangeMinimum);
    }

    private void calcXRange() {
        float min = mData.getXMin() - getXPadding();
        float max = mData.getXMax() + getXPadding();
        if (mXAxis.isAxisMinCustom()) {
            min = mXAxis.getAxisMinimum();
        }
        if (mXAxis.isAxisMaxCustom()) {
            max = mXAxis.getAxisMaximum();
        }
        if (!(max > min)) {
            min -= 0.5f;
            max += 0.5f;
        }
        mXMin = min;
        mXMax = max;
        mScaleX = Math.max(minScale(), Math.min(mScaleX, maxScale()));
        mVisible = (max - min) / mScaleX;
        if (Float.isNaN(mViewMinX)) {
            mViewMinX = min;
        }
        mViewMinX = Math.max(min, Math.min(mViewMinX, max - mVisible));
    }

    private void calcYRange(YAxis axis, float[] out) {
        boolean hasSide = false;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            hasSide |= set.getAxisDependency() == axis.getAxisDependency();
        }
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getEntryCount() == 0 || hasSide && set.getAxisDependency() != axis.getAxisDependency()) {
                continue;
            }
            if (mAutoScaleMinMax && set instanceof DataSet) {
                float[] r = ((DataSet<?>) set).getYRange(mViewMinX - 0.5f, mViewMinX + mVisible + 0.5f);
                if (r != null) {
                    min = Math.min(min, r[0]);
                    max = Math.max(max, r[1]);
                }
            } else {
                min = Math.min(min, set.getYMin());
                max = Math.max(max, set.getYMax());
            }
        }
        if (min > max) {
            min = 0f;
            max = 1f;
        }
        boolean zero = includesZero();
        if (zero) {
            min = Math.min(min, 0f);
            max = Math.max(max, 0f);
        }
        float range = max - min;
        // When every value is equal, this stub pads by 10% of the value's size, or of 1 for zero,
        // so a line of 5s gets 4.5..5.5; the library's YAxis instead widens the range to the value
        // minus and plus 1 (4..6) and adds no percentage room.
        if (range == 0f) {
            range = Math.abs(max) > 0 ? Math.abs(max) : 1f;
        }
        // 10% room above and below, except below bars that start at 0
        if (!(zero && min == 0f)) {
            min -= range * 0.1f;
        }
        if (!(zero && max == 0f)) {
            max += range * 0.1f;
        }
        if (axis.isAxisMinCustom()) {
            min = axis.getAxisMinimum();
        }
        if (axis.isAxisMaxCustom()) {
            max = axis.getAxisMaximum();
        }
        if (!(max > min)) {
            max = min + 1f;
        }
        out[0] = min;
        out[1] = max;
    }

    private float[] rangeOf(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.RIGHT ? mRightRange : mLeftRange;
    }

    private YAxis axisOf(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    /** Works out ranges and the content area; false when there is nothing to draw yet. */
    private boolean prepare() {
        if (isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        calcXRange();
        calcYRange(mAxisLeft, mLeftRange);
        calcYRange(mAxisRight, mRightRange);
        float left = mMinOffset, right = mMinOffset, top = mMinOffset, bottom = mMinOffset;
        left += outsideLabelWidth(mAxisLeft, mLeftRange);
        right += outsideLabelWidth(mAxisRight, mRightRange);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setTextSize(mXAxis.getTextSize());
            float h = textHeight(mTextPaint) + mXAxis.getYOffset();
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += h;
            }
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                top += h;
            }
        }
        bottom += mExtraBottomOffset + legendHeight();
        mContent.set(getPaddingLeft() + left, getPaddingTop() + top,
                getWidth() - getPaddingRight() - right, getHeight() - getPaddingBottom() - bottom);
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return false;
        }
        return true;
    }

    private float outsideLabelWidth(YAxis axis, float[] range) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled() || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        mTextPaint.setTextSize(axis.getTextSize());
        float w = 0f;
        for (float v : axis.computeLabels(range[0], range[1])) {
            w = Math.max(w, mTextPaint.measureText(axis.getFormattedLabel(v)));
        }
        return w + axis.getXOffset();
    }

    private static float textHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    protected float xToPx(float x) {
        return mContent.left + (x - mViewMinX) / mVisible * mContent.width();
    }

    protected float pxToX(float px) {
        return mViewMinX + (px - mContent.left) / mContent.width() * mVisible;
    }

    protected float yToPx(float y, YAxis.AxisDependency dependency) {
        float[] r = rangeOf(dependency);
        return mContent.bottom - (y - r[0]) / (r[1] - r[0]) * mContent.height();
    }

    private void zoomX(float factor, float focusPx) {
        if (mData == null || !prepare()) {
            return;
        }
        float focusX = pxToX(focusPx);
        float share = (focusPx - mContent.left) / mContent.width();
        mScaleX = Math.max(minScale(), Math.min(mScaleX * factor, maxScale()));
        mVisible = (mXMax - mXMin) / mScaleX;
        mViewMinX = focusX - share * mVisible;
        invalidate();
    }

    private boolean translateX(float dxPx) {
        if (!prepare()) {
            return false;
        }
        float before = mViewMinX;
        // Panning moves only along x in this stub; the library's drag also pans along y once the
        // chart is zoomed vertically.
        mViewMinX = Math.max(mXMin, Math.min(mViewMinX - dxPx / mContent.width() * mVisible, mXMax - mVisible));
        invalidate();
        return mViewMinX != before;
    }

    // ---- highlight lookup ----

    /** The sub-data a data index names (a combined chart's line/bar/candle data), or the data itself. */
    private List<ChartData<?>> dataGroups() {
        if (mData instanceof CombinedData) {
            return ((CombinedData) mData).getAllData();
        }
        return Collections.singletonList(mData);
    }

    protected IDataSet<? extends Entry> getDataSetForHighlight(Highlight h) {
        if (mData == null) {
            return null;
        }
        if (mData instanceof CombinedData && h.getDataIndex() >= 0) {
            List<ChartData<?>> all = dataGroups();
            return h.getDataIndex() < all.size() ? all.get(h.getDataIndex()).getDataSetByIndex(h.getDataSetIndex()) : null;
        }
        return mData.getDataSetByIndex(h.getDataSetIndex());
    }

    @Override
    public Entry getEntryForHighlight(Highlight h) {
        IDataSet<? extends Entry> set = h == null ? null : getDataSetForHighlight(h);
        if (set == null) {
            return null;
        }
        return nearest(set, h.getX(), h.getY());
    }

    /** The entry whose x is nearest to x (ties: nearest to y, if y is a number). */
    private static Entry nearest(IDataSet<? extends Entry> set, float x, float y) {
        Entry best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float dx = Math.abs(e.getX() - x);
            float dy = Float.isNaN(y) ? 0f : Math.abs(e.getY() - y);
            if (dx < bestDx || dx == bestDx && dy < bestDy) {
                best = e;
                bestDx = dx;
                bestDy = dy;
            }
        }
        return best;
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (!prepare()) {
            return null;
        }
        float xValue = pxToX(x);
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        List<ChartData<?>> groups = dataGroups();
        for (int g = 0; g < groups.size(); g++) {
            List<? extends IDataSet<? extends Entry>> sets = groups.get(g).getDataSets();
            for (int s = 0; s < sets.size(); s++) {
                IDataSet<? extends Entry> set = sets.get(s);
                if (!set.isHighlightEnabled()) {
                    continue;
                }
                Entry e = nearest(set, xValue, Float.NaN);
                if (e == null) {
                    continue;
                }
                float px = xToPx(e.getX()), py = yToPx(e.getY(), set.getAxisDependency());
                float dx = Math.abs(px - x), dy = Math.abs(py - y);
                // No distance limit applies here, so a tap anywhere in the chart picks the nearest
                // entry; the library's highlighter skips entries farther from the touch than the
                // chart's maximum highlight distance, 500 dp by default.
                if (dx < bestDx - 0.5f || Math.abs(dx - bestDx) <= 0.5f && dy < bestDy) {
                    best = new Highlight(e.getX(), e.getY(), px, py, s);
                    best.setDataIndex(mData instanceof CombinedData ? g : -1);
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        return best;
    }

    // ---- drawing ----

    @Override
    protected void drawChart(Canvas canvas) {
        if (!prepare()) {
            return;
        }
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mContent, mPaint);
        }
        drawXAxis(canvas, true);
        drawYAxis(canvas, mAxisLeft, mLeftRange, true);
        drawYAxis(canvas, mAxisRight, mRightRange, true);

        int save = canvas.save();
        canvas.clipRect(mContent);
        drawData(canvas);
        drawHighlights(canvas);
        canvas.restoreToCount(save);

        drawXAxis(canvas, false);
        drawYAxis(canvas, mAxisLeft, mLeftRange, false);
        drawYAxis(canvas, mAxisRight, mRightRange, false);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(mContent, mPaint);
        }
        drawLegend(canvas);
    }

    /** Draws the chart's data (lines, bars, candles). */
    protected abstract void drawData(Canvas canvas);

    private void setupGridPaint(AxisBase axis) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(axis.getGridColor());
        mPaint.setStrokeWidth(axis.getGridLineWidth());
        mPaint.setPathEffect(axis.getGridDashPathEffect());
    }

    private void drawXAxis(Canvas canvas, boolean grid) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        float[] values = mXAxis.computeLabels(mViewMinX, mViewMinX + mVisible);
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        if (grid) {
            if (mXAxis.isDrawGridLinesEnabled()) {
                setupGridPaint(mXAxis);
                for (float v : values) {
                    float px = xToPx(v);
                    if (px >= mContent.left && px <= mContent.right) {
                        canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
                    }
                }
                mPaint.setPathEffect(null);
            }
            return;
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mXAxis.getAxisLineColor());
            mPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
            if (pos != XAxis.XAxisPosition.TOP && pos != XAxis.XAxisPosition.TOP_INSIDE) {
                canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
            }
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.TOP_INSIDE || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                canvas.drawLine(mContent.left, mContent.top, mContent.right, mContent.top, mPaint);
            }
        }
        if (!mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mTextPaint.setTextSize(mXAxis.getTextSize());
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float off = mXAxis.getYOffset();
        List<Float> baselines = new ArrayList<>();
        if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
            baselines.add(mContent.bottom + off - fm.ascent);
        }
        if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
            baselines.add(mContent.top - off - fm.descent);
        }
        if (pos == XAxis.XAxisPosition.BOTTOM_INSIDE) {
            baselines.add(mContent.bottom - off - fm.descent);
        }
        if (pos == XAxis.XAxisPosition.TOP_INSIDE) {
            baselines.add(mContent.top + off - fm.ascent);
        }
        for (int i = 0; i < values.length; i++) {
            float px = xToPx(values[i]);
            if (px < mContent.left - 1f || px > mContent.right + 1f) {
                continue;
            }
            String label = mXAxis.getFormattedLabel(values[i]);
            if (label == null) {
                continue;
            }
            if (mXAxis.isAvoidFirstLastClippingEnabled() && (i == 0 || i == values.length - 1)) {
                float half = mTextPaint.measureText(label) / 2f;
                px = Math.max(half, Math.min(px, getWidth() - half));
            }
            for (float baseline : baselines) {
                canvas.drawText(label, px, baseline, mTextPaint);
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, boolean grid) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        float[] values = axis.computeLabels(range[0], range[1]);
        if (grid) {
            if (axis.isDrawGridLinesEnabled()) {
                setupGridPaint(axis);
                for (float v : values) {
                    float py = yToPx(v, axis.getAxisDependency());
                    canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
                }
                mPaint.setPathEffect(null);
            }
            if (axis.isDrawZeroLineEnabled() && range[0] < 0 && range[1] > 0) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(axis.getZeroLineColor());
                mPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
                float py = yToPx(0f, axis.getAxisDependency());
                canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
            }
            return;
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(axis.getAxisLineColor());
            mPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
            float px = left ? mContent.left : mContent.right;
            canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
        }
        if (!axis.isDrawLabelsEnabled()) {
            return;
        }
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        mTextPaint.setTextSize(axis.getTextSize());
        mTextPaint.setColor(axis.getTextColor());
        float x;
        if (left) {
            mTextPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = outside ? mContent.left - axis.getXOffset() : mContent.left + axis.getXOffset();
        } else {
            mTextPaint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = outside ? mContent.right + axis.getXOffset() : mContent.right - axis.getXOffset();
        }
        float shift = textHeight(mTextPaint) / 2.5f + axis.getYOffset();
        for (float v : values) {
            canvas.drawText(axis.getFormattedLabel(v), x, yToPx(v, axis.getAxisDependency()) + shift, mTextPaint);
        }
    }

    private float legendHeight() {
        if (!mLegend.isEnabled() || legendSets().isEmpty()) {
            return 0f;
        }
        mTextPaint.setTextSize(mLegend.getTextSize());
        return textHeight(mTextPaint) + mLegend.getYOffset();
    }

    private List<IDataSet<? extends Entry>> legendSets() {
        List<IDataSet<? extends Entry>> sets = new ArrayList<>();
        if (mData != null) {
            for (IDataSet<? extends Entry> set : mData.getDataSets()) {
                if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                    sets.add(set);
                }
            }
        }
        return sets;
    }

    private void drawLegend(Canvas canvas) {
        if (legendHeight() <= 0f) {
            return;
        }
        mTextPaint.setTextSize(mLegend.getTextSize());
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = getHeight() - getPaddingBottom() - mLegend.getYOffset() / 2f - fm.descent;
        float form = Utils.convertDpToPixel(8f);
        float x = mContent.left;
        mPaint.setStyle(Paint.Style.FILL);
        for (IDataSet<? extends Entry> set : legendSets()) {
            mPaint.setColor(set.getColor());
            float centerY = baseline + (fm.ascent + fm.descent) / 2f;
            canvas.drawRect(x, centerY - form / 2f, x + form, centerY + form / 2f, mPaint);
            x += form + mLegend.getXOffset();
            canvas.drawText(set.getLabel(), x, baseline, mTextPaint);
            x += mTextPaint.measureText(set.getLabel()) + form * 2f;
        }
    }

    private void drawValue(Canvas canvas, IDataSet<? extends Entry> set, float value, float px, float py) {
        mTextPaint.setTextSize(set.getValueTextSize());
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Always one decimal place, with grouping, in this stub, and no per-set value formatter is
        // used; the library formats through the set's formatter, whose default picks the number of
        // decimals from the data's value range.
        canvas.drawText(mValueFormat.format(value), px, py, mTextPaint);
    }

    protected void drawLineData(Canvas canvas, LineData data) {
        if (data == null) {
            return;
        }
        for (ILineDataSet set : data.getDataSets()) {
            int n = set.getEntryCount();
            if (n == 0) {
                continue;
            }
            YAxis.AxisDependency dep = set.getAxisDependency();
            Path path = new Path();
            float prevX = 0, prevY = 0;
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                float px = xToPx(e.getX()), py = yToPx(e.getY(), dep);
                if (i == 0) {
                    path.moveTo(px, py);
                } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                    path.lineTo(px, prevY);
                    path.lineTo(px, py);
                } else if (set.getMode() == LineDataSet.Mode.LINEAR) {
                    path.lineTo(px, py);
                } else {
                    // Every mode other than STEPPED and LINEAR, CUBIC_BEZIER included, is drawn as
                    // this midpoint curve; the library draws only HORIZONTAL_BEZIER this way and
                    // builds CUBIC_BEZIER control points from neighbouring entries scaled by the
                    // set's cubic intensity.
                    float mid = prevX + (px - prevX) / 2f;
                    path.cubicTo(mid, prevY, mid, py, px, py);
                }
                prevX = px;
                prevY = py;
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth());
            mPaint.setColor(set.getColor());
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                float px = xToPx(e.getX()), py = yToPx(e.getY(), dep);
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(px, py, set.getCircleRadius(), mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(set.getCircleHoleColor());
                        canvas.drawCircle(px, py, set.getCircleRadius() / 2f, mPaint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, set, e.getY(), px, py - set.getCircleRadius() - Utils.convertDpToPixel(2f));
                }
            }
        }
    }

    protected void drawBarData(Canvas canvas, BarData data) {
        if (data == null) {
            return;
        }
        float half = data.getBarWidth() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : data.getDataSets()) {
            YAxis.AxisDependency dep = set.getAxisDependency();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float top = yToPx(Math.max(e.getY(), 0f), dep), bottom = yToPx(Math.min(e.getY(), 0f), dep);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(xToPx(e.getX() - half), top, xToPx(e.getX() + half), bottom, mPaint);
                if (set.isDrawValuesEnabled()) {
                    float gap = Utils.convertDpToPixel(4f);
                    float y = mDrawValueAboveBar == (e.getY() >= 0)
                            ? top - gap : top + gap + set.getValueTextSize();
                    drawValue(canvas, set, e.getY(), xToPx(e.getX()), y);
                }
            }
        }
    }

    protected void drawCandleData(Canvas canvas, CandleData data) {
        if (data == null) {
            return;
        }
        for (ICandleDataSet set : data.getDataSets()) {
            YAxis.AxisDependency dep = set.getAxisDependency();
            for (int i = 0; i < set.getEntryCount(); i++) {
                CandleEntry e = set.getEntryForIndex(i);
                float px = xToPx(e.getX());
                float open = yToPx(e.getOpen(), dep), close = yToPx(e.getClose(), dep);
                float high = yToPx(e.getHigh(), dep), low = yToPx(e.getLow(), dep);
                int color;
                Paint.Style style;
                if (e.getClose() > e.getOpen()) {
                    color = set.getIncreasingColor();
                    style = set.getIncreasingPaintStyle();
                } else if (e.getClose() < e.getOpen()) {
                    color = set.getDecreasingColor();
                    style = set.getDecreasingPaintStyle();
                } else {
                    color = set.getNeutralColor();
                    style = Paint.Style.STROKE;
                }
                float bodyTop = Math.min(open, close), bodyBottom = Math.max(open, close);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(set.getShadowWidth());
                mPaint.setColor(set.getShadowColorSameAsCandle() ? color : set.getShadowColor());
                canvas.drawLine(px, high, px, bodyTop, mPaint);
                canvas.drawLine(px, bodyBottom, px, low, mPaint);
                float left = xToPx(e.getX() - 0.5f + set.getBarSpace());
                float right = xToPx(e.getX() + 0.5f - set.getBarSpace());
                mPaint.setColor(color);
                if (bodyTop == bodyBottom) {
                    canvas.drawLine(left, bodyTop, right, bodyTop, mPaint);
                } else {
                    mPaint.setStyle(style);
                    canvas.drawRect(left, bodyTop, right, bodyBottom, mPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, set, e.getHigh(), px, high - Utils.convertDpToPixel(4f));
                }
            }
        }
    }

    private void drawHighlights(Canvas canvas) {
        if (mIndicesToHighlight == null) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            IDataSet<? extends Entry> set = getDataSetForHighlight(h);
            Entry e = set == null ? null : nearest(set, h.getX(), h.getY());
            if (e == null || !set.isHighlightEnabled()) {
                continue;
            }
            float px = xToPx(e.getX()), py = yToPx(e.getY(), set.getAxisDependency());
            h.setDraw(px, py);
            mPaint.setColor(set.getHighLightColor());
            if (set instanceof IBarDataSet) {
                float half = (mData instanceof BarData ? ((BarData) mData).getBarWidth()
                        : ((CombinedData) mData).getBarData().getBarWidth()) / 2f;
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setAlpha(((IBarDataSet) set).getHighLightAlpha());
                canvas.drawRect(xToPx(e.getX() - half), yToPx(Math.max(e.getY(), 0f), set.getAxisDependency()),
                        xToPx(e.getX() + half), yToPx(Math.min(e.getY(), 0f), set.getAxisDependency()), mPaint);
                mPaint.setAlpha(255);
                continue;
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getHighlightLineWidth());
            canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
            boolean horizontal = !(set instanceof ILineDataSet) || ((ILineDataSet) set).isHorizontalHighlightIndicatorEnabled();
            if (horizontal) {
                canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
            }
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || !isEnabled()) {
            return false;
        }
        mCurrentEvent = event;
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = mLastTouchX = event.getX();
                mTouchStartY = event.getY();
                mDragging = false;
                mScaling = false;
                mLastGesture = ChartGesture.NONE;
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureStart(event, ChartGesture.NONE);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScaling || event.getPointerCount() > 1) {
                    break;
                }
                // Dragging starts only past the system touch slop and only for a mostly horizontal
                // move; the library starts its drag once the finger has moved 3 dp in any
                // direction.
                if (!mDragging && Math.abs(event.getX() - mTouchStartX) > mTouchSlop
                        && Math.abs(event.getX() - mTouchStartX) >= Math.abs(event.getY() - mTouchStartY)) {
                    mDragging = mDragEnabled;
                }
                if (mDragging) {
                    float dx = event.getX() - mLastTouchX;
                    if (isFullyZoomedOut()) {
                        // nothing to pan: the highlight follows the finger
                        Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                        if (h != null && !h.equalTo(mLastHighlighted)) {
                            highlightValue(h, true);
                        }
                    } else if (translateX(dx)) {
                        disableScroll();
                        mLastGesture = ChartGesture.DRAG;
                        if (mGestureListener != null) {
                            mGestureListener.onChartTranslate(event, dx, 0f);
                        }
                    }
                }
                mLastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureEnd(event, mLastGesture);
                }
                mDragging = false;
                mScaling = false;
                break;
            default:
                break;
        }
        mCurrentEvent = null;
        return true;
    }
}
