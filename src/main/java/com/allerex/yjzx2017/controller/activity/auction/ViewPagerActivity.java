/*
 * Swipeable full-screen gallery of images loaded from URLs. initData reads a list of URLs and a
 * start position from the Intent, then sets SamplePagerAdapter on the pager. The adapter builds a
 * PhotoView for each page and loads its URL with Glide. All pages share the same progress bar,
 * which each load shows when it starts and hides when it ends. The close icon finishes the screen.
 */
package com.allerex.yjzx2017.controller.activity.auction;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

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
import com.jaeger.library.StatusBarUtil;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.view.NoPreloadViewPager;

import java.util.ArrayList;

/**
 * 多图滑动
 */
public class ViewPagerActivity extends BaseActivity {

    @BindView(R.id.iv_photo_cha)
    ImageView ivPhotoCha;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.lazy_view_pager)
    NoPreloadViewPager lazyViewPager;
    /**
     * Replaced in initData by the list from the Intent; it is null if the caller passed no
     * "imagesUrlBig" extra, and then no adapter is set.
     */
    private ArrayList<String> imagesUrlBig = new ArrayList<>();


    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        ivPhotoCha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        StatusBarUtil.setTransparent(this);
        int position = getIntent().getIntExtra("position", 0);
        // The caller must put an ArrayList<String> under "imagesUrlBig"; the cast is unchecked, so
        // any other element type would only fail later, when the adapter calls get.
        imagesUrlBig = (ArrayList<String>) getIntent().getSerializableExtra("imagesUrlBig");
        if (imagesUrlBig != null) {
            lazyViewPager.setAdapter(new SamplePagerAdapter());
            // The adapter has to be set before this call so there are pages to select; position
            // defaults to 0 when the extra is missing.
            lazyViewPager.setCurrentItem(position);
        }
    }

    private class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reads the list on each call, so the page count always matches the list's current
            // size.
            return imagesUrlBig.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // Every page uses the same progress bar, so it shows that some load has started and is
            // hidden by whichever load ends next, not by this page's load in particular.
            pbLoading.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions().centerInside().priority(Priority.HIGH).placeholder(R.color.color_f6).
                    diskCacheStrategy(DiskCacheStrategy.ALL);
            // ViewPagerActivity.this ties the Glide request to the activity's lifecycle rather
            // than to the container view.
            Glide.with(ViewPagerActivity.this).load(imagesUrlBig.get(position)).apply(options).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    ToastUtil.showToast("图片加载失败");
                    pbLoading.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    pbLoading.setVisibility(View.GONE);
                    return false;
                }
            }).into(photoView);
            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same PhotoView that instantiateItem returned as the page key.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A plain identity check is enough because instantiateItem returns the page view
            // itself as its key object.
            return view == object;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_view_pager;
    }
}
