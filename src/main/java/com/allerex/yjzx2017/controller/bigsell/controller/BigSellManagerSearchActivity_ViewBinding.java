/*
 * Looks up each of the activity's seven view fields by resource id under a root view, assigns
 * them, and nulls them all again on unbind. The one-argument constructor uses the window's decor
 * view as that root.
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

public class BigSellManagerSearchActivity_ViewBinding implements Unbinder {
  private BigSellManagerSearchActivity target;

  public BigSellManagerSearchActivity_ViewBinding(BigSellManagerSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BigSellManagerSearchActivity_ViewBinding(BigSellManagerSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds and casts each view. Its quoted field name labels the error
    // when a view is missing.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.buy_history_search_iv_back, "field 'ivBack'", ImageView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.buy_history_search_iv_clear, "field 'ivClear'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.buy_history_search_et_content, "field 'etContent'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.buy_history_search_tv_search, "field 'tvSearch'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.buy_history_search_recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.buy_history_search_tv_empty, "field 'tvEmpty'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.buy_history_search_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BigSellManagerSearchActivity target = this.target;
    // Nulling target here makes a second unbind call throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivClear = null;
    target.etContent = null;
    target.tvSearch = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.smartRefreshLayout = null;
  }
}
