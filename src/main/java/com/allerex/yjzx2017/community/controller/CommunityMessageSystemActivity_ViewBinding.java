/*
 * Finds the title, back button, list, empty-state text and refresh layout of
 * CommunityMessageSystemActivity by resource id and assigns them to its fields, then sets them
 * back to null in unbind. The list, empty-text and refresh ids carry the community_user_focus_on
 * prefix of the layout the activity uses.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class CommunityMessageSystemActivity_ViewBinding implements Unbinder {
    private CommunityMessageSystemActivity target;

    public CommunityMessageSystemActivity_ViewBinding(CommunityMessageSystemActivity target) {
        // The decor view root means this must run after the activity's content layout is set.
        this(target, target.getWindow().getDecorView());
    }

    public CommunityMessageSystemActivity_ViewBinding(CommunityMessageSystemActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_back_tv_tittle, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.layout_title_back_iv_back, "field 'ivBack'", ImageView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.community_user_focus_on_recycler, "field 'recycler'", RecyclerView.class);
        // The empty-state text view is required as well, so the layout must contain it.
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.community_user_focus_on_empty, "field 'tvEmpty'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.community_user_focus_on_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CommunityMessageSystemActivity target = this.target;
        // A second unbind throws because the target reference was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivBack = null;
        target.recycler = null;
        target.tvEmpty = null;
        target.smartRefreshLayout = null;
    }
}
