/*
 * Hosts a VideoFragment in an edge-to-edge window and passes it the id, flag, userFlag and userId
 * from the launching intent. The activity handles only the back icon and the window setup;
 * everything else happens in the fragment.
 */
package com.allerex.yjzx2017.controller.video.controller;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.sobot.chat.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.utils.ClickProxy;

public class VideoScanActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    private VideoFragment videoFragment;

    @Override
    public int getLayoutId() {
        return com.allerex.yjzx2017.R.layout.activity_play_list;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initStatusBar() {
        Window window = getWindow();
        // Same window setup as VideoGroupScanActivity: no translucent bars, content laid out
        // fullscreen and a transparent status bar drawn by the app.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
    }

    @Override
    protected void initData() {
        final String id = getIntent().getStringExtra("id");
        // flag and userFlag default to 0 when absent, while id and userId stay null.
        final int flag = getIntent().getIntExtra("flag", 0);
        final int userFlag = getIntent().getIntExtra("userFlag", 0);
        final String userId = getIntent().getStringExtra("userId");

        // The arguments go in the order id, flag, userFlag, userId.
        videoFragment = VideoFragment.getInstance(id, flag, userFlag, userId);
        FragmentManager manager = getSupportFragmentManager();
        // The fragment is added into the shared framelayout container of activity_play_list.
        manager.beginTransaction().add(com.allerex.yjzx2017.R.id.framelayout, videoFragment).commit();
    }
}
