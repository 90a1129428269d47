/*
 * Shows a video's duration as a strip of thumbnails with two draggable handles that pick a start
 * and end in milliseconds. setVideoUri sets the duration and, if asked, starts a worker thread
 * that extracts thumbnails. The worker posts each thumbnail to the main thread, where the frames
 * array is filled and redrawn. Times map to x positions along a track inset by one handle width on
 * each side. Touch input is ignored until a positive duration has been set. reset or destroy must
 * be called to stop the worker and free the bitmaps.
 */
package com.allerex.yjzx2017.view.videocut;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁剪区间选择条：底部是视频的一排缩略图，左右两个把手选出 [开始, 结束] 区间（毫秒）。
 * 拖动结束后向 setSeekHandler 传入的 Handler 发送 what == 0 的消息。
 */
public class VideoSeekBar extends View {

    /**
     * This is both the number of thumbnails extracted and the number of equal cells the track is
     * split into.
     */
    private static final int FRAME_COUNT = 10;
    /** The range never gets shorter than this. */
    private static final float MIN_RANGE_MS = 1000;

    /**
     * Bitmap filtering smooths the thumbnails, which are scaled when drawn into their cells.
     */
    private final Paint framePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Read and written only on the main thread; the worker hands bitmaps over through mainHandler
     * posts.
     */
    private final Bitmap[] frames = new Bitmap[FRAME_COUNT];
    /**
     * Carries the worker's thumbnails to the main thread; clearing its queue drops thumbnails that
     * have not been applied yet.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Twelve dp. It also sets the default view height (five handle widths) and the track inset on
     * each side.
     */
    private final float handleWidth;
    private Handler seekHandler;
    /**
     * Posted thumbnails compare this field with their own worker thread, so those from a stopped
     * or replaced worker are discarded.
     */
    private Thread frameThread;
    /**
     * A value of 0 or less means there is no video: nothing is shaded and touches are not handled.
     */
    private float durationMs;
    private float startMs;
    /**
     * After a drag, 0 ≤ startMs ≤ endMs − min(1000, durationMs) and endMs ≤ durationMs.
     */
    private float endMs;
    /** 0: none, 1: left handle, 2: right handle. */
    private int dragging;

    public VideoSeekBar(Context context) {
        this(context, null);
    }

    public VideoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        shadePaint.setColor(0x99000000);
        handlePaint.setColor(0xffffffff);
    }

    public void setSeekHandler(Handler handler) {
        this.seekHandler = handler;
    }

    /**
     * Drops the thumbnails and the range.
     */
    public void reset() {
        stopFrameThread();
        // Removes thumbnails already posted by a worker, so they cannot fill the cleared strip
        // afterwards.
        mainHandler.removeCallbacksAndMessages(null);
        recycleFrames();
        durationMs = 0;
        startMs = 0;
        endMs = 0;
        invalidate();
    }

    /**
     * Sets the video; the range becomes the whole video.
     *
     * @param loadFrames true to extract the thumbnail strip in the background
     */
    public void setVideoUri(boolean loadFrames, String path, float durationMs) {
        // A negative duration is stored as 0, which leaves the bar inert.
        this.durationMs = Math.max(0, durationMs);
        // The old worker is stopped before its bitmaps are recycled; its later posts are then
        // rejected by the thread check.
        stopFrameThread();
        recycleFrames();
        startMs = 0;
        endMs = this.durationMs;
        invalidate();
        if (loadFrames && path != null) {
            loadFrames(path);
        }
    }

    public float getStartTime() {
        return startMs;
    }

    public float getEndTime() {
        return endMs;
    }

    private void loadFrames(final String path) {
        stopFrameThread();
        // Captured so the worker samples the duration that applied when loading began, even if the
        // field changes later.
        final float duration = durationMs;
        frameThread = new Thread(() -> {
            final Thread worker = Thread.currentThread();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                for (int i = 0; i < FRAME_COUNT && !Thread.currentThread().isInterrupted(); i++) {
                    // Frames are taken at the middle of each of ten equal slices. For 20,000 ms, i
                    // = 0 gives 1,000,000 µs and i = 9 gives 19,000,000 µs.
                    long timeUs = (long) (duration * 1000 * (i + 0.5f) / FRAME_COUNT);
                    // OPTION_CLOSEST_SYNC returns the key frame nearest the requested time. A null
                    // frame leaves its cell empty.
                    Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (frame == null) {
                        continue;
                    }
                    Bitmap thumb = scaleFrame(frame);
                    final int index = i;
                    mainHandler.post(() -> {
                        // Runs on the main thread. If the worker has been stopped or replaced, its
                        // thumbnail is recycled instead of being shown.
                        if (frameThread != worker) {
                            thumb.recycle();
                            return;
                        }
                        if (frames[index] != null) {
                            frames[index].recycle();
                        }
                        frames[index] = thumb;
                        invalidate();
                    });
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                ProUtils.release(retriever);
            }
        });
        frameThread.start();
    }

    private Bitmap scaleFrame(Bitmap frame) {
        // Uses the view height, or five handle widths before layout, and keeps the aspect ratio. A
        // 1920×1080 frame at height 180 becomes 320×180.
        int height = Math.max(1, getHeight() > 0 ? getHeight() : (int) (handleWidth * 5));
        int width = Math.max(1, frame.getWidth() * height / Math.max(1, frame.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(frame, width, height, true);
        // createScaledBitmap can return the same bitmap when the size already matches; recycling
        // it then would destroy the thumbnail.
        if (thumb != frame) {
            frame.recycle();
        }
        return thumb;
    }

    private void stopFrameThread() {
        if (frameThread != null) {
            // Interrupting only ends the loop at its next check. A frame being extracted at that
            // moment is still posted, and then rejected because the field is null.
            frameThread.interrupt();
            frameThread = null;
        }
    }

    private void recycleFrames() {
        for (int i = 0; i < FRAME_COUNT; i++) {
            if (frames[i] != null) {
                frames[i].recycle();
                frames[i] = null;
            }
        }
    }

    /**
     * Stops the thumbnail work and frees the bitmaps.
     */
    public void destroy() {
        stopFrameThread();
        mainHandler.removeCallbacksAndMessages(null);
        recycleFrames();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps this default unless the parent's measure spec requires otherwise.
        int defaultHeight = (int) (handleWidth * 5);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    /**
     * The track is inset by one handle width so that handles drawn outside the range stay inside
     * the view.
     */
    private float trackLeft() {
        return getPaddingLeft() + handleWidth;
    }

    private float trackWidth() {
        // Never below 1, which keeps the divisions in xToTime and the cell width finite.
        return Math.max(1, getWidth() - getPaddingRight() - handleWidth - trackLeft());
    }

    private float timeToX(float ms) {
        // With trackLeft 36, width 1000 and duration 20,000 ms, 5,000 ms maps to 36 + 250 = 286.
        return durationMs <= 0 ? trackLeft() : trackLeft() + trackWidth() * ms / durationMs;
    }

    private float xToTime(float x) {
        float fraction = (x - trackLeft()) / trackWidth();
        // Touches outside the track are clamped to 0 or durationMs.
        return Math.max(0, Math.min(1, fraction)) * durationMs;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = trackLeft();
        float width = trackWidth();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float cell = width / FRAME_COUNT;
        for (int i = 0; i < FRAME_COUNT; i++) {
            Bitmap frame = frames[i];
            if (frame != null && !frame.isRecycled()) {
                // Centre-crop each thumbnail into its cell.
                int srcWidth = (int) Math.min(frame.getWidth(), frame.getHeight() * cell / Math.max(1, bottom - top));
                int srcLeft = (frame.getWidth() - srcWidth) / 2;
                canvas.drawBitmap(frame, new Rect(srcLeft, 0, srcLeft + srcWidth, frame.getHeight()),
                        new RectF(left + cell * i, top, left + cell * (i + 1), bottom), framePaint);
            }
        }
        if (durationMs <= 0) {
            return;
        }
        float startX = timeToX(startMs);
        float endX = timeToX(endMs);
        // Shades the parts outside the selection; the handles sit just outside the range, on the
        // left of startX and the right of endX.
        canvas.drawRect(left, top, startX, bottom, shadePaint);
        canvas.drawRect(endX, top, left + width, bottom, shadePaint);
        canvas.drawRect(startX - handleWidth, top, startX, bottom, handlePaint);
        canvas.drawRect(endX, top, endX + handleWidth, bottom, handlePaint);
        float line = handleWidth / 4;
        // The top and bottom bars join the handles into a frame around the selected range.
        canvas.drawRect(startX, top, endX, top + line, handlePaint);
        canvas.drawRect(startX, bottom - line, endX, bottom, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || durationMs <= 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each distance is measured to a handle's centre, half a handle width outside the
                // range edge. Ties pick the left handle.
                float toStart = Math.abs(x - (timeToX(startMs) - handleWidth / 2));
                float toEnd = Math.abs(x - (timeToX(endMs) + handleWidth / 2));
                dragging = toStart <= toEnd ? 1 : 2;
                // Stops a scrolling parent from taking over the gesture during the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Normally 1000 ms, but the whole duration when the video is shorter, so a valid
                // range still exists.
                float minRange = Math.min(MIN_RANGE_MS, durationMs);
                if (dragging == 1) {
                    // The half-handle shift maps a finger on the handle's centre to the range
                    // edge. The start is kept at least minRange before the end, then at or above
                    // 0.
                    startMs = Math.min(xToTime(x + handleWidth / 2), endMs - minRange);
                    startMs = Math.max(0, startMs);
                } else if (dragging == 2) {
                    // Mirrors the left handle: the end is kept at least minRange after the start,
                    // then capped at the duration.
                    endMs = Math.max(xToTime(x - handleWidth / 2), startMs + minRange);
                    endMs = Math.min(durationMs, endMs);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real drag sends message 0; the receiver reads getStartTime and
                // getEndTime.
                if (dragging != 0 && seekHandler != null) {
                    seekHandler.sendEmptyMessage(0);
                }
                dragging = 0;
                return true;
            default:
                // Other actions, such as extra pointers, are consumed so the gesture stays with
                // this view.
                return true;
        }
    }
}
