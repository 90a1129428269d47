/*
 * Shows one of the user's ask-buy requests, passed in as the serialized "bean" extra, and lets the
 * user enter a new price for it. At start, getStepList loads the price tiers into auction_step.
 * When the price field loses focus or the keyboard hides, the entered price is checked against the
 * 200 floor and rounded up to a valid step of its tier through getStep and stepIndex. Confirm asks
 * for the payment password, then postData sends the price. Success posts an event, opens the
 * success screen and finishes; each kind of error leads to login, a toast, a recharge dialog or a
 * hint dialog. A countdown shows the remaining time and is cancelled in onDestroy.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyListBean;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyStatusBean;
import com.allerex.yjzx2017.controller.bigsell.bean.StepBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellAddSuccessActivity;
import com.allerex.yjzx2017.controller.finance.activity.BailRechargeActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.DataFormat;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.SoftKeyBoardListener;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的求购 改价
 */
public class AskBuySelfChangePriceActivity extends BaseActivity {
    @BindView(R.id.ic_title_tv_title)
    TextView tvTitle;
    @BindView(R.id.ic_title_iv_back)
    ImageView ivBack;
    @BindView(R.id.ask_buy_change_price_tv_name)
    TextView tvName;
    @BindView(R.id.ask_buy_change_price_tv_price)
    TextView tvPrice;
    @BindView(R.id.ask_buy_change_price_tv_score)
    TextView tvScore;
    @BindView(R.id.ask_buy_change_price_tv_quality)
    TextView tvQuality;
    @BindView(R.id.ask_buy_change_price_tv_certify)
    TextView tvCertify;
    @BindView(R.id.ask_buy_change_price_tv_time)
    TextView tvTime;
    @BindView(R.id.ask_buy_change_price_tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ask_buy_change_price_tv_edu)
    TextView tvEdu;
    @BindView(R.id.ask_buy_change_price_et_price)
    EditText etPrice;
    @BindView(R.id.ask_buy_change_price_ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.ask_buy_change_price_tv_fj)
    TextView tvFj;
    /**
     * Read from the intent in initData; postData needs its id, and the countdown overwrites its
     * ask_time_limit on each tick.
     */
    private AskBuyListBean bean;
    /**
     * Set by the password dialog's success callback just before postData runs, and sent as
     * pay_password_key.
     */
    private String passWord;
    private Dialog eduDialog;
    /**
     * Stays empty until getStepList gets a 200 result; while it is empty, getStep returns 0 and no
     * rounding is done.
     */
    private List<StepBean> auction_step = new ArrayList<>();
    /**
     * Written only by getStep and read right after it, so it always names the tier that getStep
     * just matched.
     */
    private int stepIndex = 0;
    private CountDownTimer timer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_buy_change_price;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));

        // Mirrors every edit into tvEdu, including the corrected values written by the rounding
        // code, so tvEdu always shows the current input.
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvEdu.setText(editable.toString());
            }
        });

        tvConfirm.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus first applies the floor and step rules of the focus listener.
                etPrice.clearFocus();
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

        etPrice.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                // An empty field skips all checks, so the user can clear it without a toast.
                if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                    int a = Integer.parseInt(etPrice.getText().toString());
                    if (a < 200) {
                        ToastUtil.showToast("不得上传价值低于200元的商品！");
                        etPrice.setText("");
                    } else {
                        // getStep must run first because it sets stepIndex, which picks the tier whose
                        // min is read next.
                        int f = getStep(a);
                        // A zero step means the tiers are not loaded yet or the price is at or
                        // above every max; the typed price is then kept as it is.
                        if (f == 0) {
                            return;
                        }
                        int num = auction_step.get(stepIndex).min;
                        // 此价款项符合 此交易加价阶梯范围大前提下 则根据阶梯数推出正确款项显示填充;
                        int right = (int) Math.ceil(((double) a - num) / f) * f + num;
                        if (a != right) {
                            ToastUtil.showToast("不符合价格设置规则，已为您自动修正！");
                            etPrice.setText(String.valueOf(right));
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // bean is null if the extra is missing, and then the whole display block below is skipped.
        bean = (AskBuyListBean) getIntent().getSerializableExtra("bean");
        // Also registers keyBoardHide, which repeats the focus rules when the keyboard closes
        // without a focus change.
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);
        if (bean != null) {
            tvName.setText(bean.ask_product_name);
            StringBuilder builder = new StringBuilder();
            // Condition 2 shows a fixed label in place of grade details; any other condition
            // builds the grade text from the fields below.
            if (bean.ask_condition == 2) {
                builder.append("裸币");
                builder.append(" ");
            } else {
                if (bean.ask_grade_type != 0) {
                    // ask_grade_type is 1-based, so type 1 reads kinds[0]; 0 means no grade, and
                    // an index outside the array adds nothing.
                    int i = bean.ask_grade_type - 1;
                    String[] kinds = mContext.getResources().getStringArray(R.array.rating_company);
                    if (i < kinds.length && i >= 0) {
                        builder.append(kinds[i]);
                        builder.append(" ");
                        // A rank of 0 shows a fixed text, followed by a space; any other rank is
                        // appended as a number with no trailing space.
                        if (bean.ask_grade_rank == 0) {
                            builder.append("无分");
                            builder.append(" ");
                        } else {
                            builder.append(bean.ask_grade_rank);
                        }
                    }
                }
            }
            tvScore.setText(builder.toString());
            tvCertify.setText(bean.box_type);
            // 鉴定质量
            if (!TextUtils.isEmpty(bean.rating_description)) {
                tvQuality.setText(bean.rating_description);
            } else {
                tvQuality.setText("--");
            }
            if (!TextUtils.isEmpty(bean.subjoin_description)) {
                tvFj.setText(bean.subjoin_description);
            } else {
                tvFj.setText("--");
            }
            tvPrice.setText("¥" + bean.ask_price);
            // The limit is read as seconds and counted down in one-second ticks; with no positive
            // limit, tvTime keeps its layout text.
            if (bean.ask_time_limit > 0) {
                String time = "" + bean.ask_time_limit;
                timer = new CountDownTimer(Long.parseLong(time) * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The list holds seconds, minutes, hours and days at indexes 0 to 3, which
                        // the next line joins as days, hours, minutes, seconds.
                        ArrayList<String> list = DataFormat.longToShortTime((millisUntilFinished / 1000));
                        String timeStr = list.get(3) + "天" + list.get(2) + "时" + list.get(1) + "分" + list.get(0) + "秒";
                        // After the first tick, ask_time_limit holds the remaining milliseconds,
                        // not the seconds it was started from.
                        bean.ask_time_limit = millisUntilFinished;
                        tvTime.setText(timeStr);
                    }

                    @Override
                    public void onFinish() {
                        cancel();
                        bean.ask_time_limit = 0;
                    }
                }.start();
            }
            tvEdu.setText(bean.ask_price);
        }
        // Runs even when bean is null; price rounding only starts once this request returns.
        getStepList();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("修改价格");
    }

    /**
     * Cancelling the timer stops onTick from writing to views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 显示提交后提示框
     */
    private void showAddHintDialog(String info) {
        // Both dialogs share this layout and the eduDialog field, so the field refers to the last
        // one shown.
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);
        TextView tvTitle = eduDialog.findViewById(R.id.dialog_big_sell_hint_title);
        TextView tvContent = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        // Only the server's error_info is shown; the confirm button just closes the dialog.
        tvTitle.setVisibility(View.GONE);
        tvContent.setText(info);
        // 知道了
        tvConfirm.setOnClickListener(new ClickProxy(v -> eduDialog.cancel()));
        eduDialog.show();
    }

    /**
     * 显示保证金额度不足  弹出去充值保证金框
     */
    private void showRechargeDialog() {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);
        TextView tvContent = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tvContent.setText("竞买额度不足，请充值保证金");
        tvConfirm.setText("去充值");
        // 充值
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            eduDialog.cancel();
            Intent intent = new Intent(mContext, BailRechargeActivity.class);
            mContext.startActivity(intent);
        }));
        eduDialog.show();
    }

    // 获取金额拍卖阶梯 供计算
    private int getStep(int now_price) {// now_price 竞拍价
        // Returns the step of the first tier, in list order, whose max is strictly above the
        // price, and stores that tier's index in stepIndex. A price equal to a max falls to a later
        // tier. When the list is empty or no max is above the price, it returns 0 and leaves stepIndex
        // unchanged.
        int mStep = 0;
        int size = auction_step.size();
        if (size != 0) {
            for (int i = 0; i < auction_step.size(); i++) {
                if (now_price < auction_step.get(i).max) {
                    stepIndex = i;
                    return auction_step.get(i).step;
                }
            }
        }
        return mStep;
    }

    /**
     * Same floor and step rules as the focus listener, run when the soft keyboard closes; it also
     * moves the cursor to the end after a correction.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {

        }

        @Override
        public void keyBoardHide(int height) {
            if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                int a = Integer.parseInt(etPrice.getText().toString());
                if (a < 200) {
                    ToastUtil.showToast("不得上传价值低于200元的商品！");
                    etPrice.setText("");
                } else {
                    int f = getStep(a);
                    if (f == 0) {
                        return;
                    }
                    int num = auction_step.get(stepIndex).min;
                    int right = (int) Math.ceil(((double) a - num) / f) * f + num;
                    if (a != right) {
                        ToastUtil.showToast("不符合价格设置规则，已为您自动修正！");
                        etPrice.setText(String.valueOf(right));
                        if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                            // setText leaves the cursor at the start, so it is moved to the end of
                            // the corrected value.
                            etPrice.setSelection(etPrice.getText().toString().length());
                        }
                    }
                }
            }
        }
    };

    /**
     * 获取竞买加价阶梯
     */
    private void getStepList() {
        // The tier request sends no parameters.
        HashMap<String, String> map = new HashMap<>();
        YJZXHttpUtils.getData(this, "https://appapi.market.example/api2020/sell/manage/sell_step", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    // On a non-200 code or an error, auction_step keeps its earlier value, which
                    // is the empty list when no earlier load succeeded.
                    auction_step = JsonUtils.stringToNormalListWithData(result, "info", StepBean.class);
                }
            }

            @Override
            public void onError(String msg, int code) {

            }
        });
    }

    /**
     * 求购修改
     */
    private void postData() {
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        // The same trimmed price is sent as both ask_price and bidding_amount.
        map.put("ask_price", etPrice.getText().toString().trim());
        map.put("bidding_amount", etPrice.getText().toString().trim());
        map.put("ask_buy_id", bean.id);
        map.put("pay_password_key", passWord);
        YJZXHttpUtils.postDataErrorMessage(this, "https://appapi.market.example/api2020/ask_buy/editAskBuy", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    // 修改成功，跳转成功提示页面
                    EventBus.getDefault().post(new AskBuyStatusBean(4));
                    Intent intent = new Intent(mContext, BigSellAddSuccessActivity.class);
                    intent.putExtra("flag", 6);
                    mContext.startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(String msg, int code) {
                loadingDialog.dismiss();
                // Error order: code 999 opens login; a result code of "453" shows the server
                // message; check_type "bidding_amount" opens the recharge dialog; a nonzero
                // error_type shows error_info in the hint dialog; anything else shows the server
                // message as a toast.
                if (code == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    if ("453".equals(JsonUtils.getReturnResultCode(msg))) {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(msg));
                    } else {
                        String checkType = JsonUtils.parseStringFromData(msg, "check_type");
                        int errorType = JsonUtils.parseIntFromData(msg, "error_type");
                        String errorInfo = JsonUtils.parseStringFromData(msg, "error_info");
                        if ("bidding_amount".equals(checkType)) {
                            showRechargeDialog();
                        } else {
                            if (errorType != 0) {
                                showAddHintDialog(errorInfo);
                            } else {
                                ToastUtil.showToast(JsonUtils.getReturnResultMessage(msg));
                            }
                        }
                    }

                }
            }
        });
    }
}
