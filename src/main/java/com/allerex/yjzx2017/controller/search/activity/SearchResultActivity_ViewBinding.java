/*
 * Connects SearchResultActivity's view fields to the views with the matching IDs in its layout:
 * back and search controls, two top recyclers, a refreshable content area with an empty-state
 * text, and a right-side drawer holding three option lists with reset and confirm buttons. unbind
 * nulls all of them and releases the activity reference.
 */
package com.allerex.yjzx2017.controller.search.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
    private SearchResultActivity target;

    /**
     * Uses the window's decor view as the root, so this form only works once the activity's
     * content view is set.
     */
    public SearchResultActivity_ViewBinding(SearchResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup uses findRequiredViewAsType, so a missing ID or a view of another type stops
     * binding with an error naming the field.
     */
    public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.search_content_iv_back, "field 'ivBack'", ImageView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.search_content_tv_search, "field 'tvSearch'", TextView.class);
        target.topRecycler = Utils.findRequiredViewAsType(source, R.id.search_content_top_recycler, "field 'topRecycler'", RecyclerView.class);
        target.tabRecycler = Utils.findRequiredViewAsType(source, R.id.search_content_tab_recycler, "field 'tabRecycler'", RecyclerView.class);
        target.llChoice = Utils.findRequiredViewAsType(source, R.id.ll_choice, "field 'llChoice'", LinearLayout.class);
        // The refresh layout and the two content recyclers, recyclerView and recyclerView1, are
        // bound separately, so the activity can switch between them independently.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.contentRecycler, "field 'recyclerView'", RecyclerView.class);
        target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.contentRecycler1, "field 'recyclerView1'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        // The following views make up the choice panel: each of tvCate, tvPx and tvSort sits
        // beside its own recycler, with tvPxLine and tvSortLine as separate text views.
        target.tvCate = Utils.findRequiredViewAsType(source, R.id.search_result_tv_cate, "field 'tvCate'", TextView.class);
        target.cateRecycler = Utils.findRequiredViewAsType(source, R.id.search_result_cate_recycler, "field 'cateRecycler'", RecyclerView.class);
        target.tvPx = Utils.findRequiredViewAsType(source, R.id.search_result_tv_px, "field 'tvPx'", TextView.class);
        target.tvPxLine = Utils.findRequiredViewAsType(source, R.id.search_result_tv_px_line, "field 'tvPxLine'", TextView.class);
        target.pxRecycler = Utils.findRequiredViewAsType(source, R.id.search_result_px_recycler, "field 'pxRecycler'", RecyclerView.class);
        target.tvSortLine = Utils.findRequiredViewAsType(source, R.id.search_result_tv_sort_line, "field 'tvSortLine'", TextView.class);
        target.tvSort = Utils.findRequiredViewAsType(source, R.id.search_result_tv_sort, "field 'tvSort'", TextView.class);
        target.sortRecycler = Utils.findRequiredViewAsType(source, R.id.search_result_sort_recycler, "field 'sortRecycler'", RecyclerView.class);
        target.tvReset = Utils.findRequiredViewAsType(source, R.id.search_result_choice_tv_reset, "field 'tvReset'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.search_result_choice_tv_confirm, "field 'tvConfirm'", TextView.class);
        // rightDrawer is bound as a LinearLayoutCompat and drawerLayout as the DrawerLayout that
        // contains the screen. A layout using other types for these IDs fails here.
        target.rightDrawer = Utils.findRequiredViewAsType(source, R.id.rightDrawer, "field 'rightDrawer'", LinearLayoutCompat.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    }

    /**
     * After unbind, every field listed below is null, so the activity must not touch these views
     * afterwards.
     */
    @Override
    public void unbind() {
        SearchResultActivity target = this.target;
        // A second unbind throws IllegalStateException, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvSearch = null;
        target.topRecycler = null;
        target.tabRecycler = null;
        target.llChoice = null;
        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.recyclerView1 = null;
        target.tvEmpty = null;
        target.tvCate = null;
        target.cateRecycler = null;
        target.tvPx = null;
        target.tvPxLine = null;
        target.pxRecycler = null;
        target.tvSortLine = null;
        target.tvSort = null;
        target.sortRecycler = null;
        target.tvReset = null;
        target.tvConfirm = null;
        target.rightDrawer = null;
        target.drawerLayout = null;
    }
}
