/*
 * A ListView adapter that lists the names from a DealNoBean special list, drawing the row at
 * selectItem in the progress-bar colour and every other row in gray. getView recycles row views
 * through a ButterKnife-bound ViewHolder kept in each view's tag.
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
import com.allerex.yjzx2017.controller.entrust.bean.DealNoBean;

import java.util.List;

public class DealNoSelectedSpecialAdapter extends BaseAdapter {
    private final Context mContext;
    private List<DealNoBean.SpeciallistBean> speciallist;
    /**
     * -1 matches no position, since positions start at 0, so no row is highlighted until
     * setSelectItem is called.
     */
    private int selectItem = -1;

    /**
     * Only stores the index; rows change colour the next time getView runs for them.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public DealNoSelectedSpecialAdapter(Context context, List<DealNoBean.SpeciallistBean> speciallist) {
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
        // Row ids are the positions themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view gets a holder saved in its tag; a recycled view gets its holder back from
        // that tag, so convertView always carries one.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listview_area_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_area_item.setText(speciallist.get(position).getName());
        // Both branches set the colour, so a recycled view that was highlighted does not keep that
        // colour on another row.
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
