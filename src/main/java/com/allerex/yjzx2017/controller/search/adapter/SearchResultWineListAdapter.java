/*
 * Binds BigSellMainNewBean results into the shared search result row, showing title, image, unit
 * price and a fixed 大卖场 label. Tapping the row opens WineInfoActivity with the bean id under the
 * extra key id. Tapping the relation icon passes the title, the tag batch_mall and the id to
 * Util.clickRelationPrice. setDataList supplies the list that getItemCount and onBindViewHolder
 * read.
 */
package com.allerex.yjzx2017.controller.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainNewBean;
import com.allerex.yjzx2017.controller.wine.controller.WineInfoActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SearchResultWineListAdapter extends RecyclerView.Adapter<SearchResultWineListAdapter.ViewHolder> {

    private Context mContext;
    private List<BigSellMainNewBean> dataList = new ArrayList<>(); // 数据源
    private LayoutInflater mLayoutInflater; // 布局加载器

    public SearchResultWineListAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself and does not notify the RecyclerView, so the caller must
     * notify after calling this.
     */
    public void setDataList(List<BigSellMainNewBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化布局
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_search_result_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final BigSellMainNewBean bean = dataList.get(position);
        // Visibility is set on every bind because rows are recycled and the layout is shared with
        // the other result lists. In this list the description view is always hidden.
        holder.tvDesc.setVisibility(View.GONE);
        holder.tvTime.setVisibility(View.VISIBLE);
        holder.tvAuction.setVisibility(View.VISIBLE);
        holder.tvTitle.setText(bean.title);
        GlideUtils.loadImage(mContext, bean.images, holder.ivPic);
        holder.tvDesc.setText(bean.description);
        holder.tvPriceText.setText("单价:");
        // Example: a bean whose price is 128 shows 单价: beside ￥128.
        holder.tvPrice.setText("￥" + bean.price);
        holder.tvAuction.setText("大卖场");
        // Each bind replaces both click listeners, so a recycled row always opens or looks up the
        // bean it currently shows.
        holder.itemView.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, WineInfoActivity.class);
            intent.putExtra("id", bean.id);
            mContext.startActivity(intent);
        }));
        holder.ivRelation.setOnClickListener(new ClickProxy(v -> Util.clickRelationPrice(mContext, bean.title, "batch_mall", bean.id)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {  //继承RecyclerView.ViewHolder

        TextView tvTitle, tvPriceText, tvPrice, tvDesc, tvTime, tvAuction;
        ImageView ivPic;
        ImageView ivRelation;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.search_result_item_tv_title);
            tvPriceText = (TextView) view.findViewById(R.id.search_result_item_tv_price_text);
            tvPrice = (TextView) view.findViewById(R.id.search_result_item_tv_price);
            tvDesc = (TextView) view.findViewById(R.id.search_result_item_tv_desc);
            tvTime = (TextView) view.findViewById(R.id.search_result_item_tv_time);
            tvAuction = (TextView) view.findViewById(R.id.search_result_item_tv_auction);
            ivPic = view.findViewById(R.id.search_result_item_iv_pic);
            ivRelation = view.findViewById(R.id.search_result_item_iv_relation);
        }
    }
}
