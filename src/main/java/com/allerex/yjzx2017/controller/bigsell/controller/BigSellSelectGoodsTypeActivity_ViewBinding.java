package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigSellSelectGoodsTypeActivity_ViewBinding implements Unbinder {
  private BigSellSelectGoodsTypeActivity target;

  public BigSellSelectGoodsTypeActivity_ViewBinding(BigSellSelectGoodsTypeActivity target) {
    // Uses the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public BigSellSelectGoodsTypeActivity_ViewBinding(BigSellSelectGoodsTypeActivity target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type throws at bind time.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivCustomerService = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivCustomerService'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_select_goods_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BigSellSelectGoodsTypeActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the activity.
    target.ivBack = null;
    target.ivCustomerService = null;
    target.recyclerView = null;
  }
}
