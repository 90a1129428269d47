/*
 * Shows one deduction record loaded by the id passed in the starting Intent. initData reads the id
 * and prepares two lists, but the request runs in onResume, so the screen reloads each time it
 * comes back to the foreground and showView rebuilds it from the new infoBean. When status is 1 a
 * countdown of expired_seconds runs and tvPost opens OrderPayActivity for the supplement amount;
 * when the countdown ends the screen closes and reports "isDelete" to its caller with result code
 * 11. Any other status shows the completion time instead. Income rows open
 * AccountEntrustOrderInfoActivity; payout rows open the order manager.
 */
package com.allerex.yjzx2017.controller.account.controller;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.account.adapter.AccountDeductionAdapter;
import com.allerex.yjzx2017.controller.account.adapter.AccountWithdrawListAdapter;
import com.allerex.yjzx2017.controller.account.bean.AccountDeductionInfoBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderManagerActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderPayActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.DataFormat;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 代扣款详情
 */
public class AccountGoodsPayInfoActivity extends BaseActivity {

    @BindView(R.id.toplayoutimg_iv)
    ImageView ivBack;

    @BindView(R.id.toplayouttitle_tv)
    TextView tvTitle;

    @BindView(R.id.account_goods_pay_info_tv_top_ready)
    TextView tvTopReady;

    @BindView(R.id.account_goods_pay_info_tv_top_done)
    TextView tvTopDone;

    @BindView(R.id.account_goods_pay_info_tv_type)
    TextView tvType;

    @BindView(R.id.account_goods_pay_info_tv_money)
    TextView tvMoney;

    @BindView(R.id.account_goods_pay_info_order_id)
    TextView tvOrderId;

    @BindView(R.id.account_goods_pay_info_time_text)
    TextView tvTimeText;

    @BindView(R.id.account_goods_pay_info_time)
    TextView tvTime;

    @BindView(R.id.account_goods_pay_info_tv_income)
    TextView tvIncome;

    @BindView(R.id.account_goods_pay_info_tv_income_line)
    TextView tvIncomeLine;

    @BindView(R.id.account_goods_pay_info_income_recycler)
    RecyclerView incomeRecycler;

    @BindView(R.id.account_goods_pay_info_tv_payout)
    TextView tvPayout;

    @BindView(R.id.account_goods_pay_info_tv_payout_line)
    TextView tvPayoutLine;

    @BindView(R.id.account_goods_pay_info_payout_recycler)
    RecyclerView payoutRecycler;

    @BindView(R.id.account_goods_pay_info_ready_pay_all)
    TextView tvReadyPayAll;

    @BindView(R.id.account_goods_pay_info_ready_pay)
    TextView tvReadyPay;

    @BindView(R.id.account_goods_pay_info_ready_pay_all_text)
    TextView tvReadyPayAllText;

    @BindView(R.id.account_goods_pay_info_ready_pay_text)
    TextView tvReadyPayText;

    @BindView(R.id.account_goods_pay_info_tv_post)
    TextView tvPost;

    /**
     * Null until the first successful detail reply, so a tap on tvPost before then does nothing.
     */
    private AccountDeductionInfoBean infoBean;
    /**
     * At most one countdown runs: showView cancels the old one before starting another, and
     * onDestroy cancels it.
     */
    private CountDownTimer timer;
    private String id;
    /**
     * Set only when the countdown finishes; goBack then returns result 11 with "isDelete" true.
     */
    private boolean isDelete = false;
    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        // The back arrow and the system back key both go through goBack, so the result is set the
        // same way for either.
        ivBack.setOnClickListener(new ClickProxy(v -> goBack()));

        tvPost.setOnClickListener(new ClickProxy(v -> {
            if (infoBean != null) {
                Intent intent = new Intent(mContext, OrderPayActivity.class);
                // Passes the loaded record's supplement amount and order number to the payment
                // screen.
                intent.putExtra("money", infoBean.supplement_amount);
                intent.putExtra("orderType", 5);
                intent.putExtra("orderNumber", infoBean.order_sn);
                mContext.startActivity(intent);
            }
        }));
    }

    private AccountWithdrawListAdapter incomeAdapter;
    private AccountDeductionAdapter payoutAdapter;
    @Override
    protected void initData() {
        // The id comes from the list fragment's row click and is sent unchanged as the "id"
        // request parameter.
        id = getIntent().getStringExtra("id");

        incomeRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        payoutRecycler.setLayoutManager(new LinearLayoutManager(mContext));

        incomeAdapter = new AccountWithdrawListAdapter(mContext, 1);
        payoutAdapter = new AccountDeductionAdapter(mContext);

        incomeAdapter.setOnItemClickListener((i, bean) -> {
            // 进入委托的详情
            Intent intent = new Intent(mContext, AccountEntrustOrderInfoActivity.class);
            intent.putExtra("id", bean.entrust_record_id);
            mContext.startActivity(intent);
        });
        // Ignores which row was tapped: every payout row opens the order manager with the same
        // arguments.
        payoutAdapter.setOnItemClickListener((i, bean) -> OrderManagerActivity.actionStart(mContext, 0, 0, 0));

    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * A result is set only after the countdown has expired; otherwise the activity just finishes.
     */
    private void goBack() {
        if (isDelete) {
            Intent intent = new Intent();
            intent.putExtra("isDelete", true);
            setResult(11, intent);
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here means that after coming back from payment or login the screen shows what
        // the server now reports.
        getInfoData();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText(R.string.deduction_info);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the countdown stops onFinish from calling goBack after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    private void showView() {
        // 每次 onResume 都会重新加载，先停掉上一次的倒计时
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (infoBean.status == 1) {
            // 待支付
            tvTopReady.setVisibility(View.VISIBLE);
            tvTopDone.setVisibility(View.GONE);
            tvTimeText.setText(R.string.deduction_rest_time);
            tvPost.setVisibility(View.VISIBLE);
            // Duration is expired_seconds in milliseconds, ticking once a second: 90 seconds gives
            // 90000 ms. The cast keeps the product in long.
            timer = new CountDownTimer(1000 * ((long) infoBean.expired_seconds), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The helper gets the whole seconds left; its element 1 is shown before 分 and
                    // element 0 before 秒.
                    ArrayList<String> timeList = DataFormat.longToShortTime(millisUntilFinished / 1000);
                    tvTime.setText(timeList.get(1) + "分" + timeList.get(0) + "秒");
                }

                @Override
                public void onFinish() {
                    timer.cancel();
                    // Marks the record as expired so goBack reports it to the caller.
                    isDelete = true;
                    goBack();
                }
            }.start();
        } else {
            // 已支付
            tvTopReady.setVisibility(View.GONE);
            tvTopDone.setVisibility(View.VISIBLE);
            // The paid state shows ended_at as the completion time and swaps the amount labels to
            // their completed wording.
            tvTimeText.setText(R.string.deduction_complete_time);
            tvPost.setVisibility(View.GONE);
            tvTime.setText(infoBean.ended_at);
            tvReadyPayAllText.setText(R.string.deduction_ready_pay_all_money_text);
            tvReadyPayText.setText(R.string.deduction_ready_pay_money_text);
            tvType.setText(R.string.deduction_all_money_text);
        }

        // With no supplement amount its row is hidden; the text is still set below.
        if (infoBean.supplement_amount == 0) {
            tvReadyPay.setVisibility(View.GONE);
            tvReadyPayText.setVisibility(View.GONE);
        }

        // Amounts are printed as received after the ￥ sign, with no formatting.
        tvReadyPay.setText("￥" + infoBean.supplement_amount);
        tvMoney.setText("￥" + infoBean.withdrawals.should_amount);

        tvReadyPayAll.setText("￥" + infoBean.deduction_amount);
        tvOrderId.setText(infoBean.order_sn);

        // Expects the reply to carry entrust and orders lists; an empty list hides its section.
        if (infoBean.entrust.size() != 0) {
            incomeRecycler.setVisibility(View.VISIBLE);
            incomeAdapter.setData(infoBean.entrust);
            incomeRecycler.setAdapter(incomeAdapter);
            incomeAdapter.notifyDataSetChanged();
        } else {
            incomeRecycler.setVisibility(View.GONE);
        }

        if (infoBean.orders.size() != 0) {
            payoutRecycler.setVisibility(View.VISIBLE);
            payoutAdapter.setData(infoBean.orders);
            payoutRecycler.setAdapter(payoutAdapter);
            payoutAdapter.notifyDataSetChanged();
        } else {
            payoutRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * 获取详情
     */
    private void getInfoData() {
        // Without network nothing is requested and the screen keeps what it showed.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("id", id);

            YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/deduction/detail", params, new NetCallback() {
                @Override
                public void onSuccess(String str) {
                    loadingDialog.dismiss();
                    // A non-"200" or unparsable reply leaves the previous view unchanged.
                    if ("200".equals(JsonUtils.getReturnResultCode(str))) {
                        AccountDeductionInfoBean bean = JsonUtils.stringToBeanByData(str, AccountDeductionInfoBean.class);
                        if (bean != null) {
                            infoBean = bean;
                            showView();
                        }
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    // Code 999 opens LoginActivity; when it closes this activity resumes and
                    // onResume requests the detail again.
                    if (code == 999){
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    }else {
                        ToastUtil.showToast(msg);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_goods_pay_info;
    }
}
