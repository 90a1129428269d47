/*
 * Shows a list of WineInfoBean items as rows with the first image, title, product number, stock
 * counts and unit price. A click on the manage button goes to OnItemClickListener together with
 * the row's position and bean.
 */
package com.allerex.yjzx2017.controller.wine.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.wine.bean.WineInfoBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class WineSellAdapter extends RecyclerView.Adapter<WineSellAdapter.ViewHolder> {

    /**
     * Replaced by setDataList, which keeps the caller's list by reference and does not notify the
     * view; callers must trigger a notify call themselves, and a null list would make getItemCount
     * throw.
     */
    private List<WineInfoBean> dataList = new ArrayList<>();
    private List<CountDownTimer> timerList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private OnRefreshListener onRefreshListener;
    private int flag;

    public WineSellAdapter(Context mContext, int flag) {
        this.mContext = mContext;
        this.flag = flag;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Returns the internal list itself, so changes made through it are shared with the adapter.
     */
    public List<CountDownTimer> getTimerList() {
        return timerList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public interface OnItemClickListener {
        void clickItem(int position, WineInfoBean wineSellBean);
    }

    public interface OnRefreshListener {
        void refresh(int position);
    }

    public void setDataList(List<WineInfoBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_wine_sell_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bean's images list must be non-null, since its size is read before anything else.
        WineInfoBean wineSellBean = dataList.get(position);
        // Only the first image is shown. With an empty list the view is cleared.
        if (wineSellBean.images.size() != 0) {
            GlideUtils.loadImage(mContext, wineSellBean.images.get(0).img, holder.ivPic);
        } else {
            // Clearing matters because a recycled holder would otherwise keep showing the previous
            // row's picture.
            Glide.with(mContext).clear(holder.ivPic);
        }
        // The labels read product number, quantity for sale, shipped quantity, paid but unshipped
        // quantity, unpaid quantity and unit price in yuan.
        holder.tvName.setText(wineSellBean.title);
        holder.tvNo.setText("产品编号：" + wineSellBean.goods_number);
        holder.tvNum1.setText("可售数量：" + wineSellBean.sell_num);
        holder.tvNum2.setText("已发货数量：" + wineSellBean.shipped_num);
        holder.tvNum3.setText("已支付未发货数量：" + wineSellBean.unshipped_num);
        holder.tvNum4.setText("未支付数量：" + wineSellBean.unpaid_num);
        holder.tvPrice.setText("出售单价：￥" + wineSellBean.price);

        // The listener must be set before the first tap or the lambda throws; position is the one
        // captured at bind time.
        holder.tvManager.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickItem(position, wineSellBean)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName, tvPrice, tvNum1, tvNum2, tvNum3, tvNum4, tvManager, tvNo;
        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvPrice = itemView.findViewById(R.id.item_tv_price);
            tvNum1 = itemView.findViewById(R.id.item_tv_num1);
            tvNum2 = itemView.findViewById(R.id.item_tv_num2);
            tvNum3 = itemView.findViewById(R.id.item_tv_num3);
            tvNum4 = itemView.findViewById(R.id.item_tv_num4);
            tvManager = itemView.findViewById(R.id.item_tv_manager);
            tvNo = itemView.findViewById(R.id.item_tv_no);
        }
    }
}
