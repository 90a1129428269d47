/*
 * Shows a row of tabs built from BigSellSelectTypeBean entries. The tab whose id equals currentId
 * gets a visible underline, and each tab shows its count as a badge. Taps on any tab other than
 * the current one go to the listener. The adapter never changes currentId itself, so the caller
 * sets it through setCurrentId and rebinds.
 */
package com.allerex.yjzx2017.controller.bigsell.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellSelectTypeBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class BigSellManagerTypeAdapter extends RecyclerView.Adapter<BigSellManagerTypeAdapter.ViewHolder> {
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private LayoutInflater mLayoutInflater;
    /**
     * Must be set through setCurrentId before the first bind, because both onBindViewHolder and
     * the click handler call equals on it.
     */
    private String currentId;
    private List<BigSellSelectTypeBean> dataList=new ArrayList<>();

    public BigSellManagerTypeAdapter(Context context) {
        mContext=context;
        mLayoutInflater=LayoutInflater.from(context);
    }
    public void setCurrentId(String id){
        currentId=id;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener=onItemClickListener;
    }
    public void setDataList(List<BigSellSelectTypeBean> dataList){
        this.dataList=dataList;

    }

    @Override
    public BigSellManagerTypeAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new BigSellManagerTypeAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_big_sell_manager_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final BigSellManagerTypeAdapter.ViewHolder holder, final int position) {
        holder.tvName.setText(dataList.get(position).name);
        // INVISIBLE rather than GONE keeps the underline's space in the layout for tabs that are
        // not selected.
        if(currentId.equals(dataList.get(position).id)){
            holder.tvLine.setVisibility(View.VISIBLE);
        }else{
            holder.tvLine.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new ClickProxy(v -> {
            // The check runs at tap time against the current value of currentId, so tapping the
            // tab that is already selected does nothing.
            if(!currentId.equals(dataList.get(position).id)) {
                onItemClickListener.clickItem(position, dataList.get(position));
            }
        }));

        // A count of 0 hides the badge and counts above 99 are capped, e.g. 150 shows 99 while 42
        // shows 42.
        if(dataList.get(position).count!= 0){
            holder.tvNum.setVisibility(View.VISIBLE);
            if(dataList.get(position).count>99){
                holder.tvNum.setText("99");
            }else{
                holder.tvNum.setText(""+dataList.get(position).count);
            }
        }else{
            holder.tvNum.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void clickItem(int position, BigSellSelectTypeBean bean);
    }
    class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvName;
        TextView tvNum;
        TextView tvLine;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tab_item_tv_name);
            tvNum = itemView.findViewById(R.id.tab_item_tv_num);
            tvLine = itemView.findViewById(R.id.tab_item_tv_line);
        }
    }

}
