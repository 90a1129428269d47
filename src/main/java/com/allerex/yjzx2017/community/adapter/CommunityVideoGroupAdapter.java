/*
 * Lists the episodes of a video collection, each row with a cover, a numbered title, a duration, a
 * like count and a divider. setData supplies CommunityVideoGroupBean items in display order and
 * setOnItemClickListener the callback. A row tap passes the bound position and bean to
 * onClickPostContent. The episode number comes from the row position, not from the bean, so the
 * list order decides the numbering.
 */
package com.allerex.yjzx2017.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.bean.CommunityVideoGroupBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.view.videocut.ProUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频合集的分集列表
 */
public class CommunityVideoGroupAdapter extends RecyclerView.Adapter<CommunityVideoGroupAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Empty until setData is called, so the list starts with no rows.
     */
    private List<CommunityVideoGroupBean> dataList = new ArrayList<>();
    private CommunityVideoGroupAdapter.OnItemClickListener onItemClickListener;
    private LayoutInflater mLayoutInflater;

    public CommunityVideoGroupAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    //数据
    public void setData(List<CommunityVideoGroupBean> dataList) {
        // Stores the caller's list as is, without a refresh, so the caller notifies the
        // RecyclerView. The list must be non-null, because getItemCount reads its size.
        this.dataList = dataList;
    }

    //点击事件
    public void setOnItemClickListener(CommunityVideoGroupAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public CommunityVideoGroupAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommunityVideoGroupAdapter.ViewHolder viewHolder =
                new CommunityVideoGroupAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_community_video_group_item, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CommunityVideoGroupAdapter.ViewHolder holder, int position) {
        // Positions are zero-based, so row 0 is titled 第 1 集 followed by the description.
        // video_times goes through ProUtils.secToTimeRetain with true to fill the clock text.
        CommunityVideoGroupBean bean = dataList.get(position);

        //图片
        GlideUtils.loadImage(mContext, bean.image, holder.ivPic);
        //标题
        holder.tvTitle.setText("第 " + (position + 1) + " 集 | " + bean.description);
        //时长
        holder.tvClock.setText(ProUtils.secToTimeRetain(bean.video_times, true));
        //点赞数
        holder.tvAssistNum.setText(bean.praise_num);

        // Only the last episode hides its divider: with 5 episodes, rows 0 to 3 show it and row 4
        // hides it. Both branches run, so recycled holders are reset.
        if (position == (dataList.size() - 1)) {
            holder.tvLine.setVisibility(View.GONE);
        } else {
            holder.tvLine.setVisibility(View.VISIBLE);
        }

        // The position and bean are captured at bind time, so the callback reports the episode
        // shown in this row.
        holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.onClickPostContent(position, bean)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvClock;
        TextView tvAssistNum;
        TextView tvLine;
        ImageView ivPic;
        TextView tvCurrent;
        LinearLayout llContent;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_tv_title);
            tvClock = itemView.findViewById(R.id.item_tv_clock);
            tvAssistNum = itemView.findViewById(R.id.item_tv_assist_num);
            tvLine = itemView.findViewById(R.id.item_tv_line);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
            tvCurrent = itemView.findViewById(R.id.item_tv_current);
            llContent = itemView.findViewById(R.id.item_ll_content);
        }
    }

    public interface OnItemClickListener {

        void onClickPostContent(int position, CommunityVideoGroupBean data);

    }
}
