/*
 * Connects an AskBuySelfManagerCounterFragment to the views of its inflated layout and later
 * detaches them. The constructor looks up five views by resource id inside the source view and
 * writes them into the fragment's fields. unbind clears the same fields so the fragment no longer
 * holds the views, and it may run only once per binding.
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

public class AskBuySelfManagerCounterFragment_ViewBinding implements Unbinder {

    private AskBuySelfManagerCounterFragment target;

    public AskBuySelfManagerCounterFragment_ViewBinding(AskBuySelfManagerCounterFragment target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is missing or the view has
        // another type, so the layout must contain all five ids.
        target.recyclerView = Utils.findRequiredViewAsType(source,
                R.id.big_sell_up_manager_done_not_send_recycler, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source,
                R.id.big_sell_up_manager_done_not_send_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source,
                R.id.big_sell_up_manager_done_not_send_ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.llCheckAll = Utils.findRequiredViewAsType(source,
                R.id.big_sell_up_manager_done_ll_check_all, "field 'llCheckAll'", LinearLayout.class);
        target.tvAdd = Utils.findRequiredViewAsType(source,
                R.id.ask_buy_manager_add, "field 'tvAdd'", TextView.class);
    }

    @Override
    public void unbind() {
        AskBuySelfManagerCounterFragment target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.llEmpty = null;
        target.llCheckAll = null;
        target.tvAdd = null;
    }
}
