/*
 * Shows a list of management operations as icon-and-label rows. Each operation is a
 * BigSellManagerOperateBean with a name and a numeric type. The owner fills dataList through
 * setDataList and receives taps through OnItemClickListener.clickItem. clickItem is handed the
 * row's type rather than its position, so the owner decides what to do from the type alone.
 */
package com.allerex.yjzx2017.controller.batchBuy.adapter;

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

public class BatchBuyManageOperateAdapter extends RecyclerView.Adapter<BatchBuyManageOperateAdapter.ViewHolder> {

    private List<BigSellManagerOperateBean> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public BatchBuyManageOperateAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    /**
     * Must be set before any row is tapped, because bind wires every row's click to it without a
     * null check.
     */
    private BatchBuyManageOperateAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(BatchBuyManageOperateAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {

        void clickItem(int type);
    }

    /**
     * Keeps the given list by reference and does not notify RecyclerView. The caller triggers the
     * redraw.
     */
    public void setDataList(List<BigSellManagerOperateBean> dataList) {
        this.dataList = dataList;
    }


    @Override
    public BatchBuyManageOperateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BatchBuyManageOperateAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.dialog_batch_buy_manage_operate_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BatchBuyManageOperateAdapter.ViewHolder holder, int position) {
        BigSellManagerOperateBean item = dataList.get(position);
        holder.tvName.setText(item.name);
        // Types 1 to 6 each pick one icon resource, named look, edit, share, down, up and delete.
        // Any other type sets no image, so a reused holder keeps the icon it last showed.
        switch (item.type) {
            case 1:
                holder.ivPic.setImageResource(R.mipmap.icon_batch_buy_manage_look);
                break;
            case 2:
                holder.ivPic.setImageResource(R.mipmap.icon_batch_buy_manage_edit);
                break;
            case 3:
                holder.ivPic.setImageResource(R.mipmap.icon_batch_buy_manage_share);
                break;
            case 4:
                holder.ivPic.setImageResource(R.mipmap.icon_batch_buy_manage_down);
                break;
            case 5:
                holder.ivPic.setImageResource(R.mipmap.icon_batch_buy_manage_up);
                break;
            case 6:
                holder.ivPic.setImageResource(R.mipmap.icon_batch_buy_manage_delete);
                break;
        }
            // The callback gets item.type, not the position, so two rows with the same type act
            // alike when tapped.
            holder.itemView.setOnClickListener(new ClickProxy(v -> {
                onItemClickListener.clickItem(item.type);
            }));

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        ImageView ivPic;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.operate_item_iv_pic);
            tvName = itemView.findViewById(R.id.operate_item_tv_name);
        }
    }
}
