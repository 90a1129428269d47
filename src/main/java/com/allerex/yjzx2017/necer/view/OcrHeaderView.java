/*
 * Header built from an OcrCion. The title, description and a percentage score are written into
 * text views, and up to two pattern images go into a banner that does not autoplay. Tapping a
 * banner page opens the full image list at that page.
 */
package com.allerex.yjzx2017.necer.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.controller.ImageListShowActivity;
import com.allerex.yjzx2017.necer.bean.OcrCion;
import com.allerex.yjzx2017.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;

public class OcrHeaderView extends FrameLayout {
    private Banner banner;

    private TextView tv_title;
    private TextView tv_description;
    private TextView tv_score;

    public OcrHeaderView(Context context, OcrCion ocrCion) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_ocr_header, this);

        banner = findViewById(R.id.banner);

        tv_title = findViewById(com.sobot.chat.R.id.tv_title);
        tv_description = findViewById(R.id.tv_description);
        tv_score = findViewById(R.id.tv_score);

        tv_title.setText(ocrCion.product_name);
        tv_description.setText(ocrCion.description);
        // The score is treated as a fraction and truncated rather than rounded: 0.876 × 100 = 87.6
        // is shown as "87%".
        tv_score.setText((int) (ocrCion.score * 100.0) + "%");


        //        设置banner样式
        banner.setBannerStyle(1);
        banner.isAutoPlay(false);

//设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
//设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
//设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        // The back pattern is added before the positive pattern, so when both exist the back image
        // is page 0. Empty or null strings are skipped.
        ArrayList<String> images = new ArrayList<>();

        if (!TextUtils.isEmpty(ocrCion.back_pattern)) {
            images.add(ocrCion.back_pattern);
        }

        if (!TextUtils.isEmpty(ocrCion.positive_pattern)) {
            images.add(ocrCion.positive_pattern);
        }

        // With no images the banner is never started and never gets a click listener, so it stays
        // blank and does nothing on tap.
        if (images.size() != 0) {

            banner.setImages(images);
            banner.start();

            // The lambda captures the same list that was given to the banner, so the banner's
            // position indexes it directly.
            banner.setOnBannerListener(position -> ImageListShowActivity.actionStart(getContext(), images, position));
        }

    }
}
