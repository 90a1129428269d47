/*
 * Binds five view fields of BaiKeHistoryRecordFragment to views found by id in a root view: a
 * scroll container, a list, a no-data view, and a load-more row with its text. unbind clears those
 * same five fields and drops the target reference.
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BaiKeHistoryRecordFragment_ViewBinding implements Unbinder {
    private BaiKeHistoryRecordFragment target;

    public BaiKeHistoryRecordFragment_ViewBinding(BaiKeHistoryRecordFragment target, View source) {
        this.target = target;

        // Each lookup is required and checks the view's type, so a missing id or a view of another
        // type stops the binding at that line. Views bound before it stay set.
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScrollView'", NestedScrollView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.baiKe_history_record_recycler, "field 'recyclerView'", RecyclerView.class);
        // The field named tvNoData is bound as an ImageView, so the layout view with this id must
        // be an ImageView.
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.baiKe_history_record_no_data, "field 'tvNoData'", ImageView.class);
        target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.baiKe_history_record_load_more, "field 'llLoadMore'", LinearLayout.class);
        target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.baiKe_history_record_tv_load_more, "field 'tvLoadMore'", TextView.class);
    }

    @Override
    public void unbind() {
        BaiKeHistoryRecordFragment target = this.target;
        // Nulling target before the fields are cleared makes any later unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nestedScrollView = null;
        target.recyclerView = null;
        target.tvNoData = null;
        target.llLoadMore = null;
        target.tvLoadMore = null;
    }
}
