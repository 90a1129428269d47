/*
 * Shows consignment items as cards with a square image, a status icon, title, price, a deal flag
 * and an optional gold note. The whole tapped item goes to OnItemClickListener. setDataList swaps
 * the list reference and addData appends into it, and neither notifies the RecyclerView.
 */
package com.allerex.yjzx2017.necer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

//大卖此时----首页-
public class HomeNewBigSellContentAdapter extends RecyclerView.Adapter<HomeNewBigSellContentAdapter.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    /**
     * After setDataList this is the caller's own list, which addData then grows in place.
     */
    private List<HomeNewDataBean.ConsignmentList> dataList = new ArrayList<>();

    public HomeNewBigSellContentAdapter(Context context) {

        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);

    }

    public interface OnItemClickListener {
        void clickItem(HomeNewDataBean.ConsignmentList mBean);
    }

    public void setDataList(List<HomeNewDataBean.ConsignmentList> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Appends without notifying, so the caller must announce the inserted range for the new rows
     * to appear.
     */
    public void addData(List<HomeNewDataBean.ConsignmentList> dataList) {
        this.dataList.addAll(dataList);
    }
    @Override
    public HomeNewBigSellContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeNewBigSellContentAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_home_big_sell_content_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeNewBigSellContentAdapter.ViewHolder holder, final int position) {
        // Binds one item. autonomously_status 0 picks the type2 icon and 1 the type1 icon; other
        // values set none. The title and a yuan-prefixed price follow, and the images field goes
        // to ImageLoadUtils' companion display. A tap passes the whole item to the listener, which
        // must be set by then.
        final HomeNewDataBean.ConsignmentList mBean = dataList.get(position);

        ViewGroup.LayoutParams params = holder.relImg.getLayoutParams();
        // The square side is (screen width - 82 dp) / 4 with integer division, so 1080 px with 82
        // dp at 246 px gives 208 px.
        params.width = params.height = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 82)) / 4;
        holder.relImg.setLayoutParams(params);

        //状态
        if (mBean.autonomously_status == 0)
            holder.ivType.setImageResource(R.mipmap.icon_home_big_sell_type2);
        else if (mBean.autonomously_status == 1)
            holder.ivType.setImageResource(R.mipmap.icon_home_big_sell_type1);
        //标题
        holder.tvName.setText(mBean.title);
        //价格
        holder.tvPrice.setText("¥" + mBean.price);
        //成交状态
        if (mBean.deal_status == 1) {
            // Only deal_status 1 shows the flag. It uses the main success icon when type_upgrade
            // is 4 and the general one otherwise.
            if (mBean.type_upgrade == 4)
                holder.ivFlag.setImageResource(R.mipmap.icon_main_big_sell_success);
            else
                holder.ivFlag.setImageResource(R.mipmap.icon_big_sell_success);
            holder.ivFlag.setVisibility(View.VISIBLE);
        } else {
            // Hiding the flag on every non-deal bind clears a flag left by a recycled holder, and
            // GONE frees its space.
            holder.ivFlag.setVisibility(View.GONE);
        }
        //金币
        if (!TextUtils.isEmpty(mBean.plus_or_minus_title)) {
            // The gold note appears only with a non-empty plus_or_minus_title and is hidden
            // otherwise, so a recycled row never shows the previous item's note.
            holder.tvGold.setVisibility(View.VISIBLE);
            holder.tvGold.setText(mBean.plus_or_minus_title);
        } else {
            holder.tvGold.setVisibility(View.GONE);
        }
        //图片
        ImageLoadUtils.Companion.display(mContext, holder.ivPic, mBean.images);

        //点击事件
        holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickItem(mBean)));

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Static, unlike the other adapters' holders, so it keeps no reference to the adapter and only
     * caches the row's views.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout relImg;
        ImageView ivPic;
        ImageView ivType;
        ImageView ivFlag;
        TextView tvName;
        TextView tvPrice;
        TextView tvGold;

        public ViewHolder(View itemView) {
            super(itemView);

            relImg = itemView.findViewById(R.id.big_sell_content_item_rel_image);
            ivPic = itemView.findViewById(R.id.big_sell_content_item_image);
            ivType = itemView.findViewById(R.id.big_sell_content_item_type);
            ivFlag = itemView.findViewById(R.id.big_sell_content_item_flag);
            tvName = itemView.findViewById(R.id.big_sell_content_item_name);
            tvPrice = itemView.findViewById(R.id.big_sell_content_item_price);
            tvGold = itemView.findViewById(R.id.big_sell_content_item_name_gold);
        }
    }
}
