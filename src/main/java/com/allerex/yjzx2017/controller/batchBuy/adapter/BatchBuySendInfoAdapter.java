/*
 * Shows the goods inside one batch-buy delivery as simple rows of picture, name and count, built
 * from BatchBuySendBean entries. The adapter has no listener of its own. Tapping a row opens the
 * deal history screen for that item's trade record through HistoryDealInfoActivity.actionStart.
 * The owner only supplies the list, through setDataList.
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
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealInfoActivity;
import com.allerex.yjzx2017.controller.batchBuy.bean.BatchBuySendBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;
import java.util.List;

public class BatchBuySendInfoAdapter  extends RecyclerView.Adapter<BatchBuySendInfoAdapter.ViewHolder> {

    private List<BatchBuySendBean> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public BatchBuySendInfoAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }




    /**
     * Keeps the list by reference and does not notify RecyclerView.
     */
    public void setDataList(List< BatchBuySendBean> dataList) {
        this.dataList = dataList;
    }


    @Override
    public BatchBuySendInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BatchBuySendInfoAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_batch_buy_send_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BatchBuySendInfoAdapter.ViewHolder holder, int position) {
        BatchBuySendBean  item = dataList.get(position);
        GlideUtils.loadImage(mContext,item.product_goods.product_goods_picture_list,holder.ivPic);
        holder.tvName.setText(item.product_goods.product_goods_name);
        // The count is appended to an empty string to turn the number into text. Passing an int
        // straight to setText would be read as a resource id.
        holder.tvNumber.setText(item.product_goods.product_goods_group_coin_count+"");


        holder.itemView.setOnClickListener(new ClickProxy(v -> {

            // Reads product_goods.trade_record without null checks, so every item needs both
            // objects to open the history screen.
            HistoryDealInfoActivity.actionStart(mContext,item.product_goods.trade_record.trade_record_id);

        }));
        // The divider view is hidden on every row, whatever its position.
        holder.tvLine.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView ivPic;
        MediumTextView tvName;
        MediumTextView tvNumber;
        TextView tvLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic=itemView.findViewById(R.id.item_iv_pic);
            tvName=itemView.findViewById(R.id.item_tv_name);
            tvNumber=itemView.findViewById(R.id.item_tv_number);
            tvLine=itemView.findViewById(R.id.item_tv_line);
        }
    }
}
