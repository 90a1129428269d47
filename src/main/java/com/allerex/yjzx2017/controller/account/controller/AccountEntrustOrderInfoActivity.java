/*
 * Shows the refund details of one entrust record, fetched from the server by the id passed in the
 * launching Intent. initData reads the id and calls getData, which checks the network, shows the
 * loading dialog and requests the record. On a "200" result code the "data" object is parsed into
 * infoBean, and showView fills the order and goods views from it. Tapping the debt-amount label
 * opens a full-screen dialog that lists infoBean.debt. An error with status 999 opens
 * LoginActivity for a result; any other error only shows its message.
 */
package com.allerex.yjzx2017.controller.account.controller;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.account.adapter.EntrustOrderInfoRecordAdapter;
import com.allerex.yjzx2017.controller.account.bean.AccountEntrustInfoBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.HashMap;
import java.util.List;

public class AccountEntrustOrderInfoActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    //=========================订单=========================//
    @BindView(R.id.account_deduction_order_info_money)
    TextView tvMoney;
    @BindView(R.id.account_deduction_order_info_order_id)
    TextView tvOrderId;
    @BindView(R.id.account_deduction_order_info_time)
    TextView tvTime;
    //=========================商品=========================//
    @BindView(R.id.account_deduction_order_info_goods_photo)
    ImageView ivPhoto;
    @BindView(R.id.account_deduction_order_info_goods_name)
    TextView tvName;
    @BindView(R.id.account_deduction_order_info_goods_price)
    TextView tvPrice;
    @BindView(R.id.account_deduction_order_info_goods_pre_price)
    TextView tvPrePrice;
    @BindView(R.id.account_deduction_order_info_goods_service_price)
    TextView tvServicePrice;
    @BindView(R.id.account_deduction_order_info_goods_real_price)
    TextView tvRealPrice;
    @BindView(R.id.account_deduction_order_info_goods)
    LinearLayout llGoods;
    /**
     * Record id from the "id" Intent extra; it is sent as the only request parameter, and is null
     * if the extra is absent.
     */
    private String id;
    /**
     * Stays null until a successful response parses; showView and the debt-label click listener
     * both read it.
     */
    private AccountEntrustInfoBean infoBean;
    /**
     * A new Dialog replaces this on every showPriceDialog call, so the dismiss listeners act on
     * the newest one.
     */
    private Dialog noDialog;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        llGoods.setOnClickListener(new ClickProxy(view -> {
        }));

        tvPrePrice.setOnClickListener(new ClickProxy(view -> {
            // The dialog opens only for a non-empty debt list; showView hides this label when the
            // deduction amount is 0, so it cannot be tapped then.
            if(infoBean.debt.size() != 0 ){
                showPriceDialog(infoBean.debt);
            }
        }));
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        getData();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("返款详情");
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_account_deduction_order_info;
    }

    private void showView(){
        // The header amount and tvRealPrice both show the real refund amount; only the header adds
        // the "+ " sign.
        tvMoney.setText("+ ￥" + infoBean.entrust_record_real_amount);
        tvOrderId.setText(infoBean.entrust_record_order_number);
        tvTime.setText(infoBean.entrust_record_addtime_str);

        // The goods picture comes from the nested product_goods object of the response and is
        // drawn into ivPhoto through GlideUtils.
        GlideUtils.loadImage(mContext, infoBean.product_goods.product_goods_picture_list, ivPhoto);
        tvName.setText(infoBean.entrust_record_product_name);
        tvPrice.setText("成交金额：￥" + infoBean.entrust_record_deal_amount);
        // Example: a deduction amount of 0 sets the label to GONE, and a GONE view gets no clicks;
        // any other value shows it with that amount.
        if(infoBean.entrust_record_deduction_amount != 0){
            tvPrePrice.setVisibility(View.VISIBLE);
            tvPrePrice.setText("欠款金额：￥" + infoBean.entrust_record_deduction_amount);
        }else{
            tvPrePrice.setVisibility(View.GONE);
        }
        tvServicePrice.setText("服务费：￥" + infoBean.entrust_record_service_amount);
        tvRealPrice.setText("实际返款金额：￥" + infoBean.entrust_record_real_amount);
    }

    //欠款记录
    private void showPriceDialog(List<AccountEntrustInfoBean.Debt> gradeList) {
        noDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noDialog.setContentView(R.layout.dialog_entust_order_info);
        // MATCH_PARENT both ways, so the dialog fills the window. The bg view
        // stands in for an outside tap.
        noDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The window is full size, so there is no outside area to touch; the bg view's click
        // listener below does the closing instead.
        noDialog.setCanceledOnTouchOutside(true);

        ImageView closeView = noDialog.findViewById(R.id.dialog_entrust_order_info_close);
        TextView bgView = noDialog.findViewById(R.id.dialog_entrust_order_info_bg);
        RecyclerView recyclerView = noDialog.findViewById(R.id.dialog_entrust_order_info_recycler);

        closeView.setOnClickListener(new ClickProxy(v -> noDialog.dismiss()));
        bgView.setOnClickListener(new ClickProxy(v -> noDialog.dismiss()));

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        EntrustOrderInfoRecordAdapter adapter = new EntrustOrderInfoRecordAdapter(mContext);
        // The adapter gets the debt list before it is attached, and the notify makes sure the rows
        // are drawn on first show.
        adapter.setDataList(gradeList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        noDialog.show();
    }

    //===================================网络请求 start===================================//
    private void getData() {
        // With no network the method toasts and returns before the loading dialog is shown, so
        // infoBean stays null and the views keep their layout defaults.
        if (!NetWork.isNetworkAvailable(mContext)) {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
            return;
        }
        // Both callbacks dismiss this dialog first, so it closes whether the request succeeds or
        // fails.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        YJZXHttpUtils.getData(this, "https://api.example/api2020/entrust/detail", map, new NetCallback() {
            @Override
            public void onSuccess(String jsonString) {
                loadingDialog.dismiss();
                // The result code is compared as the string "200"; any other code only closes the
                // loading dialog, with no message shown.
                if ("200".equals(JsonUtils.getReturnResultCode(jsonString))) {
                    infoBean = JsonUtils.stringToBean(jsonString, "data", AccountEntrustInfoBean.class);
                    // The null check keeps showView from reading fields of a response whose "data"
                    // did not parse into the bean.
                    if(infoBean != null){
                        showView();
                    }
                }
            }

            @Override
            public void onError(String ex, int status) {
                loadingDialog.dismiss();
                // Status 999 opens LoginActivity with Constant.REQUESTCODE_LOGIN; this class does
                // not handle that result, so the record is not fetched again on return.
                if(status == 999){
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                }else{
                    ToastUtil.showToast(ex);
                }
            }
        });
    }
    //===================================网络请求 end===================================//
}
