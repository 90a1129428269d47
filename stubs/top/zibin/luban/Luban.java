// Stand-in for PictureSelector's Luban fork (top.zibin.luban.Luban), which no registry serves: shrinks pictures
// (content:// or file:// URIs, paths, Files) to JPEG copies in the cache on a worker thread: sampled down until the
// long side is at most 1600 px, turned upright from the EXIF orientation, saved at quality 75. A GIF, and a file
// not larger than the ignoreBy size, is handed back as it is.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Luban {
    private static final int MAX_SIDE = 1600;
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private final List<Object> sources = new ArrayList<>();
        private int ignoreKb = 100;
        private OnNewCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** Uri, String (path or URI) or File items. */
        public <T> Builder load(List<T> list) {
            sources.addAll(list);
            return this;
        }

        /** Files of at most this many KB are not compressed. */
        public Builder ignoreBy(int kb) {
            ignoreKb = kb;
            return this;
        }

        public Builder setCompressListener(OnNewCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            for (Object source : sources) {
                final String key = source instanceof File ? ((File) source).getAbsolutePath() : String.valueOf(source);
                if (listener != null) {
                    main.post(listener::onStart);
                }
                WORKER.execute(() -> {
                    try {
                        File result = compress(key);
                        if (listener != null) {
                            main.post(() -> listener.onSuccess(key, result));
                        }
                    } catch (Throwable e) {
                        if (listener != null) {
                            main.post(() -> listener.onError(key, e));
                        }
                    }
                });
            }
        }

        private InputStream open(String source) throws IOException {
            InputStream in = source.startsWith("content://") || source.startsWith("file://")
                    ? context.getContentResolver().openInputStream(Uri.parse(source))
                    : new java.io.FileInputStream(source);
            if (in == null) {
                throw new IOException("cannot open " + source);
            }
            return in;
        }

        private File compress(String source) throws IOException {
            File plain = source.startsWith("file://") ? new File(Uri.parse(source).getPath())
                    : source.contains("://") ? null : new File(source);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open(source)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("not a picture: " + source);
            }
            if (plain != null && (plain.length() <= ignoreKb * 1024L || "image/gif".equals(bounds.outMimeType))) {
                return plain;
            }
            File dir = new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            if ("image/gif".equals(bounds.outMimeType)) {
                File copy = new File(dir, System.nanoTime() + ".gif");
                try (InputStream in = open(source); OutputStream out = new FileOutputStream(copy)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                return copy;
            }
            int sample = 1;
            int longSide = Math.max(bounds.outWidth, bounds.outHeight);
            while (longSide / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = open(source)) {
                bitmap = BitmapFactory.decodeStream(in, null, opts);
            }
            if (bitmap == null) {
                throw new IOException("cannot decode " + source);
            }
            int degrees;
            try (InputStream in = open(source)) {
                degrees = new ExifInterface(in).getRotationDegrees();
            } catch (IOException e) {
                degrees = 0;
            }
            if (degrees != 0) {
                Matrix m = new Matrix();
                m.postRotate(degrees);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                if (rotated != bitmap) {
                    bitmap.recycle();
                    bitmap = rotated;
                }
            }
            File out = new File(dir, System.nanoTime() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                // The JPEG quality here is fixed at 75, while Luban's own engine writes its JPEGs
                // at quality 60, so files from this stub come out larger than the library's.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, os);
            } finally {
                bitmap.recycle();
            }
            return out;
        }
    }
}
