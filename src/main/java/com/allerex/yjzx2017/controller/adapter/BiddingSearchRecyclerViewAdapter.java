/*
 * Lists auction search results in a RecyclerView and passes taps to a listener. Each holder's
 * setData loads the picture from pic_host joined with the item's pic path, shows name and price,
 * and picks the follow icon and label from attention_status. It also attaches click listeners that
 * report the row position. The listener is set through setOnNowAucSearchRecyclerView; until one is
 * set, taps do nothing. The data list is held by reference from the constructor, so the item count
 * follows that list.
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
import com.allerex.yjzx2017.controller.search.bean.SearchAucListBean;
import com.allerex.yjzx2017.utils.ImageLoadUtils;

import java.util.List;

public class BiddingSearchRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<SearchAucListBean.DataBean> searchAucListBeanData;
    private final String pic_host;

    /**
     * pic_host is put directly in front of each item's pic path with no separator added. Any slash
     * between them must already be in one of the two strings.
     */
    public BiddingSearchRecyclerViewAdapter(Context context, List<SearchAucListBean.DataBean> data, String pic_host) {
        this.mContext = context;
        this.searchAucListBeanData = data;
        this.pic_host = pic_host;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BiddingRecyclerViewHolder(mLayoutInflater.inflate(R.layout.bid_search_item, parent, false));
    }

    /**
     * The cast holds because onCreateViewHolder builds only BiddingRecyclerViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BiddingRecyclerViewHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return searchAucListBeanData.size();
    }

    private class BiddingRecyclerViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llBidSearchItem;
        private ImageView ivBidSearchAuc;
        private TextView tvBidSearchName;
        private TextView tvBidSearchNowPrice;
        private TextView tvBidSearchBidCount;
        private LinearLayout llBidSearchBidFollow;
        private ImageView ivBidSearchBidFollow;
        private TextView tvBidSearchBidFollow;
        private ImageView ivBidSearchTuijian;

        BiddingRecyclerViewHolder(View itemView) {
            super(itemView);
            llBidSearchItem = itemView.findViewById(R.id.ll_bid_search_item);
            ivBidSearchAuc = itemView.findViewById(R.id.iv_bid_search_auc);
            tvBidSearchName = itemView.findViewById(R.id.tv_bid_search_name);
            tvBidSearchNowPrice = itemView.findViewById(R.id.tv_bid_search_now_price);
            tvBidSearchBidCount = itemView.findViewById(R.id.tv_bid_search_bid_count);
            llBidSearchBidFollow = itemView.findViewById(R.id.ll_bid_search_bid_follow);
            ivBidSearchBidFollow = itemView.findViewById(R.id.iv_bid_search_bid_follow);
            tvBidSearchBidFollow = itemView.findViewById(R.id.tv_bid_search_bid_follow);
            ivBidSearchTuijian = itemView.findViewById(R.id.iv_bid_search_tuijian);
        }

        /**
         * position is captured as final, so both listeners report the position from this bind.
         * Each bind replaces the previous listeners on the recycled views.
         */
        public void setData(final int position) {
            SearchAucListBean.DataBean option = searchAucListBeanData.get(position);
            ImageLoadUtils.Companion.display(mContext, ivBidSearchAuc, pic_host + option.getPic());
            tvBidSearchName.setText(option.getName());
            // Appending "" turns the price into text with no currency sign or number formatting.
            tvBidSearchNowPrice.setText(option.getPrice()+ "");
            // ivBidSearchTuijian is hidden for every row.
            ivBidSearchTuijian.setVisibility(View.GONE);
            // attention_status 0 shows the unfollowed icon and label. Any other value, such as 1,
            // shows the followed state.
            if (option.getAttention_status() == 0) {
                ivBidSearchBidFollow.setImageResource(R.mipmap.icon_focus_normal);
                tvBidSearchBidFollow.setText("关注");
            } else {
                ivBidSearchBidFollow.setImageResource(R.mipmap.icon_focus_on);
                tvBidSearchBidFollow.setText("已关注");
            }
            // The listener field is read at click time, so a listener set after binding still
            // receives clicks. While it is null, the click does nothing.
            llBidSearchBidFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnBiddingSearchRecyclerView != null) {
                        mOnBiddingSearchRecyclerView.onAddConcernClick(position);
                    }
                }
            });
            llBidSearchItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnBiddingSearchRecyclerView != null) {
                        mOnBiddingSearchRecyclerView.onClick(position);
                    }
                }
            });
        }
    }

    /**
     * Each callback receives the bound row position, an index into the data list given to the
     * constructor.
     */
    public interface OnBiddingSearchRecyclerView {
        //点击加入关注
        void onAddConcernClick(int position);

        void onRelatePriceClick(int position);

        //点击条目
        void onClick(int position);
    }

    /**
     * Null until the setter below is called; every click checks it before calling through.
     */
    private OnBiddingSearchRecyclerView mOnBiddingSearchRecyclerView;

    public void setOnNowAucSearchRecyclerView(BiddingSearchRecyclerViewAdapter.OnBiddingSearchRecyclerView onbiddingSearchRecyclerView) {
        this.mOnBiddingSearchRecyclerView = onbiddingSearchRecyclerView;
    }
}
