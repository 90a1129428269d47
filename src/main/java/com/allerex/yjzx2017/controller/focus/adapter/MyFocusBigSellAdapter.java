/*
 * Binds a list of the user's followed sale listings into rows, each showing a picture, a number, a
 * description, a type icon, a name with a status icon, price lines and a status date. sell_status
 * decides which labels, prices and date text appear. Status 1 (listed) shows the asking price in
 * the increase color and a counter-offer line. Status 2 (sold) shows the deal price in the normal
 * text color and hides the agent row. Status 3 (delisted) clears every price text. The host sets
 * the list, the selection-mode flag and the listener, and every bind reads them. Selection mode
 * shows a per-bean check icon and shrinks delete to 1 pixel, and taps go to the listener with
 * position and bean.
 */
package com.allerex.yjzx2017.controller.focus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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

public class MyFocusBigSellAdapter extends RecyclerView.Adapter<MyFocusBigSellAdapter.ViewHolder> {
    /**
     * Stays empty until setDataList replaces it, so the list shows no rows by default.
     */
    private List<MyFocusAuctionBean> dataList = new ArrayList<>();

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * When true, all rows show check icons and hide delete. Whether a given row is ticked comes
     * from the bean's own isCheck field.
     */
    private boolean isCheck;
    private OnItemClickListener onItemClickListener;

    public MyFocusBigSellAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's list reference and sends no change notification from this method.
     */
    public void setDataList(List<MyFocusAuctionBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_my_focus_sell_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MyFocusAuctionBean bean = dataList.get(position);
        // The image is loaded from product_goods_picture_list through GlideUtils.loadImage into
        // the row picture.
        GlideUtils.loadImage(mContext, bean.product_goods_picture_list, holder.ivPic);

        holder.tvNo.setText(bean.product_goods_number);
        holder.tvDesc.setText(bean.product_goods_description);
        // An autonomously_status of 1 selects the type1 icon, and any other value falls back to
        // type2.
        if (bean.product_goods_autonomously_status == 1) {
            holder.ivType.setImageResource(R.mipmap.icon_my_focus_sell_type1);
        } else {
            holder.ivType.setImageResource(R.mipmap.icon_my_focus_sell_type2);
        }
        if (bean.sell_status == 1) {       //已上架
            // The name text is "img " followed by the product name, and it is passed together with
            // the status icon resource to TopicTextUtils.imgAndTxt.
            holder.tvName.setText(TopicTextUtils.imgAndTxt(mContext, "img " + bean.product_goods_name, R.mipmap.icon_big_sell_status2));
            holder.tvCurrentPriceText.setText("出售价格：");
            holder.tvCurrentPrice.setText("¥" + bean.product_goods_start_price);
            // The color is set in both the listed and sold branches because recycled holders keep
            // whichever color was set last.
            holder.tvCurrentPrice.setTextColor(ContextCompat.getColor(mContext, R.color.baiKe_increase_color));
            if (bean.product_goods_bargain_type == 1) { //支持还价
                // A bargain price of 0 means nobody has made an offer, so a message replaces the
                // price and the label is cleared. For example, a price of 350 shows "当前还价：" and
                // "¥350".
                if (bean.user_bargain_price == 0) {
                    holder.tvAgencyPriceText.setText("");
                    holder.tvAgencyPrice.setText("此商品暂无人还价");
                } else {
                    holder.tvAgencyPriceText.setText("当前还价：");
                    holder.tvAgencyPrice.setText("¥" + bean.user_bargain_price);
                }
            } else {
                // When bargaining is not supported, the message sits in the label view and the
                // value view is emptied.
                holder.tvAgencyPriceText.setText("此商品不支持还价");
                holder.tvAgencyPrice.setText("");
            }
            holder.tvDate.setText("上架时间：" + bean.product_goods_endtime_str);
            holder.llAgent.setVisibility(View.VISIBLE);

        } else if (bean.sell_status == 2) {  //已成交
            // A sold row shows current_price instead of start_price and hides the agent row. Its
            // agency texts are not reset here.
            holder.tvName.setText(TopicTextUtils.imgAndTxt(mContext, "img " + bean.product_goods_name, R.mipmap.icon_big_sell_status3));
            holder.tvCurrentPriceText.setText("成交价格：");
            holder.tvCurrentPrice.setText("¥" + bean.product_goods_current_price);
            holder.tvCurrentPrice.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
            holder.tvDate.setText("成交时间：" + bean.product_goods_endtime_str);
            holder.llAgent.setVisibility(View.GONE);
        } else if (bean.sell_status == 3) {  //已下架
            // A delisted row clears both price lines but keeps llAgent visible, and it labels
            // endtime_str as the delist time.
            holder.tvName.setText(TopicTextUtils.imgAndTxt(mContext, "img " + bean.product_goods_name, R.mipmap.icon_big_sell_status4));
            holder.tvCurrentPriceText.setText("");
            holder.tvCurrentPrice.setText("");
            holder.tvAgencyPriceText.setText("");
            holder.tvAgencyPrice.setText("");
            holder.tvDate.setText("下架时间：" + bean.product_goods_endtime_str);
            holder.llAgent.setVisibility(View.VISIBLE);
        }

        // Same mode handling as the row check icon: both branches set visibility and delete width,
        // so recycled rows match the current mode.
        if (isCheck) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = holder.tvDelete.getLayoutParams();
            // A 1-pixel width keeps delete in the layout while it cannot really be seen.
            params.width = 1;
            holder.tvDelete.setLayoutParams(params);

            if (bean.isCheck) {
                holder.ivCheck.setImageResource(R.mipmap.icon_user_check);
            } else {
                holder.ivCheck.setImageResource(R.mipmap.icon_pay_check_normal);
            }
        } else {
            holder.ivCheck.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = holder.tvDelete.getLayoutParams();
            // Outside selection mode, delete's width is whatever ScreenUtils.dipConvertPx returns
            // for 100.
            params.width = ScreenUtils.dipConvertPx(mContext, 100);
            holder.tvDelete.setLayoutParams(params);
        }

        // The position and bean are fixed when the row is bound, and a tap sends them to the
        // listener's clickItem or deleteItem.
        holder.llContent.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickItem(position, bean)));
        holder.tvDelete.setOnClickListener(new ClickProxy(v -> onItemClickListener.deleteItem(position, bean)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Holds the row's child views, which are found once at inflation, so onBindViewHolder only
     * sets their content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llContent;
        ImageView ivType;
        ImageView ivPic;
        MediumTextView tvName;
        TextView tvDesc;
        TextView tvDate;
        LinearLayout llAgent;
        MediumTextView tvAgencyPrice, tvAgencyPriceText;
        MediumTextView tvCurrentPrice, tvCurrentPriceText;
        TextView tvNo;
        ImageView ivCheck;
        MediumTextView tvDelete;


        public ViewHolder(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.item_ll);

            ivType = itemView.findViewById(R.id.item_iv_type);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvDesc = itemView.findViewById(R.id.item_tv_desc);
            tvDate = itemView.findViewById(R.id.item_tv_date);
            tvAgencyPrice = itemView.findViewById(R.id.item_tv_agent_price);
            tvAgencyPriceText = (MediumTextView) itemView.findViewById(R.id.item_tv_agent_price_text);
            tvCurrentPrice = itemView.findViewById(R.id.item_tv_current_price);
            tvCurrentPriceText = (MediumTextView) itemView.findViewById(R.id.item_tv_current_price_text);
            tvNo = itemView.findViewById(R.id.item_tv_no);
            ivCheck = itemView.findViewById(R.id.item_iv_check);
            tvDelete = itemView.findViewById(R.id.item_tv_delete);
            llAgent = itemView.findViewById(R.id.item_ll_agent);
        }
    }

    /**
     * The host implements this interface to receive row taps and delete taps for sale listings.
     */
    public interface OnItemClickListener {
        void clickItem(int position, MyFocusAuctionBean bean);

        void deleteItem(int position, MyFocusAuctionBean bean);

    }
}
