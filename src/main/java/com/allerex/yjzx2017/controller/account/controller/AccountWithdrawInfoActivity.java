/*
 * Shows the details of one withdrawal. initData reads the "id" extra and prepares the income list,
 * then getInfoData posts that id to the withdrawal detail endpoint. A successful response is
 * stored in detailBean and drawn by showView: the amount, order number and time, an optional
 * deduction block, and the linked entrust records. Clicking a record opens its entrust order
 * details. The deduction link reads detailBean to open the goods payment details, so it relies on
 * a response having already been loaded.
 */
package com.allerex.yjzx2017.controller.account.controller;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.account.adapter.AccountWithdrawListAdapter;
import com.allerex.yjzx2017.controller.account.bean.AccountWithdrawInfoBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.HashMap;

/**
 * 账户余额 提现详情
 */
public class AccountWithdrawInfoActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.account_withdraw_info_money)
    TextView tvMoney;
    @BindView(R.id.account_withdraw_info_order_id)
    TextView tvOrderId;
    @BindView(R.id.account_withdraw_info_time)
    TextView tvTime;

    @BindView(R.id.account_withdraw_info_tv_income)
    TextView tvIncome;
    @BindView(R.id.account_withdraw_info_income_recycler)
    RecyclerView incomeRecyclerView;

    @BindView(R.id.account_withdraw_info_ll_deduction)
    LinearLayout llDeduction;
    @BindView(R.id.account_withdraw_info_deduction_money)
    TextView tvDeductionMoney;
    @BindView(R.id.account_withdraw_info_deduction_pay_money)
    TextView tvDeductionPayMoney;
    @BindView(R.id.account_withdraw_info_tv_go_deduction)
    TextView tvGoDeduction;

    private String id;
    private AccountWithdrawInfoBean detailBean;
    private AccountWithdrawListAdapter incomeAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_withdraw_info;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));

        tvGoDeduction.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, AccountGoodsPayInfoActivity.class);
            // The deduction id is numeric, because it is compared with 0 in showView, so it is
            // turned into a string extra, for example 15 becomes "15". detailBean and its
            // deduction must be non-null here.
            intent.putExtra("id", "" + detailBean.deduction.id);
            mContext.startActivity(intent);
        }));
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");

        incomeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is created before getInfoData runs so that showView always finds
        // incomeAdapter ready when the response arrives.
        incomeAdapter = new AccountWithdrawListAdapter(mContext, 1);
        incomeAdapter.setOnItemClickListener((position, item) -> {
            Intent intent = new Intent(mContext, AccountEntrustOrderInfoActivity.class);
            // Each income row carries its own entrust_record_id, which becomes the "id" extra of
            // the order detail screen.
            intent.putExtra("id", item.entrust_record_id);
            mContext.startActivity(intent);
        });
        getInfoData();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText(R.string.withdraw_info);
    }

    private void showView() {
        // Amounts are shown as received, with only the currency sign added, for example
        // real_amount 50.00 is shown as "￥50.00".
        tvMoney.setText("￥" + detailBean.real_amount);
        tvOrderId.setText(detailBean.order_sn);
        tvTime.setText(detailBean.created_at);

        // A deduction id of 0 means there is no deduction, so the whole block is hidden. Any other
        // id shows the deducted amount and the supplement amount. The deduction object itself must
        // be present in the response.
        if (detailBean.deduction.id != 0) {
            llDeduction.setVisibility(View.VISIBLE);
            tvDeductionMoney.setText("￥" + detailBean.deduction.deduction_amount);
            tvDeductionPayMoney.setText("￥" + detailBean.deduction.supplement_amount);
        } else {
            llDeduction.setVisibility(View.GONE);
        }

        // The data is handed over first, then the adapter is attached and refreshed, so the list
        // draws the entrust records on its first layout.
        incomeAdapter.setData(detailBean.entrust);
        incomeRecyclerView.setAdapter(incomeAdapter);
        incomeAdapter.notifyDataSetChanged();
    }

    /**
     * 获取详情界面的信息
     */
    private void getInfoData(){
        // When offline the method returns before showing the loading dialog, with no message, so
        // the screen keeps its empty layout.
        if (!NetWork.isNetworkAvailable(mContext))
            return;
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        YJZXHttpUtils.getData(this, "https://api.app.example/api2020/withdrawals/detail", map, new NetCallback() {
            @Override
            public void onSuccess(String str) {
                loadingDialog.dismiss();
                // Only result code "200" is parsed. Any other code just closes the dialog and
                // leaves the screen unchanged, as does a body that parses to null.
                if ("200".equals(JsonUtils.getReturnResultCode(str))) {
                    detailBean = JsonUtils.stringToBeanByData(str, AccountWithdrawInfoBean.class);
                    if (detailBean != null) {
                        showView();
                    }
                }
            }

            @Override
            public void onError(String str, int errorCode) {
                loadingDialog.dismiss();
                // The error text from the network layer is shown to the user as it is.
                ToastUtil.showToast(str);
            }
        });
    }
}
