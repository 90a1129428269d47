/*
 * Fills BigSellSelectReceiverActivity's back button, title, confirm text and address list by id
 * from a root view, and clears them on unbind. The lookups are required and typed, so a missing id
 * or a wrong widget class fails at bind time and names the field.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigSellSelectReceiverActivity_ViewBinding implements Unbinder {
  private BigSellSelectReceiverActivity target;

  public BigSellSelectReceiverActivity_ViewBinding(BigSellSelectReceiverActivity target) {
    // The decor view is the root searched when no other view is given.
    this(target, target.getWindow().getDecorView());
  }

  public BigSellSelectReceiverActivity_ViewBinding(BigSellSelectReceiverActivity target,
      View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The confirm field is the big_sell_select_receiver_tv_confirm view and must be a TextView.
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.big_sell_select_receiver_tv_confirm, "field 'tvConfirm'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_select_receiver_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BigSellSelectReceiverActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvConfirm = null;
    target.recyclerView = null;
  }
}
