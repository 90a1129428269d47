/*
 * Activity that supplies activity_camera_auto as its layout and declares two bound preview image
 * views; its title, data and listener setup hooks are all empty.
 */
package com.allerex.yjzx2017.controller.camera;

import android.widget.ImageView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;

public class CameraAutoActivity extends BaseActivity {

    @BindView(R.id.iv_preview)
    ImageView ivPreview;
    @BindView(R.id.iv_preview2)
    ImageView ivPreview2;

    @Override
    public int getLayoutId() {


        return R.layout.activity_camera_auto;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }
}
