/*
 * Connects the fragment's recycler, refresh layout and empty-view fields to views found by id in a
 * root view, and clears them on unbind. The constructor uses required, typed lookups; unbind nulls
 * the fields and the stored target.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class BigSellCounterOfferAllFragment_ViewBinding implements Unbinder {
    private BigSellCounterOfferAllFragment target;

    public BigSellCounterOfferAllFragment_ViewBinding(BigSellCounterOfferAllFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_recycler, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BigSellCounterOfferAllFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped first, so any later unbind call fails at the check above.
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.llEmpty = null;
    }
}
