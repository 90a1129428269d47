/*
 * Shows the final confirmation screen for listing bulk goods for sale, or for editing such a
 * listing, and submits it to the server. The goods details and the tiered price list arrive in the
 * launching intent. On open, a full-screen notice counts down five seconds while the fee
 * configuration is fetched. That fetch fills splitPrice, rate1 and rate2, which the service-fee
 * calculation and the price-detail dialog both read. Submitting takes three steps: tick the
 * agreement, confirm in a dialog, then enter a pay password; the password callback stores passWord
 * and calls postData, which picks the create or edit endpoint from flag.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.bigtrade.adapter.BigTradeConfirmPriceAdapter;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeAddPriceBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeFeeBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeRefreshStatusBean;
import com.allerex.yjzx2017.controller.finance.activity.BailRechargeActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BigTradeSellConfirmActivity extends BaseActivity {

    //返回
    @BindView(R.id.iv_back)
    ImageView ivBack;
    //标题
    @BindView(R.id.tv_title)
    TextView tvTitle;
    //图片
    @BindView(R.id.big_trade_confirm_iv_pic)
    ImageView ivPic;
    //提示
    @BindView(R.id.big_trade_confirm_iv_price_hint)
    ImageView ivPriceHint;
    //选择
    @BindView(R.id.big_trade_confirm_iv_check)
    ImageView ivCheck;
    //名称
    @BindView(R.id.big_trade_confirm_tv_name)
    TextView tvName;
    //描述
    @BindView(R.id.big_trade_confirm_tv_desc)
    TextView tvDesc;
    //数量
    @BindView(R.id.big_trade_confirm_tv_num)
    TextView tvNum;
    //价格
    @BindView(R.id.big_trade_confirm_tv_price)
    MediumTextView tvPrice;
    //冻结价格
    @BindView(R.id.big_trade_confirm_tv_dj_price)
    MediumTextView tvDjPrice;
    //服务费价格
    @BindView(R.id.big_trade_confirm_tv_fee)
    MediumTextView tvFee;
    //利润
    @BindView(R.id.big_trade_confirm_tv_lr)
    MediumTextView tvLr;
    //利润线
    @BindView(R.id.big_trade_confirm_tv_lr_line)
    TextView tvLrLine;
    //利润布局
    @BindView(R.id.big_trade_confirm_ll_lr)
    LinearLayout llLr;

    //确认
    @BindView(R.id.big_trade_confirm_tv_confirm)
    TextView tvConfirm;

    //选择
    @BindView(R.id.big_trade_confirm_tv_check)
    TextView tvCheck;
    //规则
    @BindView(R.id.big_trade_confirm_tv_rule)
    TextView tvRule;

    //打开创建界面标识 1：编辑；其他新增
    private int flag;
    /**
     * Shared by the submit-confirm dialog and the price-detail dialog; each opening replaces the
     * reference, so onDestroy dismisses only the latest one.
     */
    private Dialog dialog;
    /**
     * Shared by the countdown notice, the deposit-shortfall dialog and the error-hint dialog, with
     * the same replace-on-open behaviour as dialog.
     */
    private Dialog eduDialog;
    //计时器
    private TimeCount time;
    /**
     * Stays null until showCountDialog inflates the notice; the timer callbacks check for null
     * before touching it.
     */
    private TextView tvKnow;

    //阶梯价格
    private List<BigTradeAddPriceBean> priceBeans = new ArrayList<>();

    //合同是否同意（true：同意；false：不同意）
    private boolean isCheck = false;

    //费拆分价格
    private int splitPrice;
    //费率1
    private float rate1;
    //费率2
    private float rate2;

    //创建唯一标识
    private String unique;

    //服务费用配置
    private BigTradeFeeBean feeBean;

    //密码
    String passWord;

    //确认类型
    private int type;

    /**
     * goodsId, companyId, pic and score come from the intent and are only forwarded to the success
     * screen after a successful submit.
     */
    private String goodsId;
    private int companyId;

    private String pic;

    private String score;

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_trade_confirm;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        ivPriceHint.setOnClickListener(new ClickProxy(v -> showPriceDialog()));
        // Submission is gated on the agreement flag; without it only a toast is shown and no
        // dialog opens.
        tvConfirm.setOnClickListener(v -> {
            if (isCheck) {
                showConfirmDialog();
            } else {
                ToastUtil.showToast("请先阅读并同意协议");
            }
        });

        // The checkbox icon and its label text toggle the same flag in the same way, so tapping
        // either one flips the agreement state.
        ivCheck.setOnClickListener(v -> {
            if (isCheck) {
                isCheck = false;
                ivCheck.setImageResource(R.mipmap.icon_big_trade_add_check);
            } else {
                isCheck = true;
                ivCheck.setImageResource(R.mipmap.icon_big_trade_add_check_on);
            }
        });
        tvCheck.setOnClickListener(v -> {
            if (isCheck) {
                isCheck = false;
                ivCheck.setImageResource(R.mipmap.icon_big_trade_add_check);
            } else {
                isCheck = true;
                ivCheck.setImageResource(R.mipmap.icon_big_trade_add_check_on);
            }
        });
        // Opens the sell-service agreement in the in-app web view.
        tvRule.setOnClickListener(new ClickProxy(v -> WebViewSearchActivity.actionStart(mContext, "https://www.market.example/Mobile/singlepage/type/14", "大宗卖出服务协议")));
    }

    @Override
    protected void initData() {
        // Every extra falls back to a default when missing: 0 for the ints, null for the strings.
        companyId = getIntent().getIntExtra("companyId", 0);
        type = getIntent().getIntExtra("type", 0);
        goodsId = getIntent().getStringExtra("goodsId");
        pic = getIntent().getStringExtra("pic");
        tvName.setText(getIntent().getStringExtra("goodsName"));

        flag = getIntent().getIntExtra("flag", 0);
        String company = getIntent().getStringExtra("company");
        score = getIntent().getStringExtra("score");
        tvDesc.setText("品相：" + company + score);
        String number = getIntent().getStringExtra("number");
        unique = getIntent().getStringExtra("unique");
        tvNum.setText(number + "个");
        // Replaces the initial empty list with the tiers passed by the previous screen. getFee
        // reads the last tier and the price dialog copies the whole list, so the intent must carry
        // at least one tier.
        priceBeans = (List<BigTradeAddPriceBean>) getIntent().getSerializableExtra("priceBeans");
        GlideUtils.loadImage(mContext, pic, ivPic);

        //隐藏价格和利润
        if (type == 0) {
            // With type 0 the price and profit rows are hidden and the price-hint icon stays
            // visible. Any other type hides the icon instead, but fee and profit are filled only
            // when type is 1.
            tvPrice.setVisibility(View.GONE);
            llLr.setVisibility(View.GONE);
            tvLrLine.setVisibility(View.GONE);
        } else {
            //隐藏价格提示
            ivPriceHint.setVisibility(View.GONE);
        }

        //5秒
        time = new TimeCount(5000, 1000);
        // The timer must be created before this call because showCountDialog starts it.
        showCountDialog();
        getFee();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("大宗交易信息确认");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick and onFinish from running against the finished
        // screen's views.
        if (time != null) {
            time.cancel();
            time = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (eduDialog != null && eduDialog.isShowing()) {
            eduDialog.dismiss();
        }
    }


    //显示确认提交弹框
    private void showConfirmDialog() {
        dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_notice);
        Objects.requireNonNull(dialog.getWindow()).setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        Button cancle = dialog.findViewById(R.id.dialog_notice_cancle);//取消
        Button confirm = dialog.findViewById(R.id.dialog_notice_confirm);//确定
        TextView contentText = dialog.findViewById(R.id.dialog_notice_content);//内容
        contentText.setText("确认提交吗？");
        confirm.setText("确定");
        cancle.setText("取消");
        // The confirm dialog closes before the password prompt opens; postData runs only from the
        // password success callback, and a failed check does nothing.
        confirm.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            Util.showNormalPassDialog(mContext, loadingDialog, 0, new Util.OnCheckPassListener() {
                @Override
                public void success(String password) {
                    passWord = password;
                    postData();
                }

                @Override
                public void fail() {

                }
            });

        }));
        cancle.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        dialog.show();
    }

    //5s 倒计时提示
    private void showCountDialog() {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_trade_sell_hint);
        // The notice fills the screen and cannot be cancelled by back or outside taps, so only
        // tvKnow closes it.
        eduDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        eduDialog.setCancelable(false);

        tvKnow = eduDialog.findViewById(R.id.dialog_tv_know);
        tvKnow.setOnClickListener(new ClickProxy(v -> eduDialog.cancel()));
        eduDialog.show();

        // Counts down 5000 ms in 1000 ms steps, relabelling tvKnow on each tick.
        time.start();
    }


    //显示价格弹框
    private void showPriceDialog() {
        dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_big_trade_confirm_price);
        Objects.requireNonNull(dialog.getWindow()).setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView cancle = dialog.findViewById(R.id.dialog_info_tv_bg);//取消
        ImageView close = dialog.findViewById(R.id.dialog_close);//关闭
        RecyclerView recyclerView = dialog.findViewById(R.id.confirm_price_recycler);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        BigTradeConfirmPriceAdapter adapter = new BigTradeConfirmPriceAdapter(mContext);
        adapter.setType(1);
        // Hands over the split price and rates, which stay 0 until getFee has parsed the config,
        // so opening this dialog before the fetch finishes passes zeros.
        adapter.setExtra(splitPrice, rate1, rate2);
        List<BigTradeAddPriceBean> arrayList = new ArrayList<>();
        // The copy keeps priceBeans unchanged; an empty bean is then inserted at index 0 as a
        // header row, so the adapter receives one more item than there are tiers.
        arrayList.addAll(priceBeans);
        //添加头部
        arrayList.add(0, new BigTradeAddPriceBean());
        adapter.setData(arrayList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        cancle.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        close.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        dialog.show();
    }


    //显示保证金不足弹框
    private void showRechargeDialog() {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);

        TextView tvDesc = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvRechange = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        // Fixed notice shown when the server reports a deposit shortfall; the action button opens
        // the deposit recharge screen.
        tvDesc.setText("保证金不足，发布大宗交易商品，保证金帐户余额不能低于10000元，商品出售期间会冻结保证金不可提现，冻结期间保证金兑换的额度可以正常使用，待商品全部售出或下架后即可释放保证金！");
        tvRechange.setText("充保证金");

        tvRechange.setOnClickListener(new ClickProxy(v -> {
            eduDialog.cancel();
            mContext.startActivity(new Intent(mContext, BailRechargeActivity.class));
        }));
        eduDialog.show();
    }

    //显示添加错误
    private void showAddHintDialog(String hintContent) {
        eduDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        eduDialog.setContentView(R.layout.dialog_big_sell_hint);
        eduDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        eduDialog.setCanceledOnTouchOutside(true);

        TextView tvDesc = eduDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvSure = eduDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tvDesc.setText(hintContent);

        // Used for server errors whose check_type is normal; the button only closes the dialog.
        tvSure.setOnClickListener(new ClickProxy(v -> eduDialog.cancel()));
        eduDialog.show();
    }


    //5秒倒计时
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //计时过程中
        @Override
        public void onTick(long l) {
            if (tvKnow != null) {
                // Integer division floors the remaining time, so 4999 ms is shown as 4s.
                tvKnow.setText("我知道了(" + l / 1000 + "s)");
            }
        }

        //计时器完成
        @Override
        public void onFinish() {
            // Restores the button's enabled state, its plain label and its highlight colour once
            // the five seconds are over.
            if (tvKnow != null) {
                tvKnow.setClickable(true);
                tvKnow.setEnabled(true);
                tvKnow.setText("我知道了");
                tvKnow.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
            }
        }
    }

    //获取费
    private void getFee() {
        // The loading dialog is dismissed on both the success and the error path; a success
        // response whose code is not 200 changes nothing else.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        YJZXHttpUtils.getData(this, "https://appapi.market.example/api2020/transaction/get_fee_config", map, new NetCallback() {
            @Override
            public void onSuccess(String json) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                    feeBean = JsonUtils.stringToBean(json, "data", BigTradeFeeBean.class);
                    // The price of the last tier is treated as the total shown and the total used
                    // for the fee.
                    int totalPrice = priceBeans.get(priceBeans.size() - 1).price;
                    tvPrice.setText("￥" + totalPrice);
                    if (feeBean != null) {
                        tvDjPrice.setText("￥" + feeBean.take_up_bail);
                        try {
                            // The rate config is a JSON object string keyed by price threshold:
                            // key "0" gives rate1, and any other key becomes splitPrice with its
                            // value as rate2, so with several non-zero keys the last one iterated
                            // wins. If parsing throws, the fields keep whatever was set before the
                            // failure.
                            JSONObject object = new JSONObject(feeBean.bulk_mall_fee_config.sell_service_fee_rate);
                            Iterator iterator = object.keys();
                            while (iterator.hasNext()) {
                                String key = (String) iterator.next();
                                if ("0".equals(key)) {
                                    rate1 = Float.parseFloat(object.getString(key));
                                } else {
                                    splitPrice = Integer.parseInt(key);
                                    rate2 = Float.parseFloat(object.getString(key));
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        // Defaults used only when the response has no data bean.
                        splitPrice=2000;
                        rate1=0.05f;
                        rate2=0.038f;
                    }
                    if (type == 1) {
                        // The fee is cast to int, which truncates. With the defaults, a total of
                        // 2000 still uses rate1 because the test is <=, giving a fee of 100 and a
                        // profit of 1900; a total of 1000 gives a fee of 50 and a profit of 950.
                        int fee = totalPrice <= splitPrice ? (int) (totalPrice * rate1) : (int) (totalPrice * rate2);   //服务费用
                        tvFee.setText("￥" + fee);    //服务费
                        tvLr.setText("￥" + (totalPrice - fee));  //利润
                    }
                }
            }

            @Override
            public void onError(String errorMsg, int errorCode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(errorMsg);
            }
        });
    }


    //提交网络请求
    final void postData() {
        loadingDialog.show();

        HashMap<String, String> map = new HashMap<>();
        // The unique key from the intent is sent as create_key along with the stored password.
        map.put("create_key", unique);
        JsonArray array = new JsonArray();

        // Each tier becomes a {num, price} object in intent order, and the array is sent as a JSON
        // string under number_config.
        if (priceBeans.size() != 0) {
            for (int i = 0; i < priceBeans.size(); i++) {
                JsonObject object = new JsonObject();
                object.addProperty("num", priceBeans.get(i).num);
                object.addProperty("price", priceBeans.get(i).price);
                array.add(object);
            }
        }
        map.put("pay_password_key", passWord);
        map.put("number_config", array.toString());
        String url;

        // Only flag 1 uses the edit endpoint; every other value creates a new sell listing.
        if (flag == 1) {
            url = "https://appapi.market.example/api2020/transaction/edit_bulk";
        } else {
            url = "https://appapi.market.example/api2020/transaction/create_bulk_sell";
        }

        YJZXHttpUtils.postDataErrorMessage(this, url, map, new NetCallback() {
            @Override
            public void onSuccess(String json) {
                loadingDialog.dismiss();
                // The server message is shown whatever the result code; only 200 moves on.
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(json));
                if ("200".equals(JsonUtils.getReturnResultCode(json))) {

                    //刷新大宗交易的状态
                    EventBus.getDefault().post(new BigTradeRefreshStatusBean(1));
                    //提交成功
                    Intent intent = new Intent(mContext, BigTradeAddSuccessActivity.class);
                    intent.putExtra("companyId", companyId);
                    intent.putExtra("goodsId", goodsId);
                    intent.putExtra("goodsName", tvName.getText().toString());
                    intent.putExtra("pic", pic);
                    // The success screen receives 0 for a new listing and 2 for any other flag
                    // value.
                    if (flag == 0) {
                        intent.putExtra("flag", 0);
                    } else {
                        intent.putExtra("flag", 2);
                    }
                    intent.putExtra("score", score);
                    mContext.startActivity(intent);
                    // Closes the earlier add-flow screens through their static instances, so going
                    // back from the success screen does not return to the form.
                    if (BigTradeAddActivity.instance != null) {
                        BigTradeAddActivity.instance.finish();
                    }
                    if (BigTradeAddNextActivity.instance != null) {
                        BigTradeAddNextActivity.instance.finish();
                    }

                    finish();
                }
            }


            @Override
            public void onError(String errorMsg, int errorCode) {
                loadingDialog.dismiss();
                // Error code 999 opens login for a result. A 453 result code in the body only
                // shows its message.
                if (errorCode == 999) {
                    Intent intentLogin = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intentLogin, Constant.REQUESTCODE_LOGIN);
                } else if ("453".equals(JsonUtils.getReturnResultCode(errorMsg))) {
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(errorMsg));
                } else {
                    // Any other error is routed by check_type in the response data: bidding_amount
                    // opens the deposit-recharge dialog, normal shows the server message in a hint
                    // dialog, and anything else becomes a toast. This local type shadows the field
                    // of the same name.
                    String type = JsonUtils.parseStringFromData(errorMsg, "check_type");
                    String msg = JsonUtils.getReturnResultMessage(errorMsg);
                    if ("bidding_amount".equals(type)) {
                        showRechargeDialog();
                    } else if ("normal".equals(type)) {
                        showAddHintDialog(msg);
                    } else {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(errorMsg));
                    }
                }
            }
        });
    }
}
