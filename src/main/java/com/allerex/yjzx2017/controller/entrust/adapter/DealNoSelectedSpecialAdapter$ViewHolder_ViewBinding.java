/*
 * ButterKnife view binding for DealNoSelectedSpecialAdapter.ViewHolder: the constructor looks up
 * the row's text view by id and stores it in the holder, and unbind clears it.
 */
package com.allerex.yjzx2017.controller.entrust.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class DealNoSelectedSpecialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DealNoSelectedSpecialAdapter.ViewHolder target;

  public DealNoSelectedSpecialAdapter$ViewHolder_ViewBinding(DealNoSelectedSpecialAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView.
    target.tv_area_item = Utils.findRequiredViewAsType(source, R.id.tv_area_item, "field 'tv_area_item'", TextView.class);
  }

  @Override
  public void unbind() {
    DealNoSelectedSpecialAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_area_item = null;
  }
}
