/*
 * Fills the five view fields of CouponFragment from a root view by id and clears them again on
 * unbind, keeping the fragment in target between the two calls.
 */
package com.allerex.yjzx2017.controller.finance.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class CouponFragment_ViewBinding implements Unbinder {
  private CouponFragment target;

  /**
   * findRequiredViewAsType throws, naming the field, when a view is missing or of the wrong type,
   * so a layout mismatch fails here rather than at first use.
   */
  public CouponFragment_ViewBinding(CouponFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.account_goods_pay_tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponFragment target = this.target;
    // A second unbind throws because the first one nulls target; nulling the fields drops the
    // fragment's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
  }
}
