/*
 * Shows self-buy order records in a RecyclerView, one row per AuctionSelfBuyItemBean. The caller
 * hands in the list through setData. onCreateViewHolder inflates the row layout for each new view.
 * onBindViewHolder copies the bean at that position into the five text views the ViewHolder looked
 * up, and the row count follows the current list size.
 */
package com.allerex.yjzx2017.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.AuctionSelfBuyItemBean;

import java.util.ArrayList;
import java.util.List;

public class AuctionSelfBuyAdapter extends RecyclerView.Adapter<AuctionSelfBuyAdapter.ViewHolder>{
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<AuctionSelfBuyItemBean> dataList = new ArrayList<>();
    private int type;

    public AuctionSelfBuyAdapter(Context context,int type) {
        mContext = context;
        this.type = type;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list as-is, with no copy. Rows are redrawn only after the adapter is
     * notified of the change.
     */
    public void setData(List<AuctionSelfBuyItemBean> dataList){
        this.dataList = dataList;
    }

    @Override
    public AuctionSelfBuyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AuctionSelfBuyAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_auction_self_buy_item,parent,false));
    }

    @Override
    public void onBindViewHolder(AuctionSelfBuyAdapter.ViewHolder holder, int position) {
        // Name and order number are read through entrust_record, so each bean needs a non-null
        // entrust_record or binding throws NullPointerException.
        final AuctionSelfBuyItemBean data = dataList.get(position);

        holder.tvName.setText(data.entrust_record.entrust_record_product_name);
        // Each line puts a fixed label before the raw bean value with no number formatting, so
        // amounts appear exactly as the bean holds them.
        holder.tvStage.setText("收费阶梯："+data.ladder_info);
        holder.tvMoney.setText("订单金额：￥"+data.deal_amount);

        holder.tvMakingFee.setText("￥"+data.making_amount);
        holder.tvOrderNo.setText("订单编号："+data.entrust_record.entrust_record_order_number);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the five TextViews found once when the holder is created, so binding does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvStage;
        TextView tvMoney;
        TextView tvMakingFee;
        TextView tvOrderNo;
        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.auction_self_buy_item_tv_name);
            tvStage = itemView.findViewById(R.id.auction_self_buy_item_tv_stage);
            tvMoney = itemView.findViewById(R.id.auction_self_buy_item_tv_money);
            tvMakingFee = itemView.findViewById(R.id.auction_self_buy_item_tv_making_fee);
            tvOrderNo = itemView.findViewById(R.id.auction_self_buy_item_tv_order_no);
        }
    }

}
