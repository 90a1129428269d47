/*
 * Renders a list of BigTradeSendBean records as rows showing picture, name, condition text and
 * shipped quantity. The caller supplies the list through setDataList. RecyclerView inflates each
 * row in onCreateViewHolder, fills it in onBindViewHolder and sizes the list with getItemCount.
 */
package com.allerex.yjzx2017.controller.bigtrade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeSendBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class BigTradeSendInfoAdapter extends RecyclerView.Adapter<BigTradeSendInfoAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Replaced by reference in setDataList, which does not notify the adapter, so callers must
     * refresh it themselves. A null list makes getItemCount throw.
     */
    private List<BigTradeSendBean> dataList = new ArrayList<>();

    public BigTradeSendInfoAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setDataList(List<BigTradeSendBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_big_trade_send_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        BigTradeSendBean bean = dataList.get(position);
        GlideUtils.loadImage(mContext, bean.back_pattern, holder.ivPic);
        holder.tvName.setText(bean.bulk_product_name);
        // The description view shows the condition text. The number view prefixes trading_numbers
        // with 发货数量 (shipped quantity) and appends the raw String.
        holder.tvDesc.setText(bean.bulk_condition);
        holder.tvNumber.setText("发货数量 " + bean.trading_numbers);

        holder.itemView.setOnClickListener(new ClickProxy(view -> {

        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvDesc;
        TextView tvNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvDesc = itemView.findViewById(R.id.item_tv_desc);
            tvNumber = itemView.findViewById(R.id.item_tv_number);
        }
    }
}
