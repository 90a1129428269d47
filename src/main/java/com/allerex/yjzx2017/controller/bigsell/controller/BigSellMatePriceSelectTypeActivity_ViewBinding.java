/*
 * Fills the four view fields of BigSellMatePriceSelectTypeActivity by id from a root view and
 * clears them again on unbind. Each lookup is required, so a missing id or a wrong widget type
 * fails at bind time and names the field.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigSellMatePriceSelectTypeActivity_ViewBinding implements Unbinder {
  private BigSellMatePriceSelectTypeActivity target;

  public BigSellMatePriceSelectTypeActivity_ViewBinding(
      BigSellMatePriceSelectTypeActivity target) {
    // With no root given, the window's decor view is searched, so ids anywhere in the activity's
    // layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public BigSellMatePriceSelectTypeActivity_ViewBinding(
      BigSellMatePriceSelectTypeActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The iv_close view fills the field named ivCustomerService.
    target.ivCustomerService = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivCustomerService'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_select_goods_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BigSellMatePriceSelectTypeActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivCustomerService = null;
    target.recyclerView = null;
  }
}
