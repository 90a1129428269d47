/*
 * Shows community task rows with an icon, a title, a reward line and a status button. The type
 * given to the constructor decides, for the whole adapter, whether titles carry a progress count.
 * setDataList supplies CommunityTaskBean items. Only a tap on the status image, not on the whole
 * row, passes the position and bean to clickItem.
 */
package com.allerex.yjzx2017.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.bean.CommunityTaskBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区任务日常适配器
 */

public class CommunityTaskDailyAdapter extends RecyclerView.Adapter<CommunityTaskDailyAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<CommunityTaskBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Fixed at construction: 1 means titles without progress, and any other value adds the
     * finished/total count.
     */
    private int type;

    public CommunityTaskDailyAdapter(Context context, int type) {
        this.mContext = context;
        this.type = type;
        mLayoutInflater = LayoutInflater.from(context);
    }

    //点击事件
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    public void setDataList(List<CommunityTaskBean> list) {
        // Keeps the given list reference and triggers no refresh, so the caller notifies the
        // RecyclerView. The list must be non-null, because getItemCount reads its size.
        this.dataList = list;
    }

    @Override
    public CommunityTaskDailyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommunityTaskDailyAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_community_task_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        CommunityTaskBean bean = dataList.get(position);

        //图片
        GlideUtils.loadImage(mContext, bean.image, holder.ivPic);
        //标题，type为1时不显示完成进度
        if (type == 1) {
            holder.tvName.setText(bean.title);
        } else {
            // For any type other than 1, the progress is appended, so finish_num 2 and num 5 give
            // "title(2/5)".
            holder.tvName.setText(bean.title + "(" + bean.finish_num + "/" + bean.num + ")");
        }
        //属性
        holder.tvRemark.setText("完成后可得");
        // The reward sits between two fixed strings, so a reward of 10 reads as 完成后可得 10 易金豆
        // across the three views.
        holder.tvNum.setText(bean.reward);
        holder.tvRemark1.setText("易金豆");
        //状态
        if (bean.status == 0) {
            // Status 0 and status 1 each get their own icon. Every other value, negatives
            // included, gets the third icon.
            holder.ivGo.setImageResource(R.mipmap.icon_community_task_status1);
        } else if (bean.status == 1) {
            holder.ivGo.setImageResource(R.mipmap.icon_community_task_status2);
        } else {
            holder.ivGo.setImageResource(R.mipmap.icon_community_task_status3);
        }

        //开始点击事件
        holder.ivGo.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickItem(position, bean)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvRemark;
        TextView tvRemark1;
        TextView tvNum;
        TextView tvLine;
        ImageView ivPic;
        ImageView ivGo;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_tv_title);
            tvRemark = itemView.findViewById(R.id.item_tv_remark);
            tvRemark1 = itemView.findViewById(R.id.item_tv_remark1);
            tvNum = itemView.findViewById(R.id.item_tv_num);
            tvLine = itemView.findViewById(R.id.item_tv_line);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
            ivGo = itemView.findViewById(R.id.item_iv_go);
        }
    }

    public interface OnItemClickListener {

        void clickItem(int position, CommunityTaskBean bean);

    }
}
