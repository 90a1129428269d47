/*
 * Fills the activity's five @BindView fields with views looked up by id, and clears them again on
 * unbind. Each lookup uses findRequiredViewAsType, which fails when the view is missing or has the
 * wrong type.
 */
package com.allerex.yjzx2017.controller.selfAuction;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class SelfAuctionManageActivity_ViewBinding implements Unbinder {
  private SelfAuctionManageActivity target;

  public SelfAuctionManageActivity_ViewBinding(SelfAuctionManageActivity target) {
    // Searches from the window's decor view, so any id in the activity's content view can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public SelfAuctionManageActivity_ViewBinding(SelfAuctionManageActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.img_back_yjzx, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_yjzx, "field 'tvTitle'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.img_right_yjzx, "field 'ivAdd'", ImageView.class);
    target.tabRecycler = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_tab_recycler, "field 'tabRecycler'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SelfAuctionManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw IllegalStateException instead of
    // clearing the fields again.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivAdd = null;
    target.tabRecycler = null;
    target.viewPager = null;
  }
}
