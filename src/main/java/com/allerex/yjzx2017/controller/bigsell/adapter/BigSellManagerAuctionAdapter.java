/*
 * Lists BigSellUpIngBean auction lots in the activity_big_sell_up_manager_list_item layout,
 * showing picture, lot number, name, description, price, special name, end time and auction stage.
 * The caller provides the list through setDataList and a callback through setOnItemClickListener.
 * RecyclerView calls onBindViewHolder for each visible row, and a tap hands the row's bound
 * position and bean to OnItemClickListener.
 */
package com.allerex.yjzx2017.controller.bigsell.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class BigSellManagerAuctionAdapter extends RecyclerView.Adapter<BigSellManagerAuctionAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Empty by default, so no rows appear until setDataList is called.
     */
    private List<BigSellUpIngBean> dataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener ;

    public BigSellManagerAuctionAdapter(Context context) {
        this.mContext = context ;
        mLayoutInflater = LayoutInflater.from(context) ;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Keeps the caller's list reference and does not notify RecyclerView, so a refresh must be
     * triggered separately.
     */
    public void setDataList(List<BigSellUpIngBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(R.layout.activity_big_sell_up_manager_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        BigSellUpIngBean bean = dataList.get(i);
        GlideUtils.loadImage(mContext,bean.product_goods_picture_list,holder.ivPic);
        holder.tvNo.setText("产品编号："+bean.product_goods_number);
        holder.tvName.setText(bean.product_goods_name);
        // The description comes from Util.getDescription, which is given the whole bean rather
        // than a single field.
        holder.tvDesc.setText(Util.getDescription(mContext,bean));
        // When the current price is 0, the start price is shown instead. Example: start 500 with
        // current 0 prints ￥500, and start 500 with current 800 prints ￥800.
        if(bean.product_goods_current_price==0){
            holder.tvPrice.setText("￥"+bean.product_goods_start_price);
        }else {
            holder.tvPrice.setText("￥"+bean.product_goods_current_price);
        }
        // bean.special must be non-null because special_name is read from it directly; the
        // rest-time view shows that name.
        holder.tvRestTime.setText(bean.special.special_name);
        // Visibility is set on each bind, as for the stage label below, so these views always show
        // even in recycled rows.
        holder.tvData.setVisibility(View.VISIBLE);
        holder.tvData.setText("结拍时间："+bean.product_goods_endtime_str);
        holder.tvType.setVisibility(View.VISIBLE);
        // Status 0 shows the preview label (预展中); any other value shows the bidding label (竞拍中).
        if(bean.product_goods_auction_status==0){
            holder.tvType.setText("预展中");
        }else {
            holder.tvType.setText("竞拍中");
        }
        // The listener must be set before the first tap because it is called without a null check.
        holder.itemView.setOnClickListener(new ClickProxy(v->{
            onItemClickListener.clickItem(i, bean);
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvDesc;
        TextView tvPrice;
        TextView tvRestTime;
        TextView tvData;
        TextView tvType;
        TextView tvNo;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic =itemView.findViewById(R.id.item_iv_pic);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvDesc = itemView.findViewById(R.id.item_tv_desc);
            tvPrice = itemView.findViewById(R.id.item_tv_current_price);
            tvRestTime = itemView.findViewById(R.id.item_tv_rest_time);
            tvData = itemView.findViewById(R.id.item_tv_end_date);
            tvType = itemView.findViewById(R.id.item_tv_type);
            tvNo = itemView.findViewById(R.id.item_tv_no);
        }
    }


    public interface OnItemClickListener{
        void clickItem(int position,BigSellUpIngBean upIngBean);
    }
}
