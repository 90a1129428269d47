/*
 * Binds ScanLoginFragment's container and three light views from a given root view into its
 * fields, and nulls the same fields on unbind, which may run only once.
 */
package com.allerex.yjzx2017.controller.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class ScanLoginFragment_ViewBinding implements Unbinder {
  private ScanLoginFragment target;

  /**
   * Takes the root view explicitly and searches only under it; each lookup throws if the id is
   * missing or the view has another type.
   */
  public ScanLoginFragment_ViewBinding(ScanLoginFragment target, View source) {
    this.target = target;

    target.flMyContainer = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'flMyContainer'", FrameLayout.class);
    target.ivLight = Utils.findRequiredViewAsType(source, R.id.scan_code_iv_light, "field 'ivLight'", ImageView.class);
    target.tvLight = Utils.findRequiredViewAsType(source, R.id.scan_code_tv_light, "field 'tvLight'", TextView.class);
    target.llLight = Utils.findRequiredViewAsType(source, R.id.scan_code_ll_light, "field 'llLight'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScanLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the exception above instead of nulling
    // the fields again.
    this.target = null;

    target.flMyContainer = null;
    target.ivLight = null;
    target.tvLight = null;
    target.llLight = null;
  }
}
