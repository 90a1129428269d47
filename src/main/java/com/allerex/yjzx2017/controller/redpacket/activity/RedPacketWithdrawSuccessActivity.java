/*
 * Confirms a finished red-packet withdrawal. The screen has no data of its own, and both the back
 * icon and the done text only close it.
 */
package com.allerex.yjzx2017.controller.redpacket.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;

/**
 * 红包提现成功
 */
public class RedPacketWithdrawSuccessActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_done)
    TextView tvDone;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(RedPacketWithdrawSuccessActivity.this);
    }

    /**
     * Left empty: the screen loads nothing and shows only fixed layout content and the title.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Both controls simply finish. Because the withdraw screen finished itself before opening
        // this one, Back returns to whatever screen was open before it.
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));

        tvDone.setOnClickListener(new ClickProxy(v -> finish()));
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("提现成功");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_packet_withdraw_success;
    }
}
