package com.allerex.yjzx2017.controller.bigtrade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeCounterListBean;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeCounterModelItemBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the counter-offer conversation list. Each row has the cover image, chat name, unread
 * badge, time and the text of the last message.
 */
public class BigTradeCounterListAdapter extends RecyclerView.Adapter<BigTradeCounterListAdapter.ViewHolder> {
    private Context mContext;
    private List<BigTradeCounterListBean> dataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;

    public BigTradeCounterListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<BigTradeCounterListBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_big_trade_counter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final BigTradeCounterListBean bean = dataList.get(position);
        // bean.coinbank and bean.chat_last_message must be non-null for every row.
        GlideUtils.loadImage(mContext,bean.coinbank.back_pattern,holder.ivPic);
        holder.tvName.setText(bean.chat_name);
        // The badge shows only for a positive unread count; zero or negative hides it.
        if (bean.unread_count>0){
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.tvNum.setText(String.valueOf(bean.unread_count));
        }else {
            holder.tvNum.setVisibility(View.GONE);
        }
        holder.tvTime.setText(bean.lasted_at_str);
        // The last message content is JSON. When it does not parse to a bean, the description is
        // not set in this bind.
        BigTradeCounterModelItemBean bigTradeCounterModelItemBean = JsonUtils.stringToBean(bean.chat_last_message.content, BigTradeCounterModelItemBean.class);
        if (bigTradeCounterModelItemBean != null){
            holder.tvDesc.setText(bigTradeCounterModelItemBean.text);
        }
        // The lambda captures the position and bean at bind time, and the listener must already be
        // set.
        holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickItem(position,bean)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName, tvNum, tvDesc, tvTime,tvLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvNum = itemView.findViewById(R.id.item_tv_num);
            tvDesc = itemView.findViewById(R.id.item_tv_desc);
            tvTime = itemView.findViewById(R.id.item_tv_time);
            tvLine = itemView.findViewById(R.id.item_tv_line);
        }
    }

    public interface OnItemClickListener {
        void clickItem(int position, BigTradeCounterListBean bean);
    }
}
