/*
 * Lists preset message choices as plain text rows. Tapping a row passes its position and bean to
 * the OnItemClickListener. A hint view is shown only under the last row.
 */
package com.allerex.yjzx2017.controller.bigtrade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigtrade.bean.BigTradeCounterModelBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class BigTradeCounterModelAdapter extends RecyclerView.Adapter<BigTradeCounterModelAdapter.ViewHolder> {
    private Context mContext;
    private List<BigTradeCounterModelBean> dataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;

    public BigTradeCounterModelAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<BigTradeCounterModelBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.dialog_big_trade_counter_model_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BigTradeCounterModelBean bean = dataList.get(position);
        holder.tvText.setText(bean.content);
        // Both visibilities are set, because a holder that once showed the last row may be reused
        // for another row.
        if (position != dataList.size()-1){
            holder.tvHint.setVisibility(View.GONE);
        }else {
            holder.tvHint.setVisibility(View.VISIBLE);
        }
        // The lambda uses the bind-time position and bean. The listener is looked up at tap time,
        // so it must be set before the user taps a row.
        holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickItem(position,bean)));
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvText,tvHint;

        public ViewHolder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.item_tv_text);
            tvHint = itemView.findViewById(R.id.item_tv_hint);

        }
    }

    /**
     * This receives the bean exactly as it was passed to setData.
     */
    public interface OnItemClickListener {
        void clickItem(int position, BigTradeCounterModelBean bean);
    }
}
