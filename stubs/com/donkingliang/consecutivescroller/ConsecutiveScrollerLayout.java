// Stand-in for com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout (ConsecutiveScroller 4.6.4,
// not served). Stacks its children vertically at full height (lists included, so they scroll as part of
// one continuous page), scrolls and flings the whole stack, pins children whose LayoutParams.isSticky is
// set to the top while their section is scrolled past (the next sticky child pushes the previous one
// out) and reports each change of the pinned child to an OnStickyChangeListener.
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.OverScroller;

/**
 * Unlike the library, this layout takes part in no nested scrolling; it only scrolls through its
 * own touch handling, so a child that scrolls itself does not pass leftover scroll to or from this
 * layout.
 */
public class ConsecutiveScrollerLayout extends ViewGroup {
    private final OverScroller mScroller;
    private final int mTouchSlop, mMinFling, mMaxFling;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    private boolean mDragging;
    private int mContentHeight;
    private View mStickyView;
    private OnStickyChangeListener mStickyListener;

    public interface OnStickyChangeListener {
        void onStickyChange(View oldStickyView, View newStickyView);
    }

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFling = vc.getScaledMinimumFlingVelocity();
        mMaxFling = vc.getScaledMaximumFlingVelocity();
        setChildrenDrawingOrderEnabled(true);
    }

    public void setOnStickyChangeListener(OnStickyChangeListener listener) {
        mStickyListener = listener;
    }

    /** Scrolls so that the child holding the given view starts at the top. */
    public void scrollToChild(View view) {
        View child = view;
        ViewParent parent = view.getParent();
        while (parent != this) {
            if (!(parent instanceof View)) return;
            child = (View) parent;
            parent = parent.getParent();
        }
        final View target = child;
        post(() -> {
            mScroller.abortAnimation();
            scrollTo(0, target.getTop() - ((LayoutParams) target.getLayoutParams()).topMargin - getPaddingTop());
        });
    }

    private int scrollRange() {
        return Math.max(0, mContentHeight - getHeight());
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, Math.max(0, Math.min(y, scrollRange())));
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return direction < 0 ? getScrollY() > 0 : getScrollY() < scrollRange();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        int width = 0, height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            int childHeightSpec;
            if (lp.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (lp.height == LayoutParams.MATCH_PARENT && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, parentHeight - getPaddingTop()
                        - getPaddingBottom() - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY);
            } else {
                // Lists get an unspecified height, so a RecyclerView lays out and binds every item
                // at once; the library instead keeps a scrolling child no taller than the layout
                // and scrolls its content in step with the page.
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthSpec, childHeightSpec);
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            height += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = getPaddingTop();
        int innerLeft = getPaddingLeft(), innerRight = getWidth() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int x;
            if (lp.align == LayoutParams.Align.CENTER) {
                x = innerLeft + (innerRight - innerLeft - w) / 2 + lp.leftMargin - lp.rightMargin;
            } else if (lp.align == LayoutParams.Align.RIGHT) {
                x = innerRight - lp.rightMargin - w;
            } else {
                x = innerLeft + lp.leftMargin;
            }
            y += lp.topMargin;
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            y += child.getMeasuredHeight() + lp.bottomMargin;
        }
        mContentHeight = y + getPaddingBottom();
        scrollTo(0, getScrollY());
        updateSticky();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateSticky();
    }

    /** Pins the last sticky child that has reached the top, pushed up by the next sticky child. */
    private void updateSticky() {
        int top = getScrollY() + getPaddingTop();
        View sticky = null, next = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || !((LayoutParams) child.getLayoutParams()).isSticky) continue;
            child.setTranslationY(0);
            if (child.getTop() <= top) {
                sticky = child;
                next = null;
            } else if (next == null) {
                next = child;
            }
        }
        if (sticky != null) {
            int offset = top - sticky.getTop();
            if (next != null) offset = Math.min(offset, next.getTop() - sticky.getBottom());
            sticky.setTranslationY(offset);
        }
        if (sticky != mStickyView) {
            View old = mStickyView;
            mStickyView = sticky;
            invalidate();
            if (mStickyListener != null) mStickyListener.onStickyChange(old, sticky);
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // the pinned child is drawn last, over the content scrolling beneath it
        int stickyIndex = mStickyView == null ? -1 : indexOfChild(mStickyView);
        if (stickyIndex < 0) return drawingPosition;
        if (drawingPosition == childCount - 1) return stickyIndex;
        return drawingPosition >= stickyIndex ? drawingPosition + 1 : drawingPosition;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = !mScroller.isFinished();
                mScroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getY() - mLastY) > mTouchSlop && scrollRange() > 0) {
                    mDragging = true;
                    mLastY = ev.getY();
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mScroller.abortAnimation();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getY() - mLastY) > mTouchSlop) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                if (mDragging) {
                    scrollTo(0, getScrollY() + (int) (mLastY - ev.getY()));
                    mLastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
                int velocity = (int) mVelocityTracker.getYVelocity();
                if (mDragging && Math.abs(velocity) > mMinFling) {
                    mScroller.fling(0, getScrollY(), 0, -velocity, 0, 0, 0, scrollRange());
                    postInvalidateOnAnimation();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                return true;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends MarginLayoutParams {
        public enum Align { LEFT, RIGHT, CENTER }

        /** pinned to the top once scrolled past */
        public boolean isSticky;
        /** horizontal placement of a child narrower than the layout */
        public Align align = Align.LEFT;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }
    }
}
