/*
 * Assigns the seven view fields of MyAuctionSearchActivity by id from a root view, and
 * findRequiredViewAsType fails when a view is missing or has the wrong type. unbind sets them back
 * to null. The one-argument constructor finds the root from the activity itself, and the
 * two-argument one takes any root view.
 */
package com.allerex.yjzx2017.controller.myauction.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class MyAuctionSearchActivity_ViewBinding implements Unbinder {
  private MyAuctionSearchActivity target;

  public MyAuctionSearchActivity_ViewBinding(MyAuctionSearchActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyAuctionSearchActivity_ViewBinding(MyAuctionSearchActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.my_auction_search_back, "field 'ivBack'", ImageView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.my_auction_search_iv_clear, "field 'ivClear'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.my_auction_search_et_search, "field 'etSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.my_auction_search_tv_search, "field 'tvSearch'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_auction_search_list_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_auction_search_list_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.my_auction_search_list_ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyAuctionSearchActivity target = this.target;
    // unbind can run only once; the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so they cannot be used
    // after unbinding.
    target.ivBack = null;
    target.ivClear = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
  }
}
