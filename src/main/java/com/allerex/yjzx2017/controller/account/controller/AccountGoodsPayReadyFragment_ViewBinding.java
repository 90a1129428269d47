/*
 * Butterknife binding for AccountGoodsPayReadyFragment: the constructor looks up the recycler,
 * refresh layout and empty-view container in the inflated source view and assigns them to the
 * fragment's fields, and unbind clears them again.
 */
package com.allerex.yjzx2017.controller.account.controller;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class AccountGoodsPayReadyFragment_ViewBinding implements Unbinder {
  private AccountGoodsPayReadyFragment target;

  public AccountGoodsPayReadyFragment_ViewBinding(AccountGoodsPayReadyFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AccountGoodsPayReadyFragment target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
  }
}
