/*
 * Backs a ListView of search history entries and turns the last entry into an expand or collapse
 * toggle when its name equals one of two marker strings. Every tap goes to the owning
 * SearchMainActivity: content taps, long presses, deletes and each kind of toggle call different
 * methods on it. The data field starts null, so setData must run before the list asks for a count.
 * setCurrentId chooses which entries show their delete icon.
 */
package com.allerex.yjzx2017.controller.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.search.activity.SearchMainActivity;
import com.allerex.yjzx2017.necer.bean.Common;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.List;

public class SearchHistoryAdater extends BaseAdapter {
    private List<Common> dataList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Id of the entry whose delete icon is visible. It must not be null, because getView calls
     * equals on it.
     */
    private String currentId = "";
    private SearchMainActivity activity;

    public SearchHistoryAdater(Context context, SearchMainActivity activity) {
        super();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    public void setData(List<Common> dataList) {
        this.dataList = dataList;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        if (position >= getCount()) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView item_tv_label;
        ImageView ivDelete;
        ImageView ivExpand;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Views are reused through their tag. A new view is inflated with no parent, and its
        // children are cached in a new holder.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.activity_baike_search_item, null);
            holder.item_tv_label = view.findViewById(R.id.baiKe_search_item_text);
            holder.ivDelete = view.findViewById(R.id.baiKe_search_item_delete);
            holder.ivExpand = view.findViewById(R.id.baiKe_search_item_expand);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A marker name becomes a toggle only at the last index; the same name anywhere else falls
        // through to the plain label branch. Each branch sets the visibility of the views it shows
        // or hides, so a recycled row can switch between the toggle and label layouts.
        if ("展开".equals(dataList.get(i).name) && i == dataList.size() - 1) {
            holder.ivExpand.setVisibility(View.VISIBLE);
            holder.item_tv_label.setVisibility(View.GONE);
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivExpand.setImageResource(R.mipmap.icon_search_up);
            holder.ivExpand.setOnClickListener(new ClickProxy(view1 -> activity.clickExpand()));
        } else if ("收起".equals(dataList.get(i).name) && i == dataList.size() - 1) {
            holder.ivExpand.setVisibility(View.VISIBLE);
            holder.item_tv_label.setVisibility(View.GONE);
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivExpand.setImageResource(R.mipmap.icon_baike_search_expand);
            holder.ivExpand.setOnClickListener(new ClickProxy(view1 -> activity.clickSq()));
        } else {
            holder.ivExpand.setVisibility(View.GONE);
            holder.item_tv_label.setVisibility(View.VISIBLE);
            holder.item_tv_label.setText(dataList.get(i).name);
            // Returning true consumes the long press, so the short-click listener does not also
            // fire.
            holder.item_tv_label.setOnLongClickListener(v -> {
                activity.clickLongContent(dataList.get(i).id);
                return true;
            });
            // With five entries and currentId equal to the third entry's id, only the third row
            // shows its delete icon.
            holder.ivDelete.setVisibility(currentId.equals(dataList.get(i).id) ? View.VISIBLE : View.GONE);
            // The id and name are read from dataList when the tap happens, not at bind time.
            holder.ivDelete.setOnClickListener(new ClickProxy(view1 -> activity.clickDelete(dataList.get(i).id)));
            holder.item_tv_label.setOnClickListener(new ClickProxy(view1 -> {
                activity.clickContent(dataList.get(i).name);
            }));
        }
        return view;
    }

}
