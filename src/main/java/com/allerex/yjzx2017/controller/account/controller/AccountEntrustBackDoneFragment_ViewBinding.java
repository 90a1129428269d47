/*
 * Fills the fragment's four view fields from its inflated layout and clears them again. The
 * constructor looks up each view by id, and the lookup fails, naming the quoted field, if a view
 * is missing or of another type. unbind nulls the fields and the stored target, so a second unbind
 * throws IllegalStateException.
 */
package com.allerex.yjzx2017.controller.account.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class AccountEntrustBackDoneFragment_ViewBinding implements Unbinder {
  private AccountEntrustBackDoneFragment target;

  /**
   * source must already contain the layout's ids; the fragment's fields are package-private so
   * that this class can assign them.
   */
  public AccountEntrustBackDoneFragment_ViewBinding(AccountEntrustBackDoneFragment target,
      View source) {
    this.target = target;

    target.tvChoice = Utils.findRequiredViewAsType(source, R.id.account_entrust_back_list_fragment_tv_choice, "field 'tvChoice'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.account_entrust_back_list_fragment_refresh, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.account_entrust_back_list_fragment_recycler, "field 'recyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.account_entrust_back_list_fragment_ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AccountEntrustBackDoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChoice = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.llEmpty = null;
  }
}
