/*
 * Lets the user withdraw account balance to a bank card. On start, getData fetches the
 * withdrawable balance and the default card into infoBean. showView then fills the screen and
 * records that card's id in bankId. Picking another card through BankListActivity replaces bankId
 * and the card shown. On submit, checkValue validates the amount and a dialog asks for the payment
 * password. postData then sends the amount, the password and bankId, and opens the success screen
 * on status 200. Server code 999 from either request starts LoginActivity for a result.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.account.bean.AccountWithdrawBankBean;
import com.allerex.yjzx2017.controller.account.controller.AccountWithdrawSuccessActivity;
import com.allerex.yjzx2017.controller.bank.BankListActivity;
import com.allerex.yjzx2017.controller.finance.bean.FinanceManageBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.HashMap;

public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.tv_title_light)
    TextView tvTitleLight;
    @BindView(R.id.iv_back_light)
    ImageView ivBackLight;
    @BindView(R.id.tv_can_withdraw_money)
    TextView tvWithdrawMoney;

    @BindView(R.id.et_withdraw)
    EditText etWithdraw;
    @BindView(R.id.tv_all_withdraw)
    TextView tvAllWithdraw;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;

    @BindView(R.id.ll_bank_select)
    LinearLayoutCompat llBankSelect;
    @BindView(R.id.tv_empty_bank)
    TextView tvEmptyBank;
    @BindView(R.id.ll_bank_info)
    LinearLayout llBankInfo;
    @BindView(R.id.tv_bank_user_name)
    TextView tvBankUserName;
    @BindView(R.id.tv_bank_no)
    TextView tvBankNo;

    /**
     * Null until getData succeeds; until then the withdraw-all and submit buttons do nothing.
     */
    private FinanceManageBean infoBean;
    /**
     * Filled by the password dialog right before postData sends it.
     */
    private String passWord;
    /**
     * 0 means no card has been chosen; checkValue refuses to submit while it is 0.
     */
    private int bankId;
    /**
     * Must equal the 0x01 literal that onActivityResult checks, or the chosen card is ignored.
     */
    private int requestCode = 0x01;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBackLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvAllWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the full balance into the amount field as text.
                if (infoBean != null)
                    etWithdraw.setText(String.valueOf(infoBean.member_balance));
            }
        });

        tvWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoBean != null){
                    if (checkValue())
                        Util.showNormalPassDialog(mContext, loadingDialog,0, new Util.OnCheckPassListener() {
                            @Override
                            public void success(String pass) {
                                passWord = pass;
                                postData();
                            }

                            @Override
                            public void fail() {

                            }
                        });
                }
            }
        });

        llBankSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(WithdrawActivity.this, BankListActivity.class);
                // The card picked in BankListActivity comes back in onActivityResult under this
                // request code.
                i.putExtra("flag",1);
                WithdrawActivity.this.startActivityForResult(i,requestCode);
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns false. For example,
     * with a balance of 50, an input of "60" passes the minimum-10 check but fails the balance
     * check.
     */
    private boolean checkValue(){
        if (TextUtils.isEmpty(etWithdraw.getText().toString().trim())){
            ToastUtil.showToast("请输入提现金额");
            return false;
        }

        // The amount is parsed as a whole number of yuan.
        int money = Integer.parseInt(etWithdraw.getText().toString().trim());
        if (money < 10){
            ToastUtil.showToast("提现金额最少为10元");
            return false;
        }
        if (money > infoBean.member_balance){
            ToastUtil.showToast("提现金额不能大于可提现金额");
            return false;
        }
        if (bankId == 0){
            ToastUtil.showToast("请选择提现到的银行卡");
            return false;
        }

        return true;
    }

    private void showView(){
        tvWithdrawMoney.setText("￥"+infoBean.member_balance);
        // A default bank id of 0 means the user has no default card. The placeholder is shown, and
        // bankId keeps its current value.
        if (!(infoBean.member_default_bank.member_bank_id==0)){
            bankId = infoBean.member_default_bank.member_bank_id;
            tvEmptyBank.setVisibility(View.GONE);
            llBankInfo.setVisibility(View.VISIBLE);
            tvBankNo.setText(infoBean.member_default_bank.member_bank_number);
            tvBankUserName.setText(infoBean.member_default_bank.member_bank_username + " "
                    + infoBean.member_default_bank.member_bank_name + " "+
            infoBean.member_default_bank.member_bank_children_name);
        }else {
            tvEmptyBank.setVisibility(View.VISIBLE);
            llBankInfo.setVisibility(View.GONE);
        }
    }

    private void postData(){
        loadingDialog.show();

        String money = etWithdraw.getText().toString().trim();

        HashMap<String,String> map = new HashMap<>();
        map.put("money", money);
        map.put("pay_password_key", passWord);
        // The card id is sent as a decimal string, and the amount as the trimmed text the user
        // typed.
        map.put("bank_id",""+bankId);
        YJZXHttpUtils.postData(this, "https://api.payapp.example/api2020/user_financial/balance_refund", map, new NetCallback() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                String status = JsonUtils.getReturnResultCode(data);
                // Only status "200" moves on; any other status just closes the loading dialog and
                // leaves the form as it was.
                if ("200".equals(status)){
                    Intent intent = new Intent(mContext, AccountWithdrawSuccessActivity.class);
                    // The success screen receives the card number and amount read back from the
                    // views, plus flag 1.
                    intent.putExtra("cardNo",tvBankNo.getText().toString());
                    intent.putExtra("flag" ,1);
                    intent.putExtra("money",Integer.parseInt(etWithdraw.getText().toString()));
                    mContext.startActivity(intent);
                    // Finishing here means back does not return to the form that was already
                    // submitted.
                    finish();
                }
            }

            @Override
            public void onError(String msg, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(msg);
                // Unlike getData, this path shows the server message before opening login on code
                // 999.
                if (code == 999){
                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(loginIntent, Constant.REQUESTCODE_LOGIN);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. Any returned Intent with request code 0x01 is read as a
        // chosen card from its Serializable "bean" extra.
        if (requestCode == 0x01 && data != null){
            AccountWithdrawBankBean bankBean = (AccountWithdrawBankBean) data.getSerializableExtra("bean");
            bankId = bankBean.member_bank_id;
            tvBankUserName.setText(bankBean.member_bank_username + " "
                    + bankBean.member_bank_name + " "+
                    bankBean.member_bank_children_name);
            tvBankNo.setText(bankBean.member_bank_number);
            llBankInfo.setVisibility(View.VISIBLE);
            tvEmptyBank.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the screen with no extras; all data comes from getData.
     */
    public static void actionStart(Context context){
        context.startActivity(new Intent(context,WithdrawActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initTitle() {
        tvTitleLight.setText("提现");
    }

    private void getData(){
        // Without a network it shows a toast and sends no request, so infoBean stays null.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            YJZXHttpUtils.getData(this, "https://api.payapp.example/api2020/user_financial/balance_withdrawal_info", new HashMap<String, String>(), new NetCallback() {
                @Override
                public void onSuccess(String data) {
                    loadingDialog.dismiss();
                    String status = JsonUtils.getReturnResultCode(data);
                    if ("200".equals(status)) {
                        // Parses the "info" object into FinanceManageBean; the screen is filled
                        // only if parsing gives a non-null bean.
                        WithdrawActivity.this.infoBean = JsonUtils.stringToBeanWithData(data,"info",FinanceManageBean.class);
                        if (WithdrawActivity.this.infoBean != null){
                            showView();
                        }
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    if (code == 999) {//登录失效
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else{//其他返回码，后台返回的message
                        ToastUtil.showToast(msg);
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }
}
