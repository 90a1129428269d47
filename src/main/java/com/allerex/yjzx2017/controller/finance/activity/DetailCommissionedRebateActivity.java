/*
 * Shows the detail entries of one commissioned refund record in a vertical list. A caller starts
 * it through actionSart with a record id and a time value, and initData reads both back from the
 * intent and posts them while a loading dialog shows. The JSON reply is parsed into
 * DetailCommissionBean, and its state code picks the outcome. Code 50001 fills the list through
 * DetailCommissionAdapter, codes 1001 to 1005 offer a login prompt, and any other code shows the
 * server message. The back arrow only finishes the activity.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.finance.adapter.DetailCommissionAdapter;
import com.allerex.yjzx2017.controller.finance.bean.DetailCommissionBean;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.HashMap;

/**
 * 说明描述 :委托返款记录详情
 */

public class DetailCommissionedRebateActivity extends BaseActivity {


    /**
     * These fields are non-private so the matching view binding class can assign them directly.
     */
    @BindView(R.id.iv_back_light)
    ImageView ivBackLight;
    @BindView(R.id.tv_title_light)
    TextView tvTitleLight;
    @BindView(R.id.tv_setting_light)
    TextView tvSettingLight;
    @BindView(R.id.rv_detail_commission_rebate)
    RecyclerView rvDetailCommissionRebate;

    /**
     * Record id taken from the "bid" extra and sent under the same key.
     */
    private String bid;
    /**
     * Taken from the "addTime" extra, defaulting to 0 when absent, and sent as the "addtime"
     * parameter.
     */
    private int addTime;
    /**
     * Created only on a 50001 reply; until then the list has no adapter.
     */
    private DetailCommissionAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_commissioned_rebate;
    }

    @Override
    protected void initTitle() {
        tvTitleLight.setText("委托返款记录");
    }

    @Override
    protected void initListener() {
        ivBackLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void initData() {
        // These keys must match the ones actionSart writes, or the request carries a null id and a
        // time of 0.
        bid = getIntent().getStringExtra("bid");
        addTime = getIntent().getIntExtra("addTime", 0);
        getDetailCommissionRebateFromNet();
    }

    private void getDetailCommissionRebateFromNet() {
        // Both callback paths dismiss this dialog, so each show here is paired with a dismiss on
        // success or on error.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("bid", bid);
        // Concatenating with an empty string turns the int into decimal text, e.g. 1500000000
        // becomes "1500000000".
        map.put("addtime", addTime + "");
        YJZXHttpUtils.postData(this, "https://appapi.example/api/pay/entrustrefunddetail", map, new NetCallback() {
            @Override
            public void onSuccess(String data) {
                // A null reply skips parsing and leaves the list empty, but the dialog is still
                // dismissed below.
                if (null != data) {
                    processCommissionRecordData(data);
                }

                loadingDialog.dismiss();
            }

            @Override
            public void onError(String i, int who) {
                // The network layer's error text is shown as a toast, and the list is left
                // untouched.
                ToastUtil.showToast(i);
                loadingDialog.dismiss();
            }
        });
    }

    private void processCommissionRecordData(String json) {
        // Gson maps the reply onto the bean, and the switch below reads the state code from that
        // bean.
        DetailCommissionBean detailCommissionBean = new Gson().fromJson(json, DetailCommissionBean.class);
        switch (detailCommissionBean.getState_code()) {
            case 50001:
                loadingDialog.dismiss();

                // The adapter receives the bean's data directly, and a new adapter is built for
                // each successful reply.
                adapter = new DetailCommissionAdapter(this, detailCommissionBean.getData());
                rvDetailCommissionRebate.setAdapter(adapter);
                rvDetailCommissionRebate.setItemAnimator(new DefaultItemAnimator());
                // A RecyclerView without a layout manager lays out no rows, so this call is what
                // makes the entries appear.
                rvDetailCommissionRebate.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

                break;
            // login-related failures: offer to log in again
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
                // The dialog cannot be closed by tapping outside, so the user must choose. Confirm
                // opens the login screen, and cancel closes this activity.
                new MaterialDialog.Builder(this)
                        .title("提示信息")
                        .content(detailCommissionBean.getMessage())
                        .positiveText("确认")
                        .canceledOnTouchOutside(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                LoginActivity.actionStart(DetailCommissionedRebateActivity.this);
                            }
                        })
                        .negativeText("取消")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                finish();
                            }
                        })
                        .show();
                break;
            default:
                // Other codes only show the server's message with a confirm button; the activity
                // stays open with an empty list.
                new MaterialDialog.Builder(this)
                        .title("提示信息")
                        .content(detailCommissionBean.getMessage())
                        .positiveText("确认")
                        .canceledOnTouchOutside(false)
                        .show();
                break;
        }
    }

    /**
     * Entry point. The extras written here are the ones initData reads back, so the key names must
     * stay in step.
     */
    public static void actionSart(Context context, String bid, int addTime) {
        Intent intent = new Intent(context, DetailCommissionedRebateActivity.class);
        intent.putExtra("bid", bid);
        intent.putExtra("addTime", addTime);
        context.startActivity(intent);
    }
}
