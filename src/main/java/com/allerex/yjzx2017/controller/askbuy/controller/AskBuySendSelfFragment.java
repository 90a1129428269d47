/*
 * Lets the user post the selected entrust records themselves: it lists the goods, fetches the
 * return address to ship to, and submits the tracking number and remark. The record list is stored
 * in the arguments by getInstance and read back in onCreate. initData then uses it to fill the
 * goods list, and postData uses it to build the id string. Confirm needs a non-empty tracking
 * number and then a confirmation dialog; only the dialog's confirm button sends the request. A
 * "200" reply posts a status event, opens the success screen and closes the host activity.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.account.bean.AccountEntrustInfoBean;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellUpManagerSendAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddressListBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellAddSuccessActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AskBuySendSelfFragment extends BaseFragment {
    @BindView(R.id.send_tv_name)
    TextView tvName;
    @BindView(R.id.send_self_iv_copy)
    ImageView tvCopy;
    @BindView(R.id.send_tv_address)
    TextView tvAddress;
    @BindView(R.id.send_et_no)
    EditText etNo;
    @BindView(R.id.send_et_remark)
    EditText etRemark;
    @BindView(R.id.send_self_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.send_tv_confirm)
    TextView tvConfirm;

    private BigSellUpManagerSendAdapter sendAdapter;
    /**
     * Starts empty, so initData's loop adds nothing when no arguments were set; onCreate replaces
     * it with the list passed to getInstance.
     */
    private List<AccountEntrustInfoBean> dataList =new ArrayList<>();

    /**
     * The list goes into the bundle under "list", the key onCreate reads back; the cast to
     * Serializable fails at runtime for a List implementation that is not serializable (ArrayList
     * is).
     */
    public static AskBuySendSelfFragment getInstance(List<AccountEntrustInfoBean> list) {
        AskBuySendSelfFragment fragment = new AskBuySendSelfFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask_buy_send_new_self;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Arguments are kept by the fragment across recreation, so the records are restored
            // here each time onCreate runs.
            dataList=(List<AccountEntrustInfoBean>) getArguments().getSerializable("list");
        }
    }

    @Override
    protected void initListener() {
        tvCopy.setOnClickListener(new ClickProxy(v -> {
            // Copies the address text as currently shown, so before getAddress answers it copies
            // whatever text the layout holds.
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", tvAddress.getText().toString()));
           ToastUtil.showToast("复制成功");
        }));

        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            // The number is trimmed, so input of only spaces counts as empty and the prompt asking
            // for a tracking number is shown instead of the dialog.
            if (!TextUtils.isEmpty(etNo.getText().toString().trim()))
                showHintDialog();
            else
                ToastUtil.showToast("请填写快递单号");

        }));

    }

    @Override
    public void initData() {
        super.initData();
        // Each record contributes its product_goods bean, so the list shows one row per record, in
        // dataList order.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        sendAdapter = new BigSellUpManagerSendAdapter(mContext);
        List<BigSellUpIngBean> list=new ArrayList<>();
        for(int i=0;i<dataList.size();i++){
            list.add(dataList.get(i).product_goods);
        }
        sendAdapter.setDataList(list);
        recyclerView.setAdapter(sendAdapter);
        sendAdapter.notifyDataSetChanged();
        getAddress();

    }


    /**
     * Tapping outside the dialog or tapping cancel dismisses it without sending; only confirm
     * closes it and then calls postData.
     */
    private void showHintDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_delivery_add_confirm);
        // Set after setContentView so the bottom dialog spans the full screen width.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        MediumTextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        MediumTextView tvConfirm = dialog.findViewById(R.id.tv_confirm);

        tvContent.setText("请核实寄件信息，确认发货吗？");
        tvCancel.setText("取消");
        tvConfirm.setText("确认");

        tvCancel.setOnClickListener(new ClickProxy(v -> dialog.cancel()));

        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            postData();
        }));

        dialog.show();
    }

    private void getAddress() {
        // Without a network nothing is requested and no message is shown.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            YJZXHttpUtils.getData(this, "https://api.shop-app.example/api2020/sell/manage/shipments/address", map, new NetCallback() {

                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    String code = JsonUtils.getReturnResultCode(json);
                    // Codes other than "200" are dropped silently, and the name and address views
                    // keep their layout text.
                    if ("200".equals(code)) {
                        BigSellAddressListBean bean = JsonUtils.stringToBean(json, "data", BigSellAddressListBean.class);
                        if (bean != null) {
                            // Name and phone share one line, separated by a space.
                            tvName.setText(bean.name + " " + bean.phone);
                            tvAddress.setText(bean.address);
                        }


                    }
                }

                @Override
                public void onError(String error, int failuretype) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(error);
                }
            });
        }
    }

    private void postData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            StringBuilder sb=new StringBuilder();
            // Joins entrust_record_id values with commas and no leading comma: ids 5, 8, 13 give
            // "5,8,13", and an empty list gives "".
            for(int i=0;i<dataList.size();i++){
                if(i!=0)
                    sb.append(",");
                sb.append(dataList.get(i).entrust_record_id);
            }
            map.put("ids", sb.toString());
            map.put("express_number", etNo.getText().toString().trim());
            map.put("remark", etRemark.getText().toString().trim());

            YJZXHttpUtils.postData(this, "https://api.shop-app.example/api2020/sell/manage/shipments", map, new NetCallback() {

                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    // The server message is toasted for every successful reply, whatever its code.
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(json));
                    String code = JsonUtils.getReturnResultCode(json);
                    if ("200".equals(code)) {
                        // The event with value 1 is posted before leaving so subscribers can
                        // react; the success screen is then opened with flag 2.
                        EventBus.getDefault().post(new BigSellSendStatusBean(1));
                        Intent intent = new Intent(mContext, BigSellAddSuccessActivity.class);
                        intent.putExtra("flag", 2);
                        mContext.startActivity(intent);
                        // The callback can arrive after the fragment has left its activity, so the
                        // null check avoids finishing nothing.
                        if (getLifecycleActivity() != null) {
                            getLifecycleActivity().finish();
                        }
                    }
                }

                @Override
                public void onError(String error, int failuretype) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(error);
                }
            });
        }
    }
}
