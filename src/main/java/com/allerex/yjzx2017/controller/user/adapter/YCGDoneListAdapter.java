/*
 * Renders finished YCGDoneBean entries with a thumbnail, name, two number fields and the rating
 * score. Data comes in through setDataList and the caller refreshes the view. Images go through
 * GlideUtils, and Glide's own clear is used when a bean has no picture. The rows register no
 * callback, so no click handler is exposed to the owner.
 */
package com.allerex.yjzx2017.controller.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.user.bean.YCGDoneBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class YCGDoneListAdapter extends RecyclerView.Adapter<YCGDoneListAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts as an empty list so nothing is bound before data arrives.
     */
    private List<YCGDoneBean> dataList = new ArrayList<>();

    public YCGDoneListAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference; no notify is issued, so the caller triggers the
     * refresh.
     */
    public void setDataList(List<YCGDoneBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_ycg_done_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every bean must be non-null; its fields are read without checks.
        YCGDoneBean bean = dataList.get(position);
        // Only the first album entry's list picture is loaded. With an empty album the view is
        // cleared. rating_album_ycg must not be null.
        if (bean.rating_album_ycg.size() != 0)
            GlideUtils.loadImage(mContext, bean.rating_album_ycg.get(0).rating_picture_list, holder.ivPic);
        else
            Glide.with(mContext).clear(holder.ivPic);
        // Each text field is overwritten on every bind, so recycled holders never show values from
        // a previous bean.
        holder.tvName.setText(bean.coin_name);
        holder.tvNo.setText(bean.rating_product_number);
        holder.tvSpecial.setText(bean.rating_product_serial_number);
        holder.tvRating.setText(bean.rating_score);
        holder.itemView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }));

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; every view is found once here and
     * reused across binds.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName, tvNo, tvSpecial, tvRating;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvNo = itemView.findViewById(R.id.item_tv_no);
            tvSpecial = itemView.findViewById(R.id.item_tv_special);
            tvRating = itemView.findViewById(R.id.item_tv_rating);
        }
    }
}
