/*
 * Supplies grade strings from a fixed array to an AdapterView. The entry at selectionPosition gets
 * the pressed background and every other cell gets the normal one. Rows are reused through a
 * ViewHolder stored in the view's tag, and its fields are filled by ButterKnife when the row is
 * first inflated. setSelectionPosition refreshes the list on every call, so the highlight moves on
 * the next layout pass.
 */
package com.allerex.yjzx2017.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allerex.yjzx2017.R;

public class MgvGradeSearchAdapter extends BaseAdapter {
    private final Context mContext;
    private String[] gradeClassList;
    /**
     * Starts at 0, so the first entry is highlighted until another selection is set.
     */
    private int selectionPosition;

    public void setSelectionPosition(int selectionPosition) {
        if (this.selectionPosition != selectionPosition) {
            this.selectionPosition = selectionPosition;
        }
        notifyDataSetChanged();
    }

    public int getSelectionPosition() {
        return selectionPosition;
    }

    public MgvGradeSearchAdapter(Context context, String[] gradeClassList) {
        mContext = context;
        this.gradeClassList = gradeClassList;
    }

    @Override
    public int getCount() {

        return gradeClassList.length;
    }

    @Override
    public Object getItem(int position) {
        return gradeClassList[position];
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no view is offered for reuse; otherwise the holder kept in
        // its tag is reused. Both background branches below run, so a recycled cell loses an old
        // highlight.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.mgv_lv_right_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvMgvItem.setText(gradeClassList[position]);
        if (position == selectionPosition) {
            holder.tvMgvItem.setBackgroundResource(R.drawable.shape_search_choice_press);
        }else {
            holder.tvMgvItem.setBackgroundResource(R.drawable.shape_search_choice_normal);
        }

        return convertView;
    }




    static class ViewHolder {
        @BindView(R.id.tv_mgv_item)
        TextView tvMgvItem;
        @BindView(R.id.iv_mgv_item)
        ImageView ivMgvItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }
}
