/*
 * Lists WineSendBean entries with picture, product name and deal count, and opens
 * HistoryDealInfoActivity for the tapped row's trade record id.
 */
package com.allerex.yjzx2017.controller.wine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealInfoActivity;
import com.allerex.yjzx2017.controller.wine.bean.WineSendBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class WineSendInfoAdapter extends RecyclerView.Adapter<WineSendInfoAdapter.ViewHolder> {


    /**
     * Held by reference from setDataList with no notify call, so the caller must refresh the view
     * after setting it.
     */
    private List<WineSendBean> dataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public WineSendInfoAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setDataList(List<WineSendBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_big_trade_send_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WineSendBean bean = dataList.get(position);
        // Each bean needs a non-null product_goods, and a non-null trade_record for the click.
        GlideUtils.loadImage(mContext, bean.product_goods.product_goods_picture_list, holder.ivPic);
        holder.tvName.setText(bean.product_goods.product_goods_name);
        // The label reads deal quantity, followed by the group coin count.
        holder.tvNumber.setText("成交数量 " + bean.product_goods.product_goods_group_coin_count);
        // The listener is set on the whole row and captures the bean bound at this position, so a
        // recycled row opens the record of the item it now shows.
        holder.itemView.setOnClickListener(new ClickProxy(v -> {
            HistoryDealInfoActivity.actionStart(mContext,bean.product_goods.trade_record.trade_record_id);
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the row's child views once, when the row is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName, tvDesc, tvNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvDesc = itemView.findViewById(R.id.item_tv_desc);
            tvNumber = itemView.findViewById(R.id.item_tv_number);
        }
    }
}
