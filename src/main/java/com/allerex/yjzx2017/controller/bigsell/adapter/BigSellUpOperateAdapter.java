/*
 * Shows a RecyclerView list of operation entries, one dialog_big_sell_up_manager_operate_item row
 * per BigSellManagerOperateBean, with its name and an icon chosen by its type. A tap passes that
 * type back through the OnItemClickListener the owner registers, so the owner decides what each
 * operation does. The listener must be set with setOnItemClickListener before any row is tapped,
 * because the click handler calls it directly.
 */
package com.allerex.yjzx2017.controller.bigsell.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellManagerOperateBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class BigSellUpOperateAdapter extends RecyclerView.Adapter<BigSellUpOperateAdapter.ViewHolder>{

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<BigSellManagerOperateBean> dataList = new ArrayList<>();

    /**
     * A single receiver for every row's clicks; each setOnItemClickListener call replaces the
     * previous one.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public BigSellUpOperateAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * The int passed is the tapped bean's type, not its adapter position, so two rows with the
     * same type report the same value.
     */
    public interface OnItemClickListener {
        void clickItem(int model);
    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public void setDataList(List<BigSellManagerOperateBean> datas){
        dataList = datas;
    }

    @Override
    public BigSellUpOperateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BigSellUpOperateAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.dialog_big_sell_up_manager_operate_item,parent, false));
    }

    @Override
    public void onBindViewHolder(BigSellUpOperateAdapter.ViewHolder holder, int position) {
        BigSellManagerOperateBean bean = dataList.get(position);
        holder.tvName.setText(bean.name);
        // Types 1 to 13 each set an icon; 7 and 8 share icon_big_sell_manager_up, so those two
        // rows differ only in their name text and in the type reported on tap.
        switch (bean.type){
            case 1:
                holder.ivPic.setImageResource(R.mipmap.icon_big_sell_manager_look);
                break;
            case 2:
                holder.ivPic.setImageResource(R.mipmap.icon_big_sell_manager_edit);
                break;
            case 3:
                holder.ivPic.setImageResource(R.mipmap.icon_big_sell_manager_share);
                break;
            case 4:
                holder.ivPic.setImageResource(R.mipmap.icon_big_sell_manager_down);
                break;
            case 5:
                holder.ivPic.setImageResource(R.mipmap.icon_big_sell_manager_counter_offer);
                break;
            case 6:
                holder.ivPic.setImageResource(R.mipmap.icon_big_sell_manager_delete);
                break;
            case 7:
                holder.ivPic.setImageResource(R.mipmap.icon_big_sell_manager_up);
                break;
            case 8:
                holder.ivPic.setImageResource(R.mipmap.icon_big_sell_manager_up);
                break;
            case 9:
                holder.ivPic.setImageResource(R.mipmap.icon_edit_price);
                break;
            case 10:
                holder.ivPic.setImageResource(R.mipmap.icon_ask_buy_manager_change_price);
                break;
            case 11:
                holder.ivPic.setImageResource(R.mipmap.icon_ask_buy_manager_cancel);
                break;
            case 12:
                holder.ivPic.setImageResource(R.mipmap.icon_ask_buy_manager_agree);
                break;
            case 13:
                holder.ivPic.setImageResource(R.mipmap.icon_ask_buy_manager_refuse);
                break;
        }
        // Reports the bean.type captured at bind time, e.g. a row bound with type 9 reports 9
        // until it is bound again.
        holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickItem(bean.type)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName;
        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.operate_item_iv_pic);
            tvName = itemView.findViewById(R.id.operate_item_tv_name);
        }
    }
}
