/*
 * Builds an expandable list of main types for a RecyclerView, where each row shows a name, an
 * expand/collapse label and a nested three-column grid of the type's classify_list items. Whether
 * a row is open comes from the bean's isOpen on each bind, and selected child ids reach every
 * nested adapter through the shared choiceIdList. Taps on the label and on child items go to
 * OnItemClickListener with the parent position and bean, and the caller must change the state and
 * refresh.
 */
package com.allerex.yjzx2017.controller.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainTypeBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainTypeItemBean;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class SearchCateAdapter extends RecyclerView.Adapter<SearchCateAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before setDataList is called; the setters do not
     * notify, so the caller must refresh afterward.
     */
    private List<BigSellMainTypeBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The same list object is handed to every nested adapter; a replacement set here takes effect
     * only when rows are bound again.
     */
    private List<String> choiceIdList = new ArrayList<>();

    public SearchCateAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setChoiceIdList(List<String> choiceIdList) {
        this.choiceIdList = choiceIdList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDataList(List<BigSellMainTypeBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_search_cate_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BigSellMainTypeBean bean = dataList.get(position);
        holder.tvTitle.setText(bean.name);

        // The nested grid is given a fresh three-column layout manager on every bind.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(3, (int) CommonUtils.dp2px(10), false);
        // A recycled holder keeps its nested RecyclerView along with its decorations, so spacing
        // is added only on the first bind; adding it every time would stack the gaps.
        if (holder.recyclerView.getItemDecorationCount() == 0) {
            holder.recyclerView.addItemDecoration(gridSpacingItemDecoration);
        }

        // The label text and grid visibility come from bean.isOpen on each bind, and this adapter
        // never flips that flag itself, so a clickItem handler has to change it and rebind.
        if (bean.isOpen()) {
            holder.tvArrow.setText("收起");
            holder.recyclerView.setVisibility(View.VISIBLE);
        } else {
            holder.tvArrow.setText("展开");
            holder.recyclerView.setVisibility(View.GONE);
        }
        // A new child adapter is created per bind, so the nested grid always reflects this bean's
        // classify_list and the current choiceIdList.
        SearchCateItemAdapter adapter = new SearchCateItemAdapter(mContext);
        adapter.setDataList(bean.classify_list);
        adapter.setChoiceIdList(choiceIdList);
        holder.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The child callback reports both the parent row's position and bean and the child's own
        // position and bean, and it calls the listener without a null check, so
        // setOnItemClickListener must run before rows can be tapped.
        adapter.setOnItemClickListener((position1, bean1) -> {
            onItemClickListener.clickChildItem(position, bean, position1, bean1);
        });
        // The label tap is wrapped in ClickProxy and reports the parent position and bean captured
        // at this bind.
        holder.tvArrow.setOnClickListener(new ClickProxy(v -> {
            onItemClickListener.clickItem(position, bean);
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle, tvArrow;
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.search_cate_item_name);
            tvArrow = itemView.findViewById(R.id.search_cate_item_arrow);
            recyclerView = itemView.findViewById(R.id.search_cate_item_recycler);
        }
    }

    public interface OnItemClickListener {
        void clickItem(int position, BigSellMainTypeBean bean);

        void clickChildItem(int position, BigSellMainTypeBean bean, int position1, BigSellMainTypeItemBean bean1);

    }
}
