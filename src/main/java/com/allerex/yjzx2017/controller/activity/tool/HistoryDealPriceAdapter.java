/*
 * Lists HistoryDealPriceBean bid rows in activity_history_deal_price_item. The row at position 0
 * is labelled "成交" and drawn in the highlight colour. Every later row is labelled "出局" and drawn
 * in a light colour. This assumes the caller orders the list with the winning bid first. The
 * divider is hidden only under the last row.
 */
package com.allerex.yjzx2017.controller.activity.tool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class HistoryDealPriceAdapter extends RecyclerView.Adapter<HistoryDealPriceAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Starts empty, so the list shows nothing until setDataList is called.
     */
    private List<HistoryDealPriceBean> dataList = new ArrayList<>();

    public HistoryDealPriceAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the given reference without notifying the adapter, so the caller must refresh it. The
     * argument must not be null, because getItemCount calls size() on it.
     */
    public void setDataList(List<HistoryDealPriceBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public HistoryDealPriceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryDealPriceAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_history_deal_price_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryDealPriceAdapter.ViewHolder holder, int position) {
        HistoryDealPriceBean bean = dataList.get(position);
        // Both branches set the status text and all four colours, so a recycled holder never keeps
        // the styling of its earlier position.
        if (position == 0){
            holder.tvStatus.setText("成交");
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
            holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
            holder.tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
            holder.tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
        }else {
            holder.tvStatus.setText("出局");
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            holder.tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            holder.tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
        }
        // With three rows, positions 0 and 1 show the divider and position 2 hides it. Both cases
        // are set because holders are reused.
        if (position == dataList.size() - 1){
            holder.tvLine.setVisibility(View.GONE);
        }else {
            holder.tvLine.setVisibility(View.VISIBLE);
        }
        holder.tvDate.setText(bean.bid_price_time_string);
        holder.tvName.setText(bean.bid_price_nickname);
        // The price string goes through Util.addComma and is then prefixed with "¥".
        holder.tvPrice.setText("¥" + Util.addComma(bean.bid_price_price));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvLine, tvPrice, tvStatus, tvDate;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvLine = itemView.findViewById(R.id.item_tv_line);
            tvPrice = itemView.findViewById(R.id.item_tv_price);
            tvStatus = itemView.findViewById(R.id.item_tv_status);
            tvDate = itemView.findViewById(R.id.item_tv_date);
        }
    }
}
