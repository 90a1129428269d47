/*
 * Fills the fragment's three view fields by looking up their ids in the source view; a view that
 * is missing or of another type makes the lookup fail. unbind sets those fields back to null and
 * drops the fragment reference.
 */
package com.allerex.yjzx2017.controller.batchBuy.controller;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class BatchBuyDownFragment_ViewBinding implements Unbinder {
    private BatchBuyDownFragment target;

    public BatchBuyDownFragment_ViewBinding(BatchBuyDownFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_recycler, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BatchBuyDownFragment target = this.target;
        // A second unbind finds the reference already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.llEmpty = null;
    }
}
