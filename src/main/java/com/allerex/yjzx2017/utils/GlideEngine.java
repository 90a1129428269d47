/*
 * Loads images for PictureSelector through Glide, at a different size for each use: full and
 * size-bounded previews, 180 px rounded album covers and 200 px square grid cells, plus pausing
 * and resuming Glide's requests for a context. Every method first checks the context with
 * assertValidRequest and silently does nothing when it fails. One shared instance comes from a
 * lazily initialised holder class, and the constructor is private.
 */
package com.allerex.yjzx2017.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;
import com.allerex.yjzx2017.R;

/**
 * PictureSelector's image loading done with Glide (album grid, album covers, preview).
 */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!assertValidRequest(context)) {
            return;
        }
        // override(180, 180) with sizeMultiplier 0.5 gives a target of about 90x90 before
        // center-crop and 8 px rounded corners; asBitmap keeps animated images still.
        Glide.with(context).asBitmap().load(url).override(180, 180).sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.logo_loading).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!assertValidRequest(context)) {
            return;
        }
        // Grid cells decode at 200x200 and are center-cropped, with the loading logo shown until
        // the image arrives.
        Glide.with(context).load(url).override(200, 200).centerCrop()
                .placeholder(R.drawable.logo_loading).into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        if (!assertValidRequest(context)) {
            return;
        }
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        if (!assertValidRequest(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }

    /**
     * Glide refuses a destroyed activity; such requests are dropped.
     */
    private static boolean assertValidRequest(Context context) {
        // A finishing or destroyed activity returns false; any other non-null context, such as the
        // application, passes.
        if (context instanceof android.app.Activity) {
            android.app.Activity activity = (android.app.Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the instance is created the first time createGlideEngine reads it, and JVM
     * class initialisation makes that thread-safe without locks.
     */
    private static final class InstanceHolder {
        static final GlideEngine instance = new GlideEngine();
    }
}
