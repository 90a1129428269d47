/*
 * Shows a list of announcements in a RecyclerView, one row per item of the list given to setData.
 * Each row has a title, a time string and a picture. onCreateViewHolder inflates the row layout,
 * and the ViewHolder looks up its three views once per inflated row. onBindViewHolder fills those
 * views from the item at the position and wires a tap that opens the item's url in
 * WebViewSearchActivity with a fixed title. setData only swaps the list reference and does not
 * notify the adapter itself.
 */
package com.allerex.yjzx2017.necer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class AnnounceListAdapter extends RecyclerView.Adapter<AnnounceListAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts as an empty list, so getItemCount returns 0 and nothing is bound until setData
     * supplies items.
     */
    private List<HomeNewDataBean.Announcement> dataList = new ArrayList<>();

    public AnnounceListAdapter(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to it
     * are read on the next bind or count.
     */
    public void setData(List<HomeNewDataBean.Announcement> list) {
        this.dataList = list;
    }

    @NonNull
    @Override
    public AnnounceListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_announce_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AnnounceListAdapter.ViewHolder holder, int position) {
        // The bean captured here is the one the click lambda below uses, so a tap opens the url of
        // the item bound to this row at bind time.
        HomeNewDataBean.Announcement bean = dataList.get(position);
        holder.tvTitle.setText(bean.news_title);
        holder.tvTime.setText(bean.create_time);
        // Fall back to the default notice icon when no picture is provided
        if (TextUtils.isEmpty(bean.pic)) {
            holder.ivPic.setImageResource(R.mipmap.icon_announce_notify);
        } else {
            GlideUtils.loadImage(mContext, bean.pic, holder.ivPic);
        }
        holder.itemView.setOnClickListener(new ClickProxy(view -> {
            WebViewSearchActivity.actionStart(mContext, bean.url, "华源公告");
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvTitle, tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.announce_list_item_iv_pic);
            tvTitle = itemView.findViewById(R.id.announce_list_item_tv_title);
            tvTime = itemView.findViewById(R.id.announce_list_item_tv_time);
        }
    }
}
