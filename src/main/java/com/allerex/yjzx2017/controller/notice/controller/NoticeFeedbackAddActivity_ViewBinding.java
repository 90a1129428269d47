/*
 * Binds the activity's eight annotated view fields by resource ID and releases them again. The
 * one-argument constructor looks the views up under the window's decor view, and
 * findRequiredViewAsType fails if an ID is missing or the view has the wrong type. unbind nulls
 * every field and clears the target, so a second call throws IllegalStateException.
 */
package com.allerex.yjzx2017.controller.notice.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class NoticeFeedbackAddActivity_ViewBinding implements Unbinder {
    private NoticeFeedbackAddActivity target;

    public NoticeFeedbackAddActivity_ViewBinding(NoticeFeedbackAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NoticeFeedbackAddActivity_ViewBinding(NoticeFeedbackAddActivity target, View source) {
        this.target = target;
        // The quoted field name is the one Utils.findRequiredViewAsType reports when the lookup
        // fails.
        target.ivBack = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'",
                ImageView.class);
        target.tvTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",
                TextView.class);
        target.tvType = (TextView) Utils.findRequiredViewAsType(source, R.id.feedback_add_tv_type, "field 'tvType'",
                TextView.class);
        target.etContent = (EditText) Utils.findRequiredViewAsType(source, R.id.feedback_add_et_content,
                "field 'etContent'", EditText.class);
        target.tvContentNum = (TextView) Utils.findRequiredViewAsType(source, R.id.feedback_add_tv_content_num,
                "field 'tvContentNum'", TextView.class);
        target.imageRecycler = (RecyclerView) Utils.findRequiredViewAsType(source,
                R.id.feedback_add_image_recycler, "field 'imageRecycler'", RecyclerView.class);
        target.ivAdd = (ImageView) Utils.findRequiredViewAsType(source, R.id.feedback_add_iv_add, "field 'ivAdd'",
                ImageView.class);
        target.tvPost = (TextView) Utils.findRequiredViewAsType(source, R.id.feedback_add_tv_post, "field 'tvPost'",
                TextView.class);
    }

    @Override
    public void unbind() {
        NoticeFeedbackAddActivity target = this.target;
        // Checking for a cleared target first makes a repeated unbind fail loudly instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so that this binding no longer holds a reference
        // to the activity.
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvType = null;
        target.etContent = null;
        target.tvContentNum = null;
        target.imageRecycler = null;
        target.ivAdd = null;
        target.tvPost = null;
    }
}
