/*
 * Ties the history deal screen's views to the fields of a HistoryDealActivity and releases them on
 * unbind. The constructor finds seventeen views by id in the given root and stores each on the
 * activity: the back and search controls, a tab list, three filter groups (category, px and sort)
 * each with a container, label and icon, and the refresh layout with its list, scroll view and
 * empty text. unbind nulls the same seventeen fields after clearing its own target.
 */
package com.allerex.yjzx2017.controller.activity.tool;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class HistoryDealActivity_ViewBinding implements Unbinder {
  private HistoryDealActivity target;

  /**
   * Searches from the window decor view, so the activity must have set its content before this
   * form is used.
   */
  public HistoryDealActivity_ViewBinding(HistoryDealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryDealActivity_ViewBinding(HistoryDealActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here with the quoted field name in the
    // message; the constructor then stops, leaving the fields after it unset.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.history_deal_tv_search, "field 'tvSearch'", TextView.class);
    target.tabRecycler = Utils.findRequiredViewAsType(source, R.id.history_deal_tab_recycler, "field 'tabRecycler'", RecyclerView.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.history_deal_ll_tab, "field 'llTab'", LinearLayout.class);
    target.llCate = Utils.findRequiredViewAsType(source, R.id.history_deal_ll_cate, "field 'llCate'", LinearLayout.class);
    target.tvCate = Utils.findRequiredViewAsType(source, R.id.history_deal_tv_cate, "field 'tvCate'", TextView.class);
    target.ivCate = Utils.findRequiredViewAsType(source, R.id.history_deal_iv_cate, "field 'ivCate'", ImageView.class);
    target.llPx = Utils.findRequiredViewAsType(source, R.id.history_deal_ll_px, "field 'llPx'", LinearLayout.class);
    target.tvPx = Utils.findRequiredViewAsType(source, R.id.history_deal_tv_px, "field 'tvPx'", TextView.class);
    target.ivPx = Utils.findRequiredViewAsType(source, R.id.history_deal_iv_px, "field 'ivPx'", ImageView.class);
    target.llSort = Utils.findRequiredViewAsType(source, R.id.history_deal_ll_sort, "field 'llSort'", LinearLayout.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.history_deal_tv_sort, "field 'tvSort'", TextView.class);
    target.ivSort = Utils.findRequiredViewAsType(source, R.id.history_deal_iv_sort, "field 'ivSort'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.history_deal_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // tabRecycler and recyclerView are both RecyclerViews found under different ids, so swapping
    // the ids would bind the tab list and the deal list the wrong way round without any error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.history_deal_recycler, "field 'recyclerView'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.history_deal_nested, "field 'nestedScrollView'", NestedScrollView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.history_deal_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryDealActivity target = this.target;
    // A repeat call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSearch = null;
    target.tabRecycler = null;
    target.llTab = null;
    target.llCate = null;
    target.tvCate = null;
    target.ivCate = null;
    target.llPx = null;
    target.tvPx = null;
    target.ivPx = null;
    target.llSort = null;
    target.tvSort = null;
    target.ivSort = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.nestedScrollView = null;
    target.tvEmpty = null;
  }
}
