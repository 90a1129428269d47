/*
 * Customizes a JzvdStd player for a feed of full-screen short videos. The library's own top and
 * bottom bars and loading spinner are hidden; an external SeekBar and a Lottie animation take
 * their place. The seek bar works in percent (0–100) of the duration. While playing, onProgress
 * mirrors progress into the bar and into the bound CommunityListBean's seekProgress. After
 * setFirst, the first onStatePlaying queues a handler message that seeks to that saved percentage.
 * isClickPause is a one-shot flag set by playOrPause and pause. It lets the start button appear
 * only after a user-initiated pause, not during buffering.
 */
package com.allerex.yjzx2017.controller.video.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.airbnb.lottie.LottieAnimationView;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.bean.CommunityListBean;
import com.allerex.yjzx2017.view.MediumTextView;
import com.allerex.yjzx2017.view.videocut.ProUtils;

public class JzvdStdTikTok extends JzvdStd {
    public SeekBar seekBar;
    /**
     * Shown in place of the library loading spinner; setAllControlsVisiblity hands it the
     * requested loading visibility.
     */
    private LottieAnimationView lottieAnimationView;
    /**
     * Must be set through setVideoBean before playback, because onProgress and the first-play seek
     * read it.
     */
    private CommunityListBean videoBean;
    /**
     * True from setFirst until the saved-progress seek succeeds; while true, onProgress does not
     * overwrite the bean's seekProgress.
     */
    private boolean isFirst = false;
    /**
     * Set by playOrPause and pause, and consumed by the next setAllControlsVisiblity call.
     */
    private boolean isClickPause = false;

    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        lottieAnimationView = findViewById(R.id.animation_view);
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
        backButton.setVisibility(GONE);
        bottomProgressBar.setVisibility(GONE);
        posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Binds an external seek bar and its labels. While dragging, the name and content labels are
     * hidden and tvSeekTime shows "position/duration". The bar's value is a percentage, so
     * progress 40 on a 90000 ms video gives 40 * 90000 / 100 = 36000 ms, passed to secToTimeRetain
     * as 36 seconds.
     */
    public void setSeekBar(SeekBar seekBar, TextView tvSeekTime, MediumTextView tvName, TextView tvContent) {
        this.seekBar = seekBar;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    long newPosition = seekBar.getProgress() * JzvdStdTikTok.this.getDuration() / 100;
                    tvSeekTime.setText(ProUtils.secToTimeRetain((int) (newPosition / 1000)) + "/" + ProUtils.secToTimeRetain((int) (JzvdStdTikTok.this.getDuration() / 1000)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tvName.setVisibility(GONE);
                tvContent.setVisibility(GONE);
                tvSeekTime.setVisibility(VISIBLE);
                long newPosition = seekBar.getProgress() * JzvdStdTikTok.this.getDuration() / 100;
                tvSeekTime.setText(ProUtils.secToTimeRetain((int) (newPosition / 1000)) + "/"
                        + ProUtils.secToTimeRetain((int) (JzvdStdTikTok.this.getDuration() / 1000)));
                // Stops the progress timer so onProgress does not move the bar under the user's
                // finger while dragging.
                cancelProgressTimer();

                // Asks every ancestor not to intercept touches, so a scrolling parent does not
                // take the horizontal drag away from the seek bar; onStopTrackingTouch releases
                // this again.
                ViewParent vpdown = getParent();
                while (vpdown != null) {
                    vpdown.requestDisallowInterceptTouchEvent(true);
                    vpdown = vpdown.getParent();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tvName.setVisibility(VISIBLE);
                tvContent.setVisibility(VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(jzvdContext, R.anim.pophidden_anim);
                tvSeekTime.startAnimation(animation);
                tvSeekTime.setVisibility(GONE);
                startProgressTimer();
                ViewParent vpup = getParent();
                while (vpup != null) {
                    vpup.requestDisallowInterceptTouchEvent(false);
                    vpup = vpup.getParent();
                }
                // The labels, timer and touch handling are restored first, but the seek itself
                // happens only in the playing, paused or idle states.
                if (state != Jzvd.STATE_PLAYING &&
                        state != Jzvd.STATE_PAUSE && state != Jzvd.STATE_IDLE) return;
                long time = seekBar.getProgress() * getDuration() / 100;
                // seekToManulPosition gets the raw percentage while mediaInterface gets the
                // millisecond position computed from it.
                seekToManulPosition = seekBar.getProgress();
                mediaInterface.seekTo(time);
            }
        });
    }

    @Override
    public void changeUIToPreparingPlaying() {
        super.changeUIToPreparingPlaying();
        // Keeps the poster visible while preparing, so the cover stays up until frames arrive.
        posterImageView.setVisibility(VISIBLE);
    }

    public void setVideoBean(CommunityListBean videoBean) {
        this.videoBean = videoBean;
    }

    public void setFirst() {
        isFirst = true;
    }

    public void setSeekTo(long seek) {
        // Forwards the position straight to mediaInterface, which must already exist.
        mediaInterface.seekTo(seek);
    }


    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        // Only the playing state updates the bar and the bean. The bar is left alone while
        // mTouchingProgressBar is set, so a drag is not overwritten.
        if (state == Jzvd.STATE_PLAYING) {
            if (!mTouchingProgressBar) {
                seekBar.setProgress(progress);
            }
            // 首次播放时进度尚未恢复，不记录
            if (!isFirst) {
                videoBean.seekProgress = progress;
            }
        }
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int posterImg, int bottomPro, int retryLayout) {
        // Ignores the requested top and bottom visibility and keeps both bars hidden. The loading
        // spinner and bottom progress bar are always gone.
        topContainer.setVisibility(INVISIBLE);
        bottomContainer.setVisibility(INVISIBLE);
        // After a user pause, the start button takes the requested visibility once and the flag is
        // cleared. Any other caller, such as a buffering state change, gets the button hidden.
        if (isClickPause) {//处于 暂停状态才显示，操作过程只是缓冲暂停不管
            isClickPause = false;
            startButton.setVisibility(startBtn);
        }else{
            startButton.setVisibility(GONE);
        }

        loadingProgressBar.setVisibility(GONE);
        lottieAnimationView.setVisibility(loadingPro);
        posterImageView.setVisibility(posterImg);
        bottomProgressBar.setVisibility(GONE);
        mRetryLayout.setVisibility(retryLayout);
    }

    @Override
    public void dissmissControlView() {
        // Hiding is done in a posted runnable, and only outside the normal, error and
        // auto-complete states, so the replay button stays visible on completion.
        if (state != STATE_NORMAL
                && state != STATE_ERROR
                && state != STATE_AUTO_COMPLETE) {
            post(() -> {
                bottomContainer.setVisibility(INVISIBLE);
                topContainer.setVisibility(INVISIBLE);
                startButton.setVisibility(INVISIBLE);
                if (clarityPopWindow != null) {
                    clarityPopWindow.dismiss();
                }
                if (screen != SCREEN_TINY) {
                    bottomProgressBar.setVisibility(GONE);
                }
            });
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Resets the external bar at every start of playback. If setFirst was called, a zero-delay
        // message 10001 then triggers the saved-progress seek on the handler.
        seekBar.setProgress(0);
        if (isFirst) {
            handler.sendEmptyMessageDelayed(10001, 0);
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
    }


    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        Log.i("JZVD", "click blank");
        // A tap on blank video area is turned into a start-button click, so tapping the video
        // toggles play and pause; the bars are hidden again afterwards.
        startButton.performClick();
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
    }

    @Override
    public void updateStartImage() {
        // While playing, the button is hidden but keeps the play icon. On completion, the button
        // and replay text are shown; in error, both are hidden.
        if (state == STATE_PLAYING) {
            startButton.setVisibility(GONE);
            startButton.setImageResource(R.mipmap.icon_video_play);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(INVISIBLE);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.mipmap.icon_video_play);
            replayTextView.setVisibility(VISIBLE);
        } else {
            startButton.setImageResource(R.mipmap.icon_video_play);
            replayTextView.setVisibility(GONE);
        }
    }



    /**
     * isPlay counts preparing and idle as playing, so those states go to goOnPlayOnPause. Paused
     * resumes; any other state starts the video from scratch.
     */
    public void playOrPause() {
        isClickPause = true;
        if (isPlay()) {
            goOnPlayOnPause();
        } else if (state == STATE_PAUSE) {
            goOnPlayOnResume();
        } else {
            startVideo();
        }
    }


    public void pause(){
        // Does nothing unless a media interface exists and the state is playing; only then is
        // isClickPause set, so the start button can appear.
        if (mediaInterface!=null&&state == STATE_PLAYING) {
            isClickPause = true;
            mediaInterface.pause();
        }
    }

    private boolean isPlay() {
        return state == Jzvd.STATE_PREPARING || state == Jzvd.STATE_PLAYING || state == Jzvd.STATE_IDLE;
    }

    // 首次播放时，按保存的进度百分比跳转到对应位置
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {
                try {
                    long allTimeMile = Integer.parseInt(videoBean.resources.get(0).config.video_times);
                    int seekTo = videoBean.seekProgress;
                    long newPositon = allTimeMile * seekTo / 100;

                    Log.d("debuggg", newPositon+"..."+seekTo );
                    mediaInterface.seekTo(newPositon);
                    isFirst = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("debuggg", e.toString() );
                }
            }
            super.handleMessage(msg);
        }
    };


}
