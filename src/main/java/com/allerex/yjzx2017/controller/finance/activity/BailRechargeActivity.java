/*
 * Shows the member's bail figures and a grid of recharge packages, and starts a payment for the
 * package the user picks. getData runs on every resume and stores the parsed response in infoBean,
 * which showView renders and the withdraw button reads. The adapter's click listener keeps the
 * chosen package in payId and payMoney, and the recharge button reads them. The rule dialog keeps
 * its confirm button disabled until the five-second TimeCount finishes. A 999 error code opens the
 * login screen once per activity instance; after that it only shows a toast.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.finance.adapter.BailRechargeAdapter;
import com.allerex.yjzx2017.controller.finance.bean.BailRechargeBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.pay.PaymentHelper;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.HashMap;

public class BailRechargeActivity extends BaseActivity {


    @BindView(R.id.bail_recharge_tv_money)
    TextView tvMoney;
    @BindView(R.id.bail_recharge_tv_edu)
    TextView tvEdu;
    @BindView(R.id.bail_recharge_tv_can_use)
    TextView tvCanUse;
    @BindView(R.id.bail_recharge_tv_rate)
    TextView tvRate;
    @BindView(R.id.bail_recharge_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.bail_recharge_ll_recharge)
    LinearLayout llRecharge;
    @BindView(R.id.bail_recharge_tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.bail_recharge_tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.bail_recharge_tv_rule)
    TextView tvRule;

    @BindView(R.id.title_department_150ONLY_title_tv)
    TextView tvTitle;
    @BindView(R.id.title_department_150ONLY_title_iv_back)
    ImageView ivBack;

    /**
     * Created in initData and attached to the RecyclerView in showView, so showView must not run
     * before initData.
     */
    private BailRechargeAdapter adapter;

    /**
     * Rebuilt on every tap of the rule link; tvRuleConfirm points at the newest dialog's button,
     * and TimeCount updates that button.
     */
    private Dialog ruleDialog;
    private TextView tvRuleConfirm;
    /**
     * Created once in initData and shared by every rule dialog; cancelled and nulled in onDestroy.
     */
    private TimeCount time;

    /**
     * Null until the first load succeeds with code "200"; the withdraw listener reads it inside a
     * try block.
     */
    private BailRechargeBean infoBean;

    /**
     * Set only as a pair by the grid item click; payMoney 0 means no package has been chosen yet.
     */
    private String payId;
    private int payMoney;

    /**
     * Lasts for this activity instance only, so the first 999 error opens login and later ones
     * only show a toast.
     */
    private boolean showLogin = false;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> BailRechargeActivity.this.finish()));
        llRecharge.setOnClickListener(new ClickProxy(view -> {
            if (payMoney != 0) {
                // Passes the selected whole amount and package id to PaymentHelper for the bail
                // payment.
                PaymentHelper helper = new PaymentHelper(this, payMoney, 0, 0, 0);
                helper.startBailPay(payId, 1);
            } else {
                ToastUtil.showToast("请选择充值金额");
            }
        }));
        tvRule.setOnClickListener(new ClickProxy(view -> showRuleDialog()));
        tvWithdraw.setOnClickListener(new ClickProxy(view -> {
            // Both fields go through Integer.parseInt, so a null infoBean or text such as "12.50"
            // lands in the catch block and no screen opens.
            try {
                // actionStart sets no "translateType" extra, so the transfer screen opens in its
                // default direction 1, from bail to balance.
                BalanceDepositActivity.actionStart(mContext, Integer.parseInt(infoBean.member_balance),
                        Integer.parseInt(infoBean.member_bail));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Three columns with 5 dp spacing, matching the span count of the layout manager above.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, (int) CommonUtils.dp2px(5), false);
        // The guard stops a second initData call from stacking a second spacing decoration.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(decoration);

        adapter = new BailRechargeAdapter(mContext);
        // Stores the choice, shows its price, and passes the id to the adapter, then redraws every
        // cell so the adapter can mark the new choice.
        adapter.setOnItemClickListener((position, data) -> {
            payId = data.id;
            // recharge_amount must be a whole number; payMoney keeps it for the recharge button.
            payMoney = Integer.parseInt(data.recharge_amount);
            tvPayMoney.setVisibility(View.VISIBLE);
            tvPayMoney.setText("￥" + data.recharge_amount);
            adapter.setCurrentId(payId);
            adapter.notifyDataSetChanged();
        });

        // 5000 ms in total with a tick every 1000 ms.
        time = new TimeCount(5 * 1000, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the figures after the user returns from the payment or transfer
        // screen.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching views after the activity is gone.
        if (time != null) {
            time.cancel();
            time = null;
        }
    }


    @Override
    protected void initTitle() {
        tvTitle.setText("保证金充值");
    }

    private void showView() {
        tvMoney.setText(infoBean.member_bail);//保证金余额
        tvEdu.setText("保证金额度  " + infoBean.member_bail_amount);//保证金额度
        tvCanUse.setText("可用竞买额度  " + infoBean.member_bidding_amount);
        tvRate.setText("请选择充值保证金金额(当前会员等级额度1:" + infoBean.bail_rate + ")");
        adapter.setDataList(infoBean.config);//套餐
        // The adapter is set again on each reload, which rebinds the grid to the new package list.
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void showRuleDialog() {
        ruleDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        ruleDialog.setContentView(R.layout.dialog_recharge_rule);
        ruleDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ruleDialog.setCanceledOnTouchOutside(false);
        tvRuleConfirm = ruleDialog.findViewById(R.id.dialog_recharge_rule_tv_confirm);
        // The button stays disabled, and an outside touch cannot close the dialog, until
        // TimeCount.onFinish enables it.
        tvRuleConfirm.setClickable(false);
        tvRuleConfirm.setEnabled(false);
        tvRuleConfirm.setOnClickListener(new ClickProxy(view -> {
            ruleDialog.cancel();
        }));
        ruleDialog.show();

        time.start();
    }

    private void getData() {
        loadingDialog.show();
        YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/user/pay/bail/config", new HashMap<>(), new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                // Any other result code leaves the screen unchanged and shows no message.
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    infoBean = JsonUtils.stringToBean(result, "data", BailRechargeBean.class);
                    if (infoBean != null) {
                        showView();
                    }
                }
            }

            @Override
            public void onError(String errorMsg, int errorCode) {
                loadingDialog.dismiss();

                if (errorCode == 999) {
                    if (!showLogin) {
                        showLogin = true;
                        LoginActivity.actionStart(mContext);
                    } else {
                        ToastUtil.showToast("请先登录");
                    }
                } else {
                    ToastUtil.showToast(BailRechargeActivity.this.getString(R.string.net_no_work));
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bail_recharge;
    }

    /**
     * As an inner class it reads the activity's tvRuleConfirm field each time it runs.
     */
    class TimeCount extends CountDownTimer {   //倒计时5s
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) { //实现CountDownTimer的抽象方法onTick(long l)
            if (tvRuleConfirm != null) {
                // The seconds come from integer division, so 4990 ms left shows "4s".
                tvRuleConfirm.setText("我知道了(" + millisUntilFinished / 1000 + "s)");
            }
        }


        @Override
        public void onFinish() {//实现CountDownTimer的抽象方法onFinish()
            if (tvRuleConfirm != null) {
                tvRuleConfirm.setClickable(true);
                tvRuleConfirm.setEnabled(true);
                tvRuleConfirm.setText("我知道了");//倒计时结束的时候设置的文字
                tvRuleConfirm.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_app_score_go));
                tvRuleConfirm.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
        }
    }
}
