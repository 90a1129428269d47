/*
 * Lists groups for the user to pick from, each row showing an image, a title, a description and a
 * divider. setData supplies CommunityGroupBean items and setOnItemClickListener the callback. A
 * row tap passes its bound position and bean to onClickContent.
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
import com.allerex.yjzx2017.community.bean.CommunityGroupBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择小组的列表
 */
public class CommunitySelectGroupAdapter extends RecyclerView.Adapter<CommunitySelectGroupAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Empty by default, so getItemCount is 0 until setData runs.
     */
    private List<CommunityGroupBean> dataList = new ArrayList<>();
    private CommunitySelectGroupAdapter.OnItemClickListener onItemClickListener;
    private LayoutInflater mLayoutInflater;

    public CommunitySelectGroupAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    //数据
    public void setData(List<CommunityGroupBean> dataList) {
        // Stores the list reference without refreshing the RecyclerView, so the caller notifies
        // it. The list must not be null, because getItemCount reads its size.
        this.dataList = dataList;
    }

    //点击事件
    public void setOnItemClickListener(CommunitySelectGroupAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public CommunitySelectGroupAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommunitySelectGroupAdapter.ViewHolder viewHolder =
                new CommunitySelectGroupAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_community_group_item, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CommunitySelectGroupAdapter.ViewHolder holder, int position) {
        CommunityGroupBean bean = dataList.get(position);

        //图片
        GlideUtils.loadImage(mContext, bean.image, holder.ivPic);
        //名字
        holder.tvName.setText(bean.title);
        //描述
        holder.tvNum.setText(bean.description);

        // The last row hides its divider: with 4 groups, rows 0 to 2 show it and row 3 hides it.
        // Both branches run, so a recycled holder never keeps the old setting.
        if (position == dataList.size() - 1) {
            holder.tvLine.setVisibility(View.GONE);
        } else {
            holder.tvLine.setVisibility(View.VISIBLE);
        }

        // The lambda holds the bean from this bind, so a tap reports the group shown in this row.
        holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.onClickContent(position, bean)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPic;
        MediumTextView tvName;
        TextView tvNum;
        TextView tvLine;

        ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvNum = itemView.findViewById(R.id.item_tv_num);
            tvLine = itemView.findViewById(R.id.item_tv_line);
        }

    }

    public interface OnItemClickListener {
        void onClickContent(int position, CommunityGroupBean data);
    }

}
