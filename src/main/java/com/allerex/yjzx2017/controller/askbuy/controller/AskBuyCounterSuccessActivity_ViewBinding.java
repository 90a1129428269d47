/*
 * Binds the four views of the counter-offer result screen into the fields of
 * AskBuyCounterSuccessActivity and releases them again. The one-argument constructor uses the
 * window's decor view as the root. unbind clears the target and then sets each field to null, and
 * it throws if called twice.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class AskBuyCounterSuccessActivity_ViewBinding implements Unbinder {
  private AskBuyCounterSuccessActivity target;

  public AskBuyCounterSuccessActivity_ViewBinding(AskBuyCounterSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AskBuyCounterSuccessActivity_ViewBinding(AskBuyCounterSuccessActivity target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivAction, "field 'ivBack'", ImageView.class);
    // The binding order differs from the field declaration order, which does not matter because
    // each lookup is independent.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.ask_buy_counter_success_tv_content, "field 'tvContent'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.ask_buy_counter_success_tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    AskBuyCounterSuccessActivity target = this.target;
    // Throws on a repeated unbind because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.tvContent = null;
    target.tvConfirm = null;
  }
}
