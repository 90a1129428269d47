/*
 * Binds the input-name screen's seven view fields from its layout through ButterKnife's helpers
 * and clears them again on unbind. The one-argument constructor searches the activity's window
 * decor view, while the two-argument one accepts any root view.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class BigSellAddGoodsInputNameActivity_ViewBinding implements Unbinder {
    private BigSellAddGoodsInputNameActivity target;

    public BigSellAddGoodsInputNameActivity_ViewBinding(BigSellAddGoodsInputNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws an exception naming the quoted field if the id is missing or the view is
     * of another class, so the layout must contain every one of these ids.
     */
    public BigSellAddGoodsInputNameActivity_ViewBinding(BigSellAddGoodsInputNameActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.add_goods_input_name_iv_back, "field 'ivBack'", ImageView.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_input_name_ic_clear, "field 'ivClear'", ImageView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_input_name_et_content, "field 'etContent'", EditText.class);
        target.tvDone = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_input_name_tv_done, "field 'tvDone'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_input_name_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_input_name_empty, "field 'tvEmpty'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_input_name_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BigSellAddGoodsInputNameActivity target = this.target;
        // A second unbind call throws, because the first call sets the stored target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views, so none are held after
        // unbinding.
        target.ivBack = null;
        target.ivClear = null;
        target.etContent = null;
        target.tvDone = null;
        target.smartRefreshLayout = null;
        target.tvEmpty = null;
        target.recyclerView = null;
    }
}
