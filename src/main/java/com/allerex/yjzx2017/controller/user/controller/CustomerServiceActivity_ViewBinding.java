/*
 * Binds each view field of CustomerServiceActivity by its id and later clears them. The
 * one-argument constructor searches the whole window's decor view, and the two-argument one
 * searches under the given source view. Each lookup is a required one: the field-name string names
 * the field in the error raised when a view is missing or has a different type. unbind sets the
 * target and every field to null. A second unbind throws because target is already null.
 */
package com.allerex.yjzx2017.controller.user.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.allerex.yjzx2017.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null on the first unbind; null marks the bindings as
   * cleared.
   */
  private CustomerServiceActivity target;

  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target, View source) {
    this.target = target;

    // Each lookup casts to the field's declared type, so a layout view with the same id but a
    // different class fails here, not later on use.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.customer_service_iv_back, "field 'ivBack'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.new_appBar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbarBg = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_bg, "field 'toolbarBg'", TextView.class);
    target.ivVipTop = Utils.findRequiredViewAsType(source, R.id.customer_service_iv_top, "field 'ivVipTop'", ImageView.class);
    target.ivVipTopLogo = Utils.findRequiredViewAsType(source, R.id.customer_service_iv_top_logo, "field 'ivVipTopLogo'", ImageView.class);
    target.relVip = Utils.findRequiredViewAsType(source, R.id.customer_service_ll_vip, "field 'relVip'", RelativeLayout.class);
    target.ivNormalTop = Utils.findRequiredViewAsType(source, R.id.iv_normal_bg, "field 'ivNormalTop'", ImageView.class);
    target.ivNormalTitle = Utils.findRequiredViewAsType(source, R.id.iv_normal_title, "field 'ivNormalTitle'", ImageView.class);
    target.tvNormalTitleText = Utils.findRequiredViewAsType(source, R.id.tv_normal_title_text, "field 'tvNormalTitleText'", TextView.class);
    target.ivVipTitleBg = Utils.findRequiredViewAsType(source, R.id.iv_vip_help_title_bg, "field 'ivVipTitleBg'", ImageView.class);
    target.llNormalContent = Utils.findRequiredViewAsType(source, R.id.ll_normal_content, "field 'llNormalContent'", LinearLayout.class);
    target.llVipContent = Utils.findRequiredViewAsType(source, R.id.ll_vip_content, "field 'llVipContent'", LinearLayout.class);
    target.guessRecycler = Utils.findRequiredViewAsType(source, R.id.customer_service_guess_recycler, "field 'guessRecycler'", RecyclerView.class);
    target.guessVipRecycler = Utils.findRequiredViewAsType(source, R.id.customer_service_guess_vip_recycler, "field 'guessVipRecycler'", RecyclerView.class);
    target.helpRecycler = Utils.findRequiredViewAsType(source, R.id.customer_service_help_recycler, "field 'helpRecycler'", RecyclerView.class);
    target.helpTabRecycler = Utils.findRequiredViewAsType(source, R.id.customer_service_help_tab_recycler, "field 'helpTabRecycler'", RecyclerView.class);
    target.llExpand = Utils.findRequiredViewAsType(source, R.id.ll_expand, "field 'llExpand'", LinearLayout.class);
    target.tvMoreLine = Utils.findRequiredViewAsType(source, R.id.tv_more_line, "field 'tvMoreLine'", TextView.class);
    target.llVipTitle = Utils.findRequiredViewAsType(source, R.id.ll_vip_title, "field 'llVipTitle'", LinearLayout.class);
    target.tvVipName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tvVipName'", TextView.class);
    target.llCallPhone = Utils.findRequiredViewAsType(source, R.id.ll_call_phone, "field 'llCallPhone'", LinearLayout.class);
    target.llGoService = Utils.findRequiredViewAsType(source, R.id.ll_go_service, "field 'llGoService'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CustomerServiceActivity target = this.target;
    // Guards against unbinding twice; the exception is raised before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views, so they can be collected
    // once the layout is gone.
    target.ivBack = null;
    target.appBarLayout = null;
    target.toolbarBg = null;
    target.ivVipTop = null;
    target.ivVipTopLogo = null;
    target.relVip = null;
    target.ivNormalTop = null;
    target.ivNormalTitle = null;
    target.tvNormalTitleText = null;
    target.ivVipTitleBg = null;
    target.llNormalContent = null;
    target.llVipContent = null;
    target.guessRecycler = null;
    target.guessVipRecycler = null;
    target.helpRecycler = null;
    target.helpTabRecycler = null;
    target.llExpand = null;
    target.tvMoreLine = null;
    target.llVipTitle = null;
    target.tvVipName = null;
    target.llCallPhone = null;
    target.llGoService = null;
  }
}
