/*
 * Binds CommunitySearchActivity's view fields to the views in its layout and clears them again.
 * Each constructor looks up every bound view by resource id and writes it into the activity's
 * field, and unbind sets those fields back to null. A second unbind throws, because the target
 * reference is cleared on the first call.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.utils.flowlayout.FlowLayout;

public class CommunitySearchActivity_ViewBinding implements Unbinder {
  private CommunitySearchActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public CommunitySearchActivity_ViewBinding(CommunitySearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunitySearchActivity_ViewBinding(CommunitySearchActivity target, View source) {
    this.target = target;

    // Each lookup checks the view's type, and the quoted field name appears in the error message
    // when a required view is missing.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.community_search_et_search, "field 'etSearch'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.community_search_tv_cancel, "field 'tvCancel'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.community_search_history_recycler, "field 'recyclerView'", RecyclerView.class);
    target.llHot = Utils.findRequiredViewAsType(source, R.id.community_search_ll_hot, "field 'llHot'", LinearLayout.class);
    target.tvHotLine = Utils.findRequiredViewAsType(source, R.id.community_search_tv_hot_line, "field 'tvHotLine'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.community_search_flow_hot_search, "field 'flowLayout'", FlowLayout.class);
    target.tvTopicMore = Utils.findRequiredViewAsType(source, R.id.community_search_tv_topic_more, "field 'tvTopicMore'", TextView.class);
  }

  @Override
  public void unbind() {
    CommunitySearchActivity target = this.target;
    // The target is nulled on the first call, so this check makes any later call fail instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvCancel = null;
    target.recyclerView = null;
    target.llHot = null;
    target.tvHotLine = null;
    target.flowLayout = null;
    target.tvTopicMore = null;
  }
}
