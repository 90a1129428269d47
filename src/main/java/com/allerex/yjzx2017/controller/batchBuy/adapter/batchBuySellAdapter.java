/*
 * Shows the seller's batch-buy listings from BatchBuyInfoBean entries. Each listing gets one row
 * with its picture, title, product number, unit price and four quantity counts. The owner supplies
 * the list through setDataList and a callback through setOnItemClickListener. Only the manage
 * button in each row reports back, passing the position and the bean. Each bind rebuilds the
 * labelled text from the bean's fields, so a refreshed list shows the new counts once the adapter
 * is notified.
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
import com.allerex.yjzx2017.controller.batchBuy.bean.BatchBuyInfoBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;
import java.util.List;

public class batchBuySellAdapter  extends RecyclerView.Adapter<batchBuySellAdapter.ViewHolder> {

    private List<BatchBuyInfoBean> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private int     flag;

    public batchBuySellAdapter(Context context,int flag) {
        mContext = context;
        this.flag=flag;
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {

        void clickItem(int position,  BatchBuyInfoBean item);
    }

    /**
     * Stores the list by reference. The caller must notify the adapter after replacing it.
     */
    public void setDataList(List< BatchBuyInfoBean> dataList) {
        this.dataList = dataList;
    }


    @Override
    public batchBuySellAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new batchBuySellAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_batch_buy_sell_item, parent, false));
    }

    @Override
    public void onBindViewHolder(batchBuySellAdapter.ViewHolder holder, int position) {

        BatchBuyInfoBean  item = dataList.get(position);
        GlideUtils.loadImage(mContext,item.images,holder.ivPic);
        holder.tvName.setText(item.title);
        holder.tvNo.setText("产品编号："+item.goods_number);
        // The four counts are labelled, in order, as quantity available for sale, shipped, paid
        // but not shipped, and unpaid. Each value is appended to its label as it is.
        holder.tvNum1.setText("可售数量："+item.sell_num);
        holder.tvNum2.setText("已发货数量："+item.shipped_num);
        holder.tvNum3.setText("已支付未发货数量："+item.unshipped_num);
        holder.tvNum4.setText("未支付数量："+item.unpaid_num);
        // The price is labelled as the sale unit price and given a ¥ prefix.
        holder.tvPrice.setText("出售单价：¥"+item.price);

        // Only the manage button is wired, not the whole row. The listener must be set first, and
        // it receives the position captured at bind time.
        holder.tvManager.setOnClickListener(new ClickProxy(v -> {

            onItemClickListener.clickItem(position, item);

        }));


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPic;
        MediumTextView tvName;
        MediumTextView  tvPrice;
        TextView    tvNum1;
        TextView    tvNum2;
        TextView    tvNum3;
        TextView    tvNum4;
        TextView    tvManager;
        MediumTextView  tvNo;
        public ViewHolder(View itemView) {
            super(itemView);
            ivPic=itemView.findViewById(R.id.item_iv_pic);
            tvName=itemView.findViewById(R.id.item_tv_name);
            tvPrice=itemView.findViewById(R.id.item_tv_price);
            tvNum1=itemView.findViewById(R.id.item_tv_num1);
            tvNum2=itemView.findViewById(R.id.item_tv_num2);
            tvNum3=itemView.findViewById(R.id.item_tv_num3);
            tvNum4=itemView.findViewById(R.id.item_tv_num4);
            tvManager=itemView.findViewById(R.id.item_tv_manager);
            tvNo=itemView.findViewById(R.id.item_tv_no);
        }
    }
}
