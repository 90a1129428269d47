/*
 * Result screen shown after a bulk sale or purchase request has been published or edited, or after
 * a sale has completed; the "flag" extra decides which. initData picks the message and hides the
 * buy button for flags 1 to 4. Only for other flags does it keep the goods details needed by the
 * buy button. The confirm button returns to the management screen on the tab matching the flag,
 * except after a completed sale, where it only closes.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;

public class BigTradeAddSuccessActivity extends BaseActivity {

    @BindView(R.id.title_iv_left)
    ImageView ivBack;
    @BindView(R.id.big_trade_add_success_tv_know)
    TextView tvKnow;
    @BindView(R.id.big_trade_add_success_tv_buy)
    TextView tvBuy;
    @BindView(R.id.big_trade_add_success_tv_text)
    TextView tvText;
    /**
     * Goods details that are read only in initData's last branch, where the buy button stays
     * visible; for other flags they remain unset.
     */
    private int companyId;
    private int flag;
    private String goodsId;
    private String pic;
    private String score;
    private String goodsName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_trade_add_success;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v ->{
            finish();
        }));
        tvKnow.setOnClickListener(new ClickProxy(v -> {
            // Flag 4 only closes. Flags 0 and 2 open tab 0 of the manage screen, and any other
            // flag opens tab 1. CLEAR_TOP removes the screens above an existing manage screen
            // instead of stacking a new one.
            if (flag != 4){
                Intent intent = new Intent(mContext, BigTradeManageActivity.class);
                if (flag == 0 || flag == 2) {
                    intent.putExtra("index", 0);
                } else {
                    intent.putExtra("index", 1);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
            finish();
        }));
        tvBuy.setOnClickListener(new ClickProxy(v -> {
            // Passes on the goods details kept in initData and closes this screen so back does not
            // return to it.
            Intent intent = new Intent(mContext,BigTradeBuyActivity.class);
            intent.putExtra("companyId",companyId);
            intent.putExtra("goodsId",goodsId);
            intent.putExtra("goodsName",goodsName);
            intent.putExtra("pic",pic);
            intent.putExtra("score",score);
            mContext.startActivity(intent);
            finish();
        }));
    }

    @Override
    protected void initData() {
        flag = getIntent().getIntExtra("flag", 0);
        // 1 means a purchase request was published, 2 a sale was edited, 3 a purchase request was
        // edited and 4 a sale completed. Any other value, including a missing extra (0), keeps the
        // default text and the buy button.
        if (flag == 1) {
            tvText.setText("批量求购商品信息发布成功");
            tvBuy.setVisibility(View.GONE);
        } else if (flag == 2) {
            tvText.setText("批量出售商品信息修改成功");
            tvBuy.setVisibility(View.GONE);
        } else if (flag == 3){
            tvText.setText("批量求购商品信息修改成功");
            tvBuy.setVisibility(View.GONE);
        } else if (flag == 4) {
            tvText.setText("出售商品成功");
            tvBuy.setVisibility(View.GONE);
            tvKnow.setText("我知道了");
        }else {
            companyId = getIntent().getIntExtra("companyId", 0);
            goodsId = getIntent().getStringExtra("goodsId");
            pic = getIntent().getStringExtra("pic");
            goodsName = getIntent().getStringExtra("goodsName");
            score = getIntent().getStringExtra("score");
        }
    }
}
