/*
 * Binds the fragment's five view fields to views found by id under the given root view, and sets
 * them back to null on unbind.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class AskBuyCounterHandleIngFragment_ViewBinding implements Unbinder {
    private AskBuyCounterHandleIngFragment target;

    /**
     * Each lookup is required, so findRequiredViewAsType throws when a view is missing or has
     * another type, and its message names the quoted field.
     */
    public AskBuyCounterHandleIngFragment_ViewBinding(AskBuyCounterHandleIngFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_recycler, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.ivCheckAll = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_iv_check, "field 'ivCheckAll'", ImageView.class);
        target.llCheckAll = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_ll_check_all, "field 'llCheckAll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AskBuyCounterHandleIngFragment target = this.target;
        // unbind may run only once; a second call finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.llEmpty = null;
        target.ivCheckAll = null;
        target.llCheckAll = null;
    }
}
