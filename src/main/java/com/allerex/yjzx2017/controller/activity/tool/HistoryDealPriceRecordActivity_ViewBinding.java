/*
 * Connects the activity's annotated view fields to views in a layout and clears them again. The
 * one-argument constructor uses the activity's window decor view as the root. The two-argument one
 * looks up each id under the given source view, and Utils.findRequiredViewAsType fails if a view
 * is missing or has another type. unbind nulls the target and every field it set, and a second
 * call throws IllegalStateException.
 */
package com.allerex.yjzx2017.controller.activity.tool;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class HistoryDealPriceRecordActivity_ViewBinding implements Unbinder {
  private HistoryDealPriceRecordActivity target;

  public HistoryDealPriceRecordActivity_ViewBinding(HistoryDealPriceRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryDealPriceRecordActivity_ViewBinding(HistoryDealPriceRecordActivity target,
      View source) {
    this.target = target;

    // Each id here must match the @BindView annotation on the same field in the activity.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_swipe_refresh, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_recycler, "field 'recycler'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_empty, "field 'tvEmpty'", TextView.class);
    target.tvNoMore = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_no_more, "field 'tvNoMore'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryDealPriceRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.recycler = null;
    target.tvEmpty = null;
    target.tvNoMore = null;
  }
}
