/*
 * Lists an item's attributes as rows, each with a title taken from cate_id and a value taken from
 * cate_name. setData stores the caller's list without notifying the RecyclerView, and
 * onBindViewHolder fills one row at a time. For rows whose own type is 1, cate_name holds a rarity
 * level, which is drawn as stars and replaced by a text label. Because holders are recycled, each
 * bind sets the visibility of both the rating bar and the divider in every branch, so a row never
 * keeps the state of the row it replaced.
 */
package com.allerex.yjzx2017.controller.baike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.willy.ratingbar.BaseRatingBar;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeChoiceItemBean;

import java.util.ArrayList;
import java.util.List;

public class BaikeInfoGoodAdapter extends RecyclerView.Adapter<BaikeInfoGoodAdapter.ViewHolder> {

    /**
     * Starts empty, so no rows show until setData is called.
     */
    private List<BaiKeChoiceItemBean> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private int type;

    public BaikeInfoGoodAdapter(Context context, int type) {
        mContext = context;
        this.type = type;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<BaiKeChoiceItemBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_baike_info_good_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The title text comes from cate_id and the value text from cate_name.
        holder.tvTitle.setText(dataList.get(position).cate_id);
        // A null or empty cate_name shows a fixed placeholder text instead.
        if (!TextUtils.isEmpty(dataList.get(position).cate_name))
            holder.tvName.setText(dataList.get(position).cate_name);
        else
            holder.tvName.setText("不详");
        holder.tvName.setMovementMethod(LinkMovementMethod.getInstance());
        // setTextSize with a bare float uses sp units, so value text is 13 sp.
        holder.tvName.setTextSize(13);

        // Rarity item: cate_name holds a level 1-10, shown as half-scaled stars and a label
        if (dataList.get(position).type == 1) {
            holder.ratingBar.setVisibility(View.VISIBLE);
            // The level is halved onto the star scale: "7" gives 3.5 stars and "10" gives 5.
            holder.ratingBar.setRating(Float.parseFloat(dataList.get(position).cate_name) / 2f);
            // The switch matches exact strings, so a value outside "1" to "10", such as "05",
            // keeps its raw text even though it still parses to 2.5 stars.
            switch (dataList.get(position).cate_name) {
                case "1":
                    holder.tvName.setText("常见");
                    break;
                case "2":
                    holder.tvName.setText("较少");
                    break;
                case "3":
                    holder.tvName.setText("稀少");
                    break;
                case "4":
                    holder.tvName.setText("稀少+");
                    break;
                case "5":
                    holder.tvName.setText("极少");
                    break;
                case "6":
                    holder.tvName.setText("极少+");
                    break;
                case "7":
                    holder.tvName.setText("罕见");
                    break;
                case "8":
                    holder.tvName.setText("罕见+");
                    break;
                case "9":
                    holder.tvName.setText("珍品");
                    break;
                case "10":
                    holder.tvName.setText("珍品+");
                    break;
            }
        } else {
            // The bar is hidden here in case this holder last showed a rarity row.
            holder.ratingBar.setVisibility(View.GONE);
        }

        // Divider only after the last item
        if (position != dataList.size() - 1) {
            // With three rows, positions 0 and 1 hide the divider and position 2 shows it.
            holder.tvLine.setVisibility(View.GONE);
        } else {
            holder.tvLine.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the title, value, divider and rating bar views once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvName;
        TextView tvLine;
        BaseRatingBar ratingBar;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.baiKe_coin_good_item_title);
            tvName = itemView.findViewById(R.id.baiKe_coin_good_item_value);
            tvLine = itemView.findViewById(R.id.baiKe_coin_good_item_line);
            ratingBar = itemView.findViewById(R.id.baiKe_coin_good_item_rating);
        }
    }
}
