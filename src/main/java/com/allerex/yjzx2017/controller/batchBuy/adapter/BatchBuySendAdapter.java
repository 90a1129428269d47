/*
 * Lists delivery rows for batch-buy orders from BatchBuySendBean entries. The flag given to the
 * constructor chooses the row content and click behaviour once for the whole adapter. With flag 2
 * the row shows the deal time and a send button, and tapping the button goes to the owner's
 * OnItemClickListener. With flag 3 the row shows the tracking number and a done marker, and
 * tapping the whole row opens BatchBuySendInfoActivity with the bean. Other flag values fill only
 * the shared fields.
 */
package com.allerex.yjzx2017.controller.batchBuy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.batchBuy.bean.BatchBuySendBean;
import com.allerex.yjzx2017.controller.batchBuy.controller.BatchBuySendInfoActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;
import java.util.List;

public class BatchBuySendAdapter  extends RecyclerView.Adapter<BatchBuySendAdapter.ViewHolder> {

    private List<BatchBuySendBean> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Fixed for the adapter's lifetime, so reused holders never mix the flag-2 and flag-3 click
     * setups.
     */
    private int flag;

    public BatchBuySendAdapter(Context context,int flag) {
        mContext = context;
        this.flag=flag;
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {

        void clickItem(int position,  BatchBuySendBean item);
    }

    /**
     * Stores the list by reference and does not notify RecyclerView.
     */
    public void setDataList(List< BatchBuySendBean> dataList) {
        this.dataList = dataList;
    }


    @Override
    public BatchBuySendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BatchBuySendAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_batch_buy_send_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BatchBuySendAdapter.ViewHolder holder, int position) {

        BatchBuySendBean  item = dataList.get(position);
        // Reads nested objects without null checks. product_goods and entrust must be present on
        // every item, and entrust_express must also be present when flag is 3.
        GlideUtils.loadImage(mContext,item.product_goods.product_goods_picture_list,holder.ivPic);
        holder.tvName.setText(item.product_goods.product_goods_name);
        holder.tvNo.setText("订单编号："+item.entrust.entrust_record_order_number);
        // The price is shown as the bare number with no currency sign.
        holder.tvPrice.setText(item.product_goods.product_goods_current_price+"");
        holder.tvNum1.setText("成交数量："+item.product_goods.product_goods_group_coin_count);
        // tvRestTime is reused for both modes: it shows a label meaning deal time for flag 2 and a
        // label meaning tracking number for flag 3.
        if (flag==2){
            holder.tvRestTime.setText("成交时间："+item.entrust.entrust_record_addtime_str);
            holder.tvSend.setVisibility(View.VISIBLE);
            holder.tvSendDone.setVisibility(View.GONE);
            // In this mode only the send button is clickable, and the listener must already be set
            // before it is tapped.
            holder.tvSend.setOnClickListener(new ClickProxy(v -> {
                onItemClickListener.clickItem(position, item);
            }));
        }else if (flag==3){
            holder.tvSendDone.setVisibility(View.VISIBLE);
            holder.tvSend.setVisibility(View.GONE);
            holder.tvRestTime.setText("物流单号："+item.entrust_express.express_number);
            holder.itemView.setOnClickListener(new ClickProxy(v -> {
                Intent intent=new Intent(mContext,BatchBuySendInfoActivity.class);
                // Passing the bean as an extra requires BatchBuySendBean to be Serializable or
                // Parcelable. It is stored under the key "bean".
                intent.putExtra("bean",item);
                mContext.startActivity(intent);
            }));
        }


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
        MediumTextView  tvRestTime;
        MediumTextView  tvSend;
        MediumTextView  tvSendDone;
        MediumTextView  tvNo;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic=itemView.findViewById(R.id.item_iv_pic);
            tvName=itemView.findViewById(R.id.item_tv_name);
            tvPrice=itemView.findViewById(R.id.item_tv_price);
            tvNum1=itemView.findViewById(R.id.item_tv_num1);
            tvRestTime=itemView.findViewById(R.id.item_tv_rest_time);
            tvSend=itemView.findViewById(R.id.item_tv_send);
            tvSendDone=itemView.findViewById(R.id.item_tv_send_done);
            tvNo=itemView.findViewById(R.id.item_tv_no);
        }
    }
}
