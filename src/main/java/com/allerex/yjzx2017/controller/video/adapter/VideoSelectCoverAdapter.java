/*
 * Shows a horizontal strip of video frame thumbnails for choosing a cover, with each cell one
 * tenth of the screen width less 32 dp. The cell at clickPos swaps to a second image and
 * background pair to mark the selection. Bitmaps are held through SoftReference, so a cleared
 * reference yields null from get() and the ImageView shows no bitmap. Taps report the index and
 * the reference; the caller is expected to call setClickPos and notify.
 */
package com.allerex.yjzx2017.controller.video.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class VideoSelectCoverAdapter extends RecyclerView.Adapter<VideoSelectCoverAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<SoftReference<Bitmap>> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Defaults to 0, so the first thumbnail appears selected until setClickPos is called.
     */
    private int clickPos;

    public VideoSelectCoverAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<SoftReference<Bitmap>> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only stores the index; the caller must notify so the old and new cells rebind with swapped
     * views.
     */
    public void setClickPos(int clickPos){
        this.clickPos = clickPos;
    }

    @Override
    public VideoSelectCoverAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoSelectCoverAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_video_select_cover_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final VideoSelectCoverAdapter.ViewHolder holder, int position) {

        ViewGroup.LayoutParams layoutParamsLL = holder.llContent.getLayoutParams();
        // Assuming a screen 1080 px wide and a 32 dp offset that converts to 96 px, the width is
        // (1080 - 96) / 10 = 98 px after integer division.
        layoutParamsLL.width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dipConvertPx(mContext, 32.0F)) / 10;
        holder.llContent.setLayoutParams(layoutParamsLL);

        // Both branches set all four views, because a recycled holder may come from a row in the
        // other state.
        if (position == clickPos){
            holder.ivPic.setVisibility(View.GONE);
            holder.tvBg.setVisibility(View.GONE);
            holder.ivPic1.setVisibility(View.VISIBLE);
            holder.tvBg1.setVisibility(View.VISIBLE);
            holder.ivPic1.setImageBitmap(dataList.get(position).get());
        }else{
            holder.ivPic.setVisibility(View.VISIBLE);
            holder.tvBg.setVisibility(View.VISIBLE);
            holder.ivPic1.setVisibility(View.GONE);
            holder.tvBg1.setVisibility(View.GONE);
            holder.ivPic.setImageBitmap(dataList.get(position).get());
        }

        // The bind-time position is captured, but dataList.get runs at tap time, so it reads
        // whatever list is current then.
        holder.llContent.setOnClickListener(new ClickProxy(v -> {
            onItemClickListener.onClickContent(position, dataList.get(position));
        }));

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        /**
         * Receives the reference itself, so the caller must call get() and handle a null result
         * from a cleared bitmap.
         */
        void onClickContent(int index, SoftReference<Bitmap> cover);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout llContent;
        ImageView ivPic;
        ImageView ivPic1;
        TextView tvBg;
        TextView tvBg1;

        ViewHolder(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.item_ll);
            ivPic = itemView.findViewById(R.id.item_pic);
            ivPic1 = itemView.findViewById(R.id.item_pic1);
            tvBg = itemView.findViewById(R.id.item_tv_bg);
            tvBg1 = itemView.findViewById(R.id.item_tv_bg1);
        }
    }
}
