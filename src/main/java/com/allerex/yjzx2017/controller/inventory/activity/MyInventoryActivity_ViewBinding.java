/*
 * Wires MyInventoryActivity's @BindView fields to views found by id under a root view, and clears
 * them on unbind. Each lookup is required, so a missing id or a wrong view type fails the binding
 * at construction time.
 */
package com.allerex.yjzx2017.controller.inventory.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class MyInventoryActivity_ViewBinding implements Unbinder {
  private MyInventoryActivity target;

  public MyInventoryActivity_ViewBinding(MyInventoryActivity target) {
    // Uses the window's decor view as the root, so all views in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MyInventoryActivity_ViewBinding(MyInventoryActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.title_back_img, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.tvManage = Utils.findRequiredViewAsType(source, R.id.title_tv_right_publish, "field 'tvManage'", TextView.class);
    target.tvWt = Utils.findRequiredViewAsType(source, R.id.inventory_my_wt, "field 'tvWt'", TextView.class);
    target.wtLine = Utils.findRequiredViewAsType(source, R.id.inventory_my_wt_line, "field 'wtLine'", CardView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.inventory_my_buy, "field 'tvBuy'", TextView.class);
    target.buyLine = Utils.findRequiredViewAsType(source, R.id.inventory_my_buy_line, "field 'buyLine'", CardView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.inventory_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyInventoryActivity target = this.target;
    // A second unbind throws, because the target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvManage = null;
    target.tvWt = null;
    target.wtLine = null;
    target.tvBuy = null;
    target.buyLine = null;
    target.viewPager = null;
  }
}
