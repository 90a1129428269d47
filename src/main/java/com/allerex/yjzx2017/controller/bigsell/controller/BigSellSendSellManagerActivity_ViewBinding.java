/*
 * Binds BigSellSendSellManagerActivity's view fields to views in its layout and releases them
 * later. The constructor resolves each field by id under source and casts it to the field's type.
 * This includes a SmartRefreshLayout and three sort rows, each made of a container, a label and an
 * icon. The fields are filled in the order listed, and unbind sets the same sixteen fields back to
 * null. The field names do not always match the ids, so editing the layout means checking the ids
 * used here.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class BigSellSendSellManagerActivity_ViewBinding implements Unbinder {
  private BigSellSendSellManagerActivity target;

  public BigSellSendSellManagerActivity_ViewBinding(BigSellSendSellManagerActivity target) {
    // Searches the activity window's decor view, which holds views only once the content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  public BigSellSendSellManagerActivity_ViewBinding(BigSellSendSellManagerActivity target,
      View source) {
    this.target = target;

    // Each required lookup fails immediately if the id is missing or the view has a different
    // type, with the quoted field description in the error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The field ivSearch is filled from the iv_chat id, so it is tied to that id in the layout.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivSearch'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.auction_manager_recycler, "field 'recyclerView'", RecyclerView.class);
    // Most of the other ids come from the auction_manager layout names, so this screen depends on
    // a layout that uses those ids.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.auction_manager_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.auction_manager_ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.auction_manager_list_ll_tab, "field 'llTab'", LinearLayout.class);
    target.llCate = Utils.findRequiredViewAsType(source, R.id.auction_manager_list_ll_cate, "field 'llCate'", LinearLayout.class);
    target.tvCate = Utils.findRequiredViewAsType(source, R.id.auction_manager_list_tv_cate, "field 'tvCate'", TextView.class);
    target.ivCate = Utils.findRequiredViewAsType(source, R.id.auction_manager_list_iv_cate, "field 'ivCate'", ImageView.class);
    target.llPx = Utils.findRequiredViewAsType(source, R.id.auction_manager_list_ll_px, "field 'llPx'", LinearLayout.class);
    target.tvPx = Utils.findRequiredViewAsType(source, R.id.auction_manager_list_tv_px, "field 'tvPx'", TextView.class);
    target.ivPx = Utils.findRequiredViewAsType(source, R.id.auction_manager_list_iv_px, "field 'ivPx'", ImageView.class);
    target.llSort = Utils.findRequiredViewAsType(source, R.id.auction_manager_list_ll_sort, "field 'llSort'", LinearLayout.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.auction_manager_list_tv_sort, "field 'tvSort'", TextView.class);
    target.ivSort = Utils.findRequiredViewAsType(source, R.id.auction_manager_list_iv_sort, "field 'ivSort'", ImageView.class);
  }

  @Override
  public void unbind() {
    BigSellSendSellManagerActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the old view tree be released while the activity object lives
    // on.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivSearch = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
    target.llTab = null;
    target.llCate = null;
    target.tvCate = null;
    target.ivCate = null;
    target.llPx = null;
    target.tvPx = null;
    target.ivPx = null;
    target.llSort = null;
    target.tvSort = null;
    target.ivSort = null;
  }
}
