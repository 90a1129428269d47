/*
 * Shows a read-only summary of an ask-buy request passed in through the launching Intent, fetches
 * its service fee and submits the request after the user confirms and enters a pay password.
 * initData copies the extras into fields and then calls getServiceFee, which fills the fee and
 * total rows. Confirming opens a dialog that leads to a password check; on success the password is
 * stored and postData runs. postData takes the remaining request parameters from whichever
 * entry-screen instance is still alive. On success it posts the result over EventBus, opens the
 * success screen and closes the entry screens and itself. On error it branches on codes and fields
 * of the error body.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyMainBean;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyServiceFee;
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
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class AskBuyAddConfirmActivity extends BaseActivity {
    @BindView(R.id.ask_buy_add_confirm_tv_name)
    TextView tvName;
    @BindView(R.id.ask_buy_add_confirm_tv_price)
    TextView tvPrice;
    @BindView(R.id.ask_buy_add_confirm_tv_edu)
    TextView tvEdu;
    @BindView(R.id.ask_buy_add_confirm_tv_service_price)
    TextView tvServiceFee;
    @BindView(R.id.ask_buy_add_confirm_tv_service_price_del)
    TextView tvFeeDel;
    @BindView(R.id.ask_buy_add_confirm_tv_service_price_del_line)
    TextView tvFeeDelLine;
    @BindView(R.id.ask_buy_add_confirm_tv_real_price)
    TextView tvRealPrice;
    @BindView(R.id.ask_buy_add_confirm_tv_score)
    TextView tvScore;
    @BindView(R.id.ask_buy_add_confirm_tv_quality)
    TextView tvQuality;
    @BindView(R.id.ask_buy_add_confirm_tv_certificate)
    TextView tvCertification;
    @BindView(R.id.ask_buy_add_confirm_tv_fj)
    TextView tvFj;
    @BindView(R.id.ask_buy_add_confirm_tv_time)
    TextView tvTime;
    @BindView(R.id.ask_buy_add_confirm_tv_back)
    TextView tvBack;
    @BindView(R.id.ask_buy_add_confirm_tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ask_buy_add_confirm_rel_service_price_del)
    RelativeLayout relFeeDel;
    @BindView(R.id.ask_buy_add_confirm_ll_fj)
    LinearLayout llFj;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Values copied from the Intent in initData. price stays a string and serves as the ask price,
     * the bidding amount and the base of the total.
     */
    private String title, price, time, quality, id;
    /**
     * Grade value from the Intent, 0 when absent; it is sent to the fee request as grade_type.
     */
    private int company;
    /**
     * Holds whichever dialog was opened last, because all four dialog methods overwrite it. Their
     * click lambdas read this field at click time, not the dialog they were built with.
     */
    private Dialog eduDialog;
    /**
     * Screen mode from the Intent, 0 when absent; postData maps it to the flag sent to the success
     * screen.
     */
    private int mFlag;
    /**
     * Pay password from the password dialog. It is set just before postData runs and is sent as
     * pay_password_key.
     */
    String passWord;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        // Despite its id, this button opens the bidding-limit explanation dialog and does not
        // leave the screen.
        tvBack.setOnClickListener(new ClickProxy(v -> showEduDialog()));
        tvConfirm.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is submitted here; postData runs only after the confirmation dialog and
                // a successful password check.
                showUpDialog();
            }
        }));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mFlag = intent.getIntExtra("flag", 0);
        company = intent.getIntExtra("company", 0);
        title = intent.getStringExtra("title");
        price = intent.getStringExtra("price");
        quality = intent.getStringExtra("quality");
        time = intent.getStringExtra("time");
        id = intent.getStringExtra("id");
        String certificate = intent.getStringExtra("certificate");
        String fjContent = intent.getStringExtra("fjContent");
        String score = intent.getStringExtra("score");
        tvName.setText(title);
        // The price row gets a currency prefix, while the limit row below shows the same raw
        // string.
        tvPrice.setText("¥ " + price);
        tvEdu.setText(price);
        tvScore.setText(score);
        tvQuality.setText(quality);
        tvCertification.setText(certificate);
        // The attachment row is made visible only for non-empty text; otherwise the visibility
        // from the layout is left unchanged.
        if (!TextUtils.isEmpty(fjContent)) {
            llFj.setVisibility(View.VISIBLE);
            tvFj.setText(fjContent);
        }
        tvTime.setText(time);
        // Called last because the fee request reads price, company and id, all set above.
        getServiceFee();
    }


    @Override
    protected void initTitle() {
        tvTitle.setText("提交求购信息");
    }

    private void showEduDialog() {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);
        TextView dialogTitle = eduDialog.findViewById(R.id.dialog_big_sell_hint_title);
        TextView dialogContent = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView dialogConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        dialogTitle.setVisibility(View.VISIBLE);
        dialogTitle.setText("竞买额度说明");
        dialogContent.setText(R.string.ask_buy_edu_hint_text);
        dialogConfirm.setOnClickListener(new ClickProxy(v -> eduDialog.cancel()));
        eduDialog.show();
    }

    /**
     * Reuses the hint layout without touching its title view, so the title keeps whatever
     * visibility the layout gives it. Confirm closes the dialog and opens the deposit recharge
     * screen.
     */
    private void showRechargeDialog() {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);
        TextView dialogContent = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView dialogConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        dialogContent.setText("竞买额度不足，请充值保证金");
        dialogConfirm.setText("去充值");
        dialogConfirm.setOnClickListener(new ClickProxy(v -> {
            eduDialog.cancel();
            Intent intent = new Intent(mContext, BailRechargeActivity.class);
            mContext.startActivity(intent);
        }));
        eduDialog.show();
    }

    private void showUpDialog() {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_up_to_ask);
        Objects.requireNonNull(eduDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);
        TextView dialogCancel = eduDialog.findViewById(R.id.tv_cancel);
        TextView dialogConfirm = eduDialog.findViewById(com.aliyun.snap.R.id.tv_confirm);
        TextView dialogPrice = eduDialog.findViewById(R.id.tv_price);
        dialogPrice.setText(price + "元");
        dialogConfirm.setOnClickListener(new ClickProxy(v -> {
            eduDialog.cancel();
            // Confirm closes this dialog first, then hands off to the password dialog. Only a
            // successful check leads to submission; fail() leaves the screen unchanged.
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

        }));
        dialogCancel.setOnClickListener(new ClickProxy(v -> eduDialog.cancel()));
        eduDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_buy_add_confirm;
    }

    private void getServiceFee() {
        // Both callbacks dismiss the loading dialog, including when the result code is not 200 and
        // nothing else is shown.
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("ask_price", price);
        params.put("grade_type", "" + company);
        params.put("coinbank_id", id);
        YJZXHttpUtils.getData(this, "https://api.example/api2020/ask_buy/get_ask_service_fee", params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    AskBuyServiceFee bean = JsonUtils.stringToBeanWithData(result, "info", AskBuyServiceFee.class);
                    // A missing or unparsable info object leaves the fee rows as the layout has
                    // them.
                    if (bean == null) {
                        return;
                    }
                    try {
                        // This local price shadows the price field, which is why the total below
                        // reads AskBuyAddConfirmActivity.this.price.
                        int price = Integer.parseInt(bean.discount_price);
                        int servicePrice = Integer.parseInt(bean.service_price);
                        // When the discounted fee differs from the standard fee, the extra row
                        // shows the standard one. For example, discount_price "20" and
                        // service_price "30" show ¥ 30 there and ¥ 20 as the fee.
                        if (price != servicePrice) {
                            relFeeDel.setVisibility(View.VISIBLE);
                            tvFeeDel.setText("¥ " + servicePrice);
                            tvFeeDelLine.setText("¥ " + servicePrice);
                        }
                        tvServiceFee.setText("¥ " + price);
                        // The total is the ask price plus the discounted fee, so price "1000" with
                        // discount 20 gives ¥ 1020. Integer.parseInt throws on a decimal or blank
                        // string such as "99.5", which skips the rest of this block.
                        int realPrice = Integer.parseInt(AskBuyAddConfirmActivity.this.price) + price;
                        tvRealPrice.setText("¥ " + realPrice);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error, int errcode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }

    /**
     * Same hint layout with the title hidden, showing the text passed in from the server error.
     */
    private void showAddHintDialog(String content) {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);
        TextView dialogTitle = eduDialog.findViewById(R.id.dialog_big_sell_hint_title);
        TextView dialogContent = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView dialogConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        dialogTitle.setVisibility(View.GONE);
        dialogContent.setText(content);
        dialogConfirm.setOnClickListener(new ClickProxy(v -> eduDialog.cancel()));
        eduDialog.show();
    }

    /**
     * Builds the create request from an entry screen's own parameters, then adds the password and
     * bidding amount. Both put calls come after initParams, so they replace any keys of the same
     * name that it added.
     */
    final void postData() {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        // The two static instances are checked independently. If both exist, the second initParams
        // runs last and wins for any shared key.
        if (AskBuyAddActivity.instance != null) {
            AskBuyAddActivity.instance.initParams(params);
        }
        if (AskBuyCounterBuyActivity.instance != null) {
            AskBuyCounterBuyActivity.instance.initParams(params);
        }
        params.put("pay_password_key", passWord);
        params.put("bidding_amount", price);
        YJZXHttpUtils.postDataErrorMessage(this, "https://api.example/api2020/ask_buy/createAskBuy", params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                // A non-200 code here only dismisses the loading dialog; no message is shown and
                // the screen stays open.
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    List<AskBuyMainBean> list = JsonUtils.stringToNormalListWithData(result, "info", AskBuyMainBean.class);
                    // Only the first returned item is posted. An empty list still posts the status
                    // event and opens the success screen.
                    if (list.size() != 0) {
                        EventBus.getDefault().post(list.get(0));
                    }
                    EventBus.getDefault().post(new AskBuyStatusBean(5));
                    Intent intent = new Intent(mContext, BigSellAddSuccessActivity.class);
                    // Maps mFlag to the success-screen flag: 0 or 2 give 5, 3 gives 14, and any
                    // other value gives 8 with the first item attached when present. For example,
                    // mFlag 1 with one returned item sends that item and flag 8.
                    if (mFlag == 0 || mFlag == 2) {
                        intent.putExtra("flag", 5);
                    } else if (mFlag == 3) {
                        intent.putExtra("flag", 14);
                    } else {
                        if (list.size() != 0) {
                            intent.putExtra("bean", list.get(0));
                        }
                        intent.putExtra("flag", 8);
                    }
                    mContext.startActivity(intent);
                    // Closes both entry screens as well as this one, so none of the screens of
                    // this flow stay open behind the success screen.
                    if (AskBuyAddActivity.instance != null) {
                        AskBuyAddActivity.instance.finish();
                    }
                    if (AskBuyCounterBuyActivity.instance != null) {
                        AskBuyCounterBuyActivity.instance.finish();
                    }
                    finish();
                }
            }

            @Override
            public void onError(String errormessage, int errcode) {
                loadingDialog.dismiss();
                // 999: login session expired
                if (errcode == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    // Opens login for a result using the shared login request code; this method
                    // does not resend the request itself.
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else if ("453".equals(JsonUtils.getReturnResultCode(errormessage))) {
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(errormessage));
                } else {
                    // The data in the error body decides the rest. A check_type of bidding_amount
                    // opens the recharge dialog. Failing that, a nonzero error_type shows
                    // error_info in the hint dialog. Anything else falls back to a toast of the
                    // message.
                    String type = JsonUtils.parseStringFromData(errormessage, "check_type");
                    int errorType = JsonUtils.parseIntFromData(errormessage, "error_type");
                    String errorInfo = JsonUtils.parseStringFromData(errormessage, "error_info");
                    if ("bidding_amount".equals(type)) {
                        showRechargeDialog();
                    } else if (errorType != 0) {
                        showAddHintDialog(errorInfo);
                    } else {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(errormessage));
                    }
                }
            }
        });
    }
}
