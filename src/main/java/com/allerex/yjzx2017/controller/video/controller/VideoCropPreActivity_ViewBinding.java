/*
 * Binds the four views of VideoCropPreActivity by id and clears them again, in the Butter Knife
 * binding style. Each lookup throws if its view is missing or has the wrong type.
 */
package com.allerex.yjzx2017.controller.video.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class VideoCropPreActivity_ViewBinding implements Unbinder {

    private VideoCropPreActivity target;

    public VideoCropPreActivity_ViewBinding(VideoCropPreActivity target) {
        // The one-argument form binds against the activity's decor view, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public VideoCropPreActivity_ViewBinding(VideoCropPreActivity target, View source) {
        this.target = target;

        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvPost = Utils.findRequiredViewAsType(source, R.id.community_video_crop_next, "field 'tvPost'", TextView.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_crop_pre_video, "field 'videoPlayer'", NormalFullStd.class);
        target.tvCrop = Utils.findRequiredViewAsType(source, R.id.video_crop_pre_cj, "field 'tvCrop'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoCropPreActivity target = this.target;
        // unbind works only once. A second call throws, and the target reference is dropped before
        // the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.tvPost = null;
        target.videoPlayer = null;
        target.tvCrop = null;
    }
}
