/*
 * Shows a success screen for a sent red packet, built from the money and remark extras that
 * actionStart puts into its Intent. The title is fixed, the amount is shown followed by a fixed
 * message, the remark is shown as given, and the back and share icons both just close the screen.
 */
package com.allerex.yjzx2017.controller.redpacket.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;

public class RedPacketShareActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.share_tv_money)
    TextView tvMoney;
    @BindView(R.id.share_tv_remark)
    TextView tvRemark;
    @BindView(R.id.share_iv_share)
    ImageView ivShare;

    private String money = "";
    private String remark = "";

    @Override
    protected void initStatusBar() {

        SystemUtil.setLightStatusBar(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_packet_share;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        ivShare.setOnClickListener(new ClickProxy(view -> finish()));
    }

    @Override
    protected void initData() {

        // Both extras are read as strings, the type actionStart stores; a value put under the same
        // key as another type would not be returned by getStringExtra.
        money = getIntent().getStringExtra("money");
        remark = getIntent().getStringExtra("remark");

        tvMoney.setText(money + "元红包成功发放");
        tvRemark.setText(remark);

    }

    @Override
    protected void initTitle() {
        tvTitle.setText("红包发放成功");
    }

    /**
     * Entry point that packs both values under the keys initData reads; any Context that can start
     * activities works.
     */
    public static void actionStart(Context context, String money, String remark) {

        Intent intent = new Intent(context, RedPacketShareActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("remark", remark);
        context.startActivity(intent);

    }
}
