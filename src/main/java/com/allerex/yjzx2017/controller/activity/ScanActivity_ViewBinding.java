/*
 * Looks up nine views by resource id inside a root view and stores each in the matching field of a
 * ScanActivity, then nulls those fields again on unbind. The one-argument constructor uses the
 * activity window's decor view as that root. Binding happens entirely in the constructor, and
 * unbind can succeed only once per binding object.
 */
package com.allerex.yjzx2017.controller.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class ScanActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null means the bindings were already cleared.
   */
  private ScanActivity target;

  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(ScanActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is not found under source or the view is not of the
    // given class; the quoted text names the field in that failure.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.scan_tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvCoinHint = Utils.findRequiredViewAsType(source, R.id.scan_coin_hint, "field 'tvCoinHint'", TextView.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.scan_ll_login, "field 'llLogin'", LinearLayout.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.scan_tv_login, "field 'tvLogin'", TextView.class);
    target.tvLoginLine = Utils.findRequiredViewAsType(source, R.id.scan_tv_login_line, "field 'tvLoginLine'", TextView.class);
    target.llCoin = Utils.findRequiredViewAsType(source, R.id.scan_ll_coin, "field 'llCoin'", LinearLayout.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.scan_tv_coin, "field 'tvCoin'", TextView.class);
    target.tvCoinLine = Utils.findRequiredViewAsType(source, R.id.scan_tv_coin_line, "field 'tvCoinLine'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.scan_frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // this.target is cleared before the fields, so a second unbind call reaches this check and
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvCoinHint = null;
    target.llLogin = null;
    target.tvLogin = null;
    target.tvLoginLine = null;
    target.llCoin = null;
    target.tvCoin = null;
    target.tvCoinLine = null;
    target.frameLayout = null;
  }
}
