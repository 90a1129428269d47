/*
 * Butter Knife binding for BigSellBuyActivity. It looks up twelve views by id in a root view and
 * stores them in the activity's fields, and unbind sets each back to null.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigSellBuyActivity_ViewBinding implements Unbinder {
  private BigSellBuyActivity target;

  public BigSellBuyActivity_ViewBinding(BigSellBuyActivity target) {
    // Binds against the activity window's decor view, so it must run after the content view is set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public BigSellBuyActivity_ViewBinding(BigSellBuyActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if its id is missing or the view has a
    // different type, so bind fails at once rather than leaving a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'ivBack'", ImageView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.big_sell_buy_iv_pic, "field 'ivPic'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.big_sell_buy_tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsDesc = Utils.findRequiredViewAsType(source, R.id.big_sell_buy_tv_goods_desc, "field 'tvGoodsDesc'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_buy_tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvDealPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_buy_tv_deal_price, "field 'tvDealPrice'", TextView.class);
    target.tvServicePrice = Utils.findRequiredViewAsType(source, R.id.big_sell_buy_tv_service_price, "field 'tvServicePrice'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.big_sell_buy_tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.big_sell_buy_tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.big_sell_buy_tv_hint, "field 'tvHint'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.big_sell_buy_tv_rule, "field 'tvRule'", TextView.class);
  }

  @Override
  public void unbind() {
    BigSellBuyActivity target = this.target;
    // The target is cleared before the fields, so a repeated call fails on this check and does not
    // touch the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.ivPic = null;
    target.tvGoodsName = null;
    target.tvGoodsDesc = null;
    target.tvGoodsPrice = null;
    target.tvDealPrice = null;
    target.tvServicePrice = null;
    target.tvPayMoney = null;
    target.tvConfirm = null;
    target.tvHint = null;
    target.tvRule = null;
  }
}
