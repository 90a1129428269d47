/*
 * Shows one child per adapter item in a FlowLayout and tracks which children are selected. Each
 * adapter change calls reloadData, which rebuilds every child, resets the selection and seeds it
 * from OnInitSelectedPosition when the adapter implements it. Clicks go to onTagClick: with mode
 * none they only reach the click listener; otherwise they toggle selection and report a copy of
 * the selected positions to the select listener.
 */
package com.allerex.yjzx2017.view.flow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.allerex.yjzx2017.utils.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签布局：Adapter 的各项从左到右排列、自动换行，可设为不选、单选或多选。
 */
public class FlowTagLayout extends FlowLayout {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    /**
     * Read in reloadData and on each click; set it before the adapter so the initial selection
     * follows the mode.
     */
    private int tagCheckMode = FLOW_TAG_CHECKED_NONE;
    private ListAdapter adapter;
    private OnTagClickListener onTagClickListener;
    private OnTagSelectListener onTagSelectListener;
    /**
     * Selected positions, in the order they were selected.
     */
    private final List<Integer> selected = new ArrayList<>();

    /**
     * Only onChanged is handled; an invalidation leaves the children as they are.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTagCheckedMode(int tagMode) {
        this.tagCheckMode = tagMode;
    }

    public int getTagCheckedMode() {
        return tagCheckMode;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.onTagSelectListener = listener;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reloadData();
    }

    /**
     * Rebuilds the children; the selection starts again from the adapter's initial positions.
     */
    private void reloadData() {
        removeAllViews();
        selected.clear();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View child = adapter.getView(i, null, this);
            // In single mode only the first position the adapter reports is taken, since later
            // ones find the list non-empty; e.g. positions 2 and 5 both reported select only 2.
            // Mode none selects nothing.
            boolean initSelected = tagCheckMode != FLOW_TAG_CHECKED_NONE
                    && adapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) adapter).isSelectedPosition(i)
                    && (tagCheckMode == FLOW_TAG_CHECKED_MULTI || selected.isEmpty());
            child.setSelected(initSelected);
            if (initSelected) {
                selected.add(i);
            }
            addView(child);
            // position is a final copy per item, so each child reports its own index.
            child.setOnClickListener(v -> onTagClick(v, position));
        }
    }

    private void onTagClick(View child, int position) {
        if (tagCheckMode == FLOW_TAG_CHECKED_NONE) {
            if (onTagClickListener != null) {
                onTagClickListener.onItemClick(this, child, position);
            }
            return;
        }
        // Boxed so contains and remove match by value; remove with an int would remove by index
        // instead.
        Integer boxed = position;
        if (selected.contains(boxed)) {
            selected.remove(boxed);
            child.setSelected(false);
        } else {
            if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
                // Children were added in adapter order, so a position is also the child's index.
                for (Integer old : selected) {
                    getChildAt(old).setSelected(false);
                }
                selected.clear();
            }
            selected.add(boxed);
            child.setSelected(true);
        }
        if (onTagSelectListener != null) {
            // Passing a copy keeps the listener from altering the internal list.
            onTagSelectListener.onItemSelect(this, position, new ArrayList<>(selected));
        }
    }

    /**
     * Clears the selection without calling the select listener.
     */
    public void clearAllOption() {
        for (Integer position : selected) {
            getChildAt(position).setSelected(false);
        }
        selected.clear();
    }
}
