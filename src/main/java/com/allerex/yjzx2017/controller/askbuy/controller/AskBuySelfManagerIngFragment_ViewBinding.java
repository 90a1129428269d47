/*
 * Binds the views of AskBuySelfManagerIngFragment from a root view it is given, and releases them
 * again on request. The constructor looks up a RecyclerView, a SmartRefreshLayout, two
 * LinearLayouts and a TextView by resource id and writes each straight into the fragment's
 * package-visible fields; unbind sets those fields back to null. Each lookup throws if the id is
 * missing or the view has another type.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class AskBuySelfManagerIngFragment_ViewBinding implements Unbinder {
    private AskBuySelfManagerIngFragment target;

    /**
     * Only this two-argument form exists, so the fragment must pass its inflated root view as
     * source, and every id used here must be in that layout.
     */
    public AskBuySelfManagerIngFragment_ViewBinding(AskBuySelfManagerIngFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_recycler, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.llCheckAll = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_ll_check_all, "field 'llCheckAll'", LinearLayout.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_add, "field 'tvAdd'", TextView.class);
    }

    @Override
    public void unbind() {
        AskBuySelfManagerIngFragment target = this.target;
        // The target reference is cleared before the fields, so unbind works once per binding and
        // a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.llEmpty = null;
        target.llCheckAll = null;
        target.tvAdd = null;
    }
}
