/*
 * Binds the fragment's four annotated view fields to views in the inflated layout, looking each
 * one up by resource id and type. unbind clears those fields again. unbind can run only once: a
 * second call finds target null and throws IllegalStateException.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class CommunitySearchPostFragment_ViewBinding implements Unbinder {
    private CommunitySearchPostFragment target;

    public CommunitySearchPostFragment_ViewBinding(CommunitySearchPostFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.community_search_post_recycler, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.community_search_post_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.community_search_post_empty, "field 'tvEmpty'", TextView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.community_search_post_nested, "field 'nestedScrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        CommunitySearchPostFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target makes any later unbind hit the exception above.
        this.target = null;

        // Once unbound, the fragment holds no references to these views.
        target.recyclerView = null;
        target.refreshLayout = null;
        target.tvEmpty = null;
        target.nestedScrollView = null;
    }
}
