/*
 * Shows a list of images as swipeable pages, opening at a chosen image and keeping a one-based
 * "current/total" counter in step with the pager. actionStart packs the string list and the start
 * index into an Intent. initData reads them back, gives the list to ImageShowAdapter, jumps the
 * ViewPager to that index, and only then attaches pageChangeListener, so later page selections
 * update currentPosition and the counter. The counter is hidden when the list holds at most one
 * image.
 */
package com.allerex.yjzx2017.community.controller;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.community.adapter.ImageShowAdapter;
import com.allerex.yjzx2017.utils.status.StatusUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageListShowActivity extends BaseActivity {
    private List<String> mDataList = new ArrayList<>();
    @BindView(R.id.imageshow_viewpager)
    ViewPager hackyViewPager;
    @BindView(R.id.imageshow_tv_indicator)
    TextView tv_indicator;
    private ImageShowAdapter mAdapter;
    /**
     * Zero-based index of the page on screen, first taken from the "position" extra, then from
     * each page selection.
     */
    private int currentPosition;

    @Override
    protected void initStatusBar() {
        StatusUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        currentPosition = intent.getIntExtra("position", 0);
        mDataList = intent.getStringArrayListExtra("imageList");
        mAdapter = new ImageShowAdapter(this);
        mAdapter.setData(mDataList);
        hackyViewPager.setAdapter(mAdapter);
        // Passing false jumps straight to the page with no scroll animation, so the pager opens on
        // the requested image.
        hackyViewPager.setCurrentItem(currentPosition, false);
        if (mDataList.size() > 1) {
            // The counter is one-based: position 2 in a list of 5 shows "3/5".
            tv_indicator.setText((currentPosition + 1) + "/" + mDataList.size());
        } else {
            tv_indicator.setVisibility(View.GONE);
        }
        // The listener is attached after the first setCurrentItem, so from here on each page
        // selection rewrites the counter.
        hackyViewPager.addOnPageChangeListener(pageChangeListener);

    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            // Same size guard as in initData, so a counter hidden for a single image is never
            // written.
            if (mDataList.size() > 1) {
                tv_indicator.setText((currentPosition + 1) + "/" + mDataList.size());
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_list_show;
    }

    /**
     * The extra keys "imageList" and "position" must match the keys initData reads.
     */
    public static void actionStart(Context context, ArrayList<String> imageList, int position) {
        Intent intent = new Intent(context, ImageListShowActivity.class);
        intent.putStringArrayListExtra("imageList", imageList);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }
}
