/*
 * Binds AskBuyConfirmPicActivity's title, back, refuse, agree and recycler views to its fields by
 * resource id, and unbind nulls them again. All lookups happen in the constructor, so it must run
 * after the content view exists. unbind is allowed once.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class AskBuyConfirmPicActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private AskBuyConfirmPicActivity target;

  public AskBuyConfirmPicActivity_ViewBinding(AskBuyConfirmPicActivity target) {
    // Searches the whole window hierarchy through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AskBuyConfirmPicActivity_ViewBinding(AskBuyConfirmPicActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class raises an exception at bind time that names the
    // field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.ask_buy_confirm_pic_refuse, "field 'tvRefuse'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.ask_buy_confirm_pic_agree, "field 'tvAgree'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ask_buy_confirm_pic_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AskBuyConfirmPicActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.tvRefuse = null;
    target.tvAgree = null;
    target.recyclerView = null;
  }
}
