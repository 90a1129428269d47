/*
 * Shows the user's funds screen: balance, deposit, bidding quota, commission and untaxed
 * commission, with entries that open recharge, withdrawal, transfer, record and help screens. Each
 * onResume calls getPayUserInfo, which shows the loading dialog, fetches the financial info and,
 * on a 200 result code, stores it in dataBean and fills the text views. Most click handlers do
 * nothing while dataBean is null, so before the first successful load only back, the quota and
 * coupon help dialogs and the entrust record entry respond. The three help dialogs share the
 * hintDialog field and one bottom-dialog layout.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.entrust.EntrustNewListActivity;
import com.allerex.yjzx2017.controller.finance.bean.FinanceManageBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：资金管理
 */
public class FinanceManageActivity extends BaseActivity {
    //UI
    @BindView(R.id.finance_manage_iv_back)
    ImageView ivBack;//返回
    @BindView(R.id.finance_manage_tv_recharge_ye)
    TextView tvRechargeYe;//账户/充值
    @BindView(R.id.finance_manage_tv_withdraw_ye)
    TextView tvWithDrawYe;//账户/提现
    @BindView(R.id.finance_manage_tv_money)
    TextView tvMoney;//账户/金额
    @BindView(R.id.finance_manage_tv_money_record)
    TextView tvMoneyRecord;//账户/余额记录
    @BindView(R.id.finance_manage_tv_ye2bail)
    TextView tvYe2Bail;//账户/转入保证金
    @BindView(R.id.finance_manage_tv_recharge_bail)
    TextView tvRechargeBail;//保证/充值保证金
    @BindView(R.id.finance_manage_tv_bail_money)
    TextView tvBailMoney;//保证/保证金
    @BindView(R.id.finance_manage_tv_can_withdraw_bail)
    TextView tvWithdrawBail;//保证/可提现保证金
    @BindView(R.id.finance_manage_tv_withdraw2ye)
    TextView tvWithdraw2Ye;//保证/转入余额
    @BindView(R.id.finance_manage_tv_buy_edu_hint)
    TextView tvBuyEduHint;//账户/总竞买额度帮助按钮
    @BindView(R.id.finance_manage_tv_buy_edu)
    TextView tvBuyEdu;//竞买额度
    @BindView(R.id.finance_manage_tv_yjq_hint)
    TextView tvYjqHint;//账户/佣金券帮助按钮
    @BindView(R.id.finance_manage_tv_yjq_record)
    TextView tvYjqRecord;//账户/佣金券记录
    @BindView(R.id.finance_manage_tv_bail_all_edu)
    TextView tvBailAllEdu;//竞买额度/获得
    @BindView(R.id.finance_manage_tv_bail_send_edu)
    TextView tvBailSendEdu;//竞买额度/赠送
    /**
     * Made visible only after a load that parses into a non-null dataBean; nothing in this class
     * hides it again.
     */
    @BindView(R.id.finance_manage_card_yj_money)
    CardView cardYjMoney;//佣金总额
    @BindView(R.id.finance_manage_tv_yj_money)
    TextView tvYjMoney;//佣金数
    @BindView(R.id.finance_manage_tv_wjs_money)
    MediumTextView tvWjsMoney;//未交税佣金数
    @BindView(R.id.finance_manage_tv_wt_record)
    TextView tvWtMoney;//委托竞买记录

    /**
     * Holds the most recently opened help dialog; each show method replaces it with a new Dialog,
     * and a confirm click cancels whichever dialog the field holds at that moment.
     */
    private Dialog hintDialog;//帮助弹窗
    /**
     * Last parsed server data, null until the first successful load and null again if a 200
     * response parses to null; click handlers use it to decide whether to act.
     */
    private FinanceManageBean dataBean;//数据

    /**
     * 初始化布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_finance_manage;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initStatusBar() {
        // Runs only on API 23 and up, where the light status bar flag exists; older versions skip
        // all of this window setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // The translucent flags are cleared so the transparent status bar color set below
            // takes effect while content is still laid out behind the bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // This second call replaces the flags set above, leaving a full-screen layout with
            // dark status-bar icons and without LAYOUT_STABLE.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void initListener() {
        //返回
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));

        //充值按钮
        tvRechargeYe.setOnClickListener(new ClickProxy(v -> {
            // Recharge and balance record open only once data has loaded at least once.
            if (dataBean != null) {
                RechargeActivity.actionStart(mContext);
            }
        }));

        //余额记录
        tvMoneyRecord.setOnClickListener(new ClickProxy(v -> {
            if (dataBean != null) {
                BalanceTradeRecordActivity.actionStart(mContext);
            }
        }));

        //竞买额度帮助提示
        tvBuyEduHint.setOnClickListener(new ClickProxy(v -> showHintDialog()));

        //佣金券帮助提示
        tvYjqHint.setOnClickListener(new ClickProxy(v -> showHintDialog1()));

        //可提现保证金
        tvWithdrawBail.setOnClickListener(new ClickProxy(v -> {
            if (dataBean != null) {
                showBailHintDialog();
            }
        }));

        //佣金券-交易记录
        tvYjqRecord.setOnClickListener(new ClickProxy(v -> {
            if (dataBean != null) {
                Intent intent = new Intent(mContext, FinanceManageYjqRecordActivity.class);
                mContext.startActivity(intent);
            }
        }));

        //提现
        tvWithDrawYe.setOnClickListener(new ClickProxy(v -> {
            if (dataBean != null) {
                // A zero or negative balance shows a toast instead of opening withdrawal; for
                // example member_balance 0 gives the no-withdrawable-balance message.
                if (dataBean.member_balance > 0) {
                    WithdrawActivity.actionStart(mContext);
                } else {
                    ToastUtil.showToast("暂无可提现余额");
                }
            }
        }));

        //转入保证金
        tvYe2Bail.setOnClickListener(new ClickProxy(v -> {
            if (dataBean != null) {
                if (dataBean.member_balance > 0) {
                    // BalanceDepositActivity serves both transfer directions; this
                    // balance-to-deposit entry sends translateType 0 with the full member_bail as
                    // bond.
                    Intent intent = new Intent(mContext, BalanceDepositActivity.class);
                    intent.putExtra("balance", dataBean.member_balance);
                    intent.putExtra("translateType", 0);
                    intent.putExtra("bond", dataBean.member_bail);
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showToast("暂无可用余额");
                }
            }
        }));

        //充值保证金
        tvRechargeBail.setOnClickListener(new ClickProxy(v -> {
            if (dataBean != null) {
                mContext.startActivity(new Intent(mContext, BailRechargeActivity.class));
            }
        }));

        //委托竞买
        tvWtMoney.setOnClickListener(new ClickProxy(v -> {
            // Unlike the other entries this one does not check dataBean, so it works even if
            // loading failed.
            mContext.startActivity(new Intent(mContext, EntrustNewListActivity.class));
        }));

        //转入余额
        tvWithdraw2Ye.setOnClickListener(new ClickProxy(v -> {
            if (dataBean != null) {
                // The transfer back is gated on the transferable deposit rather than the whole
                // deposit, and passes member_can_transfer_bail as bond with translateType 1.
                if (dataBean.member_can_transfer_bail > 0) {
                    Intent intent = new Intent(mContext, BalanceDepositActivity.class);
                    intent.putExtra("balance", dataBean.member_balance);
                    intent.putExtra("translateType", 1);
                    intent.putExtra("bond", dataBean.member_can_transfer_bail);
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showToast("暂无可提现保证金");
                }
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the figures whenever the user comes back from any
        // screen opened here.
        getPayUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 帮助提示
     */
    private void showHintDialog() {
        // Builds a fresh bottom dialog on each call, full width and sized to its content, which a
        // touch outside also dismisses.
        hintDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        hintDialog.setContentView(R.layout.dialog_big_sell_hint);
        hintDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintDialog.setCanceledOnTouchOutside(true);
        TextView tvHit = hintDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = hintDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tvHit.setText("总竞买额度=保证金额度+赠送总额度");
        tvConfirm.setText("我知道了");
        tvConfirm.setOnClickListener(new ClickProxy(v -> hintDialog.cancel()));
        hintDialog.show();
    }

    /**
     * 帮助提示
     */
    private void showHintDialog1() {
        // Same dialog setup as showHintDialog, with the coupon usage text instead of the quota
        // formula.
        hintDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        hintDialog.setContentView(R.layout.dialog_big_sell_hint);
        hintDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintDialog.setCanceledOnTouchOutside(true);
        TextView tvHit = hintDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = hintDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tvHit.setText("此佣金券仅可用于购买商品时抵扣购买佣金，不支持其他用途。");
        tvConfirm.setText("我知道了");
        tvConfirm.setOnClickListener(new ClickProxy(v -> hintDialog.cancel()));
        hintDialog.show();
    }

    /**
     * 保证金提示
     */
    private void showBailHintDialog() {
        hintDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        hintDialog.setContentView(R.layout.dialog_big_sell_hint);
        hintDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintDialog.setCanceledOnTouchOutside(true);
        TextView tvHit = hintDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = hintDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        // The text comes from the server's bail_amount_remark, so dataBean must be non-null here,
        // which the click handler checks before calling.
        tvHit.setText(dataBean.bail_amount_remark);
        tvConfirm.setText("我知道了");
        tvConfirm.setOnClickListener(new ClickProxy(v -> hintDialog.cancel()));
        hintDialog.show();
    }

    /**
     * 获取资金信息
     */
    private void getPayUserInfo() {
        // Shown before the request and dismissed in both callbacks, including when the result code
        // is not 200.
        loadingDialog.show();

        String url = "https://appapi.auction.example/api2020/user_financial/info";
        HashMap<String, String> params = new HashMap<>();
        YJZXHttpUtils.getData(this, url, params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                // Any other result code only dismisses loading, keeping the previous dataBean and
                // the values already on screen.
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    dataBean = JsonUtils.stringToBeanWithData(result, "info", FinanceManageBean.class);
                    if (dataBean != null) {
                        // Amounts pass through String.valueOf and then Util.addComma; the two
                        // quota detail fields below skip both addComma and the currency sign.
                        tvMoney.setText("￥" + Util.addComma(String.valueOf(dataBean.member_balance)));
                        tvBailMoney.setText("￥" + Util.addComma(String.valueOf(dataBean.member_bail)));//保证金
                        tvWithdrawBail.setText(Util.addComma(String.valueOf(dataBean.member_can_transfer_bail)));//可提现保证金
                        tvBuyEdu.setText(Util.addComma(String.valueOf(dataBean.member_total_quota)));//总竞买额度
                        tvBailAllEdu.setText(String.valueOf(dataBean.member_bidding_amount));//保证金额度
                        tvBailSendEdu.setText(String.valueOf(dataBean.member_takeup_quota));//赠送总额度
                        tvYjMoney.setText("￥" + Util.addComma(String.valueOf(dataBean.member_commission_amount)));//佣金
                        tvWjsMoney.setText("￥" + Util.addComma(String.valueOf(dataBean.order_amount_nopay)));//未缴税佣金

                        // The recharge entry is shown only when is_no_pay equals 1 and hidden for
                        // any other value, on every successful load.
                        if (dataBean.is_no_pay == 1) {
                            tvRechargeYe.setVisibility(View.VISIBLE);
                        } else {
                            tvRechargeYe.setVisibility(View.GONE);
                        }
                        cardYjMoney.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(final String result, int Code) {
                loadingDialog.dismiss();
                // The error text passed to onError is shown directly; dataBean and the views keep
                // their previous values.
                ToastUtil.showToast(result);
            }
        });
    }
}
