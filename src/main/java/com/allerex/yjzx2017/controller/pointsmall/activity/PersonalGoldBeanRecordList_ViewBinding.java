/*
 * Connects PersonalGoldBeanRecordList's six view fields to the views in its layout and clears them
 * again. The one-argument constructor looks the views up in the activity's window decor view, and
 * each lookup must find a view of the stated type. unbind nulls the same fields and works only
 * once per binding.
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

public class PersonalGoldBeanRecordList_ViewBinding implements Unbinder {
    private PersonalGoldBeanRecordList target;

    public PersonalGoldBeanRecordList_ViewBinding(PersonalGoldBeanRecordList target) {
        this(target, target.getWindow().getDecorView());
    }

    public PersonalGoldBeanRecordList_ViewBinding(PersonalGoldBeanRecordList target, View source) {
        this.target = target;
        // Utils.findRequiredViewAsType throws IllegalStateException when the id is absent or the
        // view has a different type. The quoted field name goes into that message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.gold_bean_record_iv_back, "field 'ivBack'", ImageView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.gold_bean_record_num, "field 'tvNum'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.gold_bean_record_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.gold_bean_record_empty, "field 'tvEmpty'", CardView.class);
        target.scrollerLayout = Utils.findRequiredViewAsType(source, R.id.gold_bean_record_scroller, "field 'scrollerLayout'", ConsecutiveScrollerLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gold_bean_record_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PersonalGoldBeanRecordList target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity no longer holds these views, and any later code that reads the
        // fields gets null.
        target.ivBack = null;
        target.tvNum = null;
        target.refreshLayout = null;
        target.tvEmpty = null;
        target.scrollerLayout = null;
        target.recyclerView = null;
    }
}
