/*
 * Binds the views of the ask-buy list screen into the fields of AskBuyMainActivity and releases
 * them again. These include the title bar, four filter groups, a refresh layout, an empty-state
 * text and the list. The one-argument constructor passes the window's decor view to the
 * two-argument one. That constructor looks up and casts each id. unbind clears the target and then
 * sets every field to null. Binding must come before unbinding, and unbinding may happen only
 * once.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class AskBuyMainActivity_ViewBinding implements Unbinder {
  private AskBuyMainActivity target;

  /**
   * The decor view is the root so the title-bar ids ivAction, tv_title and ivAction1 are found
   * with the content.
   */
  public AskBuyMainActivity_ViewBinding(AskBuyMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AskBuyMainActivity_ViewBinding(AskBuyMainActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivAction, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The second title-bar action slot, ivAction1, is bound here as ivAdd.
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAction1, "field 'ivAdd'", ImageView.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ask_buy_main_ll_tab, "field 'llTab'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ask_buy_title, "field 'llTitle'", LinearLayout.class);
    // Each filter has a container, a label and an icon (year, quality, material, sort); all twelve
    // ids must exist in the layout.
    target.llChoiceYear = Utils.findRequiredViewAsType(source, R.id.ask_buy_main_ll_choice_year, "field 'llChoiceYear'", LinearLayout.class);
    target.tvChoiceYear = Utils.findRequiredViewAsType(source, R.id.ask_buy_main_tv_choice_year, "field 'tvChoiceYear'", TextView.class);
    target.ivChoiceYear = Utils.findRequiredViewAsType(source, R.id.ask_buy_main_iv_choice_year, "field 'ivChoiceYear'", ImageView.class);
    target.llChoiceQuality = Utils.findRequiredViewAsType(source, R.id.ask_buy_main_ll_choice_quality, "field 'llChoiceQuality'", LinearLayout.class);
    target.tvChoiceQuality = Utils.findRequiredViewAsType(source, R.id.ask_buy_main_tv_choice_quality, "field 'tvChoiceQuality'", TextView.class);
    target.ivChoiceQuality = Utils.findRequiredViewAsType(source, R.id.ask_buy_main_iv_choice_quality, "field 'ivChoiceQuality'", ImageView.class);
    target.llChoiceMaterial = Utils.findRequiredViewAsType(source, R.id.ask_buy_main_ll_choice_material, "field 'llChoiceMaterial'", LinearLayout.class);
    target.tvChoiceMaterial = Utils.findRequiredViewAsType(source, R.id.ask_buy_main_tv_choice_material, "field 'tvChoiceMaterial'", TextView.class);
    target.ivChoiceMaterial = Utils.findRequiredViewAsType(source, R.id.ask_buy_main_iv_choice_material, "field 'ivChoiceMaterial'", ImageView.class);
    target.llChoiceSort = Utils.findRequiredViewAsType(source, R.id.ask_buy_main_ll_choice_sort, "field 'llChoiceSort'", LinearLayout.class);
    target.tvChoiceSort = Utils.findRequiredViewAsType(source, R.id.ask_buy_main_tv_choice_sort, "field 'tvChoiceSort'", TextView.class);
    target.ivChoiceSort = Utils.findRequiredViewAsType(source, R.id.ask_buy_main_iv_choice_sort, "field 'ivChoiceSort'", ImageView.class);
    // The refresh container must be a SmartRefreshLayout or a subclass of it, or the cast fails
    // and binding throws.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ask_buy_main_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.ask_buy_main_empty, "field 'tvEmpty'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.ask_buy_recycler_line, "field 'tvLine'", TextView.class);
    // The list must be an androidx RecyclerView to match the declared class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ask_buy_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AskBuyMainActivity target = this.target;
    // A second call throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets each of the fields bound above to null; keep this list matched to the constructor when
    // views change.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivAdd = null;
    target.llTab = null;
    target.llTitle = null;
    target.llChoiceYear = null;
    target.tvChoiceYear = null;
    target.ivChoiceYear = null;
    target.llChoiceQuality = null;
    target.tvChoiceQuality = null;
    target.ivChoiceQuality = null;
    target.llChoiceMaterial = null;
    target.tvChoiceMaterial = null;
    target.ivChoiceMaterial = null;
    target.llChoiceSort = null;
    target.tvChoiceSort = null;
    target.ivChoiceSort = null;
    target.smartRefreshLayout = null;
    target.tvEmpty = null;
    target.tvLine = null;
    target.recyclerView = null;
  }
}
