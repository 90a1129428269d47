/*
 * Shows BigSellMainTypeBean categories as tabs and highlights the one whose id equals currentId.
 * The caller sets the list, the selected id and a click callback. A tap reports the tab's id and
 * type. The adapter never changes currentId itself, so the highlight moves only after the caller
 * sets a new id and the rows are bound again.
 */
package com.allerex.yjzx2017.controller.bigsell.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainTypeBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class BigSellMainTabAdapter extends RecyclerView.Adapter<BigSellMainTabAdapter.ViewHolder> {
    private Context mContext;
    private List<BigSellMainTypeBean> dataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener ;
    /**
     * Starts empty, so no tab is highlighted until setCurrentId gives a matching id. It must not
     * be null, because onBindViewHolder calls equals on it.
     */
    private String currentId = "" ;

    public BigSellMainTabAdapter(Context context) {
        this.mContext = context ;
        mLayoutInflater = LayoutInflater.from(context) ;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public String getCurrentId() {
        return currentId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDataList(List<BigSellMainTypeBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(R.layout.activity_big_sell_main_tab_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.tvName.setText(dataList.get(i).name);
        // The selected tab is drawn in the bean's own color. A missing color is replaced with a
        // default that is written back into the bean, so later binds reuse it. Color.parseColor
        // throws on text it cannot parse, so the color must be in #RRGGBB or #AARRGGBB form.
        if(currentId.equals(dataList.get(i).id)){
            if(TextUtils.isEmpty(dataList.get(i).color)){
                dataList.get(i).color = "#ffc5a872";
            }
            viewHolder.cardView.setCardBackgroundColor(Color.parseColor(dataList.get(i).color));
            viewHolder.tvName.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        }else {
            viewHolder.tvName.setTextColor(ContextCompat.getColor(mContext,R.color.black));
            viewHolder.cardView.setCardBackgroundColor(ContextCompat.getColor(mContext,R.color.home_big_sell_tab_normal_color));
        }
        // Only type "3" shows the new marker; null or any other value hides it.
        if("3".equals(dataList.get(i).type)){
            viewHolder.ivNew.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ivNew.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(new ClickProxy(v->{
            // The bean is read from dataList at tap time, using the position captured when the row
            // was bound.
            onItemClickListener.clickItem(dataList.get(i).id, dataList.get(i).type);
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void clickItem(String id, String type);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivNew;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.big_sell_main_tab_item_tv_title);
            ivNew = itemView.findViewById(R.id.big_sell_main_tab_item_iv_new);
            cardView = itemView.findViewById(R.id.big_sell_main_tab_item_tv_card);
        }
    }
}
