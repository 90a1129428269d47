// Stand-in for com.aspsine.swipetoloadlayout.SwipeToLoadLayout (Aspsine SwipeToLoadLayout 1.0.4, not
// served). Pulling the content (child id swipe_target, else the child that is neither header nor
// footer) down past the header's height starts a refresh, pulling it up at its end past the footer's
// height starts a load-more; the listeners are called and
// the header/footer children (ids swipe_refresh_header / swipe_load_more_footer), when they are
// SwipeTriggers, follow each step. setRefreshing/setLoadingMore(false) put the content back.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Keeps one status value that a touch moves from idle to a drag once the finger passes the touch
 * slop, then on release to refreshing or loading when the pull reached the header or footer
 * height, else back to idle. The shared offset, which is half the finger's travel, shifts every
 * child in onLayout.
 */
public class SwipeToLoadLayout extends ViewGroup {
    private static final int IDLE = 0, DRAG_REFRESH = 1, DRAG_LOAD = 2, REFRESHING = 3, LOADING_MORE = 4;

    private View mHeaderView, mTargetView, mFooterView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private int mStatus = IDLE;
    private int mOffset;
    private float mDownY;
    private final int mTouchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return mStatus == REFRESHING;
    }

    public boolean isLoadingMore() {
        return mStatus == LOADING_MORE;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing && mStatus != REFRESHING) {
            if (mStatus == IDLE) prepare(mHeaderView);
            startRefresh();
        } else if (!refreshing && mStatus == REFRESHING) {
            finish(mHeaderView);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore && mStatus != LOADING_MORE) {
            if (mStatus == IDLE) prepare(mFooterView);
            startLoadMore();
        } else if (!loadingMore && mStatus == LOADING_MORE) {
            finish(mFooterView);
        }
    }

    private void startRefresh() {
        mStatus = REFRESHING;
        moveTo(refreshDistance(), mHeaderView, false);
        if (mHeaderView instanceof SwipeRefreshTrigger) ((SwipeRefreshTrigger) mHeaderView).onRefresh();
        if (mRefreshListener != null) mRefreshListener.onRefresh();
    }

    private void startLoadMore() {
        mStatus = LOADING_MORE;
        moveTo(-loadMoreDistance(), mFooterView, false);
        if (mFooterView instanceof SwipeLoadMoreTrigger) ((SwipeLoadMoreTrigger) mFooterView).onLoadMore();
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore();
    }

    private void finish(View trigger) {
        if (trigger instanceof SwipeTrigger) ((SwipeTrigger) trigger).onComplete();
        reset(trigger);
    }

    private void reset(View trigger) {
        mStatus = IDLE;
        moveTo(0, trigger, true);
        if (trigger instanceof SwipeTrigger) ((SwipeTrigger) trigger).onReset();
    }

    private static void prepare(View trigger) {
        if (trigger instanceof SwipeTrigger) ((SwipeTrigger) trigger).onPrepare();
    }

    private static void release(View trigger) {
        if (trigger instanceof SwipeTrigger) ((SwipeTrigger) trigger).onRelease();
    }

    /**
     * The offset is applied at once by a new layout in this stub, with no scroll animation, unlike
     * SwipeToLoadLayout, which scrolls the content to the new position over a set duration,
     * including when refreshing or loading finishes and the content returns to 0.
     */
    private void moveTo(int offset, View trigger, boolean complete) {
        mOffset = offset;
        if (trigger instanceof SwipeTrigger) ((SwipeTrigger) trigger).onMove(offset, complete, mStatus >= REFRESHING);
        requestLayout();
        invalidate();
    }

    private int refreshDistance() {
        int h = mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
        return h > 0 ? h : dp(64);
    }

    private int loadMoreDistance() {
        int h = mFooterView == null ? 0 : mFooterView.getMeasuredHeight();
        return h > 0 ? h : dp(64);
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeaderView = findChild("swipe_refresh_header");
        mTargetView = findChild("swipe_target");
        mFooterView = findChild("swipe_load_more_footer");
        for (int i = 0; mTargetView == null && i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) mTargetView = child;
        }
    }

    private View findChild(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        for (int i = 0; id != 0 && i < getChildCount(); i++) {
            if (getChildAt(i).getId() == id) return getChildAt(i);
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            if (child != mHeaderView && child != mFooterView) {
                height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop(), bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int y;
            if (child == mHeaderView) {
                y = top + mOffset - child.getMeasuredHeight() - lp.bottomMargin;
            } else if (child == mFooterView) {
                y = bottom + mOffset + lp.topMargin;
            } else {
                y = top + mOffset + lp.topMargin;
            }
            child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    private boolean canPullDown() {
        return mRefreshListener != null && (mTargetView == null || !mTargetView.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return mLoadMoreListener != null && (mTargetView == null || !mTargetView.canScrollVertically(1));
    }

    /** Starts a pull once the finger has moved past the touch slop in a direction that is allowed. */
    private boolean checkDrag(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mStatus == IDLE) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && canPullDown()) {
                mStatus = DRAG_REFRESH;
                prepare(mHeaderView);
            } else if (dy < -mTouchSlop && canPullUp()) {
                mStatus = DRAG_LOAD;
                prepare(mFooterView);
            }
        }
        return mStatus == DRAG_REFRESH || mStatus == DRAG_LOAD;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return checkDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!checkDrag(ev)) {
            return mStatus == IDLE && (canPullDown() || canPullUp());
        }
        int offset = (int) ((ev.getY() - mDownY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mStatus == DRAG_REFRESH) moveTo(Math.max(0, offset), mHeaderView, false);
                else moveTo(Math.min(0, offset), mFooterView, false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mStatus == DRAG_REFRESH) {
                    release(mHeaderView);
                    if (mOffset >= refreshDistance()) startRefresh();
                    else reset(mHeaderView);
                } else {
                    release(mFooterView);
                    if (-mOffset >= loadMoreDistance()) startLoadMore();
                    else reset(mFooterView);
                }
                break;
        }
        return true;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
