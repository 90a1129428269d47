/*
 * Shows the price-coin product categories fetched from the server and, when one is tapped, opens
 * the matching add screen and closes itself. initData sets up the adapter and its tap listener,
 * then calls getTypeData. On a "200" reply, getTypeData gives the parsed list to the adapter and
 * attaches it to the RecyclerView. The tap listener turns the adapter's showType, items and rating
 * into extras for the next screen.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellMatePriceTypeAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainTypeBean;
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
 * description:料价币--选择分类页面
 */
public class BigSellMatePriceSelectTypeActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Bound to the iv_close view but used as the customer-service button; initData swaps its image
     * and makes it visible.
     */
    @BindView(R.id.iv_close)
    ImageView ivCustomerService;
    @BindView(R.id.big_sell_select_goods_recycler)
    RecyclerView recyclerView;

    private BigSellMatePriceTypeAdapter typeAdapter;
    private List<BigSellMainTypeBean> dataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_mate_price_select_type;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        ivCustomerService.setOnClickListener(new ClickProxy(v -> Util.openCustomerService(mContext)));
    }

    @Override
    protected void initData() {
        ivCustomerService.setImageResource(R.mipmap.icon_big_sell_customer_service);
        ivCustomerService.setVisibility(View.VISIBLE);
        //初始化RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        typeAdapter = new BigSellMatePriceTypeAdapter(mContext);
        // showType "3" opens the silver add screen; any other value goes to the general add
        // screen, and so does null, because "3".equals(null) is false.
        typeAdapter.setOnItemClickListener((showType, items, rating) -> {
            Intent intent;
            if ("3".equals(showType)) {
                intent = new Intent(mContext, BigSellMatePriceAddSilverActivity.class);
            } else {
                intent = new Intent(mContext, BigSellMatePriceAddActivity.class);
            }
            intent.putExtra("showType", showType);
            // items is only put when non-null, so the next screen sees no "items" extra at all
            // rather than a null one; rating is put even when null.
            if (items != null) {
                intent.putExtra("items", (Serializable) items);
            }
            intent.putExtra("rating", (Serializable) rating);
            mContext.startActivity(intent);
            // Finishing after the start takes this picker off the back stack, so Back on the add
            // screen skips past it.
            finish();
        });
        getTypeData();//网络请求
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("料价币专区");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //网络请求获取分类数据
    private void getTypeData() {
        // With no network nothing happens: no loading dialog, no toast, and the list stays empty.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            YJZXHttpUtils.getData(this, "https://api.shop.example/api2020/material/manage/classify", map, new NetCallback() {
                @Override
                public void onSuccess(String returnData) {
                    loadingDialog.dismiss();
                    // Any code other than "200" only closes the dialog and leaves the list as it
                    // was, with no message shown.
                    if ("200".equals(JsonUtils.getReturnResultCode(returnData))) {
                        dataList = JsonUtils.stringToNormalList(returnData, BigSellMainTypeBean.class);
                        typeAdapter.setDataList(dataList);
                        // The adapter is attached only after the first good load, so until then
                        // the RecyclerView has no adapter.
                        recyclerView.setAdapter(typeAdapter);
                        typeAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(String errShow, int errCode) {
                    // errShow is shown as given; errCode is not checked here.
                    loadingDialog.dismiss();
                    ToastUtil.showToast(errShow);
                }
            });
        }
    }
    
}
