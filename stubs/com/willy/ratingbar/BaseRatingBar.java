// Stand-in for com.willy.ratingbar.BaseRatingBar (ome450901 SimpleRatingBar 1.5.x, not served): a row of
// five stars filled up to the rating (fractions drawn partly filled). Touching or dragging over the row
// sets the rating in half-star steps; every change is reported to the OnRatingChangeListener, with
// fromUser telling touches from setRating calls.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class BaseRatingBar extends LinearLayout {
    private static final int NUM_STARS = 5;
    private static final float STEP_SIZE = 0.5f;
    private static final int EMPTY_COLOR = 0xFFDDDDDD, FILLED_COLOR = 0xFFFFB400;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private final int mStarSize, mStarPadding;
    private float mRating;
    private OnRatingChangeListener mListener;

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mStarSize = (int) (20 * density + 0.5f);
        mStarPadding = (int) (3 * density + 0.5f);
        setWillNotDraw(false);
        // a five-pointed star in a unit square
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? 0.5f : 0.2f;
            float x = 0.5f + (float) (r * Math.cos(angle)), y = 0.55f + (float) (r * Math.sin(angle));
            if (i == 0) mStar.moveTo(x, y);
            else mStar.lineTo(x, y);
        }
        mStar.close();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    public float getRating() {
        return mRating;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    private void setRating(float rating, boolean fromUser) {
        rating = Math.max(0, Math.min(NUM_STARS, rating));
        if (rating == mRating) return;
        mRating = rating;
        invalidate();
        if (mListener != null) mListener.onRatingChange(this, rating, fromUser);
    }

    private int cell() {
        return mStarSize + 2 * mStarPadding;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = NUM_STARS * cell() + getPaddingLeft() + getPaddingRight();
        int h = cell() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < NUM_STARS; i++) {
            float fill = Math.max(0, Math.min(1, mRating - i));
            canvas.save();
            canvas.translate(getPaddingLeft() + i * cell() + mStarPadding, getPaddingTop() + mStarPadding);
            canvas.scale(mStarSize, mStarSize);
            mPaint.setColor(EMPTY_COLOR);
            canvas.drawPath(mStar, mPaint);
            if (fill > 0) {
                canvas.clipRect(0, 0, fill, 1);
                mPaint.setColor(FILLED_COLOR);
                canvas.drawPath(mStar, mPaint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float stars = (event.getX() - getPaddingLeft()) / cell();
                float rating = (float) Math.ceil(stars / STEP_SIZE) * STEP_SIZE;
                setRating(Math.max(STEP_SIZE, rating), true);
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
        }
        return true;
    }
}
