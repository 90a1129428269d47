/*
 * Presents the selling options and sends the user to the matching next screen, closing itself
 * after every choice except the back and customer-service buttons. initData reads a "flag" extra;
 * when it is 1 it also takes showType, bean and rating from the intent. With flag 1, the self-sell
 * and batch-buy options forward those three extras to their add-goods screens with flag 2.
 * Otherwise both options open the goods-type selection screen. The consignment and match-price
 * options ignore the flag.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewActivity;
import com.allerex.yjzx2017.controller.batchBuy.controller.BatchBuyAddActivity;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainRatingBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BigSellSelectSellTypeActivity extends BaseActivity{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.big_sell_select_sell_type_ll_consignment)
    LinearLayout llConsignment;
    @BindView(R.id.big_sell_select_sell_type_ll_self)
    LinearLayout llSelf;
    @BindView(R.id.big_sell_select_sell_type_ll_batch_buy)
    LinearLayout llBatchBuy;
    @BindView(R.id.big_sell_select_sell_type_ll_mate_price)
    LinearLayout llMatePrice;
    @BindView(R.id.iv_right_customer_service)
    ImageView ivCustomerService;
    /**
     * Points at the running activity from initData until onDestroy, and is null outside that span.
     */
    public static BigSellSelectSellTypeActivity instance = null;
    /**
     * Defaults to 0 when the launching intent has no "flag" extra, and only the value 1 changes
     * what the self-sell and batch-buy options do.
     */
    private int flag = 0;//1 修改  2  重新编辑
    private BigSellAddGoodsBean bean;
    /**
     * Starts as an empty list so it can always be forwarded; with flag 1 it is replaced by the
     * intent's list, which is null if that extra is absent.
     */
    private List<BigSellMainRatingBean> rating = new ArrayList<>();
    private String showType;



    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        ivCustomerService.setOnClickListener(new ClickProxy(v -> Util.openCustomerService(mContext)));
        llConsignment.setOnClickListener(new ClickProxy(v -> {
            // Consignment opens a fixed web page with a fixed title and keeps this screen open,
            // whatever the flag.
            WebViewActivity.actionStart(mContext,"https://api.shop.example/api2020/entrust.html?is_old=1","我要委托");
        }));
        llSelf.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With flag 1, the received extras go to the add-goods screen with flag 2; the
                // cast is needed only so putExtra takes the Serializable overload.
                if (flag == 1){
                    Intent intent = new Intent(mContext, BigSellAddGoodsActivity.class);
                    intent.putExtra("bean",bean);
                    intent.putExtra("showType",showType);
                    intent.putExtra("flag",2);
                    intent.putExtra("rating", (Serializable) rating);
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, BigSellSelectGoodsTypeActivity.class);
                    startActivity(intent);
                }
                // Runs after either branch, so this chooser is removed once the user has picked a
                // path.
                finish();
            }
        }));
        llMatePrice.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigSellMatePriceSelectTypeActivity.class);
                mContext.startActivity(intent);
                finish();
            }
        }));
        llBatchBuy.setOnClickListener(new ClickProxy(v -> {
            // Mirrors the self-sell handler but targets the batch-buy screen; in the else branch
            // it passes flag 1 to the goods-type screen, which the self-sell branch does not.
            if (flag == 1){
                Intent intent = new Intent(mContext, BatchBuyAddActivity.class);
                intent.putExtra("bean",bean);
                intent.putExtra("showType",showType);
                intent.putExtra("rating", (Serializable) rating);
                intent.putExtra("flag",2);
                mContext.startActivity(intent);
            }else {
                Intent intent = new Intent(mContext, BigSellSelectGoodsTypeActivity.class);
                intent.putExtra("flag",1);
                mContext.startActivity(intent);
            }
            finish();
        }));
    }

    @Override
    protected void initData() {
        instance = this;
        // A missing extra gives 0, so the screen falls back to the plain routing described above.
        flag = getIntent().getIntExtra("flag",0);
        if (flag == 1){
            showType = getIntent().getStringExtra("showType");
            // Unchecked casts; each yields null if its extra was not supplied.
            bean = (BigSellAddGoodsBean) getIntent().getSerializableExtra("bean");
            rating = (List<BigSellMainRatingBean>) getIntent().getSerializableExtra("rating");
        }
        ivCustomerService.setImageResource(R.mipmap.icon_big_sell_customer_service);
        ivCustomerService.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initTitle() {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not keep the destroyed activity reachable.
        instance = null;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_select_sell_type;
    }


}
