/*
 * Feeds a list-style widget one row per SearchListItemBean, with each row showing the bean's pname
 * in a single TextView. The data list is supplied after construction through
 * setSearchKeyListBeanData, and rows reuse recycled views by keeping the TextView lookup in the
 * view's tag.
 */
package com.allerex.yjzx2017.controller.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.search.bean.SearchListItemBean;

import java.util.List;

public class KeyAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Null until setSearchKeyListBeanData runs, and getCount, getItem and getView all read it
     * without a check, so the setter must be called before the adapter is attached.
     */
    private List<SearchListItemBean> searchKeyListBeanData;

    public KeyAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setSearchKeyListBeanData(List<SearchListItemBean> searchKeyListBeanData) {
        this.searchKeyListBeanData = searchKeyListBeanData;
    }

    @Override
    public int getCount() {
        return searchKeyListBeanData.size();
    }

    @Override
    public Object getItem(int position) {
        return searchKeyListBeanData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // is stored as the tag; later reuse then skips findViewById.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.key_content_item, parent, false);
            holder = new ViewHolder();
            holder.tvKeyContentItem = convertView.findViewById(R.id.tv_key_content_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvKeyContentItem.setText(searchKeyListBeanData.get(position).pname);
        return convertView;
    }

    class ViewHolder {
        TextView tvKeyContentItem;
    }
}
