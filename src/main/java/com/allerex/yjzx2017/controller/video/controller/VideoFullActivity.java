/*
 * Plays one video full screen on loop through the application's proxy and closes when the back
 * icon is tapped. The path extra is turned into a proxy URL before it reaches the player, and the
 * seekTo extra is stored in its field. On pause the shared Jzvd state is handled by
 * goOnPlayOnPause. On destroy, players are released only while this screen's player is still the
 * current one.
 */
package com.allerex.yjzx2017.controller.video.controller;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.sobot.chat.R;
import com.allerex.yjzx2017.YJZXApplication;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.status.StatusUtils;

public class VideoFullActivity extends BaseActivity {
    private long seekTo = 0;
    @BindView(com.allerex.yjzx2017.R.id.video_player)
    NormalFullStd videoPlayer;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    public int getLayoutId() {
        return com.allerex.yjzx2017.R.layout.activity_video_play;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> {
            finish();
        }));
    }

    @Override
    protected void initStatusBar() {
        StatusUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initData() {
        final String path = getIntent().getStringExtra("path");
        // getIntExtra reads an int, so a seekTo stored under another type falls back to 0.
        seekTo = getIntent().getIntExtra("seekTo", 0);
        getIntent().getIntExtra("allTime", 0);

        Jzvd.setVideoImageDisplayType(0);
        // The player receives the proxy URL, never the raw path.
        String proxyUrl = YJZXApplication.getProxy(mContext).getProxyUrl(path);

        JZDataSource jzDataSource = new JZDataSource(proxyUrl, "");
        jzDataSource.looping = true;
        // No engine class is passed, so the player's default media engine is used, unlike the crop
        // preview, which names JZMediaExo.
        videoPlayer.setUp(jzDataSource, 0);
        videoPlayer.startVideo();

        ivBack.setOnClickListener(new ClickProxy(v -> {
            finish();
        }));
    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    private final int LOAD_PLAY = 101;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // The screen below may already have made its own player current again on resume.
        if (Jzvd.CURRENT_JZVD == videoPlayer) {
            Jzvd.releaseAllVideos();
        }
        super.onDestroy();
    }
}
