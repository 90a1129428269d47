/*
 * Connects each annotated field of WineInfoActivity to its view by resource id and clears those
 * fields again on unbind. The two-argument constructor does the lookups under a given root view.
 * The one-argument form uses the window's decor view as that root, so it needs the content view
 * already set. unbind may run once: it drops the target, then nulls every field it assigned.
 */
package com.allerex.yjzx2017.controller.wine.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.youth.banner.Banner;

public class WineInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which marks the bindings as cleared.
   */
  private WineInfoActivity target;

  public WineInfoActivity_ViewBinding(WineInfoActivity target) {
    // The decor view holds the whole window hierarchy, so every id is searched under it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has another type, and the quoted field
   * name appears in the error message.
   */
  public WineInfoActivity_ViewBinding(WineInfoActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'ivBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.toolbar_right_icon1, "field 'ivShare'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.big_sell_info_banner, "field 'banner'", Banner.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_price, "field 'tvPrice'", TextView.class);
    target.tvRelationPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_relation_price, "field 'tvRelationPrice'", TextView.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_title, "field 'tvGoodsTitle'", TextView.class);
    target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_hint1, "field 'tvHint1'", TextView.class);
    target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_hint2, "field 'tvHint2'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_desc, "field 'tvDesc'", TextView.class);
    target.tvProductNo = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_product_no, "field 'tvProductNo'", TextView.class);
    target.imageRecycler = Utils.findRequiredViewAsType(source, R.id.big_sell_info_image_recycler, "field 'imageRecycler'", RecyclerView.class);
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_real_price, "field 'tvRealPrice'", TextView.class);
    target.tvRealPriceText = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_real_price_text, "field 'tvRealPriceText'", TextView.class);
    target.tvBuyNow = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_buy_now, "field 'tvBuyNow'", TextView.class);
    target.llBuy = Utils.findRequiredViewAsType(source, R.id.big_sell_info_ll_buy, "field 'llBuy'", LinearLayout.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_done, "field 'tvDone'", TextView.class);
    target.tvManager = Utils.findRequiredViewAsType(source, R.id.big_sell_info_manager, "field 'tvManager'", ImageView.class);
    target.tvTimeText = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_time_text, "field 'tvTimeText'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_time, "field 'tvTime'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_year, "field 'tvYear'", TextView.class);
    target.tvDs = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_ds, "field 'tvDs'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.big_sell_info_tv_weight, "field 'tvWeight'", TextView.class);
    target.llWeight = Utils.findRequiredViewAsType(source, R.id.big_sell_info_ll_weight, "field 'llWeight'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WineInfoActivity target = this.target;
    // A second call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field lets the views be released along with their hierarchy even while
    // the activity object itself is still referenced.
    target.tvTitle = null;
    target.ivBack = null;
    target.ivShare = null;
    target.banner = null;
    target.tvPrice = null;
    target.tvRelationPrice = null;
    target.tvGoodsTitle = null;
    target.tvHint1 = null;
    target.tvHint2 = null;
    target.tvDesc = null;
    target.tvProductNo = null;
    target.imageRecycler = null;
    target.tvRealPrice = null;
    target.tvRealPriceText = null;
    target.tvBuyNow = null;
    target.llBuy = null;
    target.tvDone = null;
    target.tvManager = null;
    target.tvTimeText = null;
    target.tvTime = null;
    target.tvYear = null;
    target.tvDs = null;
    target.tvWeight = null;
    target.llWeight = null;
  }
}
