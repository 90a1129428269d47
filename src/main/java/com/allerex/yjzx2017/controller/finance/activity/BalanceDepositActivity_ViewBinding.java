/*
 * Butter Knife binding for BalanceDepositActivity. Its constructor looks up each view the activity
 * needs in the root view and assigns it to the matching field, and unbind clears those fields
 * once. The one-argument constructor searches the window's decor view.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BalanceDepositActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null so that a repeated unbind can be detected.
   */
  private BalanceDepositActivity target;

  public BalanceDepositActivity_ViewBinding(BalanceDepositActivity target) {
    // The decor view contains the content only once the layout is set, so this must run after
    // that.
    this(target, target.getWindow().getDecorView());
  }

  public BalanceDepositActivity_ViewBinding(BalanceDepositActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and names
    // the field in the message.
    target.tvTitleLight = Utils.findRequiredViewAsType(source, R.id.title_department_150ONLY_title_tv, "field 'tvTitleLight'", TextView.class);
    target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.title_department_150ONLY_title_iv_back, "field 'ivBackLight'", ImageView.class);
    target.tvTitleHint = Utils.findRequiredViewAsType(source, R.id.tv_title_hint, "field 'tvTitleHint'", TextView.class);
    target.etTransferMoney = Utils.findRequiredViewAsType(source, R.id.et_transfer_money, "field 'etTransferMoney'", EditText.class);
    target.tvCanMoney = Utils.findRequiredViewAsType(source, R.id.balance_2bail_tv_can_money, "field 'tvCanMoney'", TextView.class);
    target.tvAllTransfer = Utils.findRequiredViewAsType(source, R.id.tv_all_transfer, "field 'tvAllTransfer'", TextView.class);
    target.tvWidthHint = Utils.findRequiredViewAsType(source, R.id.tv_width_hint, "field 'tvWidthHint'", TextView.class);
    target.btnDepositConfirm = Utils.findRequiredViewAsType(source, R.id.btn_deposit_confirm, "field 'btnDepositConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    BalanceDepositActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field leaves the activity holding no view references after unbind.
    target.tvTitleLight = null;
    target.ivBackLight = null;
    target.tvTitleHint = null;
    target.etTransferMoney = null;
    target.tvCanMoney = null;
    target.tvAllTransfer = null;
    target.tvWidthHint = null;
    target.btnDepositConfirm = null;
  }
}
