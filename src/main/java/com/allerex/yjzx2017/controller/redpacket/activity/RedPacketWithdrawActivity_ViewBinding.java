/*
 * Connects RedPacketWithdrawActivity's seven @BindView fields to their views, either from the
 * activity's decor view or from a given root view. unbind clears them again and can run only once
 * per instance.
 */
package com.allerex.yjzx2017.controller.redpacket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class RedPacketWithdrawActivity_ViewBinding implements Unbinder {
  private RedPacketWithdrawActivity target;

  public RedPacketWithdrawActivity_ViewBinding(RedPacketWithdrawActivity target) {
    // Uses the activity's whole window tree as the search root, so the ids must exist in the
    // layout set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public RedPacketWithdrawActivity_ViewBinding(RedPacketWithdrawActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if an id is missing or the view has another
    // type. The quoted field name appears in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.red_packet_withdraw_tv_money, "field 'tvMoney'", TextView.class);
    target.tvCan = Utils.findRequiredViewAsType(source, R.id.red_packet_withdraw_tv_can, "field 'tvCan'", TextView.class);
    target.cardType = Utils.findRequiredViewAsType(source, R.id.red_packet_withdraw_card_type, "field 'cardType'", CardView.class);
    target.cardGo = Utils.findRequiredViewAsType(source, R.id.red_packet_withdraw_card_go, "field 'cardGo'", CardView.class);
    target.relHint = Utils.findRequiredViewAsType(source, R.id.red_packet_withdraw_rel_hint, "field 'relHint'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RedPacketWithdrawActivity target = this.target;
    // A second unbind on the same instance throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.tvMoney = null;
    target.tvCan = null;
    target.cardType = null;
    target.cardGo = null;
    target.relHint = null;
  }
}
