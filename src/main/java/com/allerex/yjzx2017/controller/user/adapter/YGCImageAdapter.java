/*
 * Shows a list of image strings as square cards and opens an image viewer when one is tapped. The
 * owner builds it with a Context, passes the list through setDataList and then refreshes the
 * RecyclerView. onBindViewHolder sizes each card from the screen width read in the constructor and
 * loads the string into the holder's ImageView with GlideUtils. A tap hands the whole list and the
 * tapped position to ImageListShowActivity.actionStart.
 */
package com.allerex.yjzx2017.controller.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.controller.ImageListShowActivity;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;

public class YGCImageAdapter extends RecyclerView.Adapter<YGCImageAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<String> dataList = new ArrayList<>();
    /**
     * Read once in the constructor, so every bind uses the width from when the adapter was
     * created.
     */
    private int windowWidth;

    public YGCImageAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        windowWidth = ScreenUtils.getScreenWidth(context);
    }

    /**
     * Only swaps the reference and does not notify the RecyclerView, so callers refresh it after
     * calling.
     */
    public void setDataList(ArrayList<String> data) {
        this.dataList = data;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_ygc_item_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String url = dataList.get(position);
        ViewGroup.LayoutParams params = holder.cardPic.getLayoutParams();
        // Example: with a 1080 px width and dp2px returning 246 for 82, each side is (1080 - 246)
        // / 4 = 208 after integer division.
        params.width = params.height = (windowWidth - ScreenUtils.dp2px(mContext, 82)) / 4;
        holder.cardPic.setLayoutParams(params);
        GlideUtils.loadImage(mContext, url, holder.ivPic);

        // The lambda keeps this bind's position and the current list reference, so the viewer
        // opens at the index bound here.
        holder.itemView.setOnClickListener(new ClickProxy(v -> ImageListShowActivity.actionStart(mContext, dataList, position)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        CardView cardPic;
        ImageView ivPic;

        public ViewHolder(View itemView) {
            super(itemView);
            cardPic = itemView.findViewById(R.id.item_pic_card);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
        }
    }
}
