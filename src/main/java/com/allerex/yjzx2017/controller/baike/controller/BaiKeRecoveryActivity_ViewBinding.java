/*
 * Fills the five view fields of BaiKeRecoveryActivity by id from a root view, which defaults to
 * the window's decor view, and nulls them again in unbind.
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BaiKeRecoveryActivity_ViewBinding implements Unbinder {
  private BaiKeRecoveryActivity target;

  public BaiKeRecoveryActivity_ViewBinding(BaiKeRecoveryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType fails with an exception if an id is missing from the layout or has
   * another view type.
   */
  public BaiKeRecoveryActivity_ViewBinding(BaiKeRecoveryActivity target, View source) {
    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.recovery_tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.recovery_tv_save, "field 'tvSave'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.recovery_iv_add, "field 'ivAdd'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recovery_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaiKeRecoveryActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvSave = null;
    target.etContent = null;
    target.ivAdd = null;
    target.recyclerView = null;
  }
}
