/*
 * Looks up the fragment's list, refresh layout and empty view by id in the inflated layout and
 * assigns them to its fields, then nulls those fields and its own reference on unbind.
 */
package com.allerex.yjzx2017.controller.inventory.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class InventoryWtSendSellFragment_ViewBinding implements Unbinder {
    private InventoryWtSendSellFragment target;

    public InventoryWtSendSellFragment_ViewBinding(InventoryWtSendSellFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, so the layout
        // must contain all three.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.inventory_wt_recycler, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.inventory_wt_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.inventory_wt_ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        InventoryWtSendSellFragment target = this.target;
        // Calling unbind a second time throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.llEmpty = null;
    }
}
