/*
 * Moves money between the member's balance and bail, in a direction set by the "translateType"
 * extra: 0 moves balance into bail, and 1 moves bail back to balance. initData reads the direction
 * and the two whole-number limits from the intent and relabels the screen to match. Confirm checks
 * the entered amount against the limit for that direction, asks for the payment password, and then
 * postData sends the amount and password to the endpoint for that direction. A result code of
 * "200" closes the screen.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.HashMap;

/*
余额充保证金页面 及 保证金提现到余额页面
 */
public class BalanceDepositActivity extends BaseActivity {
    @BindView(R.id.title_department_150ONLY_title_tv)
    TextView tvTitleLight;
    @BindView(R.id.title_department_150ONLY_title_iv_back)
    ImageView ivBackLight;

    @BindView(R.id.tv_title_hint)
    TextView tvTitleHint;
    @BindView(R.id.et_transfer_money)
    EditText etTransferMoney;
    @BindView(R.id.tv_all_transfer)
    TextView tvAllTransfer;
    @BindView(R.id.tv_width_hint)
    TextView tvWidthHint;
    @BindView(R.id.balance_2bail_tv_can_money)
    TextView tvCanMoney;
    @BindView(R.id.btn_deposit_confirm)
    Button btnDepositConfirm;

    /**
     * Chosen by postData from statusType; it stays null for any value other than 0 or 1.
     */
    String url;//接口地址
    private int statusType = 0;//划转类型  0 余额划转到保证金  1 保证金划转到余额
    /**
     * Whole amounts from the intent (default 0) that serve as the upper limits in checkValue and
     * for the fill-all button.
     */
    private int balance;
    private int bond;
    /**
     * Filled by the password dialog's success callback just before postData runs.
     */
    private String passWord;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }


    @Override
    protected void initListener() {
        ivBackLight.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        btnDepositConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order is: validate the amount, then confirm the password, then submit;
                // nothing is sent if any step fails.
                if (checkValue()) {//checkValue() 验证数值
                    //验证支付密码
                    Util.showNormalPassDialog(mContext, loadingDialog, 0, new Util.OnCheckPassListener() {
                        @Override
                        public void success(String pass) {
                            passWord = pass;
                            postData();//提交接口
                        }

                        // A failed or cancelled password check leaves the form as it is.
                        @Override
                        public void fail() {

                        }
                    });

                }
            }
        });

        tvAllTransfer.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the field with the full limit for the current direction, which checkValue
                // then accepts.
                if (statusType == 0) {//充值保证金全部
                    etTransferMoney.setText(String.valueOf(balance));
                } else {//提现保证金
                    etTransferMoney.setText(String.valueOf(bond));
                }
            }
        }));

    }

    /**
     * @return 验证输入金额是否合法
     */
    private boolean checkValue() {
        // Only emptiness and the upper limit are checked; with a balance of 100, "150" fails and
        // "100" passes.
        if (statusType == 0) {//充值保证金
            if (TextUtils.isEmpty(etTransferMoney.getText().toString().trim())) {
                ToastUtil.showToast("请输入充值金额");
                return false;
            } else {
                if (Integer.parseInt(etTransferMoney.getText().toString().trim()) > balance) {
                    ToastUtil.showToast("充值金额需小于等于可用余额");
                    return false;
                }
            }
        } else {//提现保证金
            if (TextUtils.isEmpty(etTransferMoney.getText().toString().trim())) {
                ToastUtil.showToast("请输入提现金额");
                return false;
            }
            else {
                if (Integer.parseInt(etTransferMoney.getText().toString().trim()) > bond) {
                    ToastUtil.showToast("提现金额需小于等于可用保证金");
                    return false;
                }
            }
        }

        return true;
    }

    private void postData() {
        if (statusType == 0) {//余额充保证金
            url = "https://appapi.shop.example/api2020/user/balance/to/bail";
        } else if(statusType==1) {//保证金充余额
            url = "https://appapi.shop.example/api2020/user/bail/to/balance";//接口:保证金转出到会员余额
        }

        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        // Sends the trimmed text as entered, not the parsed int.
        map.put("money", etTransferMoney.getText().toString().trim());
        map.put("pay_password_key", passWord);
        YJZXHttpUtils.postData(this, url, map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                // Other result codes leave the screen open and show no message.
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    finish();
                }
            }

            @Override
            public void onError(String errorMsg, int errorCode) {
                loadingDialog.dismiss();
                if (errorCode == 999) {
                    // Opens login for a result under Constant.REQUESTCODE_LOGIN; the transfer is
                    // not sent again from here.
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else {
                    ToastUtil.showToast(errorMsg);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Defaults to 1, so a caller that leaves out the extra gets bail-to-balance labels and the
        // bail-to-balance endpoint.
        statusType = getIntent().getIntExtra("translateType", 1);
        balance = getIntent().getIntExtra("balance", 0);
        bond = getIntent().getIntExtra("bond", 0);

        // For direction 0 only the title and the limit label change; the other labels keep their
        // layout defaults.
        if (statusType == 0) {//余额转保证金
            tvTitleLight.setText("余额充保证金");
            tvCanMoney.setText("当前可充余额" + balance + "元");
        } else if (statusType == 1) {//保证金转余额
            tvTitleLight.setText("提现至余额");
            tvTitleHint.setText("提现金额");
            etTransferMoney.setHint("请输入提现金额");
            tvCanMoney.setText("当前可提现保证金" + bond + "元");
            tvAllTransfer.setText("全部提现");
            tvWidthHint.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Left empty because initData sets the title for each direction.
     */
    @Override
    protected void initTitle() {
    }

    /**
     * Puts only the two limits in the intent, so the screen it opens always runs in direction 1.
     */
    public static void actionStart(Context context, int balance, int bond) {
        Intent intent = new Intent(context, BalanceDepositActivity.class);
        intent.putExtra("balance", balance);
        intent.putExtra("bond", bond);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance_deposit;
    }
}
