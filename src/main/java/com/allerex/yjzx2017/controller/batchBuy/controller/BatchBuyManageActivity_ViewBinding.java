/*
 * Connects the five views that BatchBuyManageActivity declares with @BindView to the layout, and
 * clears them in unbind. The constructor that takes only the activity searches from the window's
 * decor view. unbind may be called only once.
 */
package com.allerex.yjzx2017.controller.batchBuy.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BatchBuyManageActivity_ViewBinding implements Unbinder {
  private BatchBuyManageActivity target;

  public BatchBuyManageActivity_ViewBinding(BatchBuyManageActivity target) {
    // Uses the whole window view tree as the search root, which requires the activity's layout to
    // be set first.
    this(target, target.getWindow().getDecorView());
  }

  public BatchBuyManageActivity_ViewBinding(BatchBuyManageActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type, failing with the quoted
    // field name if the view is missing or has another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ic_title_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ic_title_name, "field 'tvTitle'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ic_title_add, "field 'ivAdd'", ImageView.class);
    target.tabRecycler = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_tab_recycler, "field 'tabRecycler'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_big_sell_viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BatchBuyManageActivity target = this.target;
    // Throws on a repeated unbind, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivAdd = null;
    target.tabRecycler = null;
    target.viewPager = null;
  }
}
