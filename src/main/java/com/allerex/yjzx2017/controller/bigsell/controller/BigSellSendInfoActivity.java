/*
 * Shows the details of one shipment, identified by an entrust_unique taken from the launching
 * Intent. initData reads that key and prepares the product adapter, then calls getAddress.
 * getAddress fetches the record, parses its "info" object into bean and hands it to showView,
 * which fills the bound views. The copy button, the cancel dialog and postData all read bean, so
 * they only have data after that fetch has succeeded. Cancelling runs showHintDialog, then
 * postData; a 200 reply posts a BigSellSendStatusBean(1) on the EventBus, returns to
 * AskBuyManagerActivity and finishes this screen.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyWaitPickBean;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyManagerActivity;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellUpManagerSendAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 发货详情
 */
public class BigSellSendInfoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.info_tv_status)
    TextView tvStatus;
    @BindView(R.id.info_tv_time)
    TextView tvTime;
    @BindView(R.id.info_tv_time_text)
    TextView tvTimeText;
    @BindView(R.id.info_tv_no)
    TextView tvNo;
    @BindView(R.id.info_iv_copy)
    ImageView tvCopy;
    @BindView(R.id.info_tv_remark)
    TextView tvRemark;
    @BindView(R.id.big_sell_send_info_tv_address)
    TextView tvAddress;
    @BindView(R.id.info_tv_phone)
    TextView tvPhone;
    @BindView(R.id.info_tv_desc)
    TextView tvDesc;
    @BindView(R.id.info_tv_look_wl)
    TextView tvLookWl;
    @BindView(R.id.info_iv_flag)
    ImageView ivFlag;
    @BindView(R.id.info_ll_type)
    LinearLayoutCompat llType;
    @BindView(R.id.big_sell_send_info_recycler)
    RecyclerView recyclerView;

    /**
     * Key of the shipment shown, read in initData; it is sent with the detail request and passed
     * on to the logistics screen.
     */
    private String  entrust_unique;
    /**
     * Parsed shipment record; it stays null until getAddress gets a 200 reply that parses to a
     * non-null object.
     */
    private AskBuyWaitPickBean bean;

    /**
     * Created in initData but attached to the RecyclerView only in showView, once data has
     * arrived.
     */
    private BigSellUpManagerSendAdapter sendAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_send_info;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        ivChat.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHintDialog();
            }
        }));
        // Uses entrust_unique rather than bean, so this works even before the details have loaded.
        tvLookWl.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, BigSellLooKWlActivity.class);
            intent.putExtra("entrust_unique", entrust_unique);
            mContext.startActivity(intent);
        }));
        tvCopy.setOnClickListener(new ClickProxy(view -> {
            // If the data has not loaded or there is no tracking number, a tap does nothing and
            // shows no toast.
            if (bean != null && !TextUtils.isEmpty(bean.express_number)){
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", bean.express_number);
                cmb.setPrimaryClip(clip);
                ToastUtil.showToast("复制成功");
            }

        }));
    }


    @Override
    protected void initData() {
        // This is null if the caller set no extra; the value still goes into the request map
        // unchanged.
        entrust_unique = getIntent().getStringExtra("entrust_unique");

        // The title bar's right icon is reused as the cancel button and opens the confirm dialog.
        ivChat.setImageResource(R.mipmap.icon_send_cancel);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        sendAdapter = new BigSellUpManagerSendAdapter(mContext);

        getAddress();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("发货详情");
    }

    private void showView(){
        // Only entry 0 of logistics_info is shown; with an empty list the status and description
        // keep their layout text.
        if (bean.logistics_info.size()!=0){
            tvStatus.setText(bean.logistics_info.get(0).firstStatusName);
            tvDesc.setText(bean.logistics_info.get(0).content);
        }
        tvAddress.setText(bean.express_delivery_address.address);
        tvPhone.setText(bean.express_delivery_address.contact+" "
                +bean.express_delivery_address.mobile);
        // express_status 0 is the only case that makes the cancel icon visible and shows the
        // appointment time. Any other value relabels the time row, shows the add time and hides
        // llType.
        if (bean.express_status==0){
            ivChat.setVisibility(View.VISIBLE);
            tvTime.setText(bean.express_appointment_time);
        }else {
            tvTimeText.setText("发货时间");
            tvTime.setText(bean.express_add_time);
            llType.setVisibility(View.GONE);
        }
        tvNo.setText(bean.express_number);
        // With an empty or null remark the row is hidden, so a stale remark from the layout never
        // shows.
        if (!TextUtils.isEmpty(bean.remark)){
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText("备注:"+bean.remark);

        }else {
            tvRemark.setVisibility(View.GONE);
        }

        // The list is set and the adapter attached on every showView call; the notify redraws when
        // the adapter was already attached.
        sendAdapter.setDataList(bean.product_goods);
        recyclerView.setAdapter(sendAdapter);
        sendAdapter.notifyDataSetChanged();

    }

    private void showHintDialog() {
        // Built fresh on each tap; it fills the screen width and closes when touched outside.
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_delivery_add_confirm);
        //  设置宽度为屏宽
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        MediumTextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        MediumTextView tvConfirm = dialog.findViewById(R.id.tv_confirm);
        tvContent.setText("确认取消预约吗？");
        tvCancel.setText("取消");
        tvConfirm.setText("确认");
        tvCancel.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
        }));
        // Confirm closes the dialog before sending the cancel request; the cancel button only
        // closes it.
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            postData();
        }));
        dialog.show();
    }

    private void postData() {
        // With no network nothing is sent and no message is shown.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            // The cancel request is keyed by the tracking number held in bean, not by
            // entrust_unique.
            map.put("express_number", bean.express_number);
            YJZXHttpUtils.postData(BigSellSendInfoActivity.this, "https://api.shop.example/api2020/express/delivery/cancel_order", map, new NetCallback() {

                @Override
                public void onSuccess(String jsonStr) {
                    loadingDialog.dismiss();
                    // The server's message is shown on every reply, whether or not the code is
                    // 200.
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(jsonStr));
                    if ("200".equals(JsonUtils.getReturnResultCode(jsonStr))) {
                        // Subscribers to the EventBus get a status object with value 1.
                        // FLAG_ACTIVITY_CLEAR_TOP then finishes any activities above an existing
                        // AskBuyManagerActivity before this one closes.
                        EventBus.getDefault().post(new BigSellSendStatusBean(1));

                        Intent intent = new Intent(mContext, AskBuyManagerActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onError(String e, int code) {
                    // Failures dismiss the loading dialog and show the error text; the screen is
                    // left as it was.
                    loadingDialog.dismiss();
                    ToastUtil.showToast(e);
                }
            });
        }
    }

    private void getAddress() {
        // Without a network the screen stays unfilled and bean remains null.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("entrust_unique", entrust_unique);
            YJZXHttpUtils.getData(BigSellSendInfoActivity.this, "https://api.shop.example/api2020/mall/manage/send_info/v2", map, new NetCallback() {

                @Override
                public void onSuccess(String jsonStr) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(jsonStr))) {
                        // Only the "info" member of the reply is parsed; a null result leaves the
                        // views untouched.
                        bean = JsonUtils.stringToBeanWithData(jsonStr, "info", AskBuyWaitPickBean.class);
                        if (bean != null) {
                           showView();
                        }
                    }
                }

                @Override
                public void onError(String e, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(e);
                }
            });
        }
    }



}
