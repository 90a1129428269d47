// Stand-in for ArtPlayer 0.6 (org.salient.artplayer.VideoView), which no registry serves: a FrameLayout that
// shows a URL's video (through the shared MediaPlayerManager) on a TextureView, with a control panel on top.
package org.salient.artplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

public class VideoView extends FrameLayout {
    public enum WindowType {
        NORMAL, FULLSCREEN
    }

    private final TextureView textureView;
    private Surface surface;
    private String url;
    private AbsControlPanel controlPanel;
    private WindowType windowType = WindowType.NORMAL;
    private int videoWidth;
    private int videoHeight;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                MediaPlayerManager.instance().setSurface(VideoView.this, surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                MediaPlayerManager.instance().setSurface(VideoView.this, null);
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setUp(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setControlPanel(AbsControlPanel panel) {
        if (controlPanel != null) {
            removeView(controlPanel);
            controlPanel.attach(null);
        }
        controlPanel = panel;
        if (panel != null) {
            panel.attach(this);
            addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setWindowType(WindowType windowType) {
        this.windowType = windowType;
    }

    public WindowType getWindowType() {
        return windowType;
    }

    /** Starts (or resumes) playing the URL given to setUp; nothing happens without one. */
    public void start() {
        if (url != null) {
            MediaPlayerManager.instance().start(this);
        }
    }

    public void pause() {
        if (MediaPlayerManager.instance().getCurrentVideoView() == this) {
            MediaPlayerManager.instance().pause();
        }
    }

    public boolean isPlaying() {
        return MediaPlayerManager.instance().isPlaying(this);
    }

    public void seekTo(long ms) {
        MediaPlayerManager.instance().seekTo(this, ms);
    }

    public long getDuration() {
        return MediaPlayerManager.instance().getDuration(this);
    }

    public long getCurrentPosition() {
        return MediaPlayerManager.instance().getCurrentPosition(this);
    }

    Surface getSurface() {
        return surface;
    }

    void onVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    void dispatchPrepared() {
        if (controlPanel != null) {
            controlPanel.onStatePrepared();
        }
    }

    void dispatchPlaying() {
        if (controlPanel != null) {
            controlPanel.onStatePlaying();
        }
    }

    void dispatchPaused() {
        if (controlPanel != null) {
            controlPanel.onStatePaused();
        }
    }

    void dispatchCompleted() {
        if (controlPanel != null) {
            controlPanel.onStateCompleted();
        }
    }

    void dispatchError(int what, int extra) {
        if (controlPanel != null) {
            controlPanel.onStateError(what, extra);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || w <= 0 || h <= 0) {
            return;
        }
        float scale = Math.min((float) w / videoWidth, (float) h / videoHeight);
        if (MediaPlayerManager.instance().getScaleType() == ScaleType.SCALE_ORIGINAL) {
            scale = Math.min(scale, 1f);
        }
        int tw = Math.round(videoWidth * scale);
        int th = Math.round(videoHeight * scale);
        textureView.measure(MeasureSpec.makeMeasureSpec(tw, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(th, MeasureSpec.EXACTLY));
    }
}
