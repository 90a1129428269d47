/*
 * Previews a picked video on loop. From here the user either goes on to the post screen with the
 * uncropped file or opens the cropping screen. Both buttons forward the url, flag and topicName
 * extras read in initData unchanged. Each button finishes this screen after starting the next one.
 * The player uses the JZMediaExo engine, and all players are released when the screen is
 * destroyed.
 */
package com.allerex.yjzx2017.controller.video.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.community.controller.CommunityAddVideoActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.status.StatusUtils;

public class VideoCropPreActivity extends BaseActivity {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.community_video_crop_next)
    TextView tvPost;
    @BindView(R.id.video_crop_pre_video)
    NormalFullStd videoPlayer;
    @BindView(R.id.video_crop_pre_cj)
    LinearLayout tvCrop;

    private String url;
    private String topicName;
    private int mFlag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_crop_pre;
    }

    @Override
    protected void initStatusBar() {
        StatusUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initTitle() {
        // Sets the fixed label of the post button.
        tvPost.setText("下一步");
    }

    @Override
    protected void initListener() {
        ivClose.setOnClickListener(new ClickProxy(v -> finish()));

        // The unedited video path is sent as crop_path, so the post screen receives the original
        // file when no crop is made.
        tvPost.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, CommunityAddVideoActivity.class);
            intent.putExtra("crop_path", url);
            intent.putExtra("flag", mFlag);
            intent.putExtra("topicName", topicName);
            startActivity(intent);
            finish();
        }));

        // The crop screen gets the forwarded flag, topic and path plus a fixed encoding setup:
        // fill display mode, HD quality, hardware H.264 codec and no GPU cropping. The numeric
        // extras below are passed exactly as written.
        tvCrop.setOnClickListener(new ClickProxy(v -> {
            //跳转到裁剪接口
            Intent cropIntent = new Intent(mContext, VideoCropActivity.class);
            cropIntent.putExtra("flag", mFlag);
            cropIntent.putExtra("topicName", topicName);
            cropIntent.putExtra("video_path", url);
            cropIntent.putExtra("video_resolution", 3);
            cropIntent.putExtra("crop_mode", VideoDisplayMode.FILL);
            cropIntent.putExtra("video_quality", VideoQuality.HD);
            cropIntent.putExtra("video_gop", 250);
            cropIntent.putExtra("video_framerate", 30);
            cropIntent.putExtra("video_ratio", 2);
            cropIntent.putExtra("min_crop_duration", 2000);
            cropIntent.putExtra("action", 0);
            cropIntent.putExtra("video_codec", VideoCodecs.H264_HARDWARE);
            cropIntent.putExtra("crop_use_gpu", false);
            // Because this screen is finished straight after starting the crop screen, Back from
            // there does not return here.
            mContext.startActivity(cropIntent);
            finish();
        }));
    }

    @Override
    protected void initData() {
        // This is a static Jzvd setting, so it applies to every JZ player until it is changed
        // again.
        Jzvd.setVideoImageDisplayType(0);

        // url is read once here, then both handed to the player and forwarded by the buttons. A
        // missing extra leaves it null, and a missing flag becomes 0.
        url = getIntent().getStringExtra("url");
        mFlag = getIntent().getIntExtra("flag", 0);
        topicName = getIntent().getStringExtra("topicName");

        JZDataSource jzDataSource = new JZDataSource(url, "");
        // Looping keeps the preview replaying until the user leaves the screen.
        jzDataSource.looping = true;
        videoPlayer.setUp(jzDataSource, 0, JZMediaExo.class);
        videoPlayer.startVideo();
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
        super.onDestroy();
        //停止视频播放 （退出Activity时销毁所有View资源）
        Jzvd.releaseAllVideos();
    }
}
