/*
 * Shows the episodes of a video series in a RecyclerView, one row per CommunityVideoGroupBean,
 * with a thumbnail, a numbered title, a duration and a praise count. The owner supplies the list
 * through setData and marks the playing episode through setCurrentId. A row whose id matches that
 * value gets a highlight background and a visible marker; every other row gets the normal colour.
 * A tap on a row goes through ClickProxy to the OnItemClickListener with the row's position and
 * bean, so a listener must be set before any row can be tapped.
 */
package com.allerex.yjzx2017.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.bean.CommunityVideoGroupBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.view.videocut.ProUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoGroupItemAdapter extends RecyclerView.Adapter<VideoGroupItemAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The list starts empty, so getItemCount returns 0 until setData is called.
     */
    private List<CommunityVideoGroupBean> dataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;
    /**
     * The empty default highlights no row, because onBindViewHolder checks for emptiness before
     * comparing ids.
     */
    private String currentId = "";

    public VideoGroupItemAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the id; the caller must refresh the rows for the highlight to move.
     */
    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    /**
     * Keeps the caller's list itself and sends no change notification, so the caller calls
     * notifyDataSetChanged afterwards.
     */
    public void setData(List<CommunityVideoGroupBean> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_video_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CommunityVideoGroupBean bean = dataList.get(position);
        GlideUtils.loadImage(mContext, bean.image, holder.ivPic);

        // The position is zero-based, so 1 is added: position 0 with description "Intro" shows "第
        // 1 集 | Intro".
        holder.tvTitle.setText("第 " + (position + 1) + " 集 | " + bean.description);
        holder.tvClock.setText(ProUtils.secToTimeRetain(bean.video_times, true));
        // praise_num is a String, so this setText shows it as text and does not treat it as a
        // resource id.
        holder.tvAssistNum.setText(bean.praise_num);

        // Both branches set the background and the marker visibility, because a recycled holder
        // still carries the previous row's state.
        if (!TextUtils.isEmpty(currentId) && currentId.equals(bean.id)) {
            holder.llContent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorText));
            holder.tvCurrent.setVisibility(View.VISIBLE);
        } else {
            holder.tvCurrent.setVisibility(View.GONE);
            holder.llContent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.video_group_normal_color));
        }

        // The lambda captures the position and bean from this bind, and the listener receives
        // those values.
        holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.onClickPostContent(position, bean)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void onClickPostContent(int position, CommunityVideoGroupBean bean);
    }

    /**
     * Looks up each child view once per inflated row, so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvClock;
        TextView tvAssistNum;
        TextView tvLine;
        TextView tvCurrent;

        LinearLayout llContent;

        ImageView ivPic;

        public ViewHolder(@NonNull View itemView) {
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
}
