/*
 * Shows a list of image URL strings as RecyclerView thumbnails, loading each one with GlideUtils.
 * Only the item whose position equals the selected index shows its cover overlay. A click reports
 * the item's position to the listener passed to setOnItemClickListener. Neither setData nor
 * setIndex notifies the adapter, so the caller must refresh the view after either one.
 */
package com.allerex.yjzx2017.necer.shopmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopInfoImgAdapter extends RecyclerView.Adapter<ShopInfoImgAdapter.ViewHolder> {
    private List<String> dataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ShopInfoImgAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Position of the selected item. The default of 0 gives the first item the cover until
     * setIndex changes it.
     */
    private int index;

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up on the next
     * bind.
     */
    public void setData(List<String> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_shop_info_img_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GlideUtils.loadImage(mContext, dataList.get(position), holder.ivPic);
        // Both branches set visibility because holders are recycled, and a reused view must not
        // keep an old cover. With index 2, only position 2 shows ivCover.
        if (index == position) {
            holder.ivCover.setVisibility(View.VISIBLE);
        } else {
            holder.ivCover.setVisibility(View.GONE);
        }
        // The lambda captures the position at bind time, and ClickProxy wraps it before clickPos
        // is called.
        holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickPos(position)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void clickPos(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        ImageView ivCover;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
            ivCover = itemView.findViewById(R.id.item_iv_cover);
        }
    }
}
