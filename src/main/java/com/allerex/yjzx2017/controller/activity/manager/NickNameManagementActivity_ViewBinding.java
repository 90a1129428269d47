/*
 * Assigns each annotated view field of NickNameManagementActivity by looking up its id in the
 * given root view, and sets them back to null on unbind. Each lookup fails at once if the id is
 * missing or has the wrong type.
 */
package com.allerex.yjzx2017.controller.activity.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class NickNameManagementActivity_ViewBinding implements Unbinder {
  private NickNameManagementActivity target;

  public NickNameManagementActivity_ViewBinding(NickNameManagementActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NickNameManagementActivity_ViewBinding(NickNameManagementActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_swipe_refresh, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.common_return, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'tvTitle'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.common_edit, "field 'tvConfirm'", TextView.class);
    target.focusOnRecycler = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_recycler, "field 'focusOnRecycler'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_empty, "field 'tvEmpty'", TextView.class);
    target.tvNoMore = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_no_more, "field 'tvNoMore'", TextView.class);
  }

  @Override
  public void unbind() {
    NickNameManagementActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference lets the activity be collected even if this binder object is still
    // held somewhere.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvConfirm = null;
    target.focusOnRecycler = null;
    target.tvEmpty = null;
    target.tvNoMore = null;
  }
}
