/*
 * Builds an order-entry screen for buying a wine item. The item's id, picture, name, unit price,
 * stock and fee settings come in through the launching Intent, and the default delivery address is
 * fetched from the server. The user can also pick an address through the address screen, which
 * hands its choice back through onActivityResult. A text watcher on the quantity field keeps the
 * quantity between 1 and the stock and recomputes the goods total, the service fee and the amount
 * due. Confirming needs an address id and passes all these values to the payment screen.
 */
package com.allerex.yjzx2017.controller.wine.controller;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.AddressListBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.activity.setting.AddressManagmentActivity;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellProductInfoBean;
import com.allerex.yjzx2017.controller.finance.activity.PaymentActivity;
import com.allerex.yjzx2017.controller.wine.bean.WineDefaultAddressBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen state: price and number are read once from the Intent, while money and serviceFee are
 * rewritten on every quantity change and read again on confirm.
 */
public class WineBuyActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wine_buy_tv_empty_address)
    TextView tvEmptyAddress;
    @BindView(R.id.wine_buy_ll_address_content)
    LinearLayoutCompat llAddress;
    @BindView(R.id.wine_buy_address_tv_name)
    TextView tvAddressName;
    @BindView(R.id.wine_buy_address_tv_address)
    TextView tvAddress;
    @BindView(R.id.wine_buy_iv_pic)
    ImageView ivPic;
    @BindView(R.id.wine_buy_tv_name)
    MediumTextView tvName;
    @BindView(R.id.wine_buy_tv_price)
    MediumTextView tvPrice;
    @BindView(R.id.wine_buy_tv_money)
    TextView tvMoney;
    @BindView(R.id.wine_buy_tv_service_fee)
    TextView tvServiceFee;
    @BindView(R.id.wine_buy_iv_delete)
    ImageView ivDelete;
    @BindView(R.id.wine_buy_et_num)
    EditText etNum;
    @BindView(R.id.wine_buy_iv_add)
    ImageView ivAdd;
    @BindView(R.id.wine_buy_tv_pay)
    TextView tvPay;
    @BindView(R.id.wine_buy_tv_confirm)
    TextView tvConfirm;
    private int price;
    private int money;
    /**
     * Stock available, used as the upper bound for the quantity; the locals named number further
     * down hold the chosen quantity and shadow this field.
     */
    private int number;
    private int serviceFee;
    /**
     * Request code that ties the address screen's result back to the check in onActivityResult.
     */
    private final int REQUESTCODE_ADDRESS_LIST = 0x0b;
    private String id;
    /**
     * Stays null until the default-address request or the address screen supplies one, and confirm
     * is refused while it is empty.
     */
    private String addressId;
    /**
     * Holds the fee rate and minimum fee applied to every recomputation of serviceFee.
     */
    private BigSellProductInfoBean.Service service_fee_config;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wine_buy;
    }


    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(view -> finish());
        // The empty-address prompt and the filled address block open the same address screen in
        // delivery mode, passing the current selection so it can be marked.
        tvEmptyAddress.setOnClickListener(new ClickProxy(view1 -> {
            Intent intent = new Intent(mContext, AddressManagmentActivity.class);
            intent.putExtra("delivery", 1);
            intent.putExtra("selectId", addressId);
            startActivityForResult(intent, REQUESTCODE_ADDRESS_LIST);
        }));
        llAddress.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, AddressManagmentActivity.class);
            intent.putExtra("delivery", 1);
            intent.putExtra("selectId", addressId);
            startActivityForResult(intent, REQUESTCODE_ADDRESS_LIST);
        }));
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Calling setText from inside afterTextChanged runs this watcher again with the
                // corrected text, so a cleared field becomes 1 and then drives a normal
                // recalculation.
                if (TextUtils.isEmpty(s.toString())) {
                    etNum.setText("1");
                } else {
                    int value = Integer.parseInt(s.toString());
                    if (value <= 0) {
                        etNum.setText("1");
                    } else if (value > number) {
                        ToastUtil.showToast("库存仅剩：" + number + "件");
                        etNum.setText(String.valueOf(number));
                    }
                }
                // The text is read from etNum rather than from s, so the totals use the value
                // after any correction above.
                int number = Integer.parseInt(etNum.getText().toString().trim());
                money = price * number;
                // For example, with price 100, quantity 3 and a rate of 0.05, the fee is
                // floor(15.0) = 15; if the minimum fee is 20 the fee is raised to 20, and the
                // amount due is 300 + 20 = 320.
                serviceFee = (int) Math.floor(price * number * service_fee_config.service_fee_rate);
                if (serviceFee < service_fee_config.min_service_fee) {
                    serviceFee = service_fee_config.min_service_fee;
                }
                tvMoney.setText("￥" + money);
                tvServiceFee.setText("￥" + serviceFee);
                int total = money + serviceFee;
                tvPay.setText("￥" + total);
            }
        });
        // Decrement stops at 1, so the minus button never produces a quantity the watcher would
        // reset.
        ivDelete.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(etNum.getText().toString().trim())) {
                int number = Integer.parseInt(etNum.getText().toString().trim());
                if (number > 1) {
                    etNum.setText(String.valueOf(number - 1));
                }
            }
        });
        ivAdd.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(etNum.getText().toString().trim())) {
                int buynum = Integer.parseInt(etNum.getText().toString().trim()); //购买数量
                // Increment only while below stock; at the limit it shows the remaining-stock
                // toast and leaves the text unchanged.
                if (buynum < number) {
                    //库存大于购买数量
                    etNum.setText(String.valueOf(buynum + 1));
                } else {
                    ToastUtil.showToast("库存仅剩：" + number + "件");
                }
            }
        });
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            // Without an address id only a prompt is shown; otherwise the quantity is sent as the
            // field's text while the totals go as ints.
            if (TextUtils.isEmpty(addressId)) ToastUtil.showToast("请选择收货地址");
            else {
                Intent intent = new Intent(mContext, PaymentActivity.class);
                intent.putExtra("current_price", money);
                intent.putExtra("service_price", serviceFee);
                intent.putExtra("order_id", "wineBuy");
                intent.putExtra("buy_price", price);
                intent.putExtra("buy_num", etNum.getText().toString().trim());
                intent.putExtra("wine_id", id);
                intent.putExtra("delivery_id", addressId);
                intent.putExtra("order_type", 0);
                mContext.startActivity(intent);
                // The item detail screen is closed through its static instance, along with this
                // one, so neither screen is left behind the payment screen.
                if(WineInfoActivity.instance != null)
                    WineInfoActivity.instance.finish();
                finish();
            }
        }));

    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        String pic = getIntent().getStringExtra("pic");
        String name = getIntent().getStringExtra("name");
        price = getIntent().getIntExtra("price", 0);
        // Missing extras give a price and stock of 0, and a missing fee_bean leaves
        // service_fee_config null, which the fee calculation reads without a check.
        number = getIntent().getIntExtra("number", 0);
        service_fee_config = (BigSellProductInfoBean.Service) getIntent().getSerializableExtra("fee_bean");
        GlideUtils.loadImage(mContext, pic, ivPic);
        tvName.setText(name);
        tvPrice.setText("￥" + price);
        // Parses the quantity field's initial text from the layout, so that text must be a valid
        // integer, and repeats the watcher's total calculation for the first display.
        int number = Integer.parseInt(etNum.getText().toString().trim());
        money = number * price;
        serviceFee = (int) Math.floor(price * number * service_fee_config.service_fee_rate);
        if (serviceFee < service_fee_config.min_service_fee) {
            serviceFee = service_fee_config.min_service_fee;
        }
        tvMoney.setText("￥" + money);
        tvServiceFee.setText("￥" + serviceFee);
        int total = money + serviceFee;
        tvPay.setText("￥" + total);
        //获取默认收货地址
        getAddress();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("填写订单");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; only a returned Intent carrying an address bean replaces the
        // current address.
        if (requestCode == REQUESTCODE_ADDRESS_LIST) {
            if (data != null) {
                AddressListBean bean = (AddressListBean) data.getSerializableExtra("addressList");
                if (bean != null) {
                    addressId = bean.address_id;
                    tvEmptyAddress.setVisibility(View.GONE);
                    llAddress.setVisibility(View.VISIBLE);
                    tvAddressName.setText(bean.consignee + " " + bean.mobile);
                    // The address line is built by joining province, city, area and street with no
                    // separators.
                    tvAddress.setText(bean.province + bean.city + bean.area + bean.street);
                }
            }
        }
    }

    //获取默认地址
    private void getAddress() {
        // With no network no request is sent and the empty-address prompt stays visible.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/address/get_default_address", params, new NetCallback() {
                @Override
                public void onSuccess(String data) {
                    loadingDialog.dismiss();
                    // Only a "200" result code is used, and the address is read from info.address;
                    // a bean with an empty id leaves the empty-address prompt showing.
                    if ("200".equals(JsonUtils.getReturnResultCode(data))) {
                        WineDefaultAddressBean bean = JsonUtils.stringToBeanWithData(data, "info", "address", WineDefaultAddressBean.class);
                        if (bean != null) {
                            if (!TextUtils.isEmpty(bean.id)) {
                                tvEmptyAddress.setVisibility(View.GONE);
                                llAddress.setVisibility(View.VISIBLE);
                                tvAddressName.setText(bean.name + " " + bean.phone);
                                addressId = bean.id;
                                tvAddress.setText(bean.address);
                            }

                        }

                    }
                }

                @Override
                public void onError(String errorMsg, int code) {
                    // Failures dismiss the loading dialog and show the server or network message,
                    // leaving addressId unchanged.
                    loadingDialog.dismiss();
                    ToastUtil.showToast(errorMsg);
                }
            });
        }

    }
}
