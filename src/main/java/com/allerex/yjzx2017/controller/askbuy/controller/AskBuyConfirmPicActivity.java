/*
 * Shows a titled screen with back, refuse and agree controls above a vertical list of images.
 * BaseActivity drives it through overridden hooks for the status bar, layout id, listeners, data
 * and title. The image list is shown through BigSellInfoImageAdapter, which gets imagesUrl.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellInfoImageAdapter;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;

import java.util.ArrayList;

public class AskBuyConfirmPicActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ask_buy_confirm_pic_refuse)
    TextView tvRefuse;
    @BindView(R.id.ask_buy_confirm_pic_agree)
    TextView tvAgree;
    @BindView(R.id.ask_buy_confirm_pic_recycler)
    RecyclerView recyclerView;

    /**
     * URL strings handed to the image adapter in initData.
     */
    private ArrayList<String> imagesUrl = new ArrayList<>();

    @Override
    protected void initStatusBar() {
        // Applies the light status bar style through SystemUtil in BaseActivity's status-bar hook.
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_buy_confirm_pic;
    }

    @Override
    protected void initListener() {
        // The back arrow closes this screen; every listener here is wrapped in ClickProxy.
        ivBack.setOnClickListener(new ClickProxy(view -> {
            finish();
        }));
        tvRefuse.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }));
        tvAgree.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }));
    }

    @Override
    protected void initData() {
        BigSellInfoImageAdapter adapter = new BigSellInfoImageAdapter(mContext);
        adapter.setData(imagesUrl);
        // A LinearLayoutManager with default orientation lays the images out in one vertical
        // column.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // Asks the list to redraw with the data just set.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initTitle() {
        // The title reads "confirm product information".
        tvTitle.setText("确认商品信息");
    }
}
