/*
 * Binds WithdrawActivity's view fields by id and clears them again. The one-argument constructor
 * searches the activity's decor view, and the two-argument one accepts any root view. Each lookup
 * throws if the id is missing or the view has the wrong type, naming the field in its message.
 * unbind sets every bound field and the target to null, so a second call throws
 * IllegalStateException.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private WithdrawActivity target;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
    this.target = target;

    // The quoted field description appears only in the error raised when this lookup fails.
    target.tvTitleLight = Utils.findRequiredViewAsType(source, R.id.tv_title_light, "field 'tvTitleLight'", TextView.class);
    target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.iv_back_light, "field 'ivBackLight'", ImageView.class);
    target.tvWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_can_withdraw_money, "field 'tvWithdrawMoney'", TextView.class);
    target.etWithdraw = Utils.findRequiredViewAsType(source, R.id.et_withdraw, "field 'etWithdraw'", EditText.class);
    target.tvAllWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_all_withdraw, "field 'tvAllWithdraw'", TextView.class);
    target.tvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    target.llBankSelect = Utils.findRequiredViewAsType(source, R.id.ll_bank_select, "field 'llBankSelect'", LinearLayoutCompat.class);
    target.tvEmptyBank = Utils.findRequiredViewAsType(source, R.id.tv_empty_bank, "field 'tvEmptyBank'", TextView.class);
    target.llBankInfo = Utils.findRequiredViewAsType(source, R.id.ll_bank_info, "field 'llBankInfo'", LinearLayout.class);
    target.tvBankUserName = Utils.findRequiredViewAsType(source, R.id.tv_bank_user_name, "field 'tvBankUserName'", TextView.class);
    target.tvBankNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_no, "field 'tvBankNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // Guards against a second unbind, which would otherwise find no target to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLight = null;
    target.ivBackLight = null;
    target.tvWithdrawMoney = null;
    target.etWithdraw = null;
    target.tvAllWithdraw = null;
    target.tvWithdraw = null;
    target.llBankSelect = null;
    target.tvEmptyBank = null;
    target.llBankInfo = null;
    target.tvBankUserName = null;
    target.tvBankNo = null;
  }
}
