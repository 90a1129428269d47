/*
 * Finds fourteen views by resource id under a root view and assigns each to the same-named field
 * of an AuctionBidLogActivity, then nulls all of them on unbind. The title bar, the swipe-to-load
 * list with its header and footer, the empty-state block and the error block with its retry button
 * are all bound here. The activity reads these fields in its listeners and in its response
 * handling.
 */
package com.allerex.yjzx2017.controller.activity.auction;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.utils.refresh.LoadMoreFooterView;
import com.allerex.yjzx2017.utils.refresh.RefreshHeaderView;

public class AuctionBidLogActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call.
   */
  private AuctionBidLogActivity target;

  public AuctionBidLogActivity_ViewBinding(AuctionBidLogActivity target) {
    // The decor view is the window's top-level view, so every id listed below is searched for
    // across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AuctionBidLogActivity_ViewBinding(AuctionBidLogActivity target, View source) {
    this.target = target;

    // Each lookup fails if its id is absent or if the view is not of the given class; the quoted
    // text names the field in the failure message.
    target.tvTitleLight = Utils.findRequiredViewAsType(source, R.id.tv_title_light, "field 'tvTitleLight'", TextView.class);
    target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.iv_back_light, "field 'ivBackLight'", ImageView.class);
    target.tvSettingLight = Utils.findRequiredViewAsType(source, R.id.tv_setting_light, "field 'tvSettingLight'", TextView.class);
    // findRequiredView is used without a type check here because the field is a plain View.
    target.viewLineLight = Utils.findRequiredView(source, R.id.view_line_light, "field 'viewLineLight'");
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", RefreshHeaderView.class);
    target.recyclerViewBidLog = Utils.findRequiredViewAsType(source, R.id.recyclerView_bidLog, "field 'recyclerViewBidLog'", RecyclerView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", LoadMoreFooterView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyConcern = Utils.findRequiredViewAsType(source, R.id.tv_empty_concern, "field 'tvEmptyConcern'", TextView.class);
    target.llEmptyConcern = Utils.findRequiredViewAsType(source, R.id.ll_empty_concern, "field 'llEmptyConcern'", LinearLayout.class);
    target.errorStateContentTextView = Utils.findRequiredViewAsType(source, R.id.errorStateContentTextView, "field 'errorStateContentTextView'", TextView.class);
    target.idBtnRetry = Utils.findRequiredViewAsType(source, R.id.id_btn_retry, "field 'idBtnRetry'", Button.class);
    target.errorStateRelativeLayout = Utils.findRequiredViewAsType(source, R.id.errorStateRelativeLayout, "field 'errorStateRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AuctionBidLogActivity target = this.target;
    // Nulling this.target first makes any repeated unbind throw rather than silently clearing
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound, so the views are no longer reachable
    // through the activity after unbind.
    target.tvTitleLight = null;
    target.ivBackLight = null;
    target.tvSettingLight = null;
    target.viewLineLight = null;
    target.swipeRefreshHeader = null;
    target.recyclerViewBidLog = null;
    target.swipeLoadMoreFooter = null;
    target.swipeToLoadLayout = null;
    target.ivEmpty = null;
    target.tvEmptyConcern = null;
    target.llEmptyConcern = null;
    target.errorStateContentTextView = null;
    target.idBtnRetry = null;
    target.errorStateRelativeLayout = null;
  }
}
