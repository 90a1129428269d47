/*
 * Binds a list of BaiKeChoiceItemBean entries to rows that show each cate_name, with one text
 * color when isCheck is set and another when it is not. The host supplies the list through setData
 * and a listener through setOnItemClickListener, and a tapped row reports its position and bean
 * back to that listener.
 */
package com.allerex.yjzx2017.controller.baike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeChoiceItemBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class BaiKeChoiceListAdapter extends RecyclerView.Adapter<BaiKeChoiceListAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;

    private List<BaiKeChoiceItemBean> dataList = new ArrayList<>();

    public BaiKeChoiceListAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the list reference, so the caller must refresh the RecyclerView afterwards. The
     * list must not be null, since getItemCount reads its size.
     */
    public void setData(List<BaiKeChoiceItemBean> list) {
        this.dataList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_baike_coin_choice_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.tvName.setText(dataList.get(position).cate_name);
        // The color is set in both branches because a recycled row would otherwise keep the color
        // of the item it last showed.
        if (dataList.get(position).isCheck) {
            viewHolder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color));
        } else {
            viewHolder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
        }

        // The position is captured at bind time, but the bean is looked up in dataList when the
        // tap happens. A listener must already be set, as the lambda calls it without a check.
        viewHolder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.onClickContent(position, dataList.get(position))));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.baiKe_coin_choice_item_name);
        }
    }

    public interface OnItemClickListener {
        void onClickContent(int position, BaiKeChoiceItemBean bean);
    }
}
