/*
 * Binds the fragment's list and group label from a root view and clears them on unbind. There is
 * no activity constructor, so the caller must pass the fragment's inflated view. A missing or
 * mistyped view throws during binding.
 */
package com.allerex.yjzx2017.controller.video.controller;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class VideoGroupFragment_ViewBinding implements Unbinder {

    private VideoGroupFragment target;

    public VideoGroupFragment_ViewBinding(VideoGroupFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    }

    @Override
    public void unbind() {
        VideoGroupFragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvGroup = null;
    }
}
