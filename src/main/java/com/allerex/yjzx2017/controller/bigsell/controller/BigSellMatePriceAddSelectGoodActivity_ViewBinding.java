/*
 * Binds the goods-selection screen of BigSellMatePriceAddSelectGoodActivity: a toolbar, a search
 * label, an app bar, choice rows for year, category and material, a tab row, a consecutive
 * scroller, a nested scroll view and five ShimmerLayout views. The constructor resolves twenty-one
 * ids under one root and assigns each view to a field of the activity. unbind clears exactly that
 * set. Bind after the layout is inflated and unbind at most once.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.allerex.yjzx2017.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class BigSellMatePriceAddSelectGoodActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null. A later unbind then throws instead of running
   * twice.
   */
  private BigSellMatePriceAddSelectGoodActivity target;

  /**
   * Uses the decor view as the lookup root, so this constructor only works once setContentView has
   * run.
   */
  public BigSellMatePriceAddSelectGoodActivity_ViewBinding(
      BigSellMatePriceAddSelectGoodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id must exist inside source and have the declared class. If one does not, the lookup
   * throws IllegalStateException with the quoted field name, and the views assigned before it stay
   * assigned.
   */
  public BigSellMatePriceAddSelectGoodActivity_ViewBinding(
      BigSellMatePriceAddSelectGoodActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    // R.id constants are resolved at compile time. Removing an id from every layout breaks the
    // build, but removing it only from this screen's layout compiles and then throws here at
    // runtime.
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.baiKe_main_tv_search, "field 'tvSearch'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.baiKe_main_appBar, "field 'appBarLayout'", AppBarLayout.class);
    // Each choice row is bound as a triple: a LinearLayout container, its TextView label and its
    // ImageView. The category and material rows below repeat the same pattern.
    target.llChoiceYear = Utils.findRequiredViewAsType(source, R.id.baiKe_main_ll_choice_year, "field 'llChoiceYear'", LinearLayout.class);
    target.tvChoiceYear = Utils.findRequiredViewAsType(source, R.id.baiKe_main_tv_choice_year, "field 'tvChoiceYear'", TextView.class);
    target.ivChoiceYear = Utils.findRequiredViewAsType(source, R.id.baiKe_main_iv_choice_year, "field 'ivChoiceYear'", ImageView.class);
    target.llChoiceCategory = Utils.findRequiredViewAsType(source, R.id.baiKe_main_ll_choice_category, "field 'llChoiceCategory'", LinearLayout.class);
    target.tvChoiceCategory = Utils.findRequiredViewAsType(source, R.id.baiKe_main_tv_choice_category, "field 'tvChoiceCategory'", TextView.class);
    target.ivChoiceCategory = Utils.findRequiredViewAsType(source, R.id.baiKe_main_iv_choice_category, "field 'ivChoiceCategory'", ImageView.class);
    target.llChoiceMaterial = Utils.findRequiredViewAsType(source, R.id.baiKe_main_ll_choice_material, "field 'llChoiceMaterial'", LinearLayout.class);
    target.tvChoiceMaterial = Utils.findRequiredViewAsType(source, R.id.baiKe_main_tv_choice_material, "field 'tvChoiceMaterial'", TextView.class);
    target.ivChoiceMaterial = Utils.findRequiredViewAsType(source, R.id.baiKe_main_iv_choice_material, "field 'ivChoiceMaterial'", ImageView.class);
    target.llTabNew = Utils.findRequiredViewAsType(source, R.id.baiKe_main_ll_tab, "field 'llTabNew'", LinearLayout.class);
    // The class check is against this exact third-party scroller class, so swapping the widget in
    // the layout for a different class makes this line throw.
    target.scrollerLayout = Utils.findRequiredViewAsType(source, R.id.baiKe_main_scroller, "field 'scrollerLayout'", ConsecutiveScrollerLayout.class);
    target.sketchLayout = Utils.findRequiredViewAsType(source, R.id.baike_sketch_layout, "field 'sketchLayout'", NestedScrollView.class);
    // The five shimmer fields use ids with the same names, numbered 4 through 8. All five must be
    // present in the layout.
    target.shimmer4 = Utils.findRequiredViewAsType(source, R.id.shimmer4, "field 'shimmer4'", ShimmerLayout.class);
    target.shimmer5 = Utils.findRequiredViewAsType(source, R.id.shimmer5, "field 'shimmer5'", ShimmerLayout.class);
    target.shimmer6 = Utils.findRequiredViewAsType(source, R.id.shimmer6, "field 'shimmer6'", ShimmerLayout.class);
    target.shimmer7 = Utils.findRequiredViewAsType(source, R.id.shimmer7, "field 'shimmer7'", ShimmerLayout.class);
    target.shimmer8 = Utils.findRequiredViewAsType(source, R.id.shimmer8, "field 'shimmer8'", ShimmerLayout.class);
  }

  @Override
  public void unbind() {
    // Same guard as the other bindings: the target is cleared first, so a repeated call fails
    // fast.
    BigSellMatePriceAddSelectGoodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor. A field bound there but not cleared here keeps its view
    // referenced after unbind, so add new bindings in both places.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSearch = null;
    target.appBarLayout = null;
    target.llChoiceYear = null;
    target.tvChoiceYear = null;
    target.ivChoiceYear = null;
    target.llChoiceCategory = null;
    target.tvChoiceCategory = null;
    target.ivChoiceCategory = null;
    target.llChoiceMaterial = null;
    target.tvChoiceMaterial = null;
    target.ivChoiceMaterial = null;
    target.llTabNew = null;
    target.scrollerLayout = null;
    target.sketchLayout = null;
    target.shimmer4 = null;
    target.shimmer5 = null;
    target.shimmer6 = null;
    target.shimmer7 = null;
    target.shimmer8 = null;
  }
}
