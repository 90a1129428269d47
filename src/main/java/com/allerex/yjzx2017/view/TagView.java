/*
 * Lays out one child per adapter item in a FlowLayout and rebuilds all children whenever the
 * adapter reports a change or is swapped. setAdapter moves the DataSetObserver from the old
 * adapter to the new one, and fillViews recycles the previous children by position as convert
 * views.
 */
package com.allerex.yjzx2017.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;

import com.allerex.yjzx2017.utils.flowlayout.FlowLayout;

/**
 * 标签云：把 Adapter 的每一项从左到右排列，一行放不下时换行。数据变化时重新生成子项。
 */
public class TagView extends FlowLayout {

    private BaseAdapter adapter;
    /**
     * Both change and invalidation rebuild the children, so the layout mirrors the adapter's
     * current count.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillViews();
    }

    private void fillViews() {
        // Existing children are handed back as convert views, in order.
        int oldCount = getChildCount();
        View[] old = new View[oldCount];
        for (int i = 0; i < oldCount; i++) {
            old[i] = getChildAt(i);
        }
        // The old children are collected first and detached here, because a view that still has a
        // parent cannot be added again when the adapter returns it.
        removeAllViews();
        // With no adapter the view ends up empty.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, i < oldCount ? old[i] : null, this);
            addView(child);
        }
    }
}
