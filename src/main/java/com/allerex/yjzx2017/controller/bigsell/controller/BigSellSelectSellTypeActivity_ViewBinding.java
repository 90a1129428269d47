/*
 * Fills BigSellSelectSellTypeActivity's six view fields from its layout and empties them again on
 * unbind. The one-argument constructor searches the activity's decor view, so the content view
 * must already be set. Each lookup throws, naming the field, if the id is absent or the view has
 * another type.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigSellSelectSellTypeActivity_ViewBinding implements Unbinder {
  private BigSellSelectSellTypeActivity target;

  public BigSellSelectSellTypeActivity_ViewBinding(BigSellSelectSellTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BigSellSelectSellTypeActivity_ViewBinding(BigSellSelectSellTypeActivity target,
      View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivCustomerService = Utils.findRequiredViewAsType(source, R.id.iv_right_customer_service, "field 'ivCustomerService'", ImageView.class);
    target.llConsignment = Utils.findRequiredViewAsType(source, R.id.big_sell_select_sell_type_ll_consignment, "field 'llConsignment'", LinearLayout.class);
    target.llSelf = Utils.findRequiredViewAsType(source, R.id.big_sell_select_sell_type_ll_self, "field 'llSelf'", LinearLayout.class);
    target.llBatchBuy = Utils.findRequiredViewAsType(source, R.id.big_sell_select_sell_type_ll_batch_buy, "field 'llBatchBuy'", LinearLayout.class);
    target.llMatePrice = Utils.findRequiredViewAsType(source, R.id.big_sell_select_sell_type_ll_mate_price, "field 'llMatePrice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BigSellSelectSellTypeActivity target = this.target;
    // Unbinding is allowed once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the click handlers must not touch the views, because every bound
    // field is null.
    target.ivBack = null;
    target.ivCustomerService = null;
    target.llConsignment = null;
    target.llSelf = null;
    target.llBatchBuy = null;
    target.llMatePrice = null;
  }
}
