/*
 * Binds search results into rows of the shared search result layout, and each bind fills one row
 * from one BigSellUpIngBean. The value passed to setType picks which bean fields are read and
 * where taps lead. "auction" and "auction_preview" rows show product_goods_* data and open the
 * auction or special screens. "mall" rows show title and price data and open the batch-buy or
 * big-sell screen, depending on bean.type. Every row also gets a relation icon that passes a
 * title, a tag and an id to Util.clickRelationPrice.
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
import com.allerex.yjzx2017.controller.activity.auction.AuctionDetailsActivity;
import com.allerex.yjzx2017.controller.batchBuy.controller.BatchBuyInfoActivity;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellInfoActivity;
import com.allerex.yjzx2017.necer.SpecialActivity2;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAuctionListAdapter extends RecyclerView.Adapter<SearchResultAuctionListAdapter.ViewHolder> {

    private Context mContext;
    private List<BigSellUpIngBean> dataList = new ArrayList<>(); // 数据源
    private OnItemClickListener onItemClickListener; // 为外部提供设置监听的方法
    private LayoutInflater mLayoutInflater; // 布局加载器
    /**
     * Selects how each row is bound: "auction" and "auction_preview" read the product_goods_*
     * fields and special, and "mall" reads title, images and the price fields. Any other value,
     * including the empty default, sets no text or image in onBindViewHolder.
     */
    private String type = "";

    public SearchResultAuctionListAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener dealListener) {
        this.onItemClickListener = dealListener;
    }

    /**
     * Keeps the caller's list itself and does not notify the RecyclerView, so the caller must
     * notify after setting it. A null list makes getItemCount throw.
     */
    public void setDataList(List<BigSellUpIngBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化布局
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_search_result_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final BigSellUpIngBean bean = dataList.get(position);
        // Rows are recycled, so these views are made visible again before each bind. Without this,
        // a row that hid tvTime for a mall bean of type 3 would keep it hidden for the next bean.
        holder.tvDesc.setVisibility(View.VISIBLE);
        holder.tvTime.setVisibility(View.VISIBLE);
        holder.tvAuction.setVisibility(View.VISIBLE);
        if ("auction".equals(type) || "auction_preview".equals(type)) {
            GlideUtils.loadImage(mContext, bean.product_goods_picture_list, holder.ivPic);
            holder.tvTitle.setText(bean.product_goods_name);
            holder.tvDesc.setText(bean.product_goods_description);
            holder.tvPriceText.setText("当前价格:");
            holder.tvPrice.setText("￥" + bean.product_goods_current_price);
            holder.tvTime.setText("截拍时间:" + bean.product_goods_endtime_str);
            // Auction rows need bean.special to be non-null here. Tapping the special name opens
            // that special by its special_id.
            holder.tvAuction.setText(bean.special.special_name);
            holder.tvAuction.setOnClickListener(new ClickProxy(v -> SpecialActivity2.startActivity(mContext, bean.special.special_id)));
            holder.itemView.setOnClickListener(new ClickProxy(v -> {
                // product_goods_id must be a decimal integer string, or Integer.parseInt throws
                // NumberFormatException when the row is tapped.
                AuctionDetailsActivity.actionStart(mContext, Integer.parseInt(bean.product_goods_id));
            }));
        } else if ("mall".equals(type)) {
            GlideUtils.loadImage(mContext, bean.images, holder.ivPic);
            holder.tvTitle.setText(bean.title);
            holder.tvDesc.setText(bean.description);
            holder.tvPriceText.setText("售价:");
            // Mall rows show start_price after the 售价 label and put current_price into the time
            // slot after the 最新还价 label.
            holder.tvPrice.setText("￥" + bean.start_price);
            holder.tvTime.setText("最新还价:￥" + bean.current_price);
            holder.tvAuction.setText("大卖场");
            // Example: a mall bean with type 3 hides that line, opens BatchBuyInfoActivity and
            // uses the tag batch_mall_coin. Any other type, say 1, shows it, opens
            // BigSellInfoActivity and uses the tag mall.
            if (bean.type == 3) {
                holder.tvTime.setVisibility(View.GONE);
            } else {
                holder.tvTime.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new ClickProxy(v -> {
                Intent intent = null;
                if (bean.type == 3) {
                    intent = new Intent(mContext, BatchBuyInfoActivity.class);
                } else {
                    intent = new Intent(mContext, BigSellInfoActivity.class);
                }

                // Both detail screens receive the bean id under the extra key "id".
                intent.putExtra("id", bean.id);
                mContext.startActivity(intent);
            }));
        }

        // The relation icon is shown for every type. Any type other than mall, including the empty
        // default, takes the auction branch below.
        holder.ivRelation.setVisibility(View.VISIBLE);
        holder.ivRelation.setOnClickListener(new ClickProxy(v -> {
            // Mall rows are looked up by their own title and id, under the tag their detail screen uses.
            if ("mall".equals(type)) {
                Util.clickRelationPrice(mContext, bean.title, bean.type == 3 ? "batch_mall_coin" : "mall", bean.id);
            } else {
                Util.clickRelationPrice(mContext, bean.product_goods_name, "auction", bean.product_goods_id);
            }
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {  //继承RecyclerView.ViewHolder

        TextView tvTitle;
        TextView tvPriceText;
        TextView tvPrice;
        TextView tvDesc;
        TextView tvTime;
        TextView tvAuction;
        ImageView ivPic;
        ImageView ivRelation;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.search_result_item_tv_title);
            tvPriceText = view.findViewById(R.id.search_result_item_tv_price_text);
            tvPrice = view.findViewById(R.id.search_result_item_tv_price);
            tvDesc = view.findViewById(R.id.search_result_item_tv_desc);
            tvTime = view.findViewById(R.id.search_result_item_tv_time);
            tvAuction = view.findViewById(R.id.search_result_item_tv_auction);
            ivPic = view.findViewById(R.id.search_result_item_iv_pic);
            ivRelation = view.findViewById(R.id.search_result_item_iv_relation);
        }
    }

    /**
     * 项目点击监听接口
     */
    public interface OnItemClickListener {
        void clickItem(BigSellUpIngBean bean);
    }
}
