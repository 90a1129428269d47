/*
 * Binds the four views of CustomerServiceInfoActivity by id into its fields and nulls them again
 * on unbind. When only the activity is passed, the lookup root is its window's decor view.
 */
package com.allerex.yjzx2017.controller.user.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

import wendu.dsbridge.DWebView;

public class CustomerServiceInfoActivity_ViewBinding implements Unbinder {
  private CustomerServiceInfoActivity target;

  @UiThread
  public CustomerServiceInfoActivity_ViewBinding(CustomerServiceInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceInfoActivity_ViewBinding(CustomerServiceInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the root or the view is not of the
    // given class, so a mismatched layout fails here at bind time.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.info_tv_title, "field 'tvName'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", DWebView.class);
  }

  @Override
  public void unbind() {
    CustomerServiceInfoActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvName = null;
    target.webView = null;
  }
}
