/*
 * Shows a feedback thread in which each NoticeFeedBackBean becomes a row with a time, text, a logo
 * and a label chosen by its type, plus an optional three-column grid of its images. The owner
 * fills the adapter through setDataList and setOnItemClickListener. onBindViewHolder wraps each
 * image string in a FileBean and gives the resulting list to a new CommunityListImageAdapter that
 * drives the nested RecyclerView. A tap on a row is reported through clickItem.
 */
package com.allerex.yjzx2017.controller.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.adapter.CommunityListImageAdapter;
import com.allerex.yjzx2017.community.bean.FileBean;
import com.allerex.yjzx2017.controller.notice.bean.NoticeFeedBackBean;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class NoticeFeedbackInfoAdapter extends RecyclerView.Adapter<NoticeFeedbackInfoAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty so getItemCount is 0 until setDataList supplies real data.
     */
    private List<NoticeFeedBackBean> dataList = new ArrayList<>();
    private NoticeFeedbackInfoAdapter.OnItemClickListener onItemClickListener;

    public NoticeFeedbackInfoAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list without notifying; call notifyDataSetChanged afterwards so the
     * thread is redrawn.
     */
    public void setDataList(List<NoticeFeedBackBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Needed before rows are tapped, since the click handler calls the listener directly.
     */
    public void setOnItemClickListener(NoticeFeedbackInfoAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public NoticeFeedbackInfoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new NoticeFeedbackInfoAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_notice_feedback_info_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeFeedbackInfoAdapter.ViewHolder viewHolder, int i) {
        NoticeFeedBackBean bean = dataList.get(i);
        viewHolder.tvTime.setText(bean.created_at_str);
        viewHolder.tvContent.setText(bean.content);
        // Type 1 gets the first logo and the user-feedback label; every other type value gets the
        // second logo and the reply label.
        if (bean.type == 1) {
            viewHolder.ivLogo.setImageResource(R.mipmap.icon_feedback_info_logo1);
            viewHolder.tvName.setText("用户反馈：");
        } else {
            viewHolder.ivLogo.setImageResource(R.mipmap.icon_feedback_info_logo2);
            viewHolder.tvName.setText("易金回复：");
        }

        //显示图片
        if (bean.images.size() != 0) {
            viewHolder.imageRecycler.setVisibility(View.VISIBLE);
            viewHolder.imageRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
            // Builds spacing for three columns with a gap of 10dp converted to pixels, so the gap
            // scales with screen density.
            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, (int) CommonUtils.dp2px(10), false);
            // Item decorations pile up on a RecyclerView, and this nested view is rebound each
            // time its holder is recycled; adding the decoration only when none exists keeps the
            // spacing from growing on each bind.
            if (viewHolder.imageRecycler.getItemDecorationCount() == 0) {
                viewHolder.imageRecycler.addItemDecoration(decoration);
            }
            // A new image adapter is built on every bind; each image string becomes the src of one
            // FileBean, so a bean with two image strings yields two grid cells.
            CommunityListImageAdapter imageAdapter = new CommunityListImageAdapter(mContext);
            List<FileBean> fileBeans = new ArrayList<>();
            for (int j = 0; j < bean.images.size(); j++) {
                FileBean fileBean = new FileBean();
                fileBean.src = bean.images.get(j);
                fileBeans.add(fileBean);
            }
            imageAdapter.setData(fileBeans);
            viewHolder.imageRecycler.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
        } else {
            viewHolder.imageRecycler.setVisibility(View.GONE);
        }

        // Reports the position and bean captured at bind time.
        viewHolder.itemView.setOnClickListener(new ClickProxy(v -> {
            onItemClickListener.clickItem(i, bean);
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Callback the owning screen implements to react to a tap on a feedback row.
     */
    public interface OnItemClickListener {
        void clickItem(int pos, NoticeFeedBackBean bean);
    }


    /**
     * Caches the row's child views, including the nested image RecyclerView, once per inflation.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime, tvName, tvContent;
        ImageView ivLogo;
        RecyclerView imageRecycler;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.feedback_info_item_tv_time);
            tvName = itemView.findViewById(R.id.feedback_info_item_tv_name);
            tvContent = itemView.findViewById(R.id.feedback_info_item_tv_content);
            ivLogo = itemView.findViewById(R.id.feedback_info_item_iv_logo);
            imageRecycler = itemView.findViewById(R.id.feedback_info_item_recycler);
        }
    }
}
