/*
 * Binds BigSellSendInfoActivity's sixteen annotated view fields to views in its layout and
 * releases them later. The constructor resolves each field by id under source and casts it to the
 * field's type. This includes tvCopy, which is an ImageView under info_iv_copy. It keeps the
 * activity so that unbind can later null every one of those fields. Because the views are looked
 * up directly, any id renamed in the layout must also be changed here.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigSellSendInfoActivity_ViewBinding implements Unbinder {
  private BigSellSendInfoActivity target;

  /**
   * Looks up views under the window's decor view, so the activity's layout must be set before this
   * runs.
   */
  public BigSellSendInfoActivity_ViewBinding(BigSellSendInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails immediately if the id is absent or the view has another type, and
   * the quoted field description appears in the error.
   */
  public BigSellSendInfoActivity_ViewBinding(BigSellSendInfoActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.info_tv_status, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.info_tv_time, "field 'tvTime'", TextView.class);
    target.tvTimeText = Utils.findRequiredViewAsType(source, R.id.info_tv_time_text, "field 'tvTimeText'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.info_tv_no, "field 'tvNo'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.info_iv_copy, "field 'tvCopy'", ImageView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.info_tv_remark, "field 'tvRemark'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.big_sell_send_info_tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.info_tv_phone, "field 'tvPhone'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.info_tv_desc, "field 'tvDesc'", TextView.class);
    target.tvLookWl = Utils.findRequiredViewAsType(source, R.id.info_tv_look_wl, "field 'tvLookWl'", TextView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.info_iv_flag, "field 'ivFlag'", ImageView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.info_ll_type, "field 'llType'", LinearLayoutCompat.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_send_info_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BigSellSendInfoActivity target = this.target;
    // Throws on a second call, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same order they were bound, releasing the activity's hold on
    // the old views.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivChat = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.tvTimeText = null;
    target.tvNo = null;
    target.tvCopy = null;
    target.tvRemark = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.tvDesc = null;
    target.tvLookWl = null;
    target.ivFlag = null;
    target.llType = null;
    target.recyclerView = null;
  }
}
