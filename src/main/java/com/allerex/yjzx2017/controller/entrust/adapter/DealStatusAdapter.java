/*
 * A RecyclerView adapter that lists deal status names, colours the row at selectItem apart from
 * the others, and sends each row click to an OnItemClickListener along with that row's position
 * and status bean. Binding sets the text and colour and attaches the click handler, wrapped in
 * ClickProxy. Rows use the same listview_area_item layout as the special-list adapters.
 */
package com.allerex.yjzx2017.controller.entrust.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.entrust.bean.DealDoneBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.List;

public class DealStatusAdapter extends RecyclerView.Adapter<DealStatusAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<DealDoneBean.DealStatusBean> speciallist;
    /**
     * -1 is never a valid position, so with this value no row takes the highlight colour.
     */
    private int selectItem = -1;
    private OnItemClickListener onItemClickListener;

    public DealStatusAdapter(Context context, List<DealDoneBean.DealStatusBean> speciallist) {
        mContext = context;
        this.speciallist = speciallist;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.listview_area_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_area_item.setText(speciallist.get(position).getName());
        // Both colours are applied on every bind, so a recycled row cannot carry over the
        // highlight.
        if (position == selectItem) { // 当前选择项的item变色等处理
            holder.tv_area_item.setTextColor(ContextCompat.getColor(mContext, R.color.colorProgressBar));
        } else {
            holder.tv_area_item.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
        }
        // A new click handler is set on each bind, replacing the one from the holder's previous
        // position.
        holder.itemView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound, so the list must be rebound if
                // items move or the reported index and bean will be stale.
                onItemClickListener.onClickContent(position, speciallist.get(position));
            }
        }));
    }

    /**
     * The callback gets both the index and the bean, so the receiver does not need the list
     * itself.
     */
    public interface OnItemClickListener {
        void onClickContent(int position, DealDoneBean.DealStatusBean registerSpecialBean);
    }

    @Override
    public int getItemCount() {
        return speciallist.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids equal positions.
        return position;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_area_item;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_area_item = itemView.findViewById(R.id.tv_area_item);
        }
    }
}
