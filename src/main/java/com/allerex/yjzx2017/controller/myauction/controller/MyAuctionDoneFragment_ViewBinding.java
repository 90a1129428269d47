/*
 * Butter Knife Unbinder for MyAuctionDoneFragment: the constructor assigns the top bar, list,
 * refresh layout and empty view from the given view by id, throwing if any is missing or of
 * another type. unbind clears those four fields and may run once; a second call throws.
 */
package com.allerex.yjzx2017.controller.myauction.controller;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class MyAuctionDoneFragment_ViewBinding implements Unbinder {
    private MyAuctionDoneFragment target;

    /**
     * source must be the view that contains all four ids, normally the fragment's inflated root.
     */
    public MyAuctionDoneFragment_ViewBinding(MyAuctionDoneFragment target, View source) {
        this.target = target;

        target.llTopChoice =Utils.findRequiredViewAsType(source,R.id.my_auction_done_ll_choice, "field 'llTopChoice'", LinearLayout.class);

        target.recyclerView =Utils.findRequiredViewAsType(source,R.id.my_auction_ing_all_recycler, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout =Utils.findRequiredViewAsType(source,R.id.my_auction_ing_all_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);

        target.llEmpty = Utils.findRequiredViewAsType(source,R.id.my_auction_ing_all_ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyAuctionDoneFragment target = this.target;
        // A null target means unbind already ran, so the repeated call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields keeps the fragment from holding its views after the bindings are
        // released.
        target.llTopChoice = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;

        target.llEmpty = null;
    }
}
