/*
 * Injects the nine @BindView fields of BigSellLooKWlActivity from its layout and clears them on
 * unbind. The constructor resolves each id under a root view and assigns the result to the
 * activity. unbind nulls the same nine fields, so both lists must change together when a view is
 * added.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigSellLooKWlActivity_ViewBinding implements Unbinder {
  private BigSellLooKWlActivity target;

  @UiThread
  public BigSellLooKWlActivity_ViewBinding(BigSellLooKWlActivity target) {
    // Uses the window's decor view as the root, so the activity's content layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigSellLooKWlActivity_ViewBinding(BigSellLooKWlActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, when its id is not found or the
    // view has a different type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvSfNo = Utils.findRequiredViewAsType(source, R.id.tv_sf_no, "field 'tvSfNo'", TextView.class);
    target.tvSfPhone = Utils.findRequiredViewAsType(source, R.id.tv_sf_phone, "field 'tvSfPhone'", TextView.class);
    target.tvSaveAddress = Utils.findRequiredViewAsType(source, R.id.tv_save_address, "field 'tvSaveAddress'", TextView.class);
    target.tvSavePhone = Utils.findRequiredViewAsType(source, R.id.tv_save_phone, "field 'tvSavePhone'", TextView.class);
    // llTop is required here even though the activity hides it when flag is 1. Hiding does not
    // remove it from the layout, so the lookup still succeeds.
    target.llTop = Utils.findRequiredViewAsType(source, R.id.wl_ll_top, "field 'llTop'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.info_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigSellLooKWlActivity target = this.target;
    // A repeated unbind throws before any field is touched, because the target reference is
    // cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvNumber = null;
    target.tvSfNo = null;
    target.tvSfPhone = null;
    target.tvSaveAddress = null;
    target.tvSavePhone = null;
    target.llTop = null;
    target.recyclerView = null;
  }
}
