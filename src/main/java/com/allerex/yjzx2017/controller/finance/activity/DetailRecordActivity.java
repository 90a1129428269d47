/*
 * Shows one balance trade record. actionSart passes a record id in the "tradeId" extra, and
 * initData reads it (default -1) and requests the record with the pay type fixed at "7". On a
 * "200" result code, the "info" part of the reply is parsed into BalanceTradeRecordBean, whose
 * fields fill the type, time, amount, account, bank and status views. Any other code leaves the
 * views unchanged. The status bar gets light styling in initStatusBar.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.finance.bean.BalanceTradeRecordBean;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.HashMap;

public class DetailRecordActivity extends BaseActivity {
    @BindView(2131367293)
    TextView tvTitleLight;
    @BindView(2131367281)
    ImageView ivBackLight;
    @BindView(R.id.tv_detail_record_header_name)
    MediumTextView tvName;
    @BindView(R.id.tv_detail_record_header_type)
    TextView tvType;
    @BindView(R.id.tv_detail_record_header_time)
    TextView tvTime;
    @BindView(R.id.tv_detail_record_header_money)
    TextView tvMoney;
    @BindView(R.id.tv_detail_record_account)
    TextView tvAccount;
    @BindView(R.id.tv_detail_record_bank)
    TextView tvBank;

    /**
     * -1 marks a start without the extra, and it is still sent as "-1".
     */
    private int tradeId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_record;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {
        tvTitleLight.setText("明细记录");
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
        tradeId = getIntent().getIntExtra("tradeId", -1);
        getDetailRecordFromNet();
    }

    private void getDetailRecordFromNet() {
        // The dialog is dismissed first on both success and error, before any view is filled.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("record_id", tradeId + "");
        map.put("pay_type", "7");
        YJZXHttpUtils.getData(this, "https://appapi.example/api2020/user_financial/record_info", map, new NetCallback() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                // Calling equals on the literal means a null result code gives false instead of
                // throwing.
                if ("200".equals(JsonUtils.getReturnResultCode(data))) {
                    // When this parse yields null, the views keep their layout contents.
                    BalanceTradeRecordBean balanceTradeRecordBean = JsonUtils.stringToBeanWithData(data, "info", BalanceTradeRecordBean.class);
                    if (balanceTradeRecordBean != null) {
                        tvType.setText(balanceTradeRecordBean.pay_type_name);
                        tvTime.setText(balanceTradeRecordBean.balance_record_addtime);
                        // The amount is shown after a yuan sign exactly as the server sent it,
                        // e.g. "12.50" becomes "￥12.50".
                        tvMoney.setText("￥" + balanceTradeRecordBean.balance_record_balance);

                        // The account holder name and number share one line, separated by two
                        // spaces.
                        tvAccount.setText(balanceTradeRecordBean.other.member_bank_username + "  " + balanceTradeRecordBean.other.member_bank_number);
                        tvBank.setText(balanceTradeRecordBean.other.member_bank_name);

                        // The header name view shows the refund status name taken from the nested
                        // other object.
                        tvName.setText(balanceTradeRecordBean.other.refund_status_name);
                    }
                }
            }

            @Override
            public void onError(String i, int where) {
                loadingDialog.dismiss();
                ToastUtil.showToast(i);
            }
        });
    }


    /**
     * Writes the same "tradeId" key that initData reads.
     */
    public static void actionSart(Context context, int tradeId) {
        Intent intent = new Intent(context, DetailRecordActivity.class);
        intent.putExtra("tradeId", tradeId);
        context.startActivity(intent);
    }
}
