/*
 * Binds a list of NoticeAssistantBean entries into rows of the auction notice list, each showing
 * time, title, content, an unread marker and an icon. The owning screen supplies the data through
 * setDataList and the callbacks through setOnItemClickListener, and RecyclerView then calls
 * onCreateViewHolder and onBindViewHolder as rows scroll into view. A tap on a row goes to
 * clickItem, and a long press goes to deleteItem.
 */
package com.allerex.yjzx2017.controller.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.notice.bean.NoticeAssistantBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class NoticeAuctionAdapter extends RecyclerView.Adapter<NoticeAuctionAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts as an empty list so getItemCount returns 0 and nothing is bound before setDataList is
     * called.
     */
    private List<NoticeAssistantBean> dataList = new ArrayList<>();
    private NoticeAuctionAdapter.OnItemClickListener onItemClickListener;

    public NoticeAuctionAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only swaps the list reference and does not notify, so the caller must call
     * notifyDataSetChanged (or a finer notify) for the list to redraw.
     */
    public void setDataList(List<NoticeAssistantBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Must be set before any row can be tapped or long-pressed, because both row handlers call it
     * directly.
     */
    public void setOnItemClickListener(NoticeAuctionAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public NoticeAuctionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving attachment to RecyclerView itself.
        return new NoticeAuctionAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_notice_auction_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeAuctionAdapter.ViewHolder viewHolder, int i) {
        NoticeAssistantBean bean = dataList.get(i);
        viewHolder.tvTime.setText(bean.created_at_str);
        viewHolder.tvTitle.setText(bean.title);
        viewHolder.tvRemark.setText(bean.content);
        // Status 0 shows the red marker and any other value hides it; both branches set visibility
        // because a recycled holder keeps the state from its previous row.
        if (bean.status==0) {
            viewHolder.tvRed.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvRed.setVisibility(View.GONE);
        }

        // Type "32" and type "33" each use a bundled icon, and any other type loads the image from
        // bean.ext through GlideUtils; every branch writes ivPic, so a recycled row never keeps an
        // old picture.
        if (bean.ext.getType().equals("32")){
            viewHolder.ivPic.setImageResource(R.mipmap.icon_notice_auction_out);
        }else if (bean.ext.getType().equals("33")){
            viewHolder.ivPic.setImageResource(R.mipmap.icon_notice_auction_i);
        }else{
            GlideUtils.loadImage(mContext, bean.ext.getImage(), viewHolder.ivPic);
        }

        // The lambda captures the position i and the bean as they were at bind time and passes
        // both to clickItem.
        viewHolder.itemView.setOnClickListener(new ClickProxy(v -> {
            onItemClickListener.clickItem(i, bean);
        }));

        // Returning true marks the long press as consumed, so releasing the finger does not also
        // fire the normal click.
        viewHolder.itemView.setOnLongClickListener(v -> {
            onItemClickListener.deleteItem(i, bean);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public interface OnItemClickListener {
        void clickItem(int pos, NoticeAssistantBean bean);

        void deleteItem(int pos, NoticeAssistantBean bean);
    }


    /**
     * Looks up the row's child views once per inflated row, so each rebind only sets values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRed, tvTitle, tvTime, tvRemark;
        ImageView ivPic;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRed = itemView.findViewById(R.id.remind_item_tv_red);
            tvTitle = itemView.findViewById(R.id.remind_item_tv_title);
            tvTime = itemView.findViewById(R.id.remind_item_tv_time);
            tvRemark = itemView.findViewById(R.id.remind_tv_content);
            ivPic = itemView.findViewById(R.id.remind_iv_pic);
        }
    }

}
