/*
 * Renders a list of BigSellMainTypeBean options as names, showing a check mark and highlight
 * colour on entries whose isCheck is true. Taps go to the caller's OnItemClickListener with the
 * position and the bean. The adapter never changes check state itself, so the caller has to update
 * the beans and refresh the list for a new choice to show.
 */
package com.allerex.yjzx2017.controller.activity.tool;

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

public class HistoryDealChoiceAdapter extends RecyclerView.Adapter<HistoryDealChoiceAdapter.ViewHolder> {

    private List<BigSellMainTypeBean> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    public HistoryDealChoiceAdapter(Context mContext){
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    /**
     * Stores the given list as it is and does not notify; the caller triggers the redraw.
     */
    public void setData(List<BigSellMainTypeBean> dataList){
        this.dataList=dataList;
    }

    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
    public interface OnItemClickListener{
        /**
         * Receives both the bound position and the bean, so the caller can update that entry and
         * notify it.
         */
        void onClickContent(int position, BigSellMainTypeBean beans);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_history_deal_choice_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(dataList.get(position).name);
        // A checked entry gets the highlight colour and a visible check mark; an unchecked one
        // gets the normal text colour.
        if (dataList.get(position).isCheck()){
            holder.tvName.setTextColor(ContextCompat.getColor(mContext,R.color.home_auction_week_color));
            holder.ivCheck.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the icon's space, so names line up whether or not they are checked.
            holder.ivCheck.setVisibility(View.INVISIBLE);
            holder.tvName.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
        }

        // Both the position and the bean are taken from when the row was bound. The listener is
        // called directly, so it has to be set before any tap.
        holder.itemView.setOnClickListener(new ClickProxy(v -> {
            onItemClickListener.onClickContent(position,dataList.get(position));
        }));
    }

    @Override
    public int getItemCount() {
        // Defaults to an empty list, so the count is zero until setData is called.
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCheck;
        TextView tvName;
        public ViewHolder(View itemView) {
            super(itemView);
            // The ids come from the history_deal_choice item layout that onCreateViewHolder
            // inflates.
            ivCheck = itemView.findViewById(R.id.history_deal_choice_item_check);
            tvName = itemView.findViewById(R.id.history_deal_choice_item_name);
        }
    }
}
