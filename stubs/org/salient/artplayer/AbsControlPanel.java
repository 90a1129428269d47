// Stand-in for ArtPlayer 0.6 (org.salient.artplayer.AbsControlPanel): the overlay a VideoView shows over its
// picture; subclasses react to the player's state through the hooks below.
package org.salient.artplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class AbsControlPanel extends FrameLayout {
    private VideoView videoView;

    public AbsControlPanel(Context context) {
        super(context);
    }

    public AbsControlPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The VideoView this panel is attached to, or null. */
    public VideoView getVideoView() {
        return videoView;
    }

    void attach(VideoView view) {
        videoView = view;
    }

    /** The video is loaded; duration and size are known. */
    public void onStatePrepared() {
    }

    public void onStatePlaying() {
    }

    public void onStatePaused() {
    }

    public void onStateCompleted() {
    }

    public void onStateError(int what, int extra) {
    }
}
