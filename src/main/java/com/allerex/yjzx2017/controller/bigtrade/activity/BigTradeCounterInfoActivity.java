/*
 * Shows one bulk-trade purchase link and lets the user pay for it or close it. The "flag" extra
 * chooses where the data comes from. With 0, initData loads the order from the server through
 * getInfo. With any other value, it fills the views from intent extras and shows the five-second
 * hint dialog. Either path fills price, num and fee, which the pay button forwards to
 * PaymentActivity. Two countdowns, the payment deadline and the hint label, are cancelled in
 * onDestroy.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeCustomOrderBean;
import com.allerex.yjzx2017.controller.finance.activity.PaymentActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.DataFormat;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Screen for a single bulk-trade custom order; BaseActivity supplies mContext, loadingDialog and
 * the init callbacks overridden here.
 */
public class BigTradeCounterInfoActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.title_tv_right_publish)
    TextView tvClose;
    @BindView(R.id.info_tv_name)
    TextView tvName;
    @BindView(R.id.info_ll_count_down)
    LinearLayoutCompat llCountDown;
    @BindView(R.id.info_tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.info_ll_delayed)
    LinearLayoutCompat llDelayed;
    @BindView(R.id.info_tv_desc)
    TextView tvDesc;
    @BindView(R.id.info_iv_pic)
    ImageView ivPic;
    @BindView(R.id.info_tv_num)
    TextView tvNum;
    @BindView(R.id.info_tv_price)
    TextView tvPrice;
    @BindView(R.id.info_tv_price_text)
    TextView tvPriceText;
    @BindView(R.id.info_tv_delayed)
    TextView tvDelayed;
    @BindView(R.id.info_ll_fee)
    LinearLayoutCompat llFee;
    @BindView(R.id.info_tv_fee)
    TextView tvFee;
    @BindView(R.id.info_tv_fee_line)
    TextView tvFeeLine;
    @BindView(R.id.info_ll_pay)
    LinearLayout llPay;
    @BindView(R.id.info_tv_pay)
    TextView tvPay;
    @BindView(R.id.info_tv_go)
    TextView tvGo;

    /**
     * Payment-deadline countdown. It is created only in getInfo, for another user's link that is
     * still open, and otherwise stays null.
     */
    private CountDownTimer timer;
    /**
     * Read from the "id" extra only when flag is 0. It is then sent to both server calls and to
     * PaymentActivity.
     */
    private String custom_id;
    private String bulk_id;
    private BigTradeCustomOrderBean bean;
    /**
     * These hold whole amounts. The payable total shown is price plus fee, e.g. 300 + 15 = 315.
     */
    private int price;
    private int num;
    private int fee;

    /**
     * Five-second countdown that drives the hint dialog's button label. It is recreated on every
     * showCount2Dialog call.
     */
    private TimeCount1 time2;
    private TextView tvKnow1;
    private Dialog eduDialog;
    private Dialog noticeDialog;
    /**
     * 0 means the order is loaded from the server; any other value means the caller passed all
     * display data as extras.
     */
    private int flag;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        // Forwards the amounts and ids to PaymentActivity, then finishes so this page is not left
        // on the back stack. custom_id is sent only when flag is 0, because on the extras path it
        // is never read and stays null.
        tvGo.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, PaymentActivity.class);
            intent.putExtra("current_price", price);
            intent.putExtra("service_price", fee);
            intent.putExtra("order_id", "bigTrade");
            intent.putExtra("big_sell_id", bulk_id);
            intent.putExtra("order_type", 0);
            intent.putExtra("trading_numbers", num);
            if (flag == 0) {
                intent.putExtra("custom_id", custom_id);
            }
            mContext.startActivity(intent);
            finish();
        }));
        // Closing the link always asks for confirmation first; closeLink runs only from the
        // dialog's confirm button.
        tvClose.setOnClickListener(new ClickProxy(v -> showNoticeDialog()));
    }

    @Override
    protected void initData() {
        // A missing "flag" extra reads as 0, so by default the order is fetched from the server.
        flag = getIntent().getIntExtra("flag", 0);
        bulk_id = getIntent().getStringExtra("bulk_id");
        if (flag == 0) {
            custom_id = getIntent().getStringExtra("id");
            getInfo();
        } else {
            // Missing extras read as 0, so the page would then show zero amounts and a zero total.
            num = getIntent().getIntExtra("num", 0);
            price = getIntent().getIntExtra("price", 0);
            String pic = getIntent().getStringExtra("pic");
            String name = getIntent().getStringExtra("name");
            String desc = getIntent().getStringExtra("desc");

            GlideUtils.loadImage(mContext, pic, ivPic);
            tvName.setText(name);
            tvDesc.setText("品相：" + desc);
            tvNum.setText(num + "件");
            tvPrice.setText("¥" + price);
            llPay.setVisibility(View.VISIBLE);
            llCountDown.setVisibility(View.GONE);
            fee = getIntent().getIntExtra("fee", 0);
            tvFee.setText("¥" + fee);
            // Same total as on the server path, e.g. price 300 and fee 15 give 315.
            int pay = price + fee;
            tvPay.setText("¥" + pay);
            // On this path the hint dialog always appears. On the server path it appears only for
            // someone else's open link.
            showCount2Dialog();
        }
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("订单详情");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both timers stops their callbacks from updating views after the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (time2 != null) {
            time2.cancel();
            time2 = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_trade_counter_info;
    }

    /**
     * Builds a full-width bottom dialog that the back key cannot dismiss, so only its button
     * closes it. Each call creates a new Dialog and a new TimeCount1 and overwrites the fields.
     * The button starts with the 5s label.
     */
    private void showCount2Dialog() {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_trade_buy_hint);
        eduDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduDialog.setCancelable(false);
        tvKnow1 = eduDialog.findViewById(R.id.dialog_tv_know);
        tvKnow1.setText("我知道了(5s)");
        tvKnow1.setOnClickListener(new ClickProxy(v -> eduDialog.cancel()));
        eduDialog.show();
        // 5000 ms in 1000 ms steps makes the label count down roughly from 4s, with onFinish
        // setting the final text.
        time2 = new TimeCount1(5000, 1000);
        time2.start();
    }

    /**
     * 显示提示框
     */
    private void showNoticeDialog() {
        // Unlike the hint dialog, this one closes on an outside tap. It is rebuilt every time the
        // close control is tapped.
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        Objects.requireNonNull(noticeDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);

        Button cancel = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button confirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView dialog_content = noticeDialog.findViewById(R.id.dialog_notice_content);
        dialog_content.setText("确定要关闭此购买链接吗？");
        confirm.setText("确定关闭");
        // The dialog is dismissed before the request starts, so the loading dialog is not covered
        // by it.
        confirm.setOnClickListener(new ClickProxy(v1 -> {
            noticeDialog.cancel();
            closeLink();
        }));
        cancel.setOnClickListener(new ClickProxy(v1 -> noticeDialog.cancel()));
        noticeDialog.show();
    }

    /**
     * 获取订单信息
     */
    private void getInfo() {
        // Without a network nothing happens: no loading dialog and no message.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("custom_id", custom_id);
            params.put("bulk_id", bulk_id);
            YJZXHttpUtils.getData(this, "https://appapi.trade.example/api2020/transaction/get_custom_order", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    // Only result code "200" updates the page. Any other code dismisses the
                    // loading dialog and leaves the views unchanged.
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                            bean = JsonUtils.stringToBeanWithData(result, "info", BigTradeCustomOrderBean.class);
                            // A null bean leaves the layout defaults in place, and price, num and
                            // fee stay 0 for the pay button.
                            if (bean != null) {
                                price = bean.custom_price;
                                num = bean.custom_numbers;
                                fee = bean.trading_service_charge;
                                GlideUtils.loadImage(mContext, bean.back_pattern, ivPic);
                                tvName.setText(bean.bulk_product_name);
                                tvDesc.setText("品相：" + bean.bulk_condition);
                                tvNum.setText(bean.custom_numbers + "件");
                                tvPrice.setText("¥" + bean.custom_price);
                                tvFee.setText("¥" + bean.trading_service_charge);
                                int p = bean.custom_price + bean.trading_service_charge;
                                tvPay.setText("¥" + p);
                                // For the user's own link (is_myself 1), llPay keeps its layout
                                // visibility in every state. The other branch hides it once the
                                // link is no longer open.
                                if (bean.is_myself == 1) {
                                    // The expired state hides the fee row and its divider and
                                    // relabels the price. For the user's own link, the pay row is
                                    // not touched.
                                    if (bean.is_effective == 4) {//失效
                                        llCountDown.setVisibility(View.GONE);
                                        llFee.setVisibility(View.GONE);
                                        tvFeeLine.setVisibility(View.GONE);
                                        llDelayed.setVisibility(View.VISIBLE);
                                        tvDelayed.setText("此优惠链接已过期");
                                        tvPriceText.setText("议价价格");
                                    } else if (bean.is_effective == 3) {//成交
                                        llCountDown.setVisibility(View.GONE);
                                        llDelayed.setVisibility(View.VISIBLE);
                                        tvDelayed.setText("此优惠链接已成交");
                                    } else if (bean.is_effective == 2) {//支付中
                                        llCountDown.setVisibility(View.GONE);
                                        llDelayed.setVisibility(View.VISIBLE);
                                        tvDelayed.setText("支付中");
                                    } else {
                                        llCountDown.setVisibility(View.GONE);
                                        llDelayed.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (bean.is_effective == 4) {//失效
                                        llCountDown.setVisibility(View.GONE);
                                        llFee.setVisibility(View.GONE);
                                        tvFeeLine.setVisibility(View.GONE);
                                        llDelayed.setVisibility(View.VISIBLE);
                                        tvDelayed.setText("此优惠链接已过期");
                                        llPay.setVisibility(View.GONE);
                                        tvPriceText.setText("议价价格");
                                    } else if (bean.is_effective == 3) {//成交
                                        llCountDown.setVisibility(View.GONE);
                                        llDelayed.setVisibility(View.VISIBLE);
                                        tvDelayed.setText("此优惠链接已成交");
                                        llPay.setVisibility(View.GONE);
                                    } else if (bean.is_effective == 2) {//支付中
                                        llCountDown.setVisibility(View.GONE);
                                        llDelayed.setVisibility(View.VISIBLE);
                                        tvDelayed.setText("支付中");
                                        llPay.setVisibility(View.GONE);
                                    } else {
                                        // This is the only branch that starts the payment
                                        // countdown and shows the hint dialog: another user's link
                                        // that is not expired, completed or in payment.
                                        showCount2Dialog();
                                        llCountDown.setVisibility(View.VISIBLE);
                                        llDelayed.setVisibility(View.GONE);
                                        llPay.setVisibility(View.VISIBLE);
                                        // expired_time is in seconds. It is cast to long before
                                        // multiplying so the millisecond value cannot overflow
                                        // int, e.g. 900 gives 900000 ms with a tick each second.
                                        timer = new CountDownTimer((long) bean.expired_time * 1000, 1000) {
                                            @Override
                                            public void onTick(long l) {
                                                // Whole remaining seconds go to
                                                // DataFormat.longToShortTime. The label joins
                                                // element 1, a colon, then element 0.
                                                ArrayList<String> times = DataFormat.longToShortTime(l / 1000);
                                                // This local shadows the price field. It holds only
                                                // the label text, and the amount sent to payment is
                                                // unchanged.
                                                String price = "等待付款：" + times.get(1) + ":" + times.get(0);
                                                tvCountDown.setText(price);
                                            }

                                            @Override
                                            public void onFinish() {
                                                cancel();
                                                llCountDown.setVisibility(View.GONE);
                                                llFee.setVisibility(View.GONE);
                                                tvFeeLine.setVisibility(View.GONE);
                                                llDelayed.setVisibility(View.VISIBLE);
                                                tvDelayed.setText("此优惠链接已过期");
                                                tvPriceText.setText("议价价格");
                                                llPay.setVisibility(View.GONE);
                                            }
                                        };
                                        timer.start();
                                    }
                                }
                            }
                    }
                }

                @Override
                public void onError(String message, int statue) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(message);
                }
            });
        }
    }

    /**
     * 关闭购买连接
     */
    private void closeLink() {
        // Same silent no-op as getInfo when there is no network.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("custom_id", custom_id);
            params.put("bulk_id", bulk_id);
            YJZXHttpUtils.postData(this, "https://appapi.trade.example/api2020/transaction/cancel_custom", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    // The server's message is toasted on every reply. The page closes only on code
                    // "200", so a failed close leaves the user here.
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        finish();
                    }
                }

                @Override
                public void onError(String message, int statue) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(message);
                }
            });
        }
    }

    /**
     * Counts down the hint button's label while the dialog is open.
     */
    class TimeCount1 extends CountDownTimer {
        public TimeCount1(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tvKnow1 != null) {
                // Integer division truncates, e.g. 4999 ms left shows "4s".
                tvKnow1.setText("我知道了(" + millisUntilFinished / 1000 + "s)");
            }
        }

        @Override
        public void onFinish() {
            // The null check covers a finish that fires before any dialog set tvKnow1.
            if (tvKnow1 != null) {
                tvKnow1.setClickable(true);
                tvKnow1.setEnabled(true);
                tvKnow1.setText("我知道了");
                // On finish the label drops the seconds and switches to the app colour.
                tvKnow1.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
            }
        }
    }
}
