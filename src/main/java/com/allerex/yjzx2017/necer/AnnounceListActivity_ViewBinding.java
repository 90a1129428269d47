/*
 * Connects the five @BindView fields of AnnounceListActivity to views found by id under a root
 * view, and clears them again in unbind. The one-argument constructor uses the window's decor view
 * as that root. findRequiredViewAsType fails when a view is missing or has the wrong type, and the
 * quoted field name appears in that failure.
 */
package com.allerex.yjzx2017.necer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class AnnounceListActivity_ViewBinding implements Unbinder {
  private AnnounceListActivity target;

  public AnnounceListActivity_ViewBinding(AnnounceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnnounceListActivity_ViewBinding(AnnounceListActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_car_pick_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_car_pick_back, "field 'ivBack'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.community_user_focus_on_recycler, "field 'recycler'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.community_user_focus_on_empty, "field 'tvEmpty'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.community_user_focus_on_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AnnounceListActivity target = this.target;
    // unbind works only once; target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views after unbinding.
    target.tvTitle = null;
    target.ivBack = null;
    target.recycler = null;
    target.tvEmpty = null;
    target.smartRefreshLayout = null;
  }
}
