/*
 * Attaches and detaches the view fields of AskBuySendSelfFragment. The constructor looks up each
 * view by id under source and assigns it to the fragment. unbind nulls the same seven fields, so
 * the fragment stops holding the views.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class AskBuySendSelfFragment_ViewBinding implements Unbinder {
  private AskBuySendSelfFragment target;

  public AskBuySendSelfFragment_ViewBinding(AskBuySendSelfFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name is used in that error message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.send_tv_name, "field 'tvName'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.send_self_iv_copy, "field 'tvCopy'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.send_tv_address, "field 'tvAddress'", TextView.class);
    target.etNo = Utils.findRequiredViewAsType(source, R.id.send_et_no, "field 'etNo'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.send_et_remark, "field 'etRemark'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.send_self_recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.send_tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    AskBuySendSelfFragment target = this.target;
    // target is cleared on the first unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCopy = null;
    target.tvAddress = null;
    target.etNo = null;
    target.etRemark = null;
    target.recyclerView = null;
    target.tvConfirm = null;
  }
}
