/*
 * Runs a picture-picker grid: the chosen images are followed by one shared "add" tile while there
 * is room for more. setPic rebuilds the list from LocalMedia results. Each bind sizes tiles square
 * from the GridSpacingItemDecoration at index 0. The delete button removes a picture, restores the
 * add tile and reports the removed LocalMedia to the listener. getPics returns the paths of the
 * real pictures in list order.
 */
package com.allerex.yjzx2017.necer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.necer.base.adapter.NAdapter;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class PicAdapter extends NAdapter<PicAdapter.Pic> {

    private int maxNum;
    private OnPicListener onPicListener;
    /**
     * A single sentinel instance, since Pic does not override equals; remove and contains on mList
     * match it by identity.
     */
    private Pic empty;

    public PicAdapter(Context context, int maxNum, OnPicListener onPicListener) {
        super(context, null);
        this.maxNum = maxNum;
        this.onPicListener = onPicListener;
        empty = new Pic(true, null, null);
        // Until setPic is called the grid shows only the add tile.
        mList.add(empty);
    }

    public void setPic(List<LocalMedia> paths) {
        mList.clear();
        for (int i = 0; i < paths.size(); i++) {
            LocalMedia localMedia = paths.get(i);
            // Picks the path by state. Cut but not compressed gives the cut path. Not compressed
            // otherwise gives the original path, since the inner condition is then always true.
            // Compressed, cut or not, gives the compressed path.
            String path = (localMedia.isCut() && !localMedia.isCompressed()) ? localMedia.getCutPath() : (!localMedia.isCompressed() && (!localMedia.isCut() || !localMedia.isCompressed())) ? localMedia.getPath() : localMedia.getCompressPath();
            mList.add(new Pic(false, path, localMedia));
        }
        // The add tile is added only while there is room. With maxNum 9, eight pictures give nine
        // tiles including add, and nine pictures give no add tile. More than maxNum pictures are
        // all kept.
        if (mList.size() < maxNum) {
            mList.add(empty);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pic;
    }

    @Override
    public void onBindViewHolder(NViewHolder holder, final Pic pic, int position) {
        // The list's first item decoration must be a GridSpacingItemDecoration, or the cast fails.
        GridSpacingItemDecoration itemDecorationAt = (GridSpacingItemDecoration) mRecyclerView.getItemDecorationAt(0);
        int width = 0;
        if (itemDecorationAt != null) {
            // Tile side = (measured width - (span - 1) * spacing) / span. For example, 1000px,
            // span 3 and spacing 20 give (1000 - 40) / 3 = 320px.
            width = (mRecyclerView.getMeasuredWidth() - (itemDecorationAt.getSpanCount() - 1) * itemDecorationAt.getSpacing()) / itemDecorationAt.getSpanCount();
        }
        ImageView iv = (ImageView) holder.getView(R.id.iv_);
        ImageView ivDel = (ImageView) holder.getView(R.id.iv_del);
        // A width of 0, as before the list has been measured, leaves the inflated layout params in
        // place.
        if (width != 0)
            iv.setLayoutParams(new FrameLayout.LayoutParams(width, width));
        if (pic.isAdd) {
            iv.setImageResource(R.drawable.btn_add);
            ivDel.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(pic.path)) {
            ImageLoadUtils.Companion.display(mContext, iv, pic.path);
            ivDel.setVisibility(View.VISIBLE);
        }

        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a deletion from a full grid the add tile is missing, so it is put back at
                // the end. The contains check stops a second copy from being added.
                mList.remove(pic);
                if (!mList.contains(empty)) {
                    mList.add(empty);
                }
                notifyDataSetChanged();
                // Runs after the grid has refreshed, passing the removed LocalMedia so the caller
                // can drop it from its own selection.
                onPicListener.onDelImage(pic.localMedia);
            }
        });

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the add tile reacts to taps; picture tiles ignore them.
                if (pic.isAdd) {
                    onPicListener.onClickAdd();
                }
            }
        });
    }


    public List<String> getPics() {
        List<String> pics = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            Pic pic = mList.get(i);
            // The add tile has a null path and is skipped, so the result holds only real pictures.
            if (!TextUtils.isEmpty(pic.path)) {
                pics.add(pic.path);
            }
        }
        return pics;
    }


    /**
     * One grid tile: either the add sentinel (isAdd true, no path) or a picked image with the path
     * chosen in setPic.
     */
    public static class Pic {
        public boolean isAdd;
        public String path;
        public LocalMedia localMedia;

        public Pic(boolean isAdd, String path, LocalMedia localMedia) {
            this.isAdd = isAdd;
            this.path = path;
            this.localMedia = localMedia;
        }
    }

    public interface OnPicListener {
        void onClickAdd();

        void onDelImage(LocalMedia localMedia);
    }
}
