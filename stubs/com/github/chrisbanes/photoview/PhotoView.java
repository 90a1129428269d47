// Stand-in for com.github.chrisbanes.photoview.PhotoView (chrisbanes PhotoView 2.x, not served): an image
// view that fits its picture to the view, zooms it with pinch and double tap (1x..3x), pans the zoomed
// picture, and reports single taps on the picture or outside it to its listeners.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private OnPhotoTapListener mPhotoTapListener;
    private OnOutsidePhotoTapListener mOutsideTapListener;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only MATRIX is used, and this stub does not override setScaleType, so a scale type set
        // later goes straight to ImageView, which then ignores the zoom matrix; the library's
        // PhotoView accepts other scale types and fits the picture by them while still zooming.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                mSuppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = currentScale();
                // Double tap toggles between 1x and 2x here; the library's PhotoView steps through
                // 1x, 1.75x and 3x and then back, by its minimum, medium and maximum scales.
                zoomBy(scale < 1.75f ? 2f / scale : 1f / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = displayRect();
                if (rect != null && rect.contains(e.getX(), e.getY())) {
                    if (mPhotoTapListener != null) {
                        mPhotoTapListener.onPhotoTap(PhotoView.this, (e.getX() - rect.left) / rect.width(),
                                (e.getY() - rect.top) / rect.height());
                    }
                } else if (mOutsideTapListener != null) {
                    mOutsideTapListener.onOutsidePhotoTap(PhotoView.this);
                }
                return performClick();
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        mOutsideTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mSuppMatrix == null) return; // called by the ImageView constructor for android:src
        mSuppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) updateBaseMatrix();
        return changed;
    }

    private float currentScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = currentScale();
        factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, factor));
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /** the picture fitted and centred in the view */
    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        mBaseMatrix.reset();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private RectF displayRect() {
        Drawable d = getDrawable();
        if (d == null) return null;
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDrawMatrix.mapRect(mRect);
        mRect.offset(getPaddingLeft(), getPaddingTop());
        return mRect;
    }

    /** keeps the picture inside the view (centred when smaller) and draws it */
    private void applyMatrix() {
        RectF rect = displayRect();
        if (rect != null) {
            int vw = getWidth() - getPaddingLeft() - getPaddingRight();
            int vh = getHeight() - getPaddingTop() - getPaddingBottom();
            mSuppMatrix.postTranslate(correction(rect.left - getPaddingLeft(), rect.width(), vw),
                    correction(rect.top - getPaddingTop(), rect.height(), vh));
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
        }
        setImageMatrix(mDrawMatrix);
    }

    private static float correction(float start, float size, int viewSize) {
        if (size <= viewSize) return (viewSize - size) / 2 - start;
        if (start > 0) return -start;
        if (start + size < viewSize) return viewSize - start - size;
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) mGestureDetector.onTouchEvent(event);
        // Decided once per touch here, from the zoom alone; the library also lets a pager take
        // over when a zoomed picture is dragged against its edge.
        if (getParent() != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // a zoomed picture keeps the drag; at 1x a pager around it may take horizontal swipes
            getParent().requestDisallowInterceptTouchEvent(currentScale() > 1.01f);
        }
        return true;
    }
}
