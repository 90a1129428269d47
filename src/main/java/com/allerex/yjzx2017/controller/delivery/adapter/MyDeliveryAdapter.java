/*
 * Shows a list of delivery bookings in a RecyclerView, one row per DeliveryListBean. Each row
 * shows the sender's and receiver's contact and province, the creation time and a status label.
 * Tapping a row opens DeliveryInfoActivity for that booking. The caller supplies rows through
 * setDataList. onCreateViewHolder inflates a row and caches its text views in ViewHolder, and
 * onBindViewHolder fills them from the list entry at the given position.
 */
package com.allerex.yjzx2017.controller.delivery.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.delivery.activity.DeliveryInfoActivity;
import com.allerex.yjzx2017.controller.delivery.bean.DeliveryListBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class MyDeliveryAdapter extends RecyclerView.Adapter<MyDeliveryAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts as an empty list, so getItemCount returns 0 before any data is set.
     */
    private List<DeliveryListBean> dataList = new ArrayList<>();


    public MyDeliveryAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * This only swaps the reference, so the rows redraw only after the caller notifies the
     * adapter. The list must not be null, because getItemCount reads its size.
     */
    public void setDataList(List<DeliveryListBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.activity_delivery_my_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DeliveryListBean bean = dataList.get(position);

        holder.tvSendName.setText(bean.express_send_address.contact);
        holder.tvSendCity.setText(bean.express_send_address.province);

        holder.tvSaveName.setText(bean.express_delivery_address.contact);
        holder.tvSaveCity.setText(bean.express_delivery_address.province);

        holder.tvTime.setText(bean.created_at);

        // Status 1 shows the booking-succeeded label; every other value, including 0, shows the
        // cancelled label.
        if (bean.express_order_status == 1) {
            holder.tvStatus.setText("预约成功");
        } else {
            holder.tvStatus.setText("取消预约");
        }

        // The listener is set again on each bind, so a recycled row opens the booking it currently
        // shows. The booking's id goes in the extra key "id".
        holder.itemView.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, DeliveryInfoActivity.class);
            intent.putExtra("id",bean.id);
            mContext.startActivity(intent);
        }));

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Looks up the six text views once per inflated row, so binding only sets text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSendName, tvSendCity, tvSaveName, tvSaveCity, tvTime, tvStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSendName = itemView.findViewById(R.id.item_tv_send_name);
            tvSendCity = (TextView) itemView.findViewById(R.id.item_tv_send_city);
            tvSaveName = (TextView) itemView.findViewById(R.id.item_tv_save_name);
            tvSaveCity = (TextView) itemView.findViewById(R.id.item_tv_save_city);
            tvTime = (TextView) itemView.findViewById(R.id.item_tv_time);
            tvStatus = (TextView) itemView.findViewById(R.id.item_tv_status);

        }
    }
}
