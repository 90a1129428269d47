/*
 * Full-screen viewer for one image, taken either from a drawable resource id or from a URL in the
 * starting Intent. Each actionStart overload puts only one of the two extras. initData picks the
 * source: a nonzero "imageMip" is shown at once; otherwise "imageUrl" is loaded with Glide while a
 * progress bar stays visible until the load succeeds or fails. A tap on or outside the photo
 * closes the screen.
 */
package com.allerex.yjzx2017.controller.activity.auction;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.status.StatusUtils;

public class PhotoViewActivity extends BaseActivity {

    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.photo_view)
    PhotoView photoView;
    private String imageUrl;
    /**
     * Resource id from the "imageMip" extra; 0 means no resource was passed.
     */
    private int mipmap;

    @Override
    protected void initStatusBar() {
        StatusUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        // 点击布满屏幕时调用finish（）
        photoView.setOnPhotoTapListener((View view, float x, float y) -> finish());

        photoView.setOnOutsidePhotoTapListener((View vie) -> finish());

    }

    @Override
    protected void initData() {
        imageUrl = getIntent().getStringExtra("imageUrl");
        // Example: after actionStart(context, url) the "imageMip" extra is absent and reads as 0,
        // so the URL branch runs; after actionStart(context, resId) it is nonzero and the resource
        // is shown directly, and imageUrl is not used.
        mipmap = getIntent().getIntExtra("imageMip", 0);

        if (mipmap != 0) {
            pbLoading.setVisibility(View.GONE);
            photoView.setImageResource(mipmap);
        } else {
            pbLoading.setVisibility(View.VISIBLE);
            // centerInside fits the whole image without cropping, the colour placeholder fills the
            // view during the load, and DiskCacheStrategy.ALL keeps both the original and the
            // transformed image on disk.
            RequestOptions options = new RequestOptions().centerInside().priority(Priority.HIGH).placeholder(R.color.color_f6).
                    diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this).load(imageUrl).apply(options).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    ToastUtil.showToast("图片加载失败");
                    pbLoading.setVisibility(View.GONE);
                    // Returning false lets Glide carry on with its normal handling of the target;
                    // the listener only updates the progress bar and shows a toast.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    pbLoading.setVisibility(View.GONE);
                    // Returning false here is what lets Glide put the drawable into photoView.
                    return false;
                }
            }).into(photoView);
        }

    }


    /**
     * Starts the viewer on a URL; only "imageUrl" is set, so initData takes the Glide branch.
     */
    public static void actionStart(Context context, String imageUrl) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("imageUrl", imageUrl);
        context.startActivity(intent);
    }

    /**
     * Starts the viewer on a drawable resource; a nonzero id makes initData skip the network load.
     */
    public static void actionStart(Context context, int imageMip) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("imageMip", imageMip);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_view;
    }
}
