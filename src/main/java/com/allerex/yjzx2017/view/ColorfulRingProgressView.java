/*
 * Draws a circular progress ring: a light grey full circle and, over it, a round-capped arc that
 * starts at 12 o'clock and runs clockwise for percent of 360 degrees, coloured by a sweep
 * gradient. onSizeChanged fits a square oval inside the padding and rebuilds the gradient around
 * its centre, and the colour setters rebuild it as well. setPercent only clamps the value and
 * redraws. Until the first size change the oval is empty, so updateShader leaves the ring paint
 * without a shader.
 */
package com.allerex.yjzx2017.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 环形进度：灰色底环上画一段从 12 点钟方向顺时针、颜色渐变的圆弧，长度为 percent%。
 */
public class ColorfulRingProgressView extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percent = 0;
    private float strokeWidth;
    private int fgColorStart = 0xffffe400;
    private int fgColorEnd = 0xffff4800;

    public ColorfulRingProgressView(Context context) {
        this(context, null);
    }

    public ColorfulRingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorfulRingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A 4 dp width converted to pixels; both paints use it, and onSizeChanged insets the oval
        // by half of it so the stroke stays inside the view.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setColor(0xffe1e1e1);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * @param percent 0..100; values outside are clamped.
     */
    public void setPercent(float percent) {
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public float getPercent() {
        return percent;
    }

    public void setFgColorStart(int color) {
        fgColorStart = color;
        updateShader();
        invalidate();
    }

    public void setFgColorEnd(int color) {
        fgColorEnd = color;
        updateShader();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        // Centres the square in the padded area and insets it by half the stroke, since a stroke
        // is drawn half outside its path; e.g. w=200, h=100, no padding, stroke 8: size 100, left
        // 50+4=54, top 4, oval from 54,4 to 146,96.
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2 + strokeWidth / 2;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2 + strokeWidth / 2;
        oval.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
        updateShader();
    }

    private void updateShader() {
        if (oval.isEmpty()) {
            return;
        }
        // The colours run from start at the top to end just before a full turn, and the last stop
        // returns to the start colour over the final 0.1% of the turn.
        SweepGradient gradient = new SweepGradient(oval.centerX(), oval.centerY(),
                new int[]{fgColorStart, fgColorEnd, fgColorStart}, new float[]{0f, 0.999f, 1f});
        // The gradient starts at 3 o'clock; turn it to start at 12 o'clock like the arc.
        android.graphics.Matrix m = new android.graphics.Matrix();
        m.setRotate(-90, oval.centerX(), oval.centerY());
        gradient.setLocalMatrix(m);
        ringPaint.setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        if (percent > 0) {
            // Starts at -90 degrees, which is 12 o'clock; e.g. percent 25 sweeps 90 degrees
            // clockwise to 3 o'clock, in line with the gradient rotated in updateShader.
            canvas.drawArc(oval, -90, 360 * percent / 100, false, ringPaint);
        }
    }
}
