/*
 * Shows one drawable resource, passed as the "imageMip" Intent extra, in a square PhotoView as
 * wide as the screen, with a guide icon that opens a rules web page. A tap on the surrounding
 * layout, on the photo or outside it closes the screen.
 */
package com.allerex.yjzx2017.controller.activity.auction;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewActivity;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.status.StatusUtils;

public class PhotoViewNewActivity extends BaseActivity {

    @BindView(R.id.rel_photo_content)
    RelativeLayout relPhotoContent;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.photo_view)
    PhotoView photoView;
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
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
        relPhotoContent.setOnClickListener(new ClickProxy(v -> finish()));
        photoView.setOnPhotoTapListener((View view, float x, float y) -> finish());
        photoView.setOnOutsidePhotoTapListener((View vie) -> finish());

        ivGuide.setOnClickListener(new ClickProxy(v -> {
            WebViewActivity.actionStart(mContext, "https://appapi.shop.example/api2020/photo/rules.html", "拍照指南");
        }));

    }

    @Override
    protected void initData() {
        mipmap = getIntent().getIntExtra("imageMip", 0);
        // The image is a local resource with nothing to wait for, so the progress bar is hidden
        // right away.
        pbLoading.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = photoView.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(mContext);
        // Width and height both use the screen width so the view is square, e.g. 1080 × 1080 px on
        // a screen 1080 px wide.
        params.height = ScreenUtils.getScreenWidth(mContext);
        photoView.setLayoutParams(params);
        photoView.setImageResource(mipmap);

    }

    /**
     * Only a resource id is accepted; initData reads it back from "imageMip" with a default of 0.
     */
    public static void actionStart(Context context, int imageMip) {
        Intent intent = new Intent(context, PhotoViewNewActivity.class);
        intent.putExtra("imageMip", imageMip);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_view_new;
    }
}
