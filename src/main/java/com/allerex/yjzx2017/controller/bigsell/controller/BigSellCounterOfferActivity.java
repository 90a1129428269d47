/*
 * Presents a counter-offer screen for one product. initData reads the product fields, price limits
 * and fee settings from the launching Intent, fills the views and requests the bid step tiers,
 * while initListener wires the price box and buttons. Each edit of the price recomputes the shown
 * amount, service fee and total, and when the box loses focus or the soft keyboard hides, the
 * price is snapped up to its tier's step grid. Confirm checks the price against the direct price,
 * an 80% floor and the highest current bid, then asks for the payment password and sends the offer
 * through postData. Until the tier list arrives, auction_step is empty, getStep returns 0 and no
 * snapping happens.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellProductInfoBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 竞价购买还价页
 */
public class BigSellCounterOfferActivity extends BaseActivity {
    @BindView(R.id.big_sell_counter_offer_iv_pic)
    ImageView ivPic;
    @BindView(R.id.big_sell_counter_offer_tv_name)
    TextView tvName;
    @BindView(R.id.big_sell_counter_offer_tv_desc)
    TextView tvDesc;
    @BindView(R.id.big_sell_counter_offer_tv_direct_price)
    TextView tvDirectPrice;
    @BindView(R.id.big_sell_counter_offer_tv_current_price)
    TextView tvCurrentPrice;
    @BindView(R.id.big_sell_counter_offer_et_price)
    EditText etPrice;
    @BindView(R.id.big_sell_counter_offer_tv_edu)
    TextView tvEdu;
    @BindView(R.id.big_sell_counter_offer_tv_service_fee)
    TextView tvServiceFee;
    @BindView(R.id.big_sell_counter_offer_tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.big_sell_counter_offer_tv_all_money_text)
    TextView tvAllMoneyText;
    @BindView(R.id.big_sell_counter_offer_tv_rule)
    TextView tvRule;
    @BindView(R.id.big_sell_counter_offer_tv_min_price)
    TextView tvMinPrice;
    @BindView(R.id.big_sell_counter_offer_tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.big_sell_counter_offer_ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Product id, image, name and description from the Intent extras; pid, pic, name, desc and
     * price are passed on if the user switches to direct purchase.
     */
    private String pic, name, desc, pid;
    /**
     * price is the direct sale price and currentPrice the highest existing bid; both default to 0
     * when the extra is absent.
     */
    private int price, currentPrice;
    /**
     * Bid step tiers, empty until getStepList succeeds, then replaced whole by the parsed response
     * list.
     */
    private List<StepBean> auction_step = new ArrayList<>();
    /**
     * Fee settings; not null after initData, which substitutes a new default Service when the
     * extra is missing.
     */
    private BigSellProductInfoBean.Service bean;
    /**
     * Index of the tier last matched by getStep, read right after each call to get that tier's
     * min.
     */
    private int stepIndex = 0;
    /**
     * Set by the keyboard listener so that a touch on the content hides the keyboard only while it
     * is showing.
     */
    private boolean isShowKey;
    /**
     * Payment password handed over by the password dialog, stored just before postData sends it.
     */
    String passWord;

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_counter_offer;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Runs after every edit, so fee and total follow the typed amount live.
            @Override
            public void afterTextChanged(Editable editable) {
                // An empty box resets the amount to 0 and shows placeholders for fee and total
                // instead of computing them.
                if (TextUtils.isEmpty(editable.toString())) {
                    tvEdu.setText("￥0");
                    tvServiceFee.setText("￥--");
                    tvAllMoney.setText("￥--");
                } else {
                    tvEdu.setText("￥" + editable.toString());
                    int now_money = Integer.parseInt(editable.toString());
                    // Fee is the amount times service_fee_rate, truncated to int before
                    // Util.setNewPrice, then raised to min_service_fee when lower; the total shown
                    // is amount plus fee.
                    int fee = Util.setNewPrice((int) (now_money * bean.service_fee_rate));
                    if (fee < bean.min_service_fee) {
                        fee = bean.min_service_fee;
                    }
                    tvServiceFee.setText("￥" + fee);
                    tvAllMoney.setText("￥" + (now_money + fee));
                }
            }
        });
        tvRule.setOnClickListener(new ClickProxy(view ->
                WebViewSearchActivity.actionStart(mContext, "https://www.shop.example/Mobile/singlepage/type/7", "买家须知")));
        tvAllMoneyText.setOnClickListener(new ClickProxy(view -> showNoticeDialog("成功后需支付金额=还价价格+服务费")));
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            // The trimmed text is checked before parsing; an empty box only shows a prompt.
            if (!TextUtils.isEmpty(etPrice.getText().toString().trim())) {
                int now_price = Integer.parseInt(etPrice.getText().toString().trim());
                // An offer at or above the direct price is steered to direct purchase through
                // showHintDialog.
                if (now_price >= price) {//出价高于售价
                    showHintDialog();
                } else if (now_price < (int) (price * 0.8)) {
                    showNoticeDialog("还价不能低于￥" + (int) (price * 0.8));
                } else {
                    // The offer must be strictly above the highest bid, so an equal offer is
                    // rejected too. With price 1000 and currentPrice 850, valid offers run from
                    // 851 to 999.
                    if (now_price <= currentPrice) {
                        showNoticeDialog("当前商品最高出价为" + currentPrice + ",您的出价不能低于此价格！");
                    } else {
                        // The offer is posted only from the password dialog's success callback;
                        // fail leaves the screen unchanged.
                        Util.showNormalPassDialog(mContext, loadingDialog, 0,
                                new Util.OnCheckPassListener() {
                                    @Override
                                    public void success(String password) {
                                        passWord = password;
                                        postData();
                                    }

                                    @Override
                                    public void fail() {

                                    }
                                });
                    }
                }
            } else {
                showNoticeDialog("请输入您的价格");
            }
        }));

        // Losing focus snaps the typed price to its tier's grid, with the same arithmetic as
        // keyBoardHide below.
        etPrice.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                // An empty box counts as 0 for the tier lookup.
                int now_money = 0;
                if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                    now_money = Integer.parseInt(etPrice.getText().toString());
                }
                // getStep also sets stepIndex as a side effect, so it must run before
                // auction_step.get(stepIndex) reads the tier's min.
                int step = getStep(now_money);
                // 0 means no tier matched or the tiers are not loaded yet, so the value is left
                // untouched.
                if (step == 0) {
                    return;
                }
                int min = auction_step.get(stepIndex).min;
                // Rounds up to the next multiple of step above the tier min: with min 1000, step
                // 50 and 1234 typed, (1234 - 1000) / 50 = 4.68, ceil gives 5, result 1250; a typed
                // 1250 stays as it is.
                int new_money = (int) Math.ceil(((double) now_money - min) / step) * step + min;
                // Rewriting the text fires afterTextChanged, so fee and total follow the corrected
                // price.
                if (now_money != new_money) {
                    ToastUtil.showToast("不符合价格设置规则，已为您自动修正！");
                    etPrice.setText(String.valueOf(new_money));
                }
            }
        });
        tvMinPrice.setOnClickListener(new ClickProxy(view -> showPriceDialog()));
        llContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (isShowKey) {
                    SoftInputUtil.hideSoftInput(BigSellCounterOfferActivity.this);
                }
                // Returning false leaves the touch unconsumed, so the content's children still
                // receive it.
                return false;
            }
        });
    }

    /**
     * Keyboard visibility callback registered in initData; hiding the keyboard applies the same
     * step snapping as focus loss, since the box can keep focus while the keyboard closes.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            isShowKey = true;
        }

        @Override
        public void keyBoardHide(int height) {
            isShowKey = false;
            int now_money = 0;
            if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                now_money = Integer.parseInt(etPrice.getText().toString());
            }
            int step = getStep(now_money);
            if (step == 0) {
                return;
            }
            int min = auction_step.get(stepIndex).min;
            int new_money = (int) Math.ceil(((double) now_money - min) / step) * step + min;
            if (now_money != new_money) {
                ToastUtil.showToast("不符合价格设置规则，已为您自动修正！");
                etPrice.setText(String.valueOf(new_money));
                // Moves the cursor to the end of the corrected number; the focus-loss path does
                // not do this.
                if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                    etPrice.setSelection(etPrice.getText().toString().length());
                }
            }
        }
    };

    @Override
    protected void initData() {
        // The keyboard listener must be in place before the user can type, so it is registered
        // first.
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);
        pid = getIntent().getStringExtra("pid");
        pic = getIntent().getStringExtra("pic");
        name = getIntent().getStringExtra("name");
        desc = getIntent().getStringExtra("desc");
        price = getIntent().getIntExtra("price", 0);
        currentPrice = getIntent().getIntExtra("currentPrice", 0);
        bean = (BigSellProductInfoBean.Service) getIntent().getSerializableExtra("fee_bean");
        if (bean == null) {
            bean = new BigSellProductInfoBean.Service();
        }
        GlideUtils.loadImage(mContext, pic, ivPic);
        tvName.setText(name);
        tvDesc.setText(desc);
        tvDirectPrice.setText(String.valueOf(price));
        // The hint shows the highest bid when there is one, otherwise the 80% floor of price.
        if (currentPrice != 0) {
            tvMinPrice.setText("出价不能低于￥" + currentPrice);
        } else {
            int now_min_price = (int) (price * 0.8);
            tvMinPrice.setText("出价不能低于￥" + now_min_price);
        }
        tvCurrentPrice.setText(String.valueOf(currentPrice));
        // Tiers load asynchronously, and snapping only works once this request has returned.
        getStepList();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("还价购买");
    }

    private Dialog noticeDialog;

    /**
     * Bottom-styled dialog with one message and a button that closes it; each call builds a new
     * dialog into noticeDialog, which showHintDialog also uses.
     */
    private void showNoticeDialog(String hint) {
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_big_sell_hint);
        noticeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);
        TextView tvSelect = noticeDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = noticeDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tvSelect.setText(hint);
        tvConfirm.setOnClickListener(new ClickProxy(v -> noticeDialog.cancel()));
        noticeDialog.show();
    }

    /**
     * Returns the step of the first tier whose max is above now_price, and records that tier's
     * index in stepIndex. The first match wins, so tiers are expected in ascending order. If no tier
     * matches or the list is empty, it returns 0 and stepIndex keeps its previous index.
     */
    private int getStep(int now_price) {
        int step = 0;
        if (auction_step.size() != 0) {
            for (int i = 0; i < auction_step.size(); i++) {
                if (now_price < auction_step.get(i).max) {
                    step = auction_step.get(i).step;
                    stepIndex = i;
                    break;
                }
            }
        }
        return step;
    }

    /**
     * Bottom sheet with the price rules; the peek height is the view's unconstrained measured
     * height, so the sheet opens showing its whole content.
     */
    private void showPriceDialog() {
        BottomSheetDialog mDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_big_sell_price_hint, null);
        ImageView ivClose = view.findViewById(R.id.dialog_close);
        mDialog.setContentView(view);
        ivClose.setOnClickListener(new ClickProxy(v -> mDialog.cancel()));
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mDialogBehavior.setPeekHeight(view.getMeasuredHeight());
        mDialog.show();
    }

    /**
     * Fetches the tiers with no parameters; on a result code other than "200", or on error,
     * auction_step keeps its previous content.
     */
    private void getStepList() {
        HashMap<String, String> map = new HashMap<>();
        YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/sell/manage/sell_step", map, new NetCallback() {
            @Override
            public void onSuccess(String info) {
                loadingDialog.dismiss();
                String code = JsonUtils.getReturnResultCode(info);
                if ("200".equals(code)) {
                    auction_step = JsonUtils.stringToNormalListWithData(info, "info", StepBean.class);
                }
            }

            @Override
            public void onError(String message, int errorCode) {
            }
        });
    }

    /**
     * Suggests switching to direct purchase: confirm opens BigSellBuyActivity with the product
     * extras and closes this screen, cancel only dismisses.
     */
    private void showHintDialog() {
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom); // 创建自定义样式dialog
        noticeDialog.setContentView(R.layout.dialog_notice);
        Objects.requireNonNull(noticeDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);
        Button btnCancle = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button btnConfirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView notice = noticeDialog.findViewById(R.id.dialog_notice_content);
        notice.setText("您的出价已高于售价，请直接购买");
        btnConfirm.setText("去购买");
        btnConfirm.setOnClickListener(new ClickProxy(v -> {
            noticeDialog.cancel();
            Intent intent = new Intent(mContext, BigSellBuyActivity.class);
            intent.putExtra("id", pid);
            intent.putExtra("pic", pic);
            intent.putExtra("name", name);
            intent.putExtra("desc", desc);
            intent.putExtra("price", price);
            intent.putExtra("fee_bean", bean);
            // Service fee for the direct price, computed as in afterTextChanged: rate times price
            // truncated, passed through setNewPrice, at least min_service_fee.
            int fee = Util.setNewPrice((int) (price * bean.service_fee_rate));
            intent.putExtra("serviceFee", fee < bean.min_service_fee ? bean.min_service_fee : fee);
            mContext.startActivity(intent);
            finish();
        }));
        btnCancle.setOnClickListener(new ClickProxy(v -> noticeDialog.cancel()));
        noticeDialog.show();
    }

    /**
     * Shown when the server rejects the offer with check_type "bidding_amount"; confirm opens
     * BailRechargeActivity while this screen stays open.
     */
    private void showRechargeDialog() {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);
        TextView tvSelect = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tvSelect.setText("竞买额度不足，请充值保证金");
        tvConfirm.setText("去充值");
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            eduDialog.cancel();
            Intent intent = new Intent(mContext, BailRechargeActivity.class);
            mContext.startActivity(intent);
        }));
        eduDialog.show();
    }

    private Dialog eduDialog;

    /**
     * post请求
     */
    final void postData() {
        // Both callbacks dismiss this loading dialog.
        loadingDialog.show();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("product_id", pid + "");
        // Sends the trimmed text that passed the confirm checks as a string, not a reparsed
        // number.
        hashMap.put("amount", etPrice.getText().toString().trim());
        hashMap.put("pay_password_key", passWord);

        YJZXHttpUtils.postDataErrorMessage(this, "https://appapi.shop.example/api2020/sell/initiate_bargain", hashMap, new NetCallback() {
            @Override
            public void onSuccess(String info) {
                //请求成功方法
                loadingDialog.dismiss();
                String code = JsonUtils.getReturnResultCode(info);
                // A "200" result opens the success screen with flag 3 and closes this one; any
                // other code shows the server's message.
                if ("200".equals(code)) {
                    Intent intent = new Intent(mContext, BigSellAddSuccessActivity.class);
                    intent.putExtra("flag", 3);
                    mContext.startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(info));
                }
            }

            @Override
            public void onError(String message, int errorCode) {
                //请求失败方法
                loadingDialog.dismiss();
                // Error code 999 opens LoginActivity for a result under
                // Constant.REQUESTCODE_LOGIN; the offer is not resent here.
                if (errorCode == 999) {
                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(loginIntent, Constant.REQUESTCODE_LOGIN);
                } else {
                    String code = JsonUtils.getReturnResultCode(message);
                    // Otherwise the error body is parsed: code "453" shows its message, a
                    // check_type of "bidding_amount" opens the recharge dialog, and anything else
                    // shows the message.
                    if ("453".equals(code)) {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                    } else {
                        String checkType = JsonUtils.parseStringFromData(message, "check_type");
                        if ("bidding_amount".equals(checkType)) {
                            showRechargeDialog();
                        } else {
                            ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                        }
                    }
                }
            }
        });
    }
}
