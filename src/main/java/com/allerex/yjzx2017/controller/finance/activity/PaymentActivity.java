/*
 * Shows a checkout screen that starts from a goods price and a service fee passed in the launching
 * Intent, lets the user pick a coupon and apply commission balance, and hands the final amount to
 * PaymentHelper. initData reads the Intent, shows the undiscounted total, then fetches account
 * balances and the coupon list; the coupon picker returns through onActivityResult. The shared
 * fields restMoney and restCoupons hold the goods price and fee left after a coupon. Each
 * recalculation runs upLoadCommission, then uploadPayMoney, then paramBalance, which writes the
 * payable amount into tvPaymentRecharge; the confirm button reads that text back and picks a
 * PaymentHelper entry point from order_type and order_id.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.finance.bean.PaymentCouponsBean;
import com.allerex.yjzx2017.controller.pay.PaymentHelper;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaymentActivity extends BaseActivity {
    @BindView(R.id.tv_title_whitebg)
    TextView tvTitleLight;
    @BindView(R.id.iv_back_whitebg)
    ImageView ivBackLight;
    @BindView(R.id.ll_commission)
    LinearLayout llCommission;
    @BindView(R.id.tv_payment_recharge)
    TextView tvPaymentRecharge;
    @BindView(R.id.btn_payment_sure)
    Button btnPaymentSure;
    @BindView(R.id.payment_cb_commission)
    CheckBox cbCommission;
    @BindView(R.id.payment_et_commission)
    EditText etCommission;
    @BindView(R.id.payment_tv_commission_value)
    TextView tvCurrentCommission;
    @BindView(R.id.payment_tv_commission_line)
    TextView tvCommissionLine;

    @BindView(R.id.payment_ll_coupons)
    LinearLayout llCoupons;
    @BindView(R.id.payment_tv_coupons)
    TextView tvCoupons;
    @BindView(R.id.payment_tv_money_text)
    TextView tvMoneyText;
    @BindView(R.id.payment_ll_coupons_money)
    LinearLayout llCouponsMoney;
    @BindView(R.id.payment_tv_coupons_money)
    TextView tvCouponsMoney;
    @BindView(R.id.payment_ll_coupons_commision_money)
    LinearLayout llCouponsCommissionMoney;
    @BindView(R.id.payment_tv_coupons_commision_money)
    TextView tvCouponsCommissionMoney;
    @BindView(R.id.tv_payment_balance)
    TextView tvBalance;
    @BindView(R.id.payment_ll_service_content)
    LinearLayout llPayServicePrice;//服务费控件
    @BindView(R.id.tv_pay_current_price)
    TextView tvPayCurrentPrice;//当前费用
    @BindView(R.id.tv_pay_service_price)
    TextView tvPayServicePrice;//服务费用
    @BindView(R.id.tv_pay_total_price)
    TextView tvPayTotalPrice;//总付款价格(总付款价格就是上传给服务器的总金额)

    /**
     * feePrice is the most commission the edit box accepts, set only in upLoadCommission while the
     * box is checked; until then it is 0. couponsMoney is the face value returned by the coupon
     * picker.
     */
    private int feePrice, orderOriginalPrice, orderOriginalFee, couponsMoney;
    private int restMoney, restCoupons;//优惠券抵消之后剩下的现金和优惠券余额
    private int couponsType;//优惠券类型
    private int order_type;//订单类型
    private int type;//支付方式(type == 1 余额支付)(type == 0 普通支付)
    /**
     * Empty means no coupon chosen; the value is passed unchanged to most PaymentHelper entry
     * points and to the picker so it can mark the current choice.
     */
    String couponsId = "";
    private boolean flag;//防止setText时重复触发输入监听

    //佣金券余额
    private int userCommission;
    private int userBalance;//用户余额

    //大宗交易需要字段
    private String custom_id;
    private int bigTradeNum;

    //新白酒交易需要字段
    private String wineId = "";//白酒ID
    private String WineNum;//白酒购买数量
    private int buy_price;
    private String delivery_id = "";//地址id


    //商品id(大宗现货订单页面,大宗商品求购订单页面)
    String bigSellId = "";
    //订单单号
    private String order_id;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    /**
     * Filled once by getCouponsData and sent to the picker as Serializable extras; the lists are
     * appended to and never cleared.
     */
    private List<PaymentCouponsBean> useList = new ArrayList<>();
    private List<PaymentCouponsBean> notUseList = new ArrayList<>();
    /**
     * Request code that lets onActivityResult recognise the picker's reply.
     */
    private final int LOAD_PAY_COUPONS = 10032;

    @Override
    protected void initListener() {
        ivBackLight.setOnClickListener(new ClickProxy(view -> finish()));
        btnPaymentSure.setOnClickListener(new ClickProxy(v -> {
            // Reads the amount that uploadPayMoney (or initData) last wrote as a bare number, so
            // that view must stay in step with the calculation.
            int payMoney = Integer.parseInt(tvPaymentRecharge.getText().toString().trim());
            int orderPrice = payMoney;
            //佣金
            int bailPrice = 0;
            if (cbCommission.isChecked()) {
                String trim = etCommission.getText().toString().trim();
                // Commission counts only while the box is checked; an empty box gives 0.
                if (!TextUtils.isEmpty(trim)) bailPrice = Integer.parseInt(trim);
            }
            //物流价格
            int logisticsPrice = 0;
            // Built with goods amount, logistics amount (always 0 here), commission and a fixed 0
            // as the last argument.
            PaymentHelper paymentHelper = new PaymentHelper(this,
                    orderPrice, logisticsPrice, bailPrice, 0);

            if (type == 0) {//type为0,普通支付
                // Numeric order types 6 to 9 are tested before the order_id markers, so one of
                // those types wins even if order_id holds a marker string.
                if (order_type == 6) {//信用保证金
                    paymentHelper.startRatingPay(order_id, order_type);
                } else if (order_type == 7) {//欠款支付
                    paymentHelper.startDebtPay(order_id, order_type);
                } else if (order_type == 8) {//仓储费
                    paymentHelper.startStoragePay(order_id, order_type, couponsId);
                } else if (order_type == 9) {//入库待付
                    paymentHelper.startReadyStoragePay(order_id, order_type, couponsId);
                } else if ("bigSell".equals(order_id)) {//大宗现货
                    paymentHelper.startSellPay(bigSellId, order_type, couponsId);
                } else if ("matePrice".equals(order_id)) {//大宗商品求购
                    paymentHelper.startMatePricePay(bigSellId, order_type, couponsId);
                } else if ("bigTrade".equals(order_id)) {//大宗交易支付
                    paymentHelper.startBigTradePay(bigSellId, order_type, couponsId, bigTradeNum, custom_id);
                } else if ("wineBuy".equals(order_id)) {//新白酒--单品购买
                    paymentHelper.startWinePay(wineId, order_type, couponsId, WineNum, delivery_id, buy_price);
                } else if ("batchBuy".equals(order_id)) {//新白酒--批次--采购
                    paymentHelper.startBatchBuyPay(wineId, order_type, couponsId, WineNum, buy_price);
                } else {
                    paymentHelper.startNormalPay(order_id, order_type, couponsId);//正常流程支付
                }
            } else {//余额支付
                // Only the balance fields fetched by getPayTypeData are compared; userBalance
                // stays 0 when that request fails or order_type is not 0, which sends the user to
                // recharge.
                if (userBalance >= payMoney) {//大于付款金额可以支付
                    Util.showNormalPassDialog(mContext, loadingDialog, 0, new Util.OnCheckPassListener() {
                        @Override
                        public void success(String pass) {
                            //记录支付金额和支付方式
                            String type = payMoney + ":" + 0 + ":余额支付";
                            PreferenceUtils.putString(mContext, "type_pay", type);
                            // Every balance payment goes through startMatePrice with bigSellId,
                            // whatever order_type or order_id is.
                            paymentHelper.startMatePrice(bigSellId, couponsId, pass);
                        }

                        @Override
                        public void fail() {

                        }
                    });
                } else {
                    mContext.startActivity(new Intent(mContext, RechargeActivity.class));
                }
            }
        }));
        // 佣金选择 需要 重新计算总价格
        cbCommission.setOnClickListener(v -> upLoadCommission());
        llCoupons.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, PaymentCouponsActivity.class);
            intent.putExtra("id", couponsId);//当前选中的优惠券id
            intent.putExtra("useList", (Serializable) useList);//可用的优惠券
            intent.putExtra("notUseList", (Serializable) notUseList);//不可用的优惠券
            startActivityForResult(intent, LOAD_PAY_COUPONS);
        }));
        etCommission.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText inside this callback fires the watcher again at once; the flag makes
                // that nested call return so the clamp runs only once per edit.
                if (flag) return;
                flag = true;
                int bail = 0;
                if (!"".equals(s.toString())) {
                    try {
                        bail = Integer.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        // Digits too long for an int throw here, so "99999999999" becomes
                        // Integer.MAX_VALUE and is then clamped down to feePrice below.
                        bail = Integer.MAX_VALUE;//超出范围,按最大值处理
                    }
                }
                if (bail <= 0) {//若输入框为0,佣金置为0
                    etCommission.setText("0");
                } else if (bail > feePrice) {//若大于可抵扣金额,佣金置为最大值
                    etCommission.setText(feePrice + "");
                }
                if (cbCommission.isChecked()) {
                    tvCouponsCommissionMoney.setText("- ￥" + etCommission.getText().toString().trim());
                    uploadPayMoney();//选中之后,在计算
                }
                flag = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Both prices are whole currency units; a missing extra gives 0.
        orderOriginalPrice = intent.getIntExtra("current_price", 0);//订单商品原价,(比如,不算服务费)
        orderOriginalFee = intent.getIntExtra("service_price", 0);//订单服务费原价
        order_id = intent.getStringExtra("order_id");//订单id(或支付场景标识)
        bigSellId = intent.getStringExtra("big_sell_id");//商品id
        order_type = intent.getIntExtra("order_type", 0);//订单类型
        type = intent.getIntExtra("type", 0);//支付方式
        if ("bigTrade".equals(order_id)) {//大宗交易获取数据
            custom_id = getIntent().getStringExtra("custom_id");
            bigTradeNum = intent.getIntExtra("trading_numbers", 0);
        } else if ("wineBuy".equals(order_id)) {//新白酒--单品购买
            wineId = getIntent().getStringExtra("wine_id");//白酒id
            WineNum = getIntent().getStringExtra("buy_num");//数量
            delivery_id = getIntent().getStringExtra("delivery_id");//地址id
            buy_price = intent.getIntExtra("buy_price", 0);//成交价
        } else if ("batchBuy".equals(order_id)) {//新白酒--批次--采购
            wineId = getIntent().getStringExtra("batch_buy_id");//白酒id
            WineNum = getIntent().getStringExtra("buy_num");//数量
            buy_price = intent.getIntExtra("buy_price", 0);//成交价
        }
        // Without a coupon the remaining goods price and fee equal the originals.
        restMoney = orderOriginalPrice;//赋值价格
        restCoupons = orderOriginalFee;//赋值服务费(初始,用于计算)

        tvPayCurrentPrice.setText("￥" + orderOriginalPrice);
        tvPayServicePrice.setText("￥" + orderOriginalFee);
        if (orderOriginalFee == 0) llPayServicePrice.setVisibility(View.GONE);
        // This plain number is what the confirm button and checkBalance parse, while
        // tvPayTotalPrice only shows it with the currency sign.
        tvPaymentRecharge.setText(String.valueOf(orderOriginalPrice + orderOriginalFee));//程序判断条件，最终支付的金额
        tvPayTotalPrice.setText("￥" + (orderOriginalPrice + orderOriginalFee));

        if (order_type == 8 || order_type == 9) {//仓储费和入库待付的支付
            tvMoneyText.setText("仓储费：");
        } else if (order_type == 7) {//欠款
            tvMoneyText.setText("欠款：");
        }

        // Both requests run asynchronously, so balances and coupon lists may arrive in either
        // order after initData returns.
        getPayTypeData();
        getCouponsData();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any non-null reply replaces the coupon state. A missing type
        // extra counts as a voucher (1).
        if (requestCode == LOAD_PAY_COUPONS && data != null) {
            couponsType = data.getIntExtra("type", 1);//(1 代金券  2 佣金券)
            couponsMoney = data.getIntExtra("money", 0);
            couponsId = data.getStringExtra("id");//优惠券id
            // Clearing the selection restores both rest values so the previous coupon stops
            // counting.
            if (TextUtils.isEmpty(couponsId)) {//没选
                if (useList.size() != 0)
                    tvCoupons.setText(useList.size() + "张可用");
                else
                    tvCoupons.setText("暂无可用优惠券");
                restCoupons = orderOriginalFee;
                restMoney = orderOriginalPrice;
                llCouponsMoney.setVisibility(View.GONE);
            } else {
                llCouponsMoney.setVisibility(View.VISIBLE);
                if (couponsType == 1) {//代金券
                    tvCouponsMoney.setText("- ￥" + couponsMoney);
                    tvCoupons.setText("已选" + couponsMoney + "元代金券");
                    //优惠券可抵消
                    restMoney = orderOriginalPrice - couponsMoney;
                    restCoupons = orderOriginalFee;//代金券不影响服务费
                } else {//抵佣券
                    tvCoupons.setText("已选" + couponsMoney + "元佣金券");
                    // Example: fee 20 with a 30 commission coupon gives restCoupons 0 and shows "-
                    // ￥20"; a 15 coupon leaves 5.
                    if (couponsMoney <= orderOriginalFee) {
                        //可以抵消服务费
                        restCoupons = orderOriginalFee - couponsMoney;
                        tvCouponsMoney.setText("- ￥" + couponsMoney);
                    } else {
                        //超过服务费,最多抵消全部服务费
                        restCoupons = 0;
                        tvCouponsMoney.setText("- ￥" + orderOriginalFee);
                    }
                    restMoney = orderOriginalPrice;//佣金券不影响商品价格
                }
            }
            // Recomputes the commission cap, because a new coupon changes restCoupons and the
            // discounted price.
            upLoadCommission();
        }
    }

    //佣金选择
    private void upLoadCommission() {
        if (cbCommission.isChecked()) {
            // The cap is the smallest of the commission balance, the fee left after coupons and
            // the discounted price. Example: balance 50, restCoupons 20, restMoney 70 gives
            // min(min(50,20),90) = 20.
            feePrice = Math.min(Math.min(userCommission, restCoupons), priceAfterDiscount());
            // Writing the cap fires the edit box watcher, which also recalculates while the box is
            // checked; uploadPayMoney below then recalculates once more.
            etCommission.setText(feePrice + "");
            llCouponsCommissionMoney.setVisibility(View.VISIBLE);
            tvCouponsCommissionMoney.setText("- ￥" + feePrice);
        } else {
            etCommission.setText("0");
            llCouponsCommissionMoney.setVisibility(View.GONE);
        }
        uploadPayMoney();
    }

    //优惠后的应付金额(不小于0)
    private int priceAfterDiscount() {
        // Example: restMoney -30 and restCoupons 20 give -10, returned as 0.
        return Math.max(restCoupons + restMoney, 0);
    }

    /**
     * Writes the result twice: as a bare number for later parsing and with the currency sign for
     * display. The button state is refreshed only for balance payment (type 1).
     */
    private void uploadPayMoney() {
        int totalMoney = paramBalance();
        tvPaymentRecharge.setText(totalMoney + "");
        tvPayTotalPrice.setText("￥" + totalMoney);
        if (type == 1) checkBalance();
    }

    private int paramBalance() {
        //计算最终付款金额
        int bailPrice = 0;//佣金
        if (cbCommission.isChecked()) {
            // The box always holds digits here, because the watcher and upLoadCommission rewrite
            // it to a number between 0 and feePrice.
            bailPrice = Integer.parseInt(etCommission.getText().toString().trim());// 判断是否用佣金支付
        }
        // Example: priceAfterDiscount 90 with commission 20 checked gives 70; unchecked gives 90.
        return priceAfterDiscount() - bailPrice - 0;// 优惠后金额减去佣金
    }

    @Override
    protected void initTitle() {
        tvTitleLight.setText("支付");
    }

    private void checkBalance() {
        // Parses the number written by uploadPayMoney or initData, not the formatted total.
        int payMoney = Integer.parseInt(tvPaymentRecharge.getText().toString());//获取最终钱数
        if (userBalance >= payMoney) {
            btnPaymentSure.setText("确认支付");
            btnPaymentSure.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_update_pass_confirm));
        } else {
            btnPaymentSure.setText("余额不足，去充值");
            // The label only changes appearance; the click handler repeats the balance check
            // itself.
            btnPaymentSure.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_big_sell_up_manager_send));
        }
    }

    //获取佣金券余额和账户余额
    private void getPayTypeData() {
        if (NetWork.isNetworkAvailable(this)) {
            if (!loadingDialog.isShowing()) loadingDialog.show();
            HashMap<String, String> paramsMap = new HashMap<>();
            // order_type is sent as the request type, and the reply is applied only when the code
            // is "200" and order_type is 0.
            paramsMap.put("type", String.valueOf(order_type));
            YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/user/pay/info", paramsMap, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    String code = JsonUtils.getReturnResultCode(message);
                    if ("200".equals(code) && order_type == 0) {
                        llCoupons.setVisibility(View.VISIBLE);
                        userCommission = JsonUtils.parseIntFromData(message, "member_bail_balance");
                        //余额
                        userBalance = JsonUtils.parseIntFromData(message, "member_balance");
                        // The commission row appears only when the order has a fee and the user
                        // holds commission balance; it is then checked by default and the cap is
                        // computed at once.
                        if (orderOriginalFee != 0 && userCommission != 0) {
                            tvCurrentCommission.setText("购买佣金券余额：" + userCommission + "元");
                            llCommission.setVisibility(View.VISIBLE);
                            tvCommissionLine.setVisibility(View.VISIBLE);
                            cbCommission.setChecked(true);
                            upLoadCommission();
                        } else {
                            llCommission.setVisibility(View.GONE);
                            tvCommissionLine.setVisibility(View.GONE);
                        }
                        // Balance and button state are shown only for balance payment.
                        if (type == 1) {
                            tvBalance.setVisibility(View.VISIBLE);
                            tvBalance.setText("当前余额：¥" + userBalance);
                            checkBalance();
                        }
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(message);
                }
            });
        }
    }

    private void getCouponsData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("type", String.valueOf(order_type));
            YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/coupon/select", paramsMap, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    String code = JsonUtils.getReturnResultCode(message);
                    if ("200".equals(code)) {
                        // Sorts every coupon into usable or not: type 1 coupons compare their
                        // consumption threshold with the goods price, other types with the service
                        // fee, and a threshold of 0 is always usable. Example: fee 20, threshold
                        // 30 is not usable.
                        List<PaymentCouponsBean> list = JsonUtils.stringToNormalListWithData(message, "list", PaymentCouponsBean.class);
                        if (list.size() != 0) {
                            for (int i = 0; i < list.size(); i++) {
                                //类型 为1则为代金券，否则为抵佣券
                                if (list.get(i).type == 1) {
                                    if (list.get(i).consumption == 0) {//如果消费金额为0，则可用
                                        useList.add(list.get(i));
                                    } else {
                                        if (list.get(i).consumption <= orderOriginalPrice) {//消费金额达到，则可用
                                            useList.add(list.get(i));
                                        } else {
                                            notUseList.add(list.get(i));
                                        }
                                    }
                                } else {
                                    if (list.get(i).consumption == 0) {//如果消费金额为0，则可用
                                        useList.add(list.get(i));
                                    } else {
                                        if (list.get(i).consumption <= orderOriginalFee) {//消费金额达到，则可用
                                            useList.add(list.get(i));
                                        } else {
                                            notUseList.add(list.get(i));
                                        }
                                    }
                                }
                            }
                        }
                        //根据数据更新优惠券提示信息
                        if (useList.size() != 0)
                            tvCoupons.setText(useList.size() + "张可用");
                        else
                            tvCoupons.setText("暂无可用优惠券");
                    }
                }

                // Failures are ignored, so the lists stay empty and the coupon label keeps its
                // layout text.
                @Override
                public void onError(String message, int code) {
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment;
    }
}
