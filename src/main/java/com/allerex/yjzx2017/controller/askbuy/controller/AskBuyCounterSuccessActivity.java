/*
 * Shows the result screen after a counter-offer. The BaseActivity hooks set a light status bar and
 * the title, style the hint text and attach two listeners. Back simply finishes the screen.
 * Confirm opens AskBuyCounterManagerActivity and then finishes this one, so it does not stay in
 * the back stack.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.TopicTextUtils;

/**
 * 还价成功
 */

public class AskBuyCounterSuccessActivity extends BaseActivity {

    /**
     * These ids must exist in activity_ask_buy_counter_success; the generated binding class throws
     * if any of them is missing.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ivAction)
    ImageView ivBack;
    @BindView(R.id.ask_buy_counter_success_tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ask_buy_counter_success_tv_content)
    TextView tvContent;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        tvConfirm.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AskBuyCounterManagerActivity.class);
                mContext.startActivity(intent);
                finish();
            }
        }));
    }

    @Override
    protected void initData() {
        // Passes indexes 3 and 18 with the success color to TopicTextUtils, which styles part of
        // the hint; the indexes must stay within the string if the text changes.
        tvContent.setText(TopicTextUtils.formatTextColorByIndex("可前往 我的-我的出售-求购还价管理,对您的还价进行管理", 3, 18, ContextCompat.getColor(mContext, R.color.ask_buy_success_color)));
        // LinkMovementMethod lets clickable spans in the text react to touches.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("还价结果");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_buy_counter_success;
    }
}
