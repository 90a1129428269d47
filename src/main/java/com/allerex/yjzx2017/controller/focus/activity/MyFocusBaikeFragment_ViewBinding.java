/*
 * Connects eighteen views of the encyclopedia focus screen to fields of MyFocusBaikeFragment, and
 * later clears them. Three filter controls (year, category and material) are each bound as a
 * container, a label and an arrow-style icon. The list, refresh layout, empty view and the
 * multi-select bar are bound with ids shared with the other focus screens. The constructor stores
 * the target and fills the fields; unbind must follow once, and it nulls them all.
 */
package com.allerex.yjzx2017.controller.focus.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class MyFocusBaikeFragment_ViewBinding implements Unbinder {
  private MyFocusBaikeFragment target;

  /**
   * Any id missing from source, or bound to a view of another type, makes the lookup throw with
   * the quoted field name, so the layout must supply all eighteen ids.
   */
  public MyFocusBaikeFragment_ViewBinding(MyFocusBaikeFragment target, View source) {
    this.target = target;

    // These ids are spelled my_focus_baiKe_ with a capital K. Resource ids are case-sensitive, so
    // the layout must use exactly this spelling.
    target.llTab = Utils.findRequiredViewAsType(source, R.id.my_focus_baiKe_ll_tab, "field 'llTab'", LinearLayout.class);
    target.llChoiceYear = Utils.findRequiredViewAsType(source, R.id.my_focus_baiKe_ll_choice_year, "field 'llChoiceYear'", LinearLayout.class);
    target.tvChoiceYear = Utils.findRequiredViewAsType(source, R.id.my_focus_baiKe_tv_choice_year, "field 'tvChoiceYear'", TextView.class);
    target.ivChoiceYear = Utils.findRequiredViewAsType(source, R.id.my_focus_baiKe_iv_choice_year, "field 'ivChoiceYear'", ImageView.class);
    target.llChoiceCategory = Utils.findRequiredViewAsType(source, R.id.my_focus_baiKe_ll_choice_category, "field 'llChoiceCategory'", LinearLayout.class);
    target.tvChoiceCategory = Utils.findRequiredViewAsType(source, R.id.my_focus_baiKe_tv_choice_category, "field 'tvChoiceCategory'", TextView.class);
    target.ivChoiceCategory = Utils.findRequiredViewAsType(source, R.id.my_focus_baiKe_iv_choice_category, "field 'ivChoiceCategory'", ImageView.class);
    target.llChoiceMaterial = Utils.findRequiredViewAsType(source, R.id.my_focus_baiKe_ll_choice_material, "field 'llChoiceMaterial'", LinearLayout.class);
    target.tvChoiceMaterial = Utils.findRequiredViewAsType(source, R.id.my_focus_baiKe_tv_choice_material, "field 'tvChoiceMaterial'", TextView.class);
    target.ivChoiceMaterial = Utils.findRequiredViewAsType(source, R.id.my_focus_baiKe_iv_choice_material, "field 'ivChoiceMaterial'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_focus_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_focus_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.my_focus_ll_empty, "field 'llEmpty'", LinearLayout.class);
    // The selection bar reuses the my_focus_auction_ ids from MyFocusAuctionFragment_ViewBinding,
    // so whichever layout this fragment inflates must carry those auction-named ids as well.
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.my_focus_auction_ll_check, "field 'llCheck'", LinearLayout.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.my_focus_auction_iv_check, "field 'ivCheck'", ImageView.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.my_focus_auction_tv_check, "field 'tvCheck'", MediumTextView.class);
    target.tvCancelAll = Utils.findRequiredViewAsType(source, R.id.my_focus_auction_tv_cancel_all, "field 'tvCancelAll'", MediumTextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.my_focus_auction_tv_cancel, "field 'tvCancel'", MediumTextView.class);
  }

  @Override
  public void unbind() {
    // Taking a local copy and nulling this.target first makes a repeated unbind throw "Bindings
    // already cleared." rather than run twice.
    MyFocusBaikeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the fragment keeps no references to
    // the detached views. Reading any of them after unbind yields null.
    target.llTab = null;
    target.llChoiceYear = null;
    target.tvChoiceYear = null;
    target.ivChoiceYear = null;
    target.llChoiceCategory = null;
    target.tvChoiceCategory = null;
    target.ivChoiceCategory = null;
    target.llChoiceMaterial = null;
    target.tvChoiceMaterial = null;
    target.ivChoiceMaterial = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
    target.llCheck = null;
    target.ivCheck = null;
    target.tvCheck = null;
    target.tvCancelAll = null;
    target.tvCancel = null;
  }
}
