/*
 * Binds the silver add-goods screen of BigSellMatePriceAddSilverActivity. Thirty-one views are
 * looked up under one root and stored in the activity's fields, and unbind nulls the same
 * thirty-one. The views include a toolbar with a right-hand icon, silver price and time labels,
 * row and label pairs for weight, weight unit, rate, premium, minimum price and count, sell-price
 * and confirm labels, an image RecyclerView and three box-option rows of container, label and
 * icon. Bind after the content view exists and unbind only once.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigSellMatePriceAddSilverActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. unbind sets it to null, which turns any second unbind
   * into an IllegalStateException.
   */
  private BigSellMatePriceAddSilverActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * or the first lookup throws.
   */
  public BigSellMatePriceAddSilverActivity_ViewBinding(
      BigSellMatePriceAddSilverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing or mistyped id throws IllegalStateException naming the quoted field. Lookups run
   * top to bottom, so the first failing line is the one reported, and the fields above it stay
   * set.
   */
  public BigSellMatePriceAddSilverActivity_ViewBinding(
      BigSellMatePriceAddSilverActivity target, View source) {
    this.target = target;

    // This binding looks up the title before the back icon. Lookup order has no effect on the
    // result beyond which failure is reported first.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'ivBack'", ImageView.class);
    // The ids come from three prefixes: big_sell_add_, big_sell_silver_add_goods_ and mate_price_.
    // All of them must be present in the single layout under source.
    target.tvSilverPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_add_tv_silver_price, "field 'tvSilverPrice'", TextView.class);
    target.tvSilverTime = Utils.findRequiredViewAsType(source, R.id.big_sell_add_tv_silver_time, "field 'tvSilverTime'", TextView.class);
    // Most options are bound as a LinearLayout row plus the TextView showing its value. Weight,
    // weight unit, rate, premium and count all follow this pairing.
    target.llSelectWeight = Utils.findRequiredViewAsType(source, R.id.big_sell_silver_add_goods_ll_select_weight, "field 'llSelectWeight'", LinearLayout.class);
    target.tvSelectWeight = Utils.findRequiredViewAsType(source, R.id.big_sell_silver_add_goods_tv_select_weight, "field 'tvSelectWeight'", TextView.class);
    target.llWeightUnit = Utils.findRequiredViewAsType(source, R.id.big_sell_silver_add_goods_ll_weight_unit, "field 'llWeightUnit'", LinearLayout.class);
    target.tvWeightUnit = Utils.findRequiredViewAsType(source, R.id.big_sell_silver_add_goods_tv_weight_unit, "field 'tvWeightUnit'", TextView.class);
    target.llRate = Utils.findRequiredViewAsType(source, R.id.big_sell_silver_add_goods_ll_rate, "field 'llRate'", LinearLayout.class);
    // The id ends in tv_goods_rate, not tv_rate, so match the layout against the id on this line
    // rather than the field name.
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.big_sell_silver_add_goods_tv_goods_rate, "field 'tvRate'", TextView.class);
    target.llPremium = Utils.findRequiredViewAsType(source, R.id.big_sell_silver_add_goods_ll_premium, "field 'llPremium'", LinearLayout.class);
    target.tvPremium = Utils.findRequiredViewAsType(source, R.id.big_sell_silver_add_goods_tv_premium, "field 'tvPremium'", TextView.class);
    target.tvSellPriceText = Utils.findRequiredViewAsType(source, R.id.big_sell_silver_add_goods_tv_price_text, "field 'tvSellPriceText'", TextView.class);
    target.tvSellPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_silver_add_goods_tv_price, "field 'tvSellPrice'", TextView.class);
    // The minimum-price group adds a separate hint TextView next to its row and value label.
    target.llMinPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_silver_add_goods_ll_min_price, "field 'llMinPrice'", LinearLayout.class);
    target.tvMinPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_silver_add_goods_tv_min_price, "field 'tvMinPrice'", TextView.class);
    target.tvMinPriceHint = Utils.findRequiredViewAsType(source, R.id.big_sell_silver_add_goods_tv_min_price_hint, "field 'tvMinPriceHint'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.big_sell_silver_add_goods_tv_confirm, "field 'tvConfirm'", TextView.class);
    target.llNum = Utils.findRequiredViewAsType(source, R.id.big_sell_silver_add_goods_ll_num, "field 'llNum'", LinearLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.big_sell_silver_add_goods_tv_num, "field 'tvNum'", TextView.class);
    // The binding only stores the RecyclerView. No adapter or layout manager is set here.
    target.imageRecycler = Utils.findRequiredViewAsType(source, R.id.big_sell_add_image_recycler, "field 'imageRecycler'", RecyclerView.class);
    // ivAdd is bound to the toolbar's right-hand id, so the layout's toolbar must include
    // toolbar_right as an ImageView.
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'ivAdd'", ImageView.class);
    // Three box options, no, have and have1, are each bound as a LinearLayout, TextView and
    // ImageView triple. All nine ids must exist in the layout.
    target.llBoxNo = Utils.findRequiredViewAsType(source, R.id.mate_price_ll_box_no, "field 'llBoxNo'", LinearLayout.class);
    target.tvBoxNo = Utils.findRequiredViewAsType(source, R.id.mate_price_tv_box_no, "field 'tvBoxNo'", TextView.class);
    target.ivBoxNo = Utils.findRequiredViewAsType(source, R.id.mate_price_iv_box_no, "field 'ivBoxNo'", ImageView.class);
    target.llBoxHave = Utils.findRequiredViewAsType(source, R.id.mate_price_ll_box_have, "field 'llBoxHave'", LinearLayout.class);
    target.tvBoxHave = Utils.findRequiredViewAsType(source, R.id.mate_price_tv_box_have, "field 'tvBoxHave'", TextView.class);
    target.ivBoxHave = Utils.findRequiredViewAsType(source, R.id.mate_price_iv_box_have, "field 'ivBoxHave'", ImageView.class);
    target.llBoxHave1 = Utils.findRequiredViewAsType(source, R.id.mate_price_ll_box_have1, "field 'llBoxHave1'", LinearLayout.class);
    target.tvBoxHave1 = Utils.findRequiredViewAsType(source, R.id.mate_price_tv_box_have1, "field 'tvBoxHave1'", TextView.class);
    target.ivBoxHave1 = Utils.findRequiredViewAsType(source, R.id.mate_price_iv_box_have1, "field 'ivBoxHave1'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Takes and clears the target before nulling anything, so an exception from a repeated call
    // leaves the state unchanged.
    BigSellMatePriceAddSilverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor set, in the same order. A new binding added above
    // must also be added here, or its view stays reachable after unbind.
    target.tvTitle = null;
    target.ivBack = null;
    target.tvSilverPrice = null;
    target.tvSilverTime = null;
    target.llSelectWeight = null;
    target.tvSelectWeight = null;
    target.llWeightUnit = null;
    target.tvWeightUnit = null;
    target.llRate = null;
    target.tvRate = null;
    target.llPremium = null;
    target.tvPremium = null;
    target.tvSellPriceText = null;
    target.tvSellPrice = null;
    target.llMinPrice = null;
    target.tvMinPrice = null;
    target.tvMinPriceHint = null;
    target.tvConfirm = null;
    target.llNum = null;
    target.tvNum = null;
    target.imageRecycler = null;
    target.ivAdd = null;
    target.llBoxNo = null;
    target.tvBoxNo = null;
    target.ivBoxNo = null;
    target.llBoxHave = null;
    target.tvBoxHave = null;
    target.ivBoxHave = null;
    target.llBoxHave1 = null;
    target.tvBoxHave1 = null;
    target.ivBoxHave1 = null;
  }
}
