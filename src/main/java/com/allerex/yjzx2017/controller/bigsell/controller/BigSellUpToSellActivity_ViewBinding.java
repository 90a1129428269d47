/*
 * ButterKnife binding for BigSellUpToSellActivity: the constructor finds 13 required views by id
 * and assigns them to the activity's fields, and unbind nulls all of them. It shares the normal_
 * title bar ids and several up_to_sell_ ids with BigSellUpToMateActivity_ViewBinding.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigSellUpToSellActivity_ViewBinding implements Unbinder {
  private BigSellUpToSellActivity target;

  /**
   * Searches from the window's decor view, so the activity's layout must be set before this
   * constructor runs.
   */
  public BigSellUpToSellActivity_ViewBinding(BigSellUpToSellActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required; a missing id or a view of another class makes findRequiredViewAsType
   * throw with the quoted field name in its message.
   */
  public BigSellUpToSellActivity_ViewBinding(BigSellUpToSellActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.normal_tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.normal_iv_back, "field 'ivBack'", ImageView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.up_to_sell_iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.up_to_sell_tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.up_to_sell_tv_desc, "field 'tvDesc'", TextView.class);
    target.tvPriceHint = Utils.findRequiredViewAsType(source, R.id.up_to_sell_tv_price_hint, "field 'tvPriceHint'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.up_to_sell_tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.up_to_sell_tv_one, "field 'tvOne'", TextView.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.up_to_sell_tv_counter, "field 'tvCounter'", TextView.class);
    target.tvSellPrice = Utils.findRequiredViewAsType(source, R.id.up_to_sell_tv_sell_price, "field 'tvSellPrice'", TextView.class);
    // The time row is bound as a container plus two TextViews.
    target.llTime = Utils.findRequiredViewAsType(source, R.id.up_to_sell_ll_time, "field 'llTime'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.up_to_sell_tv_time, "field 'tvTime'", TextView.class);
    target.tvTimeLine = Utils.findRequiredViewAsType(source, R.id.up_to_sell_tv_time_line, "field 'tvTimeLine'", TextView.class);
  }

  @Override
  public void unbind() {
    BigSellUpToSellActivity target = this.target;
    // Clearing the target before the fields makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.ivPic = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvPriceHint = null;
    target.tvConfirm = null;
    target.tvOne = null;
    target.tvCounter = null;
    target.tvSellPrice = null;
    target.llTime = null;
    target.tvTime = null;
    target.tvTimeLine = null;
  }
}
