/*
 * Draws a pull-down refresh header for the SmartRefreshLayout library: a centred column holding
 * the status text and the last-update time, with an arrow and a spinner placed in one 25dp slot to
 * its left. The refresh layout drives it through the RefreshHeader callbacks: onStateChanged swaps
 * the text, the arrow rotation and which indicator is visible, and onFinish records the result.
 * The last-update time is kept in mLastTime and, when initView set up mShared, it is stored per
 * hosting context class so later headers start from it. In FixedBehind spinner style, the header's
 * background is lent to the refresh layout on release and handed back through restoreRunable when
 * the state returns to None.
 */
package com.allerex.yjzx2017.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.utils.DensityUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 默认实现经典下拉头部
 */

public class MyRefreshHeader extends RelativeLayout implements RefreshHeader {

    /**
     * initView appends the hosting context's class name to this key, so each activity class keeps
     * its own stored time; the suffix is skipped when initView returns early for an activity that
     * already holds fragments.
     */
    private String KEY_LAST_UPDATE_TIME = "LAST_UPDATE_TIME";
    /**
     * These labels are public static and non-final, so assigning one changes the text for every
     * header that sets it afterwards.
     */
    public static String REFRESH_HEADER_PULLDOWN = "下拉刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在加载...";
    public static String REFRESH_HEADER_RELEASE = "松开刷新数据";
    public static String REFRESH_HEADER_FINISH = "刷新完成";
    public static String REFRESH_HEADER_FAILED = "刷新失败";

    /**
     * The arrow and progressBar are laid out with the same indicatorLp and share one spot; the
     * state callbacks show one and hide the other.
     */
    private ImageView mArrowView;
    private ProgressDrawable mProgressDrawable;
    private TextView mHeaderText;
    private ProgressBar progressBar;

    private TextView mLastUpdateText;
    private DateFormat mFormat = new SimpleDateFormat("上次更新时间： y-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Null when initView took the fragment branch, in which case setLastUpdateTime shows the time
     * but never stores it.
     */
    private SharedPreferences mShared;
    /**
     * setTimeFormat reformats this value, so it must be set; initView sets it on both of its
     * paths.
     */
    private Date mLastTime;
    /**
     * Set by replaceRefreshLayoutBackground to put back the refresh layout's own background; null
     * means nothing is borrowed.
     */
    private Runnable restoreRunable;//还原背景
    /**
     * Translate by default; only FixedBehind, set through setSpinnerStyle, turns on the background
     * swap.
     */
    private SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;

    public MyRefreshHeader(Context context) {
        super(context);
        initView(context, null);
    }

    public MyRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MyRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Builds the child views in code, applies the styled colors, then picks the initial
     * last-update time. The views must exist before setPrimaryColors and setLastUpdateTime run,
     * because both write to them.
     */
    private void initView(Context context, AttributeSet attrs) {
        DensityUtil densityUtil = new DensityUtil();
        this.setMinimumHeight(densityUtil.dip2px(context, 60));

        LinearLayout mRefreshHeaderContent = new LinearLayout(context);
        // The fixed id lets both indicators be placed LEFT_OF this block.
        mRefreshHeaderContent.setId(android.R.id.widget_frame);
        mRefreshHeaderContent.setGravity(Gravity.CENTER_HORIZONTAL);
        mRefreshHeaderContent.setOrientation(LinearLayout.VERTICAL);

        mHeaderText = new TextView(context);
        mHeaderText.setText(REFRESH_HEADER_PULLDOWN);
        mHeaderText.setTextColor(0xff999999);
        mHeaderText.setTextSize(14);

        mLastUpdateText = new TextView(context);
        mLastUpdateText.setTextColor(0xff999999);
        mLastUpdateText.setTextSize(12);

        LinearLayout.LayoutParams headerLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerLp.leftMargin = densityUtil.dip2px(context, 20);//和箭头的距离
        headerLp.rightMargin = densityUtil.dip2px(context,20);;

        mRefreshHeaderContent.addView(mHeaderText, headerLp);
        headerLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mRefreshHeaderContent.addView(mLastUpdateText, headerLp);
        RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        contentLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mRefreshHeaderContent, contentLp);

        //进度
        progressBar = new ProgressBar(context);
        // One params object serves both indicators: a 25dp square, vertically centred, 20dp to the
        // left of the text block.
        RelativeLayout.LayoutParams indicatorLp = new RelativeLayout.LayoutParams(densityUtil.dip2px(context, 25), densityUtil.dip2px(context,25));
        indicatorLp.rightMargin = densityUtil.dip2px(context,20);
        indicatorLp.addRule(RelativeLayout.CENTER_VERTICAL);
        indicatorLp.addRule(RelativeLayout.LEFT_OF, android.R.id.widget_frame);
        addView(progressBar, indicatorLp);
        mProgressDrawable = new ProgressDrawable();
        mProgressDrawable.setColor(0xff666666);

        //箭头
        mArrowView = new ImageView(context);
        mArrowView.setImageResource(R.mipmap.xlistview_arrow);
        addView(mArrowView, indicatorLp);
        // In the layout editor the preview shows the refreshing look; at runtime the header starts
        // with the arrow and the pull-down text.
        if (isInEditMode()) {
            mArrowView.setVisibility(GONE);
            mHeaderText.setText(REFRESH_HEADER_REFRESHING);
        } else {
            progressBar.setVisibility(GONE);
        }

        TypedArray ta = context.obtainStyledAttributes(attrs,
                com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader);
        // The styled values at indexes 10 and 0 count as unset when they are 0, and whichever are
        // present go to setPrimaryColors. Example: only the index-0 value present calls
        // setPrimaryColors(0, value), which sets a transparent background and tints the texts with
        // that value.
        int colorPrimaryDark = ta.getColor(10, 0);
        int colorAccent = ta.getColor(0, 0);
        if (colorPrimaryDark != 0) {
            if (colorAccent != 0) {
                setPrimaryColors(colorPrimaryDark, colorAccent);
            } else {
                setPrimaryColors(colorPrimaryDark);
            }
        } else if (colorAccent != 0) {
            setPrimaryColors(0, colorAccent);
        }
        ta.recycle();
        // When the context is a FragmentActivity that already holds fragments, the time is set to
        // now and the method returns before mShared is assigned, so this header never reads or
        // writes stored times. Any exception here is printed, and the code falls through to the
        // stored-time path.
        try {
            if (context instanceof FragmentActivity) {
                FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
                if (manager != null) {
                    List<Fragment> fragments = manager.getFragments();
                    if (fragments != null && fragments.size() > 0) {
                        setLastUpdateTime(new Date());
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Runs once per instance, because each constructor calls initView once.
        KEY_LAST_UPDATE_TIME += context.getClass().getName();
        mShared = context.getSharedPreferences("MyRefreshHeader", Context.MODE_PRIVATE);
        // Reads the stored time for this context class, defaulting to now on first use;
        // setLastUpdateTime then writes the same value back.
        setLastUpdateTime(new Date(mShared.getLong(KEY_LAST_UPDATE_TIME, System.currentTimeMillis())));
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        mProgressDrawable.start();
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // After this the spinner is hidden, and the arrow is still hidden from the Refreshing
        // state, until None or PullDownToRefresh shows the arrow again.
        mProgressDrawable.stop();
        progressBar.setVisibility(GONE);//隐藏动画
        // Only a successful refresh moves the last-update time forward and stores it.
        if (success) {
            mHeaderText.setText(REFRESH_HEADER_FINISH);
            setLastUpdateTime(new Date());
        } else {
            mHeaderText.setText(REFRESH_HEADER_FAILED);
        }
        return 500;//延迟500毫秒之后再弹回
    }

    /**
     * With two or more values, colors[0] is the background and colors[1] tints the texts and the
     * drawable; with one value, only the background is given and the text colors are chosen to
     * contrast with it. An empty call changes nothing, and a BitmapDrawable background is never
     * replaced.
     */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 1) {
            if (!(getBackground() instanceof BitmapDrawable)) {
                setBackgroundColor(colors[0]);
            }
            mHeaderText.setTextColor(colors[1]);
            mProgressDrawable.setColor(colors[1]);
            // Keeps the RGB of colors[1] and forces the alpha to 0x99, so the time line is a
            // fainter shade; e.g. 0xff3366cc becomes 0x993366cc.
            mLastUpdateText.setTextColor((colors[1] & 0x00FFFFFF) | 0x99000000);
        } else if (colors.length > 0) {
            if (!(getBackground() instanceof BitmapDrawable)) {
                setBackgroundColor(colors[0]);
            }
            // An opaque white background gets grey text; any other single color gets white text.
            if (colors[0] == 0xffffffff) {//拟定的默认值
                mHeaderText.setTextColor(0xff666666);
                mProgressDrawable.setColor(0xff666666);
                mLastUpdateText.setTextColor(0x99666666);
            } else {//非默认颜色设置
                mHeaderText.setTextColor(0xffffffff);
                mProgressDrawable.setColor(0xffffffff);
                mLastUpdateText.setTextColor(0xaaffffff);
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // None has no break and falls into PullDownToRefresh, so it first returns any borrowed
        // background and then resets the text, the arrow and the spinner. States not listed here
        // leave the views unchanged.
        switch (newState) {
            case None:
                restoreRefreshLayoutBackground();
            case PullDownToRefresh:
                mHeaderText.setText(REFRESH_HEADER_PULLDOWN);
                mArrowView.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                mArrowView.animate().rotation(0);
                break;
            case Refreshing:
                mHeaderText.setText(REFRESH_HEADER_REFRESHING);
                progressBar.setVisibility(VISIBLE);
                mArrowView.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                mHeaderText.setText(REFRESH_HEADER_RELEASE);
                // The animated 180-degree turn is undone by the rotation(0) in the pull-down case
                // if the user drags back up.
                mArrowView.animate().rotation(180);
                replaceRefreshLayoutBackground(refreshLayout);
                break;
        }
    }

    //还原刷新布局原来的背景
    private void restoreRefreshLayoutBackground() {
        // Clearing the field lets the next ReleaseToRefresh capture the background again.
        if (restoreRunable != null) {
            restoreRunable.run();
            restoreRunable = null;
        }
    }
    //FixedBehind 样式时把刷新布局的背景换成头部的背景
    private void replaceRefreshLayoutBackground(final RefreshLayout refreshLayout) {
        // The null check stops a repeated ReleaseToRefresh from overwriting the saved background
        // with the header's own.
        if (restoreRunable == null && mSpinnerStyle == SpinnerStyle.FixedBehind) {
            restoreRunable = new Runnable() {
                // This field initializer runs when the Runnable is created, before the
                // setBackgroundDrawable call below, so it holds the layout's original background.
                Drawable drawable = refreshLayout.getLayout().getBackground();
                @Override
                public void run() {
                    refreshLayout.getLayout().setBackgroundDrawable(drawable);
                }
            };
            refreshLayout.getLayout().setBackgroundDrawable(getBackground());
        }
    }
    /**
     * @return 是否支持水平拖动
     */
    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    /**
     * Updates the shown text and, when mShared exists and the view is not in the layout editor,
     * stores the time in milliseconds under the per-context key.
     */
    public MyRefreshHeader setLastUpdateTime(Date time) {
        mLastTime = time;
        mLastUpdateText.setText(mFormat.format(time));
        if (mShared != null && !isInEditMode()) {
            mShared.edit().putLong(KEY_LAST_UPDATE_TIME, time.getTime()).apply();
        }
        return this;
    }

    /**
     * Reformats mLastTime at once, and later setLastUpdateTime calls also use the new format.
     */
    public MyRefreshHeader setTimeFormat(DateFormat format) {
        mFormat = format;
        mLastUpdateText.setText(format.format(mLastTime));
        return this;
    }

    /**
     * getSpinnerStyle reports this value, and replaceRefreshLayoutBackground checks it on each
     * ReleaseToRefresh.
     */
    public MyRefreshHeader setSpinnerStyle(SpinnerStyle spinnerStyle) {
        this.mSpinnerStyle = spinnerStyle;
        return this;
    }

    /**
     * Applies the same tinting as the two-color branch of setPrimaryColors, but leaves the
     * background alone.
     */
    public MyRefreshHeader setAccentColor(int accentColor) {
        mHeaderText.setTextColor(accentColor);
        mProgressDrawable.setColor(accentColor);
        mLastUpdateText.setTextColor((accentColor & 0x00FFFFFF) | 0x99000000);
        return this;
    }

}
