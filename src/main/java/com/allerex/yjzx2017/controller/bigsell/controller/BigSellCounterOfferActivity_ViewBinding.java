/*
 * Fills the activity's view fields by id for ButterKnife's Unbinder and clears them again. The
 * one-argument constructor looks views up under the activity window's decor view, while the
 * two-argument one searches any given root. findRequiredViewAsType fails when an id is missing or
 * has another view type, naming the field in its message. unbind nulls every bound field and drops
 * target, so a second call throws IllegalStateException.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigSellCounterOfferActivity_ViewBinding implements Unbinder {
  private BigSellCounterOfferActivity target;

  /**
   * Uses the window's decor view as root, so the activity's layout must be set before binding.
   */
  public BigSellCounterOfferActivity_ViewBinding(BigSellCounterOfferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BigSellCounterOfferActivity_ViewBinding(BigSellCounterOfferActivity target,
      View source) {
    // The target is kept only so unbind can reach its fields later.
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_tv_desc, "field 'tvDesc'", TextView.class);
    target.tvDirectPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_tv_direct_price, "field 'tvDirectPrice'", TextView.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_tv_current_price, "field 'tvCurrentPrice'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_et_price, "field 'etPrice'", EditText.class);
    target.tvEdu = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_tv_edu, "field 'tvEdu'", TextView.class);
    target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_tv_service_fee, "field 'tvServiceFee'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.tvAllMoneyText = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_tv_all_money_text, "field 'tvAllMoneyText'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_tv_rule, "field 'tvRule'", TextView.class);
    target.tvMinPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_tv_min_price, "field 'tvMinPrice'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_tv_confirm, "field 'tvConfirm'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.big_sell_counter_offer_ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BigSellCounterOfferActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field assigned in the constructor; a newly bound field must be added to both
    // lists.
    target.tvTitle = null;
    target.ivBack = null;
    target.ivPic = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvDirectPrice = null;
    target.tvCurrentPrice = null;
    target.etPrice = null;
    target.tvEdu = null;
    target.tvServiceFee = null;
    target.tvAllMoney = null;
    target.tvAllMoneyText = null;
    target.tvRule = null;
    target.tvMinPrice = null;
    target.tvConfirm = null;
    target.llContent = null;
  }
}
