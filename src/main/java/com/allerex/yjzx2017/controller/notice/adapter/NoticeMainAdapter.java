/*
 * Builds the main notice menu, in which each NoticeMainBean row shows an avatar loaded via
 * GlideUtils, a title, optional content text and an unread-count badge. The owner provides data
 * with setDataList and a tap handler with setOnItemClickListener. Binding also uses fixed adapter
 * positions 2 and 6 to hide the divider after those rows, and position 2 adds a spacer, so the
 * visual grouping depends on the order of the supplied list.
 */
package com.allerex.yjzx2017.controller.notice.adapter;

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
import com.allerex.yjzx2017.controller.notice.bean.NoticeMainBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class NoticeMainAdapter extends RecyclerView.Adapter<NoticeMainAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Empty by default so the list shows no rows until setDataList is called.
     */
    private List<NoticeMainBean> dataList = new ArrayList<>();
    private NoticeMainAdapter.OnItemClickListener onItemClickListener;

    public NoticeMainAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the reference only; the caller must notify the adapter for the change to appear.
     */
    public void setDataList(List<NoticeMainBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Must be set before rows are tapped, since the click handler calls it without a check.
     */
    public void setOnItemClickListener(NoticeMainAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public NoticeMainAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new NoticeMainAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_notice_main_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeMainAdapter.ViewHolder viewHolder, int i) {
        NoticeMainBean bean = dataList.get(i);
        GlideUtils.loadImage(mContext, bean.avatar_url, viewHolder.ivLogo);
        viewHolder.tvTitle.setText(bean.title);
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the content line
        // instead of leaving a blank gap.
        if (!TextUtils.isEmpty(bean.content)) {
            viewHolder.tvContent.setVisibility(View.VISIBLE);
            viewHolder.tvContent.setText(bean.content);
        } else {
            viewHolder.tvContent.setVisibility(View.GONE);
        }
        // A count of 0 hides the badge, other values up to 99 show as they are, and larger values
        // are capped, so 150 displays "99+" while 7 displays "7".
        if (bean.number == 0) {
            viewHolder.tvNumber.setVisibility(View.GONE);
        } else {
            viewHolder.tvNumber.setVisibility(View.VISIBLE);
            if (bean.number > 99) {
                viewHolder.tvNumber.setText("99+");
            } else {
                viewHolder.tvNumber.setText(String.valueOf(bean.number));
            }
        }
        // Positions 2 and 6 hide the divider line and all other rows show it; each branch sets
        // visibility because holders are reused across positions.
        if (i==2||i==6){
            viewHolder.tvLine.setVisibility(View.GONE);
        }else{
            viewHolder.tvLine.setVisibility(View.VISIBLE);
        }
        // Only position 2 shows the spacer, which separates the first three rows from the rest.
        if (i==2){
            viewHolder.tvSpace.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvSpace.setVisibility(View.GONE);
        }

        // The lambda captures position i and the bean as bound and passes them to clickItem.
        viewHolder.itemView.setOnClickListener(new ClickProxy(v -> {
            onItemClickListener.clickItem(i, bean);
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public interface OnItemClickListener {
        void clickItem(int pos, NoticeMainBean bean);
    }


    /**
     * Resolves the row's logo, badge, title, content, divider and spacer views once per inflated
     * row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvNumber, tvTitle, tvContent,tvLine,tvSpace;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.notice_main_item_iv_logo);
            tvNumber = itemView.findViewById(R.id.notice_main_item_tv_red);
            tvTitle = itemView.findViewById(R.id.notice_main_item_tv_title);
            tvContent = itemView.findViewById(R.id.notice_main_item_tv_content);
            tvLine = itemView.findViewById(R.id.notice_main_item_tv_line);
            tvSpace = itemView.findViewById(R.id.notice_main_item_tv_space);
        }
    }
}
