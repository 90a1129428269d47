/*
 * Shows a list of categories passed in through the intent under "items". When one is tapped, the
 * screen returns that category's id and name to the caller with result code 11 and closes. The
 * back arrow closes the screen without this class setting a result.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellSelectTypeAdapter;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainTypeItemBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择全部分类
 */
public class BigSellAddGoodsSelectAllTypeActivity extends BaseActivity {

    @BindView(R.id.title_tv_title)
    TextView tvTitle;
    @BindView(R.id.title_iv_back)
    ImageView ivBack;
    @BindView(R.id.big_sell_add_goods_select_all_type_recycler)
    RecyclerView recyclerView;

    /**
     * initData replaces this with the list read from the intent, so the empty starting list only
     * serves until then.
     */
    private List<BigSellMainTypeItemBean> itemsList = new ArrayList<>();
    private BigSellSelectTypeAdapter typeAdapter;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("选择分类");
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_add_goods_select_all_type;
    }

    @Override
    protected void initData() {

        // The extra is cast without a check, so the caller must put a serializable list of
        // BigSellMainTypeItemBean under "items".
        itemsList = (List<BigSellMainTypeItemBean>) getIntent().getSerializableExtra("items");


        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        typeAdapter = new BigSellSelectTypeAdapter(mContext);
        typeAdapter.setOnItemClickListener((typeId, name) -> {
            //返回选中的分类
            Intent intent = new Intent();
            intent.putExtra("typeId", typeId);
            intent.putExtra("name", name);
            // The chosen category goes back under the extras "typeId" and "name" with result code
            // 11, and then the screen closes.
            setResult(11, intent);
            finish();
        });
        typeAdapter.setDataList(itemsList);
        recyclerView.setAdapter(typeAdapter);
        typeAdapter.notifyDataSetChanged();
    }
}
