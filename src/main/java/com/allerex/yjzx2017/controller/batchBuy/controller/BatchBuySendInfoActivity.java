/*
 * Shows shipping details for one send record passed in under the "bean" extra. initData reads the
 * record and calls getInfo, which fetches the delivery address from ship_info using the record's
 * entrust_record_id. Only a 200 reply with a non-null address object leads to showView, which
 * fills the address, recipient, time and waybill fields and shows the record as the adapter's
 * single row. The copy button puts the waybill number on the clipboard.
 */
package com.allerex.yjzx2017.controller.batchBuy.controller;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.batchBuy.adapter.BatchBuySendInfoAdapter;
import com.allerex.yjzx2017.controller.batchBuy.bean.BatchBuySendBean;
import com.allerex.yjzx2017.controller.wine.bean.WineDefaultAddressBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BatchBuySendInfoActivity extends BaseActivity {
    @BindView(R.id.toolbar_iv_left)
    ImageView ivBack;
    @BindView(R.id.toolbar_tv_center)
    TextView tvTitle;
    @BindView(R.id.toolbar_iv_right)
    ImageView ivChat;
    @BindView(R.id.batch_buy_send_info_tv_status)
    MediumTextView tvStatus;
    @BindView(R.id.batch_buy_send_info_tv_time)
    MediumTextView tvTime;
    @BindView(R.id.batch_buy_send_info_tv_no)
    MediumTextView tvNo;
    @BindView(R.id.batch_buy_send_info_tv_copy)
    MediumTextView tvCopy;
    @BindView(R.id.batch_buy_send_info_tv_remark)
    MediumTextView tvRemark;
    @BindView(R.id.batch_buy_send_info_tv_address)
    MediumTextView tvAddress;
    @BindView(R.id.batch_buy_send_info_tv_num)
    MediumTextView tvNum;
    @BindView(R.id.batch_buy_send_info_recycler)
    RecyclerView recyclerView;
    private BatchBuySendInfoAdapter sendAdapter;
    /**
     * Delivery address from the ship_info reply; null until a successful load, and showView reads
     * it.
     */
    private WineDefaultAddressBean bean;
    /**
     * Record passed in by the caller; its entrust part feeds the request, and its entrust_express
     * and product_goods parts feed the view and the copy button.
     */
    private BatchBuySendBean sendBean;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        ivChat.setOnClickListener(new ClickProxy(v -> Util.openCustomerService(mContext)));
        tvCopy.setOnClickListener(new ClickProxy(v -> {
            // An empty waybill number makes the tap do nothing.
            if (!TextUtils.isEmpty(sendBean.entrust_express.express_number)) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", sendBean.entrust_express.express_number);
                clipboardManager.setPrimaryClip(clipData);
                ToastUtil.showToast("复制成功");
            }
        }));
    }

    @Override
    protected void initData() {
        // Must be read before getInfo, which takes entrust.entrust_record_id from it.
        sendBean = (BatchBuySendBean) getIntent().getSerializableExtra("bean");
        ivChat.setImageResource(R.mipmap.icon_big_sell_customer_service);
        ivChat.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        sendAdapter = new BatchBuySendInfoAdapter(mContext);
        getInfo();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("发货详情");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_buy_send_info;
    }

    private void showView() {
        // Called only after getInfo has set bean, so both bean and sendBean are available here.
        tvAddress.setText("收货地址：" + bean.address);
        tvRemark.setText("收货人：" + bean.name + " " + bean.phone);
        tvStatus.setText("卖家已发货");
        tvTime.setText(sendBean.entrust_express.add_time_str);
        tvNo.setText("运单编号：" + sendBean.entrust_express.express_number);
        // The adapter takes a list, so the one record becomes a single-element list.
        List<BatchBuySendBean> list = new ArrayList<>();
        list.add(sendBean);
        sendAdapter.setDataList(list);
        recyclerView.setAdapter(sendAdapter);
        sendAdapter.notifyDataSetChanged();
        // The item count comes from product_goods_group_coin_count, not from the list size, which
        // is always one here.
        tvNum.setText("本单商品（" + sendBean.product_goods.product_goods_group_coin_count + "项）");
    }

    private void getInfo() {
        // Without network nothing is requested and no message is shown, so the fields keep their
        // layout values.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("entrust_ids", sendBean.entrust.entrust_record_id);
            YJZXHttpUtils.getData(this, "https://api.shop.example/api2020/batch_mall_coin/manage/ship_info", map, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    // A non-200 reply or a missing address leaves the screen unfilled, with no
                    // message.
                    if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                        bean = JsonUtils.stringToBeanWithData(json, "address", WineDefaultAddressBean.class);
                        if (bean != null) {
                            showView();
                        }
                    }
                }

                @Override
                public void onError(String json, int code) {
                    loadingDialog.dismiss();
                    // Error replies show the text returned in json.
                    ToastUtil.showToast(json);
                }
            });
        }
    }
}
