/*
 * Shows a withdrawal confirmation with payee, card, requested amount and, when an order amount is
 * owed, the deduction and either the net credit or the shortfall still to pay. initData reads the
 * intent extras and computes realMoney as withdrawals_amount minus order_amount. That value drives
 * the labels, the hint popup text and the amounts passed to later screens. Submitting asks for the
 * payment password, then posts to the deduction endpoint when order_amount is above 0 and to the
 * plain submit endpoint otherwise. If the deduction reply requires payment, isPay is set and
 * OrderPayActivity opens, and the next onResume moves on to AccountGoodsPayActivity.
 */
package com.allerex.yjzx2017.controller.account.controller;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.finance.bean.PayWayBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderPayActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//账户申请提现确认
public class AccountWithdrawConfirmActivity extends BaseActivity {

    @BindView(R.id.baiKe_iv_back)
    ImageView ivBack;
    @BindView(R.id.baiKe_tv_title)
    TextView tvTitle;
    @BindView(R.id.account_withdraw_confirm_tv_name)
    TextView tvName;//收款人
    @BindView(R.id.account_withdraw_confirm_tv_card_no)
    TextView tvCardNo;//银行卡
    @BindView(R.id.account_withdraw_confirm_tv_money_withdraw)
    TextView tvMoneyWithdraw;//提现金额
    @BindView(R.id.account_withdraw_confirm_ll_pay_money)
    LinearLayout llPayMoney;//应支付
    @BindView(R.id.account_withdraw_confirm_tv_pay_money)
    TextView tvPayMoney;//应支付金额
    @BindView(R.id.account_withdraw_confirm_tv_pay_money_line)
    TextView tvPayMoneyLine;//应支付金额线
    @BindView(R.id.account_withdraw_confirm_tv_real_income_money_text)
    TextView tvIncomeMoneyText;//实际到账,应支付
    @BindView(R.id.account_withdraw_confirm_tv_real_income_money)
    TextView tvIncomeMoney;//实际到账或应支付金额
    @BindView(R.id.account_withdraw_confirm_iv_pay_money)
    ImageView ivPayMoney;
    @BindView(R.id.account_withdraw_confirm_iv_real_income_money)
    ImageView ivIncomeMoney;
    @BindView(R.id.account_withdraw_confirm_tv_post)
    TextView tvPost;//提交

    /**
     * Both popup fields are reassigned on every tap of either hint icon, so they hold only the
     * most recent hint popup.
     */
    private PopupWindow window;
    private View popView;
    /**
     * Starts empty and is replaced only when getPayTypeData gets code 200; without network or on
     * error it stays empty.
     */
    private List<PayWayBean> typeList = new ArrayList<>();

    private String userName;
    private String cardNo;
    /**
     * Sent as bank_id in both submit requests.
     */
    private String backId;
    /**
     * Whole amounts read from intent extras, defaulting to 0 when the extra is absent.
     */
    private int withdrawals_amount;
    int order_amount;
    /**
     * Set only in postEntrustData when the server answers is_pay "1"; onResume reads it.
     */
    private boolean isPay = false;//是否已跳转支付
    /**
     * Negative means the withdrawal does not cover the order: withdrawals_amount 100 and
     * order_amount 150 give -50, shown as ￥50元 under the need-pay label and passed to
     * OrderPayActivity as money 50.
     */
    private int realMoney = 0;//实际到账

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_withdraw_confirm;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));

        ivPayMoney.setOnClickListener(new ClickProxy(view ->{
            popView = getLayoutInflater().inflate(R.layout.pop_toast_hint, null);

            TextView tvValue = popView.findViewById(R.id.pop_toast_tv_value);

            //实例化一个popupWindow对象
            window = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置PopupWindow背景透明
            // 点击其他地方消失
            window.setOutsideTouchable(true);
            // Lets the popup extend past the screen edges rather than being shifted back inside
            // them.
            window.setClippingEnabled(false);
            tvValue.setText(R.string.account_withdraw_confirm_hint1);
            int[] location = new int[2];
            ivPayMoney.getLocationOnScreen(location);
            // 设置加载动画
            window.setAnimationStyle(R.style.dialog_anim_style_alpha);
            tvValue.setWidth(ScreenUtils.dipConvertPx(mContext,162));
            // 在图标下方居中显示
            window.showAtLocation(ivPayMoney, Gravity.NO_GRAVITY, location[0] -
                            ScreenUtils.dipConvertPx(mContext,81)+ivPayMoney.getWidth()/2,
                    location[1] + ivPayMoney.getHeight());
        }));

        ivIncomeMoney.setOnClickListener(new ClickProxy(view ->{
            popView = getLayoutInflater().inflate(R.layout.pop_toast_hint, null);

            TextView tvValue = popView.findViewById(R.id.pop_toast_tv_value);

            //实例化一个popupWindow对象
            window = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置PopupWindow背景透明
            // 点击其他地方消失
            window.setOutsideTouchable(true);
            window.setClippingEnabled(false);
            // The text depends on the sign of realMoney. This icon is hidden in initData when
            // order_amount is not above 0, so this popup appears only in the deduction case.
            if (realMoney<0){
                tvValue.setText(R.string.account_withdraw_confirm_hint3);
            }else {
                tvValue.setText(R.string.account_withdraw_confirm_hint2);
            }
            int[] location = new int[2];
            ivIncomeMoney.getLocationOnScreen(location);
            // 设置加载动画
            window.setAnimationStyle(R.style.dialog_anim_style_alpha);
            tvValue.setWidth(ScreenUtils.dipConvertPx(mContext,240));
            // 在图标下方居中显示
            window.showAtLocation(ivIncomeMoney, Gravity.NO_GRAVITY, location[0] -
                            ScreenUtils.dipConvertPx(mContext,120)+ivIncomeMoney.getWidth()/2,
                    location[1] + ivIncomeMoney.getHeight());
        }));

        tvPost.setOnClickListener(new ClickProxy(view ->{
            // The dialog returns the entered password through success; fail does nothing, so the
            // screen simply stays open.
            Util.showNormalPassDialog(mContext, loadingDialog, 0, new Util.OnCheckPassListener() {
                @Override
                public void success(String pass) {
                    // Repeats the test from initData, so the endpoint called matches the layout
                    // the user saw.
                    if (order_amount>0){
                        postEntrustData(pass);
                    }else {
                        postData(pass);
                    }
                }

                @Override
                public void fail() {

                }
            });

        }));
    }

    @Override
    public void onResume() {
        // Once postEntrustData has opened payment, the next resume leaves for
        // AccountGoodsPayActivity whatever the payment result was. It also finishes the withdraw
        // screen when its static instance is still set, and then this one.
        if (isPay){
            Intent intent = new Intent(mContext, AccountGoodsPayActivity.class);
            mContext.startActivity(intent);
            if (AccountWithdrawActivity.instance!=null){
                AccountWithdrawActivity.instance.finish();
            }
            finish();
        }
        // super.onResume still runs even when finish has already been requested above.
        super.onResume();
    }

    @Override
    protected void initData() {
        //订单金额
        order_amount = getIntent().getIntExtra("order_amount",0);
        withdrawals_amount = getIntent().getIntExtra("withdrawals_amount",0);
        userName = getIntent().getStringExtra("userName");
        cardNo = getIntent().getStringExtra("cardNo");
        backId = getIntent().getStringExtra("backId");

        tvName.setText(userName);
        tvCardNo.setText(cardNo);
        tvMoneyWithdraw.setText("￥"+withdrawals_amount+"元");

        // Only the order-owed case reveals the pay row and its separator; otherwise the net-income
        // hint icon is removed.
        if (order_amount>0){//是否需要支付
            tvTitle.setText(R.string.withdraw_apply_confirm1);
            llPayMoney.setVisibility(View.VISIBLE);
            tvPayMoneyLine.setVisibility(View.VISIBLE);
            tvPayMoney.setText("￥"+order_amount+"元");
        }else {
            tvTitle.setText(R.string.withdraw_apply_confirm);
            ivIncomeMoney.setVisibility(View.GONE);
        }

        realMoney = withdrawals_amount-order_amount;

        // For a shortfall, the label and button switch to the pay wording and the amount is shown
        // negated so it reads as positive. Otherwise the layout's own label is kept and the net
        // credit is shown, which may be 0.
        if (realMoney<0){
            tvIncomeMoneyText.setText(R.string.need_pay_money);
            tvIncomeMoney.setTextColor(ContextCompat.getColor(mContext,R.color.baiKe_coin_info_line_color1));
            tvPost.setText(R.string.withdraw_and_pay);//提现并支付
            tvIncomeMoney.setText("￥"+(-realMoney)+"元");
        }else {
            tvIncomeMoney.setTextColor(ContextCompat.getColor(mContext,R.color.home_price_color));

            tvIncomeMoney.setText("￥"+realMoney+"元");
        }


        getPayTypeData();
    }

    //提现申请
    final void postData(String etPass) {
        // Without network the method returns silently, with no dialog and no request.
        if (NetWork.isNetworkAvailable(this)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("bank_id", backId);
            map.put("pay_password_key", etPass);

            YJZXHttpUtils.postData(this, "https://api.example/api2020/withdrawals/submit", map, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    String msg = JsonUtils.getReturnResultCode(json);

                    // Only result code "200" moves on, opening the success screen; any other code
                    // just dismisses the loading dialog and leaves the user here.
                    if ("200".equals(msg)) {//提现申请成功
                        Intent intent = new Intent(mContext, AccountWithdrawSuccessActivity.class);
                        intent.putExtra("cardNo",cardNo);
                        // Reached only when order_amount is not above 0; with order_amount 0,
                        // realMoney equals the full withdrawal amount.
                        intent.putExtra("money",realMoney);
                        mContext.startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onError(String err, int code) {
                    loadingDialog.dismiss();
                    // Code 999 sends the user to login for a result; every other error is dropped
                    // after the dialog is dismissed.
                    if (code == 999) {
                        Intent mIntent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(mIntent, Constant.REQUESTCODE_LOGIN);
                    }
                }
            });
        }
    }

    //提现并支付申请
    final void postEntrustData(String etPass) {
        if (NetWork.isNetworkAvailable(this)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("bank_id", backId);
            map.put("pay_password_key", etPass);

            YJZXHttpUtils.postData(this, "https://api.example/api2020/withdrawals/deduction", map, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    String msg = JsonUtils.getReturnResultCode(json);

                    if ("200".equals(msg)) {//提现并扣款申请成功
                        // is_pay is read from the reply's data. isPay is set before the payment
                        // screen starts, and this activity is not finished, so onResume handles
                        // the return.
                        if ("1".equals(JsonUtils.parseStringFromData(json, "is_pay"))) {//是否需要支付
                            String orderNumber = JsonUtils.parseStringFromData(json, "order_number");

                            Intent intent;
                            isPay = true;
                            intent = new Intent(mContext, OrderPayActivity.class);
                            // Passes the shortfall as a positive amount, together with orderType 5
                            // and the server's order_number.
                            intent.putExtra("money", -realMoney);
                            intent.putExtra("orderType", 5);
                            intent.putExtra("orderNumber", orderNumber);
                            mContext.startActivity(intent);
                        } else {
                            //成功页
                            Intent intent = new Intent(mContext,AccountWithdrawSuccessActivity.class);
                            intent.putExtra("cardNo",cardNo);
                            intent.putExtra("money",realMoney);
                            mContext.startActivity(intent);
                            finish();
                        }
                    }
                }

                @Override
                public void onError(String err, int code) {
                    loadingDialog.dismiss();
                    if (code == 999) {
                        Intent mIntent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(mIntent, Constant.REQUESTCODE_LOGIN);
                    }
                }
            });
        }
    }

    /**
     * Requests the user's payment info without a loading dialog; the reply's pay_type_config list
     * replaces typeList only on code 200, and errors are ignored.
     */
    private void getPayTypeData() {
        if (NetWork.isNetworkAvailable(this)) {
            HashMap<String, String> map = new HashMap<>();
            YJZXHttpUtils.getData(this, "https://api.example/api2020/user/pay/info", map, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    String msg = JsonUtils.getReturnResultCode(json);
                    if ("200".equals(msg)) {//获取订单支付信息
                        //支付方式列表
                        typeList = JsonUtils.stringToNormalListWithData(json, "pay_type_config", PayWayBean.class);

                    }
                }

                @Override
                public void onError(String err, int code) {

                }
            });

        }
    }
}
