// Stand-in for Banner 1.4.10 (com.youth.banner:banner), which no registry serves:
// the page animations a banner can use.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class Transformer {

    /** Pages slide side by side. */
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;
    /** The page leaving to the right fades out and shrinks, as if it fell back. */
    public static Class<? extends ViewPager.PageTransformer> DepthPage = DepthPageTransformer.class;

    private Transformer() {
    }

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        }
    }

    public static class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View page, float position) {
            if (position <= 0f || position >= 1f) {
                // on screen (or to the left): plain slide
                page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
                page.setTranslationX(0f);
                page.setScaleX(1f);
                page.setScaleY(1f);
            } else {
                // 0 < position < 1: cancel the slide, fade out and shrink
                page.setAlpha(1f - position);
                page.setTranslationX(page.getWidth() * -position);
                float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position);
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }
    }
}
