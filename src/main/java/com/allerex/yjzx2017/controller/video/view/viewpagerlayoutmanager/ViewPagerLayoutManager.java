/*
 * A linear layout with a PagerSnapHelper, attached when the RecyclerView attaches to the window,
 * so each fling settles on exactly one item.
 */
package com.allerex.yjzx2017.controller.video.view.viewpagerlayoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear layout manager that pages one full item per fling, like a ViewPager.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // attachToRecyclerView throws if another fling listener is already set, so the helper is
        // attached only when the slot is empty; this also skips re-attaching on later window
        // attaches.
        if (view.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(view);
        }
    }
}
