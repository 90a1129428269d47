/*
 * Shows an order form for selling against one ask-buy request and submits that order. initData
 * reads the request's id, price and texts from the launching Intent, fills the form, then calls
 * getFee, which fetches a fee rate and derives serviceFee and the profit shown. Tapping confirm
 * opens a pay-password dialog; its success callback stores the password and calls postData, which
 * sends price, id, password and serviceFee. A successful order posts an EventBus event, opens
 * BigSellAddSuccessActivity and closes this screen and AskBuyInfoActivity; failures lead to login,
 * a toast or the recharge dialog.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyStatusBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellAddSuccessActivity;
import com.allerex.yjzx2017.controller.finance.activity.BailRechargeActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AskBuySellActivity extends BaseActivity {
    @BindView(R.id.ask_buy_sell_tv_name)
    TextView tvName;
    @BindView(R.id.ask_buy_sell_tv_price)
    TextView tvPrice;
    @BindView(R.id.ask_buy_sell_tv_quality)
    TextView tvQuality;
    @BindView(R.id.ask_buy_sell_tv_certify)
    TextView tvCertify;
    @BindView(R.id.ask_buy_sell_tv_profits)
    TextView tvProfits;
    @BindView(R.id.ask_buy_sell_tv_service_fee)
    TextView tvServiceFee;
    @BindView(R.id.ask_buy_sell_tv_edu)
    TextView tvEdu;
    @BindView(R.id.ask_buy_sell_tv_q)
    TextView tvQ;
    @BindView(R.id.ask_buy_sell_ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.ask_buy_sell_tv_remark)
    TextView tvRemark;
    @BindView(R.id.ask_buy_sell_tv_fj)
    TextView tvFj;
    @BindView(R.id.ask_buy_sell_tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_include_title)
    TextView tvTitle;
    @BindView(R.id.iv_include_back)
    ImageView ivBack;

    /**
     * Whole-number amount from the "price" extra, 0 when the extra is absent; used for both price
     * fields of the order and as the base of the fee.
     */
    private int price;

    private String id;
    /**
     * Set only by the password dialog's success callback, just before postData reads it.
     */
    private String passWord;

    /**
     * Holds whichever of the two bottom dialogs was built last; the confirm handlers of both
     * dialogs read this field when clicked.
     */
    private Dialog eduDialog;

    /**
     * Stays 0 until getFee receives a "200" result; postData sends whatever value it holds at that
     * moment.
     */
    private int serviceFee;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));

        tvConfirm.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is given the shared loadingDialog; the fail callback does nothing, so
                // the user stays on the form.
                Util.showNormalPassDialog(mContext, loadingDialog, 0, new Util.OnCheckPassListener() {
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
        }));

        tvQ.setOnClickListener(new ClickProxy(view -> showEduDialog()));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        price = intent.getIntExtra("price", 0);
        String name = intent.getStringExtra("name");
        String remark = intent.getStringExtra("remark");
        String quality = intent.getStringExtra("quality");
        String certify = intent.getStringExtra("certify");
        String fjContent = intent.getStringExtra("fjContent");
        // The remark row is hidden for null or empty text rather than shown blank.
        if (!TextUtils.isEmpty(remark)) {
            llRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(remark);
        } else {
            llRemark.setVisibility(View.GONE);
        }

        tvName.setText(name);
        tvQuality.setText(quality);
        tvCertify.setText(certify);
        tvFj.setText(fjContent);
        // tvPrice and tvEdu both show the same price value.
        tvPrice.setText(String.valueOf(price));
        tvEdu.setText(String.valueOf(price));

        // Runs after price is read, because the fee is computed from it.
        getFee();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("填写订单");
    }

    /**
     * Opened when the server reports a check_type of "bidding_amount"; its confirm button closes
     * it and opens BailRechargeActivity.
     */
    private void showRechargeDialog() {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);

        TextView content = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView confirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);

        content.setText("竞买额度不足，请充值保证金");
        confirm.setText("去充值");

        confirm.setOnClickListener(new ClickProxy(v -> {
                    eduDialog.cancel();
                    mContext.startActivity(new Intent(mContext, BailRechargeActivity.class));
                }
        ));
        eduDialog.show();
    }

    /**
     * Uses the same hint layout as showRechargeDialog but also makes its title visible and loads
     * the explanation text from a string resource.
     */
    private void showEduDialog() {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);

        TextView title = eduDialog.findViewById(R.id.dialog_big_sell_hint_title);
        TextView content = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView confirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);

        title.setVisibility(View.VISIBLE);
        title.setText("竞买额度说明");
        content.setText(R.string.ask_buy_edu_hint_text);

        // The lambda reads eduDialog at click time, so it cancels the dialog most recently
        // assigned to that field.
        confirm.setOnClickListener(new ClickProxy(v -> eduDialog.cancel()));
        eduDialog.show();
    }

    /**
     * Requests the fee rate with an empty parameter map; the loading dialog is dismissed on both
     * success and error.
     */
    private void getFee() {
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        YJZXHttpUtils.getData(this, "https://appapi.example/api2020/ask_buy/getAskToBuyRate", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                // Any result code other than "200" leaves the fee and profit views unchanged.
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    String feeRate = JsonUtils.parseStringFromData2(result, "info", "fee_rate");
                    double rate;
                    // A fee_rate that can't be parsed as a double, null included, falls back to a
                    // rate of 0.03.
                    try {
                        rate = Double.parseDouble(feeRate);
                    }catch (Exception e){
                        rate = 0.03;
                        e.printStackTrace();
                    }
                    // Example: price 1050 at rate 0.03 gives 31.5, which the int cast truncates to
                    // 31 before Util.setNewPrice is applied; the value it returns becomes
                    // serviceFee.
                    serviceFee = Util.setNewPrice((int) (price * rate));
                    tvServiceFee.setText("¥" + serviceFee);

                    // Profit is price minus serviceFee, using the same serviceFee later sent with
                    // the order.
                    int profits = price - serviceFee;
                    tvProfits.setText("¥" + profits);
                }
            }

            @Override
            public void onError(String msg, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(msg);
            }
        });
    }


    /**
     * Sends the order: their_price and bidding_amount both carry price, and ask_service_fee
     * carries the fee from getFee.
     */
    private void postData() {
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("their_price", String.valueOf(price));
        map.put("bidding_amount", String.valueOf(price));
        map.put("ask_buy_id", id);
        map.put("pay_password_key", passWord);
        map.put("ask_service_fee", String.valueOf(serviceFee));

        YJZXHttpUtils.postDataErrorMessage(this, "https://appapi.example/api2020/ask_buy/createOrder", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    // Broadcasts an AskBuyStatusBean with status 5 to any EventBus subscribers
                    // before this screen moves on.
                    EventBus.getDefault().post(new AskBuyStatusBean(5));
                    Intent i = new Intent(mContext, BigSellAddSuccessActivity.class);
                    i.putExtra("flag", 7);
                    mContext.startActivity(i);

                    // AskBuyInfoActivity keeps a static instance; finishing it together with this
                    // activity leaves the success screen without either of them behind it.
                    if (AskBuyInfoActivity.instance != null) {
                        AskBuyInfoActivity.instance.finish();
                    }
                    finish();
                }
            }

            @Override
            public void onError(String msg, int code) {
                loadingDialog.dismiss();
                // Code 999 sends the user to LoginActivity instead of showing a message.
                if (code == 999) {
                    Intent i = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(i);
                } else {
                    // Here msg is itself parsed as a JSON response: result code "453" shows its
                    // message; otherwise a check_type of "bidding_amount" opens the recharge
                    // dialog and any other type shows the message.
                    if ("453".equals(JsonUtils.getReturnResultCode(msg))) {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(msg));
                    } else {
                        String type = JsonUtils.parseStringFromData(msg, "check_type");
                        if ("bidding_amount".equals(type)) {
                            showRechargeDialog();
                        } else {
                            ToastUtil.showToast(JsonUtils.getReturnResultMessage(msg));
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_buy_sell;
    }
}
