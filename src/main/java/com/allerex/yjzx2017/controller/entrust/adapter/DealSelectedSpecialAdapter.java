/*
 * A ListView adapter that lists the names from a DealDoneBean special list and colours the row at
 * selectItem differently from the rest. It reuses row views through a ViewHolder stored as the
 * view's tag, and ButterKnife binds each holder's single text view.
 */
package com.allerex.yjzx2017.controller.entrust.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.entrust.bean.DealDoneBean;

import java.util.List;

public class DealSelectedSpecialAdapter extends BaseAdapter {
    private final Context mContext;
    private List<DealDoneBean.SpeciallistBean> speciallist;
    /**
     * With the default of -1 no position matches, so every row starts out gray.
     */
    private int selectItem = -1;

    /**
     * Stores the index only; the ListView has to redraw before the new highlight appears.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public DealSelectedSpecialAdapter(Context context, List<DealDoneBean.SpeciallistBean> speciallist) {
        mContext = context;
        this.speciallist = speciallist;
    }

    @Override
    public int getCount() {
        return speciallist.size();
    }

    @Override
    public Object getItem(int position) {
        return speciallist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh view is inflated and tagged with its holder; a reused convertView already has
        // one.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listview_area_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_area_item.setText(speciallist.get(position).getName());
        // The colour is set on every bind, in both branches, because a recycled view may still
        // hold the highlight from an earlier position.
        if (position == selectItem) { // 当前选择项的item变色等处理
            holder.tv_area_item.setTextColor(ContextCompat.getColor(mContext, R.color.colorProgressBar));
        } else {
            holder.tv_area_item.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_area_item)
        TextView tv_area_item;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
