/*
 * Fills the view fields of MyCouponActivity with views found by resource id under a root view, and
 * nulls them again on unbind. Every lookup is required and typed, so a missing id or a mismatched
 * class fails during construction rather than at first use. The ViewPager and the three tab groups
 * it binds are what the activity's click handlers and page listener use.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    // Uses the activity window's decor view as the search root for all ids below.
    this(target, target.getWindow().getDecorView());
  }

  public MyCouponActivity_ViewBinding(MyCouponActivity target, View source) {
    this.target = target;

    target.tvTitleLight = Utils.findRequiredViewAsType(source, R.id.tv_title_light, "field 'tvTitleLight'", TextView.class);
    target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.iv_back_light, "field 'ivBackLight'", ImageView.class);
    target.llUse = Utils.findRequiredViewAsType(source, R.id.my_coupons_ll_use, "field 'llUse'", LinearLayout.class);
    target.ivUse = Utils.findRequiredViewAsType(source, R.id.my_coupons_iv_use, "field 'ivUse'", ImageView.class);
    target.tvUse = Utils.findRequiredViewAsType(source, R.id.my_coupons_tv_use, "field 'tvUse'", TextView.class);
    target.llUseDone = Utils.findRequiredViewAsType(source, R.id.my_coupons_ll_use_done, "field 'llUseDone'", LinearLayout.class);
    target.ivUseDone = Utils.findRequiredViewAsType(source, R.id.my_coupons_iv_use_done, "field 'ivUseDone'", ImageView.class);
    target.tvUseDone = Utils.findRequiredViewAsType(source, R.id.my_coupons_tv_use_done, "field 'tvUseDone'", TextView.class);
    target.llOverdue = Utils.findRequiredViewAsType(source, R.id.my_coupons_ll_overdue, "field 'llOverdue'", LinearLayout.class);
    target.ivOverdue = Utils.findRequiredViewAsType(source, R.id.my_coupons_iv_overdue, "field 'ivOverdue'", ImageView.class);
    target.tvOverdue = Utils.findRequiredViewAsType(source, R.id.my_coupons_tv_overdue, "field 'tvOverdue'", TextView.class);
    // The pager must be bound before the activity's initData runs, since initData sets its adapter
    // and listener.
    target.vpCoinLibraryPager = Utils.findRequiredViewAsType(source, R.id.vp_coin_library_pager, "field 'vpCoinLibraryPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyCouponActivity target = this.target;
    // Guards against a second release; target is cleared before the fields so a repeated call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field keeps the activity from holding its old views after release.
    target.tvTitleLight = null;
    target.ivBackLight = null;
    target.llUse = null;
    target.ivUse = null;
    target.tvUse = null;
    target.llUseDone = null;
    target.ivUseDone = null;
    target.tvUseDone = null;
    target.llOverdue = null;
    target.ivOverdue = null;
    target.tvOverdue = null;
    target.vpCoinLibraryPager = null;
  }
}
