/*
 * ButterKnife view binding for DealSelectedSpecialAdapter.ViewHolder, which fills its tv_area_item
 * field from the source view and clears it again on unbind.
 */
package com.allerex.yjzx2017.controller.entrust.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class DealSelectedSpecialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DealSelectedSpecialAdapter.ViewHolder target;

  public DealSelectedSpecialAdapter$ViewHolder_ViewBinding(DealSelectedSpecialAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if R.id.tv_area_item is not found or is not a TextView.
    target.tv_area_item = Utils.findRequiredViewAsType(source, R.id.tv_area_item, "field 'tv_area_item'", TextView.class);
  }

  @Override
  public void unbind() {
    DealSelectedSpecialAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_area_item = null;
  }
}
