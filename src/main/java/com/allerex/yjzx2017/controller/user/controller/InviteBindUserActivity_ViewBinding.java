/*
 * Binds the five views of InviteBindUserActivity by id into its fields and nulls them again on
 * unbind. When no view is passed, the root is the window's decor view.
 */
package com.allerex.yjzx2017.controller.user.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class InviteBindUserActivity_ViewBinding implements Unbinder {
  private InviteBindUserActivity target;

  @UiThread
  public InviteBindUserActivity_ViewBinding(InviteBindUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteBindUserActivity_ViewBinding(InviteBindUserActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the root or the view has another class.
    // tvIgnore is bound as an ImageView, matching its field type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivBack'", ImageView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", MediumTextView.class);
    target.tvIgnore = Utils.findRequiredViewAsType(source, R.id.tv_ignore, "field 'tvIgnore'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
  }

  @Override
  public void unbind() {
    InviteBindUserActivity target = this.target;
    // Clearing target before the fields makes any later unbind throw instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvNext = null;
    target.tvIgnore = null;
    target.tvHint = null;
    target.etCode = null;
  }
}
