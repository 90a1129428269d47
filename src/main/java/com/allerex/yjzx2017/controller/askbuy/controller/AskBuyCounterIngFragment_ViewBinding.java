/*
 * Finds the fragment's five bound views in the inflated layout and assigns them to its fields,
 * then sets them back to null on unbind. Utils.findRequiredViewAsType throws if an id is missing
 * or the view is not the stated class, naming the field in the message.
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

public class AskBuyCounterIngFragment_ViewBinding implements Unbinder {
    private AskBuyCounterIngFragment target;

    /**
     * source is the fragment's root view, so its layout must contain all five ids.
     */
    public AskBuyCounterIngFragment_ViewBinding(AskBuyCounterIngFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_recycler, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.ivCheckAll = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_iv_check, "field 'ivCheckAll'", ImageView.class);
        target.llCheckAll = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_ll_check_all, "field 'llCheckAll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AskBuyCounterIngFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind call throws IllegalStateException instead of
        // clearing the fields again.
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.llEmpty = null;
        target.ivCheckAll = null;
        target.llCheckAll = null;
    }
}
