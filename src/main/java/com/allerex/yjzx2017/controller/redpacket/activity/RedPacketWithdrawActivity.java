/*
 * Shows the red-packet balance and lets the user withdraw its whole-yuan part to the account
 * balance. initData reads the amount from the launching intent, truncates it to an int and enables
 * or greys out the withdraw card based on that int. Tapping the card opens a confirmation dialog,
 * and confirming calls postData. On a "200" result the screen notifies EventBus subscribers, opens
 * RedPacketWithdrawSuccessActivity and closes itself.
 */
package com.allerex.yjzx2017.controller.redpacket.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.order.bean.OrderRefreshStatusBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 红包提现
 */
public class RedPacketWithdrawActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.red_packet_withdraw_tv_money)
    TextView tvMoney;
    @BindView(R.id.red_packet_withdraw_tv_can)
    TextView tvCan;
    @BindView(R.id.red_packet_withdraw_card_type)
    CardView cardType;
    @BindView(R.id.red_packet_withdraw_card_go)
    CardView cardGo;
    @BindView(R.id.red_packet_withdraw_rel_hint)
    RelativeLayout relHint;

    /**
     * Whole-yuan part of money. It is the value shown as withdrawable and the value sent to the
     * server, so any fraction is never withdrawn.
     */
    private int num;
    private double money;

    /**
     * Replaced by a new Dialog on each tap of the withdraw card, so it always points at the most
     * recently shown dialog.
     */
    private Dialog withdrawDialog;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(RedPacketWithdrawActivity.this);
    }

    @Override
    protected void initData() {
        // A missing "money" extra reads as 0, which leads to the disabled state below. For
        // example, 12.8 shows "12.8" as the balance, and num becomes 12, shown as "12元".
        money = getIntent().getDoubleExtra("money",0);
        num = (int) money;
        tvMoney.setText(String.valueOf(money));

        tvCan.setText(num + "元");

        // The choice depends on the truncated num, not on money. A balance of 0.5 gives num 0, so
        // the card is greyed and disabled and the hint is shown, even though the balance is not
        // zero.
        if (num == 0) {
            tvCan.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_big_sell_send_info_dialog_cancel));
            tvCan.setTextColor(ContextCompat.getColor(mContext,R.color.colorSMSLight));
            cardType.setCardBackgroundColor(ContextCompat.getColor(mContext,R.color.colorSMSLight));
            cardGo.setCardBackgroundColor(ContextCompat.getColor(mContext,R.color.colorSMSLight));
            cardGo.setEnabled(false);

            relHint.setVisibility(View.VISIBLE);
        } else {
            tvCan.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_search_result_item_keep1));
            tvCan.setTextColor(ContextCompat.getColor(mContext,R.color.baiKe_increase_color));
            cardType.setCardBackgroundColor(ContextCompat.getColor(mContext,R.color.baiKe_score_color));
            cardGo.setCardBackgroundColor(ContextCompat.getColor(mContext,R.color.baiKe_increase_color));
            cardGo.setEnabled(true);

            relHint.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));

        // The dialog can only open from this card. Because the card is disabled when num is 0, a
        // zero withdrawal cannot be confirmed through this screen.
        cardGo.setOnClickListener(new ClickProxy(v -> showWithdrawDialog()));
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("红包提现");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_packet_withdraw;
    }

    /**
     * 提现确认弹框
     */
    private void showWithdrawDialog() {
        // Built on each call from the shared dialog_notice layout. The content and confirm label
        // are set here, and the cancel button keeps the layout's own text.
        withdrawDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        withdrawDialog.setContentView(R.layout.dialog_notice);
        Window window = withdrawDialog.getWindow();
        // Full width, with height fitted to the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        withdrawDialog.setCanceledOnTouchOutside(true);
        Button dialogCancel = withdrawDialog.findViewById(R.id.dialog_notice_cancle);
        Button dialogConfirm = withdrawDialog.findViewById(R.id.dialog_notice_confirm);
        TextView dialogContent = withdrawDialog.findViewById(R.id.dialog_notice_content);

        dialogContent.setText("确认提现到账户余额吗？");
        dialogConfirm.setText("确认提现");
        // The dialog is closed before the request starts, so the loading dialog is not shown on
        // top of it.
        dialogConfirm.setOnClickListener(new ClickProxy(v -> {
            withdrawDialog.cancel();

            postData();
        }));

        dialogCancel.setOnClickListener(new ClickProxy(v -> withdrawDialog.cancel()));

        withdrawDialog.show();
    }

    /**
     * 提现接口
     */
    private void postData() {
        // When no network is available, nothing happens: there is no loading dialog, no request
        // and no message.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            // cash_amount is the truncated num as a string. For example, "12" is sent for a
            // balance of 12.8.
            params.put("cash_amount",String.valueOf(num));

            YJZXHttpUtils.postData(RedPacketWithdrawActivity.this, "https://appapi.example/api2020/red_packet/put_red_packet_balance", params, new NetCallback() {
                @Override
                public void onSuccess(String pJson) {
                    loadingDialog.dismiss();
                    // Only result code "200" counts as success. Any other code just dismisses the
                    // loading dialog and leaves the user on this screen with no message.
                    if ("200".equals(JsonUtils.getReturnResultCode(pJson))) {
                        // Lets any EventBus subscriber holding OrderRefreshStatusBean refresh
                        // after the withdrawal, before this screen goes away.
                        EventBus.getDefault().post(new OrderRefreshStatusBean(6));
                        // 跳转到提现成功
                        Intent intent = new Intent(mContext,RedPacketWithdrawSuccessActivity.class);
                        mContext.startActivity(intent);
                        // Finishing here means Back from the success screen skips this screen.
                        finish();
                    }
                }

                @Override
                public void onError(String pMSg, int errorCode) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(pMSg);
                }
            });
        }
    }
}
