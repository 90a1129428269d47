/*
 * Binds the eight views of the goods-name search screen, found by the search-result layout ids,
 * and clears them on unbind, using ButterKnife. The single-argument constructor finds them in the
 * activity's window decor view.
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

public class BigSellAddGoodsSelectNameActivity_ViewBinding implements Unbinder {
    private BigSellAddGoodsSelectNameActivity target;

    public BigSellAddGoodsSelectNameActivity_ViewBinding(BigSellAddGoodsSelectNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id or a view of the wrong class throws an exception
     * quoting the field name. The layout must therefore carry every id, including the load hint
     * and the empty-state text.
     */
    public BigSellAddGoodsSelectNameActivity_ViewBinding(BigSellAddGoodsSelectNameActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.coin_search_result_iv_back, "field 'ivBack'", ImageView.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.coin_search_result_iv_clear, "field 'ivClear'", ImageView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.coin_search_result_et_content, "field 'etContent'", EditText.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.coin_search_result_tv_search, "field 'tvSearch'", TextView.class);
        target.tvLoad = Utils.findRequiredViewAsType(source, R.id.coin_search_result_tv_load, "field 'tvLoad'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.coin_search_result_recycler, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.coin_search_result_tv_empty, "field 'tvEmpty'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.coin_search_result_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BigSellAddGoodsSelectNameActivity target = this.target;
        // Unbinding twice throws, because the first call already set the stored target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so the activity keeps no references
        // to its views.
        target.ivBack = null;
        target.ivClear = null;
        target.etContent = null;
        target.tvSearch = null;
        target.tvLoad = null;
        target.recyclerView = null;
        target.tvEmpty = null;
        target.smartRefreshLayout = null;
    }
}
