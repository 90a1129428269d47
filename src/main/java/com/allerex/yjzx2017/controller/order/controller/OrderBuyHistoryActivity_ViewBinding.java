/*
 * Binds the purchase-history screen's title bar views, list, empty text and refresh layout to the
 * activity's fields by view id, and clears them again on unbind. The one-argument constructor
 * searches the window's decor view. findRequiredViewAsType looks up each id and casts the view to
 * the given class, using the quoted field name in its failure message. The fields are assigned
 * directly, which works because the activity declares them package-private in the same package.
 */
package com.allerex.yjzx2017.controller.order.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class OrderBuyHistoryActivity_ViewBinding implements Unbinder {
  private OrderBuyHistoryActivity target;

  public OrderBuyHistoryActivity_ViewBinding(OrderBuyHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderBuyHistoryActivity_ViewBinding(OrderBuyHistoryActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.title_iv_back, "field 'ivBack'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.title_iv_right, "field 'ivSearch'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.order_buy_history_recycler, "field 'recycler'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.order_buy_history_empty, "field 'tvEmpty'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_buy_history_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderBuyHistoryActivity target = this.target;
    // Target is nulled before the fields are cleared, so unbind works only once and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.ivSearch = null;
    target.recycler = null;
    target.tvEmpty = null;
    target.smartRefreshLayout = null;
  }
}
