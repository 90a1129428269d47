package com.allerex.yjzx2017.controller.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.notice.bean.NoticeFeedBackBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class NoticeFeedbackListAdapter extends RecyclerView.Adapter<NoticeFeedbackListAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<NoticeFeedBackBean> dataList = new ArrayList<>();
    private NoticeFeedbackListAdapter.OnItemClickListener onItemClickListener;

    public NoticeFeedbackListAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setDataList(List<NoticeFeedBackBean> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(NoticeFeedbackListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public NoticeFeedbackListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new NoticeFeedbackListAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_notice_feedback_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeFeedbackListAdapter.ViewHolder viewHolder, int i) {
        NoticeFeedBackBean bean = dataList.get(i);
        viewHolder.tvTime.setText(bean.created_at);
        viewHolder.tvContent.setText(bean.content);
        if (bean.user_read == 1) {//0已读、1未读
            viewHolder.tvRed.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvRed.setVisibility(View.GONE);
        }
        if (i == dataList.size() - 1) {
            viewHolder.tvLine.setVisibility(View.GONE);
        } else {
            viewHolder.tvLine.setVisibility(View.VISIBLE);
        }

        viewHolder.itemView.setOnClickListener(new ClickProxy(v -> {
            onItemClickListener.clickItem(i, bean);
        }));

        viewHolder.itemView.setOnLongClickListener(v -> {
            onItemClickListener.deleteItem(i, bean);
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public interface OnItemClickListener {
        void clickItem(int pos, NoticeFeedBackBean bean);

        void deleteItem(int pos, NoticeFeedBackBean bean);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime, tvContent, tvLine, tvRed;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.feedback_list_item_tv_time);
            tvContent = itemView.findViewById(R.id.feedback_list_item_tv_content);
            tvLine = itemView.findViewById(R.id.feedback_list_item_tv_line);
            tvRed = itemView.findViewById(R.id.feedback_list_item_tv_red);
        }
    }
}
