/*
 * Lets the user pick a start and an end on a video and trims it to that range, then returns the
 * output path to the caller with result code 11. initData starts playback through PlayerControl
 * and loads the video into VideoSeekBar. Range changes reach seekHandler, which pauses, refreshes
 * the start and end labels and seeks the player. The next-step button either returns the source
 * path unchanged or runs TrimVideoUtils on a worker thread, whose outcome is posted to cutHandler
 * on the main thread. The static PLAY_URL carries the source path between these steps, and
 * initListener must run before initData because initData uses the views it looks up.
 */
package com.allerex.yjzx2017.community.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.jaeger.library.StatusBarUtil;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.FileUtils;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.view.videocut.PlayerControl;
import com.allerex.yjzx2017.view.videocut.ProUtils;
import com.allerex.yjzx2017.view.videocut.TrimVideoUtils;
import com.allerex.yjzx2017.view.videocut.VideoSeekBar;

import java.io.File;

/**
 * @Description 裁剪视频
 */
public class VideoCutActivity extends BaseActivity {
    private ImageView ivBack;
    private final String TAG = VideoCutActivity.class.getSimpleName();
    private TextView tvTitle, tvNext, tvEndTime, tvStartTime;
    /**
     * Static, so the path outlives this instance; it is read by vHandler, by the unchanged-result
     * branch and as the trim source.
     */
    public static String PLAY_URL = "";
    public static String COVER_URL = "";
    private PlayerControl playerControl;
    private boolean isFullScreen = false;
    private Context mContext;
    public VideoSeekBar am_video_seekbar;
    /**
     * Reacts to the ACTION_CLOSE_SYSTEM_DIALOGS broadcast, which the system sends when the home
     * key is pressed, by stopping playback through joinOnStop. It is registered in onResume and
     * removed in onStop.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                playerControl.joinOnStop();
            }
        }
    };

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorBlack), 0);
        // The light-status-bar flag makes the system draw the status bar icons dark.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }


    @Override
    protected void initListener() {
        mContext = this;
        isFullScreen = SystemUtil.isAllScreenDevice(this);
        am_video_seekbar = findViewById(R.id.am_video_seekbar);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        ivBack = findViewById(R.id.iv_back_fix);
        tvTitle = findViewById(R.id.iv_tv_title);
        tvNext = findViewById(R.id.iv_tv_next);
        tvTitle.setText(R.string.video_cut_title);
        tvNext.setText(R.string.next_step);
        tvNext.setVisibility(View.VISIBLE);
        // Range changes from the seek bar arrive at seekHandler below.
        am_video_seekbar.setSeekHandler(seekHandler);
        ivBack.setOnClickListener(new ClickProxy(v -> {
            finish();
        }));
        tvNext.setOnClickListener(new ClickProxy(v -> {
            playerControl.pausePlayer();
            // Trimming is skipped when the range starts at 0 and ends within one second of the
            // full length. With a 10000 ms video, an end of 9500 gives 10500, which is not below
            // 10000, so the source path is returned as is. An end of 8000 gives 9000, so trimming
            // runs. This result carries no "duration" extra.
            if (am_video_seekbar.getStartTime() == 0 && !(am_video_seekbar.getEndTime() + 1000 < playerControl.getTotalTime())) {
                Intent intent = new Intent();
                intent.putExtra("cutPath", PLAY_URL);
                VideoCutActivity.this.setResult(11, intent);
                finish();
                return;
            }
            // loadingDialog comes from BaseActivity; either trim callback or the worker's catch
            // block dismisses it.
            loadingDialog.show();
            File dirFile = new File(FileUtils.getFilePath(mContext));
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // The current time in milliseconds prefixes the name, so repeated trims write new
            // files in the same directory.
            String cutPath = dirFile.getPath() + File.separator + System.currentTimeMillis() + "_cut.mp4";
            // The callback is set on the shared TrimVideoUtils instance before startTrim and
            // replaces any earlier one. Outcomes are turned into Messages for cutHandler rather
            // than touching views here.
            TrimVideoUtils.getInstance().setTrimCallBack(new TrimVideoUtils.TrimFileCallBack() {
                @Override
                public void trimError(int eType) {
                    loadingDialog.dismiss();
                    // Error types not matched below fall to the default failure text, also under
                    // what -11.
                    Message message = new Message();
                    switch (eType) {
                        case TrimVideoUtils.TRIM_STOP:
                            message.what = -11;
                            message.obj = "停止裁剪";
                            break;
                        case TrimVideoUtils.TRIM_FILE_NOT_EXIST:
                            message.what = -11;
                            message.obj = "视频文件不存在";
                            break;
                        // A successful trim is handled apart: the message carries the output path, not an
                        // error text.
                        case TrimVideoUtils.TRIM_SUCCESS:
                            message.what = -12;
                            message.obj = cutPath;
                            break;
                        default:
                            message.what = -11;
                            message.obj = "裁剪失败";
                    }
                    cutHandler.sendMessage(message);
                }

                @Override
                public void trimCallback() {
                    loadingDialog.dismiss();

                }
            });
            String videoPath = PLAY_URL;
            File sourceFile = new File(videoPath);
            File newDestFile = new File(cutPath);
            // The cast applies before the division, so milliseconds are cut to whole seconds: 2500
            // becomes 2, and 9999 becomes 9.
            int startM = (int) am_video_seekbar.getStartTime() / 1000;
            int endM = (int) am_video_seekbar.getEndTime() / 1000;
            // Trimming runs on a worker thread. An exception clears the callback, dismisses the
            // loading dialog and posts a failure to cutHandler.
            new Thread(() -> {
                try {
                    TrimVideoUtils.getInstance().startTrim(true, startM, endM, sourceFile, newDestFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    TrimVideoUtils.getInstance().setTrimCallBack(null);
                    loadingDialog.dismiss();
                    cutHandler.obtainMessage(-11, "裁剪失败").sendToTarget();
                }
            }).start();
            // Shown at once on the main thread while the worker thread trims.
            ToastUtil.showToast("开始裁剪");
        }));
    }

    @Override
    protected void initData() {
        // PlayerControl reports back through vHandler, which also receives the first MSG_PLAY
        // below.
        playerControl = new PlayerControl(this, vHandler);
        String videoPath = getIntent().getStringExtra("videoPath");
        // coverPath is stored even when videoPath is empty; with no video path, nothing is played
        // or loaded into the seek bar.
        COVER_URL = getIntent().getStringExtra("coverPath");
        if (!TextUtils.isEmpty(videoPath)) {
            PLAY_URL = videoPath;
            playerControl.initLoad(COVER_URL, false);
            // An empty message has arg1 set to 0, so this first request goes to startRePlayer.
            vHandler.sendEmptyMessage(PlayerControl.MSG_PLAY);
            am_video_seekbar.reset();
            // The float returned by reckonFrameTime is passed to setVideoUri as the video's
            // duration.
            float duration = (float) TrimVideoUtils.getInstance().reckonFrameTime(new File(videoPath), 3000);
            am_video_seekbar.setVideoUri(true, PLAY_URL, duration);
        }
    }

    /**
     * Messages are handled in dispatchMessage after the default dispatch runs.
     */
    private Handler vHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case PlayerControl.MSG_PLAY:
                    // A finishing activity ignores late play requests, and an empty PLAY_URL
                    // releases the player instead of playing.
                    if (isFinishing()) return;
                    if (TextUtils.isEmpty(PLAY_URL)) {
                        playerControl.destroy();
                        return;
                    }
                    if (msg.arg1 == 0) {
                        playerControl.startRePlayer(PLAY_URL);
                    } else {
                        playerControl.startPlayer(PLAY_URL);
                    }
                    tvStartTime.setText("开始：00:00");
                    // On each play the start label is reset to zero and the end label shows the
                    // seek bar's end in whole seconds.
                    tvEndTime.setText("结束：" + ProUtils.secToTimeRetain((int) (am_video_seekbar.getEndTime() / 1000)));
                    break;
            }
        }
    };

    private Handler seekHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Pauses so the preview does not run outside the new range, shows both ends in
            // seconds, then seeks the player with the range in milliseconds.
            if (msg.what == 0) {
                playerControl.pausePlayer();
                tvStartTime.setText("开始：" + ProUtils.secToTimeRetain((int) (am_video_seekbar.getStartTime() / 1000)));
                tvEndTime.setText("结束：" + ProUtils.secToTimeRetain((int) (am_video_seekbar.getEndTime() / 1000)));
                playerControl.setSeekToStart((int) am_video_seekbar.getStartTime(), (int) am_video_seekbar.getEndTime());
            }
        }
    };
    Handler cutHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case -11:
                    Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    // Re-enables the seek bar after a failed trim so the user can change the
                    // range.
                    am_video_seekbar.setEnabled(true);
                    break;
                case -12:
                    ToastUtil.showToast("裁剪成功");
                    // The kept length is end minus start in seek bar milliseconds, e.g. 12000 -
                    // 2000 = 10000.
                    long duration = (long) (am_video_seekbar.getEndTime() - am_video_seekbar.getStartTime());
                    Intent intent = new Intent();
                    Log.d("debuggg", (String) msg.obj);
                    Log.d("debuggg", duration + ",,,,");
                    intent.putExtra("cutPath", (String) msg.obj);
                    intent.putExtra("duration", duration);
                    // Uses the same result code 11 and "cutPath" key as the untrimmed branch, and
                    // adds "duration".
                    VideoCutActivity.this.setResult(11, intent);
                    VideoCutActivity.this.finish();
                    break;
            }
        }
    };

    protected void onStart() {
        super.onStart();
    }

    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("debuggg", PLAY_URL);
        // This registration pairs with the removal in onStop.
        receiverHomeKeyBind(true);
        Log.d("debuggg", "isStopPlayer : " + playerControl.judgeExitTime());
        Log.d("debuggg", playerControl.isVideoView() + "...");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected void onStop() {
        super.onStop();
        receiverHomeKeyBind(false);
        // Unless isToggleFullScreen reports true, the player is stopped when the activity stops.
        if (!playerControl.isToggleFullScreen()) {
            playerControl.joinOnStop();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        playerControl.destroy();
        am_video_seekbar.destroy();
    }

    /**
     * Registers or removes mHomeKeyEventReceiver. Any exception is swallowed, so removing a
     * receiver that was never registered does not crash.
     */
    private void receiverHomeKeyBind(boolean isBind) {
        try {
            if (isBind) {
                registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            } else {
                unregisterReceiver(mHomeKeyEventReceiver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_cut;
    }

    @Override
    protected void initTitle() {

    }
}
