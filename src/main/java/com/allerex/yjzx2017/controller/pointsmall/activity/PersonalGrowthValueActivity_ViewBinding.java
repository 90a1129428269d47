/*
 * Connects PersonalGrowthValueActivity's view fields to views in its layout and later clears them.
 * The one-argument constructor searches the activity's window decor view. Each of the six lookups
 * must find a view of the given type or binding fails. unbind nulls the same six fields and can
 * run only once.
 */
package com.allerex.yjzx2017.controller.pointsmall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class PersonalGrowthValueActivity_ViewBinding implements Unbinder {
    private PersonalGrowthValueActivity target;

    public PersonalGrowthValueActivity_ViewBinding(PersonalGrowthValueActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PersonalGrowthValueActivity_ViewBinding(PersonalGrowthValueActivity target, View source) {
        this.target = target;
        // Utils.findRequiredViewAsType throws IllegalStateException if the id is missing or the
        // view has another type. The quoted field name appears in the message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.personal_growth_value_iv_back, "field 'ivBack'", ImageView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.personal_growth_value_num, "field 'tvNum'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.personal_growth_value_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.personal_growth_value_empty, "field 'tvEmpty'", CardView.class);
        target.scrollerLayout = Utils.findRequiredViewAsType(source, R.id.growth_value_scroller, "field 'scrollerLayout'", ConsecutiveScrollerLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.personal_growth_value_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PersonalGrowthValueActivity target = this.target;
        // target is cleared on the first call, so calling unbind again throws rather than doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once nulled, these fields no longer hold the activity's views, and code that reads them
        // afterwards gets null.
        target.ivBack = null;
        target.tvNum = null;
        target.refreshLayout = null;
        target.tvEmpty = null;
        target.scrollerLayout = null;
        target.recyclerView = null;
    }
}
