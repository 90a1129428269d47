/*
 * Binds the four view fields of AskBuySelfManagerHistoryFragment from its inflated layout and
 * clears them again on unbind. Each lookup is required and throws when an id is missing or points
 * to a view of another type. unbind may run once per binding.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class AskBuySelfManagerHistoryFragment_ViewBinding implements Unbinder {

    private AskBuySelfManagerHistoryFragment target;

    public AskBuySelfManagerHistoryFragment_ViewBinding(AskBuySelfManagerHistoryFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source,
                R.id.big_sell_up_manager_done_not_send_recycler, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source,
                R.id.big_sell_up_manager_done_not_send_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source,
                R.id.big_sell_up_manager_done_not_send_ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.llCheckAll = Utils.findRequiredViewAsType(source,
                R.id.big_sell_up_manager_done_ll_check_all, "field 'llCheckAll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AskBuySelfManagerHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw at the null check above.
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.llEmpty = null;
        target.llCheckAll = null;
    }
}
