/*
 * Shows a list of image URLs as square, centre-cropped thumbnails. Every thumbnail opens the same
 * SpecialActivity2 screen for the specialId fixed at construction. setData swaps the list without
 * notifying, so the caller must trigger a refresh itself.
 */
package com.allerex.yjzx2017.necer.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.necer.SpecialActivity2;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页拍卖会卡片里的一排拍品缩略图（正方形）；点任一张进入该拍卖会。
 */
public class HomeNewContentImageAdapter extends RecyclerView.Adapter<HomeNewContentImageAdapter.ViewHolder> {

    private final Context mContext;
    private final String specialId;
    private List<String> dataList = new ArrayList<>();

    public HomeNewContentImageAdapter(Context context, String specialId) {
        this.mContext = context;
        this.specialId = specialId;
    }

    /**
     * Keeps the caller's list; the caller notifies the adapter.
     */
    public void setData(List<String> dataList) {
        // A null list becomes an empty one, so getItemCount and binding never see null.
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each item view is built in code at full parent width; its height comes from
        // SquareImageView's measuring.
        SquareImageView imageView = new SquareImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageLoadUtils.Companion.display(mContext, holder.imageView, dataList.get(position));
        // The target is the adapter's specialId, so which image was tapped does not change where
        // the click goes.
        holder.imageView.setOnClickListener(new ClickProxy(v -> SpecialActivity2.startActivity(mContext, specialId)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }

    /**
     * As tall as it is wide, so each grid cell is square.
     */
    static class SquareImageView extends AppCompatImageView {
        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec as the height spec makes the height follow the width: with an
            // exact width of 300 px, the view measures 300 × 300.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
