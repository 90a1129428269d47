/*
 * Gives list rows a swipe-to-reveal menu: a row that is a ViewGroup with two or more children can
 * be dragged left until its last child is fully shown. onInterceptTouchEvent picks the row under
 * ACTION_DOWN and claims the gesture once it turns horizontal. onTouchEvent then scrolls that row
 * and, on release, starts a Scroller that computeScroll plays out. openView records the row left
 * open, and closeMenu snaps it shut when another row is touched, the list starts dragging or the
 * adapter changes.
 */
package com.allerex.yjzx2017.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 侧滑菜单列表：向左滑动一项时，该项整体左移，露出它最后一个子 View（如“删除”按钮）。
 * 同一时间只有一项是展开的；点到别处或开始滚动列表时收起。
 */
public class SlideRecyclerView extends RecyclerView {

    /**
     * Fling speed in pixels per second (velocity is computed per 1000 ms) beyond which the release
     * direction alone decides open or closed.
     */
    private static final int SNAP_VELOCITY = 600;

    private final int touchSlop;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * Row under the current gesture, or null when the touched child is not a ViewGroup with at
     * least two children; the scroller animates this row.
     */
    private ViewGroup flingView;
    private ViewGroup openView;
    /**
     * Width of flingView's last child, the furthest the row may scroll; 0 when no row is touched.
     */
    private int menuWidth;
    private float firstX, firstY, lastX;
    private boolean isSliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        obtainVelocity(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch while a row is still settling: abortAnimation moves the scroller to
                // its end value, and the animating row is put there before flingView is replaced
                // below.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    if (flingView != null) {
                        flingView.scrollTo(scroller.getCurrX(), 0);
                    }
                }
                firstX = lastX = x;
                firstY = y;
                View child = findChildViewUnder(x, y);
                flingView = child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 1 ? (ViewGroup) child : null;
                menuWidth = flingView == null ? 0 : flingView.getChildAt(flingView.getChildCount() - 1).getWidth();
                if (openView != null && openView != flingView) {
                    // A touch on another row closes the open one and is not passed on.
                    closeMenu();
                    return true;
                }
                // Touching the open row itself closes it unless the touch lands on its menu; a
                // touch on the menu falls through so the menu's own children get the tap.
                if (openView != null && openView == flingView && !isInMenu(x, y)) {
                    closeMenu();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - firstX);
                float dy = Math.abs(y - firstY);
                // Claim the gesture only for a row with a menu, once the finger has passed the
                // touch slop and moved more sideways than vertically; vertical drags stay with the
                // list.
                if (flingView != null && menuWidth > 0 && dx > touchSlop && dx > dy) {
                    isSliding = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseVelocity();
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * Maps the menu's hit rectangle from flingView's scrolled content into this list's
     * coordinates: subtract scrollX, then add the row's left and top. Example: row left 0, scrollX
     * 200, menu hit rect 1080..1280 becomes 880..1080.
     */
    private boolean isInMenu(int x, int y) {
        View menu = flingView.getChildAt(flingView.getChildCount() - 1);
        Rect rect = new Rect();
        menu.getHitRect(rect);
        rect.offset(flingView.getLeft() - flingView.getScrollX(), flingView.getTop());
        return rect.contains(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isSliding || flingView == null) {
            return super.onTouchEvent(e);
        }
        obtainVelocity(e);
        float x = e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A finger moving left (x drops) raises scrollX and pulls the content left,
                // clamped to 0..menuWidth. Example: scrollX 150, lastX 500, x 470 gives 180.
                int target = (int) (flingView.getScrollX() + (lastX - x));
                flingView.scrollTo(Math.max(0, Math.min(menuWidth, target)), 0);
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float vx = velocityTracker.getXVelocity();
                // Fast leftward fling opens, fast rightward fling closes, otherwise position
                // decides. Example with menuWidth 200: vx 0 and scrollX 120 opens (120 > 100); vx
                // 800 closes at any position.
                boolean open = vx < -SNAP_VELOCITY || (vx <= SNAP_VELOCITY && flingView.getScrollX() > menuWidth / 2);
                int scrollX = flingView.getScrollX();
                scroller.startScroll(scrollX, 0, (open ? menuWidth : 0) - scrollX, 0, 200);
                // openView is set before the animation ends, so a touch during the settle is
                // already measured against the open row.
                openView = open ? flingView : null;
                isSliding = false;
                releaseVelocity();
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset() && flingView != null) {
            flingView.scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Any vertical list drag closes the open row.
        if (state == SCROLL_STATE_DRAGGING) {
            closeMenu();
        }
    }

    /**
     * Closes the open row at once, e.g. before the list data changes.
     */
    public void closeMenu() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (openView != null) {
            openView.scrollTo(0, 0);
            openView = null;
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Close before the rows are replaced so no row stays scrolled.
        closeMenu();
        super.setAdapter(adapter);
    }

    /**
     * The tracker is created on the first event of a gesture; releaseVelocity drops it at the end
     * so each gesture starts fresh.
     */
    private void obtainVelocity(MotionEvent e) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
    }

    private void releaseVelocity() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
