// Stand-in for com.aspsine.swipetoloadlayout.SwipeLoadMoreTrigger (SwipeToLoadLayout 1.0.4, not served).
package com.aspsine.swipetoloadlayout;

public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
