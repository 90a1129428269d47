/*
 * Connects the ten view fields of BaiKeTradeFragment to views found by id in a root view passed in
 * by the caller. It nulls those fields again on unbind(). The fragment must bind before touching
 * the views and must not use them after unbinding.
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class BaiKeTradeFragment_ViewBinding implements Unbinder {
  private BaiKeTradeFragment target;

  /**
   * Unlike the activity form, there is no decor-view shortcut here. The caller supplies the root
   * whose hierarchy is searched.
   */
  public BaiKeTradeFragment_ViewBinding(BaiKeTradeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when an id is absent
    // or the view has an incompatible type. The headings are bound as TextView even though their
    // fields are named ll*, so the layout must use TextViews for them.
    target.auctionRecyclerView = Utils.findRequiredViewAsType(source, R.id.baike_trade_auction_recycler, "field 'auctionRecyclerView'", RecyclerView.class);
    target.llAuction = Utils.findRequiredViewAsType(source, R.id.baike_trade_tv_auction, "field 'llAuction'", TextView.class);
    target.bigSellRecyclerView = Utils.findRequiredViewAsType(source, R.id.baike_trade_big_sell_recycler, "field 'bigSellRecyclerView'", RecyclerView.class);
    target.llBigSell = Utils.findRequiredViewAsType(source, R.id.baike_trade_tv_big_sell, "field 'llBigSell'", TextView.class);
    target.askBuyRecyclerView = Utils.findRequiredViewAsType(source, R.id.baike_trade_ask_buy_recycler, "field 'askBuyRecyclerView'", RecyclerView.class);
    target.llAskBuy = Utils.findRequiredViewAsType(source, R.id.baike_trade_tv_ask_buy, "field 'llAskBuy'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ivSell = Utils.findRequiredViewAsType(source, R.id.baike_trade_iv_sell, "field 'ivSell'", ImageView.class);
    target.ivAskBuy = Utils.findRequiredViewAsType(source, R.id.baike_trade_iv_ask_buy, "field 'ivAskBuy'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaiKeTradeFragment target = this.target;
    // A second unbind() throws because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.auctionRecyclerView = null;
    target.llAuction = null;
    target.bigSellRecyclerView = null;
    target.llBigSell = null;
    target.askBuyRecyclerView = null;
    target.llAskBuy = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
    target.ivSell = null;
    target.ivAskBuy = null;
  }
}
