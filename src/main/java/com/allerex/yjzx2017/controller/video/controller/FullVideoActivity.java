/*
 * Plays one video full screen with a back button. initData reads the "path", "seekTo" and
 * "allTime" extras and builds a NormalControlPanel from the two numbers. It then unmutes and sets
 * the original scale on the shared MediaPlayerManager and hands the path and panel to the
 * VideoView. Playback starts through a queued LOAD_PLAY message rather than a direct call, and
 * onPause pauses the shared manager.
 */
package com.allerex.yjzx2017.controller.video.controller;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;

import com.sobot.chat.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.status.StatusUtils;
import com.allerex.yjzx2017.view.videocut.NormalControlPanel;

import org.salient.artplayer.MediaPlayerManager;
import org.salient.artplayer.ScaleType;
import org.salient.artplayer.VideoView;

public class FullVideoActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.allerex.yjzx2017.R.id.video_player)
    VideoView videoPlayer;
    private NormalControlPanel controlPanel;

    @Override
    public int getLayoutId() {
        return com.allerex.yjzx2017.R.layout.activity_full_video;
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
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
    }

    /**
     * Runs only LOAD_PLAY messages; the message is queued at the end of initData, so start() runs
     * after setup has returned.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LOAD_PLAY) {
                videoPlayer.start();
            }
            super.handleMessage(msg);
        }
    };
    private final int LOAD_PLAY = 101;

    @Override
    protected void initData() {
        String path = getIntent().getStringExtra("path");
        int seekTo = getIntent().getIntExtra("seekTo", 0);
        int allTime = getIntent().getIntExtra("allTime", 0);
        Log.d("debuggg", seekTo + "..." +allTime );

        // seekTo and allTime go only to the control panel, and both default to 0 when the extras
        // are missing.
        controlPanel = new NormalControlPanel(this, seekTo, allTime);
        MediaPlayerManager.instance().setMute(false);
        videoPlayer.setWindowType(VideoView.WindowType.FULLSCREEN);
        // These settings go to the shared MediaPlayerManager instance rather than to this view.
        MediaPlayerManager.instance().setScreenScale(ScaleType.SCALE_ORIGINAL);
        videoPlayer.setUp(path);
        videoPlayer.setControlPanel(controlPanel);

        ivBack.setOnClickListener(new ClickProxy(view -> finish()));

        handler.sendEmptyMessage(LOAD_PLAY);


    }

    @Override
    public void onPause() {
        // Pausing goes through the shared manager, so whatever it is currently playing stops when
        // this screen leaves the foreground.
        MediaPlayerManager.instance().pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
