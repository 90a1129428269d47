/*
 * Hosts a two-page ViewPager: page 0 is a SnapMediaFragment for picking existing media and page 1
 * is a VideoRecordFragment for recording. Both fragments are built from the same "flag" and
 * "topicName" intent extras. Tapping llImage or llCamera moves the pager to that page. The nested
 * page listener then records the index in currIndex and restyles the two tab labels and indicator
 * cards. A static instance reference is set in initListener and cleared in onDestroy, so other
 * code can reach the live activity only while it exists.
 */
package com.allerex.yjzx2017.controller.video.controller;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.video.adapter.VideoViewPgaerAdapter;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.status.StatusUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;

public class ChooseVideoActivity extends BaseActivity {

    /**
     * Index of the visible pager page, 0 for media picking and 1 for recording; both the tab click
     * handlers and MyOnPageChangeListener write it.
     */
    private int currIndex;
    @BindView(R.id.choose_video_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.ll_image)
    LinearLayout llImage;
    @BindView(R.id.tv_image)
    MediumTextView tvImage;
    @BindView(R.id.iv_image)
    CardView ivImage;
    @BindView(R.id.ll_camera)
    LinearLayout llCamera;
    @BindView(R.id.iv_camera)
    CardView ivCamera;
    @BindView(R.id.tv_camera)
    MediumTextView tvCamera;
    private ArrayList<Fragment> fragments;
    private SnapMediaFragment focusFragment;
    private VideoRecordFragment recorderFragment;
    /**
     * Static handle to the running activity, non-null only between initListener and onDestroy.
     */
    public static  ChooseVideoActivity instance;


    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_video;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initStatusBar() {
        StatusUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initListener() {
        instance = this;
        // The guard skips a pager move when the tapped tab is already current; onPageSelected
        // later assigns the same index again.
        llImage.setOnClickListener(new ClickProxy(view -> {
            if (currIndex!=0){
                currIndex = 0;
                mViewPager.setCurrentItem(currIndex);
            }
        }));

        llCamera.setOnClickListener(new ClickProxy(view -> {
            if (currIndex!=1) {
                currIndex = 1;
                mViewPager.setCurrentItem(currIndex);
            }
        }));

    }

    @Override
    protected void initData() {

        // Missing extras give flag 0 and a null topicName, and both are passed on unchanged to the
        // two fragments.
        int flag = getIntent().getIntExtra("flag",0);
        String topicName = getIntent().getStringExtra("topicName");

        fragments = new ArrayList<>();

        // The null checks keep any fragment already held by this activity, so a repeated initData
        // adds the same instances to the new list instead of creating new ones.
        if (focusFragment == null) {
            focusFragment = SnapMediaFragment.getInstance(flag,topicName);
        }

        if (recorderFragment == null) {
            recorderFragment = VideoRecordFragment.getInstance(flag,topicName);
        }

        fragments.add(focusFragment);
        fragments.add(recorderFragment);

        VideoViewPgaerAdapter pgaerAdapter = new VideoViewPgaerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pgaerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // destroy the picker or the recorder.
        mViewPager.setOffscreenPageLimit(2);
        pgaerAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(currIndex);
        // The listener is registered after the initial setCurrentItem, so it does not style the
        // first tab; that look comes from the layout.
        mViewPager.addOnPageChangeListener(new ChooseVideoActivity.MyOnPageChangeListener());
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {


        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Page 0 makes the image label white and shows its card while greying out the camera
            // tab; page 1 does the reverse. Any other index leaves the styling unchanged.
            currIndex = arg0;
             if (currIndex == 0) {
                tvImage.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvCamera.setTextColor(ContextCompat.getColor(mContext,R.color.community_add_post_grey_color));
                ivImage.setVisibility(View.VISIBLE);
                ivCamera.setVisibility(View.INVISIBLE);
            } else if (currIndex == 1) {
                tvImage.setTextColor(ContextCompat.getColor(mContext,R.color.community_add_post_grey_color));
                tvCamera.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                ivImage.setVisibility(View.INVISIBLE);
                ivCamera.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
