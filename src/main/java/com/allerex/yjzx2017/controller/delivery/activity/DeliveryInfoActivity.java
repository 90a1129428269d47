/*
 * initData reads the extras, and getInfo loads the detail into bean, after which showView fills
 * every view from it. The copy and tracking actions do nothing until bean has loaded, and a
 * confirmed cancel is dropped until then. A cancellation that succeeds notifies the screen that
 * led here over EventBus, then loads the detail again so the status and buttons show the new
 * state.
 */
package com.allerex.yjzx2017.controller.delivery.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.AppNetConfig;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyStatusBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellLooKWlActivity;
import com.allerex.yjzx2017.controller.delivery.bean.DeliveryInfoBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Detail of one courier pickup booking (快递上门): status, sender and receiver, booked time,
 * waybill number and the latest tracking line; a booking that can still be cancelled shows the
 * cancel button. Started with extra "id" (the express order id) and "flag": 1 right after booking
 * from DeliveryAddActivity, 2 right after booking from the ask-buy send screen, absent (0) from
 * the booking list.
 */
public class DeliveryInfoActivity extends BaseActivity {

    @BindView(R.id.iv_title_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.imageView2)
    ImageView ivStatus;
    @BindView(R.id.tv_status_text)
    TextView tvStatusText;
    @BindView(R.id.tv_status_text_hint)
    TextView tvStatusHint;
    @BindView(R.id.delivery_address_tv_name)
    TextView tvUserName;
    @BindView(R.id.delivery_address_tv_address)
    TextView tvUserAddress;
    @BindView(R.id.tv_save_name)
    TextView tvSaveName;
    @BindView(R.id.tv_save_address)
    TextView tvSaveAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_no_text)
    TextView tvNoText;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.iv_copy)
    ImageView ivCopy;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_contact_customer_service)
    TextView tvCustomerCall;
    @BindView(R.id.tv_look_delivery)
    TextView tvLookDelivery;
    @BindView(R.id.ll_delivery_info)
    LinearLayout llLookDelivery;

    /**
     * The express order id from the intent, the only parameter of the detail request.
     */
    private String id;
    /**
     * Read only after a cancel, to pick which event goes out.
     */
    private int flag;
    /**
     * Null until the detail has loaded.
     */
    private DeliveryInfoBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_delivery_info;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("快递详情");
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        ivCopy.setOnClickListener(new ClickProxy(v -> {
            // Copies only once the detail has loaded and only when a waybill number exists.
            if (bean != null && !TextUtils.isEmpty(bean.express_waybillNo)) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", bean.express_waybillNo));
                ToastUtil.showToast("复制成功");
            }
        }));
        tvConfirm.setOnClickListener(new ClickProxy(v -> showCancelDialog()));
        tvCustomerCall.setOnClickListener(new ClickProxy(v -> Util.openCustomerService(mContext)));
        llLookDelivery.setOnClickListener(new ClickProxy(v -> {
            // Opens only when there are tracking entries. The list is sent as a new ArrayList cast
            // to Serializable so it can travel as an intent extra, together with the receiver's
            // address.
            if (bean != null && bean.logistics_info.size() != 0) {
                Intent intent = new Intent(mContext, BigSellLooKWlActivity.class);
                intent.putExtra("flag", 1);
                intent.putExtra("bean", bean.express_delivery_address);
                intent.putExtra("list", (Serializable) new ArrayList<>(bean.logistics_info));
                startActivity(intent);
            }
        }));
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        flag = getIntent().getIntExtra("flag", 0);
        getInfo();
    }

    private void getInfo() {
        // Offline, the request is skipped with no message and the views stay empty.
        if (!NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        YJZXHttpUtils.getData(this, AppNetConfig.MY_DELIVERY_ORDER_INFO, params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    DeliveryInfoBean info = JsonUtils.stringToBeanWithData(result, "info", DeliveryInfoBean.class);
                    // A response without an info object leaves the previous bean and views as they
                    // were.
                    if (info != null) {
                        bean = info;
                        showView();
                    }
                } else {
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                }
            }

            @Override
            public void onError(String error, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }

    private void showView() {
        // Status 1 is a live booking; every other value is a cancelled one, as in the list.
        if (bean.express_order_status == 1) {
            ivStatus.setImageResource(R.mipmap.icon_big_sell_send_success);
            tvStatusText.setText("预约成功");
            tvStatusHint.setText("快递员将在预约时间内上门取件，请保持电话畅通");
        } else {
            ivStatus.setImageResource(R.mipmap.icon_ask_self_cancel);
            tvStatusText.setText("已取消预约");
            tvStatusHint.setText("该预约已取消，如需寄件请重新预约");
        }

        // Both addresses and logistics_info are read here without null checks, so the response
        // must carry them.
        DeliveryInfoBean.SendAddress send = bean.express_send_address;
        // joinText turns null parts into empty text; for example, a null contact with a mobile
        // number shows a space followed by the mobile.
        tvUserName.setText(joinText(send.contact, send.mobile));
        tvUserAddress.setText(fullAddress(send));
        DeliveryInfoBean.SendAddress save = bean.express_delivery_address;
        tvSaveName.setText(joinText(save.contact, save.mobile));
        tvSaveAddress.setText(fullAddress(save));

        // When there is no appointment time, the creation time is shown instead.
        tvTime.setText(TextUtils.isEmpty(bean.express_appointment_time) ? bean.created_at : bean.express_appointment_time);
        tvNoText.setText("运单号");
        // With no waybill number the text reads 暂无 and the copy icon is hidden, matching the guard
        // on the copy action.
        if (TextUtils.isEmpty(bean.express_waybillNo)) {
            tvNo.setText("暂无");
            ivCopy.setVisibility(View.GONE);
        } else {
            tvNo.setText(bean.express_waybillNo);
            ivCopy.setVisibility(View.VISIBLE);
        }

        // The cancel button shows only when the server marks the booking cancellable with 1.
        tvConfirm.setVisibility(bean.is_can_cancel == 1 ? View.VISIBLE : View.GONE);

        if (bean.logistics_info.size() != 0) {
            llLookDelivery.setVisibility(View.VISIBLE);
            // Entry 0 is taken as the latest tracking line.
            tvLookDelivery.setText(bean.logistics_info.get(0).content);
        } else {
            llLookDelivery.setVisibility(View.GONE);
        }
    }

    private static String joinText(String first, String second) {
        return (first == null ? "" : first) + " " + (second == null ? "" : second);
    }

    private static String fullAddress(DeliveryInfoBean.SendAddress address) {
        StringBuilder sb = new StringBuilder();
        // Parts are joined in order with no separator, and empty ones are skipped; for example,
        // province A, city null, county C and address D give "ACD".
        for (String part : new String[]{address.province, address.city, address.county, address.address}) {
            if (!TextUtils.isEmpty(part)) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    private void showCancelDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_delivery_add_confirm);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        MediumTextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        MediumTextView tvOk = dialog.findViewById(R.id.tv_confirm);
        tvContent.setText("确认取消预约吗？");
        tvCancel.setText("取消");
        tvOk.setText("确认");
        // Cancel and taps outside just close the dialog; only confirm sends the cancellation.
        tvCancel.setOnClickListener(new ClickProxy(v -> dialog.cancel()));
        tvOk.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            cancelOrder();
        }));
        dialog.show();
    }

    private void cancelOrder() {
        // The waybill number comes from the loaded bean; offline, the cancel is dropped with no
        // message.
        if (bean == null || !NetWork.isNetworkAvailable(mContext)) {
            return;
        }
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        // The cancellation is keyed by the waybill number, not by the order id used to load the
        // detail.
        params.put("express_number", bean.express_waybillNo);
        YJZXHttpUtils.postData(this, AppNetConfig.MY_DELIVERY_ORDER_CANCEL, params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                // The server's message shows for both outcomes; the rest runs only on code 200.
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    // The screen that led here reloads: the ask-buy send lists for flag 2,
                    // otherwise the booking list.
                    if (flag == 2) {
                        EventBus.getDefault().post(new BigSellSendStatusBean(1));
                    } else {
                        EventBus.getDefault().post(new AskBuyStatusBean(1));
                    }
                    // Reloading picks up the new status, and the cancel button follows the new
                    // is_can_cancel.
                    getInfo();
                }
            }

            @Override
            public void onError(String error, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }
}
