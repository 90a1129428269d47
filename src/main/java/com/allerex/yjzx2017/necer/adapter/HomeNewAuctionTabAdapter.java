/*
 * Draws the specials as a row of tabs. The tab whose id equals currentId is selected and uses the
 * special's own colours, while the rest use the normal shape and colours. A tap reports the
 * special's id and position through OnItemClickListener, but the adapter never changes currentId
 * itself. The caller moves the highlight with setCurrentId and a notify. setDataList likewise only
 * swaps the list reference.
 */
package com.allerex.yjzx2017.necer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

//首页--新
public class HomeNewAuctionTabAdapter extends RecyclerView.Adapter<HomeNewAuctionTabAdapter.ViewHolder> {

    private LayoutInflater mLayoutInflater;

    private List<HomeNewDataBean.Specialinfo> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    /**
     * Compared by equals against each special's id. It must stay non-null, because the comparison
     * calls equals on it.
     */
    private String currentId = "";

    public HomeNewAuctionTabAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the selected id without redrawing; tabs change only when rebound.
     */
    public void setCurrentId(String specialId) {
        this.currentId = specialId;
    }

    public String getCurrentId() {
        return currentId;
    }

    public interface OnItemClickListener {
        void clickItem(String mCurrentId, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDataList(List<HomeNewDataBean.Specialinfo> data) {
        this.dataList = data;
    }

    @Override
    public HomeNewAuctionTabAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeNewAuctionTabAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.fragment_home_new_auction_tab_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(HomeNewAuctionTabAdapter.ViewHolder holder, final int position) {
        final HomeNewDataBean.Specialinfo specialinfo = dataList.get(position);
        holder.tvWeekName.setText(specialinfo.name);
        holder.tvSubName.setText(specialinfo.sub_short_name);
        holder.tvWeek.setText(specialinfo.bottom_sub_name);
        // Only a tab whose id equals currentId gets the selected look, so duplicate ids would each
        // be highlighted.
        if (currentId.equals(specialinfo.id)) {
            GradientDrawable myGrad = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.home_new_tab_select_shape);
            // Empty colours are written back into the bean as defaults, so the fallback values
            // persist for later binds.
            if (TextUtils.isEmpty(specialinfo.color))
                specialinfo.color = "#111111";
            if (TextUtils.isEmpty(specialinfo.bg_color))
                specialinfo.bg_color = "#e64343";
            // A malformed value falls back to the same default as an empty one.
            myGrad.setColor(parseColorOr(specialinfo.bg_color, "#e64343"));
            holder.llContent.setBackground(myGrad);
            // color drives all three texts while bg_color fills the tab. Each goes through
            // parseColorOr with the same default as its empty case.
            holder.tvWeek.setTextColor(parseColorOr(specialinfo.color, "#111111"));
            holder.tvWeekName.setTextColor(parseColorOr(specialinfo.color, "#111111"));
            holder.tvSubName.setTextColor(parseColorOr(specialinfo.color, "#111111"));
        } else {
            // The normal look recolours the normal shape drawable with
            // home_big_sell_tab_normal_color for both the fill and a 1 px stroke; setStroke takes
            // its width in pixels.
            GradientDrawable myGrad = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.home_new_tab_normal_shape);
            holder.llContent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.home_new_tab_normal_shape));
            myGrad.setColor(ContextCompat.getColor(this.mContext, R.color.home_big_sell_tab_normal_color));
            myGrad.setStroke(1, ContextCompat.getColor(mContext, R.color.home_big_sell_tab_normal_color));
            // Unselected tabs reset all three texts to home_tab_text_color, which a holder
            // recycled from a selected tab would otherwise keep.
            holder.tvWeek.setTextColor(ContextCompat.getColor(this.mContext, R.color.home_tab_text_color));
            holder.tvWeekName.setTextColor(ContextCompat.getColor(this.mContext, R.color.home_tab_text_color));
            holder.tvSubName.setTextColor(ContextCompat.getColor(this.mContext, R.color.home_tab_text_color));
            holder.llContent.setBackground(myGrad);
        }

        // The callback receives the special's id and the bind-time position, so
        // onItemClickListener has to be set before a tap.
        holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickItem(specialinfo.id, position)));


    }

    /**
     * Parses value with Color.parseColor and, if that throws IllegalArgumentException, parses
     * fallback instead. For example, "#12345" has five hex digits, is rejected and yields the
     * fallback colour. fallback must parse itself, or the exception escapes.
     */
    private static int parseColorOr(String value, String fallback) {
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return Color.parseColor(fallback);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvWeekName;
        TextView tvSubName;
        TextView tvWeek;
        LinearLayout llContent;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSubName = itemView.findViewById(R.id.home_new_tv_tab_item_sub_name);
            tvWeek = itemView.findViewById(R.id.home_new_tv_tab_item_week);
            tvWeekName = itemView.findViewById(R.id.home_new_tv_tab_item_group_name);
            llContent = itemView.findViewById(R.id.home_new_tab_ll_content);
        }
    }
}
