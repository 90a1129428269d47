/*
 * Connects each view field of PaymentActivity to the view with the matching resource id inside a
 * root view, and detaches them again. Construction fills every field in one pass; unbind nulls the
 * same fields and can run only once per binding.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

/**
 * Holds the activity only between construction and unbind; a null target marks the binding as
 * already released.
 */
public class PaymentActivity_ViewBinding implements Unbinder {
    private PaymentActivity target;

    /**
     * Searches the window's decor view, so the activity's layout must already be set and its views
     * inflated before this constructor runs.
     */
    public PaymentActivity_ViewBinding(PaymentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails if the id is missing or the view is of another class; the quoted field
     * name identifies the failing field in that error. The order of lookups is not significant.
     */
    public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
        this.target = target;

        target.tvTitleLight = Utils.findRequiredViewAsType(source, R.id.tv_title_whitebg, "field 'tvTitleLight'", TextView.class);
        target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.iv_back_whitebg, "field 'ivBackLight'", ImageView.class);
        target.tvPayCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_current_price, "field 'tvPayCurrentPrice'", TextView.class);
        target.llPayServicePrice = Utils.findRequiredViewAsType(source, R.id.payment_ll_service_content, "field 'llPayServicePrice'", LinearLayout.class);
        target.tvPayServicePrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_service_price, "field 'tvPayServicePrice'", TextView.class);
        target.tvPayTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_total_price, "field 'tvPayTotalPrice'", TextView.class);
        target.tvPaymentRecharge = Utils.findRequiredViewAsType(source, R.id.tv_payment_recharge, "field 'tvPaymentRecharge'", TextView.class);
        target.btnPaymentSure = Utils.findRequiredViewAsType(source, R.id.btn_payment_sure, "field 'btnPaymentSure'", Button.class);
        target.cbCommission = Utils.findRequiredViewAsType(source, R.id.payment_cb_commission, "field 'cbCommission'", CheckBox.class);
        target.llCommission = Utils.findRequiredViewAsType(source, R.id.ll_commission, "field 'llCommission'", LinearLayout.class);
        target.etCommission = Utils.findRequiredViewAsType(source, R.id.payment_et_commission, "field 'etCommission'", EditText.class);
        target.tvCurrentCommission = Utils.findRequiredViewAsType(source, R.id.payment_tv_commission_value, "field 'tvCurrentCommission'", TextView.class);
        target.tvCommissionLine = Utils.findRequiredViewAsType(source, R.id.payment_tv_commission_line, "field 'tvCommissionLine'", TextView.class);
        target.llCoupons = Utils.findRequiredViewAsType(source, R.id.payment_ll_coupons, "field 'llCoupons'", LinearLayout.class);
        target.tvCoupons = Utils.findRequiredViewAsType(source, R.id.payment_tv_coupons, "field 'tvCoupons'", TextView.class);
        target.tvMoneyText = Utils.findRequiredViewAsType(source, R.id.payment_tv_money_text, "field 'tvMoneyText'", TextView.class);
        target.llCouponsMoney = Utils.findRequiredViewAsType(source, R.id.payment_ll_coupons_money, "field 'llCouponsMoney'", LinearLayout.class);
        target.tvCouponsMoney = Utils.findRequiredViewAsType(source, R.id.payment_tv_coupons_money, "field 'tvCouponsMoney'", TextView.class);
        target.llCouponsCommissionMoney = Utils.findRequiredViewAsType(source, R.id.payment_ll_coupons_commision_money, "field 'llCouponsCommissionMoney'", LinearLayout.class);
        target.tvCouponsCommissionMoney = Utils.findRequiredViewAsType(source, R.id.payment_tv_coupons_commision_money, "field 'tvCouponsCommissionMoney'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_payment_balance, "field 'tvBalance'", TextView.class);
    }

    /**
     * Clears the stored target first, so a second call finds null and throws instead of silently
     * repeating the work.
     */
    @Override
    public void unbind() {
        PaymentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to its views, so they cannot
        // be used after unbinding.
        target.tvTitleLight = null;
        target.ivBackLight = null;
        target.tvPayCurrentPrice = null;
        target.llPayServicePrice = null;
        target.tvPayServicePrice = null;
        target.tvPayTotalPrice = null;
        target.tvPaymentRecharge = null;
        target.btnPaymentSure = null;
        target.cbCommission = null;
        target.llCommission = null;
        target.etCommission = null;
        target.tvCurrentCommission = null;
        target.tvCommissionLine = null;
        target.llCoupons = null;
        target.tvCoupons = null;
        target.tvMoneyText = null;
        target.llCouponsMoney = null;
        target.tvCouponsMoney = null;
        target.llCouponsCommissionMoney = null;
        target.tvCouponsCommissionMoney = null;
        target.tvBalance = null;
    }
}
