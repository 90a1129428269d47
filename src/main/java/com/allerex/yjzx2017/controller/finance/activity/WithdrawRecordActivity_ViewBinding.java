/*
 * Connects WithdrawRecordActivity's view fields to the views in its window and later clears them.
 * One constructor takes the window's decor view as the lookup root and delegates to the other,
 * which assigns each field by id with a type check. unbind nulls the stored target and every bound
 * field, and it can succeed only once per binding.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.utils.refresh.LoadMoreFooterView;
import com.allerex.yjzx2017.utils.refresh.RefreshHeaderView;

public class WithdrawRecordActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private WithdrawRecordActivity target;

  public WithdrawRecordActivity_ViewBinding(WithdrawRecordActivity target) {
    // Lookups search the whole window content, so the activity's layout must already be in its
    // window when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawRecordActivity_ViewBinding(WithdrawRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is missing or the view
    // has a different type, instead of leaving the field null.
    target.tvTitleLight = Utils.findRequiredViewAsType(source, R.id.tv_title_light, "field 'tvTitleLight'", TextView.class);
    target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.iv_back_light, "field 'ivBackLight'", ImageView.class);
    target.tvSettingLight = Utils.findRequiredViewAsType(source, R.id.tv_setting_light, "field 'tvSettingLight'", TextView.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", RefreshHeaderView.class);
    target.rvWithdrawRecord = Utils.findRequiredViewAsType(source, R.id.rv_withdraw_record, "field 'rvWithdrawRecord'", RecyclerView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", LoadMoreFooterView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyConcern = Utils.findRequiredViewAsType(source, R.id.tv_empty_concern, "field 'tvEmptyConcern'", TextView.class);
    target.llEmptyConcern = Utils.findRequiredViewAsType(source, R.id.ll_empty_concern, "field 'llEmptyConcern'", LinearLayout.class);
    target.errorStateContentTextView = Utils.findRequiredViewAsType(source, R.id.errorStateContentTextView, "field 'errorStateContentTextView'", TextView.class);
    target.idBtnRetry = Utils.findRequiredViewAsType(source, R.id.id_btn_retry, "field 'idBtnRetry'", Button.class);
    target.errorStateRelativeLayout = Utils.findRequiredViewAsType(source, R.id.errorStateRelativeLayout, "field 'errorStateRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WithdrawRecordActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding; any later access
    // to them finds null.
    target.tvTitleLight = null;
    target.ivBackLight = null;
    target.tvSettingLight = null;
    target.swipeRefreshHeader = null;
    target.rvWithdrawRecord = null;
    target.swipeLoadMoreFooter = null;
    target.swipeToLoadLayout = null;
    target.ivEmpty = null;
    target.tvEmptyConcern = null;
    target.llEmptyConcern = null;
    target.errorStateContentTextView = null;
    target.idBtnRetry = null;
    target.errorStateRelativeLayout = null;
  }
}
