/*
 * Binds the list screen's refresh layout, back button, title, RecyclerView and empty and no-more
 * texts onto EntrustBackListActivity's fields, and nulls them again on unbind. Each lookup throws
 * if its id is missing or its view has another type, naming the field. The one-argument
 * constructor searches the window's decor view.
 */
package com.allerex.yjzx2017.controller.entrust;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class EntrustBackListActivity_ViewBinding implements Unbinder {
  private EntrustBackListActivity target;

  public EntrustBackListActivity_ViewBinding(EntrustBackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EntrustBackListActivity_ViewBinding(EntrustBackListActivity target, View source) {
    this.target = target;

    // The activity calls methods on these fields in initData and its callbacks, so every view must
    // be in the layout or construction fails here.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_swipe_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_empty, "field 'tvEmpty'", TextView.class);
    target.tvNoMore = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_no_more, "field 'tvNoMore'", TextView.class);
  }

  @Override
  public void unbind() {
    EntrustBackListActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.tvNoMore = null;
  }
}
