// Stand-in for ArtPlayer 0.6 (org.salient.artplayer.MediaPlayerManager), which no registry serves: one shared
// android.media.MediaPlayer that plays for whichever VideoView started last.
package org.salient.artplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;

public final class MediaPlayerManager {
    private static final String TAG = "MediaPlayerManager";
    private static final MediaPlayerManager INSTANCE = new MediaPlayerManager();

    private MediaPlayer player;
    private VideoView current;
    private boolean prepared;
    private boolean startWhenPrepared;
    private boolean mute;
    private ScaleType scaleType = ScaleType.DEFAULT;

    private MediaPlayerManager() {
    }

    public static MediaPlayerManager instance() {
        return INSTANCE;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            float v = mute ? 0f : 1f;
            player.setVolume(v, v);
        }
    }

    public void setScreenScale(ScaleType scaleType) {
        this.scaleType = scaleType;
        if (current != null) {
            current.requestLayout();
        }
    }

    ScaleType getScaleType() {
        return scaleType;
    }

    VideoView getCurrentVideoView() {
        return current;
    }

    /** Plays view's URL: resumes when view already owns the player, else opens the URL afresh. */
    void start(VideoView view) {
        if (view == current && player != null) {
            if (prepared) {
                player.start();
                view.dispatchPlaying();
            } else {
                startWhenPrepared = true;
            }
            return;
        }
        releaseMediaPlayer();
        current = view;
        prepared = false;
        startWhenPrepared = true;
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setDataSource(view.getContext(), android.net.Uri.parse(view.getUrl()));
            float v = mute ? 0f : 1f;
            mp.setVolume(v, v);
            mp.setOnPreparedListener(p -> {
                if (p != player) {
                    return;
                }
                prepared = true;
                view.dispatchPrepared();
                if (startWhenPrepared) {
                    p.start();
                    view.dispatchPlaying();
                }
            });
            mp.setOnVideoSizeChangedListener((p, w, h) -> view.onVideoSize(w, h));
            mp.setOnCompletionListener(p -> view.dispatchCompleted());
            mp.setOnErrorListener((p, what, extra) -> {
                view.dispatchError(what, extra);
                return true;
            });
            Surface surface = view.getSurface();
            if (surface != null) {
                mp.setSurface(surface);
            }
            mp.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + view.getUrl() + ": " + e);
            releaseMediaPlayer();
            view.dispatchError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    void setSurface(VideoView view, Surface surface) {
        if (view == current && player != null) {
            player.setSurface(surface);
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            if (current != null) {
                current.dispatchPaused();
            }
        }
    }

    boolean isPlaying(VideoView view) {
        return view == current && player != null && prepared && player.isPlaying();
    }

    void seekTo(VideoView view, long ms) {
        if (view == current && player != null && prepared) {
            player.seekTo((int) ms);
        }
    }

    long getDuration(VideoView view) {
        return view == current && player != null && prepared ? player.getDuration() : 0;
    }

    long getCurrentPosition(VideoView view) {
        return view == current && player != null && prepared ? player.getCurrentPosition() : 0;
    }

    /** Stops and frees the player; the VideoView keeps its URL and can start again. */
    public void releaseMediaPlayer() {
        if (player != null) {
            MediaPlayer old = player;
            player = null;
            prepared = false;
            try {
                old.reset();
            } catch (IllegalStateException ignored) {
            }
            old.release();
        }
    }

    /** Frees the player and forgets the view it was playing for. */
    public void releasePlayerAndView(Context context) {
        releaseMediaPlayer();
        current = null;
    }
}
