/*
 * Binds the two view fields of MgvGradeSearchAdapter.ViewHolder from a row view and clears them
 * again on unbind. The constructor throws if either id is missing or has the wrong view type.
 * unbind can succeed only once; a second call throws IllegalStateException.
 */
package com.allerex.yjzx2017.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class MgvGradeSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MgvGradeSearchAdapter.ViewHolder target;

  public MgvGradeSearchAdapter$ViewHolder_ViewBinding(MgvGradeSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvMgvItem = Utils.findRequiredViewAsType(source, R.id.tv_mgv_item, "field 'tvMgvItem'", TextView.class);
    target.ivMgvItem = Utils.findRequiredViewAsType(source, R.id.iv_mgv_item, "field 'ivMgvItem'", ImageView.class);
  }

  @Override
  public void unbind() {
    MgvGradeSearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMgvItem = null;
    target.ivMgvItem = null;
  }
}
