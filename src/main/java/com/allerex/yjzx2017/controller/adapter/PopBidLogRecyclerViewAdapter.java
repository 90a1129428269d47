/*
 * Renders a bid log in a RecyclerView, one row per bid with the nickname, the price with a
 * currency suffix and the add time. The first row is styled as the leading bid: it gets highlight
 * colors and a visible badge whose text and color come from its bidstatus. All other rows get
 * normal colors and a hidden badge, so recycled holders are reset on each bind.
 */
package com.allerex.yjzx2017.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.PopWindowBean;

import java.util.List;

public class PopBidLogRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    /**
     * The caller's list, held by reference; getItemCount reads its size, so it must not be null.
     */
    private List<PopWindowBean.DataBean> data;
    private final Context mContext;


    public PopBidLogRecyclerViewAdapter(Context mContext, List<PopWindowBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
        mLayoutInflater = LayoutInflater.from(mContext);
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopWindowRecyclerViewHolder(mLayoutInflater.inflate(R.layout.pop_bid_log_list_item,
                parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PopWindowRecyclerViewHolder) holder).setData(position);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private class PopWindowRecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView nickname;
        private TextView price;
        private TextView addtime;
        private TextView firstType;

        public PopWindowRecyclerViewHolder(View itemView) {
            super(itemView);

            nickname = itemView.findViewById(R.id.nickname);
            price = itemView.findViewById(R.id.price);
            addtime = itemView.findViewById(R.id.addtime);
            firstType = itemView.findViewById(R.id.first_type);

        }

        public void setData(final int positon) {
            PopWindowBean.DataBean dataBean = data.get(positon);
            nickname.setText(dataBean.getNickname());
            price.setText(dataBean.getPrice() + "元");
            addtime.setText(dataBean.getAddtime() + "");
            // Position 0 is treated as the top bid, so the list order comes from the caller.
            if (positon == 0) {
                nickname.setTextColor(ContextCompat.getColor(mContext, R.color.colorProgressBar));
                price.setTextColor(ContextCompat.getColor(mContext, R.color.colorProgressBar));
                addtime.setTextColor(ContextCompat.getColor(mContext, R.color.colorProgressBar));
                firstType.setVisibility(View.VISIBLE);
                // bidstatus 0 and 1 each set their own label and background. Any other value sets
                // neither, so the badge keeps the text and color it already had.
                switch (dataBean.getBidstatus()) {
                    case 0:
                        firstType.setText("出价领先");
                        firstType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorjx));
                        break;
                    case 1:
                        firstType.setText("代理领先");
                        firstType.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorComprehensiveBgNew));
                        break;
                }
            } else {
                nickname.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                price.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                addtime.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
                // shift between the first row and the others.
                firstType.setVisibility(View.INVISIBLE);
            }

        }



    }

}
