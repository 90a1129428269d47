/*
 * Finds the back arrow and the invite code image views by ID under a root view and assigns them to
 * the activity's fields, and clears those fields again on unbind.
 */
package com.allerex.yjzx2017.controller.activity.user;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class InviteFaceCodeActivity_ViewBinding implements Unbinder {
  private InviteFaceCodeActivity target;

  public InviteFaceCodeActivity_ViewBinding(InviteFaceCodeActivity target) {
    // When only the activity is given, its window's decor view is the root searched for both
    // views.
    this(target, target.getWindow().getDecorView());
  }

  public InviteFaceCodeActivity_ViewBinding(InviteFaceCodeActivity target, View source) {
    this.target = target;

    target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.iv_back_light, "field 'ivBackLight'", ImageView.class);
    target.ivInviteFaceCode = Utils.findRequiredViewAsType(source, R.id.iv_invite_face_code, "field 'ivInviteFaceCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    InviteFaceCodeActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackLight = null;
    target.ivInviteFaceCode = null;
  }
}
