/*
 * Renders a list of BigSellMainTypeBean entries, each showing a name and a check icon whose image
 * and text color follow the bean's isCheck flag. Taps go to OnItemClickListener with the position
 * and the bean. The adapter never changes the check flag or its list, so the caller updates the
 * beans and refreshes the view.
 */
package com.allerex.yjzx2017.controller.selfAuction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainTypeBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class SelfAuctionChoiceListAdapter extends RecyclerView.Adapter<SelfAuctionChoiceListAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 before setData. setData expects a non-null list,
     * because getItemCount reads its size.
     */
    private List<BigSellMainTypeBean> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;

    public SelfAuctionChoiceListAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<BigSellMainTypeBean> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.activity_self_auction_choice_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(dataList.get(position).name);
        // Both branches set the icon and the color because holders are recycled. Without the else,
        // a row reused for an unchecked bean would keep the checked look.
        if (dataList.get(position).isCheck()) {
            holder.ivCheck.setImageResource(R.mipmap.icon_self_auction_choice_press);
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));

        } else {
            holder.ivCheck.setImageResource(R.mipmap.icon_self_auction_choice_normal);
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));

        }
        // The listener must be set before any row is tapped, because it is called without a null
        // check.
        holder.itemView.setOnClickListener(new ClickProxy(v -> {
            onItemClickListener.onClickContent(position, dataList.get(position));
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public interface OnItemClickListener {
        void onClickContent(int position, BigSellMainTypeBean bean);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCheck;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCheck = itemView.findViewById(R.id.item_iv_check);
            tvName = itemView.findViewById(R.id.item_tv_name);
        }
    }
}
