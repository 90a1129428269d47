// Stand-in for PictureSelector v3 (its selector fragment, PictureSelectorFragment in the original), which no
// registry serves: a grid of the device's pictures from the MediaStore (with a camera cell when asked), or the
// camera app straight away for openCamera. The chosen pictures are then run through the app's engines - crop
// (one picture), compress, copy to the sandbox - and handed to the OnResultCallbackListener.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a square grid of the device's images from the MediaStore images table, newest first, with
 * an optional camera cell, or opens the camera at once when only the camera was asked for. A tap
 * toggles a numbered badge, or confirms at once in single mode. Confirming runs the picks through
 * crop (one non-GIF picture only), then compress, then sandbox, each step waiting for its engine's
 * callbacks on the main thread, before the screen closes and the listener gets a copy of the list.
 * Unlike PictureSelector's own picker, this one has no album switching, preview screen or video
 * listing.
 */
public class PictureSelectorFragment extends Fragment {
    private static final String TAG = "PictureSelector";
    private static final int REQUEST_CAMERA = 909;
    private static final int REQUEST_CROP = 69;
    private static final int RESULT_CROP_ERROR = 96;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<LocalMedia> all = new ArrayList<>();
    private final List<LocalMedia> selected = new ArrayList<>();
    private SelectorConfig config;
    private Uri cameraUri;
    private boolean busy;
    private TextView doneButton;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = SelectorConfig.current;
        if (config == null) {
            requireActivity().finish();
            return;
        }
        selected.addAll(config.selected);
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        } else if (config.cameraOnly) {
            openCamera();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        if (config == null || config.cameraOnly) {
            return root;
        }
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context, "取消");
        TextView title = barText(context, "相机胶卷");
        title.setGravity(Gravity.CENTER);
        doneButton = barText(context, "");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(doneButton);
        root.addView(bar);
        cancel.setOnClickListener(v -> cancel());
        doneButton.setOnClickListener(v -> {
            if (selected.size() < Math.max(1, config.minSelectNum)) {
                toast("请至少选择" + Math.max(1, config.minSelectNum) + "张图片");
            } else {
                confirm();
            }
        });

        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, config.spanCount));
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        updateDone();
        loadMedia(context.getApplicationContext());
        return root;
    }

    private TextView barText(Context context, String text) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextColor(Color.WHITE);
        t.setTextSize(16);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    private void updateDone() {
        if (doneButton != null) {
            doneButton.setText(busy ? "处理中…" : "完成(" + selected.size() + "/" + config.maxCount() + ")");
        }
    }

    private void toast(String text) {
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    /** Reads the device's pictures, newest first, on a worker thread. */
    private void loadMedia(Context app) {
        boolean gif = config.gif;
        new Thread(() -> {
            List<LocalMedia> found = new ArrayList<>();
            String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE};
            try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Images.Media.SIZE + ">0", null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
                while (c != null && c.moveToNext()) {
                    String mime = c.getString(2);
                    if (!gif && PictureMimeType.isHasGif(mime)) {
                        continue;
                    }
                    found.add(media(c.getLong(0), c.getString(1), mime));
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "cannot read the media store: " + e);
            }
            main.post(() -> {
                all.clear();
                all.addAll(found);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            });
        }, "PictureSelector-load").start();
    }

    private static LocalMedia media(long id, String data, String mime) {
        LocalMedia m = new LocalMedia();
        m.setId(id);
        Uri content = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        m.setPath(TextUtils.isEmpty(data) ? content.toString() : data);
        m.setRealPath(data);
        m.setMimeType(mime == null ? "image/jpeg" : mime);
        return m;
    }

    private int indexOfSelected(LocalMedia m) {
        for (int i = 0; i < selected.size(); i++) {
            if (TextUtils.equals(selected.get(i).getPath(), m.getPath())) {
                return i;
            }
        }
        return -1;
    }

    private void onMediaClick(LocalMedia m) {
        if (busy) {
            return;
        }
        if (config.selectionMode == SelectModeConfig.SINGLE) {
            selected.clear();
            selected.add(m);
            confirm();
            return;
        }
        int i = indexOfSelected(m);
        if (i >= 0) {
            selected.remove(i);
        } else if (selected.size() >= config.maxCount()) {
            toast("你最多可以选择" + config.maxCount() + "张图片");
            return;
        } else {
            selected.add(m);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void openCamera() {
        Context context = requireContext();
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            cameraUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (cameraUri == null) {
                throw new IllegalStateException("the media store refused a new picture");
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot take a picture: " + e);
            toast("无法打开相机");
            dropCameraRow();
            if (config.cameraOnly) {
                cancel();
            }
        }
    }

    private void dropCameraRow() {
        if (cameraUri != null && getContext() != null) {
            try {
                getContext().getContentResolver().delete(cameraUri, null, null);
            } catch (RuntimeException ignored) {
            }
        }
        cameraUri = null;
    }

    private LocalMedia takenMedia(Uri uri) {
        String data = null;
        try (Cursor c = requireContext().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null)) {
            if (c != null && c.moveToFirst()) {
                data = c.getString(0);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot read the new picture's row: " + e);
        }
        return media(ContentUris.parseId(uri), data, "image/jpeg");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode != Activity.RESULT_OK || cameraUri == null) {
                dropCameraRow();
                if (config.cameraOnly) {
                    cancel();
                }
                return;
            }
            LocalMedia taken = takenMedia(cameraUri);
            cameraUri = null;
            if (config.cameraOnly || config.selectionMode == SelectModeConfig.SINGLE) {
                selected.clear();
                selected.add(taken);
                confirm();
                return;
            }
            all.add(0, taken);
            if (selected.size() < config.maxCount()) {
                selected.add(taken);
            }
            adapter.notifyDataSetChanged();
            updateDone();
        } else if (requestCode == REQUEST_CROP) {
            Uri out = data == null ? null : data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            if (resultCode == Activity.RESULT_OK && out != null) {
                LocalMedia m = selected.get(0);
                m.setCut(true);
                m.setCutPath("file".equals(out.getScheme()) ? out.getPath() : out.toString());
                m.setCropImageWidth(data.getIntExtra("com.yalantis.ucrop.ImageWidth", 0));
                m.setCropImageHeight(data.getIntExtra("com.yalantis.ucrop.ImageHeight", 0));
                compress();
            } else {
                if (resultCode == RESULT_CROP_ERROR) {
                    toast("裁剪失败");
                }
                finishStep(config.cameraOnly);
            }
        }
    }

    /** After a crop was given up: back to the grid, or (camera only) the whole pick ends. */
    private void finishStep(boolean cancelAll) {
        busy = false;
        updateDone();
        if (cancelAll) {
            cancel();
        }
    }

    private Uri sourceUri(LocalMedia m) {
        if (m.isCut() && !TextUtils.isEmpty(m.getCutPath())) {
            return m.getCutPath().contains("://") ? Uri.parse(m.getCutPath()) : Uri.fromFile(new File(m.getCutPath()));
        }
        if (m.getId() > 0) {
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, m.getId());
        }
        String p = m.getPath();
        return p == null ? null : p.contains("://") ? Uri.parse(p) : Uri.fromFile(new File(p));
    }

    /** Runs the chosen pictures through crop, compress and sandbox, then answers the listener. */
    private void confirm() {
        busy = true;
        updateDone();
        if (config.cropEngine != null && selected.size() == 1 && !PictureMimeType.isHasGif(selected.get(0).getMimeType())
                && sourceUri(selected.get(0)) != null) {
            LocalMedia m = selected.get(0);
            m.setCut(false);
            m.setCutPath(null);
            File dir = requireContext().getExternalCacheDir() != null ? requireContext().getExternalCacheDir() : requireContext().getCacheDir();
            Uri dest = Uri.fromFile(new File(dir, "CROP_" + System.currentTimeMillis() + ".jpg"));
            ArrayList<String> dataSource = new ArrayList<>();
            dataSource.add(m.getPath());
            config.cropEngine.onStartCrop(this, sourceUri(m), dest, dataSource, REQUEST_CROP);
            return;
        }
        compress();
    }

    private void compress() {
        if (config.compressEngine == null) {
            sandbox();
            return;
        }
        final Map<String, LocalMedia> pending = new HashMap<>();
        ArrayList<Uri> sources = new ArrayList<>();
        for (LocalMedia m : selected) {
            Uri u = sourceUri(m);
            if (u != null && !PictureMimeType.isHasVideo(m.getMimeType()) && !pending.containsKey(u.toString())) {
                pending.put(u.toString(), m);
                sources.add(u);
            }
        }
        if (sources.isEmpty()) {
            sandbox();
            return;
        }
        config.compressEngine.onStartCompress(requireContext(), sources, (srcPath, resultPath) -> main.post(() -> {
            LocalMedia m = pending.remove(srcPath);
            if (m != null) {
                m.setCompressPath(resultPath);
                m.setCompressed(!TextUtils.isEmpty(resultPath));
                if (pending.isEmpty()) {
                    sandbox();
                }
            }
        }));
    }

    private void sandbox() {
        if (config.sandboxEngine == null) {
            deliver();
            return;
        }
        final int[] left = {selected.size()};
        if (left[0] == 0) {
            deliver();
            return;
        }
        for (LocalMedia m : new ArrayList<>(selected)) {
            config.sandboxEngine.onUriToFileAsyncTransform(requireContext(), m.getPath(), m.getMimeType(),
                    (srcPath, resultPath) -> main.post(() -> {
                        m.setSandboxPath(resultPath);
                        if (--left[0] == 0) {
                            deliver();
                        }
                    }));
        }
    }

    private void deliver() {
        SelectorConfig c = config;
        if (SelectorConfig.current == c) {
            SelectorConfig.current = null;
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
        if (c.listener != null) {
            c.listener.onResult(new ArrayList<>(selected));
        }
    }

    void cancel() {
        SelectorConfig c = config;
        if (c != null && SelectorConfig.current == c) {
            SelectorConfig.current = null;
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
        if (c != null && c.listener != null) {
            c.listener.onCancel();
        }
    }

    private final class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int offset() {
            return config.displayCamera ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return all.size() + offset();
        }

        @Override
        public int getItemViewType(int position) {
            return position < offset() ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            FrameLayout cell = new FrameLayout(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // square cells
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int pad = (int) context.getResources().getDisplayMetrics().density;
            cell.setPadding(pad, pad, pad, pad);
            if (viewType == 1) {
                TextView camera = new TextView(context);
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                camera.setTextColor(Color.WHITE);
                camera.setBackgroundColor(Color.DKGRAY);
                cell.addView(camera, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView badge = new TextView(context);
                badge.setTextColor(Color.WHITE);
                badge.setGravity(Gravity.CENTER);
                int size = (int) (22 * context.getResources().getDisplayMetrics().density);
                cell.addView(badge, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            }
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            if (getItemViewType(position) == 1) {
                cell.setOnClickListener(v -> {
                    if (!busy) {
                        openCamera();
                    }
                });
                return;
            }
            LocalMedia m = all.get(position - offset());
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView badge = (TextView) cell.getChildAt(1);
            if (config.imageEngine != null) {
                config.imageEngine.loadGridImage(cell.getContext(), m.getPath(), image);
            } else {
                image.setImageURI(sourceUri(m));
            }
            int index = indexOfSelected(m);
            badge.setText(index >= 0 ? String.valueOf(index + 1) : "");
            badge.setBackgroundColor(index >= 0 ? 0xFF1E9E5A : 0x66000000);
            image.setAlpha(index >= 0 ? 0.7f : 1f);
            cell.setOnClickListener(v -> onMediaClick(m));
        }
    }
}
