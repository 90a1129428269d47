/*
 * Binds fifteen view fields of a BigSellUpTpAuctionActivity to views in its layout by resource id,
 * and later clears them. The constructors look up every view once, and unbind() undoes this
 * exactly once; a second call fails.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigSellUpTpAuctionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind() runs; null afterwards, which is how a repeated unbind
   * is detected.
   */
  private BigSellUpTpAuctionActivity target;

  public BigSellUpTpAuctionActivity_ViewBinding(BigSellUpTpAuctionActivity target) {
    // Searches from the window's decor view, so any view in the activity's whole content hierarchy
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public BigSellUpTpAuctionActivity_ViewBinding(BigSellUpTpAuctionActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class, failing with the
    // quoted field name if the view is missing or of another type, so one absent id stops the
    // whole binding.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.title_iv_back, "field 'ivBack'", ImageView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.up_to_sell_iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.up_to_sell_tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.up_to_sell_tv_desc, "field 'tvDesc'", TextView.class);
    target.tvPriceHint = Utils.findRequiredViewAsType(source, R.id.up_to_sell_tv_price_hint, "field 'tvPriceHint'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.up_to_sell_tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.up_to_sell_tv_one, "field 'tvOne'", TextView.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.up_to_sell_tv_counter, "field 'tvCounter'", TextView.class);
    target.llSession = Utils.findRequiredViewAsType(source, R.id.self_auction_add_ll_session, "field 'llSession'", LinearLayout.class);
    target.tvSession = Utils.findRequiredViewAsType(source, R.id.self_auction_add_tv_session, "field 'tvSession'", TextView.class);
    target.tvSellPrice = Utils.findRequiredViewAsType(source, R.id.up_to_sell_tv_sell_price, "field 'tvSellPrice'", TextView.class);
    target.tvMinPrice = Utils.findRequiredViewAsType(source, R.id.up_to_sell_tv_min_price, "field 'tvMinPrice'", TextView.class);
    target.tvPriceLine = Utils.findRequiredViewAsType(source, R.id.up_to_auction_tv_price_line, "field 'tvPriceLine'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.up_to_auction_ll_price, "field 'llPrice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BigSellUpTpAuctionActivity target = this.target;
    // A second unbind() reaches this throw, because the first one set the field to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first means any later unbind() fails at the check above.
    this.target = null;

    // Nulling each field drops the activity's references to its views, so code that reads them
    // after unbind() sees null.
    target.tvTitle = null;
    target.ivBack = null;
    target.ivPic = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvPriceHint = null;
    target.tvConfirm = null;
    target.tvOne = null;
    target.tvCounter = null;
    target.llSession = null;
    target.tvSession = null;
    target.tvSellPrice = null;
    target.tvMinPrice = null;
    target.tvPriceLine = null;
    target.llPrice = null;
  }
}
