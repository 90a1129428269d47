/*
 * Hosts a VideoGroupFragment in an edge-to-edge window and passes it the id, group id, group name,
 * flag and seekTo from the launching intent. The activity itself handles only the back icon;
 * playback and the list live in the fragment.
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

public class VideoGroupScanActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    private VideoGroupFragment videoFragment;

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
        // Clears the translucent flags and lets content lay out behind a transparent status bar,
        // so the fragment's content can fill the screen beneath it.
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
        final String groupId = getIntent().getStringExtra("groupId");
        final String groupName = getIntent().getStringExtra("groupName");
        // A missing flag or seekTo extra defaults to 0, while missing string extras stay null.
        final int flag = getIntent().getIntExtra("flag", 0);
        final int seekTo = getIntent().getIntExtra("seekTo", 0);

        // The arguments go in the order id, flag, name, group id, seekTo, which differs from the
        // order of the reads above.
        videoFragment = VideoGroupFragment.getInstance(id, flag, groupName, groupId, seekTo);

        FragmentManager manager = getSupportFragmentManager();
        // The fragment is added into the layout's framelayout container.
        manager.beginTransaction().add(com.allerex.yjzx2017.R.id.framelayout, videoFragment).commit();
    }
}
