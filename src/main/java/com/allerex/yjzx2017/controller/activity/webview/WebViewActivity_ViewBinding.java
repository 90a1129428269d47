/*
 * Butter Knife binder for WebViewActivity that fills its view fields from the layout and clears
 * them again. Each lookup fails if the id is missing or the view has the wrong type. unbind works
 * once and sets every field it filled to null.
 */
package com.allerex.yjzx2017.controller.activity.webview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

import wendu.dsbridge.DWebView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // With no source given, views are looked up in the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.tvTitleLight = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitleLight'", TextView.class);
    target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBackLight'", ImageView.class);
    target.ivShareLight = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShareLight'", ImageView.class);
    target.tvSettingLight = Utils.findRequiredViewAsType(source, R.id.title_tv_right_text_black, "field 'tvSettingLight'", TextView.class);
    target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
    target.relTopBar = Utils.findRequiredViewAsType(source, R.id.rel_top_bar, "field 'relTopBar'", RelativeLayout.class);
    target.pbWebViewLoading = Utils.findRequiredViewAsType(source, R.id.pb_webView_loading, "field 'pbWebViewLoading'", ProgressBar.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview1, "field 'mWebview'", DWebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLight = null;
    target.ivBackLight = null;
    target.ivShareLight = null;
    target.tvSettingLight = null;
    target.llWeb = null;
    target.relTopBar = null;
    target.pbWebViewLoading = null;
    target.mWebview = null;
  }
}
