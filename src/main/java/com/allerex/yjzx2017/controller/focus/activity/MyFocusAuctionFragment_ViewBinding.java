/*
 * Connects the fourteen views of the auction focus screen's layout to fields of
 * MyFocusAuctionFragment, and later clears them. The constructor looks up each view by resource id
 * inside the given root view and stores it on the target fragment. unbind reverses this by nulling
 * every one of those fields. The two calls must come in that order and unbind only once per
 * binding, because a second unbind throws.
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

public class MyFocusAuctionFragment_ViewBinding implements Unbinder {
  private MyFocusAuctionFragment target;

  /**
   * Each ButterKnife lookup throws an exception naming the field if the id is missing from source
   * or the view has another type. The inflated layout must therefore contain every id listed here,
   * or the fragment fails while binding.
   */
  public MyFocusAuctionFragment_ViewBinding(MyFocusAuctionFragment target, View source) {
    this.target = target;

    target.llTopChoice = Utils.findRequiredViewAsType(source, R.id.my_focus_auction_choice, "field 'llTopChoice'", LinearLayout.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.my_focus_auction_tv_all, "field 'tvAll'", TextView.class);
    target.tvIng = Utils.findRequiredViewAsType(source, R.id.my_focus_auction_tv_ing, "field 'tvIng'", TextView.class);
    target.tvPre = Utils.findRequiredViewAsType(source, R.id.my_focus_auction_tv_pre, "field 'tvPre'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.my_focus_auction_tv_end, "field 'tvEnd'", TextView.class);
    target.tvMy = Utils.findRequiredViewAsType(source, R.id.my_focus_auction_tv_my, "field 'tvMy'", TextView.class);
    // The list, refresh and empty ids carry the shared my_focus_ prefix rather than an
    // auction-specific one, so the same ids are bound again by the other focus fragments'
    // bindings.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_focus_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_focus_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.my_focus_ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.my_focus_auction_ll_check, "field 'llCheck'", LinearLayout.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.my_focus_auction_iv_check, "field 'ivCheck'", ImageView.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.my_focus_auction_tv_check, "field 'tvCheck'", MediumTextView.class);
    target.tvCancelAll = Utils.findRequiredViewAsType(source, R.id.my_focus_auction_tv_cancel_all, "field 'tvCancelAll'", MediumTextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.my_focus_auction_tv_cancel, "field 'tvCancel'", MediumTextView.class);
  }

  @Override
  public void unbind() {
    // The reference is copied to a local before this.target is cleared, so the field is already
    // null if unbind is called again, and that second call throws "Bindings already cleared."
    // instead of silently repeating.
    MyFocusAuctionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's hold on the old view tree; after unbind the fragment
    // must not touch these views until a new binding is made.
    target.llTopChoice = null;
    target.tvAll = null;
    target.tvIng = null;
    target.tvPre = null;
    target.tvEnd = null;
    target.tvMy = null;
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
