/*
 * Renders category tabs in a RecyclerView and highlights the tab whose id equals currentTab. Tabs
 * with a non-empty choiceName show their title in the constructor's color and may load remote
 * arrow images; the other tabs use fixed dark text and bundled arrows. The current tab gets the
 * pressed background and an up arrow, and all other tabs get the normal background and a down
 * arrow. setCurrentTab and setData only store values, so redrawing depends on the caller notifying
 * the adapter. Taps pass through ClickProxy to the listener with the position and bean.
 */
package com.allerex.yjzx2017.necer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.necer.bean.SpecialCategory;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class SpecialTabAdapter extends RecyclerView.Adapter<SpecialTabAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty so getItemCount is 0 before setData. setData stores the given list itself
     * rather than a copy.
     */
    public List<SpecialCategory> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    private String currentTab = "";
    /**
     * color goes through Color.parseColor, so it must be a form that parser accepts, such as
     * "#RRGGBB". An empty arrowUp or arrowDown makes chosen tabs fall back to the bundled arrows.
     */
    private String color, arrowUp, arrowDown;

    public SpecialTabAdapter(Context context, String color, String arrowUp, String arrowDown) {
        this.mContext = context;
        this.color = color;
        this.arrowDown = arrowDown;
        this.arrowUp = arrowUp;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setCurrentTab(String currentTab) {
        this.currentTab = currentTab;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<SpecialCategory> data) {
        dataList = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_tab_special, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        final SpecialCategory bean = dataList.get(i);
        if (!TextUtils.isEmpty(bean.choiceName)) {
            viewHolder.tvTitle.setText(bean.choiceName);
            // Color.parseColor throws IllegalArgumentException if color cannot be parsed.
            viewHolder.tvTitle.setTextColor(Color.parseColor(color));
        } else {
            viewHolder.tvTitle.setText(bean.name);
            viewHolder.tvTitle.setTextColor(Color.parseColor("#111111"));
        }

        // currentTab starts as "", so no tab is highlighted until setCurrentTab receives an id
        // that matches a bean.
        if (currentTab.equals(bean.id)) {
            viewHolder.llContent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_special_choice_press_bg));
            // A remote up arrow is used only when the tab has a choiceName and arrowUp is
            // non-empty; otherwise the bundled up arrow is shown.
            if (!TextUtils.isEmpty(bean.choiceName)) {
                if (!TextUtils.isEmpty(arrowUp)) {
                    GlideUtils.loadImage(mContext, arrowUp, viewHolder.ivPic);
                } else {
                    viewHolder.ivPic.setImageResource(R.mipmap.icon_special_arrow_up);
                }
            } else {
                viewHolder.ivPic.setImageResource(R.mipmap.icon_special_arrow_up);
            }
        } else {
            viewHolder.llContent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_special_choice_normal_bg));
            if (!TextUtils.isEmpty(bean.choiceName)) {
                // The down-arrow choice mirrors the up-arrow rule, using arrowDown.
                if (!TextUtils.isEmpty(arrowDown)) {
                    GlideUtils.loadImage(mContext, arrowDown, viewHolder.ivPic);
                } else {
                    viewHolder.ivPic.setImageResource(R.mipmap.icon_special_arrow_down);
                }
            } else {
                viewHolder.ivPic.setImageResource(R.mipmap.icon_special_arrow_down);
            }
        }

        viewHolder.itemView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // i is captured at bind time, so the reported position is the one from the last
                // bind of this holder.
                onItemClickListener.clickItem(i, bean);
            }
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the arrow, title and container views once per holder so binds can reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvTitle;
        LinearLayout llContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.item_tab_arrow);
            tvTitle = itemView.findViewById(R.id.item_tab_name);
            llContent = itemView.findViewById(R.id.item_tab_ll);
        }
    }

    public interface OnItemClickListener {
        void clickItem(int pos, SpecialCategory dataPath);
    }

}
