/*
 * Shows a confirmation screen for buying one product. initData fills the screen from Intent
 * extras, and onResume fetches the user's bean and cash balances. The quantity field's watcher
 * keeps money equal to quantity times price. type chooses the payment path everywhere: 0 pays with
 * beans, and any other value pays from the cash balance. The confirm button compares money with
 * the loaded balance and either shows a shortfall dialog or asks for the payment password;
 * beansBuy or balanceBuy then post the order, and on success open the order list and close this
 * screen.
 */
package com.allerex.yjzx2017.necer.shopmall;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.finance.activity.RechargeActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderManagerActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.HashMap;

/**
 * 商品确认
 */
public class ShopBuyActivity extends BaseActivity {
    /**
     * These view fields are assigned by ShopBuyActivity_ViewBinding from the ids in each
     * annotation and set back to null by its unbind.
     */
    @BindView(R.id.shop_mall_buy_iv_pic)
    ImageView ivPic;
    @BindView(R.id.shop_mall_buy_tv_name)
    MediumTextView tvName;
    @BindView(R.id.shop_mall_buy_tv_price)
    MediumTextView tvPrice;
    @BindView(R.id.shop_mall_buy_tv_delete)
    TextView tvDelete;
    @BindView(R.id.shop_mall_buy_et_num)
    EditText etNum;
    @BindView(R.id.shop_mall_buy_tv_add)
    TextView tvAdd;
    @BindView(R.id.shop_mall_buy_price)
    MediumTextView tvMoney;
    @BindView(R.id.shop_mall_buy_type)
    MediumTextView tvType;
    @BindView(R.id.shop_mall_buy_price_text)
    MediumTextView tvMoneyText;
    @BindView(R.id.shop_mall_buy_tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.shop_mall_buy_tv_hint)
    TextView tvHint;
    @BindView(R.id.shop_mall_buy_bean_text)
    TextView tvCanBeanText;//可用易金豆
    @BindView(R.id.shop_mall_buy_bean)
    TextView tvCanBean;
    /**
     * Bean shortfall panel, visible only in bean mode while money exceeds the bean balance.
     */
    @BindView(R.id.shop_mall_buy_ll_bean)
    LinearLayout llBean;
    @BindView(R.id.shop_mall_buy_tv_bean_num)
    MediumTextView tvBean;
    /**
     * Cash shortfall panel, visible only in cash mode while money exceeds the cash balance.
     */
    @BindView(R.id.shop_mall_buy_ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.shop_mall_buy_tv_balance_num)
    MediumTextView tvBalance;
    /**
     * Tapping this link inside the cash shortfall panel opens RechargeActivity.
     */
    @BindView(R.id.shop_mall_buy_ll_balance_cz)
    LinearLayout llBalanceCz;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Largest quantity allowed in one order, read from the "number" extra with default 0; both the
     * watcher and the plus button clamp to it.
     */
    private int number;
    private int type;//0：易金豆 1：余额
    private String id;
    /**
     * beanNum and balance stay null until the first successful balance fetch; after that they are
     * never empty, because blanks become "0". They are parsed as doubles whenever they are
     * compared with money.
     */
    private String beanNum;
    private String balance;
    /**
     * Unit price from the "price" extra. money is quantity times price and is recomputed on every
     * quantity change; for example, 3 × 30 gives 90.
     */
    private int price;
    private int money;
    /**
     * Holds whichever shortfall dialog was built most recently; each show method replaces it.
     */
    private Dialog hintDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_mall_buy;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(view -> finish());
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field is reset to "1". setText runs this watcher again, so the nested
                // call computes the total for "1" and this outer call then repeats it with the
                // same text.
                if (TextUtils.isEmpty(editable.toString())) {
                    etNum.setText("1");
                } else {
                    // Out-of-range values are rewritten. For example, with number 5, typing 8
                    // shows the limit toast and sets the field to "5"; typing 0 sets it to "1".
                    int num = Integer.parseInt(editable.toString());
                    if (num <= 0) {
                        etNum.setText("1");
                    } else if (num > number) {
                        ToastUtil.showToast("单笔最多购买" + number + "件哦！");
                        etNum.setText(String.valueOf(number));
                    }
                }
                // Puts the cursor after the last character, so a rewritten value can still be
                // edited from its end.
                etNum.setSelection(etNum.getText().toString().trim().length());

                // Reads the field again rather than using num, because the value may have just
                // been clamped.
                int num = Integer.parseInt(etNum.getText().toString().trim());
                money = num * price;
                // While the balances have not loaded, parsing the null string throws, and the
                // catch leaves the shortfall panels as they are.
                try {
                    if (type == 0) {
                        tvMoney.setText(money + "");
                        // For example, money 90 against beanNum "80" shows the bean shortfall
                        // panel; money 80 hides it.
                        if (money > Double.parseDouble(beanNum)) {
                            llBean.setVisibility(View.VISIBLE);
                        } else {
                            llBean.setVisibility(View.GONE);
                        }
                    } else {
                        tvMoney.setText("¥" + money);
                        if (money > Double.parseDouble(balance)) {
                            llBalance.setVisibility(View.VISIBLE);
                        } else {
                            llBalance.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tvDelete.setOnClickListener(view -> {
            // The minus button never goes below 1. The watcher then recomputes the total from the
            // new text.
            if (!TextUtils.isEmpty(etNum.getText().toString().trim())) {
                int num = Integer.parseInt(etNum.getText().toString().trim());
                if (num > 1) {
                    etNum.setText(String.valueOf(num - 1));
                }
            }
        });
        tvAdd.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(etNum.getText().toString().trim())) {
                int num = Integer.parseInt(etNum.getText().toString().trim());
                // The plus button stops at number and shows the same limit toast as the watcher.
                if (num < number) {
                    etNum.setText(String.valueOf(num + 1));
                } else {
                    ToastUtil.showToast("单笔最多购买" + number + "件哦！");
                }
            }
        });
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            try {
                // Checks the shortfall again at confirm time, using the same comparison the
                // watcher uses. Only a covered total reaches the password dialog.
                if (type == 0) {
                    if (money > Double.parseDouble(beanNum)) {//易金豆不足
                        showDownHintDialog();
                    } else {
                        // The password collected by the dialog is handed to beansBuy. fail does
                        // nothing, so the user simply stays on this screen.
                        Util.showNormalPassDialog(mContext, loadingDialog, 0, new Util.OnCheckPassListener() {
                            @Override
                            public void success(String password) {
                                beansBuy(password);
                            }

                            @Override
                            public void fail() {

                            }
                        });
                    }
                } else {
                    if (money > Double.parseDouble(balance)) {//余额不足
                        showRechargeDialog();
                    } else {
                        // In cash mode, a confirmed password goes to balanceBuy.
                        Util.showNormalPassDialog(mContext, loadingDialog, 0, new Util.OnCheckPassListener() {
                            @Override
                            public void success(String password) {
                                balanceBuy(password);
                            }

                            @Override
                            public void fail() {

                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }));
        llBalanceCz.setOnClickListener(new ClickProxy(view -> {
            mContext.startActivity(new Intent(mContext, RechargeActivity.class));
        }));
    }

    @Override
    protected void initData() {
        // "id" is sent later as pid; "exchange_info" is shown as a hint only when it is non-empty.
        id = getIntent().getStringExtra("id");
        String pic = getIntent().getStringExtra("pic");
        String name = getIntent().getStringExtra("name");
        String exchanges_info = getIntent().getStringExtra("exchange_info");
        price = getIntent().getIntExtra("price", 0);
        number = getIntent().getIntExtra("number", 0);
        type = getIntent().getIntExtra("type", 0);

        GlideUtils.loadImage(mContext, pic, ivPic);
        tvName.setText(name);
        if (!TextUtils.isEmpty(exchanges_info)) {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText(exchanges_info);
        } else {
            tvHint.setVisibility(View.GONE);
        }
        if (type == 0) {
            tvPrice.setText("易金豆" + price);
            tvCanBeanText.setText("可用易金豆");
        } else {
            tvPrice.setText("¥" + price);
            tvCanBeanText.setText("可用余额");
        }
        // Computes the first total from the field's starting text, so the amount label is filled
        // before the user edits anything.
        money = Integer.parseInt(etNum.getText().toString().trim()) * price;
        if (type == 0) {
            tvMoneyText.setText("需支付易金豆：");
            tvMoney.setText(money + "");
            tvType.setText("易金豆支付");
        } else {
            tvMoneyText.setText("需支付现金：");
            tvMoney.setText("¥" + money);
            tvType.setText("现金支付");
        }


    }


    @Override
    protected void initTitle() {
        tvTitle.setText("确认订单");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the balances on every resume, so returning from RechargeActivity refreshes the
        // balances and shortfall panels.
        getBeanBalance();//易金豆余额
    }

    /**
     * Builds a full-width bottom dialog for a bean shortfall. Its single button only closes it,
     * and a touch outside also closes it.
     */
    private void showDownHintDialog() {
        //易金豆不足弹框
        hintDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        hintDialog.setContentView(R.layout.dialog_shop_buy_hint);
        hintDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintDialog.setCanceledOnTouchOutside(true);

        ImageView dialogPic = hintDialog.findViewById(R.id.iv_pic);
        TextView dialogContent = hintDialog.findViewById(R.id.tv_content);
        MediumTextView dialogTitle = hintDialog.findViewById(R.id.tv_title);
        MediumTextView dialogConfirm = hintDialog.findViewById(R.id.tv_confirm);
        dialogPic.setImageResource(R.mipmap.icon_hsop_buy_dialog_top1);
        dialogTitle.setText("易金豆不足");
        dialogContent.setText("可用易金豆不足，您可以通过购买商品获得更多的易金豆哦！");
        dialogConfirm.setText("我知道了");
        dialogConfirm.setOnClickListener(new ClickProxy(view -> {
            hintDialog.cancel();
        }));
        hintDialog.show();
    }

    /**
     * Uses the same layout for a cash shortfall, but shows the cancel card as well. Confirm opens
     * RechargeActivity and closes the dialog; cancel only closes it.
     */
    private void showRechargeDialog() {
        //余额不足弹框
        hintDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        hintDialog.setContentView(R.layout.dialog_shop_buy_hint);
        hintDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        hintDialog.setCanceledOnTouchOutside(true);
        ImageView dialogPic = hintDialog.findViewById(R.id.iv_pic);
        TextView dialogContent = hintDialog.findViewById(R.id.tv_content);
        MediumTextView dialogTitle = hintDialog.findViewById(R.id.tv_title);
        CardView cardCancel = hintDialog.findViewById(R.id.card_cancel);
        MediumTextView dialogCancel = hintDialog.findViewById(R.id.tv_cancel);
        MediumTextView dialogConfirm = hintDialog.findViewById(R.id.tv_confirm);
        dialogPic.setImageResource(R.mipmap.icon_shop_buy_dialog_top2);
        cardCancel.setVisibility(View.VISIBLE);
        dialogTitle.setText("余额不足");
        dialogContent.setText("可用余额不足，您可以充值余额后在进行兑换！");
        dialogConfirm.setText("立即充值");
        dialogCancel.setText("暂不充值");
        dialogConfirm.setOnClickListener(new ClickProxy(view -> {
            mContext.startActivity(new Intent(mContext, RechargeActivity.class));
            hintDialog.cancel();
        }));
        dialogCancel.setOnClickListener(new ClickProxy(view -> {
            hintDialog.cancel();

        }));

        hintDialog.show();
    }

    /**
     * Loads both balances with no parameters. onSuccess shows both values in their own fields,
     * then updates the type-specific label and panel.
     */
    private void getBeanBalance() {
        YJZXHttpUtils.getData(this, "https://api.shop.example/api2020/beans/shop/balance", new HashMap<String, String>(),
                new NetCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Only a result code of "200" updates state; any other code leaves the
                        // fields and panels unchanged.
                        if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                            beanNum = JsonUtils.parseStringFromData(result, "beans_balance");
                            balance = JsonUtils.parseStringFromData(result, "balance");
                            if (TextUtils.isEmpty(beanNum)) {
                                beanNum = "0";
                            }
                            if (TextUtils.isEmpty(balance)) {
                                balance = "0";
                            }
                            tvBean.setText(beanNum);
                            tvBalance.setText("¥" + balance);
                            try {
                                // tvCanBean shows only the balance that matches type. The
                                // shortfall panel is re-evaluated against the current money, since
                                // the quantity may have changed before the fetch returned.
                                if (type == 0) {
                                    tvCanBean.setText(beanNum);
                                    if (money > Double.parseDouble(beanNum)) {
                                        llBean.setVisibility(View.VISIBLE);
                                    } else {
                                        llBean.setVisibility(View.GONE);
                                    }
                                } else {
                                    tvCanBean.setText("¥" + balance);
                                    if (money > Double.parseDouble(balance)) {
                                        llBalance.setVisibility(View.VISIBLE);
                                    } else {
                                        llBalance.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onError(String message, int isNetError) {
                        ToastUtil.showToast(message);
                    }
                });
    }

    /**
     * 使用易金豆
     */
    final void beansBuy(String password) {
        // Posts the password, product id and the field's current quantity. The loading dialog is
        // shown until the request succeeds or fails.
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("pay_password_key", password);
        params.put("pid", id);
        params.put("buy_num", etNum.getText().toString().trim());
        YJZXHttpUtils.postData(this, "https://api.shop.example/api2020/beans/shop/beansbuy", params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    loadingDialog.dismiss();
                    // On success, opens the order manager, closes the product detail screen if its
                    // static instance is still set, and then finishes this screen.
                    OrderManagerActivity.actionStart(mContext, 2, 0, 0);
                    if (ShopInfoActivity.instance != null) {
                        ShopInfoActivity.instance.finish();
                    }
                    finish();
                }
            }

            @Override
            public void onError(String message, int isNetError) {
                loadingDialog.dismiss();
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * 使用余额
     */
    final void balanceBuy(String password) {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("pay_password_key", password);
        params.put("pid", id);
        params.put("buy_num", etNum.getText().toString().trim());
        // postDataErrorMessage is used so that onError receives the response body, which the
        // branches below parse.
        YJZXHttpUtils.postDataErrorMessage(this, "https://api.shop.example/api2020/beans/shop/balancebuy", params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    loadingDialog.dismiss();
                    OrderManagerActivity.actionStart(mContext, 2, 0, 0);
                    if (ShopInfoActivity.instance != null) {
                        ShopInfoActivity.instance.finish();
                    }
                    finish();
                }
            }

            @Override
            public void onError(String message, int isNetError) {
                loadingDialog.dismiss();
                // An error code of 999 opens the login screen instead of showing a message.
                if (isNetError == 999) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    //余额不足
                    if ("bidding_amount".equals(JsonUtils.parseStringFromData(message, "check_type"))) {
                        showRechargeDialog();
                    } else {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                    }
                }
            }
        });
    }
}
