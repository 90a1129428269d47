/*
 * Collects a courier tracking number and an optional remark for a batch of trade entries, then
 * submits them as shipped. initData takes the entry list from the launching Intent, shows it in a
 * RecyclerView and then fetches the shipping address to display. The copy button puts that address
 * text on the clipboard. Confirm requires a non-blank tracking number before postData sends the
 * comma-joined entry ids. On a 200 code it posts a refresh event, opens the success screen and
 * closes this one. Both the back arrow and the system back key go through the same go-back dialog.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddressListBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellAddSuccessActivity;
import com.allerex.yjzx2017.controller.bigtrade.adapter.BigTradeSendInfoAdapter;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeRefreshStatusBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeSendBean;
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

public class BigTradeSendActivity extends BaseActivity {
    @BindView(R.id.iv_title_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * This is the title bar's right-hand image slot, used here as the customer-service entry.
     * initData sets its icon and makes it visible.
     */
    @BindView(R.id.tv_title_publish)
    ImageView ivChat;
    @BindView(R.id.big_sell_up_manager_send_tv_name)
    TextView tvName;
    @BindView(R.id.big_sell_up_manager_send_tv_copy)
    TextView tvCopy;
    @BindView(R.id.big_sell_up_manager_send_tv_address)
    TextView tvAddress;
    @BindView(R.id.big_sell_up_manager_send_et_no)
    EditText etNo;
    @BindView(R.id.big_sell_up_manager_send_et_remark)
    EditText etRemark;
    @BindView(R.id.big_sell_up_manager_send_tv_num)
    TextView tvNum;
    @BindView(R.id.big_sell_up_manager_send_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.big_sell_up_manager_send_tv_confirm)
    TextView tvConfirm;

    private BigTradeSendInfoAdapter sendAdapter;
    /**
     * This empty initial list is overwritten in initData by the Intent's list, which postData
     * later joins.
     */
    private List<BigTradeSendBean> dataList = new ArrayList<>();
    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        // The back arrow and onBackPressed both call Util.showGoBackDialog instead of finishing
        // directly.
        ivBack.setOnClickListener(new ClickProxy(view -> Util.showGoBackDialog(this)));
        ivChat.setOnClickListener(new ClickProxy(view -> Util.openCustomerService(mContext)));
        tvCopy.setOnClickListener(new ClickProxy(view -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies the text as displayed, which includes the prefix added in getAddress, not
            // just the raw address.
            ClipData clipData = ClipData.newPlainText("Label",tvAddress.getText().toString());
            clipboardManager.setPrimaryClip(clipData);
            ToastUtil.showToast("复制成功");
        }));
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            // Only the tracking number is checked. A blank remark is allowed and is sent as an
            // empty string.
            if (!TextUtils.isEmpty(etNo.getText().toString().trim())) {
                postData();
            } else {
                ToastUtil.showToast("请填写快递单号");
            }
        }));
    }

    @Override
    protected void initData() {
        ivChat.setImageResource(R.mipmap.icon_big_sell_customer_service);
        ivChat.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The launching Intent must carry a serializable List<BigTradeSendBean> under "list". The
        // cast is unchecked, and the size read below needs the list to be non-null.
        dataList = (List<BigTradeSendBean>) getIntent().getSerializableExtra("list");
        sendAdapter = new BigTradeSendInfoAdapter(mContext);
        sendAdapter.setDataList(dataList);
        recyclerView.setAdapter(sendAdapter);
        sendAdapter.notifyDataSetChanged();
        // The label shows the entry count; for example, three entries put 3 inside the brackets.
        tvNum.setText("本单商品（" + dataList.size() + "项）");
        // The address is fetched only after the list is bound, so the entries appear before the
        // network reply arrives.
        getAddress();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("立即发货");
    }

    @Override
    public void onBackPressed() {
        Util.showGoBackDialog(this);
    }

    private void getAddress() {
        // With no network the request is skipped silently, and the name and address views keep
        // their layout text.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/sell/manage/shipments/address", new HashMap<String, String>(), new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    // Only code 200 updates the views. Other codes, or a null bean, leave the
                    // views unchanged, and no message is shown for them.
                    if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                        BigSellAddressListBean addressListBean = JsonUtils.stringToBean(json, "data", BigSellAddressListBean.class);
                        if (addressListBean != null) {
                            // Name and phone share one line, separated by a single space.
                            tvName.setText(addressListBean.name +" " + addressListBean.phone);
                            tvAddress.setText("地址：" + addressListBean.address);
                        }
                    }
                }

                @Override
                public void onError(String error, int type) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(error);
                }
            });
        }
    }

    private void postData() {
        // As in getAddress, nothing happens when offline: no dialog, no toast, no request.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String,String> map = new HashMap<>();
            StringBuilder sb = new StringBuilder();
            // Joins the entrust_id values with commas and no trailing separator. For example, ids
            // 11, 12 and 13 become "11,12,13"; a single entry gets no comma.
            for (int i = 0;i < dataList.size();i++) {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(dataList.get(i).entrust_id);
            }
            map.put("entrust_ids",sb.toString());
            map.put("express_number",etNo.getText().toString().trim());
            map.put("remark",etRemark.getText().toString().trim());
            YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/transaction/submit_ship", map, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    // The server's message is shown for every reply, whether or not the code is
                    // 200.
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(json));
                    if ("200".equals(JsonUtils.getReturnResultCode(json))) {
                        // Posts status 5 so EventBus subscribers can refresh. This happens before
                        // the success screen opens and this activity finishes.
                        EventBus.getDefault().post(new BigTradeRefreshStatusBean(5));
                        Intent intent = new Intent(mContext, BigSellAddSuccessActivity.class);
                        // The success screen receives flag 10 and interprets it there.
                        intent.putExtra("flag",10);
                        mContext.startActivity(intent);
                        // Uses the outer instance because this code runs inside the anonymous
                        // callback.
                        BigTradeSendActivity.this.finish();
                    }
                }

                @Override
                public void onError(String error, int type) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(error);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_up_manager_send;
    }
}
