/*
 * Connects the five view fields of CommunityFocusFragment to views looked up by id in the given
 * root view, and clears them again on unbind. Each lookup goes through findRequiredViewAsType,
 * which fails with the quoted field name if the view is missing or has another type.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class CommunityFocusFragment_ViewBinding implements Unbinder {
    private CommunityFocusFragment target;

    public CommunityFocusFragment_ViewBinding(CommunityFocusFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.community_focus_recycler, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.community_focus_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.community_focus_ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.llLogin = Utils.findRequiredViewAsType(source, R.id.community_focus_ll_login, "field 'llLogin'", LinearLayout.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.community_focus_tv_login, "field 'tvLogin'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CommunityFocusFragment target = this.target;
        // unbind can run only once per binding, because the first call clears target and a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.llEmpty = null;
        target.llLogin = null;
        target.tvLogin = null;

    }
}
