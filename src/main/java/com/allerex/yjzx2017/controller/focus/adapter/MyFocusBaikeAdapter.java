/*
 * Binds a list of followed coin entries into rows, each row showing a picture, a name, the latest
 * trade price with its grade label and the trade time. Every row's data comes from the bean's
 * coinbank record and its trade_record_new. The host supplies the list, the selection-mode flag
 * and a click listener through setters, and onBindViewHolder reads all three on every bind, so a
 * change shows up only on rows bound afterwards. In selection mode each row shows a check icon
 * that reflects that bean's own flag, and the delete button is shrunk to 1 pixel wide. Row taps
 * and delete taps are passed to the listener with the bound position and bean.
 */
package com.allerex.yjzx2017.controller.focus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.focus.bean.MyFocusBaiKeBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.view.MediumTextView;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MyFocusBaikeAdapter extends RecyclerView.Adapter<MyFocusBaikeAdapter.ViewHolder> {
    /**
     * Starts as an empty list, so getItemCount returns 0 until setDataList is called.
     */
    private List<MyFocusBaiKeBean> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * This is the adapter-wide selection-mode switch, which is separate from each bean's own
     * isCheck that marks whether that row is selected.
     */
    private boolean isCheck;
    private OnItemClickListener onItemClickListener;

    public MyFocusBaikeAdapter(Context context) {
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
     * Only the reference is replaced and no change notification is sent from this method. The
     * adapter keeps the caller's list itself, not a copy.
     */
    public void setDataList(List<MyFocusBaiKeBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_my_focus_baike_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MyFocusBaiKeBean bean = dataList.get(position);
        GlideUtils.loadImage(mContext, bean.coinbank.back_pattern, holder.ivPic);
        holder.tvName.setText(bean.coinbank.product_name);
        // An empty price and the string "0" are both treated as no trade. In that case the
        // placeholder goes in the price view and the label is cleared, so a recycled row never
        // keeps an older label.
        if (TextUtils.isEmpty(bean.coinbank.trade_record_new.trade_record_current_price) || "0".equals(bean.coinbank.trade_record_new.trade_record_current_price)) {
            holder.tvCurrentPrice.setText("暂无有效成交");
            holder.tvCurrentPriceText.setText("");
        } else {
            // When there is no grade, a fixed "其它" label is used instead of the grade text.
            if (TextUtils.isEmpty(bean.coinbank.trade_record_new.grade)) {
                holder.tvCurrentPriceText.setText("最新成交价(其它)：");
            } else {
                // For example, grade "A", graderank "5" and price "1200" give the label "最新成交价(A
                // 5)：" and the price "¥1200".
                holder.tvCurrentPriceText.setText("最新成交价(" + bean.coinbank.trade_record_new.grade + " " + bean.coinbank.trade_record_new.graderank + ")：");
            }
            holder.tvCurrentPrice.setText("¥" + bean.coinbank.trade_record_new.trade_record_current_price);
        }
        holder.tvDate.setText(bean.coinbank.trade_record_new.trade_record_end_time_str);

        // Both branches set the check icon's visibility and the delete width, so a recycled holder
        // never carries the other mode's layout.
        if (isCheck) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = holder.tvDelete.getLayoutParams();
            // A width of 1 pixel leaves the delete button in the layout but effectively hides it
            // while selecting.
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
            // Outside selection mode, delete gets back the width that ScreenUtils.dipConvertPx
            // returns for 100.
            params.width = ScreenUtils.dipConvertPx(mContext, 100);
            holder.tvDelete.setLayoutParams(params);
        }

        // The lambdas capture the position and bean from this bind. A tap reports those values to
        // the listener.
        holder.llContent.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickItem(position, bean)));
        holder.tvDelete.setOnClickListener(new ClickProxy(v -> onItemClickListener.deleteItem(position, bean)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Looks up each child view once when the row is inflated, so that binding does no view
     * searches.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llContent;
        ImageView ivPic;
        TextView tvName;
        TextView tvDate;
        TextView tvCurrentPrice, tvCurrentPriceText;
        ImageView ivCheck;
        MediumTextView tvDelete;


        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvDate = itemView.findViewById(R.id.item_tv_date);
            tvCurrentPrice = itemView.findViewById(R.id.item_tv_current_price);
            tvCurrentPriceText = (TextView) itemView.findViewById(R.id.item_tv_current_price_text);
            ivCheck = itemView.findViewById(R.id.item_iv_check);
            tvDelete = itemView.findViewById(R.id.item_tv_delete);
            llContent = itemView.findViewById(R.id.item_ll);
        }
    }

    /**
     * The host implements this interface to handle row taps and delete taps.
     */
    public interface OnItemClickListener {
        void clickItem(int position, MyFocusBaiKeBean bean);

        void deleteItem(int position, MyFocusBaiKeBean bean);

    }
}
