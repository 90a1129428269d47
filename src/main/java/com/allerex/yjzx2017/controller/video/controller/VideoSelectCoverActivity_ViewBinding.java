/*
 * Binds the back label, preview image, thumbnail list and confirm button of
 * VideoSelectCoverActivity, and clears them on unbind. The confirm button's id comes from
 * com.aliyun.snap.R rather than the app's R, so the inflated layout must contain that id or
 * binding throws.
 */
package com.allerex.yjzx2017.controller.video.controller;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.allerex.yjzx2017.R;

public class VideoSelectCoverActivity_ViewBinding implements Unbinder {

    private VideoSelectCoverActivity target;

    public VideoSelectCoverActivity_ViewBinding(VideoSelectCoverActivity target) {
        // The one-argument form uses the activity's decor view as root, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public VideoSelectCoverActivity_ViewBinding(VideoSelectCoverActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.title_tv_back, "field 'ivBack'", TextView.class);
        target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cover_recycler, "field 'recyclerView'", RecyclerView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, com.aliyun.snap.R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        VideoSelectCoverActivity target = this.target;
        // Clearing happens once only; a second unbind throws before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.photoView = null;
        target.recyclerView = null;
        target.tvConfirm = null;
    }
}
