/*
 * Binds a list of HomeNewDataBean.Specialinfo entries to image cards with a title line and an
 * optional end date. Each row reports a tap to the caller's OnItemClickListener with the entry at
 * that position. The caller supplies and replaces the list through setDataList.
 */
package com.allerex.yjzx2017.controller.activity.tool;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryDealAuctionAdapter extends RecyclerView.Adapter<HistoryDealAuctionAdapter.ViewHolder> {
    private List<HomeNewDataBean.Specialinfo> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public HistoryDealAuctionAdapter(Context mContext){
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    /**
     * Keeps the caller's list instance and does not notify the adapter; the caller has to refresh
     * it.
     */
    public void setDataList(List<HomeNewDataBean.Specialinfo> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_history_deal_auction_item,parent,false));
    }

    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
    public interface OnItemClickListener{
        /**
         * Receives the tapped entry itself, not its position.
         */
        void clickItem(HomeNewDataBean.Specialinfo beanC);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The title is subname and name joined directly, then two spaces and the number. For
        // example, subname "A", name "B" and number 5 give "AB  5".
        holder.tvTitle.setText(dataList.get(position).special_subname+dataList.get(position).special_name+
                "  "+dataList.get(position).number);
        // TextUtils.isEmpty treats null and "" the same, so the date line is hidden for both, and
        // GONE removes its space.
        if (!TextUtils.isEmpty(dataList.get(position).end_date)){
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(dataList.get(position).end_date);
        }else {
            holder.tvDesc.setVisibility(View.GONE);
        }
        // The cover image is loaded into ivBg through GlideUtils from the auction_big_pic field.
        GlideUtils.loadImage(mContext,dataList.get(position).auction_big_pic,holder.ivBg);

        // position is the value captured when this row was bound. The listener is called directly,
        // so one has to be set before any row is tapped.
        holder.itemView.setOnClickListener(new ClickProxy(v -> {
            onItemClickListener.clickItem(dataList.get(position));
        }));
    }

    @Override
    public int getItemCount() {
        // Starts from an empty list, so an adapter with no data set shows no rows.
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBg;
        TextView tvTitle,tvDesc;
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDesc = (TextView)itemView.findViewById(R.id.tv_desc);
            ivBg = itemView.findViewById(R.id.iv_bg);
        }
    }
}
