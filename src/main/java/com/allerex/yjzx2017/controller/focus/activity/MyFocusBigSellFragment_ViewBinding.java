/*
 * Connects the thirteen views of the big-sale focus screen to fields of MyFocusBigSellFragment,
 * and later clears them. The constructor finds each view by id in the given root and assigns it to
 * the target. unbind, called once afterward, nulls every field. Unlike the auction binding, the
 * top filter row has no tvPre tab.
 */
package com.allerex.yjzx2017.controller.focus.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class MyFocusBigSellFragment_ViewBinding implements Unbinder {
  private MyFocusBigSellFragment target;

  /**
   * A missing id, or a view of the wrong type, makes the lookup throw with the quoted field name,
   * so the layout must include all thirteen ids.
   */
  public MyFocusBigSellFragment_ViewBinding(MyFocusBigSellFragment target, View source) {
    this.target = target;

    // The top filter row binds only the all, ongoing, ended and mine tabs. Code shared with the
    // auction screen must not assume a tvPre field exists here.
    target.llTopChoice = Utils.findRequiredViewAsType(source, R.id.my_focus_big_sell_choice, "field 'llTopChoice'", LinearLayout.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.my_focus_big_sell_tv_all, "field 'tvAll'", TextView.class);
    target.tvIng = Utils.findRequiredViewAsType(source, R.id.my_focus_big_sell_tv_ing, "field 'tvIng'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.my_focus_big_sell_tv_end, "field 'tvEnd'", TextView.class);
    target.tvMy = Utils.findRequiredViewAsType(source, R.id.my_focus_big_sell_tv_my, "field 'tvMy'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_focus_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_focus_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.my_focus_ll_empty, "field 'llEmpty'", LinearLayout.class);
    // The multi-select bar is looked up under the my_focus_auction_ ids, the same ones the auction
    // binding uses, so this screen's layout must include them.
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.my_focus_auction_ll_check, "field 'llCheck'", LinearLayout.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.my_focus_auction_iv_check, "field 'ivCheck'", ImageView.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.my_focus_auction_tv_check, "field 'tvCheck'", MediumTextView.class);
    target.tvCancelAll = Utils.findRequiredViewAsType(source, R.id.my_focus_auction_tv_cancel_all, "field 'tvCancelAll'", MediumTextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.my_focus_auction_tv_cancel, "field 'tvCancel'", MediumTextView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before nulling the views means a second unbind finds null and throws
    // "Bindings already cleared."
    MyFocusBigSellFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field releases the old views. The fragment must not use them after this
    // point.
    target.llTopChoice = null;
    target.tvAll = null;
    target.tvIng = null;
    target.tvEnd = null;
    target.tvMy = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
    target.llCheck = null;
    target.ivCheck = null;
    target.tvCheck = null;
    target.tvCancelAll = null;
    target.tvCancel = null;
  }
}
