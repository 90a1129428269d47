/*
 * Binds the scan activity's cancel and light image views by id, either from the window's decor
 * view or from a given source, and nulls both fields on unbind, where a second call throws.
 */
package com.allerex.yjzx2017.controller.selfAuction;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class SelfAuctionScanCodeActivity_ViewBinding implements Unbinder {
  private SelfAuctionScanCodeActivity target;

  public SelfAuctionScanCodeActivity_ViewBinding(SelfAuctionScanCodeActivity target) {
    // Searches the whole window, so it has to run after the activity's content view has been set,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SelfAuctionScanCodeActivity_ViewBinding(SelfAuctionScanCodeActivity target,
      View source) {
    this.target = target;

    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.scan_iv_cancel, "field 'ivCancel'", ImageView.class);
    target.ivLight = Utils.findRequiredViewAsType(source, R.id.scan_iv_light, "field 'ivLight'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelfAuctionScanCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCancel = null;
    target.ivLight = null;
  }
}
