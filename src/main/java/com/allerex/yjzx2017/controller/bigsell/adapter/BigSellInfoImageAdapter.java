/*
 * Shows a list of image URLs, one picture per row, in a row layout that also holds a text view.
 * Tapping a picture opens ImageListShowActivity. The adapter keeps the list passed to setData and
 * starts with an empty one, so it shows nothing until a list is set.
 */
package com.allerex.yjzx2017.controller.bigsell.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.controller.ImageListShowActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;

public class BigSellInfoImageAdapter extends RecyclerView.Adapter<BigSellInfoImageAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<String> dataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    public BigSellInfoImageAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setData(ArrayList<String> list) {
        dataList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_community_info_article_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The row layout also has a text view, which is hidden here so that only the picture
        // shows.
        holder.tvText.setVisibility(View.GONE);
        holder.ivImage.setVisibility(View.VISIBLE);
        // Loads the URL at this position through GlideUtils.loadInfoImage into the row's image
        // view.
        GlideUtils.loadInfoImage(mContext, dataList.get(position), holder.ivImage);
        // Passes the whole list and the tapped position, so the viewer receives every image URL
        // along with the index of the one tapped.
        holder.ivImage.setOnClickListener(new ClickProxy(view -> ImageListShowActivity.actionStart(mContext, dataList, position)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvText;
        ImageView ivImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.community_info_article_item_text);
            ivImage = itemView.findViewById(R.id.community_info_article_item_image);
        }
    }
}
