/*
 * Runs the app's two-stage payment flow for a host activity. Each start method checks for a stored
 * login token, shows the loading dialog and posts an order to a server endpoint. On result code
 * 200, goPayActivity opens OrderPayActivity with the order number, amount and order type. goPay
 * then sends an order number, pay type and password, and processJumpType routes the reply by jump
 * type to a direct success screen, a recharge web page, the WeChat SDK, a WeChat mini program, a
 * browser link or the Alipay SDK. Alipay results come back from a worker thread through mHandler,
 * which shares the orderType, money and remark fields set by setRedPacketInfo with the
 * direct-success branch.
 */
package com.allerex.yjzx2017.controller.pay;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.allerex.yjzx2017.controller.finance.activity.RechargeWebActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.order.bean.OrderRefreshStatusBean;
import com.allerex.yjzx2017.controller.order.controller.OrderPayActivity;
import com.allerex.yjzx2017.controller.redpacket.activity.RedPacketSendActivity;
import com.allerex.yjzx2017.controller.redpacket.activity.RedPacketSendPreActivity;
import com.allerex.yjzx2017.controller.redpacket.activity.RedPacketShareActivity;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.utils.load.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Wraps one host activity and its loading dialog. Build instances on a thread with a Looper,
 * usually the main thread, because mHandler uses the no-argument Handler constructor, which binds
 * to the looper of the constructing thread.
 */
public class PaymentHelper {

    /**
     * Shared by every request method: it is shown before each post and dismissed in the callbacks.
     * It stays null when a constructor returns early.
     */
    private Dialog loadingDialog;

    /**
     * Host screen used as the context for preferences, requests, dialogs and launched activities.
     * Several success paths finish it, so the helper can close the screen that created it.
     */
    private AppCompatActivity activity;

    /**
     * Amount handed to OrderPayActivity by goPayActivity and shown as text on the red-packet share
     * screen. It is set by the five-argument constructor or by setRedPacketInfo, and is otherwise
     * 0.
     */
    private int money;
    /**
     * Sent as use_commission_amount with most order submissions: as a string in form posts and as
     * a number in the JSON body of startNormalPay. It stays 0 with the one-argument constructor.
     */
    private int co;
    private int type;
    private int bal;

    /**
     * Chooses the screen after a direct or Alipay success. 11 opens the red-packet share screen;
     * 0, 6, 7 and 14 open PaySucceedActivity; anything else shows a toast and posts a refresh
     * event. Because the default is 0, a success opens PaySucceedActivity unless setRedPacketInfo
     * changed the value.
     */
    private int orderType;
    private String remark;

    /**
     * arousalAliPay tags its result message with SDK_PAY_FLAG so the switch in mHandler can tell
     * it apart from other message codes.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Optional. When set, processJumpType passes it the order number from the reply just before
     * handing off to an external channel (jump types 1 to 5).
     */
    private OnOrderGoListener onOrderGoListener;

    /**
     * Receives the Alipay result map from the worker thread started in arousalAliPay. It runs the
     * follow-up on the looper thread the helper was built on, where activities can be started and
     * toasts shown.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only this status string decides the branch below. Any status other than 9000
                    // ends in the failure toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (orderType == 11) {
                            // For red packets: post the refresh event, open the share screen with
                            // money as text and the remark, then finish both send screens through
                            // their static instance fields if they still exist.
                            EventBus.getDefault().post(new OrderRefreshStatusBean(6));
                            RedPacketShareActivity.actionStart(activity, String.valueOf(money), remark);
                            if (RedPacketSendPreActivity.instance != null) {
                                RedPacketSendPreActivity.instance.finish();
                            }
                            if (RedPacketSendActivity.instance != null) {
                                RedPacketSendActivity.instance.finish();
                            }
                        } else if (orderType == 0 || orderType == 6 || orderType == 7 || orderType == 14) {
                            // Same routing as jump type 0 in processJumpType, except this Alipay
                            // path leaves the host activity open.
                            PaySucceedActivity.actionStart(activity);
                        } else {
                            ToastUtil.showToast("支付成功！");
                            EventBus.getDefault().post(new OrderRefreshStatusBean(5));
                        }
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.showToast("支付失败，请重新支付 ");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // 获取alipay_open_id，调支付时作为参数extern_token 的value
                        // 传入，则支付账户为该授权账户
                    } else {
                        // 授权失败
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Used when no amount is needed up front, so money and co stay 0. If no user id above 0 is
     * stored, it opens login and returns with activity and loadingDialog still null.
     */
    public PaymentHelper(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }
        if (PreferenceUtils.getInt(activity, "user_id") <= 0) {
            LoginActivity.actionStart(activity);
            return;
        }
        this.activity = activity;
        loadingDialog = LoadingDialog.createLoadingDialog(activity);
    }


    /**
     * Checks in order: activity present, a stored user id above 0 (otherwise login), money above 0
     * (otherwise a prompt toast). A failed check returns before any field is set. For example,
     * money 0 shows the prompt and stores nothing, so activity and loadingDialog stay null.
     */
    public PaymentHelper(AppCompatActivity activity, int money, int type, int co, int bal) {
        if (activity == null) {
            return;
        }
        if (PreferenceUtils.getInt(activity, "user_id") <= 0) {
            LoginActivity.actionStart(activity);
            return;
        }
        if (money <= 0) {
            ToastUtil.showToast("请输入金额");
            return;
        }
        this.activity = activity;
        this.money = money;
        this.type = type;
        this.co = co;
        this.bal = bal;

        loadingDialog = LoadingDialog.createLoadingDialog(activity);
    }

    /**
     * 评级支付
     */
    public void startRatingPay(String pai_id, final int order_type) {
        // Every request method first requires a stored user token. Without one it opens login and
        // sends nothing, so the dialog is never shown.
        if (TextUtils.isEmpty(PreferenceUtils.getString(activity, "user_token"))) {
            LoginActivity.actionStart(activity);
            return;
        }
        // Shown here and dismissed first in both callbacks, so it closes whatever the result code
        // is.
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("pay_id", pai_id);
        YJZXHttpUtils.postData(activity, "https://api.payments.example/api2020/pay/gateway/rating_manage", params, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                // Only result code 200 moves on to the pay screen. Any other code in a successful
                // reply just closes the dialog, with no message.
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    goPayActivity(response, order_type);
                }
            }

            @Override
            public void onError(String errorMsg, int code) {
                loadingDialog.dismiss();
                // Error code 999 opens login instead of showing the message. startDebtPay,
                // startDeductionPay and goPay show the message for every code.
                if (code == 999) {
                    LoginActivity.actionStart(activity);
                } else {
                    ToastUtil.showToast(errorMsg);
                }
            }
        });
    }

    /**
     * 委托仓储费
     */
    public void startReadyStoragePay(String pai_id, final int order_type, String couponsId) {
        if (TextUtils.isEmpty(PreferenceUtils.getString(activity, "user_token"))) {
            LoginActivity.actionStart(activity);
            return;
        }
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("pay_id", pai_id);
        // The coupon id is added as given, with no emptiness check, unlike custom_id and
        // delivery_id in other methods.
        params.put("data[coupon_id]", couponsId);
        YJZXHttpUtils.postData(activity, "https://api.payments.example/api2020/pay/gateway/entrust_storage_fee", params, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    goPayActivity(response, order_type);
                }
            }

            @Override
            public void onError(String errorMsg, int code) {
                loadingDialog.dismiss();
                if (code == 999) {
                    LoginActivity.actionStart(activity);
                } else {
                    ToastUtil.showToast(errorMsg);
                }
            }
        });
    }

    /**
     * 仓储费
     */
    public void startStoragePay(String pai_id, final int order_type, String couponsId) {
        if (TextUtils.isEmpty(PreferenceUtils.getString(activity, "user_token"))) {
            LoginActivity.actionStart(activity);
            return;
        }
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("pay_id", pai_id);
        params.put("data[coupon_id]", couponsId);
        // Same flow and fields as startReadyStoragePay; only the endpoint differs.
        YJZXHttpUtils.postData(activity, "https://api.payments.example/api2020/pay/gateway/storage_fee", params, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    goPayActivity(response, order_type);
                }
            }

            @Override
            public void onError(String errorMsg, int code) {
                loadingDialog.dismiss();
                if (code == 999) {
                    LoginActivity.actionStart(activity);
                } else {
                    ToastUtil.showToast(errorMsg);
                }
            }
        });
    }


    /**
     * 提交交易订单
     */
    public void startBigTradePay(String pai_id, final int order_type, String couponsId, int num, String custom_id) {
        if (TextUtils.isEmpty(PreferenceUtils.getString(activity, "user_token"))) {
            LoginActivity.actionStart(activity);
            return;
        }
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("pay_id", pai_id);
        // Commission comes from co and num is sent as trading_numbers. custom_id is added only
        // when non-empty.
        params.put("data[use_commission_amount]", String.valueOf(co));
        params.put("data[coupon_id]", couponsId);
        params.put("trading_numbers", String.valueOf(num));
        if (!TextUtils.isEmpty(custom_id)) {
            params.put("custom_id", custom_id);
        }
        YJZXHttpUtils.postData(activity, "https://api.payments.example/api2020/transaction/submit_trading_order", params, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    goPayActivity(response, order_type);
                }
            }

            @Override
            public void onError(String errorMsg, int code) {
                loadingDialog.dismiss();
                if (code == 999) {
                    LoginActivity.actionStart(activity);
                } else {
                    ToastUtil.showToast(errorMsg);
                }
            }
        });
    }


    /**
     * 提交保证金订单（需支付密码）
     */
    public void startMatePrice(String pai_id, String couponsId, final String pass) {
        if (TextUtils.isEmpty(PreferenceUtils.getString(activity, "user_token"))) {
            LoginActivity.actionStart(activity);
            return;
        }
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("pay_id", pai_id);
        params.put("data[use_commission_amount]",String.valueOf(co));
        params.put("data[coupon_id]", couponsId);
        // The payment password goes with the order itself, so this flow has no second goPay step.
        params.put("pay_password", pass);

        YJZXHttpUtils.postData(activity, "https://api.payments.example/api2020/material/bail_order/submit", params, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    // Success skips OrderPayActivity: the success screen opens and the host
                    // activity finishes.
                    PaySucceedActivity.actionStart(activity);
                    activity.finish();
                }
            }

            @Override
            public void onError(String errorMsg, int code) {
                loadingDialog.dismiss();
                if (code == 999) {
                    LoginActivity.actionStart(activity);
                } else {
                    ToastUtil.showToast(errorMsg);
                }
            }
        });
    }

    /**
     * 批量商城购买
     */
    public void startWinePay(String pai_id, final int order_type, String couponsId, final String num, String delivery_id, final int buy_price) {
        if (TextUtils.isEmpty(PreferenceUtils.getString(activity, "user_token"))) {
            LoginActivity.actionStart(activity);
            return;
        }
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("pay_id", pai_id);
        params.put("data[use_commission_amount]", String.valueOf(co));
        params.put("data[coupon_id]", couponsId);
        // num is passed through as text and buy_price is converted, e.g. 1500 becomes "1500".
        // delivery_id is added only when non-empty.
        params.put("num", num);
        params.put("buy_price", String.valueOf(buy_price));
        if (!TextUtils.isEmpty(delivery_id)) {
            params.put("delivery_id", delivery_id);
        }

        YJZXHttpUtils.postData(activity, "https://api.payments.example/api2020/pay/gateway/batch_mall", params, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    goPayActivity(response, order_type);
                }
            }

            @Override
            public void onError(String errorMsg, int code) {
                loadingDialog.dismiss();
                if (code == 999) {
                    LoginActivity.actionStart(activity);
                } else {
                    ToastUtil.showToast(errorMsg);
                }
            }
        });
    }

    /**
     * 批量商城购买（币）
     */
    public void startBatchBuyPay(String pai_id, final int order_type, String couponsId, final String num, final int buy_price) {
        if (TextUtils.isEmpty(PreferenceUtils.getString(activity, "user_token"))) {
            LoginActivity.actionStart(activity);
            return;
        }
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("pay_id", pai_id);
        params.put("data[use_commission_amount]", String.valueOf(co));
        params.put("data[coupon_id]", couponsId);
        params.put("num", num);
        params.put("buy_price", String.valueOf(buy_price));

        // Same fields as startWinePay but without delivery_id, posted to the coin variant of the
        // batch mall endpoint.
        YJZXHttpUtils.postData(activity, "https://api.payments.example/api2020/pay/gateway/batch_mall_coin", params, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    goPayActivity(response, order_type);
                }
            }

            @Override
            public void onError(String errorMsg, int code) {
                loadingDialog.dismiss();
                if (code == 999) {
                    LoginActivity.actionStart(activity);
                } else {
                    ToastUtil.showToast(errorMsg);
                }
            }
        });
    }


    /**
     * 商城购买
     */
    public void startSellPay(String pai_id, final int order_type, String couponsId) {
        if (TextUtils.isEmpty(PreferenceUtils.getString(activity, "user_token"))) {
            LoginActivity.actionStart(activity);
            return;
        }
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("pay_id", pai_id);
        params.put("data[use_commission_amount]", String.valueOf(co));
        params.put("data[coupon_id]", couponsId);
        YJZXHttpUtils.postData(activity, "https://api.payments.example/api2020/pay/gateway/mall", params, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    goPayActivity(response, order_type);
                }
            }

            @Override
            public void onError(String errorMsg, int code) {
                loadingDialog.dismiss();
                if (code == 999) {
                    LoginActivity.actionStart(activity);
                } else {
                    ToastUtil.showToast(errorMsg);
                }
            }
        });
    }

    /**
     * 提交物料订单
     */
    public void startMatePricePay(String pai_id, final int order_type, String couponsId) {
        if (TextUtils.isEmpty(PreferenceUtils.getString(activity, "user_token"))) {
            LoginActivity.actionStart(activity);
            return;
        }
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("pay_id", pai_id);
        params.put("data[use_commission_amount]", String.valueOf(co));
        params.put("data[coupon_id]", couponsId);

        // Sends no password, so unlike startMatePrice this material order goes on to
        // OrderPayActivity on code 200.
        YJZXHttpUtils.postData(activity, "https://api.payments.example/api2020/material/order/submit", params, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    goPayActivity(response, order_type);
                }
            }

            @Override
            public void onError(String errorMsg, int code) {
                loadingDialog.dismiss();
                if (code == 999) {
                    LoginActivity.actionStart(activity);
                } else {
                    ToastUtil.showToast(errorMsg);
                }
            }
        });
    }


    /**
     * 订单支付
     */
    public void startNormalPay(String pai_id, final int order_type, String couponsId) {
        if (TextUtils.isEmpty(PreferenceUtils.getString(activity, "user_token"))) {
            LoginActivity.actionStart(activity);
            return;
        }
        loadingDialog.show();

        // The only request built as a JSON body. A nested data object carries
        // use_commission_amount as a number plus coupon_id, instead of form keys such as
        // data[coupon_id]. For example, co 200 and coupon "7" give data {use_commission_amount:
        // 200, coupon_id: "7"} beside pay_id.
        JSONObject objData = new JSONObject();
        objData.put("pay_id", pai_id);
        JSONObject data = new JSONObject();
        data.put("use_commission_amount",co);
        data.put("coupon_id",couponsId);
        objData.put("data", data);
        YJZXHttpUtils.postJsonData(activity, "https://api.payments.example/api2020/pay/gateway/order", objData, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    goPayActivity(response, order_type);
                }
            }

            @Override
            public void onError(String errorMsg, int code) {
                loadingDialog.dismiss();
                if (code == 999) {
                    LoginActivity.actionStart(activity);
                } else {
                    ToastUtil.showToast(errorMsg);
                }
            }
        });
    }

    /**
     * 保证金
     */
    public void startBailPay(String pai_id, final int orderType) {
        if (TextUtils.isEmpty(PreferenceUtils.getString(activity, "user_token"))) {
            LoginActivity.actionStart(activity);
            return;
        }
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("pay_id", pai_id);
        YJZXHttpUtils.postData(activity, "https://api.payments.example/api2020/pay/gateway/bail_recharge", params, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    goPayActivity(response, orderType);
                }
            }

            @Override
            public void onError(String errorMsg, int code) {
                loadingDialog.dismiss();
                if (code == 999) {
                    LoginActivity.actionStart(activity);
                } else {
                    ToastUtil.showToast(errorMsg);
                }
            }
        });
    }

    /**
     * 欠款
     */
    public void startDebtPay(String pai_id, final int orderType) {
        if (TextUtils.isEmpty(PreferenceUtils.getString(activity, "user_token"))) {
            LoginActivity.actionStart(activity);
            return;
        }
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("pay_id", pai_id);
        YJZXHttpUtils.postData(activity, "https://api.payments.example/api2020/pay/gateway/debt", params, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    goPayActivity(response, orderType);
                }
            }

            @Override
            public void onError(String errorMsg, int code) {
                loadingDialog.dismiss();
                // Every error here, including code 999, only shows the message; no login screen
                // opens.
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * 扣款
     */
    public void startDeductionPay(String deduction_id, final int order_type) {
        if (TextUtils.isEmpty(PreferenceUtils.getString(activity, "user_token"))) {
            LoginActivity.actionStart(activity);
            return;
        }
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        // The deduction id is sent under the same pay_id key the other orders use.
        params.put("pay_id", deduction_id);
        YJZXHttpUtils.postData(activity, "https://api.payments.example/api2020/pay/gateway/deduction", params, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(response))) {
                    goPayActivity(response, order_type);
                }
            }

            @Override
            public void onError(String errorMsg, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * 提交订单成功 进入支付页面
     */
    private void goPayActivity(String response, int order_type) {
        // Reads order_number from the data part of the submit reply. It travels with money and
        // order_type, so money must already be set for OrderPayActivity to get a nonzero amount.
        String orderNumber = JsonUtils.parseStringFromData(response, "order_number");

        Intent intent = new Intent(activity, OrderPayActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("orderType", order_type);
        intent.putExtra("orderNumber", orderNumber);
        activity.startActivity(intent);
        // The host stays open only for order types 1, 2 and 5 and is finished for every other
        // type. For example, order_type 3 finishes the host and order_type 2 leaves it open.
        if (order_type != 1 && order_type != 2 && order_type != 5) {
            activity.finish();
        }
    }

    /**
     * 唤醒微信支付
     */
    private void arousalWeiXinPay(WXPayBean payReponse) {
        // Returns silently when the bean is missing or its appid differs from the local one, so
        // the SDK only receives requests for this app id.
        if (payReponse == null) {
            return;
        }
        String appId = "YOUR_WECHAT_APP_ID";
        if (!appId.equals(payReponse.appid)) {
            return;
        }

        final IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, appId, true);
        // Registration comes before the install check and sendReq so the SDK knows which app the
        // request belongs to.
        msgApi.registerApp(appId);

        // Without WeChat installed, the user only gets a toast and no request is sent.
        if (!msgApi.isWXAppInstalled()) {
            ToastUtil.showToast("你没有安装微信");
            return;
        }

        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = payReponse.partnerid;
        request.prepayId = payReponse.prepay_id;
        request.nonceStr = payReponse.nonce_str;
        // The request field takes text, so the time value from the bean is converted with
        // String.valueOf.
        request.timeStamp = String.valueOf(payReponse.time);
        request.packageValue = payReponse.pack;
        request.sign = payReponse.sign;
        msgApi.sendReq(request);
    }

    /**
     * 唤醒支付宝支付
     */
    private void arousalAliPay(final AppCompatActivity activity, final String orderInfo) {

        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The second
        // argument, true, asks the SDK to show its own loading UI.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // The result map goes back through mHandler tagged SDK_PAY_FLAG, because the
                // follow-up screens and toasts have to run on the handler's thread, not on this
                // worker.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Set this before goPay, or processJumpType has no one to pass the order number to.
     */
    public void setListener(OnOrderGoListener listener) {
        this.onOrderGoListener = listener;
    }

    /**
     * Call this before goPay or an Alipay payment; it also overwrites money. For example,
     * setRedPacketInfo(11, remark, 500) makes a success open the share screen with "500" and that
     * remark.
     */
    public void setRedPacketInfo(int orderType, String remark, int money) {
        this.orderType = orderType;
        this.remark = remark;
        this.money = money;
    }

    /**
     * Second stage: sends the order number, password and pay type as text. The dialog is shown
     * only if it is not already visible, so calling show twice is avoided.
     */
    public void goPay(String orderNumber, int type, final String password, final int jump_type) {
        if (TextUtils.isEmpty(PreferenceUtils.getString(activity, "user_token"))) {
            LoginActivity.actionStart(activity);
            return;
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("pay_order_number", orderNumber);
        params.put("pay_password", password);
        params.put("pay_type", String.valueOf(type));

        YJZXHttpUtils.postData(activity, "https://api.payments.example/api2020/pay/gatewayin", params, new NetCallback() {
            @Override
            public void onSuccess(String response) {
                // processJumpType runs before this dismiss, so on a non-success reply the dialog
                // is dismissed inside it and again here.
                if (response != null) {
                    processJumpType(jump_type, response);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String errorMsg, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    // jump_type: 1 网页充值, 2 微信支付, 3 微信小程序, 4 外部链接, 5 支付宝
    private void processJumpType(int jump_type, String response) {

        // State 50001 or code 200 counts as success for every jump type. Anything else dismisses
        // the dialog and shows the server's message.
        if ("50001".equals(JsonUtils.getReturnResultCodeState(response)) || "200".equals(JsonUtils.getReturnResultCode(response))) {
            // A jump type outside 0 to 5 matches no case, so a success reply then does nothing
            // beyond the dismiss back in goPay.
            switch (jump_type) {
                // Jump type 0 uses no external channel. It routes by orderType as mHandler does,
                // then finishes the host activity.
                case 0:
                    if (orderType == 11) {
                        EventBus.getDefault().post(new OrderRefreshStatusBean(6));
                        RedPacketShareActivity.actionStart(activity, String.valueOf(money), remark);
                        if (RedPacketSendPreActivity.instance != null) {
                            RedPacketSendPreActivity.instance.finish();
                        }
                        if (RedPacketSendActivity.instance != null) {
                            RedPacketSendActivity.instance.finish();
                        }
                    } else if (orderType == 0 || orderType == 6 || orderType == 7 || orderType == 14) {
                        PaySucceedActivity.actionStart(activity);
                    } else {
                        ToastUtil.showToast("支付成功！");
                        EventBus.getDefault().post(new OrderRefreshStatusBean(5));
                    }
                    activity.finish();

                    break;
                case 1: {
                    // The pay_info text is given to RechargeWebActivity as page content under the
                    // webview extra. An empty value skips both the listener and the launch.
                    String html = JsonUtils.parseStringFromData(response, "pay_info");
                    if (!TextUtils.isEmpty(html)) {
                        if (onOrderGoListener != null) {
                            onOrderGoListener.onOrderPrepare(JsonUtils.parseStringFromData(response, "order_number"));
                        }
                        Intent intent = new Intent(activity, RechargeWebActivity.class);
                        intent.putExtra("webview", html);
                        intent.putExtra("content", "充值中心");
                        activity.startActivity(intent);
                    }
                    break;
                }

                case 2: {
                    // pay_info is parsed into WXPayBean. A null bean skips both the listener call
                    // and the SDK hand-off.
                    WXPayBean wxPayBean = JsonUtils.stringToBeanWithData(response, "pay_info", WXPayBean.class);
                    if (wxPayBean != null) {
                        if (onOrderGoListener != null) {
                            onOrderGoListener.onOrderPrepare(JsonUtils.parseStringFromData(response, "order_number"));
                        }
                        arousalWeiXinPay(wxPayBean);
                    }
                    break;
                }

                case 3: {
                    WXPayBean wxPayMiniBean = JsonUtils.stringToBeanWithData(response, "pay_info", WXPayBean.class);
                    if (wxPayMiniBean != null) {
                        if (onOrderGoListener != null) {
                            onOrderGoListener.onOrderPrepare(JsonUtils.parseStringFromData(response, "order_number"));
                        }
                        // This path reuses WXPayBean fields: partnerid carries the mini-program
                        // user name and pack carries its page path.
                        final IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                        msgApi.registerApp("YOUR_WECHAT_APP_ID");
                        if (!msgApi.isWXAppInstalled()) {
                            ToastUtil.showToast("你没有安装微信");
                            // Returns from processJumpType with nothing else done; goPay still
                            // dismisses the dialog afterwards.
                            return;
                        }
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = wxPayMiniBean.partnerid;
                        req.path = wxPayMiniBean.pack;
                        // Only debug value 1 selects the development build. Any other value,
                        // including 0, selects the release build.
                        if (wxPayMiniBean.debug == 1) {
                            req.miniprogramType = 1;// 开发版
                        } else {
                            req.miniprogramType = 0;// 正式版
                        }
                        msgApi.sendReq(req);
                    }
                    break;
                }

                case 4: {
                    // pay_info is treated as a URL and opened with ACTION_VIEW. If starting the
                    // intent throws, for example because no app can handle it, a retry toast
                    // appears instead.
                    String url = JsonUtils.parseStringFromData(response, "pay_info");
                    if (!TextUtils.isEmpty(url)) {
                        if (onOrderGoListener != null) {
                            onOrderGoListener.onOrderPrepare(JsonUtils.parseStringFromData(response, "order_number"));
                        }
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            ToastUtil.showToast("支付失败，请重试");
                        }
                    }
                    break;
                }
                case 5: {
                    // pay_info is the order string passed unchanged to payV2. The outcome arrives
                    // later through mHandler, not in this method.
                    String info = JsonUtils.parseStringFromData(response, "pay_info");
                    if (!TextUtils.isEmpty(info)) {
                        if (onOrderGoListener != null) {
                            onOrderGoListener.onOrderPrepare(JsonUtils.parseStringFromData(response, "order_number"));
                        }
                        arousalAliPay(activity, info);
                    }
                    break;
                }
            }
        } else {
            loadingDialog.dismiss();
            ToastUtil.showToast(JsonUtils.getReturnResultMessageM(response));
        }
    }


    /**
     * Callback that receives the order number from the goPay reply just before the app hands off
     * to a web page, WeChat, a link or Alipay.
     */
    public interface OnOrderGoListener {
        void onOrderPrepare(String orderNumber);
    }
}
