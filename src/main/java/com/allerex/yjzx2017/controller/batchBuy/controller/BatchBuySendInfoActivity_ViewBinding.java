/*
 * Binds the toolbar, status, time, waybill, copy, recipient, address, count and list views of
 * BatchBuySendInfoActivity. The constructor finds each required view by id under a source view and
 * stores it in the activity's fields, and unbind sets those fields back to null. The one-argument
 * constructor searches the window's decor view, so the content view must already be set. Unbinding
 * clears target, so a repeated call throws.
 */
package com.allerex.yjzx2017.controller.batchBuy.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class BatchBuySendInfoActivity_ViewBinding implements Unbinder {
  private BatchBuySendInfoActivity target;

  public BatchBuySendInfoActivity_ViewBinding(BatchBuySendInfoActivity target) {
    // The decor view covers the whole window, so toolbar and content ids are both found under it.
    this(target, target.getWindow().getDecorView());
  }

  public BatchBuySendInfoActivity_ViewBinding(BatchBuySendInfoActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, with the quoted field name
    // in the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.toolbar_iv_left, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_center, "field 'tvTitle'", TextView.class);
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.toolbar_iv_right, "field 'ivChat'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.batch_buy_send_info_tv_status, "field 'tvStatus'", MediumTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.batch_buy_send_info_tv_time, "field 'tvTime'", MediumTextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.batch_buy_send_info_tv_no, "field 'tvNo'", MediumTextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.batch_buy_send_info_tv_copy, "field 'tvCopy'", MediumTextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.batch_buy_send_info_tv_remark, "field 'tvRemark'", MediumTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.batch_buy_send_info_tv_address, "field 'tvAddress'", MediumTextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.batch_buy_send_info_tv_num, "field 'tvNum'", MediumTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.batch_buy_send_info_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BatchBuySendInfoActivity target = this.target;
    // Guards against a repeated unbind; target is null only after a first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field leaves the activity holding no views after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivChat = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.tvNo = null;
    target.tvCopy = null;
    target.tvRemark = null;
    target.tvAddress = null;
    target.tvNum = null;
    target.recyclerView = null;
  }
}
