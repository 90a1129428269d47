/*
 * PagerAdapter that creates a PhotoView for a position when the pager asks for that page, and
 * removes it when the page is destroyed. Images load through GlideUtils with the context given to
 * the constructor. The list is stored by setData and read by getCount and instantiateItem.
 */
package com.allerex.yjzx2017.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.allerex.yjzx2017.utils.GlideUtils;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the full-screen image viewer: one zoomable PhotoView per image path or URL.
 * Tapping a picture closes the viewer.
 */
public class ImageShowAdapter extends PagerAdapter {

    private final Context mContext;
    /**
     * Never null; setData keeps the given list itself and replaces null with an empty list.
     */
    private List<String> dataList = new ArrayList<>();

    public ImageShowAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * It does not notify the pager itself, so the caller must call notifyDataSetChanged after
     * setting data.
     */
    public void setData(List<String> dataList) {
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Built with the container's context, while loading uses mContext; the two differ only if
        // the adapter was given some other context.
        PhotoView photoView = new PhotoView(container.getContext());
        GlideUtils.loadImage(mContext, dataList.get(position), photoView);
        photoView.setOnPhotoTapListener((view, x, y) -> {
            // With a non-Activity context, a tap does nothing.
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        });
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view itself is the page key, which isViewFromObject matches by identity and
        // destroyItem casts back to a View.
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
