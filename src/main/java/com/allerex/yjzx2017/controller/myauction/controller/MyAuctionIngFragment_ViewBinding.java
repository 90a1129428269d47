/*
 * Looks up each of the fragment's nine bound views in the inflated layout by id, stores them in
 * the matching fields, and clears those fields again on unbind. The description string passed with
 * each lookup names the field in any error raised when a view is missing or has the wrong type.
 */
package com.allerex.yjzx2017.controller.myauction.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class MyAuctionIngFragment_ViewBinding implements Unbinder {
    private MyAuctionIngFragment target;

    /**
     * source must be the root of the fragment layout that contains all nine ids.
     */
    public MyAuctionIngFragment_ViewBinding(MyAuctionIngFragment target, View source) {
        this.target = target;

        target.llTopChoice = Utils.findRequiredViewAsType(source, R.id.my_auction_ing_ll_choice, "field 'llTopChoice'", LinearLayout.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.my_auction_ing_tv_all, "field 'tvAll'",TextView.class);
        target.tvOut = Utils.findRequiredViewAsType(source, R.id.my_auction_ing_tv_out, "field 'tvOut'",TextView.class);
        target.tvLead = Utils.findRequiredViewAsType(source, R.id.my_auction_ing_tv_lead, "field 'tvLead'",TextView.class);
        target.llChoice = Utils.findRequiredViewAsType(source, R.id.my_auction_ing_ll_choice_group, "field 'llChoice'", LinearLayout.class);
        target.tvChoice = Utils.findRequiredViewAsType(source, R.id.my_auction_ing_tv_choice_group, "field 'tvChoice'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_auction_ing_all_recycler, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_auction_ing_all_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.my_auction_ing_all_ll_empty, "field 'llEmpty'",LinearLayout.class);

    }

    @Override
    public void unbind() {
        MyAuctionIngFragment target = this.target;
        // unbind works only once. Because target is nulled below, a second call throws an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any fragment code that touches these views meets null fields.
        target.llTopChoice = null;
        target.tvAll = null;
        target.tvOut = null;
        target.tvLead = null;
        target.llChoice = null;
        target.tvChoice = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.llEmpty = null;

    }
}
