/*
 * Shows the details of one send record passed in the intent extra "bean". initData reads the
 * WineSendBean. getInfo fetches the pickup-goods detail by its pickup_goods_id. showView then
 * fills in the address, status, time and courier number, plus a one-row product list built from
 * the intent's record. The copy button puts the courier number on the clipboard only after the
 * detail has loaded.
 */
package com.allerex.yjzx2017.controller.wine.controller;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.wine.adapter.WineSendInfoAdapter;
import com.allerex.yjzx2017.controller.wine.bean.WineSendBean;
import com.allerex.yjzx2017.controller.wine.bean.WineSendInfoBean;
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

public class WineSendInfoActivity extends BaseActivity {

    @BindView(R.id.toolbar_back_img)
    ImageView ivBack;
    @BindView(R.id.toolbar_name_tv)
    TextView tvTitle;
    @BindView(R.id.toolbar_image_btn)
    ImageView ivChat;
    @BindView(R.id.big_sell_send_info_tv_status)
    TextView tvStatus;
    @BindView(R.id.big_sell_send_info_tv_time)
    TextView tvTime;
    @BindView(R.id.big_sell_send_info_tv_no)
    TextView tvNo;
    @BindView(R.id.big_sell_send_info_tv_copy)
    TextView tvCopy;
    @BindView(R.id.big_sell_send_info_tv_remark)
    TextView tvRemark;
    @BindView(R.id.big_sell_send_info_tv_address)
    TextView tvAddress;
    @BindView(R.id.big_sell_send_info_tv_num)
    TextView tvNum;
    @BindView(R.id.big_sell_send_info_recycler)
    RecyclerView recyclerView;

    private WineSendInfoAdapter sendAdapter;
    /**
     * This stays null until a detail response with code "200" parses. The copy handler and
     * showView depend on it.
     */
    private WineSendInfoBean bean;
    /**
     * This comes from the intent. It is the source of both the request id and the single list row.
     */
    private WineSendBean sendBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_info;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        ivChat.setOnClickListener(new ClickProxy(v -> Util.openCustomerService(mContext)));
        tvCopy.setOnClickListener(new ClickProxy(v -> {
            // Tapping before the detail loads, or when the courier number is empty, does nothing.
            if (bean != null && !TextUtils.isEmpty(bean.courier_number)) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", bean.courier_number));
                ToastUtil.showToast("复制成功");
            }
        }));
    }

    @Override
    protected void initData() {
        // The extra must be a WineSendBean with pickup_goods set, because getInfo reads its id
        // without a null check.
        sendBean = (WineSendBean) getIntent().getSerializableExtra("bean");
        ivChat.setImageResource(R.mipmap.icon_big_sell_customer_service);
        ivChat.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        sendAdapter = new WineSendInfoAdapter(mContext);
        // The remark row is hidden unconditionally; nothing in this screen shows it again.
        tvRemark.setVisibility(View.GONE);
        getInfo();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("发货详情");
    }

    private void showView() {
        tvAddress.setText("收货地址：" + bean.consignee_address);
        // The status text is a constant and is not taken from the response.
        tvStatus.setText("卖家已发货");
        tvTime.setText(bean.confirm_at);
        tvNo.setText("运单编号：" + bean.courier_number);

        // The product list always has exactly one row: the record from the intent, not data from
        // the detail response.
        List<WineSendBean> list = new ArrayList<>();
        list.add(sendBean);
        sendAdapter.setDataList(list);
        recyclerView.setAdapter(sendAdapter);
        sendAdapter.notifyDataSetChanged();
        // The item count comes from the intent's product_goods, not from the fetched detail.
        tvNum.setText("本单商品（" + sendBean.product_goods.product_goods_group_coin_count + "项）");
    }

    private void getInfo() {
        // When offline, nothing happens at all: no dialog, no message, and the screen stays
        // unfilled.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("id", sendBean.pickup_goods.pickup_goods_id);
            YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/batch_mall/manage/pickupgoods/detail", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    // A non-"200" code dismisses the dialog without any message, leaving the
                    // screen empty.
                    if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                        bean = JsonUtils.stringToBeanByData(result, WineSendInfoBean.class);
                        if (bean != null) {
                            showView();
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
}
