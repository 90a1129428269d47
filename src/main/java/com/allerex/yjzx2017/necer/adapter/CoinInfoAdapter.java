/*
 * Builds a two-level grid: each outer row shows a category title above a nested RecyclerView that
 * lays out that category's items four to a row. The outer adapter gets its data and row inflation
 * from NAdapter with item_coininfo_parent. Each bind gives the inner list a new grid manager and a
 * new anonymous NAdapter over coinInfoList.list. The first constructor listener goes to the outer
 * NAdapter, and onItemClickListener2 goes to every inner one.
 */
package com.allerex.yjzx2017.necer.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sobot.chat.R;
import com.allerex.yjzx2017.necer.base.adapter.NAdapter;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.necer.bean.CoinInfoList;
import com.allerex.yjzx2017.utils.ImageLoadUtils;

public class CoinInfoAdapter extends NAdapter<CoinInfoList> {
    private OnItemClickListener onItemClickListener2;

    public CoinInfoAdapter(Context context, OnItemClickListener onItemClickListener, OnItemClickListener onItemClickListener2) {
        super(context, onItemClickListener);
        this.onItemClickListener2 = onItemClickListener2;
    }

    @Override
    public void onBindViewHolder(NViewHolder nViewHolder, CoinInfoList coinInfoList, int position) {
        // R here is the imported com.sobot.chat.R, while every other id and layout in this file is
        // fully qualified to the app's own R.
        nViewHolder.setText(R.id.tv_title, coinInfoList.category);
        RecyclerView recycleView = nViewHolder.getView(com.allerex.yjzx2017.R.id.recycle_view);
        // A fresh four-column manager is set on every bind, replacing whatever a recycled row held
        // before.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        recycleView.setLayoutManager(gridLayoutManager);

        // Uses the same count of 4 as the grid manager, with a 5dp spacing converted to pixels.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(4, (int) CommonUtils.dp2px(5), false);
        // Recycled views already carry the decoration; add it only once
        if (recycleView.getItemDecorationCount() == 0) {
            recycleView.addItemDecoration(decoration);
        }
        // A new inner adapter is built on each bind, so a reused row always shows the current
        // category's items in item_coin_info cells.
        recycleView.setAdapter(new NAdapter<CoinInfoList.Item>(mContext, coinInfoList.list, com.allerex.yjzx2017.R.layout.item_coin_info, onItemClickListener2) {
            @Override
            public void onBindViewHolder(NViewHolder nViewHolder, CoinInfoList.Item item, int position) {
                // Inside this anonymous subclass, mContext and nViewHolder refer to the inner
                // adapter's own inherited field and parameter, not to the outer ones.
                ImageView ivImage = nViewHolder.getView(com.allerex.yjzx2017.R.id.iv_image);
                ImageLoadUtils.Companion.display(mContext, ivImage, item.img);
                nViewHolder.setText(com.allerex.yjzx2017.R.id.tv_name, item.title);
            }
        });
    }

    @Override
    public int getLayoutId() {
        // The outer row layout must contain both tv_title and recycle_view, which the bind method
        // looks up.
        return com.allerex.yjzx2017.R.layout.item_coininfo_parent;
    }
}
