package com.allerex.yjzx2017.view.videocut;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.allerex.yjzx2017.R;
import com.bumptech.glide.Glide;

/**
 * 裁剪页的播放控制：在页面的 VideoView（am_video_view）上循环播放所选区间。
 * 播放到区间结尾时向页面 Handler 发送 what == 1003、arg1 == 1 的消息，页面据此调用 startPlayer 重新播放。
 */
public class PlayerControl {

    public static final int MSG_PLAY = 1003;
    private static final long CHECK_INTERVAL = 100;

    private final Activity activity;
    private final Handler handler;
    private final VideoView videoView;
    private final ImageView coverView;
    private String currentUrl;
    private int rangeStartMs = 0;
    /** End of the range in ms; 0 means the end of the video. */
    private int rangeEndMs = 0;
    private int totalTime = 0;
    /** Position saved by joinOnStop, or -1 when the player was not stopped that way. */
    private int stoppedPosition = -1;
    private boolean destroyed;

    private final Runnable rangeCheck = new Runnable() {
        @Override
        public void run() {
            if (destroyed || videoView == null) {
                return;
            }
            if (videoView.isPlaying() && rangeEndMs > 0 && videoView.getCurrentPosition() >= rangeEndMs) {
                videoView.pause();
                sendPlay();
                return;
            }
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    public PlayerControl(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        this.videoView = activity.findViewById(R.id.am_video_view);
        this.coverView = activity.findViewById(R.id.am_video_cover);
        if (videoView != null) {
            videoView.setOnPreparedListener(mp -> totalTime = mp.getDuration());
            videoView.setOnCompletionListener(mp -> sendPlay());
            videoView.setOnInfoListener((mp, what, extra) -> {
                if (what == android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && coverView != null) {
                    coverView.setVisibility(View.GONE);
                }
                return false;
            });
        }
    }

    /**
     * Shows the cover image until the first frame is drawn.
     *
     * @param showController true to attach the system play/pause/seek controls
     */
    public void initLoad(String coverUrl, boolean showController) {
        if (coverView != null && !TextUtils.isEmpty(coverUrl)) {
            coverView.setVisibility(View.VISIBLE);
            Glide.with(activity).load(coverUrl).into(coverView);
        }
        if (videoView != null && showController) {
            videoView.setMediaController(new MediaController(activity));
        }
    }

    private void sendPlay() {
        Message message = Message.obtain();
        message.what = MSG_PLAY;
        message.arg1 = 1;
        handler.sendMessage(message);
    }

    /**
     * Plays url from the start of the range (the same url keeps its loaded video).
     */
    public void startPlayer(String url) {
        if (videoView == null || destroyed) {
            return;
        }
        if (!TextUtils.equals(url, currentUrl)) {
            startRePlayer(url);
            return;
        }
        videoView.seekTo(rangeStartMs);
        play();
    }

    /**
     * Loads url again and plays it from the start of the range.
     */
    public void startRePlayer(String url) {
        if (videoView == null || destroyed) {
            return;
        }
        currentUrl = url;
        totalTime = 0;
        videoView.setVideoPath(url);
        videoView.seekTo(rangeStartMs);
        play();
    }

    private void play() {
        stoppedPosition = -1;
        videoView.start();
        handler.removeCallbacks(rangeCheck);
        handler.postDelayed(rangeCheck, CHECK_INTERVAL);
    }

    public void pausePlayer() {
        if (videoView != null) {
            videoView.pause();
        }
        handler.removeCallbacks(rangeCheck);
    }

    /**
     * Limits playback to [startMs, endMs] and plays from startMs.
     */
    public void setSeekToStart(int startMs, int endMs) {
        rangeStartMs = Math.max(0, startMs);
        rangeEndMs = Math.max(0, endMs);
        if (videoView != null && currentUrl != null && !destroyed) {
            videoView.seekTo(rangeStartMs);
            play();
        }
    }

    /**
     * Duration of the loaded video in ms (0 before it is prepared).
     */
    public int getTotalTime() {
        if (videoView != null && totalTime <= 0 && currentUrl != null) {
            int duration = videoView.getDuration();
            if (duration > 0) {
                totalTime = duration;
            }
        }
        return totalTime;
    }

    /**
     * Pauses when the page leaves the screen and remembers where it was.
     */
    public void joinOnStop() {
        if (videoView == null) {
            return;
        }
        stoppedPosition = videoView.getCurrentPosition();
        pausePlayer();
    }

    /**
     * On coming back: if joinOnStop stopped the player, plays on from the saved position and
     * returns true; otherwise returns false.
     */
    public boolean judgeExitTime() {
        if (videoView == null || stoppedPosition < 0 || currentUrl == null || destroyed) {
            return false;
        }
        videoView.seekTo(stoppedPosition);
        play();
        return true;
    }

    public boolean isVideoView() {
        return videoView != null;
    }

    /**
     * This player has no full-screen mode.
     */
    public boolean isToggleFullScreen() {
        return false;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacks(rangeCheck);
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
