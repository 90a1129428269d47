/*
 * Supplies the bid-record rows for the activity's RecyclerView. The activity passes its list in
 * through setDataList and then notifies the adapter itself. onCreateViewHolder inflates one item
 * layout, ViewHolder caches its five views, and onBindViewHolder fills them from the bean at that
 * position. Row 0 gets the "成交" style and every later row the "出局" style, so the list's order
 * decides which record is highlighted.
 */
package com.allerex.yjzx2017.controller.activity.tool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;
import java.util.List;

//出价记录详情
public class HistoryDealPriceRecordAdapter extends RecyclerView.Adapter<HistoryDealPriceRecordAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty, so getItemCount returns 0 before any data is set.
     */
    private List<HistoryDealPriceBean> dataList = new ArrayList<>();

    public HistoryDealPriceRecordAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list object itself, so later addAll or clear on that list by the
     * activity changes what is shown once notifyDataSetChanged runs.
     */
    public void setDataList(List<HistoryDealPriceBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_history_deal_price_record_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        HistoryDealPriceBean bean = dataList.get(i);
        // Both branches set the icon, status text and every text colour, because holders are
        // recycled and a holder that showed row 0 must lose its highlight when reused for another
        // row.
        if (i == 0) {
            viewHolder.ivFlag.setImageResource(R.mipmap.icon_history_deal_record_acu);
            viewHolder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.baiKe_increase_color));
            viewHolder.tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.baiKe_increase_color));
            viewHolder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.baiKe_increase_color));
            viewHolder.tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.baiKe_increase_color));
            viewHolder.tvStatus.setText("成交");
        } else {
            viewHolder.ivFlag.setImageResource(R.mipmap.icon_history_deal_record_nor);
            viewHolder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            viewHolder.tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            viewHolder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            viewHolder.tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
            viewHolder.tvStatus.setText("出局");
        }
        viewHolder.tvName.setText(bean.bid_price_nickname);
        viewHolder.tvTime.setText(bean.bid_price_time_string);
        // The price text is the ￥ sign followed by Util.addComma's formatting of bid_price_price.
        viewHolder.tvPrice.setText("￥"+Util.addComma(bean.bid_price_price));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up each view once per inflated row, so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView tvPrice;
        ImageView ivFlag;
        MediumTextView tvStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvTime = itemView.findViewById(R.id.item_tv_time);
            tvPrice = itemView.findViewById(R.id.item_tv_price);
            ivFlag = itemView.findViewById(R.id.item_iv_flag);
            tvStatus = itemView.findViewById(R.id.item_tv_status);
        }
    }

}
