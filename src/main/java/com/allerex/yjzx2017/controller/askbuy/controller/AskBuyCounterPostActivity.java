/*
 * Lets a seller enter and submit a counter-offer price for a wanted-item request. initData reads
 * the request and its price limits from Intent extras, then loads the fee rate and the list of
 * price-step ranges from the server. When the price field loses focus or the keyboard hides, the
 * amount is checked against the limits and rounded up to the step of its range by checkPrice,
 * which also shows the service fee and profit. Confirm opens a confirmation dialog and then a
 * payment-password dialog, and that dialog's success callback stores the password and calls
 * postData. Until the step list arrives, checkPrice returns at once, so amounts are neither
 * rounded nor priced.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewActivity;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyStatusBean;
import com.allerex.yjzx2017.controller.bigsell.bean.StepBean;
import com.allerex.yjzx2017.controller.finance.activity.BailRechargeActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.SoftInputUtil;
import com.allerex.yjzx2017.utils.SoftKeyBoardListener;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each numbered handler reads the shared fields price, maxPrice, counterPrice, auction_step and
 * fee, which initData and the two network callbacks fill in.
 */
public class AskBuyCounterPostActivity extends BaseActivity {

    @BindView(2131367281)
    ImageView ivBack;
    @BindView(2131367293)
    TextView tvTitle;
    @BindView(R.id.ask_buy_counter_ll_price_q)
    LinearLayout llPriceQ;
    @BindView(R.id.ask_buy_counter_tv_q)
    TextView tvQ;
    //输入金额
    @BindView(R.id.ask_buy_counter_add_et_price)
    EditText etPrice;
    @BindView(R.id.ask_buy_counter_tv_profits_line)
    TextView tvProfitsLine;
    @BindView(R.id.ask_buy_counter_ll_profits)
    LinearLayout llProfits;
    @BindView(R.id.ask_buy_counter_ll_service_fee)
    LinearLayout llServiceFee;
    //点击进入规则详情
    @BindView(R.id.ask_buy_counter_tv_rule)
    TextView tvRule;
    //提交还价
    @BindView(R.id.ask_buy_counter_tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ask_buy_counter_post_ll_content)
    LinearLayout llContent;

    @BindView(R.id.ask_buy_counter_tv_name)
    TextView tvName;
    @BindView(R.id.ask_buy_counter_iv_pic)
    ImageView ivPic;
    @BindView(R.id.ask_buy_counter_tv_quality)
    TextView tvQuality;
    @BindView(R.id.ask_buy_counter_tv_certify)
    TextView tvCertify;
    @BindView(R.id.ask_buy_counter_tv_remark)
    TextView tvRemark;
    //原价
    @BindView(R.id.ask_buy_counter_tv_price)
    TextView tvPrice;
    @BindView(R.id.ask_buy_counter_tv_fj)
    TextView tvFj;
    @BindView(R.id.ask_buy_counter_tv_edu)
    TextView tvEdu;
    @BindView(R.id.ask_buy_counter_tv_profits)
    TextView tvProfits;
    @BindView(R.id.ask_buy_counter_tv_service_fee)
    TextView tvServiceFee;
    @BindView(R.id.ask_buy_counter_tv_edu_text)
    TextView tvEduText;
    @BindView(R.id.ask_buy_counter_tv_price_q)
    TextView tvPriceQ;
    @BindView(R.id.ask_buy_counter_ll_max_price)
    LinearLayout llPriceMax;
    @BindView(R.id.ask_buy_counter_tv_price_max)
    TextView tvPriceMax;

    /**
     * Request id from the "id" extra, sent as ask_buy_id when the counter-offer is posted.
     */
    private String id;
    /**
     * Set by the keyboard listener and read by the content touch listener, so the keyboard is only
     * hidden while it is open.
     */
    private boolean isShowKey;
    //原价
    private int price, serviceFee;
    /**
     * Fee rate text from getFee, parsed in checkPrice. It stays null until that request succeeds,
     * and checkPrice then falls back to 0.03.
     */
    private String fee;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    /**
     * Wires the back, submit, rule, price-detail and quota-help clicks. It also sets the price
     * field's focus rules and the touch handler that dismisses the keyboard.
     */
    @Override
    protected void initListener() {
        //返回
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        //提交
        tvConfirm.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing focus applies the range and step rules in the focus listener before
                // emptiness is checked here.
                etPrice.clearFocus();
                if (TextUtils.isEmpty(etPrice.getText().toString().trim())) {
                    ToastUtil.showToast("请输入还价");
                    return;
                }

                showHintDialog();
            }
        }));
        //规则详情
        tvRule.setOnClickListener(new ClickProxy(v -> WebViewActivity.actionStart(mContext,
                "https://www.market.example/Mobile/singlepage/type/28", "卖家须知")));
        //金额详情
        llPriceQ.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPriceDialog();
            }
        }));
        // Opens the dialog that explains the bidding quota.
        tvQ.setOnClickListener(new ClickProxy(v -> {
            showEduDialog();
        }));
        // Validation runs only when focus leaves the field, and not on every keystroke.
        // keyBoardHide repeats the same rules.
        etPrice.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                    int priceNow = Integer.parseInt(etPrice.getText().toString());
                    // Example with price 100, maxPrice 500 and counterPrice 0: 100 is rejected,
                    // 500 goes to checkPrice, and 501 is rejected. If counterPrice is not 0, 500
                    // is rejected as well, so the maximum itself is only allowed when no counter
                    // price exists.
                    if (priceNow <= price) {
                        ToastUtil.showToast("还价不得低于" + price + "元");
                        etPrice.setText("");
                    } else if (priceNow == maxPrice){
                        if (counterPrice != 0 ) {
                            ToastUtil.showToast("还价不得高于" + maxPrice + "元");
                            etPrice.setText("");
                        } else {
                            checkPrice(priceNow);
                        }
                    } else if (priceNow > maxPrice) {
                        ToastUtil.showToast("还价不得高于" + maxPrice + "元");
                        etPrice.setText("");
                    } else {
                        checkPrice(priceNow);
                    }

                    // A rule above may have cleared the field. Empty text greys the quota and
                    // hides the fee and profit rows, while any remaining text keeps the rows that
                    // checkPrice has just shown.
                    if (TextUtils.isEmpty(etPrice.getText().toString().trim())) {
                        tvEduText.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                        tvEdu.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                        llProfits.setVisibility(View.GONE);
                        tvProfitsLine.setVisibility(View.GONE);
                        llServiceFee.setVisibility(View.GONE);
                    } else {
                        tvEduText.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                        tvEdu.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                    }
                } else {
                    // With no input, the quota value is reset to 0, and it is shown grey with the
                    // fee and profit rows hidden.
                    tvEduText.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                    tvEdu.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                    tvEdu.setText("0");
                    llProfits.setVisibility(View.GONE);
                    tvProfitsLine.setVisibility(View.GONE);
                    llServiceFee.setVisibility(View.GONE);
                }
            }
        });
        // Touching the content area hides the keyboard only while it is open. Returning false lets
        // the touch still reach child views.
        llContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (isShowKey) {
                    SoftInputUtil.hideSoftInput(AskBuyCounterPostActivity.this);
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // The hide callback of this listener validates the price as well, so closing the keyboard
        // without moving focus still applies the rules.
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);

        Intent intent = getIntent();

        id = intent.getStringExtra("id");
        // A missing extra defaults to 0. With maxPrice 0, every positive amount above price is
        // also above maxPrice, so it is rejected.
        price = intent.getIntExtra("price", 0);
        maxPrice = intent.getIntExtra("maxPrice", 0);
        counterPrice = intent.getIntExtra("counterPrice", 0);

        String name = intent.getStringExtra("name");
        String pic = intent.getStringExtra("pic");
        String remark = intent.getStringExtra("remark");
        String quality = intent.getStringExtra("quality");
        String certify = intent.getStringExtra("certify");
        String fjContent = intent.getStringExtra("fjContent");

        tvRemark.setText(remark);
        tvName.setText(name);
        GlideUtils.loadImage(mContext, pic, ivPic);
        tvQuality.setText(quality);
        tvCertify.setText(certify);
        tvPrice.setText(String.valueOf(price));
        tvFj.setText(fjContent);
        tvEdu.setText("0");

        // The maximum row displays counterPrice and not maxPrice, and it is hidden when
        // counterPrice is 0.
        if (counterPrice == 0) {
            llPriceMax.setVisibility(View.GONE);
        } else {
            llPriceMax.setVisibility(View.VISIBLE);
            tvPriceMax.setText(String.valueOf(counterPrice));
        }
        // Example: price 100 and maxPrice 500 give "¥100～¥500".
        tvPriceQ.setText("¥" + price + "～" + "¥" + maxPrice);

        // getFee shows the loading dialog. Both requests dismiss it when they succeed, in whatever
        // order they finish.
        getFee();
        getStepList();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("提交还价");
    }

    //保证金不足
    private Dialog eduDialog;
    /**
     * Reached from postData when the server reports insufficient bidding quota. Its button closes
     * the dialog and opens the deposit recharge screen. It shares the eduDialog field with
     * showEduDialog, so each call replaces the stored dialog.
     */
    private void showRechargeDialog() {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);
        TextView tvContent = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView btnConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tvContent.setText("竞买额度不足，请充值保证金");
        btnConfirm.setText("去充值");
        btnConfirm.setOnClickListener(new ClickProxy(v -> {
            eduDialog.cancel();
            mContext.startActivity(new Intent(mContext, BailRechargeActivity.class));
        }));
        eduDialog.show();
    }

    /**
     * Bottom sheet with its title hidden. measure(0, 0) uses unspecified sizes, so the measured
     * height is the content's natural height, and using it as the peek height opens the sheet at
     * full size.
     */
    private void showPriceDialog() {
        Dialog dialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_big_sell_price_hint, null);
        ImageView ivClose = contentView.findViewById(R.id.dialog_close);
        TextView tvTitle = contentView.findViewById(com.sobot.chat.R.id.tv_title);
        tvTitle.setVisibility(View.GONE);

        dialog.setContentView(contentView);

        ivClose.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        }));
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        contentView.measure(0, 0);
        mDialogBehavior.setPeekHeight(contentView.getMeasuredHeight());
        dialog.show();
    }

    /**
     * Asks the user to confirm the trimmed amount in the field. Confirming opens the password
     * dialog, whose success stores the password before calling postData. Failure does nothing, so
     * the user stays on this screen.
     */
    private void showHintDialog() {
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_new_hint);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);

        MediumTextView tvTitle = dialog.findViewById(R.id.dialog_tv_title);
        TextView tvContent = dialog.findViewById(R.id.dialog_tv_content);
        MediumTextView tvNo = dialog.findViewById(R.id.tv_cancel);
        MediumTextView tvCertain = dialog.findViewById(com.aliyun.snap.R.id.tv_confirm);

        tvContent.setVisibility(View.GONE);
        tvTitle.setText("确定还价¥" + etPrice.getText().toString().trim() + "吗？");

        tvNo.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        tvCertain.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();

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

        dialog.show();
    }


    /**
     * Shows the quota explanation in the same layout as the recharge dialog, with its title made
     * visible.
     */
    private void showEduDialog() {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);
        TextView tvTitle = eduDialog.findViewById(R.id.dialog_big_sell_hint_title);
        TextView tvContent = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView btnConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("竞买额度说明");
        tvContent.setText(R.string.ask_buy_edu_hint_text);
        btnConfirm.setOnClickListener(new ClickProxy(v -> {
            eduDialog.cancel();
        }));
        eduDialog.show();
    }

    /**
     * Tracks whether the keyboard is open and re-runs the price rules when it closes.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            isShowKey = true;
        }

        @Override
        public void keyBoardHide(int height) {
            isShowKey = false;
            // If the field still has focus, clearFocus triggers the focus listener, which
            // validates the price. The rules below then run again on whatever text is left.
            etPrice.clearFocus();
            if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                int priceNow = Integer.parseInt(etPrice.getText().toString());
                if (priceNow <= price) {
                    ToastUtil.showToast("还价不得低于" + price + "元");
                    etPrice.setText("");
                } else if (priceNow == maxPrice){
                    if (counterPrice != 0) {
                        ToastUtil.showToast("还价不得高于" + maxPrice + "元");
                        etPrice.setText("");
                    } else {
                        checkPrice(priceNow);
                    }
                }  else if (priceNow > maxPrice) {
                    ToastUtil.showToast("还价不得高于" + maxPrice + "元");
                    etPrice.setText("");
                } else {
                    checkPrice(priceNow);
                }

                if (TextUtils.isEmpty(etPrice.getText().toString().trim())) {
                    tvEduText.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                    tvEdu.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                    llProfits.setVisibility(View.GONE);
                    tvProfitsLine.setVisibility(View.GONE);
                    llServiceFee.setVisibility(View.GONE);
                } else {
                    tvEduText.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                    tvEdu.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                }
            } else {
                tvEduText.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                tvEdu.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                llProfits.setVisibility(View.GONE);
                tvProfitsLine.setVisibility(View.GONE);
                llServiceFee.setVisibility(View.GONE);
                tvEdu.setText("0");
            }
        }
    };


    /**
     * Price ranges from getStepList, each with a min, a max and a step. The list stays empty until
     * that request succeeds.
     */
    private List<StepBean> auction_step = new ArrayList<>();

    //不同价格区间的加价幅度
    private int getStep(int edu) {
        int step = 0;
        if (auction_step.size() != 0) {
            for (int i = 0; i < auction_step.size(); i++) {
                if (edu < auction_step.get(i).max) {
                    step = auction_step.get(i).step;
                    stepIndex = i;
                    break;
                }
            }
        }
        return step;
    }

    //当前价格所在区间的下标
    private int stepIndex = 0;
    private int maxPrice = 0, counterPrice = 0;

    //按区间加价幅度向上取整修正价格，并计算服务费与收益
    private void checkPrice(int edu) {
        if (auction_step.isEmpty()) {
            return;
        }
        int priceStep = getStep(edu);
        // Uses the index that getStep just stored in stepIndex. stepIndex changes only when a range matches,
        // so an unmatched amount reuses the index from the previous call.
        int priceNowRule = auction_step.get(stepIndex).min;
        // Example: min 1000, step 50 and edu 1234 give 234 / 50 = 4.68. This rounds up to 5, and 5
        // * 50 + 1000 gives 1250.
        double priceEdu = (double) edu - priceNowRule;
        double priceStepCharge = priceEdu / priceStep;
        int resultPriceRule = (int) Math.ceil(priceStepCharge);
        resultPriceRule = resultPriceRule * priceStep + priceNowRule;

        // Values already on a boundary, such as 1250, pass through unchanged and produce no toast.
        if (edu != resultPriceRule) {
            ToastUtil.showToast("不符合价格设置规则，已为您自动修正！");
            etPrice.setText(String.valueOf(resultPriceRule));
            // Moves the cursor to the end of the corrected text so the user can keep typing after
            // it.
            if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                etPrice.setSelection(etPrice.getText().toString().length());
            }
        }
        tvEdu.setText("" + resultPriceRule);

        //计算竞买收益
        double f;
        // A null or non-numeric fee makes parseDouble throw, and 0.03 is used instead.
        try {
            f = Double.parseDouble(fee);
        } catch (Exception e){
            f = 0.03d;
            e.printStackTrace();
        }

        // The cast truncates the fee. Example: 1250 * 0.05 = 62.5 becomes 62, giving a profit of
        // 1188. At the 0.03 default, 1250 gives a fee of 37.
        serviceFee = (int) (resultPriceRule * f);
        tvServiceFee.setText("-¥" + serviceFee);

        int profit = resultPriceRule - serviceFee;
        tvProfits.setText("¥" + profit);

        llProfits.setVisibility(View.VISIBLE);
        tvProfitsLine.setVisibility(View.VISIBLE);
        llServiceFee.setVisibility(View.VISIBLE);
    }

    //获取竞买区间列表
    private void getStepList() {
        HashMap<String, String> map = new HashMap<>();
        YJZXHttpUtils.getData(this, "https://appapi.market.example/api2020/sell/manage/sell_step", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    auction_step = JsonUtils.stringToNormalListWithData(result, "info", StepBean.class);
                }
            }

            @Override
            public void onError(String error, int code) {

            }
        });
    }

    /**
     * Reads fee_rate from the "info" data of a "200" response. An error dismisses the loading
     * dialog and shows the server message, leaving fee as it was.
     */
    private void getFee() {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        YJZXHttpUtils.getData(this, "https://appapi.market.example/api2020/ask_buy/getAskToBuyRate", params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    fee = JsonUtils.parseStringFromData2(result, "info", "fee_rate");
                }
            }

            @Override
            public void onError(String error, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }

    /**
     * Set by the password dialog just before postData and sent as pay_password_key.
     */
    String passWord;
    //提交还价请求
    final void postData() {
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("amount", etPrice.getText().toString().trim());
        map.put("ask_buy_id", id);
        map.put("pay_password_key", passWord);
        YJZXHttpUtils.postDataErrorMessage(this, "https://appapi.market.example/api2020/ask_buy/initiate_bargain", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    // Status 5 is broadcast on the default EventBus for any subscribers. The
                    // success screen is then opened, and the detail screen is closed through its
                    // static instance if that is set, before this screen finishes.
                    EventBus.getDefault().post(new AskBuyStatusBean(5));
                    Intent intent = new Intent(mContext, AskBuyCounterSuccessActivity.class);
                    mContext.startActivity(intent);
                    if (AskBuyInfoActivity.instance != null) {
                        AskBuyInfoActivity.instance.finish();
                    }
                    finish();
                }
            }

            @Override
            public void onError(String error, int code) {
                loadingDialog.dismiss();
                // Errors are handled in this order: code 999 opens login, result code "453" shows
                // the server message, and any other error checks check_type.
                if (code == 999) {
                    //token失效
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else if ("453".equals(JsonUtils.getReturnResultCode(error))) {
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(error));
                } else {
                    // A check_type of bidding_amount means the quota is too low, so the recharge
                    // dialog is offered. Any other error shows the server message.
                    if ("bidding_amount".equals(JsonUtils.parseStringFromData(error, "check_type"))) {
                        showRechargeDialog();
                    } else {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(error));
                    }
                }
            }
                                      });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_buy_counter_post;
    }
}
