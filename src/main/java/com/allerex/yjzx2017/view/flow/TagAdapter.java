/*
 * Holds a list of items and shows each as text in an inflated flow_tag_item layout. It reports one
 * position as initially selected through OnInitSelectedPosition, which FlowTagLayout reads while
 * rebuilding; both update methods call notifyDataSetChanged, so a registered layout rebuilds at
 * once.
 */
package com.allerex.yjzx2017.view.flow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allerex.yjzx2017.R;

import java.util.ArrayList;
import java.util.List;

/**
 * FlowTagLayout 的文字标签 Adapter：每项显示 toString()，setSelected 指定初始选中项（-1 为不选）。
 */
public class TagAdapter<T> extends BaseAdapter implements OnInitSelectedPosition {

    private final Context mContext;
    private final List<T> mDataList = new ArrayList<>();
    /**
     * -1 matches no position, so nothing starts selected.
     */
    private int selectedPosition = -1;

    public TagAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Does not notify; it takes effect the next time the layout rebuilds, e.g. after onlyAddAll or
     * addAll.
     */
    public void setSelected(int position) {
        this.selectedPosition = position;
    }

    /**
     * Replaces the items with the given ones.
     */
    public void onlyAddAll(List<T> datas) {
        mDataList.clear();
        // A null list leaves the adapter empty rather than failing.
        if (datas != null) {
            mDataList.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the given items.
     */
    public void addAll(List<T> datas) {
        if (datas != null) {
            mDataList.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the convert view when given one; FlowTagLayout always passes null, so there every
        // item inflates a new view.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.flow_tag_item, parent, false);
        TextView textView = view.findViewById(R.id.flow_tag_text);
        // String.valueOf turns a null item into the text "null".
        textView.setText(String.valueOf(mDataList.get(position)));
        return view;
    }

    @Override
    public boolean isSelectedPosition(int position) {
        return position == selectedPosition;
    }
}
