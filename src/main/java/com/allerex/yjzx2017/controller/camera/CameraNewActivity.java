/*
 * Camera screen with a two-page pager that cannot be swiped: page 0 takes pictures and page 1
 * picks and crops album images. Two tab rows switch pages, and onPageSelected restyles the tabs to
 * match. An int "flag" extra from the intent decides whether the image tab is shown and is passed
 * to the camera fragments. The activity publishes itself in a static field, set in initListener
 * and cleared in onDestroy, so the album fragment can finish it after a crop.
 */
package com.allerex.yjzx2017.controller.camera;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.video.adapter.VideoViewPgaerAdapter;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.status.StatusUtils;
import com.allerex.yjzx2017.view.MediumTextView;
import com.allerex.yjzx2017.view.NoScrollViewPager;

import java.util.ArrayList;

public class CameraNewActivity extends BaseActivity{
    /**
     * Null outside the span from initListener to onDestroy; readers must null-check it, as
     * CameraAlbumFragment does.
     */
    public static CameraNewActivity instance;

    @BindView(R.id.camera_new_viewpager)
    NoScrollViewPager mViewPager;

    @BindView(R.id.ll_image)
    LinearLayout llImage;
    @BindView(R.id.tv_image)
    MediumTextView tvImage;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.ll_camera)
    LinearLayout llCamera;
    @BindView(R.id.tv_camera)
    MediumTextView tvCamera;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;

    private CameraAlbumFragment albumFragment;
    private CameraTakeFragment recorderFragment;
    private CameraTakNewFragment takNewFragment;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Mirrors the pager page, 0 for camera and 1 for image; starts at 0.
     */
    private int currIndex;
    @Override
    protected void initStatusBar() {
        StatusUtils.setTranslucentStatus(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_new;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        instance = this;
        llImage.setOnClickListener(new ClickProxy(v -> {
            // Skips the page change when the tab is already current; onPageSelected keeps
            // currIndex in step when the page changes.
            if (currIndex != 1) {
                currIndex = 1;
                mViewPager.setCurrentItem(1);
            }
        }));
        llCamera.setOnClickListener(new ClickProxy(v -> {
            if (currIndex !=0) {
                currIndex = 0;
                mViewPager.setCurrentItem(0);
            }

        }));
    }

    @Override
    protected void initData() {
        // Defaults to 0; only 1 or 2 force the image tab visible, otherwise it keeps its layout
        // visibility.
        int flag = getIntent().getIntExtra("flag", 0);
        if (flag == 1 || flag == 2) {
            llImage.setVisibility(View.VISIBLE);
        }
        // Null checks make each fragment be created only once.
        if (albumFragment == null) {
            albumFragment = CameraAlbumFragment.getInstance();
        }
        if (recorderFragment==null){
            recorderFragment=CameraTakeFragment.getInstance(flag);
        }
        if (takNewFragment==null){
            takNewFragment=CameraTakNewFragment.getInstance(flag);
        }
        // Insertion order sets the page indexes that the tab handlers and onPageSelected rely on:
        // 0 for camera, 1 for album.
        fragments.add(takNewFragment);
        fragments.add(albumFragment);

        VideoViewPgaerAdapter adapter = new VideoViewPgaerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // A limit of 2 keeps both pages in memory when switching.
        mViewPager.setOffscreenPageLimit(2);
        adapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(currIndex);
        // Added after the first setCurrentItem, so the starting tab style comes from the layout
        // rather than onPageSelected.
        mViewPager.addOnPageChangeListener(new MyOnPageChangeListener());

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The selected tab gets 16sp bold text and a visible indicator; the other drops to
            // 15sp regular and an INVISIBLE indicator, which keeps its layout space.
            currIndex = position;
            if (currIndex == 1) {
                ivImage.setVisibility(View.VISIBLE);
                ivCamera.setVisibility(View.INVISIBLE);
                tvImage.setTextSize(16);
                tvImage.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvCamera.setTextSize(15);
                tvCamera.setTypeface(null);
            } else if (currIndex == 0) {
                ivImage.setVisibility(View.INVISIBLE);
                ivCamera.setVisibility(View.VISIBLE);
                tvCamera.setTextSize(16);
                tvCamera.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvImage.setTextSize(15);
                tvImage.setTypeface(null);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
