/*
 * Connects the product detail layout's views to fields of BigSellInfoActivity and releases them
 * again. The constructor resolves thirty-three views by id under one root and stores each one in
 * the activity. unbind reverses this: it first drops its own reference to the activity, then nulls
 * the same thirty-three fields. Adding a view to the screen means adding a line to both the
 * constructor and unbind, or the new field is either never filled or never released.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.youth.banner.Banner;

public class BigSellInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. It is non-null from construction until the first unbind, and
   * unbind uses the null state to refuse a second call.
   */
  private BigSellInfoActivity target;

  @UiThread
  public BigSellInfoActivity_ViewBinding(BigSellInfoActivity target) {
    // Lookups search the whole window hierarchy from the decor view down, so the activity's
    // content layout must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigSellInfoActivity_ViewBinding(BigSellInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is not found under source or
    // the view cannot be cast to the given class. The message names the field, so a layout change
    // that drops one of these ids fails here at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    // The banner is found as a com.youth.banner Banner. The layout element with this id must be
    // that view class, or the cast check fails.
    target.banner = Utils.findRequiredViewAsType(source, R.id.big_sell_info_banner, "field 'banner'", Banner.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceGold = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_price_gold, "field 'tvPriceGold'", TextView.class);
    target.ivPriceFollow = Utils.findRequiredViewAsType(source, R.id.big_sell_info_iv_price_follow, "field 'ivPriceFollow'", ImageView.class);
    target.tvRelationPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_relation_price, "field 'tvRelationPrice'", TextView.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_title, "field 'tvGoodsTitle'", TextView.class);
    target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_hint1, "field 'tvHint1'", TextView.class);
    target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_hint2, "field 'tvHint2'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_desc, "field 'tvDesc'", TextView.class);
    target.tvProductNo = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_product_no, "field 'tvProductNo'", TextView.class);
    // Only the RecyclerView itself is found here. Its layout manager and adapter are not set in
    // this class.
    target.imageRecycler = Utils.findRequiredViewAsType(source, R.id.big_sell_info_image_recycler, "field 'imageRecycler'", RecyclerView.class);
    target.llFocus = Utils.findRequiredViewAsType(source, R.id.big_sell_info_ll_focus, "field 'llFocus'", LinearLayout.class);
    target.ivFocus = Utils.findRequiredViewAsType(source, R.id.big_sell_info_iv_focus, "field 'ivFocus'", ImageView.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_focus, "field 'tvFocus'", TextView.class);
    target.llCounterOffer = Utils.findRequiredViewAsType(source, R.id.big_sell_info_ll_counter_offer, "field 'llCounterOffer'", LinearLayout.class);
    target.tvCounterOfferPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_counter_offer_price, "field 'tvCounterOfferPrice'", TextView.class);
    target.tvCounterOfferPriceText = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_counter_offer_price_text, "field 'tvCounterOfferPriceText'", TextView.class);
    target.tvCounterOffer = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_counter_offer, "field 'tvCounterOffer'", TextView.class);
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_real_price, "field 'tvRealPrice'", TextView.class);
    target.tvRealPriceText = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_real_price_text, "field 'tvRealPriceText'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_buy, "field 'tvBuy'", TextView.class);
    target.tvBuyNow = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_buy_now, "field 'tvBuyNow'", TextView.class);
    target.llBuy = Utils.findRequiredViewAsType(source, R.id.big_sell_info_ll_buy, "field 'llBuy'", LinearLayout.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_done, "field 'tvDone'", TextView.class);
    // The field named tvManager is bound as an ImageView, so the activity's field must be declared
    // as ImageView or a supertype for this assignment to compile.
    target.tvManager = Utils.findRequiredViewAsType(source, R.id.big_sell_info_manager, "field 'tvManager'", ImageView.class);
    target.tvTimeText = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_time_text, "field 'tvTimeText'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_time, "field 'tvTime'", TextView.class);
    target.tvLock = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_lock, "field 'tvLock'", TextView.class);
    target.tvCounterOfferEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_counter_offer_empty, "field 'tvCounterOfferEmpty'", TextView.class);
    // The id ends in _ll_value rather than matching the field name. The id, not the name, decides
    // which view lands in llCounterOfferValue.
    target.llCounterOfferValue = Utils.findRequiredViewAsType(source, R.id.big_sell_info_ll_value, "field 'llCounterOfferValue'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigSellInfoActivity target = this.target;
    // A second unbind, or one after the reference is cleared, stops here with
    // IllegalStateException before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, one line each.
    target.tvTitle = null;
    target.ivBack = null;
    target.ivShare = null;
    target.banner = null;
    target.tvPrice = null;
    target.tvPriceGold = null;
    target.ivPriceFollow = null;
    target.tvRelationPrice = null;
    target.tvGoodsTitle = null;
    target.tvHint1 = null;
    target.tvHint2 = null;
    target.tvDesc = null;
    target.tvProductNo = null;
    target.imageRecycler = null;
    target.llFocus = null;
    target.ivFocus = null;
    target.tvFocus = null;
    target.llCounterOffer = null;
    target.tvCounterOfferPrice = null;
    target.tvCounterOfferPriceText = null;
    target.tvCounterOffer = null;
    target.tvRealPrice = null;
    target.tvRealPriceText = null;
    target.tvBuy = null;
    target.tvBuyNow = null;
    target.llBuy = null;
    target.tvDone = null;
    target.tvManager = null;
    target.tvTimeText = null;
    target.tvTime = null;
    target.tvLock = null;
    target.tvCounterOfferEmpty = null;
    target.llCounterOfferValue = null;
  }
}
