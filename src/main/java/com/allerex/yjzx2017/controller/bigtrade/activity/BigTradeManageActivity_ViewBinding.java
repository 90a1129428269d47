/*
 * Connects the five annotated view fields of BigTradeManageActivity to their views by resource id,
 * and clears them again on unbind.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BigTradeManageActivity_ViewBinding implements Unbinder {
  private BigTradeManageActivity target;

  public BigTradeManageActivity_ViewBinding(BigTradeManageActivity target) {
    // With no source view, the lookup uses the activity window's decor view, which covers the
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public BigTradeManageActivity_ViewBinding(BigTradeManageActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type makes the lookup throw; the quoted field name is
    // used in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tabRecycler = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_tab_recycler, "field 'tabRecycler'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_big_sell_viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BigTradeManageActivity target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivAdd = null;
    target.tabRecycler = null;
    // Nulling the fields drops the activity's references to its views after unbinding.
    target.viewPager = null;
  }
}
