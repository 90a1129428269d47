/*
 * Shows WineSendBean entries in one of two modes, chosen by the flag passed to the constructor.
 * With flag 2 a row shows the deal time and a send button that reports the row to
 * OnItemClickListener. With flag 3 it shows the logistics number and a done marker, and tapping
 * the row opens WineSendInfoActivity with the bean.
 */
package com.allerex.yjzx2017.controller.wine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.wine.bean.WineSendBean;
import com.allerex.yjzx2017.controller.wine.controller.WineSendInfoActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class WineSendAdapter extends RecyclerView.Adapter<WineSendAdapter.ViewHolder> {


    /**
     * setDataList swaps in the caller's list by reference without notifying, so callers must
     * refresh the view.
     */
    private List<WineSendBean> dataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private int flag;

    public WineSendAdapter(Context mContext, int flag) {
        this.mContext = mContext;
        this.flag = flag;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void clickItem(int position, WineSendBean wineSellBean);
    }

    public void setDataList(List<WineSendBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_wine_send_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WineSendBean sendBean = dataList.get(position);
        // Image, name, order number, price and deal count are bound for every flag, so
        // product_goods and entrust must be non-null.
        GlideUtils.loadImage(mContext, sendBean.product_goods.product_goods_picture_list, holder.ivPic);
        holder.tvName.setText(sendBean.product_goods.product_goods_name);
        holder.tvNo.setText("订单编号：" + sendBean.entrust.entrust_record_order_number);
        holder.tvPrice.setText(String.valueOf(sendBean.product_goods.product_goods_current_price));
        holder.tvNum1.setText("成交数量：" + sendBean.product_goods.product_goods_group_coin_count);
        // Any other flag value sets neither visibility nor click handlers, leaving the layout
        // defaults or whatever an earlier bind left on the recycled holder.
        if (flag == 2) {
            holder.tvRestTime.setText("成交时间：" + sendBean.entrust.entrust_record_addtime_str);
            holder.tvSend.setVisibility(View.VISIBLE);
            holder.tvSendDone.setVisibility(View.GONE);
            // Only the send button is clickable in this mode, and the listener must have been set
            // before a tap.
            holder.tvSend.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickItem(position, sendBean)));
        } else if (flag == 3) {
            holder.tvSendDone.setVisibility(View.VISIBLE);
            holder.tvSend.setVisibility(View.GONE);
            // pickup_goods is read only in this mode, so only flag 3 needs it to be non-null.
            holder.tvRestTime.setText("物流单号：" + sendBean.pickup_goods.pickup_goods_number);
            holder.itemView.setOnClickListener(new ClickProxy(v -> {
                Intent intent = new Intent(mContext, WineSendInfoActivity.class);
                // putExtra with an object requires WineSendBean to be Serializable or Parcelable.
                intent.putExtra("bean", sendBean);
                mContext.startActivity(intent);
            }));

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Child views are found once per inflated row; both mode-specific views exist in every row and
     * are shown or hidden per flag.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName, tvRestTime, tvSend, tvPrice, tvNum1, tvSendDone, tvNo;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvRestTime = itemView.findViewById(R.id.item_tv_rest_time);
            tvSend = itemView.findViewById(R.id.item_tv_send);
            tvPrice = itemView.findViewById(R.id.item_tv_price);
            tvNum1 = itemView.findViewById(R.id.item_tv_num1);
            tvSendDone = itemView.findViewById(R.id.item_tv_send_done);
            tvNo = itemView.findViewById(R.id.item_tv_no);
        }
    }
}
