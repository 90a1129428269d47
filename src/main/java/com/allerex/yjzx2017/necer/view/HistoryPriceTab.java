/*
 * Horizontal row of tab views, with a divider drawable before the first child and between the
 * children. A click reads the child's Integer tag as the tab index, passes it to checkView and
 * reports it through OnTabCheckedListener. Each clickable child therefore needs an Integer tag,
 * and a listener must be set first. setPriceData clears all children and then calls checkView with
 * the given index.
 */
package com.allerex.yjzx2017.necer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.necer.bean.CoinBankDetail;

public class HistoryPriceTab extends LinearLayout implements View.OnClickListener {



    public HistoryPriceTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setDividerDrawable(getResources().getDrawable(R.drawable.diver_level));
        // With this flag combination, dividers appear before the first child and between children,
        // but not after the last one.
        setShowDividers(SHOW_DIVIDER_MIDDLE|SHOW_DIVIDER_BEGINNING);
    }


    public void setPriceData(CoinBankDetail.NGCPrice ngcPrice, int checkIndex) {
        removeAllViews();
        checkView(checkIndex);
    }

    public void checkView(int index) {
    }


    @Override
    public void onClick(View v) {
        Integer tag = (Integer) v.getTag();
        checkView(tag);
        onTabCheckedListener.onTabCheck(tag);
    }

    private OnTabCheckedListener onTabCheckedListener;

    public void setOnTabCheckedListener(OnTabCheckedListener onTabCheckedListener) {
        this.onTabCheckedListener = onTabCheckedListener;
    }

    public interface OnTabCheckedListener {
        void onTabCheck(int index);
    }
}
