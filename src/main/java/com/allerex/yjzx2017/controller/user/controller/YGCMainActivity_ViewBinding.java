/*
 * Binds sixteen views of the activity's layout into fields of the target activity, and clears them
 * again. The constructor looks up each view by id under the given source view and casts it to the
 * field's type, so the layout must contain every id with a matching view class. unbind nulls the
 * same fields and may run only once, because it clears its own target reference on the first call.
 */
package com.allerex.yjzx2017.controller.user.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class YGCMainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private YGCMainActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before this
   * runs, or the required lookups fail.
   */
  public YGCMainActivity_ViewBinding(YGCMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YGCMainActivity_ViewBinding(YGCMainActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is absent or the view
    // is not of the requested class, so no field is left null.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ygc_main_iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ygc_main_tv_title, "field 'tvTitle'", TextView.class);
    target.ivCustomerService = Utils.findRequiredViewAsType(source, R.id.ygc_main_iv_customer_service, "field 'ivCustomerService'", ImageView.class);
    target.relReady = Utils.findRequiredViewAsType(source, R.id.ygc_main_rel_ready, "field 'relReady'", RelativeLayout.class);
    target.tvReady = Utils.findRequiredViewAsType(source, R.id.ygc_main_tv_ready, "field 'tvReady'", TextView.class);
    target.tvReadyCheck = Utils.findRequiredViewAsType(source, R.id.ygc_main_tv_ready_check, "field 'tvReadyCheck'", TextView.class);
    target.tvReadyLine = Utils.findRequiredViewAsType(source, R.id.ygc_main_tv_ready_line, "field 'tvReadyLine'", TextView.class);
    target.relDone = Utils.findRequiredViewAsType(source, R.id.ygc_main_rel_done, "field 'relDone'", RelativeLayout.class);
    target.tvDoneCheck = Utils.findRequiredViewAsType(source, R.id.ygc_main_tv_done_check, "field 'tvDoneCheck'", TextView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.ygc_main_tv_done, "field 'tvDone'", TextView.class);
    target.tvDoneLine = Utils.findRequiredViewAsType(source, R.id.ygc_main_tv_done_line, "field 'tvDoneLine'", TextView.class);
    target.relIng = Utils.findRequiredViewAsType(source, R.id.ygc_main_rel_ing, "field 'relIng'", RelativeLayout.class);
    target.tvIngCheck = Utils.findRequiredViewAsType(source, R.id.ygc_main_tv_ing_check, "field 'tvIngCheck'", TextView.class);
    target.tvIng = Utils.findRequiredViewAsType(source, R.id.ygc_main_tv_ing, "field 'tvIng'", TextView.class);
    target.tvIngLine = Utils.findRequiredViewAsType(source, R.id.ygc_main_tv_ing_line, "field 'tvIngLine'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.ygc_main_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Works from a local copy so the field can be cleared first; a second call finds null and
    // throws.
    YGCMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views once the bindings are
    // released.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivCustomerService = null;
    target.relReady = null;
    target.tvReady = null;
    target.tvReadyCheck = null;
    target.tvReadyLine = null;
    target.relDone = null;
    target.tvDoneCheck = null;
    target.tvDone = null;
    target.tvDoneLine = null;
    target.relIng = null;
    target.tvIngCheck = null;
    target.tvIng = null;
    target.tvIngLine = null;
    target.viewPager = null;
  }
}
