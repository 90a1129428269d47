/*
 * Shows auction lots as square-thumbnail cards with name and price. Each picture loads through
 * GlideUtils, and a tap reports the lot's product_goods_id. setDataList replaces the list
 * reference while addData appends to it. Neither notifies the RecyclerView, so the caller must.
 */
package com.allerex.yjzx2017.necer.adapter;

import android.annotation.SuppressLint;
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
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.TopicTextUtils;

import java.util.ArrayList;
import java.util.List;

//首页-最新拍卖-
public class HomeNewAucContentAdapter extends RecyclerView.Adapter<HomeNewAucContentAdapter.ViewHolder> {


    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    /**
     * Held by reference after setDataList, so addData appends into the caller's own list.
     */
    private List<BigSellUpIngBean> dataList = new ArrayList<>();

    public HomeNewAucContentAdapter(Context context) {

        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);

    }

    public interface OnItemClickListener {
        void clickItem(String id);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDataList(List<BigSellUpIngBean> dataList) {
        this.dataList = dataList;
    }


    /**
     * Appends in place to the list from setDataList. If that list is unmodifiable, addAll throws
     * UnsupportedOperationException.
     */
    public void addData(List<BigSellUpIngBean> dataList) {
        this.dataList.addAll(dataList);
    }


    @Override
    public HomeNewAucContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeNewAucContentAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.activity_home_new_recommend_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(HomeNewAucContentAdapter.ViewHolder holder, final int position) {
        // Binds one lot: sizes the thumbnail, loads the picture, builds the name and price text,
        // and wires a tap to pass only product_goods_id.
        final BigSellUpIngBean bean = dataList.get(position);

        ViewGroup.LayoutParams params = holder.relImg.getLayoutParams();
        // Each thumbnail is a square whose side is the screen width less 82 dp, divided by four.
        // For example, a 1080 px screen where 82 dp converts to 246 px gives (1080 - 246) / 4 =
        // 208 px after integer division.
        params.width = params.height = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 82)) / 4;
        holder.relImg.setLayoutParams(params);

        //图片
        if (!TextUtils.isEmpty(bean.product_goods_picture_list)) {
            // No load is requested when the picture field is empty.
            GlideUtils.loadImage(mContext, bean.product_goods_picture_list, holder.ivPic);
        }
        //精选
        if (bean.product_goods_top == 1) {
            // Featured lots (product_goods_top == 1) pass the name with an "img " prefix, plus the
            // featured icon, to TopicTextUtils.imgAndTxt. Other lots show the bare name, and the
            // price below gets a yuan sign.
            holder.tvName.setText(TopicTextUtils.imgAndTxt(mContext, "img " + bean.product_goods_name, R.mipmap.icon_hoem_auction_item_jx));
        } else holder.tvName.setText(bean.product_goods_name);
        //价格
        holder.tvPrice.setText("¥" + bean.product_goods_current_price);
        //点击事件
        holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickItem(bean.product_goods_id)));

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout relImg;
        ImageView ivPic;
        TextView tvName;
        TextView tvPrice;

        public ViewHolder(View itemView) {
            super(itemView);

            relImg = itemView.findViewById(R.id.rel_img);
            ivPic = itemView.findViewById(R.id.baiKe_coin_info_history_item_image);
            tvName = itemView.findViewById(R.id.baiKe_coin_info_history_item_name);
            tvPrice = itemView.findViewById(R.id.baiKe_coin_info_history_item_price);

        }
    }
}
