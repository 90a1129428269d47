/*
 * Builds a full-screen control bar whose seek bar works in milliseconds. The library's state
 * callbacks drive it: playing starts a self-reposting progressUpdate that runs every 500 ms while
 * the video plays, and pausing or completing stops it. The first prepare jumps once to seekTo.
 * While the user drags the bar, userSeeking stops the periodic updates from moving the thumb, and
 * the seek is applied on release.
 */
package com.allerex.yjzx2017.view.videocut;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.salient.artplayer.AbsControlPanel;
import org.salient.artplayer.VideoView;

/**
 * 全屏播放的控制面板：底部一条播放/暂停按钮、进度条和“当前/总时长”。
 * 视频准备好后先跳到 seekTo 毫秒处；总时长在视频准备好之前显示 allTime 毫秒。
 * 点击画面显示或隐藏底栏。
 */
public class NormalControlPanel extends AbsControlPanel {

    /**
     * The label shows whole seconds, so this gives about two updates per second.
     */
    private static final long PROGRESS_INTERVAL = 500;

    private final int seekTo;
    private final int allTime;
    /**
     * Set by the first onStatePrepared, so the initial jump to seekTo happens at most once.
     */
    private boolean seekDone;
    private boolean userSeeking;
    private final LinearLayout bottomBar;
    private final ImageView playButton;
    private final SeekBar seekBar;
    private final TextView timeText;

    /**
     * Reposts itself only while the video is playing, so the chain ends by itself once playback
     * stops.
     */
    private final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            VideoView videoView = getVideoView();
            if (videoView != null && videoView.isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public NormalControlPanel(Activity activity, int seekTo, int allTime) {
        super(activity);
        this.seekTo = seekTo;
        this.allTime = allTime;
        int pad = ScreenUtils.dipConvertPx(activity, 10);

        bottomBar = new LinearLayout(activity);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x66000000);
        bottomBar.setPadding(pad, pad / 2, pad, pad / 2);

        playButton = new ImageView(activity);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(v -> togglePlay());
        bottomBar.addView(playButton, new LinearLayout.LayoutParams(pad * 4, pad * 4));

        seekBar = new SeekBar(activity);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Programmatic changes from updateProgress set the label themselves, so only user
                // drags are handled here.
                if (fromUser) {
                    showTime(progress, durationMs());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                userSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                userSeeking = false;
                VideoView videoView = getVideoView();
                if (videoView != null) {
                    // The seek is applied once on release, not on every move.
                    videoView.seekTo(bar.getProgress());
                }
            }
        });
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        timeText = new TextView(activity);
        timeText.setTextColor(Color.WHITE);
        timeText.setTextSize(12);
        bottomBar.addView(timeText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Shows the start position before playback; for example, seekTo 75000 with allTime 4500000
        // shows "01:15/01:15:00".
        showTime(seekTo, allTime);

        addView(bottomBar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setOnClickListener(v -> bottomBar.setVisibility(bottomBar.getVisibility() == VISIBLE ? GONE : VISIBLE));
    }

    private long durationMs() {
        VideoView videoView = getVideoView();
        long duration = videoView == null ? 0 : videoView.getDuration();
        // The player's duration is used once it reports more than 0; before that, allTime is used.
        return duration > 0 ? duration : allTime;
    }

    private void togglePlay() {
        VideoView videoView = getVideoView();
        if (videoView == null) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
    }

    private void showTime(long positionMs, long durationMs) {
        // Milliseconds are truncated to whole seconds, so 59999 shows "00:59"; times of an hour or
        // more include hours.
        timeText.setText(ProUtils.secToTimeRetain((int) (positionMs / 1000), true) + "/"
                + ProUtils.secToTimeRetain((int) (durationMs / 1000), true));
    }

    private void updateProgress() {
        VideoView videoView = getVideoView();
        if (videoView == null || userSeeking) {
            return;
        }
        long duration = durationMs();
        long position = videoView.getCurrentPosition();
        // The max is set before the progress because SeekBar clamps progress to its current max.
        seekBar.setMax((int) duration);
        seekBar.setProgress((int) position);
        showTime(position, duration);
    }

    @Override
    public void onStatePrepared() {
        VideoView videoView = getVideoView();
        if (!seekDone && seekTo > 0 && videoView != null) {
            videoView.seekTo(seekTo);
        }
        seekDone = true;
        updateProgress();
    }

    @Override
    public void onStatePlaying() {
        playButton.setImageResource(android.R.drawable.ic_media_pause);
        // Removing first keeps a single update chain even when the playing state is reported more
        // than once.
        removeCallbacks(progressUpdate);
        post(progressUpdate);
    }

    @Override
    public void onStatePaused() {
        playButton.setImageResource(android.R.drawable.ic_media_play);
        removeCallbacks(progressUpdate);
        // One last update shows the paused position.
        updateProgress();
    }

    @Override
    public void onStateCompleted() {
        playButton.setImageResource(android.R.drawable.ic_media_play);
        removeCallbacks(progressUpdate);
        // At completion the bar is filled and the label shows the duration on both sides.
        seekBar.setProgress(seekBar.getMax());
        showTime(durationMs(), durationMs());
    }

    @Override
    protected void onDetachedFromWindow() {
        // No update runs after the panel has left the window.
        removeCallbacks(progressUpdate);
        super.onDetachedFromWindow();
    }
}
