/*
 * Finds seven views of BankListActivity by id, stores them in its fields, and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view. The two-argument
 * one searches whatever view it is given.
 */
package com.allerex.yjzx2017.controller.bank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class BankListActivity_ViewBinding implements Unbinder {
  private BankListActivity target;

  public BankListActivity_ViewBinding(BankListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws, naming the field, if the id is missing or the view has a different type,
   * so the layout must contain all seven ids.
   */
  public BankListActivity_ViewBinding(BankListActivity target, View source) {
    this.target = target;

    target.tvTitleLight = Utils.findRequiredViewAsType(source, R.id.tv_title_light, "field 'tvTitleLight'", TextView.class);
    target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.iv_back_light, "field 'ivBackLight'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.bank_recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.bank_empty, "field 'tvEmpty'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.bank_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.bank_tv_number, "field 'tvNumber'", TextView.class);
    target.cardAdd = Utils.findRequiredViewAsType(source, R.id.bank_card_add, "field 'cardAdd'", CardView.class);
  }

  @Override
  public void unbind() {
    BankListActivity target = this.target;
    // Clearing target first means a second unbind call fails here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLight = null;
    target.ivBackLight = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.refreshLayout = null;
    target.tvNumber = null;
    target.cardAdd = null;
  }
}
