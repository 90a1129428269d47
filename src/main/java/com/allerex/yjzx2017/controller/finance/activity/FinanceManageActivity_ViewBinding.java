/*
 * Binds the twenty view fields of FinanceManageActivity to views in its layout and releases them
 * again. The constructor looks up each field by resource id under a root view and assigns it
 * straight into the activity's fields, and unbind nulls the same twenty fields. Binding must
 * happen after the layout is set and before any listener or callback reads these fields.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class FinanceManageActivity_ViewBinding implements Unbinder {
  private FinanceManageActivity target;

  /**
   * Uses the window's decor view as the lookup root, which covers all content the activity has
   * set.
   */
  public FinanceManageActivity_ViewBinding(FinanceManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception naming the quoted field if the id is absent or the view
   * has another type, so a layout change that drops or retypes a view fails here rather than
   * later.
   */
  public FinanceManageActivity_ViewBinding(FinanceManageActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.finance_manage_iv_back, "field 'ivBack'", ImageView.class);
    target.tvRechargeYe = Utils.findRequiredViewAsType(source, R.id.finance_manage_tv_recharge_ye, "field 'tvRechargeYe'", TextView.class);
    target.tvWithDrawYe = Utils.findRequiredViewAsType(source, R.id.finance_manage_tv_withdraw_ye, "field 'tvWithDrawYe'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.finance_manage_tv_money, "field 'tvMoney'", TextView.class);
    target.tvMoneyRecord = Utils.findRequiredViewAsType(source, R.id.finance_manage_tv_money_record, "field 'tvMoneyRecord'", TextView.class);
    target.tvYe2Bail = Utils.findRequiredViewAsType(source, R.id.finance_manage_tv_ye2bail, "field 'tvYe2Bail'", TextView.class);
    target.tvRechargeBail = Utils.findRequiredViewAsType(source, R.id.finance_manage_tv_recharge_bail, "field 'tvRechargeBail'", TextView.class);
    target.tvBailMoney = Utils.findRequiredViewAsType(source, R.id.finance_manage_tv_bail_money, "field 'tvBailMoney'", TextView.class);
    target.tvWithdrawBail = Utils.findRequiredViewAsType(source, R.id.finance_manage_tv_can_withdraw_bail, "field 'tvWithdrawBail'", TextView.class);
    target.tvWithdraw2Ye = Utils.findRequiredViewAsType(source, R.id.finance_manage_tv_withdraw2ye, "field 'tvWithdraw2Ye'", TextView.class);
    target.tvBuyEduHint = Utils.findRequiredViewAsType(source, R.id.finance_manage_tv_buy_edu_hint, "field 'tvBuyEduHint'", TextView.class);
    target.tvBuyEdu = Utils.findRequiredViewAsType(source, R.id.finance_manage_tv_buy_edu, "field 'tvBuyEdu'", TextView.class);
    target.tvYjqHint = Utils.findRequiredViewAsType(source, R.id.finance_manage_tv_yjq_hint, "field 'tvYjqHint'", TextView.class);
    target.tvYjqRecord = Utils.findRequiredViewAsType(source, R.id.finance_manage_tv_yjq_record, "field 'tvYjqRecord'", TextView.class);
    target.tvBailAllEdu = Utils.findRequiredViewAsType(source, R.id.finance_manage_tv_bail_all_edu, "field 'tvBailAllEdu'", TextView.class);
    target.tvBailSendEdu = Utils.findRequiredViewAsType(source, R.id.finance_manage_tv_bail_send_edu, "field 'tvBailSendEdu'", TextView.class);
    // cardYjMoney is looked up as CardView and tvWjsMoney as MediumTextView, so those layout views
    // must be of these types.
    target.cardYjMoney = Utils.findRequiredViewAsType(source, R.id.finance_manage_card_yj_money, "field 'cardYjMoney'", CardView.class);
    target.tvYjMoney = Utils.findRequiredViewAsType(source, R.id.finance_manage_tv_yj_money, "field 'tvYjMoney'", TextView.class);
    target.tvWjsMoney = Utils.findRequiredViewAsType(source, R.id.finance_manage_tv_wjs_money, "field 'tvWjsMoney'", MediumTextView.class);
    target.tvWtMoney = Utils.findRequiredViewAsType(source, R.id.finance_manage_tv_wt_record, "field 'tvWtMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    FinanceManageActivity target = this.target;
    // A null target means unbind already ran; clearing it before the fields makes any second call
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so code reading them after
    // unbind sees null.
    target.ivBack = null;
    target.tvRechargeYe = null;
    target.tvWithDrawYe = null;
    target.tvMoney = null;
    target.tvMoneyRecord = null;
    target.tvYe2Bail = null;
    target.tvRechargeBail = null;
    target.tvBailMoney = null;
    target.tvWithdrawBail = null;
    target.tvWithdraw2Ye = null;
    target.tvBuyEduHint = null;
    target.tvBuyEdu = null;
    target.tvYjqHint = null;
    target.tvYjqRecord = null;
    target.tvBailAllEdu = null;
    target.tvBailSendEdu = null;
    target.cardYjMoney = null;
    target.tvYjMoney = null;
    target.tvWjsMoney = null;
    target.tvWtMoney = null;
  }
}
