/*
 * Binds the price-list screen of BigSellMatePriceListActivity. Twenty-two views are looked up
 * under one root and assigned to the activity's fields: a toolbar with an add icon, gold and
 * silver tabs, gold and silver price labels, a banner, two RecyclerViews inside a refresh layout,
 * an empty-state group and a notice frame. unbind clears the same twenty-two fields. Create the
 * binding after the content view is set and unbind it once.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;
import com.youth.banner.Banner;

public class BigSellMatePriceListActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, and that null makes a second unbind throw.
   */
  private BigSellMatePriceListActivity target;

  /**
   * Takes the decor view as the root, so setContentView must have run before this constructor.
   */
  public BigSellMatePriceListActivity_ViewBinding(BigSellMatePriceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A lookup throws IllegalStateException with the quoted field name when its id is absent under
   * source or its view has another class. The views bound before the failure stay assigned.
   */
  public BigSellMatePriceListActivity_ViewBinding(BigSellMatePriceListActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'ivAdd'", ImageView.class);
    // Each tab is a LinearLayout with three TextViews: a main label, a normal label and a line
    // view. The gold and silver tabs use the same six-id pattern.
    target.llTabGold = Utils.findRequiredViewAsType(source, R.id.mate_price_list_ll_tab_gold, "field 'llTabGold'", LinearLayout.class);
    target.llTabSilver = Utils.findRequiredViewAsType(source, R.id.mate_price_list_ll_tab_silver, "field 'llTabSilver'", LinearLayout.class);
    target.tvTabGold = Utils.findRequiredViewAsType(source, R.id.mate_price_list_tv_tab_gold, "field 'tvTabGold'", TextView.class);
    target.tvTabGoldNormal = Utils.findRequiredViewAsType(source, R.id.mate_price_list_tv_tab_gold_normal, "field 'tvTabGoldNormal'", TextView.class);
    target.tvTabGoldLine = Utils.findRequiredViewAsType(source, R.id.mate_price_list_tv_tab_gold_line, "field 'tvTabGoldLine'", TextView.class);
    target.tvTabSilver = Utils.findRequiredViewAsType(source, R.id.mate_price_list_tv_tab_silver, "field 'tvTabSilver'", TextView.class);
    target.tvTabSilverNormal = Utils.findRequiredViewAsType(source, R.id.mate_price_list_tv_tab_silver_normal, "field 'tvTabSilverNormal'", TextView.class);
    target.tvTabSilverLine = Utils.findRequiredViewAsType(source, R.id.mate_price_list_tv_tab_silver_line, "field 'tvTabSilverLine'", TextView.class);
    target.tvGoldPrice = Utils.findRequiredViewAsType(source, R.id.mate_price_list_tv_gold_price, "field 'tvGoldPrice'", TextView.class);
    target.tvSilverPrice = Utils.findRequiredViewAsType(source, R.id.mate_price_list_tv_silver_price, "field 'tvSilverPrice'", TextView.class);
    // The banner's id is the unprefixed R.id.banner, so this screen's layout must use exactly that
    // id.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.mate_price_price_ll_view, "field 'llView'", LinearLayout.class);
    // The two RecyclerViews use separate ids, mate_price_price_recycler and
    // mate_price_list_recycler. Each field must match its own id.
    target.priceRecycler = Utils.findRequiredViewAsType(source, R.id.mate_price_price_recycler, "field 'priceRecycler'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mate_price_list_recycler, "field 'recyclerView'", RecyclerView.class);
    // The class check requires this exact refresh-layout class, so a different refresh widget in
    // the layout throws here.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mate_price_list_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.mate_price_list_ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.mate_price_price_tv_hint, "field 'tvHint'", TextView.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.mate_price_list_tv_refresh, "field 'tvRefresh'", TextView.class);
    // flNotice is bound as a FrameLayout. Changing that view's type in the layout makes this
    // lookup fail.
    target.flNotice = Utils.findRequiredViewAsType(source, R.id.mate_price_list_fl_notice, "field 'flNotice'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Reads and then clears the target before any field is nulled, so the guard also catches calls
    // made after a completed unbind.
    BigSellMatePriceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field for field. A view bound there but missing here stays
    // referenced after unbind.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivAdd = null;
    target.llTabGold = null;
    target.llTabSilver = null;
    target.tvTabGold = null;
    target.tvTabGoldNormal = null;
    target.tvTabGoldLine = null;
    target.tvTabSilver = null;
    target.tvTabSilverNormal = null;
    target.tvTabSilverLine = null;
    target.tvGoldPrice = null;
    target.tvSilverPrice = null;
    target.banner = null;
    target.llView = null;
    target.priceRecycler = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
    target.tvHint = null;
    target.tvRefresh = null;
    target.flNotice = null;
  }
}
