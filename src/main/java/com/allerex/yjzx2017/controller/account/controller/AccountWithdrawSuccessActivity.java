/*
 * Confirms a finished withdrawal by showing the card number and amount passed as "cardNo" and
 * "money" extras. The back arrow, the done button and the system back key all go through goBack,
 * which closes the screen.
 */
package com.allerex.yjzx2017.controller.account.controller;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;

/**
 * 提现成功界面
 */
public class AccountWithdrawSuccessActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.account_withdraw_success_tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.account_withdraw_success_tv_money)
    TextView tvMoney;
    @BindView(R.id.account_withdraw_success_tv_done)
    TextView tvDone;

    private String cardNo;
    private int money;
    private int flag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_withdraw_success;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> goBack()));
        tvDone.setOnClickListener(new ClickProxy(v -> goBack()));
    }

    @Override
    public void onBackPressed() {
        // System back is routed through goBack so that all three exits behave the same way.
        goBack();
    }

    private void goBack(){
        finish();
    }

    @Override
    protected void initData() {
        cardNo = getIntent().getStringExtra("cardNo");
        // The amount arrives as a whole number with 0 as the default, for example 100 is shown as
        // "100元".
        money = getIntent().getIntExtra("money", 0);
        flag = getIntent().getIntExtra("flag", 0);

        // A missing "cardNo" extra gives null, which setText shows as an empty field.
        tvCardNo.setText(cardNo);
        tvMoney.setText(money + "元");
    }

    @Override
    protected void initTitle() {
        tvTitle.setText(R.string.withdraw_success_title1);
    }
}
