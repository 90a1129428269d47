// Stand-in for com.donkingliang.consecutivescroller.ConsecutiveViewPager (ConsecutiveScroller 4.6.4, not
// served): a ViewPager that sits among the children of a ConsecutiveScrollerLayout; its callers size it.
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ConsecutiveViewPager extends ViewPager {

    public ConsecutiveViewPager(Context context) {
        super(context);
    }

    public ConsecutiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
