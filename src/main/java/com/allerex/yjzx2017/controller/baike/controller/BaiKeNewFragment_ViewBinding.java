/*
 * Connects the fragment's @BindView fields to the views in the inflated layout, and disconnects
 * them again on unbind. The constructor looks up each id in source and assigns it to the matching
 * field; ButterKnife's findRequiredViewAsType throws, naming the field, when an id is absent or
 * has another type. unbind sets target to null first and then clears every field, so the fragment
 * stops holding the view tree.
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;
import com.youth.banner.Banner;

public class BaiKeNewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as already cleared.
   */
  private BaiKeNewFragment target;

  public BaiKeNewFragment_ViewBinding(BaiKeNewFragment target, View source) {
    this.target = target;

    target.llTitle = Utils.findRequiredViewAsType(source, R.id.baike_kchart_title, "field 'llTitle'", LinearLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.baiKe_kchart_tv_search, "field 'tvSearch'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.no_data_flex, "field 'tvNoData'", TextView.class);
    target.relSearch = Utils.findRequiredViewAsType(source, R.id.baike_kchart_rel_search, "field 'relSearch'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.baiKe_kchart_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.baiKe_kchart_scroller, "field 'nestedScrollView'", NestedScrollView.class);
    target.llGoList = Utils.findRequiredViewAsType(source, R.id.baike_kchart_ll_go_list, "field 'llGoList'", LinearLayout.class);
    target.llFocus = Utils.findRequiredViewAsType(source, R.id.baike_kchart_ll_focus, "field 'llFocus'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.baiKe_kchart_banner, "field 'banner'", Banner.class);
    target.tvPointTime = Utils.findRequiredViewAsType(source, R.id.baike_kchart_point_time, "field 'tvPointTime'", TextView.class);
    target.pointRecycler = Utils.findRequiredViewAsType(source, R.id.baike_kchart_point_recycler, "field 'pointRecycler'", RecyclerView.class);
    target.commentRecycler = Utils.findRequiredViewAsType(source, R.id.baike_kchart_comment_recycler, "field 'commentRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaiKeNewFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that touches these fields reads null, so any callback that arrives
    // after unbind must not use the views.
    target.llTitle = null;
    target.tvSearch = null;
    target.tvNoData = null;
    target.relSearch = null;
    target.refreshLayout = null;
    target.nestedScrollView = null;
    target.llGoList = null;
    target.llFocus = null;
    target.banner = null;
    target.tvPointTime = null;
    target.pointRecycler = null;
    target.commentRecycler = null;
  }
}
