/*
 * Binds RedPacketFragment's view fields to views found by id in a source view, and clears them
 * again. The constructor fills all eight fields at once. unbind nulls them along with its own
 * target, and it may be called only once.
 */
package com.allerex.yjzx2017.controller.redpacket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.ColorfulRingProgressView;

import de.hdodenhof.circleimageview.CircleImageView;

public class RedPacketFragment_ViewBinding implements Unbinder {
  private RedPacketFragment target;

  /**
   * Each findRequiredViewAsType call throws an exception naming the field if the id is missing
   * from source or the view has a different type.
   */
  public RedPacketFragment_ViewBinding(RedPacketFragment target, View source) {
    this.target = target;

    target.ivShare = Utils.findRequiredViewAsType(source, R.id.red_packet_card_iv_share, "field 'ivShare'", ImageView.class);
    target.ivGet = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'ivGet'", LottieAnimationView.class);
    target.relTime = Utils.findRequiredViewAsType(source, R.id.red_packet_card_rel_time, "field 'relTime'", RelativeLayout.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.red_packet_card_progress, "field 'progressView'", ColorfulRingProgressView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.red_packet_card_time, "field 'tvTime'", TextView.class);
    target.ciPhoto = Utils.findRequiredViewAsType(source, R.id.red_packet_card_ci_photo, "field 'ciPhoto'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.red_packet_card_tv_name, "field 'tvName'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.red_packet_card_tv_remark, "field 'tvRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    RedPacketFragment target = this.target;
    // target is cleared before the fields, so a second call finds null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to these views.
    target.ivShare = null;
    target.ivGet = null;
    target.relTime = null;
    target.progressView = null;
    target.tvTime = null;
    target.ciPhoto = null;
    target.tvName = null;
    target.tvRemark = null;
  }
}
