/*
 * Bottom navigation bar with five tabs, each made of an icon and a label inflated from one layout.
 * A tap on a tab's frame or on its label reaches onClick, which maps the view id to an index from
 * 0 to 4 and passes it to switchTab. switchTab compares that index with checkPositon. A new index
 * restyles all five labels and icons and then reports onTabChecked, while the current index only
 * reports onRepetitionChecked. The host must register an OnTabCheckedListener before the first
 * tap, because every branch calls it directly.
 */
package com.allerex.yjzx2017.necer.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allerex.yjzx2017.R;

public class HomeTabLayout extends FrameLayout implements View.OnClickListener {
    private TextView tv_0;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private ImageView iv_0;
    private ImageView iv_1;
    private ImageView iv_2;
    private ImageView iv_3;
    private ImageView iv_4;


    /**
     * Inflates the tab layout into this frame and caches the five icons and five labels. Both the
     * frame (fl_N) and the label (tv_N) of each tab use this view as their click listener, so a
     * tap on either one selects the same tab.
     */
    public HomeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_tab_layout,this);
        iv_0 = findViewById(R.id.iv_0);
        iv_1 = findViewById(R.id.iv_1);
        iv_2 = findViewById(R.id.iv_2);
        iv_3 = findViewById(R.id.iv_3);
        iv_4 = findViewById(R.id.iv_4);

        tv_0 = findViewById(R.id.tv_0);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);

        findViewById(R.id.fl_0).setOnClickListener(this);
        findViewById(R.id.fl_1).setOnClickListener(this);
        findViewById(R.id.fl_2).setOnClickListener(this);
        findViewById(R.id.fl_3).setOnClickListener(this);
        findViewById(R.id.fl_4).setOnClickListener(this);
        findViewById(R.id.tv_0).setOnClickListener(this);
        findViewById(R.id.tv_1).setOnClickListener(this);
        findViewById(R.id.tv_2).setOnClickListener(this);
        findViewById(R.id.tv_3).setOnClickListener(this);
        findViewById(R.id.tv_4).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids fl_0..fl_4 and tv_0..tv_4 pair up with indexes 0–4, so a frame and its label lead to
        // the same switchTab call; any other id is ignored.
        int id = view.getId();
        if (id == R.id.fl_0) {
            switchTab(0);

        } else if (id == R.id.fl_1) {
            switchTab(1);

        } else if (id == R.id.fl_2) {
            switchTab(2);

        } else if (id == R.id.fl_3) {
            switchTab(3);

        } else if (id == R.id.fl_4) {
            switchTab(4);

        } else if (id == R.id.tv_0) {
            switchTab(0);

        } else if (id == R.id.tv_1) {
            switchTab(1);

        } else if (id == R.id.tv_2) {
            switchTab(2);

        } else if (id == R.id.tv_3) {
            switchTab(3);

        } else if (id == R.id.tv_4) {
            switchTab(4);

        }

    }

    /**
     * Index of the selected tab. It starts at 0 without any styling being applied, so a first
     * switchTab(0) reports a repeat instead of restyling, and tab 0's initial look comes only from
     * the inflated layout.
     */
    private int checkPositon;

    /**
     * Every branch follows the same pattern: only the chosen label gets the highlight color and
     * 11dip text while the other four turn white at 9dip, and only the chosen icon gets its
     * *_select2 drawable. Indexes outside 0–4 change nothing and fire no callback. For example,
     * starting from tab 0, switchTab(3) sets checkPositon to 3, enlarges tv_3, swaps iv_3 to its
     * selected drawable and calls onTabChecked(3). A second switchTab(3) only calls
     * onRepetitionChecked(3).
     */
    public void switchTab(int positon) {
//        0 首页     1拍卖行      2宝物   3关注    4我的
        if (positon == 0) {
            if (checkPositon == 0) {
                // A tap on the tab that is already selected leaves every view untouched and only
                // forwards the repeated index.
                onTabCheckedListener.onRepetitionChecked(checkPositon);
            } else {
                checkPositon = 0;
                // All five colors are rewritten on every change, so the previous tab's highlight
                // never lingers.
                tv_0.setTextColor(Color.parseColor("#EFC885"));
                tv_1.setTextColor(Color.parseColor("#FFFFFF"));
                tv_2.setTextColor(Color.parseColor("#FFFFFF"));
                tv_3.setTextColor(Color.parseColor("#FFFFFF"));
                tv_4.setTextColor(Color.parseColor("#FFFFFF"));

                tv_0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                tv_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
                tv_2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
                tv_3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
                tv_4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);

                iv_0.setImageResource(R.drawable.iv_main_home_select2);
                iv_1.setImageResource(R.drawable.iv_main_auction2);
                iv_2.setImageResource(R.drawable.iv_mian_red2);
                iv_3.setImageResource(R.drawable.iv_main_follow2);
                iv_4.setImageResource(R.drawable.iv_main_user2);
                iv_2.setVisibility(VISIBLE);

                // checkPositon is assigned before the callback, so a listener that calls switchTab
                // with the same index gets onRepetitionChecked instead of restyling again.
                onTabCheckedListener.onTabChecked(checkPositon);

            }
        } else if (positon == 1) {
            if (checkPositon == 1) {
                onTabCheckedListener.onRepetitionChecked(checkPositon);
            } else {

                checkPositon = 1;

                tv_1.setTextColor(Color.parseColor("#EFC885"));
                tv_0.setTextColor(Color.parseColor("#FFFFFF"));
                tv_2.setTextColor(Color.parseColor("#FFFFFF"));
                tv_3.setTextColor(Color.parseColor("#FFFFFF"));
                tv_4.setTextColor(Color.parseColor("#FFFFFF"));


                tv_0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
                tv_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                tv_2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
                tv_3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
                tv_4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);


                iv_0.setImageResource(R.drawable.iv_main_home2);
                iv_1.setImageResource(R.drawable.iv_main_auction_select2);
                iv_2.setImageResource(R.drawable.iv_mian_red2);
                iv_3.setImageResource(R.drawable.iv_main_follow2);
                iv_4.setImageResource(R.drawable.iv_main_user2);
                iv_2.setVisibility(VISIBLE);

                onTabCheckedListener.onTabChecked(checkPositon);

            }
        } else if (positon == 2) {
            if (checkPositon == 2) {
                onTabCheckedListener.onRepetitionChecked(checkPositon);
            } else {

                checkPositon = 2;

                tv_2.setTextColor(Color.parseColor("#EFC885"));
                tv_0.setTextColor(Color.parseColor("#FFFFFF"));
                tv_1.setTextColor(Color.parseColor("#FFFFFF"));
                tv_3.setTextColor(Color.parseColor("#FFFFFF"));
                tv_4.setTextColor(Color.parseColor("#FFFFFF"));


                tv_0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
                tv_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
                tv_2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                tv_3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
                tv_4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);

                iv_0.setImageResource(R.drawable.iv_main_home2);
                iv_1.setImageResource(R.drawable.iv_main_auction2);
                iv_2.setImageResource(R.drawable.iv_mian_red_select2);
                iv_3.setImageResource(R.drawable.iv_main_follow2);
                iv_4.setImageResource(R.drawable.iv_main_user2);
                // While tab 2 is selected its icon is hidden. Each of the other four branches sets
                // it back to VISIBLE.
                iv_2.setVisibility(INVISIBLE);

                onTabCheckedListener.onTabChecked(checkPositon);

            }
        } else if (positon == 3) {
            if (checkPositon == 3) {
                onTabCheckedListener.onRepetitionChecked(checkPositon);
            } else {

                checkPositon = 3;

                tv_3.setTextColor(Color.parseColor("#EFC885"));
                tv_0.setTextColor(Color.parseColor("#FFFFFF"));
                tv_1.setTextColor(Color.parseColor("#FFFFFF"));
                tv_2.setTextColor(Color.parseColor("#FFFFFF"));
                tv_4.setTextColor(Color.parseColor("#FFFFFF"));

                tv_0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
                tv_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
                tv_2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
                tv_3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                tv_4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);


                iv_0.setImageResource(R.drawable.iv_main_home2);
                iv_1.setImageResource(R.drawable.iv_main_auction2);
                iv_2.setImageResource(R.drawable.iv_mian_red2);
                iv_3.setImageResource(R.drawable.iv_main_follow_select2);
                iv_4.setImageResource(R.drawable.iv_main_user2);
                iv_2.setVisibility(VISIBLE);

                onTabCheckedListener.onTabChecked(checkPositon);

            }
        } else if (positon == 4) {
            if (checkPositon == 4) {
                onTabCheckedListener.onRepetitionChecked(checkPositon);
            } else {
                checkPositon = 4;

                tv_4.setTextColor(Color.parseColor("#EFC885"));
                tv_0.setTextColor(Color.parseColor("#FFFFFF"));
                tv_1.setTextColor(Color.parseColor("#FFFFFF"));
                tv_2.setTextColor(Color.parseColor("#FFFFFF"));
                tv_3.setTextColor(Color.parseColor("#FFFFFF"));


                tv_0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
                tv_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
                tv_2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
                tv_3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
                tv_4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);

                iv_0.setImageResource(R.drawable.iv_main_home2);
                iv_1.setImageResource(R.drawable.iv_main_auction2);
                iv_2.setImageResource(R.drawable.iv_mian_red2);
                iv_3.setImageResource(R.drawable.iv_main_follow2);
                iv_4.setImageResource(R.drawable.iv_main_user_select2);
                iv_2.setVisibility(VISIBLE);

                onTabCheckedListener.onTabChecked(checkPositon);

            }
        }


    }


    /**
     * Replaces any earlier listener. Passing null makes the next tap fail, because switchTab calls
     * the listener with no check.
     */
    public void setOnTabCheckedListener(OnTabCheckedListener onTabCheckedListener) {
        this.onTabCheckedListener = onTabCheckedListener;
    }

    private OnTabCheckedListener onTabCheckedListener;

    /**
     * onTabChecked receives the newly selected index after the bar has been restyled.
     * onRepetitionChecked receives the index of a tab that was tapped while it was already
     * selected.
     */
    public interface OnTabCheckedListener {
          void onTabChecked(int checkPosition);

         void onRepetitionChecked(int checkPosition);
    }
}
