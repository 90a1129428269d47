/*
 * Lets a signed-in user enter a whole-number amount to add to their balance and shows the current
 * balance. The balance is fetched again every time the screen resumes. A valid amount of at least
 * 10 is posted with the stored user id. A "200" result code opens OrderPayActivity with the amount
 * and the returned order number. initData sends users with no stored "userInfo" to the login
 * screen.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.finance.bean.FinanceManageBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderPayActivity;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class RechargeActivity extends BaseActivity {
    @BindView(R.id.et_recharge)
    EditText etRecharge;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.tv_title_light)
    TextView tvTitleLight;
    @BindView(R.id.iv_back_light)
    ImageView ivBackLight;
    @BindView(R.id.tv_recharge_money)
    TextView tvRechargeMoney;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        btnRecharge.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(etRecharge.getText().toString().trim())) {
                // Amounts below 10 are rejected: "9" shows a toast, while "10" goes on to the
                // request.
                if (Integer.parseInt(etRecharge.getText().toString().trim()) < 10) {
                    ToastUtil.showToast("充值金额不能小于10元");
                } else {
                    getPayTypeData();
                }
            }else{
                ToastUtil.showToast("请输入充值金额");
            }
        });
        ivBackLight.setOnClickListener(v -> finish());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume means returning to this screen, for example from the payment
        // page, shows a fresh balance.
        getPayUserInfo();
    }

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, RechargeActivity.class));
    }

    @Override
    protected void initData() {
        // An empty stored "userInfo" counts as not signed in. The login screen is opened, but this
        // activity is not finished.
        if (TextUtils.isEmpty(PreferenceUtils.getString(this, "userInfo"))) {
            LoginActivity.actionStart(this);
        }
    }

    private void getPayUserInfo() {
        // The dialog is dismissed in both callbacks, so it closes whether the request succeeds or
        // fails.
        loadingDialog.show();
        YJZXHttpUtils.getData(RechargeActivity.this, "https://appapi.company.example/api2020/user_financial/info", new HashMap<String, String>(), new NetCallback() {
            @Override
            public void onSuccess(String jsonData) {
                loadingDialog.dismiss();
                // Reads the "info" object of the response. If it yields no bean, the balance text
                // is left unchanged.
                FinanceManageBean bean = JsonUtils.stringToBeanWithData(jsonData, "info", FinanceManageBean.class);
                if (bean != null) {
                    // The balance is shown with a currency sign in front, after Util.addComma has
                    // formatted it.
                    tvRechargeMoney.setText("￥" + Util.addComma(String.valueOf(bean.member_balance)));
                }
            }

            @Override
            public void onError(String msg, int errorType) {
                ToastUtil.showToast("加载失败，请检查网络并重试");
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void initTitle() {
        tvTitleLight.setText("余额充值");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    /**
     * 提交充值金额，成功后跳转支付页
     */
    private void getPayTypeData() {
        if (NetWork.isNetworkAvailable(this)) {
            // Checks first so a dialog that is already open is not shown a second time.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            HashMap<String, String> mapParam = new HashMap<>();
            // The stored int user id is turned into text by joining it to an empty string.
            mapParam.put("pay_id", "" + PreferenceUtils.getInt(mContext, "user_id"));
            mapParam.put("data[recharge_amount]", etRecharge.getText().toString().trim());
            YJZXHttpUtils.postData(this, "https://appapi.company.example/api2020/pay/gateway/balance_recharge", mapParam, new NetCallback() {
                @Override
                public void onSuccess(String jsonData) {
                    loadingDialog.dismiss();
                    String resultCode = JsonUtils.getReturnResultCode(jsonData);
                    // Any other result code just closes the dialog, with no message to the user.
                    if ("200".equals(resultCode)) {
                        String orderNumber = JsonUtils.parseStringFromData(jsonData, "order_number");
                        Intent intent = new Intent(mContext, OrderPayActivity.class);
                        // The amount is read from the field again when the response arrives, so it
                        // reflects the text at that moment.
                        intent.putExtra("money", Integer.parseInt(etRecharge.getText().toString().trim()));
                        intent.putExtra("orderType", 2);
                        intent.putExtra("orderNumber", orderNumber);
                        mContext.startActivity(intent);
                    }
                }

                @Override
                public void onError(String msg, int errorType) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(msg);
                }
            });
        } else {
            ToastUtil.showToast(getString(R.string.net_no_work));
        }
    }
}
