/*
 * Lists goods categories for one of several flows and opens that flow's add screen when a category
 * is tapped. The "flag" int extra (default 0) picks both the category endpoint in getTypeData and
 * the screen the tap listener starts. The result is read from flag the same way in both places, so
 * the two must be changed together. A public static instance points to the live activity from
 * initData until onDestroy.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.batchBuy.controller.BatchBuyAddActivity;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellSelectGoodsTypeAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainTypeBean;
import com.allerex.yjzx2017.controller.selfAuction.SelfAuctionAddActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description:大宗，选择商品分类
 */
public class BigSellSelectGoodsTypeActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Bound to iv_close but shown as the customer-service button once initData sets its image.
     */
    @BindView(R.id.iv_close)
    ImageView ivCustomerService;
    @BindView(R.id.big_sell_select_goods_recycler)
    RecyclerView recyclerView;


    private BigSellSelectGoodsTypeAdapter typeAdapter;
    private List<BigSellMainTypeBean> dataList = new ArrayList<>();
    /**
     * Values 0, 2 and 3 have their own branches; 1 and any other value fall to the batch-buy
     * branch.
     */
    private int flag;//0大宗上架，1求购 2自拍，3料价币
    /**
     * Set in initData and set back to null in onDestroy, so it is null whenever no instance has
     * started or the last one was destroyed.
     */
    public static BigSellSelectGoodsTypeActivity instance;

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_select_goods_type;
    }


    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    /**
     * No title is set, and this class binds no title view.
     */
    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        ivCustomerService.setOnClickListener(new ClickProxy(v -> Util.openCustomerService(mContext)));

    }

    @Override
    protected void initData() {
        instance = this;
        // A missing extra reads as 0, so the default flow uses the first endpoint and
        // BigSellAddGoodsActivity.
        flag = getIntent().getIntExtra("flag", 0);
        ivCustomerService.setImageResource(R.mipmap.icon_big_sell_customer_service);
        ivCustomerService.setVisibility(View.VISIBLE);
        //初始化RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        typeAdapter = new BigSellSelectGoodsTypeAdapter(mContext);
        // Example: flag 3 with showType "3" starts BigSellMatePriceAddSilverActivity; flag 3 with
        // "1" starts BigSellMatePriceAddActivity; flag 1 starts BatchBuyAddActivity whatever
        // showType is.
        typeAdapter.setOnItemClickListener((showType, items, rating) -> {
            Intent intent;
            if (flag == 0) {
                intent = new Intent(mContext, BigSellAddGoodsActivity.class);
            } else if (flag == 2) {
                intent = new Intent(mContext, SelfAuctionAddActivity.class);
            } else if (flag == 3) {
                if ("3".equals(showType)) {
                    intent = new Intent(mContext, BigSellMatePriceAddSilverActivity.class);
                } else {
                    intent = new Intent(mContext, BigSellMatePriceAddActivity.class);
                }
            } else {
                intent = new Intent(mContext, BatchBuyAddActivity.class);
            }
            intent.putExtra("showType", showType);
            // "items" is added only when non-null; "rating" is always added, even when null.
            if (items != null) {
                intent.putExtra("items", (Serializable) items);
            }
            intent.putExtra("rating", (Serializable) rating);
            // This screen is not finished, so Back on the add screen returns to this list.
            mContext.startActivity(intent);
        });
        getTypeData();//网络请求
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    //网络请求获取分类数据
    private void getTypeData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            // Same mapping as the tap listener: flag 0 uses the first URL, 2 the second, 3 the
            // third, and any other value the last.
            String url = flag == 0 ? "https://api.shop.example/api2020/sell/classify" :
                    (flag == 2 ? "https://api.shop.example/api2020/auction/classify" :
                            (flag == 3 ? "https://api.shop.example/api2020/material/manage/classify"
                                    : "https://api.shop.example/api2020/batch_mall_coin/manage/classify"));
            YJZXHttpUtils.getData(this, url, map, new NetCallback() {

                @Override
                public void onSuccess(String returnData) {
                    loadingDialog.dismiss();
                    // A reply code other than "200" closes the dialog and changes nothing, without
                    // any message.
                    if ("200".equals(JsonUtils.getReturnResultCode(returnData))) {
                        dataList = JsonUtils.stringToNormalList(returnData, BigSellMainTypeBean.class);
                        typeAdapter.setDataList(dataList);
                        // The adapter is attached here, so the list stays empty with no adapter
                        // until a load succeeds.
                        recyclerView.setAdapter(typeAdapter);
                        typeAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(String errShow, int errCode) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(errShow);
                }
            });


        }
    }

}
