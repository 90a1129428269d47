/*
 * Looks up the six annotated view fields of CommunityTopicListActivity by id and assigns them,
 * then sets them to null on unbind. Each lookup passes a field description to
 * findRequiredViewAsType, so a missing or wrongly typed view fails at bind time.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class CommunityTopicListActivity_ViewBinding implements Unbinder {
  private CommunityTopicListActivity target;

  public CommunityTopicListActivity_ViewBinding(CommunityTopicListActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public CommunityTopicListActivity_ViewBinding(CommunityTopicListActivity target, View source) {
    this.target = target;

    target.tvClose = Utils.findRequiredViewAsType(source, R.id.community_topic_list_tv_cancel, "field 'tvClose'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.community_topic_list_et_search, "field 'etSearch'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.community_topic_list_iv_clear, "field 'ivClear'", ImageView.class);
    target.searchRecycler = Utils.findRequiredViewAsType(source, R.id.community_topic_list_search_recycler, "field 'searchRecycler'", RecyclerView.class);
    target.topRecycler = Utils.findRequiredViewAsType(source, R.id.community_topic_list_top_recycler, "field 'topRecycler'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.community_topic_list_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CommunityTopicListActivity target = this.target;
    // A second unbind throws; target is cleared first so the binding keeps no reference to the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClose = null;
    target.etSearch = null;
    target.ivClear = null;
    target.searchRecycler = null;
    target.topRecycler = null;
    target.smartRefreshLayout = null;
  }
}
