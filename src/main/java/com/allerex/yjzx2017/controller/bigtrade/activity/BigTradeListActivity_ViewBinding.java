/*
 * Assigns the list screen's seven views to the activity's fields from a root view and nulls them
 * on unbind. These are the refresh layout, back and publish icons, title, recycler, and the empty
 * and no-more labels. The publish icon is found under the iv_share ID. The one-argument
 * constructor searches from the window's decor view, so the activity's content view must already
 * be set.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class BigTradeListActivity_ViewBinding implements Unbinder {
  private BigTradeListActivity target;

  public BigTradeListActivity_ViewBinding(BigTradeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BigTradeListActivity_ViewBinding(BigTradeListActivity target, View source) {
    this.target = target;

    // Each lookup fails with the field name in its message if the ID is absent or the view has a
    // different type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_swipe_refresh, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivPublish = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivPublish'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_recycler, "field 'recycler'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_empty, "field 'tvEmpty'", TextView.class);
    target.tvNoMore = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_no_more, "field 'tvNoMore'", TextView.class);
  }

  @Override
  public void unbind() {
    BigTradeListActivity target = this.target;
    // Throws if unbind runs twice; target is nulled first, so the fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivPublish = null;
    target.recycler = null;
    target.tvEmpty = null;
    target.tvNoMore = null;
  }
}
