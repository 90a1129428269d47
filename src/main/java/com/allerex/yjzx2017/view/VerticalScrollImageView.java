/*
 * Scales the drawable with its own matrix so it covers the view, then pans it vertically back and
 * forth while the view is attached. updateMatrix rebuilds the scale and offset from the view size,
 * the drawable and scrollFraction; size changes, new drawables and every animator frame call it.
 * The animator lives only between attach and detach.
 */
package com.allerex.yjzx2017.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 启动页图片：按宽度铺满，图片比控件高时上下缓慢来回滚动。
 */
public class VerticalScrollImageView extends AppCompatImageView {

    /**
     * Time to scroll from the top edge of the image to its bottom edge.
     */
    private static final long SCROLL_DURATION = 6000;

    private final Matrix drawMatrix = new Matrix();
    private ValueAnimator scrollAnimator;
    /**
     * Current animator value, 0 at the top edge of the image to 1 at the bottom edge; the vertical
     * offset is this fraction of the overflow.
     */
    private float scrollFraction;

    public VerticalScrollImageView(Context context) {
        super(context);
        init();
    }

    public VerticalScrollImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalScrollImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // While the view has no size yet, updateMatrix returns early, so a drawable set then is
        // positioned on the first onSizeChanged.
        updateMatrix();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Repeats forever, running 0 to 1 and back, so the image pans down over SCROLL_DURATION
        // and up again.
        scrollAnimator = ValueAnimator.ofFloat(0f, 1f);
        scrollAnimator.setDuration(SCROLL_DURATION);
        scrollAnimator.setInterpolator(new LinearInterpolator());
        scrollAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scrollAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scrollAnimator.addUpdateListener(animation -> {
            scrollFraction = (float) animation.getAnimatedValue();
            updateMatrix();
        });
        scrollAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    private void updateMatrix() {
        Drawable d = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing can be placed without a drawable of known size or with no width.
        if (d == null || viewWidth <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // Scale to fill the width (or the height, if the image is shorter than the view).
        float scale = Math.max((float) viewWidth / d.getIntrinsicWidth(), (float) viewHeight / d.getIntrinsicHeight());
        // Example: view 1080x1920, image 720x2000 gives scale max(1.5, 0.96) = 1.5, height 3000,
        // overflow 1080, so y moves from 0 to -1080. An image 1000x1000 gives scale 1.92 and
        // overflow 0, so it stays still and is centred at x -420.
        float overflow = d.getIntrinsicHeight() * scale - viewHeight;
        drawMatrix.setScale(scale, scale);
        drawMatrix.postTranslate((viewWidth - d.getIntrinsicWidth() * scale) / 2, -overflow * scrollFraction);
        setImageMatrix(drawMatrix);
        invalidate();
    }
}
