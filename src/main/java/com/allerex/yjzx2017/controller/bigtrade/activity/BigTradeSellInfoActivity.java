/*
 * Shows a confirmation screen for selling an item in a bulk trade and submits that sale. initData
 * reads the intent's "flag": with 0 it fetches a custom order from the server by id and bulk_id
 * and lays the screen out from the returned bean, otherwise it fills the same views from intent
 * extras. The confirm button asks for a pay password, stores it in passWord and then calls
 * postData, which sends it with num and bulk_id; the close button asks for confirmation and then
 * posts a cancel request. Two countdown timers and a dialog field shared by several dialogs are
 * kept as state and released in onDestroy.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeCustomOrderBean;
import com.allerex.yjzx2017.controller.finance.activity.BailRechargeActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.DataFormat;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class BigTradeSellInfoActivity extends BaseActivity {


    @BindView(R.id.title_tv_right_publish)
    TextView tvClose;
    @BindView(R.id.big_trade_sell_info_tv_price)
    TextView tvPrice;
    @BindView(R.id.big_trade_sell_info_tv_price_text)
    TextView tvPriceText;
    @BindView(R.id.big_trade_sell_info_tv_dj_price)
    TextView tvDjPrice;
    @BindView(R.id.info_iv_pic)
    ImageView ivPic;
    @BindView(R.id.info_tv_name)
    TextView tvName;
    @BindView(R.id.info_tv_desc)
    TextView tvDesc;
    @BindView(R.id.big_trade_sell_info_tv_num)
    TextView tvNum;
    @BindView(R.id.info_tv_fee)
    TextView tvFee;
    @BindView(R.id.info_tv_lr)
    TextView tvLr;
    @BindView(R.id.info_ll_count_down)
    LinearLayoutCompat llCountDown;
    @BindView(R.id.info_tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.info_ll_delayed)
    LinearLayoutCompat llDelayed;
    @BindView(R.id.info_tv_delayed)
    TextView tvDelayed;
    @BindView(R.id.info_ll_pay)
    LinearLayout llPay;
    @BindView(R.id.big_trade_sell_info_tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.big_trade_sell_info_tv_hint)
    TextView tvHint;
    @BindView(R.id.timing_tv_title)
    TextView tvTitle;
    @BindView(R.id.info_ll_edu)
    LinearLayout llEdu;
    @BindView(R.id.info_tv_edu_line)
    TextView tvEduLine;
    @BindView(R.id.info_tv_fee_line)
    TextView tvFeeLine;
    @BindView(R.id.info_ll_fee)
    LinearLayoutCompat llFee;
    @BindView(R.id.info_tv_lr_text)
    TextView tvLrText;
    @BindView(R.id.btv_iv_back)
    ImageView ivBack;

    /**
     * Shared by showSellCountDialog, showEduDialog, showRechargeDialog and showAddHintDialog; each
     * call overwrites it, so it refers to whichever of those dialogs was built last, and that one
     * is what onDestroy dismisses.
     */
    private Dialog eduDialog;
    private Dialog noticeDialog;
    /**
     * Drives the five-second label on the sell notice dialog's button, whereas timer counts down
     * the order's expiry.
     */
    private TimeCount time;
    /**
     * Set only by showSellCountDialog; TimeCount checks it for null before every update.
     */
    private TextView tvKnow;

    /**
     * Read from the "id" extra only when flag is 0; otherwise it stays null, postData then leaves
     * it out, and closeLink puts it in the map as is.
     */
    private String custom_id;
    private String bulk_id;
    private int num;//交易数量
    private int price;//价格
    private int fee;//手续费
    /**
     * 0, which is also the default when the extra is absent, means loading the order from the
     * server; any other value means the intent already carries the item data.
     */
    private int flag;
    /**
     * Created only in getInfo's branch for an order that is still open, so it stays null in every
     * other case.
     */
    private CountDownTimer timer;
    /**
     * Holds the order parsed in getInfo; it stays null when flag is non-zero or the request did
     * not return code "200".
     */
    private BigTradeCustomOrderBean bean;

    /**
     * Written by the password dialog's success callback just before postData runs, and postData
     * sends it as pay_password_key.
     */
    String passWord;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        // The sale is submitted only after the password dialog reports success; no request is made
        // before that.
        tvConfirm.setOnClickListener(new ClickProxy(v -> Util.showNormalPassDialog(mContext, loadingDialog,
                0, new Util.OnCheckPassListener() {
                    @Override
                    public void success(String pass) {
                        // The assignment must come before postData, because postData reads
                        // passWord when it builds the request map.
                        passWord = pass;
                        postData();
                    }

                    @Override
                    public void fail() {

                    }
                })));

        tvHint.setOnClickListener(new ClickProxy(v -> showEduDialog()));
        tvClose.setOnClickListener(new ClickProxy(v -> showNoticeDialog()));
    }

    @Override
    protected void initData() {
        flag = getIntent().getIntExtra("flag", 0);
        bulk_id = getIntent().getStringExtra("bulk_id");
        // Both branches set num, price and fee, which postData and the profit line depend on;
        // bulk_id is read for both.
        if (flag == 0) {
            custom_id = getIntent().getStringExtra("id");
            getInfo();
        } else {
            // A missing extra falls back to 0, so a missing "num" would submit trading_numbers as
            // "0".
            num = getIntent().getIntExtra("num", 0);
            price = getIntent().getIntExtra("price", 0);
            String pic = getIntent().getStringExtra("pic");
            String productName = getIntent().getStringExtra("name");
            String desc = getIntent().getStringExtra("desc");
            GlideUtils.loadImage(mContext, pic, ivPic);
            tvName.setText(productName);
            tvDesc.setText("品相：" + desc);
            tvNum.setText(num + "件");
            tvPrice.setText("¥" + price);
            tvDjPrice.setText("¥" + price);
            // There is no expiry time in this branch, so the countdown row stays hidden and no
            // timer is started.
            llCountDown.setVisibility(View.GONE);
            fee = getIntent().getIntExtra("fee", 0);
            tvFee.setText("¥" + fee);
            // The profit shown is price minus fee; for example, price 1000 and fee 30 show ¥970,
            // and a fee larger than the price shows a negative amount.
            int lr = price - fee;
            tvLr.setText("¥" + lr);
            llPay.setVisibility(View.VISIBLE);

            // The sell notice is shown straight away here, while in the server branch it appears
            // only for an order that is still open.
            showSellCountDialog();
        }

    }

    @Override
    protected void initTitle() {
        tvTitle.setText("卖出信息确认");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both timers stops their callbacks from writing to views after the activity is
        // gone; nulling them drops the references.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (time != null) {
            time.cancel();
            time = null;
        }
        // Only the dialog last stored in eduDialog is dismissed here.
        if (eduDialog != null) {
            eduDialog.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_trade_sell_info;
    }


    /**
     * Updates tvKnow each tick with the whole seconds left and, on finish, makes the button
     * clickable and recolours it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tvKnow != null) {
                // Integer division truncates, so 3999 ms left shows 3s.
                tvKnow.setText("我知道了(" + millisUntilFinished / 1000 + "s)");
            }
        }

        @Override
        public void onFinish() {
            // Enabling, clickability and the colour change all happen only here, once the
            // countdown has run its full length.
            if (tvKnow != null) {
                tvKnow.setClickable(true);
                tvKnow.setEnabled(true);
                tvKnow.setText("我知道了");
                tvKnow.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
            }

        }

    }

    /**
     * Builds a new confirmation dialog on every call; only its confirm button leads on to
     * closeLink.
     */
    private void showNoticeDialog() {
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        Window window = noticeDialog.getWindow();
        // MATCH_PARENT by WRAP_CONTENT is full width with height fitted to content.
        // requireNonNull fails early if the dialog has no window.
        Objects.requireNonNull(window).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);
        Button btnCancle = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button btnConfirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvTitle = noticeDialog.findViewById(R.id.dialog_notice_content);

        tvTitle.setText("确定要关闭此链接吗？");
        btnConfirm.setText("确定关闭");
        btnConfirm.setOnClickListener(new ClickProxy(v -> {
            // The dialog is closed before the request starts, so the loading dialog is not stacked
            // on top of it.
            noticeDialog.cancel();
            closeLink();
        }));
        btnCancle.setOnClickListener(new ClickProxy(v -> noticeDialog.cancel()));
        noticeDialog.show();
    }

    /**
     * 卖出前的提示弹窗，不可取消，带5秒倒计时
     */
    private void showSellCountDialog() {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_trade_sell_hint);
        // Width and height of MATCH_PARENT make the notice fill the screen. Because setCancelable
        // is false, only the button closes it.
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        eduDialog.setCancelable(false);
        tvKnow = eduDialog.findViewById(R.id.dialog_tv_know);
        tvKnow.setOnClickListener(new ClickProxy(v -> eduDialog.cancel()));
        eduDialog.show();
        // A 5000 ms span ticking every 1000 ms counts down through about five seconds before
        // onFinish enables the button.
        time = new TimeCount(5000, 1000);
        time.start();
    }

    /**
     * Reuses the dialog_big_sell_hint layout with its title made visible and static explanatory
     * text; its button only closes it.
     */
    private void showEduDialog() {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);

        TextView tvTitle = eduDialog.findViewById(R.id.dialog_big_sell_hint_title);
        TextView tvContent = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);

        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("竞买额度说明");
        tvContent.setText("保证金是确保买卖双方顺利交易的重要保障，当一方不履行订单合同而导致无法交易时，违约方保证金将被冻结或扣除，" +
                "用于弥补另一方受损利益，情节严重的，我司法务部将会诉讼失信并附带民事责任；账户无违约行为，保证金可随时退还。");

        tvConfirm.setOnClickListener(new ClickProxy(v -> eduDialog.cancel()));
        eduDialog.show();
    }


    /**
     * Shown when postData's error carries check_type "bidding_amount"; the title view is left as
     * the layout sets it, and the button is relabelled to open BailRechargeActivity after closing
     * the dialog.
     */
    private void showRechargeDialog() {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);

        TextView tvContent = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);

        tvContent.setText("保证金不足，发布大宗交易商品，保证金帐户余额不能低于10000元，商品出售期间会冻结保证金不可提现，" +
                "冻结期间保证金兑换的额度可以正常使用，待商品全部售出或下架后即可释放保证金！");

        tvConfirm.setText("充保证金");
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            eduDialog.cancel();
            mContext.startActivity(new Intent(mContext, BailRechargeActivity.class));
        }));
        eduDialog.show();
    }


    /**
     * Shows the server's message text when postData's error carries check_type "normal".
     */
    private void showAddHintDialog(String message) {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);

        TextView tvContent = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);

        tvContent.setText(message);
        tvConfirm.setOnClickListener(new ClickProxy(v -> eduDialog.cancel()));
        eduDialog.show();
    }


    /**
     * With no network it returns at once, before the loading dialog is shown, so the screen stays
     * unfilled and shows no message.
     */
    private void getInfo() {
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("custom_id", custom_id);
        map.put("bulk_id", bulk_id);
        YJZXHttpUtils.getData(this, "https://api.market.example/api2020/transaction/get_custom_order", map, new NetCallback() {
            @Override
            public void onSuccess(String message) {
                loadingDialog.dismiss();
                String code = JsonUtils.getReturnResultCode(message);
                // Any code other than "200" only dismisses the loading dialog and leaves the views
                // as the layout defines them.
                if ("200".equals(code)) {
                    bean = JsonUtils.stringToBeanWithData(message, "info", BigTradeCustomOrderBean.class);
                    if (bean != null) {
                        // Copying these into the fields makes postData send the server's quantity
                        // rather than anything passed in the intent.
                        price = bean.custom_price;
                        num = bean.custom_numbers;
                        fee = bean.trading_service_charge;
                        GlideUtils.loadImage(mContext, bean.back_pattern, ivPic);
                        tvName.setText(bean.bulk_product_name);
                        tvDesc.setText("品相：" + bean.bulk_condition);
                        tvNum.setText(bean.custom_numbers + "件");
                        tvPrice.setText("¥" + bean.custom_price);
                        tvFee.setText("¥" + bean.trading_service_charge);
                        tvDjPrice.setText("¥" + bean.custom_price);

                        // When is_myself is 1, the payment and limit rows are hidden and the last
                        // row is relabelled to show the amount to pay instead of the profit.
                        if (bean.is_myself == 1) {
                            llPay.setVisibility(View.GONE);
                            llEdu.setVisibility(View.GONE);
                            tvEduLine.setVisibility(View.GONE);

                            tvLrText.setText("需支付：");
                            // The amount to pay is the price plus the service charge; for example,
                            // 1000 and 30 give ￥1030.
                            int pay = bean.custom_price + bean.trading_service_charge;
                            tvLr.setText("￥" + pay);

                            // is_effective is tested for 4 first, then for 3 or 2; any other value
                            // hides both the countdown and the status row.
                            if (bean.is_effective == 4) {
                                llCountDown.setVisibility(View.GONE);
                                llDelayed.setVisibility(View.VISIBLE);
                                tvDelayed.setText("此优惠链接已失效");
                                tvPriceText.setText("议价价格");
                            } else if (bean.is_effective == 3 || bean.is_effective == 2) {
                                llCountDown.setVisibility(View.GONE);
                                llDelayed.setVisibility(View.VISIBLE);
                                tvDelayed.setText("此优惠链接已成交");
                            } else {
                                llCountDown.setVisibility(View.GONE);
                                llDelayed.setVisibility(View.GONE);
                            }
                        } else {
                            // Here the row shows price minus service charge; for example, 1000 and
                            // 30 give ￥970.
                            int lr = bean.custom_price - bean.trading_service_charge;
                            tvLr.setText("￥" + lr);
                            // The 4 case hides the fee row as well as the payment rows, while the
                            // 3 or 2 case keeps the fee visible.
                            if (bean.is_effective == 4) {
                                llCountDown.setVisibility(View.GONE);
                                llPay.setVisibility(View.GONE);
                                llEdu.setVisibility(View.GONE);
                                tvEduLine.setVisibility(View.GONE);
                                llFee.setVisibility(View.GONE);
                                tvFeeLine.setVisibility(View.GONE);
                                llDelayed.setVisibility(View.VISIBLE);
                                tvDelayed.setText("此优惠链接已失效");
                                tvPriceText.setText("议价价格");
                            } else if (bean.is_effective == 3 || bean.is_effective == 2) {
                                llCountDown.setVisibility(View.GONE);
                                llPay.setVisibility(View.GONE);
                                llEdu.setVisibility(View.GONE);
                                tvEduLine.setVisibility(View.GONE);
                                llDelayed.setVisibility(View.VISIBLE);
                                tvDelayed.setText("此优惠链接已成交");
                            } else {
                                // Any other is_effective value counts as an open order: the sell
                                // notice appears, the payment row shows and the expiry countdown
                                // starts.
                                showSellCountDialog();
                                llCountDown.setVisibility(View.VISIBLE);
                                llDelayed.setVisibility(View.GONE);
                                llPay.setVisibility(View.VISIBLE);
                                // Multiplying by the long literal 1000L keeps the
                                // seconds-to-milliseconds conversion in long arithmetic, so a
                                // large expired_time does not overflow int.
                                timer = new CountDownTimer(1000L * bean.expired_time, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Remaining milliseconds are turned into whole seconds
                                        // first; the label joins element 1 and element 0 of the
                                        // returned list with a colon.
                                        ArrayList<String> list = DataFormat.longToShortTime(millisUntilFinished / 1000);
                                        String text = "等待确认：" + list.get(1) + ":" + list.get(0);
                                        tvCountDown.setText(text);
                                    }

                                    @Override
                                    public void onFinish() {
                                        cancel();
                                        llCountDown.setVisibility(View.GONE);
                                        llPay.setVisibility(View.GONE);
                                        llEdu.setVisibility(View.GONE);
                                        tvEduLine.setVisibility(View.GONE);
                                        llFee.setVisibility(View.GONE);
                                        tvFeeLine.setVisibility(View.GONE);
                                        llDelayed.setVisibility(View.VISIBLE);
                                    }
                                };
                                timer.start();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMessage, int id) {
                // A failed request only shows the error text; the screen is not filled in.
                loadingDialog.dismiss();
                ToastUtil.showToast(errorMessage);
            }
        });
    }

    /**
     * Posts the cancel request with the same custom_id and bulk_id pair that getInfo uses, and
     * returns silently with no network.
     */
    private void closeLink() {
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("custom_id", custom_id);
        map.put("bulk_id", bulk_id);
        YJZXHttpUtils.postData(this, "https://api.market.example/api2020/transaction/cancel_custom", map, new NetCallback() {
            @Override
            public void onSuccess(String message) {
                loadingDialog.dismiss();
                // The server's message is shown whatever the code, and the activity closes only on
                // "200".
                String msg = JsonUtils.getReturnResultMessage(message);
                ToastUtil.showToast(msg);
                String code = JsonUtils.getReturnResultCode(message);
                if ("200".equals(code)) {
                    finish();
                }
            }

            @Override
            public void onError(String errorMessage, int id) {
                loadingDialog.dismiss();
                ToastUtil.showToast(errorMessage);
            }
        });
    }

    /**
     * Submits the sale with the password captured by the dialog callback; when there is no network
     * it returns without any feedback.
     */
    final void postData() {
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();

        // custom_id is sent only when non-empty, so an order built from intent extras is submitted
        // without it.
        if (!TextUtils.isEmpty(custom_id)) {
            map.put("custom_id", custom_id);
        }
        // The bulk_id is sent under the key pay_id.
        map.put("pay_id", bulk_id);
        map.put("trading_numbers", String.valueOf(num));
        map.put("pay_password_key", passWord);
        YJZXHttpUtils.postDataErrorMessage(this, "https://api.market.example/api2020/transaction/submit_trading_order_ask", map, new NetCallback() {
            @Override
            public void onSuccess(String message) {
                loadingDialog.dismiss();
                String code = JsonUtils.getReturnResultCode(message);
                // On "200" it opens BigTradeAddSuccessActivity with flag 4 and finishes, so the
                // back button does not return here; other codes in the success callback only
                // dismiss the loading dialog.
                if ("200".equals(code)) {
                    Intent intent = new Intent(mContext, BigTradeAddSuccessActivity.class);
                    intent.putExtra("flag", 4);
                    mContext.startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(String errorMessage, int id) {
                loadingDialog.dismiss();
                // Errors are handled in a fixed order: id 999 opens login for a result, then code
                // "453" shows the server message as a toast, then the data's check_type chooses a
                // dialog.
                if (id == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                } else if ("453".equals(JsonUtils.getReturnResultCode(errorMessage))) {
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(errorMessage));
                } else {
                    // check_type is read from the error body's data; a value other than
                    // "bidding_amount" or "normal", including a missing one, falls through to a
                    // plain toast.
                    String check_type = JsonUtils.parseStringFromData(errorMessage, "check_type");
                    String msg = JsonUtils.getReturnResultMessage(errorMessage);
                    if ("bidding_amount".equals(check_type)) {
                        showRechargeDialog();
                    } else if ("normal".equals(check_type)) {
                        showAddHintDialog(msg);
                    } else {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(errorMessage));
                    }
                }
            }
        });
    }
}
