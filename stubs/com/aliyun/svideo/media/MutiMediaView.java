/*
 * Stand-in for MutiMediaView of Aliyun's short-video demo media module (com.aliyun.svideo.media, never
 * published): a media picker view. A bar with a back button over a four-column grid of the device's
 * videos and/or pictures (newest first) read from MediaStore; tapping one hands its MediaInfo to the
 * OnMediaClickListener. Sort mode 0 lists videos, 1 pictures, 2 both; videos outside the duration range
 * are left out. Without permission to read the media the grid stays empty and says so.
 */
package com.aliyun.svideo.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MutiMediaView extends LinearLayout {
    public static final int SORT_MODE_VIDEO = 0;
    public static final int SORT_MODE_PHOTO = 1;
    public static final int SORT_MODE_MERGE = 2;

    public interface OnActionListener {
        void onBack();

        void onNext(boolean isReachedMaxDuration);
    }

    public interface OnMediaClickListener {
        void onClick(MediaInfo info);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final List<MediaInfo> items = new ArrayList<>();
    private final MediaAdapter adapter = new MediaAdapter();
    private final TextView emptyView;
    private int sortMode = SORT_MODE_VIDEO;
    private int minDuration = 0;
    private int maxDuration = Integer.MAX_VALUE;
    private OnActionListener actionListener;
    private OnMediaClickListener mediaClickListener;

    public MutiMediaView(Context context) {
        this(context, null);
    }

    public MutiMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.BLACK);
        int pad = dp(12);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(context);
        back.setText("‹");
        back.setTextColor(Color.WHITE);
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        back.setPadding(pad, 0, pad, 0);
        back.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onBack();
            }
        });
        bar.addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48)));
        back.setGravity(Gravity.CENTER);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        emptyView = new TextView(context);
        emptyView.setTextColor(Color.LTGRAY);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setPadding(pad, pad, pad, pad);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 4));
        grid.setAdapter(adapter);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMediaSortMode(int sortMode) {
        this.sortMode = sortMode;
    }

    /** Milliseconds. */
    public void setVideoDurationRange(int min, int max) {
        this.minDuration = min;
        this.maxDuration = max;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    public void setOnMediaClickListener(OnMediaClickListener listener) {
        this.mediaClickListener = listener;
    }

    /** Reads the media list in the background and shows it when done. */
    public void loadMedia() {
        ContentResolver resolver = getContext().getContentResolver();
        int mode = sortMode;
        int min = minDuration;
        int max = maxDuration;
        loader.execute(() -> {
            List<MediaInfo> found = new ArrayList<>();
            boolean denied = false;
            try {
                if (mode != SORT_MODE_PHOTO) {
                    query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, min, max, found);
                }
                if (mode != SORT_MODE_VIDEO) {
                    query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, min, max, found);
                }
            } catch (SecurityException e) {
                denied = true;
            }
            Collections.sort(found, (a, b) -> Long.compare(b.addTime, a.addTime));
            boolean noPermission = denied;
            main.post(() -> show(found, noPermission));
        });
    }

    private static void query(ContentResolver resolver, Uri uri, boolean video, int min, int max, List<MediaInfo> out) {
        String[] columns = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATE_ADDED};
        try (Cursor c = resolver.query(uri, columns, null, null, null)) {
            if (c == null) {
                return;
            }
            while (c.moveToNext()) {
                MediaInfo info = new MediaInfo();
                info.filePath = c.getString(0);
                info.mimeType = c.getString(1);
                info.addTime = c.getLong(2);
                info.duration = video ? c.getInt(3) : 0;
                if (info.filePath == null || !new File(info.filePath).exists()) {
                    continue;
                }
                if (video && (info.duration < min || info.duration > max)) {
                    continue;
                }
                out.add(info);
            }
        }
    }

    private void show(List<MediaInfo> found, boolean noPermission) {
        items.clear();
        items.addAll(found);
        adapter.notifyDataSetChanged();
        if (found.isEmpty()) {
            emptyView.setText(noPermission ? "没有读取相册的权限" : "没有可选的文件");
            emptyView.setVisibility(VISIBLE);
        } else {
            emptyView.setVisibility(GONE);
        }
    }

    /** Stops loading and drops the listeners. */
    public void onDestroy() {
        loader.shutdownNow();
        actionListener = null;
        mediaClickListener = null;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class MediaAdapter extends RecyclerView.Adapter<MediaHolder> {
        @NonNull
        @Override
        public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MediaHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
            MediaInfo info = items.get(position);
            Glide.with(holder.image).load(new File(info.filePath)).centerCrop().into(holder.image);
            if (info.duration > 0) {
                int s = info.duration / 1000;
                holder.duration.setText(String.format(Locale.US, "%d:%02d", s / 60, s % 60));
                holder.duration.setVisibility(VISIBLE);
            } else {
                holder.duration.setVisibility(GONE);
            }
            holder.itemView.setOnClickListener(v -> {
                if (mediaClickListener != null) {
                    mediaClickListener.onClick(info);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView duration;

        MediaHolder(Context context) {
            super(new SquareCell(context));
            SquareCell cell = (SquareCell) itemView;
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            duration = new TextView(context);
            duration.setTextColor(Color.WHITE);
            duration.setShadowLayer(2, 0, 0, Color.BLACK);
            duration.setPadding(6, 0, 6, 4);
            cell.addView(duration, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        }
    }

    /** A grid cell as tall as it is wide, with a thin gap. */
    private static class SquareCell extends FrameLayout {
        SquareCell(Context context) {
            super(context);
            setPadding(1, 1, 1, 1);
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
