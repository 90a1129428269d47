/*
 * Changes its one line of text as SwipeToLoadLayout reports each stage of a refresh gesture: the
 * pull prompt on prepare and reset, a release prompt once pulled far enough, a refreshing text on
 * refresh and a done text on complete.
 */
package com.allerex.yjzx2017.utils.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;

/**
 * Pull-to-refresh header for SwipeToLoadLayout: a line of text that follows the pull.
 * Pulling past its own height arms the refresh.
 */
public class RefreshHeaderView extends AppCompatTextView implements SwipeRefreshTrigger, SwipeTrigger {

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // This 60 dp minimum is also the pull distance needed to arm, since onMove compares
        // against the view's height.
        setMinHeight((int) (60 * getResources().getDisplayMetrics().density));
        setTextColor(0xFF999999);
        setTextSize(13);
    }

    @Override
    public void onRefresh() {
        setText("正在刷新...");
    }

    @Override
    public void onPrepare() {
        setText("下拉刷新");
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Text follows only a drag by the user, not automatic scrolling or the return after
        // completion; y itself is compared, not its magnitude.
        if (!isComplete && !automatic) {
            setText(y >= getHeight() ? "释放立即刷新" : "下拉刷新");
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        setText("刷新完成");
    }

    @Override
    public void onReset() {
        setText("下拉刷新");
    }
}
