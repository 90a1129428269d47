/*
 * Backs a ListView or grid of search-history labels that call back into CoinSearchActivity. A last
 * entry whose name equals the literal in getView draws only an expand icon, which calls
 * clickExpand. Every other entry shows its name: a tap sends the name to clickContent, a long
 * press sends the id to clickLongContent, and the delete icon, shown only for the entry whose id
 * equals currentId, sends the id to clickDelete.
 */
package com.allerex.yjzx2017.controller.baike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.necer.CoinSearchActivity;
import com.allerex.yjzx2017.necer.bean.Common;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.List;

public class BaiKeSearchHistoryAdapter extends BaseAdapter {
    private Context mContext;
    private CoinSearchActivity activity;
    private LayoutInflater mInflater;
    /**
     * Has no default, so setData must run before the list asks for getCount.
     */
    private List<Common> dataList;
    /**
     * Initialised to a non-null value so getView can call equals before setCurrentId is ever used.
     */
    private String currentId = "";

    public BaiKeSearchHistoryAdapter(Context context, CoinSearchActivity activity) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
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
    public Object getItem(int i) {
        // An index at or past the end returns null instead of reaching List.get.
        if (i >= getCount()) {
            return null;
        }
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply its position.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means nothing can be reused: a row is inflated, its views are found, and the
        // holder is stored as the tag so that later reuse skips findViewById.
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

        // Both tests must pass. With five entries, only index 4 can become the expand row, and an
        // earlier entry with the same name is drawn as an ordinary label.
        if ("展开".equals(dataList.get(position).name) && position == dataList.size() - 1) {
            holder.ivExpand.setVisibility(View.VISIBLE);
            holder.item_tv_label.setVisibility(View.GONE);
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivExpand.setOnClickListener(new ClickProxy(v -> activity.clickExpand()));
        } else {
            holder.ivExpand.setVisibility(View.GONE);
            holder.item_tv_label.setVisibility(View.VISIBLE);
            holder.item_tv_label.setText(dataList.get(position).name);
            // Returning true consumes the long press, so the ClickProxy tap listener below does
            // not also fire for the same touch.
            holder.item_tv_label.setOnLongClickListener(v -> {
                activity.clickLongContent(dataList.get(position).id);
                return true;
            });
            // The delete icon's visibility is set in both branches, because a reused view may have
            // shown it for a different entry.
            if (currentId.equals(dataList.get(position).id)) {
                holder.ivDelete.setVisibility(View.VISIBLE);
            } else {
                holder.ivDelete.setVisibility(View.GONE);
            }
            // Listeners are replaced on every getView call, so each one reads the entry at this
            // row's current position.
            holder.ivDelete.setOnClickListener(new ClickProxy(v -> activity.clickDelete(dataList.get(position).id)));
            holder.item_tv_label.setOnClickListener(new ClickProxy(v -> activity.clickContent(dataList.get(position).name)));
        }
        return view;
    }

    /**
     * Caches one history row's label, delete icon and expand icon.
     */
    class ViewHolder {
        TextView item_tv_label;
        ImageView ivDelete;
        ImageView ivExpand;
    }
}
