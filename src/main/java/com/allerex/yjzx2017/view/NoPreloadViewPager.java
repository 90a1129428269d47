/*
 * A minimal pager that holds at most one adapter page at a time: populate destroys the live page
 * before it instantiates the one at currentItem, so neighbouring pages are never built in advance.
 * Touch handling moves only that page, through its translationX. On release, a drag past a third
 * of the width, or a fling over 800 px/s toward a neighbour, calls setCurrentItem, which swaps the
 * page without a slide; a shorter drag animates the page back. Each data change reported to the
 * registered observer tears down the page and builds it again.
 */
package com.allerex.yjzx2017.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * 不预加载的 ViewPager：任何时候只创建当前这一页，翻页时销毁旧页、再创建新页。
 * 左右拖动当前页，松手时拖过三分之一宽度或快速甩动即翻到相邻页。
 */
public class NoPreloadViewPager extends ViewGroup {

    /**
     * Pixels per second, compared with the velocity that onTouchEvent computes in 1000 ms units.
     */
    private static final int FLING_VELOCITY = 800;

    private PagerAdapter adapter;
    private int currentItem = 0;
    /**
     * Position and key (instantiateItem's result) of the one live page; null when none.
     */
    private Object currentObject;
    /**
     * -1, together with a null currentObject, means that no page is live.
     */
    private int currentObjectPosition = -1;

    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private float downX, downY, lastX;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Destroying first forces a fresh instantiateItem even when the position is unchanged,
            // because populate keeps the existing page for the same position.
            destroyCurrent();
            populate();
        }
    };

    public NoPreloadViewPager(Context context) {
        this(context, null);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        // The old page is destroyed while its adapter is still set, and the observer is removed,
        // before the new adapter is taken.
        if (this.adapter != null) {
            destroyCurrent();
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // A new adapter always starts at the first page.
        currentItem = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Out-of-range positions are clamped to the first or last page.
     */
    public void setCurrentItem(int item) {
        // Without pages nothing is stored, so currentItem keeps its old value.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        currentItem = Math.max(0, Math.min(adapter.getCount() - 1, item));
        populate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private void destroyCurrent() {
        if (adapter != null && currentObject != null) {
            // destroyItem is wrapped in startUpdate and finishUpdate, the calls PagerAdapter
            // expects around its changes.
            adapter.startUpdate(this);
            adapter.destroyItem(this, currentObjectPosition, currentObject);
            adapter.finishUpdate(this);
        }
        currentObject = null;
        currentObjectPosition = -1;
    }

    private void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        if (count == 0) {
            destroyCurrent();
            return;
        }
        // Clamped again because the count may have shrunk since currentItem was set; e.g.
        // currentItem 4 with 3 pages becomes 2.
        currentItem = Math.max(0, Math.min(count - 1, currentItem));
        // The wanted page is already live, so nothing is rebuilt.
        if (currentObject != null && currentObjectPosition == currentItem) {
            return;
        }
        adapter.startUpdate(this);
        if (currentObject != null) {
            // The old page is destroyed before the new one is created, so only one page is alive
            // at a time.
            adapter.destroyItem(this, currentObjectPosition, currentObject);
        }
        currentObject = adapter.instantiateItem(this, currentItem);
        currentObjectPosition = currentItem;
        // The new page is reported as the primary item right away, since it is the only page.
        adapter.setPrimaryItem(this, currentItem, currentObject);
        adapter.finishUpdate(this);
        View page = currentPage();
        if (page != null) {
            // The new page starts unshifted, because dragging moves pages by their translation.
            page.setTranslationX(0);
        }
        requestLayout();
    }

    private View currentPage() {
        if (currentObject == null) {
            return null;
        }
        // Finds the child view that the adapter ties to the live key; returns null if the adapter
        // has not added such a child.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (adapter.isViewFromObject(child, currentObject)) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent offers, with a minimum of zero; every child is then forced to
        // exactly the area inside the padding.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child is placed at the top-left corner of the padded area, and horizontal
            // movement comes only from translationX.
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Takes over only once the move passes the touch slop and is more horizontal than
                // vertical, then stops the parents from intercepting; vertical moves stay with the
                // children.
                if (dx > touchSlop && dx > dy) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent, which resets
        // dragging on up or cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no adapter or no pages, touches are not consumed.
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        View page = currentPage();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Consuming the down keeps the rest of the gesture coming here when no child took
                // it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging && page != null) {
                    // The offset is measured from the down position rather than added up step by
                    // step, so the page follows the finger exactly.
                    float offset = ev.getX() - downX;
                    // No pull past the first or the last page.
                    if ((currentItem == 0 && offset > 0) || (currentItem == adapter.getCount() - 1 && offset < 0)) {
                        offset = 0;
                    }
                    page.setTranslationX(offset);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A unit of 1000 gives the velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float vx = velocityTracker.getXVelocity();
                // The tracker is released at the end of every gesture and obtained again on the
                // next event.
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging) {
                    float offset = page == null ? 0 : page.getTranslationX();
                    int target = currentItem;
                    // Example: with width 900, an offset of -320 is past -300 and goes to the next
                    // page, while an offset of -100 turns the page only with a leftward fling
                    // faster than 800 px/s.
                    if (offset < -getWidth() / 3f || (offset < 0 && vx < -FLING_VELOCITY)) {
                        target = currentItem + 1;
                    } else if (offset > getWidth() / 3f || (offset > 0 && vx > FLING_VELOCITY)) {
                        target = currentItem - 1;
                    }
                    // A changed target rebuilds the page at offset zero through populate;
                    // otherwise the dragged page slides back over 150 ms.
                    if (target != currentItem) {
                        setCurrentItem(target);
                    } else if (page != null) {
                        page.animate().translationX(0).setDuration(150).start();
                    }
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
