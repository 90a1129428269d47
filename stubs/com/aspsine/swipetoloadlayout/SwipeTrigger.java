// Stand-in for com.aspsine.swipetoloadlayout.SwipeTrigger (SwipeToLoadLayout 1.0.4, not served): what a
// header or footer view is told while SwipeToLoadLayout is pulled, released and reset.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
