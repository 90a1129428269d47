/*
 * Lets a seller ship a batch of sold records: the caller passes a serializable list under "list",
 * each record's product_goods is shown in a list with a count, and the shipping address is fetched
 * and shown. Confirm requires a tracking number, then posts every record's entrust_record_id
 * joined by commas together with the number and remark. When the server answers code "200", a
 * BigSellSendStatusBean event is posted, the success screen opens with flag 2, and this screen
 * finishes. Both requests do nothing while the network is unavailable, and both the back icon and
 * back key ask before leaving.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.allerex.yjzx2017.controller.account.bean.AccountEntrustInfoBean;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellUpManagerSendAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddressListBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;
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

public class BigSellUpManagerSendActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_chat)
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

    private BigSellUpManagerSendAdapter sendAdapter;

    /**
     * Records to ship, replaced in initData by the intent extra; it feeds both the displayed goods
     * and the ids sent in postData.
     */
    private List<AccountEntrustInfoBean> dataList = new ArrayList<>();


    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        // The back icon, like onBackPressed, shows a confirm dialog instead of closing at once.
        ivBack.setOnClickListener(new ClickProxy(view -> {
            Util.showGoBackDialog(BigSellUpManagerSendActivity.this);
        }));

        ivChat.setOnClickListener(new ClickProxy(view -> Util.openCustomerService(mContext)));

        tvCopy.setOnClickListener(new ClickProxy(view -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the label's full text, which getAddress prefixes with 地址：, so the clipboard
            // gets that prefix too.
            ClipData clipData = ClipData.newPlainText("Label", tvAddress.getText().toString());
            clipboardManager.setPrimaryClip(clipData);
            ToastUtil.showToast("复制成功");
        }));

        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            // The input is trimmed first, so a number made only of spaces counts as missing and
            // postData is not called; the remark is optional.
            if (TextUtils.isEmpty(etNo.getText().toString().trim())) {
                ToastUtil.showToast("请填写快递单号");
            } else {
                postData();
            }
        }));
    }

    @Override
    protected void initData() {
        ivChat.setImageResource(R.mipmap.icon_big_sell_customer_service);
        ivChat.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        // Callers must put a serializable List of AccountEntrustInfoBean under "list"; the loop
        // and the count label below read its size directly.
        dataList = (List<AccountEntrustInfoBean>) getIntent().getSerializableExtra("list");

        sendAdapter = new BigSellUpManagerSendAdapter(mContext);

        // Only each record's product_goods is shown, in the same order as dataList.
        List<BigSellUpIngBean> mList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            mList.add(dataList.get(i).product_goods);
        }
        sendAdapter.setDataList(mList);
        recyclerView.setAdapter(sendAdapter);
        sendAdapter.notifyDataSetChanged();

        // For three records the label reads 本单商品（3）.
        tvNum.setText("本单商品（" + dataList.size() + "）");

        // Runs last, after the goods list is shown; its reply fills tvName and tvAddress when it
        // arrives.
        getAddress();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("立即发货");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_up_manager_send;
    }

    @Override
    public void onBackPressed() {
        Util.showGoBackDialog(BigSellUpManagerSendActivity.this);
    }

    /**
     * @return void
     * dec  获取发货地址
     */
    private void getAddress() {
        // Without network the method returns silently: no dialog, no toast, and the address fields
        // keep their layout text.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            YJZXHttpUtils.getData(BigSellUpManagerSendActivity.this, "https://appapi.shop.example/api2020/sell/manage/shipments/address", map, new NetCallback() {
                @Override
                public void onSuccess(String data) {
                    loadingDialog.dismiss();
                    String code = JsonUtils.getReturnResultCode(data);
                    // Only code "200" with a parsed data object fills the fields; any other code
                    // leaves them unchanged and shows no message.
                    if ("200".equals(code)) {
                        BigSellAddressListBean sellAddressListBean = JsonUtils.stringToBean(data, "data", BigSellAddressListBean.class);
                        if (sellAddressListBean != null) {
                            // Name and phone share one line, separated by a space.
                            tvName.setText(sellAddressListBean.name + " " + sellAddressListBean.phone);
                            tvAddress.setText("地址：" + sellAddressListBean.address);
                        }
                    }
                }

                @Override
                public void onError(String errorMsg, int code) {
                    // The dialog is dismissed in both callbacks so it closes whichever way the
                    // request ends.
                    loadingDialog.dismiss();
                    ToastUtil.showToast(errorMsg);
                }
            });
        }
    }

    /**
     * @return void
     * dec  提交
     */
    private void postData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            // Joins the record ids with commas, skipping the comma before the first; ids 11, 12
            // and 15 become "11,12,15".
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < dataList.size(); i++) {
                if (i != 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(dataList.get(i).entrust_record_id);
            }
            map.put("ids", stringBuilder.toString());
            map.put("express_number", etNo.getText().toString().trim());
            map.put("remark", etRemark.getText().toString().trim());
            YJZXHttpUtils.postData(BigSellUpManagerSendActivity.this, "https://appapi.shop.example/api2020/sell/manage/shipments", map, new NetCallback() {
                @Override
                public void onSuccess(String data) {
                    loadingDialog.dismiss();
                    // The server message is shown for any code, success or not; only code "200"
                    // goes further.
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(data));
                    String code = JsonUtils.getReturnResultCode(data);
                    if ("200".equals(code)) {
                        // Tells EventBus subscribers that the shipment went through before
                        // leaving; then the success screen opens with flag 2 and this activity
                        // finishes, so back does not return to it.
                        EventBus.getDefault().post(new BigSellSendStatusBean(1));
                        Intent intent = new Intent(mContext, BigSellAddSuccessActivity.class);
                        intent.putExtra("flag", 2);
                        mContext.startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onError(String errorMsg, int code) {
                    // On failure the screen stays open with the entered number and remark, so the
                    // user can submit again.
                    loadingDialog.dismiss();
                    ToastUtil.showToast(errorMsg);
                }
            });
        }
    }
}
