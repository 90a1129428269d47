/*
 * Lists the user's auction entries in a RecyclerView, inflating one row per MyAuctionIngAllBean.
 * The flag passed to the constructor picks the row style. With 0, a row shows the current price, a
 * status icon chosen from bid_status and, for some statuses, a go label. Any other value hides
 * that label and shows the price as a final price. setDataList swaps in the caller's list, and
 * each row tap passes its position and bean to the listener set through setOnItemClickListener.
 */
package com.allerex.yjzx2017.controller.myauction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.myauction.bean.MyAuctionIngAllBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;
import java.util.List;

public class MyAuctionIngAllAdapter extends RecyclerView.Adapter<MyAuctionIngAllAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts empty, so getItemCount returns 0 before any data arrives.
     */
    private List<MyAuctionIngAllBean> dataList = new ArrayList<>();
    /**
     * The row style switch read in onBindViewHolder; 0 selects the in-progress style.
     */
    private int flag;

    public MyAuctionIngAllAdapter(Context context,int clickFlag) {
        this.mContext = context;
        this.flag = clickFlag;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the given list itself and does not notify the view, so callers must call a notify
     * method afterwards; a null list would make getItemCount fail.
     */
    public void setDataList(List<MyAuctionIngAllBean> datas) {
        this.dataList = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.activity_my_auction_ing_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyAuctionIngAllBean myAuctionIngAllBean = dataList.get(position);
        GlideUtils.loadImage(mContext, myAuctionIngAllBean.product_goods_picture_list, holder.ivPic);
        holder.tvNo.setText(myAuctionIngAllBean.product_goods_number);
        holder.tvName.setText(myAuctionIngAllBean.product_goods_name);
        holder.tvDesc.setText(myAuctionIngAllBean.product_goods_description);
        // Prices are concatenated as they are, so a value of 1200 appears after the yen sign with
        // no formatting.
        holder.tvAgencyPrice.setText("我的出价：¥" + myAuctionIngAllBean.user_bid_price);
        // With flag 0, bid_status 1 shows the first icon and the go label, while statuses 3 and 4
        // show their own icons and hide the label.
        if (flag == 0) {
            if (myAuctionIngAllBean.bid_status == 1) {
                holder.ivStatus.setImageResource(R.mipmap.icon_my_auction_status1);
                holder.tvCurrentPrice.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                holder.tvGo.setVisibility(View.VISIBLE);
            } else if (myAuctionIngAllBean.bid_status == 3) {
                holder.tvCurrentPrice.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                holder.ivStatus.setImageResource(R.mipmap.icon_my_auction_status2);
                holder.tvGo.setVisibility(View.GONE);
            } else if (myAuctionIngAllBean.bid_status == 4) {
                holder.tvCurrentPrice.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                holder.ivStatus.setImageResource(R.mipmap.icon_my_auction_status3);
                holder.tvGo.setVisibility(View.GONE);
            }
            // Set on every flag-0 row, whichever status branch ran.
            holder.tvCurrentPrice.setText("当前价格：¥" + myAuctionIngAllBean.bid_price);
        } else {
            // A non-zero flag hides the go label and labels the same bid_price as the deal price.
            holder.tvGo.setVisibility(View.GONE);
            holder.tvCurrentPrice.setText("成交价格：¥" + myAuctionIngAllBean.bid_price);
        }
        holder.tvDate.setText("结拍时间：" + myAuctionIngAllBean.product_goods_endtime_str);

        // The listener is read when the row is tapped, so it must be set before any tap; the
        // position and bean are the ones captured when this row was bound.
        holder.itemView.setOnClickListener(
                new ClickProxy(v -> onItemClickListener.clickItem(position, myAuctionIngAllBean))
        );
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding needs no further lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        MediumTextView tvName;
        TextView tvDesc;
        TextView tvDate;
        MediumTextView tvAgencyPrice;
        MediumTextView tvCurrentPrice;
        ImageView ivStatus;
        TextView tvGo;
        TextView tvNo;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.my_auction_ing_item_iv_pic);
            tvName = itemView.findViewById(R.id.my_auction_ing_item_tv_name);
            tvDesc = itemView.findViewById(R.id.my_auction_ing_item_tv_desc);
            tvDate = itemView.findViewById(R.id.my_auction_ing_item_tv_date);
            tvAgencyPrice = itemView.findViewById(R.id.my_auction_ing_item_tv_agency_price);
            tvCurrentPrice = itemView.findViewById(R.id.my_auction_ing_item_tv_current_price);
            ivStatus = itemView.findViewById(R.id.my_auction_ing_item_iv_price_status);
            tvGo = itemView.findViewById(R.id.my_auction_ing_item_tv_go);
            tvNo = itemView.findViewById(R.id.my_auction_ing_item_tv_no);
        }
    }

    /**
     * Callback for row taps, given the adapter position and that row's bean.
     */
    public interface OnItemClickListener {
        void clickItem(int position, MyAuctionIngAllBean myAuctionIngAllBean);
    }

}
