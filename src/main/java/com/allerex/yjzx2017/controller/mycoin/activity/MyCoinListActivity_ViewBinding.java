/*
 * Binds the views of MyCoinListActivity's screen to that activity's fields by resource id and
 * type, then nulls those fields again on unbind. All lookups run against a single root view, by
 * default the activity window's decor view, so the layout must already be set when the binding is
 * created. A binding can be unbound only once; a second call throws.
 */
package com.allerex.yjzx2017.controller.mycoin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class MyCoinListActivity_ViewBinding implements Unbinder {
  /**
   * Points to the bound activity between construction and unbind; null afterwards.
   */
  private MyCoinListActivity target;

  /**
   * Uses the window's decor view as the search root, so it finds any view that sits anywhere
   * inside the activity's content.
   */
  public MyCoinListActivity_ViewBinding(MyCoinListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException if its id is missing under source or has the
   * wrong view class, which aborts binding and leaves the remaining fields unset.
   */
  public MyCoinListActivity_ViewBinding(MyCoinListActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.my_coin_list_iv_back, "field 'ivBack'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.my_coin_list_iv_search, "field 'ivSearch'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.my_coin_list_iv_add, "field 'ivAdd'", ImageView.class);
    target.ivEye = Utils.findRequiredViewAsType(source, R.id.my_coin_list_iv_eye, "field 'ivEye'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.my_coin_list_tv_money, "field 'tvMoney'", TextView.class);
    target.tvInputMoney = Utils.findRequiredViewAsType(source, R.id.my_coin_list_tv_input_money, "field 'tvInputMoney'", TextView.class);
    target.tvBuyNum = Utils.findRequiredViewAsType(source, R.id.my_coin_list_tv_buy_num, "field 'tvBuyNum'", TextView.class);
    target.tvBuyMoney = Utils.findRequiredViewAsType(source, R.id.my_coin_list_tv_buy_money, "field 'tvBuyMoney'", TextView.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.my_coin_list_ll_tab, "field 'llTab'", LinearLayout.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.my_coin_list_ll_time, "field 'llTime'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.my_coin_list_tv_time, "field 'tvTime'", TextView.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.my_coin_list_iv_time, "field 'ivTime'", ImageView.class);
    target.llMaterial = Utils.findRequiredViewAsType(source, R.id.my_coin_list_ll_material, "field 'llMaterial'", LinearLayout.class);
    target.tvMaterial = Utils.findRequiredViewAsType(source, R.id.my_coin_list_tv_material, "field 'tvMaterial'", TextView.class);
    target.ivMaterial = Utils.findRequiredViewAsType(source, R.id.my_coin_list_iv_material, "field 'ivMaterial'", ImageView.class);
    target.llSort = Utils.findRequiredViewAsType(source, R.id.my_coin_list_ll_sort, "field 'llSort'", LinearLayout.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.my_coin_list_tv_sort, "field 'tvSort'", TextView.class);
    target.ivSort = Utils.findRequiredViewAsType(source, R.id.my_coin_list_iv_sort, "field 'ivSort'", ImageView.class);
    // The view with this id must be a SmartRefreshLayout from the smartrefresh library, or the
    // typed cast fails.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_coin_list_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_coin_list_recycler, "field 'recyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.my_coin_list_empty, "field 'llEmpty'", LinearLayout.class);
    // This id carries a different prefix from the rest but must still be present under source for
    // construction to succeed.
    target.tvOperateBg = Utils.findRequiredViewAsType(source, R.id.pop_my_coin_operate_bg, "field 'tvOperateBg'", TextView.class);
  }

  /**
   * Releases every view reference assigned in the constructor, so the activity no longer points at
   * its views after teardown.
   */
  @Override
  public void unbind() {
    MyCoinListActivity target = this.target;
    // Guards against unbinding twice; target is null only after a previous call has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Keep this list in step with the constructor's assignments; any field left out keeps its view
    // referenced.
    target.ivBack = null;
    target.ivSearch = null;
    target.ivAdd = null;
    target.ivEye = null;
    target.tvMoney = null;
    target.tvInputMoney = null;
    target.tvBuyNum = null;
    target.tvBuyMoney = null;
    target.llTab = null;
    target.llTime = null;
    target.tvTime = null;
    target.ivTime = null;
    target.llMaterial = null;
    target.tvMaterial = null;
    target.ivMaterial = null;
    target.llSort = null;
    target.tvSort = null;
    target.ivSort = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.llEmpty = null;
    target.tvOperateBg = null;
  }
}
