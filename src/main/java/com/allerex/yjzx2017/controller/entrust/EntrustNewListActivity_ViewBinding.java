/*
 * Connects each view field of EntrustNewListActivity to the view with the matching id under a root
 * view. The constructors look the views up and assign them, and unbind sets every field back to
 * null. A binding can be cleared only once; a second unbind throws.
 */
package com.allerex.yjzx2017.controller.entrust;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class EntrustNewListActivity_ViewBinding implements Unbinder {
  private EntrustNewListActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set when
   * this runs.
   */
  public EntrustNewListActivity_ViewBinding(EntrustNewListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EntrustNewListActivity_ViewBinding(EntrustNewListActivity target, View source) {
    this.target = target;

    // The lookup fails with an error naming the field in the string argument if the id is absent
    // or the view has a different type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.tv_top_back, "field 'ivBack'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'ivSearch'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTitle'", TextView.class);
    target.llAuction = Utils.findRequiredViewAsType(source, R.id.entrust_new_list_ll_auction, "field 'llAuction'", LinearLayout.class);
    target.tvAuction = Utils.findRequiredViewAsType(source, R.id.entrust_new_list_tv_auction, "field 'tvAuction'", TextView.class);
    target.ivAuction = Utils.findRequiredViewAsType(source, R.id.entrust_new_list_iv_auction, "field 'ivAuction'", ImageView.class);
    target.llDeal = Utils.findRequiredViewAsType(source, R.id.entrust_new_list_ll_deal, "field 'llDeal'", LinearLayout.class);
    target.tvDeal = Utils.findRequiredViewAsType(source, R.id.entrust_new_list_tv_deal, "field 'tvDeal'", TextView.class);
    target.ivDeal = Utils.findRequiredViewAsType(source, R.id.entrust_new_list_iv_deal, "field 'ivDeal'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.entrust_new_list_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.entrust_new_list_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.entrust_new_list_ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EntrustNewListActivity target = this.target;
    // target is set to null first, so the binding keeps no reference to the activity, and a second
    // unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivSearch = null;
    target.tvTitle = null;
    target.llAuction = null;
    target.tvAuction = null;
    target.ivAuction = null;
    target.llDeal = null;
    target.tvDeal = null;
    target.ivDeal = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
  }
}
