/*
 * Banner image loader that hands each path to Glide, fitting the image inside the ImageView and
 * using the same loading drawable as both placeholder and error image.
 */
package com.allerex.yjzx2017.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.allerex.yjzx2017.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        RequestOptions mRequestOptions = new RequestOptions()
                .centerInside()//设置裁剪大小
                .error(R.drawable.logo_loading)//设置错误图片
                .placeholder(R.drawable.logo_loading)//设置占位图片
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存,DiskCacheStrategy.ALL 图片全部缓存
        // thumbnail(0.1f) first shows a version at a tenth of the size while the full image loads;
        // DiskCacheStrategy.ALL keeps both source and transformed images on disk.
        Glide.with(context)
                .load(path)
                .thumbnail(0.1f)
                .apply(mRequestOptions)
                .into(imageView);
    }
}
