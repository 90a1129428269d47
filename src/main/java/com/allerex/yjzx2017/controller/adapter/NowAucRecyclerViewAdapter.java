/*
 * Shows auction items in a RecyclerView using a row layout chosen by the caller, which can be
 * swapped at run time. Each bound row loads an image from pic_host plus the item's picture path
 * and shows the name, description, bid count, price, a recommended badge and a follow state. Taps
 * on the follow area and on the whole item are passed by position to one OnNowAucRecyclerView
 * listener. Every row layout must contain the view ids the holder looks up, because one holder
 * type binds all of them.
 */
package com.allerex.yjzx2017.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.NowAucListBean;
import com.allerex.yjzx2017.utils.ImageLoadUtils;

import java.util.List;

public class NowAucRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Final reference to the caller's list; it may be null, and getItemCount treats null as empty.
     */
    private final List<NowAucListBean.DataBean> dataNowAucList;
    private NowAucRecyclerViewAdapter.OnNowAucRecyclerView mOnNowAucRecyclerView;
    private final Context mContext;
    /**
     * The current row layout, also used as the view type so that RecyclerView does not reuse
     * holders inflated from an older layout.
     */
    private      int              mLayoutResId;
    private final LayoutInflater   mLayoutInflater;
    private final String                        pic_host;

    private int typeNormal;
    public static final int TYPE_HEADER = -1;
    public NowAucRecyclerViewAdapter(Context mContext, List<NowAucListBean.DataBean> dataNowAucList, String pic_host,
                                     int layoutID) {
        this.mContext = mContext;
        this.dataNowAucList = dataNowAucList;
        this.pic_host = pic_host;
        this.mLayoutResId = layoutID;
        mLayoutInflater = LayoutInflater.from(mContext);

    }

    public void setType(int type){
        typeNormal = type;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Always inflates the current mLayoutResId; viewType equals it because getItemViewType
            // returns that id.
            return new NowAucRecyclerViewAdapter.NowAucRecyclerViewHolder(mLayoutInflater.inflate(mLayoutResId, parent,
                    false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NowAucRecyclerViewHolder) holder).setData(position);

    }
    @Override
    public int getItemCount() {
        return dataNowAucList == null ? 0 : dataNowAucList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the layout id as the view type means that after reBuildLayout the new id is a
        // different type, so holders built from the previous layout are not reused for it.
        return mLayoutResId;
    }

    // 换用新的条目布局并整体刷新
    public void reBuildLayout(int newLayoutResId) {
        this.mLayoutResId = newLayoutResId;
        // notifyDataSetChanged makes every visible row rebind, and because the view type has
        // changed, the rows are recreated from the new layout.
        notifyDataSetChanged();
    }


    private class NowAucRecyclerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llNowAucItem;
        private ImageView ivAuc;
        private TextView tvDescription;
        private TextView tvBidName;
        private TextView tvNowPrice;
        private ImageView ivAddConcern;
        private TextView tvAddConcern;

        private TextView tvBidCount;
        private ImageView ivTuijian;
        private LinearLayout llBidFollow;

        public NowAucRecyclerViewHolder(View itemView) {
            super(itemView);
            llNowAucItem = itemView.findViewById(R.id.ll_bid_item);
            ivAuc = itemView.findViewById(R.id.iv_bid_auc);
            tvDescription = itemView.findViewById(R.id.tv_bid_desc);
            tvBidName = itemView.findViewById(R.id.tv_bid_name);
            tvNowPrice = itemView.findViewById(R.id.tv_bid_price);
            ivAddConcern = itemView.findViewById(R.id.iv_bid_follow);
            tvAddConcern = itemView.findViewById(R.id.tv_bid_follow);
            tvBidCount = itemView.findViewById(R.id.tv_bid_count);
            ivTuijian = itemView.findViewById(R.id.iv_tuijian);
            llBidFollow = itemView.findViewById(R.id.ll_bid_follow);
        }

        public void setData(final int position) {

            NowAucListBean.DataBean dataBean = dataNowAucList.get(position);
            // The image URL is pic_host joined directly to the item's pic path, so pic_host must
            // carry any needed separator.
            ImageLoadUtils.Companion.display(mContext,ivAuc,pic_host + dataBean.getPic());
            tvBidName.setText(dataBean.getName());
            tvDescription.setText(dataBean.getDescription());
            tvBidCount.setText(dataBean.getOffer_number() + "次出价");
            // A now price of 0 is read as "no bid yet", so the start price is shown instead. For
            // example, start 100 with now 0 shows "100", and now 150 shows "150".
            if (dataBean.getNow_price() == 0) {
                tvNowPrice.setText(dataBean.getStart_price() + "");
            } else {
                tvNowPrice.setText(dataBean.getNow_price() + "");
            }

            // is_top 0 hides the recommended badge; any other value shows it.
            if(dataBean.getIs_top()==0){
                ivTuijian.setVisibility(View.GONE);
            }else{
                ivTuijian.setVisibility(View.VISIBLE);
            }

            // attention_status 0 shows the normal focus icon and the not-followed label; any other
            // value shows the "on" icon and the followed label.
            if (dataBean.getAttention_status() == 0) {
                ivAddConcern.setImageResource(R.mipmap.icon_focus_normal);
                tvAddConcern.setText("关注");
            } else {
                ivAddConcern.setImageResource(R.mipmap.icon_focus_on);
                tvAddConcern.setText("已关注");
            }
            //关注按钮点击事件
            llBidFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnNowAucRecyclerView != null) {
                        mOnNowAucRecyclerView.onAddConcernClick(position);
                    }

                }
            });
            llNowAucItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnNowAucRecyclerView.onClick(position);
                }
            });




        }


    }


    public void setOnNowAucRecyclerView(OnNowAucRecyclerView mOnNowAucRecyclerView) {
        this.mOnNowAucRecyclerView = mOnNowAucRecyclerView;
    }

    /**
     * Callback for taps on the whole item and on the follow area, both given the bound position.
     */
    public interface OnNowAucRecyclerView {
        void onClick(int position);
        void onAddConcernClick(int position);
    }
}
