/*
 * Shows racket auction entries in a RecyclerView, one racket_item row per element of the list
 * given to the constructor. The adapter keeps that list object itself, so removeItem also removes
 * from the caller's list. Each bind fills the row from its DataBean and attaches two click
 * listeners that report the bound position to the OnRacketRecyclerView registered through
 * setOnRacketRecyclerView. typeRacket is fixed at construction and only chooses the label of the
 * row's cancel button.
 */
package com.allerex.yjzx2017.controller.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.RacketDataBean;
import com.allerex.yjzx2017.utils.DataFormat;

import java.util.List;

public class RacketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Read on every bind and by getItemCount, so it must be non-null before the RecyclerView first
     * asks for a count.
     */
    private List<RacketDataBean.DataBean> mRacketDataBeanData;
    /**
     * Prefix joined directly to each item's pic value to form the image URL.
     */
    private String pic_host;
    /**
     * Stays null until setOnRacketRecyclerView is called; taps before then are ignored by the null
     * checks in setData.
     */
    private OnRacketRecyclerView mOnRacketRecyclerView;

    /**
     * A value of 1 labels the button 取消; any other value labels it 删除.
     */
    private int typeRacket;

    public RacketAdapter(Context mContext, List<RacketDataBean.DataBean> mRacketDataBeanData, String pic_host, int typeRacket) {
        this.mContext = mContext;
        this.mRacketDataBeanData = mRacketDataBeanData;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.pic_host = pic_host;
        this.typeRacket = typeRacket;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not used.
        return new RacketViewHolder(mLayoutInflater.inflate(R.layout.racket_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RacketViewHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return mRacketDataBeanData.size();
    }


    private class RacketViewHolder extends RecyclerView.ViewHolder {

        private TextView tvRacketNum;  //球拍编号
        private TextView tvRacketStatus;  //球拍拍卖状态
        private LinearLayout llRacketItem;
        private ImageView ivRacketPic;  //球拍图片
        private TextView tvRacketName;  //球拍名字
        private TextView tvRacketDescription;  //球拍描述
        private TextView tvRacketPrice;  //球拍价格
        private TextView tvRacketEndDate;  //球拍结束日期
        private TextView tvRacketCancel;  //取消

        public RacketViewHolder(View itemView) {
            super(itemView);

            tvRacketNum = itemView.findViewById(R.id.tv_racket_num);
            tvRacketStatus = itemView.findViewById(R.id.tv_racket_status);
            llRacketItem = itemView.findViewById(R.id.ll_racket_item);
            ivRacketPic = itemView.findViewById(R.id.iv_racket_pic);
            tvRacketName = itemView.findViewById(R.id.tv_racket_name);
            tvRacketDescription = itemView.findViewById(R.id.tv_racket_description);
            tvRacketPrice = itemView.findViewById(R.id.tv_racket_price);
            tvRacketEndDate = itemView.findViewById(R.id.tv_racket_end_date);
            tvRacketCancel = itemView.findViewById(R.id.tv_racket_cancel);
        }

        /**
         * Listeners are replaced on every bind, so a recycled holder reports the position of the
         * item it now shows, not its earlier one.
         */
        public void setData(final int position) {
            RacketDataBean.DataBean dataBean = mRacketDataBeanData.get(position);

            tvRacketNum.setText(dataBean.getProduct_number());

            // Only auction_status 0 counts as ended; every other value, including unexpected ones,
            // shows the in-progress label and background.
            if (dataBean.getAuction_status() == 0) {
                tvRacketStatus.setText("已结束");
                tvRacketStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.tv_nobid_end_shape));
            } else {
                tvRacketStatus.setText("进行中");
                tvRacketStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.tv_nobid_shape));
            }

            // No separator is added, so pic_host must end where pic begins, e.g. host "h/" and pic
            // "a.jpg" give "h/a.jpg".
            Glide.with(mContext).load(pic_host + dataBean.getPic()).into(ivRacketPic);

            tvRacketName.setText(dataBean.getPro_name());

            // TextUtils.isEmpty is true for both null and "", so a missing auction_px also shows
            // 非评级.
            if (TextUtils.isEmpty(dataBean.getAuction_px())) {
                tvRacketDescription.setText("非评级");
            } else {
                tvRacketDescription.setText("评级");
            }

            // Concatenation turns the price into text after the yen sign.
            tvRacketPrice.setText("￥" + dataBean.getPrice() + "");

            // enddate is turned into a string first because DataFormat.timet is given a string.
            tvRacketEndDate.setText(DataFormat.timet(dataBean.getEnddate() + ""));

            if (typeRacket == 1) {
                tvRacketCancel.setText("取消");
            } else {
                tvRacketCancel.setText("删除");
            }

            tvRacketCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRacketRecyclerView != null) {
                        mOnRacketRecyclerView.onCancelClick(position);
                    }
                }
            });

            llRacketItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRacketRecyclerView != null) {
                        mOnRacketRecyclerView.onClick(position);
                    }
                }
            });
        }
    }


    /**
     * The size read here is taken after the removal, so the rebinds cover the rows that moved up;
     * with 5 items and position 1, the new size is 4 and rows 1 to 3 are rebound. Rebinding
     * refreshes the positions held by their click listeners.
     */
    public void removeItem(int position) {
        mRacketDataBeanData.remove(position);
        notifyItemRemoved(position);

        notifyItemRangeChanged(position, (mRacketDataBeanData.size() - position));
    }

    /**
     * onClick fires for the row body and onCancelClick for the button; both receive the position
     * the row had when it was last bound.
     */
    public interface OnRacketRecyclerView {
        void onClick(int position);

        void onCancelClick(int position);
    }

    public void setOnRacketRecyclerView(OnRacketRecyclerView onRacketRecyclerView) {
        mOnRacketRecyclerView = onRacketRecyclerView;
    }
}
