/*
 * Fills NoticeFeedbackInfoActivity's list, refresh layout, title-bar and reply views from its
 * layout, and nulls the same fields on unbind, which may be called only once.
 */
package com.allerex.yjzx2017.controller.notice.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Puts the 6 views NoticeFeedbackInfoActivity looks up by id into its fields.
 */
public class NoticeFeedbackInfoActivity_ViewBinding implements Unbinder {
  private NoticeFeedbackInfoActivity target;

  /**
   * Uses the activity's decor view as the search root, so views anywhere in its window are found.
   */
  public NoticeFeedbackInfoActivity_ViewBinding(NoticeFeedbackInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeFeedbackInfoActivity_ViewBinding(NoticeFeedbackInfoActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.feedback_info_recycler, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.feedback_info_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    // back and title are plain ids, so the layout this activity uses must hold views with exactly
    // those ids and types, or construction throws.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.feedback_info_iv_more, "field 'ivMore'", ImageView.class);
    target.llReply = Utils.findRequiredViewAsType(source, R.id.feedback_info_reply, "field 'llReply'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NoticeFeedbackInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind throws above rather than running
    // again.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.llReply = null;
  }
}
