/*
 * Connects BigSellUpManagerSendActivity to its layout. The one-argument constructor uses the
 * activity window's decor view as the root, so the content view must already be set when it runs;
 * the two-argument constructor looks up eleven views by id and stores each in the matching field
 * of the activity. Each lookup is required and typed, so a missing view or a view of another class
 * fails at once with an exception that names the field. unbind drops the reference to the activity
 * and sets every bound field back to null; it may run only once, and a second call throws
 * IllegalStateException.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigSellUpManagerSendActivity_ViewBinding implements Unbinder {
  private BigSellUpManagerSendActivity target;

  public BigSellUpManagerSendActivity_ViewBinding(BigSellUpManagerSendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BigSellUpManagerSendActivity_ViewBinding(BigSellUpManagerSendActivity target,
      View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_send_tv_name, "field 'tvName'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_send_tv_copy, "field 'tvCopy'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_send_tv_address, "field 'tvAddress'", TextView.class);
    target.etNo = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_send_et_no, "field 'etNo'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_send_et_remark, "field 'etRemark'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_send_tv_num, "field 'tvNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_send_recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_send_tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    BigSellUpManagerSendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call fails the check above.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivChat = null;
    target.tvName = null;
    target.tvCopy = null;
    target.tvAddress = null;
    target.etNo = null;
    target.etRemark = null;
    target.tvNum = null;
    target.recyclerView = null;
    target.tvConfirm = null;
  }
}
