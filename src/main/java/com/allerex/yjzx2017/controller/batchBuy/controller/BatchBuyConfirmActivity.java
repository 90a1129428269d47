/*
 * Lets the user set how many units of one batch-buy item to order and shows the goods, fee and
 * payable totals before handing off to payment. initData reads the item details and limits from
 * the launching intent and seeds the quantity field with 1. The text watcher on that field
 * corrects the quantity and is the one place where money and serviceFee are recomputed. The minus
 * and plus buttons only rewrite the field, so they reach the totals through the watcher. The
 * confirm button forwards the last computed values to PaymentActivity.
 */
package com.allerex.yjzx2017.controller.batchBuy.controller;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.finance.activity.PaymentActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.view.MediumTextView;

/**
 * @Describle 批购确认订单以及填写订单
 */
public class BatchBuyConfirmActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.batch_buy_confirm_iv_pic)
    ImageView ivPic;

    @BindView(R.id.batch_buy_confirm_tv_name)
    MediumTextView tvName;

    @BindView(R.id.batch_buy_confirm_tv_qk)
    MediumTextView tvQk;

    @BindView(R.id.batch_buy_confirm_tv_score)
    MediumTextView tvScore;

    @BindView(R.id.batch_buy_confirm_tv_single_price)
    TextView tvSinglePrice;

    @BindView(R.id.batch_buy_confirm_tv_delete)
    TextView tvDelete;

    @BindView(R.id.batch_buy_confirm_et_num)
    EditText etNum;

    @BindView(R.id.batch_buy_confirm_tv_add)
    TextView tvAdd;

    @BindView(R.id.batch_buy_confirm_tv_all_price)
    MediumTextView tvAllPrice;

    @BindView(R.id.batch_buy_confirm_tv_fee_price)
    MediumTextView tvFeePrice;

    @BindView(R.id.batch_buy_confirm_tv_total_price)
    MediumTextView tvTotalPrice;

    @BindView(R.id.batch_buy_confirm_tv_pay_price)
    MediumTextView tvPayPrice;

    @BindView(R.id.batch_buy_confirm_tv_confirm)
    MediumTextView tvConfirm;

    private String id;
    //商品可以卖的最大的数量
    private int number;
    /**
     * Unit price from the intent, defaulting to 0; the watcher multiplies it by the quantity.
     */
    private int price;
    /**
     * Per-unit service fee from the intent, defaulting to 0, scaled by the quantity in the same
     * way as price.
     */
    private int fee;
    /**
     * Goods subtotal and service-fee subtotal as last computed by the watcher; the confirm handler
     * sends these stored values rather than recomputing them.
     */
    private  int money,serviceFee;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_buy_confirm;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(view -> finish());
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input is reset to 1 and non-positive values to 1 while any can be bought;
                // values above number are clamped with a toast. Each setText here re-enters this watcher, so the nested
                // call sees the corrected text and totals end up computed from it.
                if (TextUtils.isEmpty(s.toString())) {
                    etNum.setText("1");
                } else {
                    int data;
                    try {
                        data = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        // Text that cannot be parsed as an int, such as a value larger than
                        // Integer.MAX_VALUE, is treated as too large, so it falls into the clamp
                        // to number below.
                        data = Integer.MAX_VALUE;
                    }
                    if (data <= 0 && number > 0) {
                        etNum.setText("1");
                    } else if (data > number) {
                        ToastUtil.showToast("单笔最多购买" + number + "件哦！");
                        etNum.setText(String.valueOf(number));
                    }
                }
                // Moves the caret to the end of the text, since a programmatic setText would
                // otherwise leave it out of place for further typing.
                etNum.setSelection(etNum.getText().toString().trim().length());
                // Reads the field again rather than using data, so the totals come from the
                // corrected text.
                int num = Integer.parseInt(etNum.getText().toString().trim());
                // Example: price 120, fee 5 and quantity 3 give money 360, serviceFee 15 and total
                // 375; the total is written to both the total and payable views.
                money = price * num;
                serviceFee = fee * num;
                int total = money + serviceFee;
                tvAllPrice.setText("¥" + money);
                tvFeePrice.setText("¥" + serviceFee);
                tvPayPrice.setText("¥" + total);
                tvTotalPrice.setText("¥" + total);
            }
        });
        tvDelete.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(etNum.getText().toString().trim())) {
                int num = Integer.parseInt(etNum.getText().toString().trim());
                // Decrements only when the quantity is above 1, so this button never takes it
                // below 1; an empty field is left alone.
                if (num > 1) {
                    etNum.setText(String.valueOf(num - 1));
                }
            }
        });
        tvAdd.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(etNum.getText().toString().trim())) {
                int num = Integer.parseInt(etNum.getText().toString().trim());
                // Increments only while the quantity is below number; at the limit it shows the
                // same cap toast as the watcher.
                if (num < number) {
                    etNum.setText(String.valueOf(num + 1));
                } else {
                    ToastUtil.showToast("单笔最多购买" + number + "件哦！");
                }
            }
        });
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, PaymentActivity.class);
            intent.putExtra("current_price",money);
            intent.putExtra("service_price",serviceFee);
            intent.putExtra("order_id","batchBuy");
            intent.putExtra("buy_price",price);
            // The quantity is sent as the trimmed field text, a String, while the prices are sent
            // as ints.
            intent.putExtra("buy_num", etNum.getText().toString().trim());
            intent.putExtra("batch_buy_id",id);
            intent.putExtra("order_type",0);
            mContext.startActivity(intent);
            // Closes the item info screen through its static instance if one is set, then closes
            // this screen.
            if (BatchBuyInfoActivity.instance != null) {
                BatchBuyInfoActivity.instance.finish();
            }
            finish();
        }));
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        String picUrl = getIntent().getStringExtra("pic");
        String name = getIntent().getStringExtra("name");
        GlideUtils.loadImage(mContext, picUrl, ivPic);
        tvName.setText(name);
        number = getIntent().getIntExtra("number", 0);
        price = getIntent().getIntExtra("price",0);
        tvSinglePrice.setText("¥" + price);
        int quality = getIntent().getIntExtra("quality", 1);
        String score = getIntent().getStringExtra("score");
        fee = getIntent().getIntExtra("serviceFee", 0);

        // If the watcher is already attached, this setText runs it and fills the first totals, so
        // it must come after number, price and fee are read. With number 0, the watcher turns this
        // 1 into 0 and shows the cap toast.
        etNum.setText("1");
        // Quality 2 shows 裸币 and leaves the score view as laid out; any other value, including the
        // default 1, shows 评级币 and makes the score visible.
        if (quality==2){
            tvQk.setText("裸币");
        }else {
            tvQk.setText("评级币");
            tvScore.setVisibility(View.VISIBLE);
            tvScore.setText(score);
        }
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("填写订单");
    }
}
