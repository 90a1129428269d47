/*
 * Keeps a single integer scroll offset over a list of items and paints the rows around the centre
 * line, fading each row by its distance from the centre. A touch drag changes the offset directly.
 * On release, the fling's end point is rounded to the nearest item and an OverScroller animates
 * there, with computeScroll advancing it each frame until settle() snaps the offset and reports
 * any new position. setCurrentPosition and replaceData jump straight to a position without
 * animation and without calling the listener.
 */
package com.allerex.yjzx2017.necer.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列的一列选项（显示 toString()），上下拖动或甩动后停在某一项上，
 * 中间一行为当前项。停下时通知 OnWheelChangeListener。
 */
public class WheelPicker extends View {

    public interface OnWheelChangeListener<T> {
        void onWheelSelected(WheelPicker wheelPicker, T data, int position);
    }

    /** Rows shown at once; the middle one is the current item. */
    private static final int VISIBLE_ITEMS = 5;

    private final List<Object> data = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private OnWheelChangeListener onWheelChangeListener;
    /**
     * Row height in px (40dp); every conversion between offset and position multiplies or divides
     * by it.
     */
    private final int itemHeight;
    private final int selectedColor = 0xff333333;
    private final int normalColor = 0xffbbbbbb;
    /** Scroll offset in px: item i is centred when scrollOffset == i * itemHeight. */
    private int scrollOffset;
    /**
     * Stays within 0..size-1, or is 0 when data is empty; only setCurrentPosition and settle
     * change it.
     */
    private int currentPosition;
    /**
     * Y of the previous touch event, so each move adds only the distance covered since then.
     */
    private float lastY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics()));
        linePaint.setColor(Color.parseColor("#e5e5e5"));
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        scroller = new OverScroller(context);
    }

    /**
     * Replaces the items; the current position is kept when it still exists, else clamped.
     */
    public void replaceData(List list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Stops a running scroll so that computeScroll cannot settle on an offset that belonged to
        // the old list.
        scroller.forceFinished(true);
        // For example, position 7 with 4 new items becomes 3, and an empty list gives 0.
        setCurrentPosition(Math.min(currentPosition, Math.max(0, data.size() - 1)));
    }

    public Object getCurrentItem() {
        if (data.isEmpty()) {
            return null;
        }
        return data.get(currentPosition);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Moves to the position without an animation and without calling the listener. Out-of-range
     * positions are clamped.
     */
    public void setCurrentPosition(int position) {
        currentPosition = data.isEmpty() ? 0 : Math.max(0, Math.min(data.size() - 1, position));
        scrollOffset = currentPosition * itemHeight;
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.onWheelChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The requested height is five rows plus padding; the parent may still assign another
        // height, and onDraw centres on whatever height the view gets.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centreY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centreX = getWidth() / 2f;
        // The two lines frame the middle row, half a row above and half a row below the centre.
        canvas.drawLine(0, centreY - itemHeight / 2f, getWidth(), centreY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centreY + itemHeight / 2f, getWidth(), centreY + itemHeight / 2f, linePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moves from the row's centre y to the text baseline so the glyphs sit vertically centred.
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        // Only rows near the window are drawn, which is the two on each side plus one more. For
        // example, an offset of 400 with 80px rows gives index 5, so rows 2 to 8 are drawn,
        // clamped to the list.
        int first = Math.max(0, scrollOffset / itemHeight - VISIBLE_ITEMS / 2 - 1);
        int last = Math.min(data.size() - 1, scrollOffset / itemHeight + VISIBLE_ITEMS / 2 + 1);
        for (int i = first; i <= last; i++) {
            float y = centreY + i * itemHeight - scrollOffset;
            float distance = Math.abs(y - centreY) / itemHeight;
            // setColor resets alpha to opaque, so setAlpha has to come after it.
            textPaint.setColor(distance < 0.5f ? selectedColor : normalColor);
            // Alpha falls from 255 at the centre by distance/3.5, with a floor of 30%: two rows
            // away gives about 109, and three rows away is floored to 76.
            textPaint.setAlpha((int) (255 * Math.max(0.3f, 1 - distance / (VISIBLE_ITEMS / 2f + 1))));
            canvas.drawText(String.valueOf(data.get(i)), centreX, y + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when there is no data leaves the touch to other views.
        if (data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive delta, which scrolls to later items; the
                // offset may overshoot by up to one row at either end.
                scrollOffset += (int) (lastY - event.getY());
                scrollOffset = Math.max(-itemHeight, Math.min(maxOffset() + itemHeight, scrollOffset));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // Negated to match the offset direction, in which scrolling to later items is
                // positive.
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Where a fling at this speed would stop, snapped to the nearest item.
                scroller.fling(0, scrollOffset, 0, velocity, 0, 0, -itemHeight, maxOffset() + itemHeight);
                // For example, a final Y of 250 with 80px rows gives 250/80 = 3.125, which rounds
                // to 3 for a target of 240. The target is then clamped to 0..maxOffset, so any
                // overshoot springs back.
                int target = Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight;
                target = Math.max(0, Math.min(maxOffset(), target));
                // The fling ran only to find its end point; stopping it frees the scroller for
                // startScroll.
                scroller.forceFinished(true);
                if (target == scrollOffset) {
                    settle();
                } else {
                    // The duration is 150ms plus 1ms per 3px, capped at 800ms; for example, 480px
                    // takes 310ms.
                    int duration = Math.min(800, 150 + Math.abs(target - scrollOffset) / 3);
                    scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, duration);
                    postInvalidateOnAnimation();
                }
                break;
        }
        return true;
    }

    private int maxOffset() {
        // This is the offset that centres the last item, and it is 0 for an empty or one-item
        // list.
        return Math.max(0, (data.size() - 1) * itemHeight);
    }

    @Override
    public void computeScroll() {
        // True while the scroller has moved; the frame on which it finishes also calls settle().
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            postInvalidateOnAnimation();
            if (scroller.isFinished()) {
                settle();
            }
        }
    }

    /**
     * Snaps to the nearest item and reports it if it changed.
     */
    @SuppressWarnings("unchecked")
    private void settle() {
        int position = Math.max(0, Math.min(data.size() - 1, Math.round(scrollOffset / (float) itemHeight)));
        scrollOffset = position * itemHeight;
        invalidate();
        // The listener fires only when the item has changed, so a drag that ends on the same row
        // reports nothing.
        if (position != currentPosition) {
            currentPosition = position;
            if (onWheelChangeListener != null) {
                onWheelChangeListener.onWheelSelected(this, data.get(position), position);
            }
        }
    }
}
