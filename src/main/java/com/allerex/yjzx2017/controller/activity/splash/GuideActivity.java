/*
 * Shows three full-screen guide images in a ViewPager, with a row of dots below and an indicator,
 * ivRedPoint, that slides along the row as the user swipes. initData builds the page views and
 * dots, attaches the adapter and registers a one-shot layout listener and a page-change listener.
 * The layout listener measures the dot spacing into leftMarg, and each scroll callback then reads
 * leftMarg. Tapping the last page stores the "start_main" flag, opens MainActivity and closes the
 * guide.
 */
package com.allerex.yjzx2017.controller.activity.splash;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.activity.MainActivity;
import com.allerex.yjzx2017.utils.DensityUtil;
import com.allerex.yjzx2017.utils.PreferenceUtils;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {


    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_guide_point)
    LinearLayout llGuidePoint;
    @BindView(R.id.iv_red_point)
    ImageView ivRedPoint;

    /**
     * Page views are built once in initData and reused by the adapter, which adds the same
     * instance each time a page is instantiated, so destroyItem must remove a view before it can
     * be added again.
     */
    private ArrayList<ImageView> imageViews;
    /**
     * Pixel distance between the left edges of two neighbouring dots. It stays 0 until the first
     * global layout, so any scroll before then leaves the indicator at margin 0.
     */
    private int leftMarg;

    @Override
    protected void initTitle() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initData() {
        StatusBarUtil.setTransparent(GuideActivity.this);
        // The length of this array sets both the page count and the number of dots, and the exit
        // click in instantiateItem is tied to index 2, the last of these three.
        int[] imageResIds = new int[]{R.drawable.splash_1,R.drawable.splash_2,R.drawable.splash_3};
        imageViews = new ArrayList<>();

        for (int i = 0; i < imageResIds.length; i++){
            ImageView iv = new ImageView(GuideActivity.this);
            iv.setBackgroundResource(imageResIds[i]);
            imageViews.add(iv);

            ImageView point = new ImageView(GuideActivity.this);
            point.setImageResource(R.drawable.point_normal);
            // Each dot is 10dp square, and each dot after the first gets a 10dp left margin, so
            // dot starts are 20dp apart; if dip2px yields 30px, leftMarg later measures 60.
            int px = DensityUtil.dip2px(GuideActivity.this,10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px,px);
            if (i != 0) {
                params.leftMargin = px;
            }
            point.setLayoutParams(params);
            llGuidePoint.addView(point);
        }

        viewpager.setAdapter(new MyPagerAdapter());

        // Dot positions exist only after layout, so the spacing is measured in a layout callback
        // rather than here.
        ivRedPoint.getViewTreeObserver().addOnGlobalLayoutListener(new MyOnGlobalLayoutListener());

        viewpager.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    protected void initListener() {

    }

    class MyPagerAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = imageViews.get(position);
            container.addView(imageView);

            // Only the last page gets the listener that leaves the guide; the other pages ignore
            // taps.
            if (position == 2) {
                imageView.setOnClickListener(new MyOnClickListener());
            }

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the ImageView itself, as returned from instantiateItem.
            return view == object;
        }
    }

    class MyOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            // SplashActivity reads this same key to choose between the consent dialog and the
            // advert flow.
            String KEY = "start_main";
            PreferenceUtils.putBoolean(GuideActivity.this,KEY,true);
            Intent intent = new Intent(GuideActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }


    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The offset is the dot spacing times the fractional page position: with leftMarg 60,
            // halfway from page 0 to page 1 (position 0, offset 0.5) gives a margin of 30.
            float leftMargin = leftMarg * (position + positionOffset);
            // The cast requires ivRedPoint's parent in activity_guide to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivRedPoint.getLayoutParams();
            params.leftMargin = (int) leftMargin;
            ivRedPoint.setLayoutParams(params);
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
        @Override
        public void onGlobalLayout() {
            // The listener removes itself first so the measurement runs once. It needs at least
            // two dots, because getChildAt(1) is read directly.
            ivRedPoint.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            leftMarg = llGuidePoint.getChildAt(1).getLeft() - llGuidePoint.getChildAt(0).getLeft();
        }
    }

}
