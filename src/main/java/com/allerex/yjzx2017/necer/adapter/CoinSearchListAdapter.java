/*
 * Shows coin history entries in a RecyclerView, each row an image loaded from back_pattern and the
 * oc_title text. The list comes from setData and the tap handler from setOnItemClickListener. A
 * row tap passes the bound position and bean to onClickContent. onCreateViewHolder inflates
 * activity_baike_coin_list_item, and the ViewHolder caches its two views.
 */
package com.allerex.yjzx2017.necer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeCoinHistoryBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CoinSearchListAdapter extends RecyclerView.Adapter<CoinSearchListAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty, so getItemCount is 0 until setData is called.
     */
    private List<BaiKeCoinHistoryBean> dataList = new ArrayList<>();
    /**
     * Must be set through setOnItemClickListener before a row is tapped, since the tap handler
     * calls it directly.
     */
    private OnItemClickListener onItemClickListener;

    public CoinSearchListAdapter(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public interface OnItemClickListener {
        void onClickContent(int position, BaiKeCoinHistoryBean baiKeCoinHistoryBean);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.onItemClickListener = clickListener;
    }

    /**
     * Stores the given list reference without copying it and without notifying the adapter.
     */
    public void setData(List<BaiKeCoinHistoryBean> list) {
        this.dataList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_baike_coin_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BaiKeCoinHistoryBean bean = dataList.get(position);
        GlideUtils.loadImage(mContext, bean.back_pattern, holder.ivPic);
        holder.tvName.setText(bean.oc_title);

        // Both position and bean are captured at bind time and handed unchanged to onClickContent.
        holder.itemView.setOnClickListener(new ClickProxy(view -> {
            onItemClickListener.onClickContent(position, bean);
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.baiKe_coin_list_item_image);
            tvName = itemView.findViewById(R.id.baiKe_coin_list_item_name);
        }
    }
}
