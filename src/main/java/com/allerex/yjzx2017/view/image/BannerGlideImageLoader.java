/*
 * Supplies the banner widget with image views and fills them through Glide. createImageView hands
 * the banner a RoundImageView, and displayImage loads the given path into it as a high-priority
 * request, showing the default banner drawable while loading or on error.
 */
package com.allerex.yjzx2017.view.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.allerex.yjzx2017.R;
import com.youth.banner.loader.ImageLoader;

/**
 * @Description: Glide 加载图片
 */

public class BannerGlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .error(R.drawable.iv_banner_home_default)
                .placeholder(R.drawable.iv_banner_home_default)
                .priority(Priority.HIGH);

        Glide.with(context).
                load(path)
                .thumbnail(0.1f)
                .apply(options)
                .into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new RoundImageView (context) ;
    }
}
