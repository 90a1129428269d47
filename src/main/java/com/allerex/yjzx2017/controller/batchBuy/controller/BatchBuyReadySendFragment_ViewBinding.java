/*
 * Fills the fragment's three view fields by ID from the inflated view and clears them again on
 * unbind. findRequiredViewAsType fails if a view is missing or has the wrong type.
 */
package com.allerex.yjzx2017.controller.batchBuy.controller;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class BatchBuyReadySendFragment_ViewBinding implements Unbinder {
    private BatchBuyReadySendFragment target;

    public BatchBuyReadySendFragment_ViewBinding(BatchBuyReadySendFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_recycler, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BatchBuyReadySendFragment target = this.target;
        // Unbinding is allowed only once, because target is nulled right after, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the fragment's references to its views.
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.llEmpty = null;
    }
}
