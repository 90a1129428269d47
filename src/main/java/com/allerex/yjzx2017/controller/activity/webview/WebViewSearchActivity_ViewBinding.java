/*
 * Binds the six view fields of WebViewSearchActivity to views found by id under a root view, the
 * window's decor view by default, and unbind clears them again. Each lookup is required, so a
 * layout missing any id fails at bind time.
 */
package com.allerex.yjzx2017.controller.activity.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class WebViewSearchActivity_ViewBinding implements Unbinder {
  private WebViewSearchActivity target;

  public WebViewSearchActivity_ViewBinding(WebViewSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewSearchActivity_ViewBinding(WebViewSearchActivity target, View source) {
    this.target = target;

    target.tvTitleLight = Utils.findRequiredViewAsType(source, R.id.tv_title_light, "field 'tvTitleLight'", TextView.class);
    target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.iv_back_light, "field 'ivBackLight'", ImageView.class);
    target.ivShareLight = Utils.findRequiredViewAsType(source, R.id.iv_share_light, "field 'ivShareLight'", ImageView.class);
    target.tvSettingLight = Utils.findRequiredViewAsType(source, R.id.title_tv_right_text_black, "field 'tvSettingLight'", TextView.class);
    target.pbWebViewLoading = Utils.findRequiredViewAsType(source, R.id.pb_webView_loading, "field 'pbWebViewLoading'", ProgressBar.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewSearchActivity target = this.target;
    // A second unbind throws, because the first one already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLight = null;
    target.ivBackLight = null;
    target.ivShareLight = null;
    target.tvSettingLight = null;
    target.pbWebViewLoading = null;
    target.mWebview = null;
  }
}
