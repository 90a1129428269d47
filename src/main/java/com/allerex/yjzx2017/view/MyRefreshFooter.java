/*
 * Load-more footer for SmartRefreshLayout: a small progress spinner and a status line, centred as
 * one row in a layout at least 60 dp high. The refresh layout drives it through onStateChanged,
 * which swaps the text and shows the spinner while loading. onFinish then hides the spinner, shows
 * success or failure and returns a 300 ms delay before the footer is put away. After
 * setNoMoreData(true) the no-more-data text stays and pull states are ignored until the flag is
 * set back to false.
 */
package com.allerex.yjzx2017.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 上拉加载底部，MyRefreshHeader 的对应实现：一个进度圈加一行状态文字。
 */
public class MyRefreshFooter extends RelativeLayout implements RefreshFooter {

    /**
     * These are public and not final; a new value shows the next time its state is displayed, and
     * REFRESH_FOOTER_PULLUP is also read when the view is built.
     */
    public static String REFRESH_FOOTER_PULLUP = "上拉加载更多";
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_FINISH = "加载完成";
    public static String REFRESH_FOOTER_FAILED = "加载失败";
    public static String REFRESH_FOOTER_NOTHING = "没有更多数据了";

    private TextView mFooterText;
    private ProgressBar progressBar;
    /**
     * Once set, the footer keeps showing the no-more-data text and ignores the pull states.
     */
    private boolean mNoMoreData = false;

    public MyRefreshFooter(Context context) {
        super(context);
        initView(context);
    }

    public MyRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Converts density-independent pixels to whole pixels, truncating any fraction; e.g. 20 dp at
     * density 1.5 gives 30 px.
     */
    private int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private void initView(Context context) {
        setMinimumHeight(dp(context, 60));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);

        progressBar = new ProgressBar(context);
        LinearLayout.LayoutParams progressLp = new LinearLayout.LayoutParams(dp(context, 20), dp(context, 20));
        progressLp.rightMargin = dp(context, 10);
        content.addView(progressBar, progressLp);
        // The spinner starts hidden and is made visible only in the Loading state.
        progressBar.setVisibility(GONE);

        mFooterText = new TextView(context);
        mFooterText.setText(REFRESH_FOOTER_PULLUP);
        mFooterText.setTextColor(0xff999999);
        mFooterText.setTextSize(14);
        content.addView(mFooterText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The spinner and the text are centred together as one row inside the footer.
        contentLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(content, contentLp);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Only a real change rewrites the text and hides the spinner, so a repeated call does not
        // replace a finish message that is already shown.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            progressBar.setVisibility(GONE);
            mFooterText.setText(noMoreData ? REFRESH_FOOTER_NOTHING : REFRESH_FOOTER_PULLUP);
        }
        // Returns true whether or not the flag changed.
        return true;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // With no more data, state changes leave the no-more-data text in place.
        if (mNoMoreData) {
            return;
        }
        switch (newState) {
            case None:
            // Idle and pulling share the pull-up text, and both hide the spinner.
            case PullUpToLoad:
                mFooterText.setText(REFRESH_FOOTER_PULLUP);
                progressBar.setVisibility(GONE);
                break;
            case ReleaseToLoad:
                // The spinner keeps whatever visibility it already had.
                mFooterText.setText(REFRESH_FOOTER_RELEASE);
                break;
            case Loading:
                mFooterText.setText(REFRESH_FOOTER_LOADING);
                progressBar.setVisibility(VISIBLE);
                break;
            // Any other state leaves the text and the spinner as they are, so the message set by
            // onFinish is not overwritten.
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        progressBar.setVisibility(GONE);
        if (!mNoMoreData) {
            // With no more data, the no-more-data text is kept instead of the load result.
            mFooterText.setText(success ? REFRESH_FOOTER_FINISH : REFRESH_FOOTER_FAILED);
        }
        return 300;//延迟300毫秒之后再收回
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate: the footer is moved along with the content as it is pulled up.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // Same meaning as in MyRefreshHeader: background, then text colour.
        if (colors.length > 0) {
            // colors[0] sets the background and colors[1], when given, the status text colour; an
            // empty call changes nothing.
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            mFooterText.setTextColor(colors[1]);
        }
    }

    /**
     * The drag and animation callbacks leave the footer unchanged; only state changes, finish and
     * the no-more-data flag update it.
     */
    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }
}
