/*
 * Binds the category screen's title text, back arrow and list from its layout through ButterKnife
 * and clears those three fields on unbind. The single-argument constructor uses the activity's
 * window decor view as the search root.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigSellAddGoodsSelectAllTypeActivity_ViewBinding implements Unbinder {
    private BigSellAddGoodsSelectAllTypeActivity target;

    public BigSellAddGoodsSelectAllTypeActivity_ViewBinding(BigSellAddGoodsSelectAllTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws, quoting the field name, if the id is absent or the view's class
     * does not match.
     */
    public BigSellAddGoodsSelectAllTypeActivity_ViewBinding(BigSellAddGoodsSelectAllTypeActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.title_iv_back, "field 'ivBack'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_select_all_type_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BigSellAddGoodsSelectAllTypeActivity target = this.target;
        // Unbinding twice throws; the stored target is set to null before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivBack = null;
        target.recyclerView = null;
    }
}
