/*
 * Looks up each of the fragment's seven view fields by id in the inflated source view and assigns
 * it, with the string argument naming that field. unbind drops the target reference and sets the
 * same fields back to null, so a second unbind throws IllegalStateException.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class BigSellUpDoneNotSendFragment_ViewBinding implements Unbinder {
    private BigSellUpDoneNotSendFragment target;

    /**
     * Each lookup is a required one of the stated type, so the layout must contain all seven ids
     * with matching view classes.
     */
    public BigSellUpDoneNotSendFragment_ViewBinding(BigSellUpDoneNotSendFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_recycler, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.ivCheckAll = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_iv_check, "field 'ivCheckAll'", ImageView.class);
        target.tvCheckAll = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_tv_check, "field 'tvCheckAll'", TextView.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_tv_send, "field 'tvSend'", TextView.class);
        target.llCheckAll = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_ll_check_all, "field 'llCheckAll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BigSellUpDoneNotSendFragment target = this.target;
        // Clearing this.target before nulling the fields is what makes a repeated unbind fail at
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.llEmpty = null;
        target.ivCheckAll = null;
        target.tvCheckAll = null;
        target.tvSend = null;
        target.llCheckAll = null;
    }
}
