/*
 * Binds the main list of bulk-trade products. Each row loads an image through GlideUtils, shows
 * name and condition, and shows sell, ask and latest prices, with fallbacks when a price is 0.
 * Three click targets report back through one OnItemClickListener, using a flag to tell the sell
 * button (1) from the row body and the buy button (0). The host sets the data and the listener
 * before rows are tapped, and refreshes the view itself.
 */
package com.allerex.yjzx2017.controller.bigtrade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeListBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class BigTradeListAdapter extends RecyclerView.Adapter<BigTradeListAdapter.ViewHolder> {
    private List<BigTradeListBean> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public BigTradeListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<BigTradeListBean> data) {
        dataList = data;
    }

    public interface OnItemClickListener {
        /**
         * flag is 0 for a tap on the row body or the buy button and 1 for the sell button;
         * position is the adapter position at bind time.
         */
        void onClickContent(int position, BigTradeListBean bean, int flag);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_big_trade_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BigTradeListBean bean = dataList.get(position);
        GlideUtils.loadImage(mContext, bean.back_pattern, holder.ivImage);
        holder.tvName.setText(bean.bulk_product_name);
        holder.tvDesc.setText(bean.bulk_condition);
        // A price of 0 is treated as absent and replaced by placeholder text; any other value is
        // shown with the yuan sign after Util.addComma formats it.
        if (bean.sell_price != 0) {
            holder.tvBuyPrice.setText("￥" + Util.addComma(String.valueOf(bean.sell_price)));
        } else {
            holder.tvBuyPrice.setText("暂无有效成交");
        }
        // ask_price falls back to a dash placeholder rather than the text message the sell side
        // uses.
        if (bean.ask_price != 0) {
            holder.tvSellPrice.setText("￥" + Util.addComma(String.valueOf(bean.ask_price)));
        } else {
            holder.tvSellPrice.setText("￥- -");
        }
        // The latest price switches between two views instead of changing text: tvNewPrice shows
        // the amount, and tvNewPrice1 is shown in its place when latest_price is 0. Both
        // visibilities are set on every bind, so a recycled row never keeps the other state.
        if (bean.latest_price != 0) {
            holder.tvNewPrice.setVisibility(View.VISIBLE);
            holder.tvNewPrice1.setVisibility(View.GONE);
            holder.tvNewPrice.setText("￥" + Util.addComma(String.valueOf(bean.latest_price)));
        } else {
            holder.tvNewPrice.setVisibility(View.GONE);
            holder.tvNewPrice1.setVisibility(View.VISIBLE);
        }

        // The row body and the buy button both send flag 0, so the listener cannot tell them
        // apart; only the sell button sends 1.
        holder.llClick.setOnClickListener(new ClickProxy(view -> onItemClickListener.onClickContent(position, bean, 0)));
        holder.tvBuy.setOnClickListener(new ClickProxy(view -> onItemClickListener.onClickContent(position, bean, 0)));
        holder.tvSell.setOnClickListener(new ClickProxy(view -> onItemClickListener.onClickContent(position, bean, 1)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayoutCompat llClick;
        ImageView ivImage;
        TextView tvName;
        TextView tvDesc;
        TextView tvBuyPrice;
        TextView tvNewPrice;
        TextView tvNewPrice1;
        TextView tvSellPrice;
        TextView tvBuy;
        TextView tvSell;

        public ViewHolder(View itemView) {
            super(itemView);
            llClick = itemView.findViewById(R.id.item_ll_click);
            ivImage = itemView.findViewById(R.id.item_iv_image);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvDesc = itemView.findViewById(R.id.item_tv_desc);
            tvBuyPrice = itemView.findViewById(R.id.item_tv_buy_price);
            tvNewPrice = itemView.findViewById(R.id.item_tv_latest_price);
            tvNewPrice1 = itemView.findViewById(R.id.item_tv_latest_price1);
            tvSellPrice = itemView.findViewById(R.id.item_tv_sell_price);
            tvBuy = itemView.findViewById(R.id.item_buy);
            tvSell = itemView.findViewById(R.id.item_sell);
        }
    }

}
