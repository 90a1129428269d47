/*
 * Draws a faint full circle with a 100° arc on top, and a ValueAnimator turns the arc's start
 * angle from 0 to 360 once every ROUND_DURATION ms, redrawing on each frame. The attach, detach
 * and visibility callbacks all lead to updateAnimation or stopAnimation, so at most one animator
 * exists, and it runs only while the view is attached and shown. A restarted animator begins again
 * at 0.
 */
package com.allerex.yjzx2017.necer.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 加载动画：居中的一段旋转圆弧（默认高 40dp）。只在可见且已附加到窗口时转动。
 */
public class LoadingView extends View {

    /**
     * Milliseconds for one full turn of the arc.
     */
    private static final long ROUND_DURATION = 900;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int defaultSize;
    private ValueAnimator animator;
    /**
     * Start angle of the arc in degrees, from 0 to 360, written only by the animator's update
     * listener.
     */
    private float angle;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // 40dp in px, used both as the preferred size and as the upper bound of the circle; at
        // density 3 this is 120px.
        defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(3 * density);
        arcPaint.setColor(0xffe64343);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setColor(0x22000000);
    }

    public void setColor(int color) {
        arcPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps 40dp unless the parent demands an exact size or allows less.
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's outline, so its width is subtracted to keep the
        // stroke inside the view; for example, density 3 gives min(w, h, 120) - 9. A view smaller
        // than the stroke draws nothing.
        float size = Math.min(Math.min(getWidth(), getHeight()), defaultSize) - arcPaint.getStrokeWidth();
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawOval(oval, trackPaint);
        // The sweep is 100° from angle, and because the centre is not used, the result is an open
        // arc rather than a wedge.
        canvas.drawArc(oval, angle, 100, false, arcPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        // isShown also checks the visibility of ancestors, so a hidden parent stops the spin too.
        if (isAttachedToWindow() && isShown()) {
            // This guard keeps repeated visibility callbacks from starting a second animator.
            if (animator == null) {
                animator = ValueAnimator.ofFloat(0f, 360f);
                animator.setDuration(ROUND_DURATION);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(a -> {
                    angle = (float) a.getAnimatedValue();
                    invalidate();
                });
                animator.start();
            }
        } else {
            stopAnimation();
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            // Set to null so that the next updateAnimation builds and starts a fresh animator.
            animator = null;
        }
    }
}
