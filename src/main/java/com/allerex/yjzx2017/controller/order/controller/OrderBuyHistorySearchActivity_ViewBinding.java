/*
 * Binds the search screen's back and clear icons, input box, search button, result list, empty
 * text and refresh layout to the activity's package-private fields by view id, and releases them
 * on unbind. findRequiredViewAsType finds each id and casts the view to the named class, using the
 * quoted field name in its failure message. unbind nulls target before clearing the fields, so the
 * binding can be released only once and a second call throws IllegalStateException.
 */
package com.allerex.yjzx2017.controller.order.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class OrderBuyHistorySearchActivity_ViewBinding implements Unbinder {
  private OrderBuyHistorySearchActivity target;

  public OrderBuyHistorySearchActivity_ViewBinding(OrderBuyHistorySearchActivity target) {
    // Delegates to the two-argument constructor, with the window's whole decor view as the tree
    // that is searched.
    this(target, target.getWindow().getDecorView());
  }

  public OrderBuyHistorySearchActivity_ViewBinding(OrderBuyHistorySearchActivity target,
      View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.buy_history_search_iv_back, "field 'ivBack'", ImageView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.buy_history_search_iv_clear, "field 'ivClear'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.buy_history_search_et_content, "field 'etContent'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.buy_history_search_tv_search, "field 'tvSearch'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.buy_history_search_recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.buy_history_search_tv_empty, "field 'tvEmpty'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.buy_history_search_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderBuyHistorySearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivClear = null;
    target.etContent = null;
    target.tvSearch = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.smartRefreshLayout = null;
  }
}
