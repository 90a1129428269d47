/*
 * Renders a list of followed auction lots in a RecyclerView, one row per MyFocusAuctionBean.
 * onBindViewHolder chooses the status icon, price labels, price and date text from the bean's
 * bid_status. It then shows or hides the per-row check icon and shrinks or restores the delete
 * button according to the adapter-wide check mode. Taps on a row or its delete button go to the
 * OnItemClickListener with that row's position and bean. setDataList and setCheck only change
 * state read at the next bind and trigger no refresh, so the caller has to notify the adapter
 * afterward.
 */
package com.allerex.yjzx2017.controller.focus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.focus.bean.MyFocusAuctionBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.TopicTextUtils;
import com.allerex.yjzx2017.view.MediumTextView;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MyFocusAuctionAdapter extends RecyclerView.Adapter<MyFocusAuctionAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The list starts empty, so getItemCount returns 0 until setDataList supplies data.
     */
    private List<MyFocusAuctionBean> dataList = new ArrayList<>();
    private int flag;
    /**
     * Adapter-wide check mode. It is read only in onBindViewHolder, so rows already on screen
     * change only after they are rebound.
     */
    private boolean isCheck;

    public MyFocusAuctionAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    public void setFlag(int flag){
        this.flag = flag;
    }
    public void setCheck(boolean check) {
        isCheck = check;
    }
    /**
     * The click handlers call this listener without a null check, so it must be set before any row
     * can be tapped.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The caller's list is stored by reference, not copied, and nothing is notified. Later changes
     * to that list show only after the caller refreshes the adapter.
     */
    public void setDataList(List<MyFocusAuctionBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_my_focus_auction_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position comes from the RecyclerView within 0 to getItemCount() - 1, so it indexes
        // dataList directly.
        final MyFocusAuctionBean bean = dataList.get(position);
        GlideUtils.loadImage(mContext, bean.product_goods_picture_list, holder.ivPic);
        holder.tvNo.setText(bean.product_goods_number);
        holder.tvDesc.setText(bean.product_goods_description);
        // Statuses 1, 3 and 4 show the current price and the user's bid, under the label "我的出价："
        // or "代理出价：". Status 2 shows the no-bid text. Status 5 shows the start price and start
        // time and hides llAgent. Status 6 shows the deal price. A value outside 1 to 6 matches no
        // branch, so the recycled row keeps whatever it last displayed.
        if (bean.bid_status == 1) {
            holder.tvName.setText(TopicTextUtils.imgAndTxt(mContext, "img "+bean.product_goods_name, R.mipmap.icon_my_focus_status1));
            holder.tvCurrentPriceText.setText("当前价格：");
            holder.tvCurrentPrice.setText("¥" + bean.product_goods_current_price);
            holder.tvAgencyPriceText.setText("我的出价：");
            holder.tvAgencyPrice.setText("¥"+bean.user_bid_price);
            holder.tvDate.setText("结拍时间：" + bean.product_goods_endtime_str);
            holder.llAgent.setVisibility(View.VISIBLE);
        } else if (bean.bid_status == 2) {
            holder.tvName.setText(TopicTextUtils.imgAndTxt(mContext, "img "+bean.product_goods_name, R.mipmap.icon_my_focus_status2));
            holder.tvCurrentPriceText.setText("当前价格：");
            holder.tvCurrentPrice.setText("¥" + bean.product_goods_current_price);
            holder.tvAgencyPriceText.setText("您还没有出价");
            holder.tvAgencyPrice.setText("");
            holder.tvDate.setText("结拍时间：" + bean.product_goods_endtime_str);
            holder.llAgent.setVisibility(View.VISIBLE);
        } else if (bean.bid_status == 3) {
            holder.tvName.setText(TopicTextUtils.imgAndTxt(mContext, "img "+bean.product_goods_name, R.mipmap.icon_my_focus_status3));
            holder.tvCurrentPriceText.setText("当前价格：");
            holder.tvCurrentPrice.setText("¥" + bean.product_goods_current_price);
            holder.tvAgencyPriceText.setText("代理出价：");
            holder.tvAgencyPrice.setText("¥"+bean.user_bid_price);
            holder.tvDate.setText("结拍时间：" + bean.product_goods_endtime_str);
            holder.llAgent.setVisibility(View.VISIBLE);
        } else if (bean.bid_status == 4) {
            holder.tvName.setText(TopicTextUtils.imgAndTxt(mContext, "img "+bean.product_goods_name, R.mipmap.icon_my_focus_status4));
            holder.tvCurrentPriceText.setText("当前价格：");
            holder.tvCurrentPrice.setText("¥" + bean.product_goods_current_price);
            holder.tvAgencyPriceText.setText("我的出价：");
            holder.tvAgencyPrice.setText("¥"+bean.user_bid_price);
            holder.tvDate.setText("结拍时间：" + bean.product_goods_endtime_str);
            holder.llAgent.setVisibility(View.VISIBLE);
        } else if (bean.bid_status == 5) {
            holder.tvName.setText(TopicTextUtils.imgAndTxt(mContext, "img "+bean.product_goods_name, R.mipmap.icon_my_focus_status5));
            holder.tvCurrentPriceText.setText("起拍价格：");
            holder.tvCurrentPrice.setText("¥" + bean.product_goods_start_price);
            // Status 5 leaves tvAgencyPriceText and tvAgencyPrice as they were, since llAgent is
            // set to GONE just below.
            holder.tvDate.setText("开拍时间：" + bean.product_goods_starttime_str);
            holder.llAgent.setVisibility(View.GONE);
        } else if (bean.bid_status == 6) {
            holder.tvName.setText(TopicTextUtils.imgAndTxt(mContext, "img "+bean.product_goods_name, R.mipmap.icon_my_focus_status6));
            holder.tvCurrentPriceText.setText("成交价格：");
            holder.tvCurrentPrice.setText("¥" + bean.product_goods_current_price);
            // A stored bid of 0 is treated as no bid. With 0 the label reads "您还没有出价" and the
            // price is blank; any other value is shown after "¥" with the "我的出价：" label.
            if(bean.user_bid_price==0){
                holder.tvAgencyPriceText.setText("您还没有出价");
                holder.tvAgencyPrice.setText("");
            }else{
                holder.tvAgencyPriceText.setText("我的出价：");
                holder.tvAgencyPrice.setText("¥"+bean.user_bid_price);
            }
            holder.tvDate.setText("结拍时间：" + bean.product_goods_endtime_str);
            holder.llAgent.setVisibility(View.VISIBLE);
        }

        // In check mode the delete button is collapsed to 1px
        if(isCheck){
            // Both branches reset the check icon's visibility and the delete button's width.
            // Holders are recycled, so a row bound in one mode would otherwise carry that layout
            // into the other.
            holder.ivCheck.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = holder.tvDelete.getLayoutParams();
            params.width = 1;
            holder.tvDelete.setLayoutParams(params);
            // The per-item bean.isCheck flag only picks which icon is drawn. Toggling it needs the
            // row rebound before the change appears.
            if (bean.isCheck) {
                holder.ivCheck.setImageResource(R.mipmap.icon_user_check);
            } else {
                holder.ivCheck.setImageResource(R.mipmap.icon_pay_check_normal);
            }
        }else{
            holder.ivCheck.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = holder.tvDelete.getLayoutParams();
            // The normal delete width is 100 dp converted to pixels for the current screen, so it
            // scales with display density.
            params.width = ScreenUtils.dipConvertPx(mContext, 100.0F);
            holder.tvDelete.setLayoutParams(params);
        }

        // The lambdas capture position and bean as they were at this bind, and pass both to the
        // listener when the row is tapped.
        holder.llContent.setOnClickListener(new ClickProxy(v -> {
            onItemClickListener.clickItem(position,bean);
        }));
        // Delete taps report the same position and bean as row taps; the listener decides what
        // removal means.
        holder.tvDelete.setOnClickListener(new ClickProxy(v -> {
            onItemClickListener.deleteItem(position,bean);
        }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Each row's views are looked up once here by id in activity_my_focus_auction_item.
     * onBindViewHolder then only sets their contents.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        MediumTextView tvDelete, tvName, tvAgencyPrice,tvCurrentPrice,tvAgencyPriceText,tvCurrentPriceText;
        ImageView ivPic,ivCheck;
        TextView tvNo, tvDesc, tvDate;
        LinearLayout llContent,llAgent;

        public ViewHolder(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.item_ll);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvDesc = itemView.findViewById(R.id.item_tv_desc);
            tvDate = itemView.findViewById(R.id.item_tv_date);
            tvAgencyPrice = itemView.findViewById(R.id.item_tv_agent_price);
            tvAgencyPriceText = itemView.findViewById(R.id.item_tv_agent_price_text);
            tvCurrentPrice = itemView.findViewById(R.id.item_tv_current_price);
            tvCurrentPriceText = itemView.findViewById(R.id.item_tv_current_price_text);
            tvNo = itemView.findViewById(R.id.item_tv_no);
            ivCheck = itemView.findViewById(R.id.item_iv_check);
            tvDelete = itemView.findViewById(R.id.item_tv_delete);
            llAgent = itemView.findViewById(R.id.item_ll_agent);
        }
    }


    /**
     * Implemented by the caller to receive row taps (clickItem) and delete taps (deleteItem). Each
     * call gets the bound position and its bean.
     */
    public interface OnItemClickListener {
        void clickItem(int position,MyFocusAuctionBean bean);
        void deleteItem(int position,MyFocusAuctionBean bean);
    }

}
