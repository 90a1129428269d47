/*
 * Shows the result screen after a payment. It posts an order-refresh event, then fills the title,
 * item name and amount from a colon-separated record saved in preferences under type_pay. initData
 * parses that record into orderType, and the look button uses that value to pick where to go next.
 * The back text and icon just close the screen.
 */
package com.allerex.yjzx2017.controller.pay;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.finance.activity.FinanceManageActivity;
import com.allerex.yjzx2017.controller.order.bean.OrderRefreshStatusBean;
import com.allerex.yjzx2017.controller.order.controller.OrderManagerActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.SystemUtil;

import org.greenrobot.eventbus.EventBus;

public class PaySucceedActivity extends BaseActivity {

    /**
     * Payment kind taken from the middle part of the stored record. It stays 0 when the record
     * lacks three parts, which sends the look button to the order manager.
     */
    private int orderType;

    @BindView(R.id.iv_back_light)
    ImageView ivBackLight;
    @BindView(R.id.tv_title_light)
    TextView tvTitleLight;
    @BindView(R.id.tv_pay_succeed_name)
    TextView tvPaySucceedName;
    @BindView(R.id.tv_pay_succeed_money)
    TextView tvPaySucceedPrice;
    @BindView(R.id.tv_pay_succeed_look)
    TextView tvLook;
    @BindView(R.id.tv_pay_succeed_back)
    TextView tvBack;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, PaySucceedActivity.class));
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {
        ivBackLight.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Posted before anything is read, so listeners get status 1 even if the parsing below
        // throws.
        EventBus.getDefault().post(new OrderRefreshStatusBean(1));
        String type_pay = PreferenceUtils.getString(this,"type_pay");
        // The record is amount:type:name, so 12.50:2:X gives the top-up title, shows X and ￥12.50.
        // String.split drops trailing empty parts, so 12.50:2: yields two parts and falls to the
        // generic title.
        String[] split = type_pay.split(":");
        if(split.length == 3){
            // Throws NumberFormatException if the middle part is not an integer.
            orderType = Integer.parseInt(split[1]);
            if(orderType==2){
                tvTitleLight.setText("余额充值成功");
            }else if(orderType==14){
                tvTitleLight.setText("支付成功");
                tvLook.setVisibility(View.GONE);
            }else{
                tvTitleLight.setText("订单支付成功");
            }
            tvPaySucceedName.setText(split[2]);
            tvPaySucceedPrice.setText("￥"+split[0]);
        }else{
            tvTitleLight.setText("支付成功");
        }
    }

    @Override
    protected void initListener() {
        tvLook.setOnClickListener(v -> {
            // Types 1 and 2 open finance management, 8 and 9 post a status-5 refresh, and anything
            // else opens the order manager. Each path closes this screen.
            if(orderType == 1 || orderType == 2){
                mContext.startActivity(new Intent(mContext,FinanceManageActivity.class));
                finish();
            }else if(orderType == 8 || orderType == 9){
                EventBus.getDefault().post(new OrderRefreshStatusBean(5));
                finish();
            }else{
                OrderManagerActivity.actionStart(mContext, 1,0,0);
                finish();
            }
        });
        ivBackLight.setOnClickListener(new ClickProxy(v -> finish()));
        tvBack.setOnClickListener(v -> finish());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_succeed;
    }
}
