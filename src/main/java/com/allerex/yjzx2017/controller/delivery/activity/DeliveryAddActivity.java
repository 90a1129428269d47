/*
 * Books a courier pickup. On start it loads the saved address. The user chooses a sender address
 * from the address list, then a pickup time from a day/slot picker fetched for that address, then
 * confirms in a bottom dialog. Confirming posts the order and opens the delivery detail screen.
 * addressId, list1/list2 and time are shared state: choosing a new address clears the cached slots
 * and the time, so slots are fetched again for that address.
 */
package com.allerex.yjzx2017.controller.delivery.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.AddressListBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.activity.setting.AddressManagmentActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewActivity;
import com.allerex.yjzx2017.controller.delivery.bean.DeliveryTImeBean;
import com.allerex.yjzx2017.controller.wine.bean.WineDefaultAddressBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 预约快递上门取件
 */
public class DeliveryAddActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_head_title)
    TextView tvTitle;
    @BindView(R.id.iv_my_wine_right)
    ImageView ivMyDelivery;
    @BindView(R.id.tv_choice_address)
    TextView tvChoiceAddress;
    @BindView(R.id.delivery_ll_address)
    LinearLayout llAddress;
    @BindView(R.id.delivery_address_tv_name)
    TextView tvUserName;
    @BindView(R.id.delivery_address_tv_address)
    TextView tvUserAddress;
    @BindView(R.id.delivery_ll_address_content)
    LinearLayout llAddressContent;

    @BindView(R.id.tv_save_name)
    TextView tvSaveName;
    @BindView(R.id.tv_save_address)
    TextView tvSaveAddress;

    @BindView(R.id.delivery_add_ll_time)
    LinearLayout llTime;
    @BindView(R.id.delivery_add_tv_time)
    TextView tvTime;

    @BindView(com.aliyun.snap.R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    /**
     * Used both to start the address list and to recognise its reply in onActivityResult.
     */
    private final int REQUESTCODE_ADDRESS_LIST = 11;
    //寄件地址id
    private String addressId;

    /**
     * list1 holds one entry per day that has slots and list2 holds that day's slots at the same
     * index; the picker indexes both with options1, so they must stay parallel. An empty list1
     * means slots are not yet fetched.
     */
    private List<DeliveryTImeBean> list1 = new ArrayList<>();
    private ArrayList<ArrayList<DeliveryTImeBean>> list2 = new ArrayList<>();
    /**
     * Key of the chosen slot, sent as send_start_time; the readable label lives only in tvTime.
     */
    private String time;

    @Override
    protected void initStatusBar() {
        //亮色模式
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_delivery_add;
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("约快递");
        ivMyDelivery.setImageResource(R.mipmap.icon_delivery_add_iv_right);
        ivMyDelivery.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));

        ivMyDelivery.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, MyDeliveryActivity.class);
            mContext.startActivity(intent);
        }));

        llAddress.setOnClickListener(new ClickProxy(view -> {
            // 跳转到地址列表页选择地址
            Intent intent = new Intent(mContext, AddressManagmentActivity.class);
            intent.putExtra("delivery", 1);
            // The current addressId is passed so the list can mark the selected entry; it is null
            // before the first choice.
            intent.putExtra("selectId", addressId);
            startActivityForResult(intent, REQUESTCODE_ADDRESS_LIST);
        }));

        llTime.setOnClickListener(new ClickProxy(view -> {
            if (TextUtils.isEmpty(addressId)) {
                ToastUtil.showToast("请先选择寄件地址");
                return;
            }
            // Slots are fetched only while the cache is empty; once loaded, later taps reopen the
            // picker on the same lists until the address changes.
            if (list1.size() == 0) {
                getTimePicker();
            } else {
                showPicker();
            }
        }));

        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            if (checkValue()) {
                showHintDialog();
            }
        }));

        tvRule.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.actionStart(mContext, "https://www.shop.example/Mobile/singlepage/type/30", "服务协议");
            }
        }));
    }

    @Override
    protected void initData() {
        getSaveAddress();
    }

    private void showPicker() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx = list1.get(options1).value;
            String ty = list2.get(options1).get(options2).value;
            // Only the slot key is kept for submission; the text shown is "day label + slot
            // label".
            time = list2.get(options1).get(options2).key;
            tvTime.setText(tx + " " + ty);

        })
                .setCancelText("取消")
                .setSubmitText("完成")
                .setContentTextSize(17)
                .setTextColorCenter(getResources().getColor(R.color.colorText))
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(getResources().getColor(R.color.community_line_color))
                .setSelectOptions(0)
                .setCancelColor(getResources().getColor(R.color.colorGray))
                .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                .build();

        pvOptions.setPicker(list1, list2);//二级选择器
        pvOptions.show();
    }

    private boolean checkValue() {
        if (TextUtils.isEmpty(addressId)) {
            ToastUtil.showToast("请选择寄送地址");
            return false;
        }
        // This checks the shown text instead of time; both are set together in the picker callback
        // and cleared together when the address changes, so they agree.
        if (TextUtils.isEmpty(tvTime.getText().toString())) {
            ToastUtil.showToast("请选择取件时间");
            return false;
        }

        return true;
    }

    private void showHintDialog() {
        // 确认下单弹出框
        Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_delivery_add_confirm);
        // Applied after setContentView so the dialog spans the screen width and wraps its height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        MediumTextView cancel = dialog.findViewById(R.id.tv_cancel);
        MediumTextView confirm = dialog.findViewById(com.aliyun.snap.R.id.tv_confirm);
        cancel.setOnClickListener(new ClickProxy(view1 -> {
            dialog.cancel();
        }));
        confirm.setOnClickListener(new ClickProxy(view1 -> {
            // The dialog is dismissed before the request, so the loading dialog from postData is
            // not hidden behind it.
            dialog.cancel();
            postData();
        }));

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any reply that carries data with an "addressList" extra is
        // accepted.
        if (requestCode == REQUESTCODE_ADDRESS_LIST && data != null) {
            //从地址列表返回
            AddressListBean addressListBean = (AddressListBean) data.getSerializableExtra("addressList");
            if (addressListBean != null) {
                addressId = addressListBean.address_id;
                // Slots depend on the address, so the cached days, the chosen key and the shown
                // time are all reset.
                list1.clear();
                list2.clear();
                time = null;
                tvTime.setText("");
                tvChoiceAddress.setVisibility(View.GONE);
                llAddressContent.setVisibility(View.VISIBLE);
                tvUserName.setText(addressListBean.consignee + " " + addressListBean.mobile);
                // Address parts are joined with no separators.
                tvUserAddress.setText(addressListBean.province + addressListBean.city + addressListBean.area + addressListBean.street);
            }
        }
    }

    /**
     * 获取已保存地址
     */
    private void getSaveAddress() {
        // With no network the method does nothing and shows no toast; the other two requests
        // behave the same.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            YJZXHttpUtils.getData(this, "https://api.shop.example/api2020/sell/manage/shipments/address", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    String code = JsonUtils.getReturnResultCode(result);
                    // Any code other than "200" is ignored silently here; only transport errors
                    // reach onError.
                    if ("200".equals(code)) {
                        WineDefaultAddressBean article = JsonUtils.stringToBeanByData(result, WineDefaultAddressBean.class);
                        if (article != null) {
                            // The saved address fills its own views and does not set addressId, so
                            // the user must still choose a sender address.
                            tvSaveName.setText(article.name + " " + article.phone);
                            tvSaveAddress.setText(article.address);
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

    /**
     * 获取取件时间
     */
    private void getTimePicker() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("courier_address_id", addressId);
            YJZXHttpUtils.getData(this, "https://api.shop.example/api2020/express/delivery/check_pickup", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    String code = JsonUtils.getReturnResultCode(result);
                    if ("200".equals(code)) {
                        // The data object carries three slot arrays under today, tomorrow and
                        // day_after_tomorrow.
                        List<DeliveryTImeBean> list = JsonUtils.stringToNormalListWithData(result, "today", DeliveryTImeBean.class);
                        List<DeliveryTImeBean> list_next = JsonUtils.stringToNormalListWithData(result, "tomorrow", DeliveryTImeBean.class);
                        List<DeliveryTImeBean> list_after_next = JsonUtils.stringToNormalListWithData(result, "day_after_tomorrow", DeliveryTImeBean.class);
                        // A day is added only if it has slots, so a list1 index is not a fixed
                        // day; e.g. today empty, tomorrow 3 slots, day after 2 gives list1 = [明天,
                        // 后天], and picking (0, 1) yields tomorrow's second slot.
                        if (list.size() != 0) {
                            DeliveryTImeBean oneBean = new DeliveryTImeBean();
                            oneBean.value = "今天";
                            oneBean.key = "0";
                            // This relies on a new DeliveryTImeBean already holding a non-null
                            // item list.
                            oneBean.item.addAll(list);
                            list1.add(oneBean);
                            // list2 gets the same list object as oneBean.item, so the two views of
                            // a day's slots stay in sync.
                            list2.add(oneBean.item);
                        }
                        if (list_next.size() != 0) {
                            DeliveryTImeBean oneBean = new DeliveryTImeBean();
                            oneBean.value = "明天";
                            oneBean.key = "1";
                            oneBean.item.addAll(list_next);
                            list1.add(oneBean);
                            list2.add(oneBean.item);
                        }
                        if (list_after_next.size() != 0) {
                            DeliveryTImeBean oneBean = new DeliveryTImeBean();
                            oneBean.value = "后天";
                            oneBean.key = "2";
                            oneBean.item.addAll(list_after_next);
                            list1.add(oneBean);
                            list2.add(oneBean.item);
                        }
                        // The picker opens only after the slots have loaded, and only if any day has slots.
                        if (list1.size() != 0) {
                            showPicker();
                        } else {
                            ToastUtil.showToast("暂无可预约的取件时间");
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

    /**
     * 提交数据
     */
    private void postData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("courier_address_id", addressId);
            // time is non-null here only because checkValue required a shown time, which is set
            // together with it.
            params.put("send_start_time", time);
            YJZXHttpUtils.postData(this, "https://api.shop.example/api2020/express/delivery/create_order", params, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    // The server message is shown for every reply, success or not.
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                    String code = JsonUtils.getReturnResultCode(result);
                    if ("200".equals(code)) {
                        String id = JsonUtils.parseStringFromData(result, "express_order_id");
                        //跳转到快递详情页
                        Intent intent = new Intent(mContext, DeliveryInfoActivity.class);
                        // flag 1 and the new express_order_id tell the detail screen which order
                        // to show.
                        intent.putExtra("flag", 1);
                        intent.putExtra("id", id);
                        mContext.startActivity(intent);
                        // The form closes, so going back from the detail screen does not return to
                        // a submitted booking.
                        finish();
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
