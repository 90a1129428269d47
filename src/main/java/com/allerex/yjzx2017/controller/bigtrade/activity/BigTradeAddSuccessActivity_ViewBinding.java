/*
 * Connects the back icon, two action buttons and the message text of BigTradeAddSuccessActivity to
 * its fields, searching the window's decor view when no root is given. unbind nulls them and can
 * run only once, because it clears the stored activity first and throws if that is already gone.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigTradeAddSuccessActivity_ViewBinding implements Unbinder {
  private BigTradeAddSuccessActivity target;

  public BigTradeAddSuccessActivity_ViewBinding(BigTradeAddSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BigTradeAddSuccessActivity_ViewBinding(BigTradeAddSuccessActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.title_iv_left, "field 'ivBack'", ImageView.class);
    target.tvKnow = Utils.findRequiredViewAsType(source, R.id.big_trade_add_success_tv_know, "field 'tvKnow'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.big_trade_add_success_tv_buy, "field 'tvBuy'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.big_trade_add_success_tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    BigTradeAddSuccessActivity target = this.target;
    // Guards against a repeated unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references releases the views from the activity.
    target.ivBack = null;
    target.tvKnow = null;
    target.tvBuy = null;
    target.tvText = null;
  }
}
