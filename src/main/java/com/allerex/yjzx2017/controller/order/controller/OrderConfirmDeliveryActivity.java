/*
 * Collects the shipping choice for a batch of orders (self-pickup at a consignor point, or air or
 * land courier to a saved address), checks the needed fields, asks for confirmation and posts a
 * JSON request to one of two endpoints. initData fills the consignor list, the default address and
 * the pickup person's details, so it must run before the pickup-point picker is used. The three
 * tab handlers switch expresstype and the visible sections. checkValue and showPostDialog then
 * read that mode, along with selfId or addressid. On a "200" reply the activity posts a refresh
 * event, opens the order manager and closes.
 */
package com.allerex.yjzx2017.controller.order.controller;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.AddressListBean;
import com.allerex.yjzx2017.bean.ConfirmdeliveryBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.activity.setting.AddressManagmentActivity;
import com.allerex.yjzx2017.controller.order.adapter.OrderInfoItemAdapter;
import com.allerex.yjzx2017.controller.order.bean.OrderItemBean;
import com.allerex.yjzx2017.controller.order.bean.OrderRefreshStatusBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.SoftInputUtil;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.TopicTextUtils;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 确认发货
 */
public class OrderConfirmDeliveryActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_delivery)
    LinearLayout llDelivery;
    @BindView(R.id.ll_delivery_user)
    LinearLayout llDeliveryUser;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_user_card_no)
    EditText etUserCardNo;
    @BindView(R.id.et_user_phone)
    EditText etUserPhone;
    @BindView(R.id.et_remarks)
    EditText etRemarks;
    @BindView(R.id.et_support_value)
    EditText etSupportValue;
    @BindView(R.id.tv_keep_value_hint)
    TextView tvValueHint;
    @BindView(R.id.tv_keep_value_text)
    TextView tvValueText;
    @BindView(R.id.delivery_tv_self)
    TextView tvSelf;
    @BindView(R.id.delivery_tv_air)
    TextView tvAir;
    @BindView(R.id.delivery_tv_land)
    TextView tvLand;
    @BindView(R.id.delivery_ll_address_content)
    LinearLayout llAddressContent;
    @BindView(R.id.delivery_tv_empty_address)
    TextView tvEmptyAddress;
    @BindView(R.id.ll_express)
    LinearLayout llExpress;
    @BindView(R.id.delivery_address_tv_name)
    TextView tvAddressName;
    @BindView(R.id.delivery_address_tv_address)
    TextView tvAddress;
    @BindView(R.id.delivery_address_tv_normal)
    TextView tvNormal;
    @BindView(R.id.et_express_remarks)
    EditText etExpressRemarks;
    @BindView(R.id.ll_select_address)
    LinearLayout llSelectAddress;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_pick_consignor_date)
    TextView tvPickDate;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_pick_type)
    TextView tvPickType;
    @BindView(R.id.tv_pick_contact)
    TextView tvPickContact;
    @BindView(R.id.tv_self_hint)
    TextView tvSelfHint;
    @BindView(R.id.tv_pick_address)
    TextView tvPickAddress;
    @BindView(R.id.card_self_hint)
    CardView cardSelfHint;

    /**
     * Courier address id as a string. It is set from the default address in processDefaultData or
     * from the address-picker result. It stays null until one of those sets it, and checkValue
     * then blocks courier submits.
     */
    private String addressid;
    /**
     * Orders passed in through the "listobj" extra. Their unified_order_id values become the
     * "order_keys" array in both submit requests, which read it without a null check.
     */
    private ArrayList<OrderItemBean> listObj;
    //发货配送方式   0自提 1空运 2陆运
    private int expresstype = 0;
    private static final int REQUESTCODE_ADDRESS_LIST = 1;
    /**
     * Kept in fields so the click lambdas inside each dialog can cancel their own dialog.
     */
    private Dialog sendDialog, hintDialog;
    /**
     * Id of the chosen pickup point. -1 means none has been picked yet, and checkValue rejects a
     * self-pickup submit in that case. The value is sent as "sub_type".
     */
    private int selfId = -1;
    /**
     * Pickup points read from the "default_address" JSON. The picker shows their titles by index,
     * so picker row n maps to consignor.get(n).
     */
    private List<ConfirmdeliveryBean.DataBean.Info.ConsignorBean> consignor;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        // The back arrow and onBackPressed share the same confirm-before-leaving dialog, so
        // neither one simply finishes the activity.
        ivBack.setOnClickListener(view -> Util.showGoBackDialog(this));

        tvValueHint.setOnClickListener(view -> showHintDialog());

        // The soft keyboard is hidden first so the bottom picker is not covered. The titles are
        // rebuilt on each click from consignor.
        tvPickType.setOnClickListener(new ClickProxy(view -> {
            SoftInputUtil.hideSoftInput(this);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < consignor.size(); i++) {
                list.add(consignor.get(i).getTitle());
            }
            OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
                // options1 is the chosen row index. That one entry fills selfId and the type,
                // address, contact and date fields together, so they always describe the same
                // pickup point.
                selfId = consignor.get(options1).getId();
                tvPickType.setText(consignor.get(options1).getTitle());
                tvPickAddress.setText(consignor.get(options1).getAddress());
                tvPickContact.setText(consignor.get(options1).getContact());
                tvPickDate.setText(consignor.get(options1).getConsignor_date());
            }).setCancelText("取消").setSubmitText("完成")
                    .setContentTextSize(17)
                    .setTextColorCenter(getResources().getColor(R.color.colorText))
                    .setLineSpacingMultiplier(2)
                    .setDividerColor(getResources().getColor(R.color.community_line_color))
                    .setSelectOptions(0)
                    .setCancelColor(getResources().getColor(R.color.colorGray))
                    .setSubmitColor(getResources().getColor(R.color.home_auction_week_color))
                    .build();
            pvOptions.setPicker(list);
            pvOptions.show();
        }));

        // Passes the current addressid as "selectId" and waits for the result in onActivityResult
        // under REQUESTCODE_ADDRESS_LIST.
        llSelectAddress.setOnClickListener(view -> startActivityForResult(new Intent(this, AddressManagmentActivity.class).putExtra("delivery", 1).putExtra("selectId", addressid), REQUESTCODE_ADDRESS_LIST));

        etSupportValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Each non-empty edit recomputes the shown insurance fee. Clearing the field shows
                // ￥0 rather than the ￥1 minimum that setSupportValue would give.
                if (!TextUtils.isEmpty(editable.toString())) {
                    setSupportValue(Integer.parseInt(editable.toString()));
                } else {
                    tvValueText.setText("￥0");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });

        // The confirm dialog opens only after checkValue passes. The request itself is sent from
        // the dialog's confirm button.
        tvConfirm.setOnClickListener(view -> {
            if (checkValue()) {
                showPostDialog();
            }
        });

        // Self-pickup tab. Clicking the tab that is already active does nothing, because of the
        // expresstype guard. Otherwise it highlights this tab, shows the pickup-person and
        // pickup-point sections, and hides the courier address and remarks.
        tvSelf.setOnClickListener(new ClickProxy(view -> {
            if (expresstype != 0) {
                expresstype = 0;
                cardSelfHint.setVisibility(View.VISIBLE);
                tvSelf.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_pay_ing_pay));
                tvAir.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_baike_un_focus_shape));
                tvLand.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_baike_un_focus_shape));
                tvSelf.setTextColor(ContextCompat.getColor(mContext, R.color.baiKe_increase_color));
                tvAir.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvLand.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                llDelivery.setVisibility(View.VISIBLE);
                llDeliveryUser.setVisibility(View.VISIBLE);
                llExpress.setVisibility(View.GONE);
                llSelectAddress.setVisibility(View.GONE);
            }
        }));

        // Air courier tab, expresstype 1. It hides the pickup sections and shows the address
        // selector and courier remarks; the value is later sent as "courier_type".
        tvAir.setOnClickListener(new ClickProxy(view -> {
            if (expresstype != 1) {
                expresstype = 1;
                cardSelfHint.setVisibility(View.GONE);
                tvSelf.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_baike_un_focus_shape));
                tvAir.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_pay_ing_pay));
                tvLand.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_baike_un_focus_shape));
                tvSelf.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvAir.setTextColor(ContextCompat.getColor(mContext, R.color.baiKe_increase_color));
                tvLand.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                llDelivery.setVisibility(View.GONE);
                llDeliveryUser.setVisibility(View.GONE);
                llExpress.setVisibility(View.VISIBLE);
                llSelectAddress.setVisibility(View.VISIBLE);
            }
        }));

        // Land courier tab, expresstype 2. The layout is the same as the air tab and only the
        // highlighted tab and the sent "courier_type" differ.
        tvLand.setOnClickListener(new ClickProxy(view -> {
            if (expresstype != 2) {
                expresstype = 2;
                cardSelfHint.setVisibility(View.GONE);
                tvSelf.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_baike_un_focus_shape));
                tvAir.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_baike_un_focus_shape));
                tvLand.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_pay_ing_pay));
                tvSelf.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvAir.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvLand.setTextColor(ContextCompat.getColor(mContext, R.color.baiKe_increase_color));
                llDelivery.setVisibility(View.GONE);
                llDeliveryUser.setVisibility(View.GONE);
                llExpress.setVisibility(View.VISIBLE);
                llSelectAddress.setVisibility(View.VISIBLE);
            }
        }));
    }

    @Override
    public void onBackPressed() {
        Util.showGoBackDialog(this);
    }

    /**
     * 显示保价费
     *
     * @param supportValue 价值输入
     */
    private void setSupportValue(int supportValue) {
        // The fee is tiered by declared value. Under 500 it is ￥1, and from 500 to 999 it is ￥2.
        // From 1000 up it is 0.5% rounded half up, so 1000 gives ￥5 and 1500 gives 7.5, which
        // rounds to ￥8.
        if (supportValue < 500) {
            tvValueText.setText("￥1");
        } else if (supportValue < 1000) {
            tvValueText.setText("￥2");
        } else {
            long value = Math.round(supportValue * 0.005);
            tvValueText.setText("￥" + value);
        }
    }

    @Override
    protected void initData() {
        // Parsed first so that consignor is set before the pickup-point picker can read it. For a
        // pickup-type address it also writes the pickup person fields, which the PreferenceUtils
        // lines below then overwrite.
        processDefaultData(getIntent().getStringExtra("default_address"));
        listObj = (ArrayList<OrderItemBean>) getIntent().getSerializableExtra("listobj");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        OrderInfoItemAdapter orderInfoAdapter = new OrderInfoItemAdapter(mContext);
        if (listObj != null) {
            orderInfoAdapter.setDataList(listObj);
            recyclerView.setAdapter(orderInfoAdapter);
            // The adapter is only attached when order items were passed in. Otherwise the list
            // stays without an adapter.
            orderInfoAdapter.notifyItemRangeInserted(0, listObj.size());
        }
        // The pickup person fields are prefilled from stored user values. Because this runs after
        // processDefaultData, these values win over any name, ID card and phone from the default
        // address.
        etUserName.setText(PreferenceUtils.getString(mContext, "user_name"));
        etUserCardNo.setText(PreferenceUtils.getString(mContext, "user_card_no"));
        etUserPhone.setText(PreferenceUtils.getString(mContext, "user_mobile"));

        tvSelfHint.setText(TopicTextUtils.imgAndTxt(
                mContext,
                "img  为了减少您的等待时间，请您务必在上门提货前，提前联系客服沟通具体取货时间！",
                R.mipmap.icon_send_delivery_hint));
    }

    /**
     * Self-pickup (expresstype 0) requires a chosen pickup point plus a non-blank name, ID card
     * and phone, checked in that order. Only the first missing item is toasted. Both courier modes
     * require only addressid.
     */
    private boolean checkValue() {
        if (expresstype == 0) {
            if (selfId == -1) {
                ToastUtil.showToast("请选择自提地址");
                return false;
            }
            if (TextUtils.isEmpty(etUserName.getText().toString().trim())) {
                ToastUtil.showToast("请输入提货人姓名");
                return false;
            }
            if (TextUtils.isEmpty(etUserCardNo.getText().toString().trim())) {
                ToastUtil.showToast("请输入提货人身份证号");
                return false;
            }
            if (TextUtils.isEmpty(etUserPhone.getText().toString().trim())) {
                ToastUtil.showToast("请输入提货人手机号");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(addressid)) {
                ToastUtil.showToast("请选择地址");
                return false;
            }
        }
        return true;
    }

    /**
     * 当用户点击保险费查看说明时
     */
    private void showHintDialog() {
        // A new dialog is built on every tap, and the field keeps the latest one for the OK
        // button.
        hintDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        hintDialog.setContentView(R.layout.dialog_big_sell_hint);
        hintDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintDialog.setCanceledOnTouchOutside(true);
        TextView tvTitleDialog = hintDialog.findViewById(R.id.dialog_big_sell_hint_title);
        TextView tvContent = hintDialog.findViewById(R.id.dialog_big_sell_hint_content);
        TextView tvConfirm = hintDialog.findViewById(R.id.dialog_big_sell_hint_confirm);
        tvTitleDialog.setVisibility(View.VISIBLE);
        tvTitleDialog.setText("保价费说明");
        tvContent.setText(R.string.order_confirm_value_hint_text);
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            hintDialog.cancel();
        }));
        //显示对话框
        hintDialog.show();
    }

    /**
     * 确认发货弹窗
     */
    private void showPostDialog() {
        sendDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        sendDialog.setContentView(R.layout.dialog_notice);
        sendDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sendDialog.setCanceledOnTouchOutside(true);
        Button btnCancel = sendDialog.findViewById(R.id.dialog_notice_cancle);
        Button btnConfirm = sendDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvContent = sendDialog.findViewById(R.id.dialog_notice_content);
        btnConfirm.setText(R.string.confirm);
        tvContent.setText("确认发货吗？");
        // The dialog is closed before sending, and expresstype chooses the request: 0 goes to the
        // self-pickup body, anything else to the courier body.
        btnConfirm.setOnClickListener(new ClickProxy(view -> {
            sendDialog.cancel();
            if (expresstype == 0) {
                //自提
                postSelfData();
            } else {
                postDeliveryData();
            }
        }));
        btnCancel.setOnClickListener(new ClickProxy(view -> {
            sendDialog.cancel();
        }));
        //显示对话框
        sendDialog.show();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("确认发货");
    }

    /**
     * 填充地址数据
     */
    private void processDefaultData(String json) {
        // consignor is taken from the parsed bean before the result code is checked, so the picker
        // list comes from the JSON whatever code it carries.
        ConfirmdeliveryBean bean = new Gson().fromJson(json, ConfirmdeliveryBean.class);
        consignor = bean.getData().getInfo().getConsignor();
        // Address fields are filled only when the code is "200" and the address id is non-zero. An
        // id of 0 leaves the empty-address state as the layout has it.
        if ("200".equals(JsonUtils.getReturnResultCode(json)) && bean.getData().getInfo().getAddress().getId() != 0) {
            // Type 0 is a courier address. It becomes addressid, is shown as the default address,
            // and tvNormal is made visible.
            if (bean.getData().getInfo().getAddress().getType() == 0) {
                tvEmptyAddress.setVisibility(View.GONE);
                llAddressContent.setVisibility(View.VISIBLE);
                tvAddressName.setText(bean.getData().getInfo().getAddress().getName() + " " + bean.getData().getInfo().getAddress().getPhone());
                addressid = String.valueOf(bean.getData().getInfo().getAddress().getId());
                tvNormal.setVisibility(View.VISIBLE);
                tvAddress.setText(bean.getData().getInfo().getAddress().getAddress());
            } else {
                // Any other type is treated as pickup-person details and goes into the name, ID
                // card and phone inputs instead of the address card.
                etUserName.setText(bean.getData().getInfo().getAddress().getName());
                etUserCardNo.setText(bean.getData().getInfo().getAddress().getId_card());
                etUserPhone.setText(bean.getData().getInfo().getAddress().getPhone());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_delivery;
    }

    /**
     * 提交物流数据
     */
    private void postDeliveryData() {
        // The loading dialog is dismissed in both onSuccess and onError, so each path closes it
        // exactly once.
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        for (int i = 0; i < listObj.size(); i++) {
            array.add(listObj.get(i).unified_order_id);
        }
        jsonObject.put("order_keys", array);
        // "insurance_amount" is sent only when a value was typed; it is sent as the raw text, not
        // the computed fee.
        if (!TextUtils.isEmpty(etSupportValue.getText().toString().trim())) {
            jsonObject.put("insurance_amount", etSupportValue.getText().toString().trim());
        }
        jsonObject.put("courier_address_id", addressid);
        // Sends expresstype as is, so here it is 1 for air or 2 for land.
        jsonObject.put("courier_type", expresstype);
        jsonObject.put("remark", etExpressRemarks.getText().toString().trim());
        YJZXHttpUtils.postJsonData(this, "https://appapi.vendor.example/api2020/order/pickup/goods/courier", jsonObject, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                // The server message is toasted on any reply. Only a "200" code posts the refresh,
                // opens the order manager and finishes; other codes keep the form open for another
                // try.
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    //发货成功,通知刷新列表状态
                    EventBus.getDefault().post(new OrderRefreshStatusBean(5));
                    OrderManagerActivity.actionStart(mContext, 3, 0, 0);
                    finish();
                }
            }

            @Override
            public void onError(String msg, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * 提交自提数据
     */
    private void postSelfData() {
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        for (int i = 0; i < listObj.size(); i++) {
            array.add(listObj.get(i).unified_order_id);
        }
        jsonObject.put("order_keys", array);
        // The pickup person fields are sent trimmed. checkValue already ensured they are
        // non-blank.
        jsonObject.put("pickup_goods_name", etUserName.getText().toString().trim());
        jsonObject.put("pickup_goods_id_card", etUserCardNo.getText().toString().trim());
        jsonObject.put("pickup_goods_mobile", etUserPhone.getText().toString().trim());
        jsonObject.put("remark", etRemarks.getText().toString().trim());
        // The chosen consignor id is sent as a string. checkValue guarantees it is not -1 when
        // this runs.
        jsonObject.put("sub_type", String.valueOf(selfId));

        YJZXHttpUtils.postJsonData(this, "https://appapi.vendor.example/api2020/order/pickup/goods", jsonObject, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                if ("200".equals(JsonUtils.getReturnResultCode(result))) {
                    //发货成功,通知刷新列表状态
                    EventBus.getDefault().post(new OrderRefreshStatusBean(5));
                    OrderManagerActivity.actionStart(mContext, 3, 0, 0);
                    finish();
                }
            }

            @Override
            public void onError(String msg, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(msg);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no Intent, and that case keeps the current address. The
        // request code is not checked, so any result carrying "addressList" is applied.
        if (data == null) return;
        AddressListBean addressBean = (AddressListBean) data.getSerializableExtra("addressList");
        if (addressBean != null) {
            // Replaces addressid so the next courier submit uses the picked address rather than
            // the default from processDefaultData.
            addressid = addressBean.address_id;
            // 展示地址
            tvEmptyAddress.setVisibility(View.GONE);
            llAddressContent.setVisibility(View.VISIBLE);
            tvAddressName.setText(addressBean.consignee + " " + addressBean.mobile);
            // is_default of 1 shows the default badge, and any other value hides it. This differs
            // from processDefaultData, which always shows it.
            if (addressBean.is_default == 1) {
                tvNormal.setVisibility(View.VISIBLE);
            } else {
                tvNormal.setVisibility(View.GONE);
            }
            // The address is built by joining province, city, area and street with no separators.
            tvAddress.setText(addressBean.province + addressBean.city + addressBean.area + addressBean.street);
        }
    }
}
