/*
 * Binds the splash screen's views to the fields of a SplashActivity and later clears them. The
 * constructor looks up twelve views by resource id in the given root and assigns each to its
 * matching field, and unbind nulls the same twelve fields, so a field added on one side must be
 * added on the other. Each binding can be unbound once, since unbind drops its target reference
 * before clearing the fields.
 */
package com.allerex.yjzx2017.controller.activity.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.necer.base.view.LoadingView;
import com.allerex.yjzx2017.view.VerticalScrollImageView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Uses the activity's window decor view as the search root, so the activity's layout must
   * already be set on the window before this runs, or the lookups below throw.
   */
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the root or the view found is not of the named
    // class, and the quoted text names the field in that error.
    target.ivSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", VerticalScrollImageView.class);
    target.tvSplashClose = Utils.findRequiredViewAsType(source, R.id.tv_splash_close, "field 'tvSplashClose'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.splash_iv_check, "field 'ivCheck'", ImageView.class);
    target.tvSplashAgreement = Utils.findRequiredViewAsType(source, R.id.tv_splash_agreement, "field 'tvSplashAgreement'", TextView.class);
    target.tvSplashYinsi = Utils.findRequiredViewAsType(source, R.id.tv_splash_yinsi, "field 'tvSplashYinsi'", TextView.class);
    target.mTvGoMain = Utils.findRequiredViewAsType(source, R.id.mTvGoMain, "field 'mTvGoMain'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.splash_tv_agree, "field 'tvAgree'", TextView.class);
    target.mIvSplashBottom360 = Utils.findRequiredViewAsType(source, R.id.mIvSplashBottom360, "field 'mIvSplashBottom360'", ImageView.class);
    target.llFirstBottom = Utils.findRequiredViewAsType(source, R.id.ll_first_bottom, "field 'llFirstBottom'", LinearLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvEmptyBg = Utils.findRequiredViewAsType(source, R.id.tv_empty_bg, "field 'tvEmptyBg'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind call finds target already null and throws, rather than silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSplash = null;
    target.tvSplashClose = null;
    target.ivCheck = null;
    target.tvSplashAgreement = null;
    target.tvSplashYinsi = null;
    target.mTvGoMain = null;
    target.tvAgree = null;
    target.mIvSplashBottom360 = null;
    target.llFirstBottom = null;
    target.ivBg = null;
    target.tvEmptyBg = null;
    target.loadingView = null;
  }
}
