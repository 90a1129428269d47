/*
 * Connects the @BindView fields of AccountEntrustOrderInfoActivity to views found by resource id,
 * and clears them again on unbind. The constructors look up the twelve views once; unbind clears
 * the same twelve fields and may be called only once.
 */
package com.allerex.yjzx2017.controller.account.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class AccountEntrustOrderInfoActivity_ViewBinding implements Unbinder {
  private AccountEntrustOrderInfoActivity target;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity layout.
   */
  public AccountEntrustOrderInfoActivity_ViewBinding(AccountEntrustOrderInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through ButterKnife's findRequiredViewAsType, which fails with an error
   * naming the field if the id is missing or its view is of another type.
   */
  public AccountEntrustOrderInfoActivity_ViewBinding(AccountEntrustOrderInfoActivity target,
      View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.account_deduction_order_info_money, "field 'tvMoney'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.account_deduction_order_info_order_id, "field 'tvOrderId'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.account_deduction_order_info_time, "field 'tvTime'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.account_deduction_order_info_goods_photo, "field 'ivPhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.account_deduction_order_info_goods_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.account_deduction_order_info_goods_price, "field 'tvPrice'", TextView.class);
    target.tvPrePrice = Utils.findRequiredViewAsType(source, R.id.account_deduction_order_info_goods_pre_price, "field 'tvPrePrice'", TextView.class);
    target.tvServicePrice = Utils.findRequiredViewAsType(source, R.id.account_deduction_order_info_goods_service_price, "field 'tvServicePrice'", TextView.class);
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.account_deduction_order_info_goods_real_price, "field 'tvRealPrice'", TextView.class);
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.account_deduction_order_info_goods, "field 'llGoods'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AccountEntrustOrderInfoActivity target = this.target;
    // A second unbind finds target already null and throws, because this.target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field stops the activity from keeping references to its views after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvMoney = null;
    target.tvOrderId = null;
    target.tvTime = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvPrePrice = null;
    target.tvServicePrice = null;
    target.tvRealPrice = null;
    target.llGoods = null;
  }
}
