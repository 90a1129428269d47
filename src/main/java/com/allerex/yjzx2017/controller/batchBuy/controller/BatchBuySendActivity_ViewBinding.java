/*
 * Binds the views of BatchBuySendActivity's send form. The constructor looks up each required view
 * by id under a source view and stores it in the activity's fields, and unbind clears those fields
 * again. The one-argument constructor uses the window's decor view as the source, so it must run
 * after the activity's content view is set. The target field tells a first unbind from a repeated
 * one.
 */
package com.allerex.yjzx2017.controller.batchBuy.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class BatchBuySendActivity_ViewBinding implements Unbinder {
  private BatchBuySendActivity target;

  public BatchBuySendActivity_ViewBinding(BatchBuySendActivity target) {
    // The decor view is the root of the whole window, so both the toolbar ids and the form ids are
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  public BatchBuySendActivity_ViewBinding(BatchBuySendActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the stated class;
    // the quoted field name goes into that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.toolbar_iv_left, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_center, "field 'tvTitle'", TextView.class);
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.toolbar_iv_right, "field 'ivChat'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.batch_buy_send_tv_name, "field 'tvName'", MediumTextView.class);
    target.ivCopy = Utils.findRequiredViewAsType(source, R.id.batch_buy_send_iv_copy, "field 'ivCopy'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.batch_buy_send_tv_address, "field 'tvAddress'", MediumTextView.class);
    target.etNo = Utils.findRequiredViewAsType(source, R.id.batch_buy_send_et_no, "field 'etNo'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.batch_buy_send_tv_num, "field 'tvNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.batch_buy_send_recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.batch_buy_send_tv_confirm, "field 'tvConfirm'", MediumTextView.class);
  }

  @Override
  public void unbind() {
    BatchBuySendActivity target = this.target;
    // A second unbind finds target already null and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree once unbinding is done.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivChat = null;
    target.tvName = null;
    target.ivCopy = null;
    target.tvAddress = null;
    target.etNo = null;
    target.tvNum = null;
    target.recyclerView = null;
    target.tvConfirm = null;
  }
}
