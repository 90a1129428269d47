/*
 * Horizontal row of equally wide text tabs built from a list, separated by a divider drawable.
 * setTabData creates one TextView per item, tags each with its index, and highlights the chosen
 * one through checkView. A tap reads the tag back, restyles the row, stores the index, and reports
 * both the index and its data item to the listener. The listener must be set before the first tap,
 * since onClick calls it directly.
 */
package com.allerex.yjzx2017.necer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.utils.MyLog;

import java.util.List;

public class LevelTab<T> extends LinearLayout implements View.OnClickListener {


    public LevelTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setDividerDrawable(getResources().getDrawable(R.drawable.diver_level));
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }



    private List<T> tabData;
    private int checkIndex;

    /**
     * Rebuilds every child from scratch, so calling it again replaces all the tabs. Labels come
     * from each item's toString. An empty list leaves the row empty with nothing checked.
     */
    public void setTabData(List<T> tabData, int checkIndex) {
        this.tabData = tabData;
        this.checkIndex = checkIndex;
        removeAllViews();
        for (int i = 0; i < tabData.size(); i++) {
            TextView textView = getView();
            textView.setText(tabData.get(i).toString());
            textView.setOnClickListener(this);
            textView.setTag(i);
            addView(textView);
        }

        checkView(checkIndex);

    }

    private TextView getView() {
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setTypeface(Typeface.DEFAULT);

        // A width of 0 with weight 1 splits the row equally among the tabs, whatever the label
        // lengths.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT,1);
        textView.setLayoutParams(layoutParams);

        // The vertical padding is 2dp converted to pixels. Horizontal padding stays 0, so the
        // weight alone decides the width.
        int pad = (int) CommonUtils.dp2px(2.0f);

        textView.setPadding(0,pad,0,pad);

        return textView;

    }

    @Override
    public void onClick(View view) {
        // The tag set in setTabData is both the child's index and the index into tabData. For
        // example, tapping the third tab yields 2 and tabData.get(2).
        Integer tag = (Integer) view.getTag();
        checkView(tag);
        checkIndex = tag;
        onTabCheckedListener.onTabCheck(tag, tabData.get(tag));
    }


    /**
     * Styles every child. The checked one gets the checked color, 14dip bold text and a checked
     * background; the rest get grey 12dip regular text. The background shape depends on position:
     * the first child uses the left drawable, the last uses the right one, and the middle ones use
     * the mid one. With a single tab the i == 0 test wins, so it gets the left shape. An index
     * outside the range leaves every tab unchecked.
     */
    public void checkView(int checkIndex) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView childAt = (TextView)getChildAt(i);
            boolean isCheck = (i == checkIndex);
            childAt.setTextColor(Color.parseColor(isCheck ? "#9C7427" : "#999999"));
            childAt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,isCheck ?14:12);
            childAt.setTypeface(isCheck?Typeface.DEFAULT_BOLD:Typeface.DEFAULT);

            if (i == 0) {
                childAt.setBackgroundResource(isCheck?R.drawable.bg_level_left_checked:R.drawable.bg_level_left_unchecked);
            } else if (i == getChildCount() - 1) {
                childAt.setBackgroundResource(isCheck?R.drawable.bg_level_right_checked:R.drawable.bg_level_right_unchecked);
            }else{
                childAt.setBackgroundResource(isCheck?R.drawable.bg_level_mid_checked:R.drawable.bg_level_mid_unchecked);
            }
        }
    }

    public int getCheckIndex() {
        return checkIndex;
    }

    /**
     * Returns null when the stored index has no child, for example before setTabData or with an
     * out-of-range index, because getChildAt returns null there.
     */
    public String getCheckString() {
        TextView childAt = (TextView)getChildAt(getCheckIndex());
        if (childAt == null) {
            return null;
        }
        MyLog.d("getCheckString:::"+childAt.getText().toString());
        return childAt.getText().toString();
    }

    public void setOnTabCheckedListener(OnTabCheckedListener onTabCheckedListener) {
        this.onTabCheckedListener = onTabCheckedListener;
    }

    private OnTabCheckedListener onTabCheckedListener;

    public interface OnTabCheckedListener<T> {
        void onTabCheck(int checkIndex, T checkData);
    }
}
