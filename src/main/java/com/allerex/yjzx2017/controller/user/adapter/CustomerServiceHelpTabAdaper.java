/*
 * Draws a row of tab labels from CustomerServiceHelpBean entries, styling each one by its isCheck
 * flag with a pressed or normal background and text color. Selection state lives only in the
 * beans: the adapter never changes isCheck itself. A tap hands the position and bean to
 * OnItemClickListener, whose handler has to update the flags and refresh the list for the
 * highlight to move.
 */
package com.allerex.yjzx2017.controller.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.user.bean.CustomerServiceHelpBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceHelpTabAdaper extends RecyclerView.Adapter<CustomerServiceHelpTabAdaper.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Empty until replaced, so no tabs are drawn before data is set.
     */
    private List<CustomerServiceHelpBean> dataList = new ArrayList<>();

    public CustomerServiceHelpTabAdaper(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list is held by reference without a refresh, so flag changes made on these same beans
     * appear after the caller calls a notify method.
     */
    public void setDataList(List<CustomerServiceHelpBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_customer_service_help_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CustomerServiceHelpBean bean = dataList.get(position);
        holder.tvName.setText(bean.name);
        // The background drawable and the text color are both set in each branch. Otherwise a
        // recycled tab that was last drawn as checked would keep the pressed look on an unchecked
        // bean.
        if (bean.isCheck) {
            holder.tvName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_customer_service_tab_press));
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.customer_service_name_color));
        } else {
            holder.tvName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_customer_service_tab_normal));
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
        }
        holder.itemView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only reports the tap; to move the highlight, the handler sets isCheck on the
                // chosen bean, clears it on the others, then notifies the adapter.
                onItemClickListener.clickItem(position, bean);
            }
        }));

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only the label view is looked up, since the tab layout needs no divider.
         */
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_tv_name);
        }
    }

    public interface OnItemClickListener {
        void clickItem(int schema, CustomerServiceHelpBean playGoodsBean);
    }
}
