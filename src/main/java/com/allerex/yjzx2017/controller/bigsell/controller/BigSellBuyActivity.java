/*
 * Order form that shows a product passed in through intent extras and, on confirm, hands price,
 * service fee, id and type to PaymentActivity. initData reads every extra into fields and fills
 * the views, and the confirm listener later sends those same fields on. Confirming also finishes
 * BigSellInfoActivity through its static instance, if set, and then this screen. Leaving payment
 * therefore returns to neither screen.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.finance.activity.PaymentActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.SystemUtil;

/**
 * Description:填写订单界面
 */

public class BigSellBuyActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView tvTitle;

    @BindView(R.id.back_iv)
    ImageView ivBack;

    @BindView(R.id.big_sell_buy_iv_pic)
    ImageView ivPic;

    @BindView(R.id.big_sell_buy_tv_goods_name)
    TextView tvGoodsName;

    @BindView(R.id.big_sell_buy_tv_goods_desc)
    TextView tvGoodsDesc;

    @BindView(R.id.big_sell_buy_tv_goods_price)
    TextView tvGoodsPrice;

    @BindView(R.id.big_sell_buy_tv_deal_price)
    TextView tvDealPrice;

    @BindView(R.id.big_sell_buy_tv_service_price)
    TextView tvServicePrice;

    @BindView(R.id.big_sell_buy_tv_pay_money)
    TextView tvPayMoney;

    @BindView(R.id.big_sell_buy_tv_confirm)
    TextView tvConfirm;

    @BindView(R.id.big_sell_buy_tv_hint)
    TextView tvHint;

    @BindView(R.id.big_sell_buy_tv_rule)
    TextView tvRule;

    private String id;
    private String pic;
    private String name;
    private String desc;
    private String warn_content;
    /**
     * Prices are whole ints, and the total shown is price plus serviceFee.
     */
    private int price;
    /**
     * A value of -14 selects the "matePrice" order id and shows warn_content as the hint; any
     * other value uses "bigSell".
     */
    private int specialId;
    private int serviceFee;
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_buy;
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("填写订单");
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> {
            finish();
        }));

        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, PaymentActivity.class);
            intent.putExtra("current_price", price);
            intent.putExtra("service_price", serviceFee);
            // Same -14 test as in initData, so the order id agrees with the hint shown.
            if (specialId == -14) {
                intent.putExtra("order_id", "matePrice");
            } else {
                intent.putExtra("order_id", "bigSell");
            }
            intent.putExtra("big_sell_id", id);
            // order_type is always 0 from this screen.
            intent.putExtra("order_type", 0);
            intent.putExtra("type", type);
            mContext.startActivity(intent);
            // Checked for null because the detail screen's static instance may be unset.
            if (BigSellInfoActivity.instance != null) {
                BigSellInfoActivity.instance.finish();
            }
            finish();
        }));

        // Opens the buyer-notice page in WebViewSearchActivity with the buyer-notice title.
        tvRule.setOnClickListener(new ClickProxy(v -> WebViewSearchActivity.actionStart(mContext, "https://www.mall.example/Mobile/singlepage/type/7", "买家须知")));
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        pic = getIntent().getStringExtra("pic");
        name = getIntent().getStringExtra("name");
        desc = getIntent().getStringExtra("desc");
        warn_content = getIntent().getStringExtra("warn_content");
        // Missing int extras default to 0, so a missing price shows ¥ 0 and sends 0 to payment.
        price = getIntent().getIntExtra("price", 0);
        specialId = getIntent().getIntExtra("specialId", 0);
        serviceFee = getIntent().getIntExtra("serviceFee", 0);
        type = getIntent().getIntExtra("type", 0);

        GlideUtils.loadImage(mContext, pic, ivPic);
        tvGoodsName.setText(name);
        tvGoodsDesc.setText(desc);
        tvGoodsPrice.setText("¥ " + price);
        tvDealPrice.setText("¥ " + price);
        tvServicePrice.setText("¥ " + serviceFee);
        // Example: price 500 and serviceFee 20 display ¥ 520. The parentheses make the sum happen
        // first; without them the string would read ¥ 50020.
        tvPayMoney.setText("¥ " + (price + serviceFee));
        // For any other specialId the hint keeps its layout text.
        if (specialId == -14) {
            tvHint.setText(warn_content);
        }
    }
}
