/*
 * Turns raw touches into gestures through one GestureDetector. onTouchEvent hands every event to
 * it: a confirmed single tap calls the play/pause listener, and a double tap first animates a
 * favourite icon at the touch point and then calls the like listener. Either listener may be null
 * and is then skipped. Each icon is added as a child view and removes itself when its animation
 * ends, so quick repeated double taps can show several icons at once.
 */
package com.allerex.yjzx2017.controller.video.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.allerex.yjzx2017.R;

/**
 * Touch layer over a video: a single tap plays or pauses, a double tap pops a favourite icon where
 * the finger was and reports a "like" (the adapter uses it to favourite the video).
 */
public class LikeView extends RelativeLayout {

    public interface OnPlayPauseListener {
        void onPlayOrPause();
    }

    public interface OnLikeListener {
        void onLikeListener();
    }

    private static final int ICON_SIZE_DP = 90;

    private final GestureDetector gestureDetector;
    private OnPlayPauseListener onPlayPauseListener;
    private OnLikeListener onLikeListener;

    public LikeView(Context context) {
        this(context, null);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what makes the layout receive the rest of the gesture;
                // without it no tap or double tap would ever be detected.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onPlayPauseListener != null) {
                    onPlayPauseListener.onPlayOrPause();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                showLikeIcon(e.getX(), e.getY());
                if (onLikeListener != null) {
                    onLikeListener.onLikeListener();
                }
                return true;
            }
        });
    }

    public void setOnPlayPauseListener(OnPlayPauseListener listener) {
        this.onPlayPauseListener = listener;
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.onLikeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Adds an icon centred on (x, y) that grows in, rises and fades, then removes itself.
     */
    private void showLikeIcon(float x, float y) {
        // Converts 90 dp to pixels; at density 3 the icon is 270 px square.
        int size = (int) (ICON_SIZE_DP * getResources().getDisplayMetrics().density);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(R.mipmap.icon_community_bottom_save_select);
        LayoutParams params = new LayoutParams(size, size);
        // Centres the icon horizontally on the tap and puts its bottom edge at the tap. With size
        // 270 and a tap at (500, 800), the margins are left 365 and top 530.
        params.leftMargin = (int) x - size / 2;
        params.topMargin = (int) y - size;
        addView(icon, params);

        AnimatorSet set = new AnimatorSet();
        // First phase, 150 ms: the icon shrinks from 1.6x to normal size while fading in.
        set.play(ObjectAnimator.ofFloat(icon, "scaleX", 1.6f, 1f).setDuration(150))
                .with(ObjectAnimator.ofFloat(icon, "scaleY", 1.6f, 1f).setDuration(150))
                .with(ObjectAnimator.ofFloat(icon, "alpha", 0f, 1f).setDuration(150));
        AnimatorSet out = new AnimatorSet();
        out.play(ObjectAnimator.ofFloat(icon, "translationY", 0f, -size).setDuration(600))
                .with(ObjectAnimator.ofFloat(icon, "alpha", 1f, 0f).setDuration(600))
                .with(ObjectAnimator.ofFloat(icon, "scaleX", 1f, 1.8f).setDuration(600))
                .with(ObjectAnimator.ofFloat(icon, "scaleY", 1f, 1.8f).setDuration(600));
        AnimatorSet all = new AnimatorSet();
        // Runs the pop-in, then the 600 ms phase in which the icon rises by its own height, fades
        // out and grows to 1.8x.
        all.playSequentially(set, out);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view here keeps each double tap from leaving an invisible icon
                // behind.
                removeView(icon);
            }
        });
        all.start();
    }
}
