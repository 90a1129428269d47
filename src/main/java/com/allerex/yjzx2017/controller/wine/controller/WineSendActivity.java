/*
 * Shipping screen for a single WineSendBean passed as the "bean" serializable extra: it lists the
 * item in a one-row list, loads the address for its pickup id and submits a tracking number.
 * initData fills the list and item count, then calls getAddress; the confirm button calls postData
 * only when the number field is not blank. On code "200" postData posts a type 4 refresh event,
 * opens BigSellAddSuccessActivity with flag 11 and finishes this screen. The back icon and the
 * system back key both go through Util.showGoBackDialog.
 */
package com.allerex.yjzx2017.controller.wine.controller;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellAddSuccessActivity;
import com.allerex.yjzx2017.controller.wine.adapter.WineSendInfoAdapter;
import com.allerex.yjzx2017.controller.wine.bean.WineDefaultAddressBean;
import com.allerex.yjzx2017.controller.wine.bean.WineRefreshStatusBean;
import com.allerex.yjzx2017.controller.wine.bean.WineSendBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WineSendActivity extends BaseActivity {
    @BindView(R.id.big_sell_assess_ivBack)
    ImageView ivBack;
    @BindView(R.id.big_sell_assess_tvTitle)
    TextView tvTitle;
    @BindView(R.id.big_sell_assess_ivRight)
    ImageView ivChat;
    @BindView(R.id.big_sell_up_manager_send_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.big_sell_up_manager_send_et_no)
    EditText etNo;
    @BindView(R.id.big_sell_up_manager_send_tv_copy)
    TextView tvCopy;
    @BindView(R.id.big_sell_up_manager_send_tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.big_sell_up_manager_send_tv_num)
    TextView tvNum;
    @BindView(R.id.big_sell_up_manager_send_tv_name)
    TextView tvName;
    @BindView(R.id.big_sell_up_manager_send_tv_address)
    TextView tvAddress;
    @BindView(R.id.big_sell_up_manager_send_ll_remark)
    LinearLayout llRemark;
    /**
     * Read from the intent in initData; its pickup_goods id is sent with both requests, so it must
     * be set before either runs.
     */
    private WineSendBean sendBean;
    private WineSendInfoAdapter sendAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_up_manager_send;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> {
            Util.showGoBackDialog(this);
        }));
        ivChat.setOnClickListener(new ClickProxy(v -> {
            Util.openCustomerService(mContext);
        }));
        // Copies only the address text, including its label prefix, not the name or phone.
        tvCopy.setOnClickListener(new ClickProxy(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", tvAddress.getText().toString());
            clipboard.setPrimaryClip(clip);
            ToastUtil.showToast("复制成功");
        }));
        // Blank or whitespace-only input shows a toast and sends nothing; postData sends the
        // trimmed value.
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            if (!TextUtils.isEmpty(etNo.getText().toString().trim())) {
                postData();
            } else {
                ToastUtil.showToast("请填写快递单号");
            }
        }));
    }

    @Override
    protected void initData() {
        llRemark.setVisibility(View.GONE);
        ivChat.setImageResource(R.mipmap.icon_big_sell_customer_service);
        ivChat.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        sendBean = (WineSendBean) getIntent().getSerializableExtra("bean");
        sendAdapter = new WineSendInfoAdapter(mContext);
        // The single item is wrapped in a list because the adapter takes a list.
        List<WineSendBean> list = new ArrayList<>();
        list.add(sendBean);
        sendAdapter.setDataList(list);
        recyclerView.setAdapter(sendAdapter);
        sendAdapter.notifyDataSetChanged();
        // The count shown comes from product_goods, not from the number of rows in the list.
        tvNum.setText("本单商品（" + sendBean.product_goods.product_goods_group_coin_count + "个）");
        getAddress();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("立即发货");
    }

    /**
     * Back is intercepted so leaving goes through the same dialog as the back icon.
     */
    @Override
    public void onBackPressed() {
        Util.showGoBackDialog(this);
    }

    /**
     * Sends the pickup id and trimmed tracking number. The server message is toasted on every
     * success reply whatever its code; only "200" continues to the success screen. Without network
     * nothing happens.
     */
    private void postData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> paramsValue = new HashMap<>();
            paramsValue.put("id", sendBean.pickup_goods.pickup_goods_id);
            paramsValue.put("express_number", etNo.getText().toString().trim());
            YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/batch_mall/manage/shipments", paramsValue, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        // Type 4 is not among the types WineSellFragment reloads on.
                        EventBus.getDefault().post(new WineRefreshStatusBean(4));
                        Intent intent = new Intent(mContext, BigSellAddSuccessActivity.class);
                        intent.putExtra("flag", 11);
                        mContext.startActivity(intent);
                        // Finishing removes this screen from the back stack, so going back from
                        // the success screen does not return here.
                        finish();
                    }
                }

                @Override
                public void onError(String error, int errorCode) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(error);
                }
            });
        }
    }

    /**
     * Fetches the address for the pickup id; name and phone are joined with a space and the
     * address gets a label prefix. A non-200 code or data that parses to null leaves the fields
     * unchanged.
     */
    private void getAddress() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> paramsValue = new HashMap<>();
            paramsValue.put("id", sendBean.pickup_goods.pickup_goods_id);
            YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/batch_mall/manage/shipments/address", paramsValue, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        WineDefaultAddressBean addressBean = JsonUtils.stringToBeanByData(result, WineDefaultAddressBean.class);
                        if (addressBean != null){
                            tvName.setText(addressBean.name +" "+addressBean.phone);
                            tvAddress.setText("地址："+addressBean.address);
                        }
                    }
                }

                @Override
                public void onError(String error, int errorCode) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(error);
                }
            });
        }
    }
}
