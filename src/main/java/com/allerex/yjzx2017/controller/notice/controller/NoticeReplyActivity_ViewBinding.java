/*
 * Binds the reply screen's views into fields of a NoticeReplyActivity and later releases them. The
 * constructor looks up each view by resource id under a root view and writes it into the matching
 * activity field, and unbind() sets every one of those fields back to null. Construct once after
 * the layout is in place, then call unbind() exactly once, since a second call throws.
 */
package com.allerex.yjzx2017.controller.notice.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class NoticeReplyActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind(); null here is the marker that the bindings have already
     * been cleared.
     */
    private NoticeReplyActivity target;

    public NoticeReplyActivity_ViewBinding(NoticeReplyActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set before this runs, or the lookups below find nothing.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredViewAsType call throws if the id is absent under source or the view is not
     * of the given class, and the quoted field name is used in that error message.
     */
    public NoticeReplyActivity_ViewBinding(NoticeReplyActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.relSave = Utils.findRequiredViewAsType(source, R.id.reply_rel_save, "field 'relSave'", RelativeLayout.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.reply_tv_save, "field 'tvSave'", TextView.class);
        // The three *Line fields are bound as CardView, so their declared types in the activity
        // must stay CardView-compatible or this cast fails.
        target.tvSaveLine = Utils.findRequiredViewAsType(source, R.id.reply_tv_save_line, "field 'tvSaveLine'", CardView.class);
        target.tvSaveNum = Utils.findRequiredViewAsType(source, R.id.reply_tv_save_num, "field 'tvSaveNum'", TextView.class);
        target.relComment = Utils.findRequiredViewAsType(source, R.id.reply_rel_comment, "field 'relComment'", RelativeLayout.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.reply_tv_comment, "field 'tvComment'", TextView.class);
        target.tvCommentLine = Utils.findRequiredViewAsType(source, R.id.reply_tv_comment_line, "field 'tvCommentLine'", CardView.class);
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.reply_tv_comment_num, "field 'tvCommentNum'", TextView.class);
        target.relFocus = Utils.findRequiredViewAsType(source, R.id.reply_rel_focus, "field 'relFocus'", RelativeLayout.class);
        target.tvFocus = Utils.findRequiredViewAsType(source, R.id.reply_tv_focus, "field 'tvFocus'", TextView.class);
        target.tvFocusLine = Utils.findRequiredViewAsType(source, R.id.reply_tv_focus_line, "field 'tvFocusLine'", CardView.class);
        target.tvFocusNum = Utils.findRequiredViewAsType(source, R.id.reply_tv_focus_num, "field 'tvFocusNum'", TextView.class);
        // The ViewPager is bound last, but the order does not matter: each lookup is independent
        // and only writes its own field.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.reply_viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local and clears this.target before nulling the fields, so a
        // repeated unbind() hits the null check and throws instead of running again.
        NoticeReplyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views, so the activity no
        // longer holds onto the view tree after unbind.
        target.ivBack = null;
        target.tvTitle = null;
        target.relSave = null;
        target.tvSave = null;
        target.tvSaveLine = null;
        target.tvSaveNum = null;
        target.relComment = null;
        target.tvComment = null;
        target.tvCommentLine = null;
        target.tvCommentNum = null;
        target.relFocus = null;
        target.tvFocus = null;
        target.tvFocusLine = null;
        target.tvFocusNum = null;
        target.viewPager = null;
    }
}
