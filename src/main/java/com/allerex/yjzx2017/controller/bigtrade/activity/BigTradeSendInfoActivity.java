/*
 * Shows the shipping details of one entrust entry, whose id arrives as the entrust_id extra set by
 * BigTradeSendFragment. initData reads that id and calls getInfo, which fetches the record once;
 * on a 200 response with a parsable body the bean is stored and showView fills the header from the
 * first shipping record and lists all records. bean stays null until then, which is why the copy
 * handler checks it. The edit dialog only changes the waybill number text shown on screen.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.bigtrade.adapter.BigTradeSendInfoAdapter;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeSendInfoBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.HashMap;

public class BigTradeSendInfoActivity extends BaseActivity {
    @BindView(R.id.common_title_iv_back)
    ImageView ivBack;
    @BindView(R.id.common_title_tv_title)
    TextView tvTitle;
    @BindView(R.id.common_title_iv_chat)
    ImageView ivChat;
    @BindView(R.id.big_sell_send_info_tv_status)
    TextView tvStatus;
    @BindView(R.id.big_sell_send_info_tv_time)
    TextView tvTime;
    @BindView(R.id.big_sell_send_info_tv_company)
    TextView tvCompany;
    @BindView(R.id.big_sell_send_info_tv_no)
    TextView tvNo;
    @BindView(R.id.big_sell_send_info_tv_copy)
    TextView tvCopy;
    @BindView(R.id.big_sell_send_info_tv_remark)
    TextView tvRemark;
    @BindView(R.id.big_sell_send_info_ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.big_sell_send_info_tv_address)
    TextView tvAddress;
    @BindView(R.id.big_sell_send_info_tv_num)
    TextView tvNum;
    @BindView(R.id.big_sell_send_info_recycler)
    RecyclerView recyclerView;

    /**
     * Sent as the entrust_ids query parameter; null if the intent carried no entrust_id extra.
     */
    private String entrust_ids;
    /**
     * Null until getInfo succeeds; showView relies on it being set.
     */
    private BigTradeSendInfoBean bean;
    private BigTradeSendInfoAdapter sendAdapter;
    /**
     * Held in a field so the confirm and cancel lambdas can close it; each showEditDialog call
     * builds a new one.
     */
    private Dialog dialog;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        ivChat.setOnClickListener(new ClickProxy(v -> Util.openCustomerService(mContext)));
        tvCopy.setOnClickListener(new ClickProxy(v -> {
            // Copies only once details have loaded, at least one record exists and its waybill
            // number is non-empty; otherwise the tap does nothing.
            if (bean != null && bean.entrust_record_list.size() != 0
                    && !TextUtils.isEmpty(bean.entrust_record_list.get(0).express_number)) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", bean.entrust_record_list.get(0).express_number));
                ToastUtil.showToast("复制成功");
            }
        }));
        llEdit.setOnClickListener(new ClickProxy(v -> showEditDialog()));
    }

    @Override
    protected void initData() {
        entrust_ids = getIntent().getStringExtra("entrust_id");

        ivChat.setImageResource(R.mipmap.icon_big_sell_customer_service);
        ivChat.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        sendAdapter = new BigTradeSendInfoAdapter(mContext);

        getInfo();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("发货详情");
    }

    private void showView() {
        // Dereferences ship_address directly; the address line is set even when there are no
        // records.
        tvAddress.setText("收货地址：" + bean.ship_address.address);

        // The other header fields come from the first record only; with no records they keep their
        // layout values.
        if (bean.entrust_record_list.size() != 0) {
            // Only ship_status 1 and 2 have texts; any other value leaves the status text
            // unchanged.
            if (bean.entrust_record_list.get(0).ship_status == 1) {
                tvStatus.setText("卖家已发货");
            } else if (bean.entrust_record_list.get(0).ship_status == 2) {
                tvStatus.setText("已签收");
            }

            tvTime.setText(bean.entrust_record_list.get(0).ship_time);
            tvNo.setText("运单编号：" + bean.entrust_record_list.get(0).express_number);
            tvRemark.setText("备注:" + bean.entrust_record_list.get(0).description);
            sendAdapter.setDataList(bean.entrust_record_list);
            recyclerView.setAdapter(sendAdapter);
            sendAdapter.notifyDataSetChanged();

            // With three records this reads 本单商品（3）项.
            tvNum.setText("本单商品（" + bean.entrust_record_list.size() + "）项");
        }
    }

    private void showEditDialog() {
        dialog = new Dialog(mContext, R.style.BottomSheetStyle);
        dialog.setContentView(R.layout.dialog_big_sell_edit_no);

        // Stretches the dialog window to fill the screen in both directions instead of the style's
        // default size.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final EditText etNo = dialog.findViewById(R.id.dialog_big_sell_edit_et_no);
        TextView tvCancel = dialog.findViewById(R.id.dialog_big_sell_edit_tv_cancel);
        TextView tvConfirm = dialog.findViewById(R.id.dialog_big_sell_edit_tv_confirm);
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            // Non-blank input is trimmed before display, so "  AB123 " shows as 运单编号：AB123; blank
            // input keeps the dialog open with a toast.
            if (!TextUtils.isEmpty(etNo.getText().toString().trim())) {
                dialog.cancel();
                tvNo.setText("运单编号：" + etNo.getText().toString().trim());
            } else {
                ToastUtil.showToast("请输入运单编号");
            }
        }));
        tvCancel.setOnClickListener(new ClickProxy(v -> dialog.cancel()));

        dialog.show();
    }

    private void editNo(final String num) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            YJZXHttpUtils.postData(this, "https://appapi.shop.example/api2020/deduction/cancel", new HashMap<String, String>(), new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));

                    String code = JsonUtils.getReturnResultCode(result);
                    if ("200".equals(code)) {
                        tvNo.setText("运单编号：" + num);
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(msg);
                }
            });
        }
    }

    /**
     * 查看发货详情
     */
    private void getInfo() {
        // Offline, nothing is requested and no message is shown.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("entrust_ids", entrust_ids);
            YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/transaction/get_ship_info", map, new NetCallback() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    String code = JsonUtils.getReturnResultCode(result);
                    // Other codes and an unparsable body only close the loading dialog, leaving
                    // the screen unfilled.
                    if ("200".equals(code)) {
                        bean = JsonUtils.stringToBeanWithData(result, "list", BigTradeSendInfoBean.class);
                        if (bean != null) {
                            showView();
                        }
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(msg);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_info;
    }
}
