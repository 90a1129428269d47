/*
 * Shows a post's images as square thumbnails, capped at nine cells. setData also builds imageList,
 * a parallel list of src strings. A tap on any thumbnail opens ImageListShowActivity on that full
 * list, so the viewer can page past the images left off the grid. When there are more than nine
 * images, the ninth cell overlays a "+N" count of the hidden ones.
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
import com.allerex.yjzx2017.community.bean.FileBean;
import com.allerex.yjzx2017.community.controller.ImageListShowActivity;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityListImageAdapter extends RecyclerView.Adapter<CommunityListImageAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<FileBean> dataList = new ArrayList<>();
    /**
     * Holds the src of every FileBean in the same order as dataList, hidden ones included; it is
     * rebuilt by each setData call.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    private int windowWidth;

    public CommunityListImageAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // The screen width is read once at construction and reused for every cell size.
        windowWidth = ScreenUtils.getScreenWidth(mContext);
    }

    public void setData(List<FileBean> dataList) {
        this.dataList = dataList;
        // Clearing first keeps repeated setData calls from piling up URLs from older lists.
        imageList.clear();
        for (int i = 0; i < dataList.size(); i++) {
            imageList.add(dataList.get(i).src);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.fragment_community_list_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.imageView1.getLayoutParams();
        // Integer math on pixels: on a 1080 px wide screen where 52 dp comes to 156 px, (1080 -
        // 156) / 3 = 308 px per side.
        int itemWidth = (windowWidth - ScreenUtils.dp2px(mContext, 52)) / 3;
        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth;
        // The same params object goes to the image, the overlay and its text, so the overlay
        // covers exactly the thumbnail's square.
        holder.imageView1.setLayoutParams(layoutParams);
        holder.tvBg.setLayoutParams(layoutParams);
        holder.tvText.setLayoutParams(layoutParams);
        GlideUtils.loadImage(mContext, dataList.get(position).src, holder.imageView1);
        // Only the ninth cell (position 8) gets the overlay, and only with more than nine images:
        // 12 images show "+3", while exactly 9 show no overlay.
        if (dataList.size() > 9 && position == 8) {
            holder.tvBg.setVisibility(View.VISIBLE);
            holder.tvText.setVisibility(View.VISIBLE);
            holder.tvText.setText("+" + (dataList.size() - 9));
        } else {
            holder.tvBg.setVisibility(View.GONE);
            holder.tvText.setVisibility(View.GONE);
        }
        // The position indexes imageList, which holds every image, so the viewer opens on the
        // tapped one.
        holder.imageView1.setOnClickListener(new ClickProxy(v -> ImageListShowActivity.actionStart(mContext, imageList, position)));
    }

    @Override
    public int getItemCount() {
        // Caps the grid at nine cells no matter how many images there are.
        return Math.min(dataList.size(), 9);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView1;
        TextView tvBg;
        TextView tvText;

        ViewHolder(View itemView) {
            super(itemView);
            imageView1 = itemView.findViewById(R.id.community_list_item_image_iv1);
            tvBg = itemView.findViewById(R.id.community_list_item_tv_bg);
            tvText = itemView.findViewById(R.id.community_list_item_tv_text);
        }
    }
}
