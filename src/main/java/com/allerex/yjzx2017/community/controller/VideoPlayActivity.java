/*
 * Plays one video on a full page with the JZVD player. initData reads the "path" extra, sets it on
 * the NormalFullStd view and posts LOAD_PLAY, so startVideo runs on a later main-loop turn, after
 * setup. onPause and onDestroy pass pausing and releasing to Jzvd's static helpers. The "seekTo"
 * and "allTime" extras are only logged.
 */
package com.allerex.yjzx2017.community.controller;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.sobot.chat.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.video.controller.NormalFullStd;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.status.StatusUtils;

/**
 * @Description 播放视频
 */
public class VideoPlayActivity extends BaseActivity {
    @BindView(com.allerex.yjzx2017.R.id.video_player)
    NormalFullStd videoPlayer;
    /**
     * Message code for the deferred start; handleMessage ignores any other code.
     */
    private final int LOAD_PLAY = 101;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LOAD_PLAY) {
                videoPlayer.startVideo();
            }
            super.handleMessage(msg);
        }
    };
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> {
            finish();
        }));
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initStatusBar() {
        StatusUtils.setTranslucentStatus(this);

    }

    @Override
    protected void initData() {
        String path = getIntent().getStringExtra("path");
        int seekTo = getIntent().getIntExtra("seekTo", 0);
        // Both extras default to 0 when absent.
        int all = getIntent().getIntExtra("allTime", 0);
        Log.d("debuggg", seekTo + "..." + all);
        // The second argument is the title, left empty here.
        JZDataSource jzDataSource = new JZDataSource(path, "");
        videoPlayer.setUp(jzDataSource, 1);
        ivBack.setOnClickListener(new ClickProxy(v -> {
            finish();
        }));
        // Posting the message instead of calling startVideo directly lets setUp and the rest of
        // the activity setup finish first.
        handler.sendEmptyMessage(LOAD_PLAY);

    }

    @Override
    public void onPause() {
        super.onPause();
        // goOnPlayOnPause pauses whichever JZVD video is currently playing.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all JZVD players, so none keeps playing after this screen is gone.
        Jzvd.releaseAllVideos();

    }

    @Override
    public int getLayoutId() {
        return com.allerex.yjzx2017.R.layout.activity_video_play;
    }
}
