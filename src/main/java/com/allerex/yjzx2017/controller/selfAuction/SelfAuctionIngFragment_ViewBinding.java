/*
 * Connects a SelfAuctionIngFragment to the views of an inflated layout, and later releases them.
 * The constructor looks up thirty views under the source view by resource id. It stores each one,
 * cast to its declared type, into a field of the fragment. unbind clears those same thirty fields
 * and the stored target. The calls must come in that order, and unbind may run only once per
 * instance: a second call finds target null and throws.
 */
package com.allerex.yjzx2017.controller.selfAuction;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class SelfAuctionIngFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind. Its null state is the only record that the
   * bindings were already cleared.
   */
  private SelfAuctionIngFragment target;

  /**
   * source must contain every listed id, each with a view of the matching class.
   * findRequiredViewAsType throws otherwise, and the quoted field string it is given goes into the
   * error message.
   */
  public SelfAuctionIngFragment_ViewBinding(SelfAuctionIngFragment target, View source) {
    this.target = target;

    // Lookups run in field order. The first id that fails stops the constructor, so the fields
    // after it stay unassigned.
    target.llTopContent = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_ll_top_content, "field 'llTopContent'", LinearLayout.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_tv_choice_all, "field 'tvAll'", TextView.class);
    target.tvAuction = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_tv_choice_aution, "field 'tvAuction'", TextView.class);
    target.tvBigSell = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_tv_choice_big_sell, "field 'tvBigSell'", TextView.class);
    target.tvMatePrice = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_tv_choice_mate_price, "field 'tvMatePrice'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.self_auction_manager_ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llChoice = Utils.findRequiredViewAsType(source, R.id.ing_ll_choice, "field 'llChoice'", LinearLayout.class);
    target.llSession = Utils.findRequiredViewAsType(source, R.id.self_auction_ing_ll_session, "field 'llSession'", LinearLayout.class);
    target.llSessionTime = Utils.findRequiredViewAsType(source, R.id.self_auction_ing_ll_session_time, "field 'llSessionTime'", LinearLayout.class);
    target.tvFlex = Utils.findRequiredViewAsType(source, R.id.ing_tv_flex, "field 'tvFlex'", TextView.class);
    target.tvSession = Utils.findRequiredViewAsType(source, R.id.self_auction_ing_tv_session, "field 'tvSession'", TextView.class);
    target.ivSession = Utils.findRequiredViewAsType(source, R.id.self_auction_ing_iv_session, "field 'ivSession'", ImageView.class);
    target.tvSessionTime = Utils.findRequiredViewAsType(source, R.id.ing_tv_session_time, "field 'tvSessionTime'", TextView.class);
    target.ivSessionTime = Utils.findRequiredViewAsType(source, R.id.self_auction_ing_iv_session_time, "field 'ivSessionTime'", ImageView.class);
    target.llBigSellType = Utils.findRequiredViewAsType(source, R.id.self_auction_ing_ll_big_sell_type, "field 'llBigSellType'", LinearLayout.class);
    target.tvBigSellType = Utils.findRequiredViewAsType(source, R.id.ing_tv_big_sell_type, "field 'tvBigSellType'", TextView.class);
    target.ivBigSellType = Utils.findRequiredViewAsType(source, R.id.self_auction_ing_iv_big_sell_type, "field 'ivBigSellType'", ImageView.class);
    target.llBigSellQuality = Utils.findRequiredViewAsType(source, R.id.self_auction_ing_ll_big_sell_quality, "field 'llBigSellQuality'", LinearLayout.class);
    target.tvBigSellQuality = Utils.findRequiredViewAsType(source, R.id.ing_tv_big_sell_quality, "field 'tvBigSellQuality'", TextView.class);
    target.ivBigSellQuality = Utils.findRequiredViewAsType(source, R.id.self_auction_ing_iv_big_sell_quality, "field 'ivBigSellQuality'", ImageView.class);
    target.llBigSellTime = Utils.findRequiredViewAsType(source, R.id.self_auction_ing_ll_big_sell_time, "field 'llBigSellTime'", LinearLayout.class);
    target.tvBigSellTime = Utils.findRequiredViewAsType(source, R.id.ing_tv_big_sell_time, "field 'tvBigSellTime'", TextView.class);
    target.ivBigSellTime = Utils.findRequiredViewAsType(source, R.id.self_auction_ing_iv_big_sell_time, "field 'ivBigSellTime'", ImageView.class);
    target.llSellNum = Utils.findRequiredViewAsType(source, R.id.ing_ll_sell_num, "field 'llSellNum'", LinearLayout.class);
    target.tvSellNum = Utils.findRequiredViewAsType(source, R.id.ing_tv_sell_num, "field 'tvSellNum'", TextView.class);
    target.llMatePriceTime = Utils.findRequiredViewAsType(source, R.id.self_auction_ing_ll_mate_price_time, "field 'llMatePriceTime'", LinearLayout.class);
    target.tvMatePriceTime = Utils.findRequiredViewAsType(source, R.id.ing_tv_mate_orice_time, "field 'tvMatePriceTime'", TextView.class);
    target.ivMatePriceTime = Utils.findRequiredViewAsType(source, R.id.self_auction_ing_iv_mate_price_time, "field 'ivMatePriceTime'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The field is copied into a local so the fragment's fields can still be reached after
    // this.target is nulled below.
    SelfAuctionIngFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means the binding counts as spent even if a later line
    // were to fail.
    this.target = null;

    // Drops every view reference so the fragment keeps no hold on the old view hierarchy. Any
    // fragment code that reads these fields after this point gets null.
    target.llTopContent = null;
    target.tvAll = null;
    target.tvAuction = null;
    target.tvBigSell = null;
    target.tvMatePrice = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
    target.llChoice = null;
    target.llSession = null;
    target.llSessionTime = null;
    target.tvFlex = null;
    target.tvSession = null;
    target.ivSession = null;
    target.tvSessionTime = null;
    target.ivSessionTime = null;
    target.llBigSellType = null;
    target.tvBigSellType = null;
    target.ivBigSellType = null;
    target.llBigSellQuality = null;
    target.tvBigSellQuality = null;
    target.ivBigSellQuality = null;
    target.llBigSellTime = null;
    target.tvBigSellTime = null;
    target.ivBigSellTime = null;
    target.llSellNum = null;
    target.tvSellNum = null;
    target.llMatePriceTime = null;
    target.tvMatePriceTime = null;
    target.ivMatePriceTime = null;
  }
}
