package com.allerex.yjzx2017.view.swipeback;

/**
 * This is the contract for activities that expose a SwipeBackLayout and can toggle
 * swipe-to-finish.
 */
public interface SwipeBackActivityBase {
    /**
     * @return the SwipeBackLayout associated with this activity.
     */
    public abstract SwipeBackLayout getSwipeBackLayout();

    public abstract void scrollToFinishActivity();

    public abstract void setSwipeBackEnable(boolean enable);
}
