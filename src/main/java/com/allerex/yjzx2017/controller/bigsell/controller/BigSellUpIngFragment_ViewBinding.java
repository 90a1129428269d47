/*
 * Fills the fragment's four view fields from the inflated layout by id and clears them again on
 * unbind.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class BigSellUpIngFragment_ViewBinding implements Unbinder {
    private BigSellUpIngFragment target;

    /**
     * Each lookup requires a view with that id and type to exist; the quoted field name is used in
     * the failure message.
     */
    public BigSellUpIngFragment_ViewBinding(BigSellUpIngFragment target, View source) {
        this.target = target;

        target.llTopContent = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_ll_top_content, "field 'llTopContent'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_recycler, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BigSellUpIngFragment target = this.target;
        // A second unbind throws because the first clears target; nulling the fields drops the
        // fragment's references to the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTopContent = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.llEmpty = null;
    }
}
