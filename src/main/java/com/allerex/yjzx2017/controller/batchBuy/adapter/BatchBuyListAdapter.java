/*
 * Renders batch-buy listing rows in a RecyclerView. Each BatchBuyListBean becomes one inflated row
 * showing its image, title, price, listing time and a graded or raw coin label. The owner supplies
 * rows through setData and a click callback through setOnItemClickListener. onBindViewHolder reads
 * the shared dataList by position, and getItemCount reports its size. Tapping the row goes to the
 * owner's callback, while tapping the related-price view calls Util.clickRelationPrice directly.
 */
package com.allerex.yjzx2017.controller.batchBuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.batchBuy.bean.BatchBuyListBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;
import java.util.List;

public class BatchBuyListAdapter  extends RecyclerView.Adapter<BatchBuyListAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before setData is called. setData replaces it by
     * reference, not by copy, so later edits to the caller's list show up here.
     */
    private List<BatchBuyListBean> dataList=new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public BatchBuyListAdapter(Context context){
        mContext=context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the list. The caller must notify the adapter, for example with
     * notifyDataSetChanged, before RecyclerView redraws with the new rows.
     */
    public void setData(List<BatchBuyListBean> dataList){
        this.dataList=dataList;
    }


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClickContent(int i, BatchBuyListBean item);
    }


    @Override
    public BatchBuyListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BatchBuyListAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_batch_buy_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BatchBuyListAdapter.ViewHolder holder, int position) {

        BatchBuyListBean item=dataList.get(position);

        GlideUtils.loadImage(mContext,item.images,holder.ivPic);
        holder.tvTitle.setText(item.title);
        // The price gets a ¥ prefix, and the time is shown after a label meaning listing time.
        holder.tvPrice.setText("¥"+item.price);
        holder.tvTime.setText("上架时间："+item.created_at);

        // rating_type 1 shows the graded-coin label and the rating title. Any other value shows
        // the raw-coin label and hides the score with GONE, so it takes no space. Both branches
        // set visibility, which matters because holders are reused across rows of either kind.
        if (item.rating_type==1){
            holder.tvQuality.setText("评级币");
            holder.tvScore.setVisibility(View.VISIBLE);
            holder.tvScore.setText(item.rating_title);
        }else {
            holder.tvQuality.setText("裸币");
            holder.tvScore.setVisibility(View.GONE);
        }

        holder.tvRelationPrice.setOnClickListener(new ClickProxy(v -> {
            Util.clickRelationPrice(mContext, item.title,"batch_mall_coin", item.id);
        }));

        holder.itemView.setOnClickListener(new ClickProxy(v -> {

            // The listener is called without a null check, so it must be set before rows can be
            // tapped. It receives the position captured at bind time together with the bean.
            onItemClickListener.onClickContent(position,item);
        }));




    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind only sets their
     * content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        MediumTextView tvTitle;
        MediumTextView tvQuality;
        MediumTextView tvScore;
        MediumTextView tvPrice;
        ImageView ivPic;
        TextView tvTime;
        TextView tvRelationPrice;
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.item_tv_name);
            tvQuality=itemView.findViewById(R.id.item_tv_quality);
            tvScore=itemView.findViewById(R.id.item_tv_score);
            tvPrice=itemView.findViewById(R.id.item_tv_price);
            ivPic=itemView.findViewById(R.id.item_iv_pic);
            tvTime=itemView.findViewById(R.id.item_tv_time);
            tvRelationPrice=itemView.findViewById(R.id.item_tv_relation_price);
        }
    }
}
