/*
 * Looks up the views of a price-entry screen by resource id and stores each one in a field of the
 * target activity, then clears those fields again on unbind. A binding is made through one of the
 * two constructors, which fill every field at once, and it is released by a single unbind call.
 * The only state this object keeps is the target reference, which unbind sets to null. The order
 * is therefore fixed: construct after the layout is in place, use the activity's fields, then
 * unbind once.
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

/**
 * Implements the ButterKnife Unbinder contract, so a caller holding it only as an Unbinder can
 * release the bindings without knowing the activity type.
 */
public class BigSellMatePriceAddActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value afterwards is what marks the binding as
   * already cleared.
   */
  private BigSellMatePriceAddActivity target;

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the activity's window are
   * found; the activity's content view must already be set, or the required lookups below throw.
   */
  public BigSellMatePriceAddActivity_ViewBinding(BigSellMatePriceAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts an explicit root, so the same bindings can be resolved against any view whose subtree
   * contains all of these ids.
   */
  public BigSellMatePriceAddActivity_ViewBinding(BigSellMatePriceAddActivity target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. If the id is
    // missing or the view has another type, ButterKnife throws IllegalStateException, and the
    // quoted text naming the field is what that exception message reports. A failure part way
    // leaves the earlier fields assigned and the later ones untouched, because the assignments run
    // in order.
    target.llName = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_ll_goods_name, "field 'llName'", LinearLayout.class);
    target.llNameSelect = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_ll_goods_name_select, "field 'llNameSelect'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.action_back_iv, "field 'ivBack'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.action_add_iv, "field 'ivAdd'", ImageView.class);
    target.tvGoldPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_add_tv_gold_price, "field 'tvGoldPrice'", TextView.class);
    target.tvSilverPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_add_tv_silver_price, "field 'tvSilverPrice'", TextView.class);
    target.tvLatePrice = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_latest_price, "field 'tvLatePrice'", TextView.class);
    target.tvGoldTime = Utils.findRequiredViewAsType(source, R.id.big_sell_add_tv_gold_time, "field 'tvGoldTime'", TextView.class);
    target.tvSilverTime = Utils.findRequiredViewAsType(source, R.id.big_sell_add_tv_silver_time, "field 'tvSilverTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_goods_name, "field 'tvName'", TextView.class);
    target.tvNameText = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_goods_name_text, "field 'tvNameText'", TextView.class);
    target.llBb = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_ll_bb, "field 'llBb'", LinearLayout.class);
    target.tvBb = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_bb, "field 'tvBb'", TextView.class);
    target.tvBbLine = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_bb_line, "field 'tvBbLine'", TextView.class);
    target.llTz = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_ll_tz, "field 'llTz'", LinearLayout.class);
    target.tvTz = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_tz, "field 'tvTz'", TextView.class);
    target.tvTzLine = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_tz_line, "field 'tvTzLine'", TextView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_ll_type, "field 'llType'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_goods_type, "field 'tvType'", TextView.class);
    target.llSouvenir = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_ll_souvenir, "field 'llSouvenir'", LinearLayout.class);
    target.llSelectWeight = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_ll_select_weight, "field 'llSelectWeight'", LinearLayout.class);
    target.tvSelectWeight = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_select_weight, "field 'tvSelectWeight'", TextView.class);
    target.llWeightUnit = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_ll_weight_unit, "field 'llWeightUnit'", LinearLayout.class);
    target.tvWeightUnit = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_weight_unit, "field 'tvWeightUnit'", TextView.class);
    target.llMate = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_ll_mate, "field 'llMate'", LinearLayout.class);
    target.tvMate = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_mate, "field 'tvMate'", TextView.class);
    target.llRate = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_ll_rate, "field 'llRate'", LinearLayout.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_goods_rate, "field 'tvRate'", TextView.class);
    target.llPremium = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_ll_premium, "field 'llPremium'", LinearLayout.class);
    target.tvPremium = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_premium, "field 'tvPremium'", TextView.class);
    target.tvSellPriceText = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_price_text, "field 'tvSellPriceText'", TextView.class);
    target.tvSellPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_price, "field 'tvSellPrice'", TextView.class);
    target.tvSellPriceHint = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_price_hint, "field 'tvSellPriceHint'", TextView.class);
    target.llMinPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_ll_min_price, "field 'llMinPrice'", LinearLayout.class);
    target.tvMinPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_min_price, "field 'tvMinPrice'", TextView.class);
    target.tvMinPriceHint = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_min_price_hint, "field 'tvMinPriceHint'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_confirm, "field 'tvConfirm'", TextView.class);
    target.llNum = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_ll_num, "field 'llNum'", LinearLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.big_sell_add_goods_tv_num, "field 'tvNum'", TextView.class);
    // These ids carry a different prefix from the lines above, but they are searched under the
    // same source, so the layout inflated there must contain them as well or construction fails
    // here.
    target.llBoxNo = Utils.findRequiredViewAsType(source, R.id.mate_price_ll_box_no, "field 'llBoxNo'", LinearLayout.class);
    target.tvBoxNo = Utils.findRequiredViewAsType(source, R.id.mate_price_tv_box_no, "field 'tvBoxNo'", TextView.class);
    target.ivBoxNo = Utils.findRequiredViewAsType(source, R.id.mate_price_iv_box_no, "field 'ivBoxNo'", ImageView.class);
    target.llBoxHave = Utils.findRequiredViewAsType(source, R.id.mate_price_ll_box_have, "field 'llBoxHave'", LinearLayout.class);
    target.tvBoxHave = Utils.findRequiredViewAsType(source, R.id.mate_price_tv_box_have, "field 'tvBoxHave'", TextView.class);
    target.ivBoxHave = Utils.findRequiredViewAsType(source, R.id.mate_price_iv_box_have, "field 'ivBoxHave'", ImageView.class);
    target.llBoxHave1 = Utils.findRequiredViewAsType(source, R.id.mate_price_ll_box_have1, "field 'llBoxHave1'", LinearLayout.class);
    target.tvBoxHave1 = Utils.findRequiredViewAsType(source, R.id.mate_price_tv_box_have1, "field 'tvBoxHave1'", TextView.class);
    target.ivBoxHave1 = Utils.findRequiredViewAsType(source, R.id.mate_price_iv_box_have1, "field 'ivBoxHave1'", ImageView.class);
    // The recycler is only bound here; nothing in this class sets its adapter or layout manager,
    // so the activity must attach those before any items can show.
    target.imageRecycler = Utils.findRequiredViewAsType(source, R.id.big_sell_add_image_recycler, "field 'imageRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local so the null check and the clearing below act on one reference
    // even after this.target is reset.
    BigSellMatePriceAddActivity target = this.target;
    // A second call finds null and fails with an exception instead of silently doing nothing,
    // which makes a repeated unbind visible to the caller.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so once unbind has started this object no longer refers to
    // the activity at all.
    this.target = null;

    // Nulling every bound field drops the activity's references to its view tree; dereferencing
    // any of these fields in the activity after this point throws NullPointerException, so code
    // there must not touch them once unbind has run.
    target.llName = null;
    target.llNameSelect = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.ivAdd = null;
    target.tvGoldPrice = null;
    target.tvSilverPrice = null;
    target.tvLatePrice = null;
    target.tvGoldTime = null;
    target.tvSilverTime = null;
    target.tvName = null;
    target.tvNameText = null;
    target.llBb = null;
    target.tvBb = null;
    target.tvBbLine = null;
    target.llTz = null;
    target.tvTz = null;
    target.tvTzLine = null;
    target.llType = null;
    target.tvType = null;
    target.llSouvenir = null;
    target.llSelectWeight = null;
    target.tvSelectWeight = null;
    target.llWeightUnit = null;
    target.tvWeightUnit = null;
    target.llMate = null;
    target.tvMate = null;
    target.llRate = null;
    target.tvRate = null;
    target.llPremium = null;
    target.tvPremium = null;
    target.tvSellPriceText = null;
    target.tvSellPrice = null;
    target.tvSellPriceHint = null;
    target.llMinPrice = null;
    target.tvMinPrice = null;
    target.tvMinPriceHint = null;
    target.tvConfirm = null;
    target.llNum = null;
    target.tvNum = null;
    target.llBoxNo = null;
    target.tvBoxNo = null;
    target.ivBoxNo = null;
    target.llBoxHave = null;
    target.tvBoxHave = null;
    target.ivBoxHave = null;
    target.llBoxHave1 = null;
    target.tvBoxHave1 = null;
    target.ivBoxHave1 = null;
    // Last field cleared; the set nulled here matches the set assigned in the two-argument
    // constructor one for one, so a field added to one list needs the matching line in the other.
    target.imageRecycler = null;
  }
}
