/*
 * Butter Knife style binder for AuctionSelfBuyUndoFragment: the constructor finds the recycler,
 * refresh layout and empty-state view in the inflated layout, and unbind clears them so the
 * fragment stops holding views.
 */
package com.allerex.yjzx2017.controller.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class AuctionSelfBuyUndoFragment_ViewBinding implements Unbinder {
    private AuctionSelfBuyUndoFragment target;

    /**
     * findRequiredViewAsType throws if an id is missing from source or the view has another type,
     * so the layout must keep all three ids.
     */
    public AuctionSelfBuyUndoFragment_ViewBinding(AuctionSelfBuyUndoFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_recycler, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    /**
     * A second call throws, because the first call nulls target; fields are nulled after the guard
     * so a failed call changes nothing.
     */
    @Override
    public void unbind() {
        AuctionSelfBuyUndoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.llEmpty = null;
    }
}
