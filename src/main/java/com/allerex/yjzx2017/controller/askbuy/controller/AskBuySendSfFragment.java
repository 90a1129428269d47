/*
 * Books a courier pickup for the selected entrust records. The records arrive through getInstance
 * and onCreate and fill the goods list in initData, which also fetches the destination address.
 * The user picks a pickup address in AddressManagmentActivity; onActivityResult then sets
 * addressId and clears the slot lists, so the next tap on the time row fetches slots for that
 * address. Choosing a slot in the two-level picker sets time. Confirm checks address and slot,
 * shows a dialog, and postData creates the order, opens the delivery detail screen with the
 * returned order id and closes the host activity.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.AddressListBean;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.account.bean.AccountEntrustInfoBean;
import com.allerex.yjzx2017.controller.activity.setting.AddressManagmentActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewActivity;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellUpManagerSendAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddressListBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSendStatusBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;
import com.allerex.yjzx2017.controller.delivery.activity.DeliveryInfoActivity;
import com.allerex.yjzx2017.controller.delivery.bean.DeliveryTImeBean;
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

public class AskBuySendSfFragment extends BaseFragment {
    @BindView(R.id.send_tv_name)
    TextView tvName;
    @BindView(R.id.send_tv_address)
    TextView tvAddress;
    @BindView(R.id.send_sf_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.delivery_ll_address_content)
    LinearLayout llAddressContent;
    @BindView(R.id.tv_choice_address)
    TextView tvChoiceAddress;
    @BindView(R.id.delivery_address_tv_name)
    TextView tvUserName;
    @BindView(R.id.delivery_address_tv_address)
    TextView tvUserAddress;
    @BindView(R.id.delivery_ll_address)
    LinearLayout llAddress;
    @BindView(R.id.delivery_add_tv_time)
    TextView tvTime;
    @BindView(R.id.delivery_add_ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    /**
     * One parent bean per day that has slots, in today, tomorrow, day-after order; size zero means
     * slots have not been fetched for the current address.
     */
    private List<DeliveryTImeBean> list1 = new ArrayList<>();
    //二级联动需要的数据必须解析成list<ArrayList<item>>
    private ArrayList<ArrayList<DeliveryTImeBean>> list2 = new ArrayList<>();
    /**
     * Set only from an address returned to onActivityResult; while null, the time row and confirm
     * both stop with a prompt.
     */
    private String addressId;
    /**
     * Matched in onActivityResult to recognise the address screen's reply.
     */
    private final int REQUESTCODE_ADDRESS_LIST = 11;
    /**
     * Key of the chosen slot, sent as send_start_time; reset to null whenever the pickup address
     * changes.
     */
    private String time;
    private BigSellUpManagerSendAdapter sendAdapter;
    private List<AccountEntrustInfoBean> dataList =new ArrayList<>();

    public static AskBuySendSfFragment getInstance(List<AccountEntrustInfoBean> list) {
        AskBuySendSfFragment fragment = new AskBuySendSfFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask_buy_send_new_sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            dataList=(List<AccountEntrustInfoBean>) getArguments().getSerializable("list");
        }
    }

    @Override
    protected void initListener() {

        llAddress.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, AddressManagmentActivity.class);
            // The extras open the address screen in delivery-selection mode and pass the current
            // choice; addressId is null the first time.
            intent.putExtra("delivery", 1);
            intent.putExtra("selectId", addressId);
            startActivityForResult(intent, REQUESTCODE_ADDRESS_LIST);
        }));

        llTime.setOnClickListener(new ClickProxy(v -> {
            if (TextUtils.isEmpty(addressId)) {
             ToastUtil.showToast("请先选择寄件地址");
                return;
            }

            // Slots are fetched once per address; later taps reuse the cached lists and open the
            // picker directly.
            if (list1.size() == 0)
                getTimePicker();
            else
                showPicker();
        }));

        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            if (checkValue())
                showHintDialog();
        }));

        tvRule.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the service agreement page in the in-app web view.
                WebViewActivity.actionStart(mContext, "https://www.shop-app.example/Mobile/singlepage/type/30",
                        "服务协议");
            }
        }));
    }

    @Override
    public void initData() {
        super.initData();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        sendAdapter = new BigSellUpManagerSendAdapter(mContext);
        List<BigSellUpIngBean> list=new ArrayList<>();
        for(int i=0;i<dataList.size();i++){
            list.add(dataList.get(i).product_goods);
        }
        sendAdapter.setDataList(list);
        recyclerView.setAdapter(sendAdapter);
        sendAdapter.notifyDataSetChanged();
        // Fills only the destination name and address; the pickup address comes from the user's
        // selection.
        getAddress();
    }

    private void showPicker() {
        // Receives the day index and slot index. Example: with no slots today, list1 is [tomorrow,
        // day after]; picking options1=0, options2=2 shows tomorrow's label with the third slot's
        // value and stores that slot's key in time. options3 is unused because only two levels are
        // set.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String date = list1.get(options1).value;
            String hour = list2.get(options1).get(options2).value;
            time = list2.get(options1).get(options2).key;
            tvTime.setText(date + " " + hour);

        }).setCancelText("取消")
                .setSubmitText("完成")
                .setContentTextSize(17)
                .setTextColorCenter(getResources().getColor(R.color.colorText))
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(getResources().getColor(R.color.community_line_color))
                .setSelectOptions(0)
                .setCancelColor(getResources().getColor(R.color.colorGray))
                .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                .build();
        // Both lists are passed at once, so a day at index i shows the slots at list2 index i.
        pvOptions.setPicker(list1, list2);//二级选择器
        pvOptions.show();
    }

    private boolean checkValue() {
        if (TextUtils.isEmpty(addressId)) {
            ToastUtil.showToast("请选择寄送地址");

            return false;
        }

        // Checks the shown text rather than time; the picker sets both together and
        // onActivityResult clears both together.
        if (TextUtils.isEmpty(tvTime.getText().toString())) {
            ToastUtil.showToast("请选择取件时间");

            return false;
        }
        return true;
    }

    /**
     * Only the confirm button sends; the dialog's message is left as the layout defines it.
     */
    private void showHintDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_delivery_add_confirm);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        MediumTextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        MediumTextView tvConfirm = dialog.findViewById(R.id.tv_confirm);

        tvCancel.setOnClickListener(new ClickProxy(v -> dialog.cancel()));

        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            dialog.cancel();
            postData();
        }));

        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked: any returned intent carrying an "addressList" bean is
        // taken, while a reply with no intent is ignored.
        if (requestCode == REQUESTCODE_ADDRESS_LIST && data != null) {
            AddressListBean bean = (AddressListBean) data.getSerializableExtra("addressList");
            if (bean != null) {
                addressId = bean.address_id;
                // Clearing the lists makes the next time tap fetch slots for the new address, and
                // clearing time and its text makes checkValue demand a new slot.
                list1.clear();
                list2.clear();
                time = null;
                tvTime.setText("");
                tvChoiceAddress.setVisibility(View.GONE);
                llAddressContent.setVisibility(View.VISIBLE);
                tvUserName.setText(bean.consignee + " " + bean.mobile);
                // Province, city, area and street are joined with no separators.
                tvUserAddress.setText(bean.province
                        + bean.city
                        + bean.area
                        + bean.street);
            }
        }
    }

    private void getAddress() {
        // Same destination request and handling as in AskBuySendSelfFragment: codes other than
        // "200" leave the views unchanged.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            YJZXHttpUtils.getData(this, "https://api.shop-app.example/api2020/sell/manage/shipments/address", map, new NetCallback() {

                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    String code = JsonUtils.getReturnResultCode(json);
                    if ("200".equals(code)) {
                        BigSellAddressListBean bean = JsonUtils.stringToBean(json, "data", BigSellAddressListBean.class);
                        if (bean != null) {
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

    private void getTimePicker() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            // Available slots depend on the chosen pickup address.
            map.put("courier_address_id", addressId);
            YJZXHttpUtils.getData(this, "https://api.shop-app.example/api2020/express/delivery/check_pickup", map, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    String code = JsonUtils.getReturnResultCode(json);
                    if ("200".equals(code)) {
                        List<DeliveryTImeBean> listToday = JsonUtils.stringToNormalListWithData(json, "today", DeliveryTImeBean.class);
                        List<DeliveryTImeBean> listTomorrow = JsonUtils.stringToNormalListWithData(json, "tomorrow", DeliveryTImeBean.class);
                        List<DeliveryTImeBean> listAfterTomorrow = JsonUtils.stringToNormalListWithData(json, "day_after_tomorrow", DeliveryTImeBean.class);

                        // Each non-empty day becomes a parent bean with fixed key "0", "1" or "2"
                        // and its slots as items; list2 receives that same item list. Empty days
                        // are skipped, so a day's position in list1 can differ from its key.
                        if (listToday.size() != 0) {
                            DeliveryTImeBean bean = new DeliveryTImeBean();
                            bean.value = "今天";
                            bean.key = "0";
                            bean.item.addAll(listToday);
                            list1.add(bean);
                            list2.add(bean.item);
                        }

                        if (listTomorrow.size() != 0) {
                            DeliveryTImeBean bean = new DeliveryTImeBean();
                            bean.value = "明天";
                            bean.key = "1";
                            bean.item.addAll(listTomorrow);
                            list1.add(bean);
                            list2.add(bean.item);
                        }

                        if (listAfterTomorrow.size() != 0) {
                            DeliveryTImeBean bean = new DeliveryTImeBean();
                            bean.value = "后天";
                            bean.key = "2";
                            bean.item.addAll(listAfterTomorrow);
                            list1.add(bean);
                            list2.add(bean.item);
                        }

                        // The picker opens straight after a successful fetch if any day has
                        // slots; other codes show nothing.
                        if (list1.size() != 0) {
                            // Opening the picker here lets the first tap on the time row both
                            // fetch the slots and show them.
                            showPicker();
                        } else {
                            ToastUtil.showToast("暂无可预约的取件时间");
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
            map.put("courier_address_id", addressId);
            // time is the chosen slot's key, set in showPicker.
            map.put("send_start_time", time);
            StringBuilder sb=new StringBuilder();
            // Joins entrust_record_id values with commas, such as "5,8,13" for three records.
            for(int i=0;i<dataList.size();i++){
                    if(i!=0)
                        sb.append(",");
                sb.append(dataList.get(i).entrust_record_id);
            }
            map.put("ids", sb.toString());


            YJZXHttpUtils.postData(this, "https://api.shop-app.example/api2020/express/delivery/create_order", map, new NetCallback() {

                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(json));
                    String code = JsonUtils.getReturnResultCode(json);
                    if ("200".equals(code)) {
                        EventBus.getDefault().post(new BigSellSendStatusBean(1));
                        // The new order's express_order_id is passed as "id", with flag 2, to
                        // DeliveryInfoActivity; the status event is posted before that.
                        String id = JsonUtils.parseStringFromData(json, "express_order_id");
                        Intent intent = new Intent(mContext, DeliveryInfoActivity.class);
                        intent.putExtra("flag", 2);
                        intent.putExtra("id", id);
                        mContext.startActivity(intent);
                        // The callback can arrive after the fragment has left its activity, so the
                        // null check is needed before finishing.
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
