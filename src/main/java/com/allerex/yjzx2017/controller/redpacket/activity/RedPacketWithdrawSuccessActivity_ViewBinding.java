/*
 * Connects RedPacketWithdrawSuccessActivity's title, back icon and done text to their views.
 * unbind sets those three fields back to null and refuses to run twice.
 */
package com.allerex.yjzx2017.controller.redpacket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class RedPacketWithdrawSuccessActivity_ViewBinding implements Unbinder {
  private RedPacketWithdrawSuccessActivity target;

  public RedPacketWithdrawSuccessActivity_ViewBinding(RedPacketWithdrawSuccessActivity target) {
    // Searches the activity's decor view, so the layout must already be set on the activity before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public RedPacketWithdrawSuccessActivity_ViewBinding(RedPacketWithdrawSuccessActivity target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tvDone'", TextView.class);
  }

  @Override
  public void unbind() {
    RedPacketWithdrawSuccessActivity target = this.target;
    // target doubles as the "still bound" flag. The first unbind clears it, and any later call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.tvDone = null;
  }
}
