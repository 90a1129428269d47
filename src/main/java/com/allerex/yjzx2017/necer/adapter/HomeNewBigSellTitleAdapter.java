/*
 * Shows a row of title cards, one per Consignment, and highlights the card whose id equals
 * currentId. The highlighted card uses the bean's own text and background colors, falling back to
 * fixed defaults, while every other card uses the two resource colors. A tap passes the item's id,
 * type and position to the listener. Neither setter calls notify, so after setCurrentId or
 * setDataList the caller must refresh the adapter to repaint the highlight.
 */
package com.allerex.yjzx2017.necer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class HomeNewBigSellTitleAdapter extends RecyclerView.Adapter<HomeNewBigSellTitleAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<HomeNewDataBean.Consignment> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Starts as "" so that onBindViewHolder can call equals on it safely; setting it to null would
     * throw there.
     */
    private String currentId = "";

    public HomeNewBigSellTitleAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * 设置当前的id
     *
     * @param currentId
     */
    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public String getCurrentId() {
        return currentId;
    }

    public interface OnItemClickListener {
        void clickItem(String id, int type, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's list as given, with no copy and no notify.
     */
    public void setDataList(List<HomeNewDataBean.Consignment> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.fragment_home_new_big_sell_title_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvName.setText(dataList.get(position).name);

        // Only the selected item is highlighted; getting a match requires the caller to have
        // passed an id in the same form as Consignment.id.
        if (currentId.equals(dataList.get(position).id)) {
            // Defaults are written back into the bean, so later binds and any other reader of the
            // bean see them.
            if (TextUtils.isEmpty(dataList.get(position).color)) {
                dataList.get(position).color = "#ff111111";
            }
            if (TextUtils.isEmpty(dataList.get(position).bg_color)) {
                dataList.get(position).bg_color = "#ffc5a872";
            }
            // Color.parseColor throws on text it cannot read; the catch keeps the bind going, but
            // the card keeps whatever colors it already had.
            try {
                holder.cardView.setCardBackgroundColor(Color.parseColor(dataList.get(position).bg_color));
                holder.tvName.setTextColor(Color.parseColor(dataList.get(position).color));
            }catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.home_big_sell_tab_normal_color));
        }


        // The lambda calls the listener without a check, so setOnItemClickListener must be called
        // before any card can be tapped.
        holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickItem(dataList.get(position).id, dataList.get(position).type, position)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        CardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.home_new_big_sell_title_item_card);
            tvName = itemView.findViewById(R.id.home_new_big_sell_title_item_name);

        }
    }

}
