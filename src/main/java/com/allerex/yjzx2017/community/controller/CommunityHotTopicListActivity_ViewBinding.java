/*
 * Connects the hot topic list activity to its layout. The constructors find six views by id under
 * a root view and store them in the activity's @BindView fields, and unbind clears those fields
 * again. The one-argument constructor uses the window's decor view as the root, so the content
 * view must already be set or the lookups fail.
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

public class CommunityHotTopicListActivity_ViewBinding implements Unbinder {
  private CommunityHotTopicListActivity target;

  public CommunityHotTopicListActivity_ViewBinding(CommunityHotTopicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunityHotTopicListActivity_ViewBinding(CommunityHotTopicListActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted field name appears in that message.
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.community_hot_topic_list_tv_cancel, "field 'tvClose'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.community_hot_topic_list_et_search, "field 'etSearch'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.community_hot_topic_list_iv_clear, "field 'ivClear'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.community_hot_topic_list_empty, "field 'tvEmpty'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.community_hot_topic_list_recycler, "field 'recycler'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.community_hot_topic_list_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CommunityHotTopicListActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClose = null;
    target.etSearch = null;
    target.ivClear = null;
    target.tvEmpty = null;
    target.recycler = null;
    target.smartRefreshLayout = null;
  }
}
