/*
 * Changes its one line of text as SwipeToLoadLayout reports each stage of a load-more gesture: the
 * push-up prompt on prepare and reset, a release prompt once pushed far enough, a loading text on
 * load and a done text on complete.
 */
package com.allerex.yjzx2017.utils.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;

/**
 * Load-more footer for SwipeToLoadLayout: a line of text that follows the push up.
 * Pushing past its own height arms the load.
 */
public class LoadMoreFooterView extends AppCompatTextView implements SwipeLoadMoreTrigger, SwipeTrigger {

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // This 60 dp minimum is also the push distance needed to arm, since onMove compares
        // against the view's height.
        setMinHeight((int) (60 * getResources().getDisplayMetrics().density));
        setTextColor(0xFF999999);
        setTextSize(13);
    }

    @Override
    public void onLoadMore() {
        setText("正在加载...");
    }

    @Override
    public void onPrepare() {
        setText("上拉加载更多");
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Text follows only a drag by the user, not automatic scrolling or the return after
        // completion; the magnitude of y is compared, so its sign does not matter.
        if (!isComplete && !automatic) {
            setText(Math.abs(y) >= getHeight() ? "释放加载更多" : "上拉加载更多");
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        setText("加载完成");
    }

    @Override
    public void onReset() {
        setText("上拉加载更多");
    }
}
