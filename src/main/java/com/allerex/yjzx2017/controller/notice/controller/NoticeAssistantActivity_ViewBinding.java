/*
 * Looks up the five views that NoticeAssistantActivity declares with @BindView, assigns them to
 * its fields, and clears those fields again on unbind. The lookup searches the view tree, so it
 * needs the activity's layout to be set first.
 */
package com.allerex.yjzx2017.controller.notice.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class NoticeAssistantActivity_ViewBinding implements Unbinder {
    private NoticeAssistantActivity target;

    public NoticeAssistantActivity_ViewBinding(NoticeAssistantActivity target) {
        // Uses the window's decor view as the root, so each id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public NoticeAssistantActivity_ViewBinding(NoticeAssistantActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type, so the layout and
        // these fields must stay in step.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.notice_assistant_iv_back, "field 'ivBack'", ImageView.class);
        target.tvClear = Utils.findRequiredViewAsType(source, R.id.notice_assistant_tv_clear, "field 'tvClear'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.notice_assistant_recycler, "field 'recycler'", RecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.notice_assistant_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        NoticeAssistantActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields means a second unbind call hits the check above and
        // throws instead of running twice.
        this.target = null;

        target.ivBack = null;
        target.tvClear = null;
        target.recycler = null;
        target.llEmpty = null;
        target.smartRefreshLayout = null;
    }
}
