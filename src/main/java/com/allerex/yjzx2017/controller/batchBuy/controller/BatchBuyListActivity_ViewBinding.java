/*
 * Connects the views that BatchBuyListActivity declares with @BindView to their layout views, and
 * clears them again in unbind. The constructor that takes only the activity uses the window's
 * decor view as the root to search. unbind may be called only once.
 */
package com.allerex.yjzx2017.controller.batchBuy.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class BatchBuyListActivity_ViewBinding implements Unbinder {
  private BatchBuyListActivity target;

  public BatchBuyListActivity_ViewBinding(BatchBuyListActivity target) {
    // Passes the activity's whole window view tree as the root, so the layout must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BatchBuyListActivity_ViewBinding(BatchBuyListActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type. It fails if the view is
    // missing or has another type, and the quoted field name appears in that error.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_swipe_refresh, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ic_title_back, "field 'ivBack'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ic_title_add, "field 'ivAdd'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ic_title_name, "field 'tvTitle'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_recycler, "field 'recycler'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_empty, "field 'tvEmpty'", TextView.class);
    target.tvNoMore = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_no_more, "field 'tvNoMore'", TextView.class);
  }

  @Override
  public void unbind() {
    BatchBuyListActivity target = this.target;
    // A second call to unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.swipeRefreshLayout = null;
    target.ivBack = null;
    target.ivAdd = null;
    target.tvTitle = null;
    target.recycler = null;
    target.tvEmpty = null;
    target.tvNoMore = null;
  }
}
