/*
 * Assigns the fragment's four view fields by looking up their ids in the inflated layout, failing
 * if a view is missing or has the wrong type, and sets them back to null on unbind.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class AskBuyManagerSendFragment_ViewBinding implements Unbinder {
    private AskBuyManagerSendFragment target;

    public AskBuyManagerSendFragment_ViewBinding(AskBuyManagerSendFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_recycler, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.llCheckAll = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_ll_check_all, "field 'llCheckAll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AskBuyManagerSendFragment target = this.target;
        // Unbinding works only once; a second call throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views.
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.llEmpty = null;
        target.llCheckAll = null;
    }
}
