/*
 * ButterKnife binding for BalanceTradeRecordActivity: the constructor looks up each of the
 * activity's eleven annotated views by resource id and stores it in the matching field, and unbind
 * sets those fields back to null. The views must already be in the hierarchy when the binding is
 * created, because each lookup is required.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class BalanceTradeRecordActivity_ViewBinding implements Unbinder {
  private BalanceTradeRecordActivity target;

  @UiThread
  public BalanceTradeRecordActivity_ViewBinding(BalanceTradeRecordActivity target) {
    // Uses the window's decor view as the search root, so every bound view must be inside the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceTradeRecordActivity_ViewBinding(BalanceTradeRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name is put into that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.font_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.font_line, "field 'ivBack'", ImageView.class);
    target.tvChoice = Utils.findRequiredViewAsType(source, R.id.title_tv_choice, "field 'tvChoice'", TextView.class);
    target.tvLookRecord = Utils.findRequiredViewAsType(source, R.id.balance_trade_record_looK_record, "field 'tvLookRecord'", LinearLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.balance_trade_record_recycler, "field 'recycler'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.balance_trade_record_empty, "field 'tvEmpty'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.balance_trade_record_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.lvRightDrawer = Utils.findRequiredViewAsType(source, R.id.lv_right_drawer, "field 'lvRightDrawer'", LinearLayoutCompat.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.right_drawer_cancel, "field 'tvCancel'", TextView.class);
    target.drawerRecycler = Utils.findRequiredViewAsType(source, R.id.right_drawer_recycler, "field 'drawerRecycler'", RecyclerView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceTradeRecordActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields is what makes a later unbind hit the check
    // above.
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.tvChoice = null;
    target.tvLookRecord = null;
    target.recycler = null;
    target.tvEmpty = null;
    target.smartRefreshLayout = null;
    target.lvRightDrawer = null;
    target.tvCancel = null;
    target.drawerRecycler = null;
    target.drawerLayout = null;
  }
}
