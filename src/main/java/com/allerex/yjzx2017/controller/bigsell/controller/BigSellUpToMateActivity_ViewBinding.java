/*
 * ButterKnife binding for BigSellUpToMateActivity: the constructor looks up 28 required views by
 * id and assigns each to the matching activity field, and unbind sets all of them back to null.
 * The activity layout must contain every id listed here, including ids shared with other screens
 * such as the normal_ title bar, the up_to_sell_ header views and the big_sell_add_goods_
 * selectors.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigSellUpToMateActivity_ViewBinding implements Unbinder {
  private BigSellUpToMateActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs, or the required lookups fail.
   */
  public BigSellUpToMateActivity_ViewBinding(BigSellUpToMateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing view or one of the wrong class makes findRequiredViewAsType
   * throw, and the quoted field string names the field in that error.
   */
  public BigSellUpToMateActivity_ViewBinding(BigSellUpToMateActivity target, View source) {
    this.target = target;

    // Title and back views come from the shared normal_ title bar ids, the same ids bound in
    // BigSellUpToSellActivity_ViewBinding.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.normal_tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.normal_iv_back, "field 'ivBack'", ImageView.class);
    // The picture, name, description and confirm views reuse the up_to_sell_ ids, so this layout
    // shares those ids with the sell screen's layout.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.up_to_sell_iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.up_to_sell_tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.up_to_sell_tv_desc, "field 'tvDesc'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.up_to_sell_tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvLatePrice = Utils.findRequiredViewAsType(source, R.id.up_to_mate_tv_latest_price, "field 'tvLatePrice'", TextView.class);
    // Each selector is bound as a pair: a LinearLayout container and the TextView inside it that
    // shows the current choice.
    target.llSouvenir = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_ll_souvenir, "field 'llSouvenir'", LinearLayout.class);
    target.llSelectWeight = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_ll_select_weight, "field 'llSelectWeight'", LinearLayout.class);
    target.tvSelectWeight = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_select_weight, "field 'tvSelectWeight'", TextView.class);
    target.llWeightUnit = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_ll_weight_unit, "field 'llWeightUnit'", LinearLayout.class);
    target.tvWeightUnit = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_weight_unit, "field 'tvWeightUnit'", TextView.class);
    target.llMate = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_ll_mate, "field 'llMate'", LinearLayout.class);
    target.tvMate = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_mate, "field 'tvMate'", TextView.class);
    // The gold and silver price and time views are plain TextViews under big_sell_add_ ids.
    target.tvGoldPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_add_tv_gold_price, "field 'tvGoldPrice'", TextView.class);
    target.tvSilverPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_add_tv_silver_price, "field 'tvSilverPrice'", TextView.class);
    target.tvGoldTime = Utils.findRequiredViewAsType(source, R.id.big_sell_add_tv_gold_time, "field 'tvGoldTime'", TextView.class);
    target.tvSilverTime = Utils.findRequiredViewAsType(source, R.id.big_sell_add_tv_silver_time, "field 'tvSilverTime'", TextView.class);
    target.llPremium = Utils.findRequiredViewAsType(source, R.id.up_to_mate_ll_premium, "field 'llPremium'", LinearLayout.class);
    target.tvPremium = Utils.findRequiredViewAsType(source, R.id.up_to_mate_tv_premium, "field 'tvPremium'", TextView.class);
    target.tvSellPrice = Utils.findRequiredViewAsType(source, R.id.up_to_mate_tv_price, "field 'tvSellPrice'", TextView.class);
    target.tvSellPriceText = Utils.findRequiredViewAsType(source, R.id.up_to_mate_tv_price_text, "field 'tvSellPriceText'", TextView.class);
    target.llMinPrice = Utils.findRequiredViewAsType(source, R.id.up_to_mate_ll_min_price, "field 'llMinPrice'", LinearLayout.class);
    target.tvMinPrice = Utils.findRequiredViewAsType(source, R.id.up_to_mate_tv_min_price, "field 'tvMinPrice'", TextView.class);
    target.tvMinPriceHint = Utils.findRequiredViewAsType(source, R.id.up_to_mate_tv_min_price_hint, "field 'tvMinPriceHint'", TextView.class);
    // The EditText uses the id ending in num1, and the two RelativeLayouts come from
    // mate_price_add_ ids.
    target.etNum = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_et_num1, "field 'etNum'", EditText.class);
    target.relDel = Utils.findRequiredViewAsType(source, R.id.mate_price_add_rel_del, "field 'relDel'", RelativeLayout.class);
    target.relAdd = Utils.findRequiredViewAsType(source, R.id.mate_price_add_rel_add, "field 'relAdd'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BigSellUpToMateActivity target = this.target;
    // The target is read and cleared before the fields are nulled, so calling unbind twice throws
    // rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.ivPic = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvConfirm = null;
    target.tvLatePrice = null;
    target.llSouvenir = null;
    target.llSelectWeight = null;
    target.tvSelectWeight = null;
    target.llWeightUnit = null;
    target.tvWeightUnit = null;
    target.llMate = null;
    target.tvMate = null;
    target.tvGoldPrice = null;
    target.tvSilverPrice = null;
    target.tvGoldTime = null;
    target.tvSilverTime = null;
    target.llPremium = null;
    target.tvPremium = null;
    target.tvSellPrice = null;
    target.tvSellPriceText = null;
    target.llMinPrice = null;
    target.tvMinPrice = null;
    target.tvMinPriceHint = null;
    target.etNum = null;
    target.relDel = null;
    target.relAdd = null;
  }
}
