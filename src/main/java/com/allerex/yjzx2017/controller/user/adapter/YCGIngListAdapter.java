/*
 * Shows purchased YCGIngListBean orders with goods info plus two optional panels. One panel
 * follows the maintenance status and the other shows a rating when one exists. Each bind branches
 * on maintenance_info.maintenance_status. In-progress rows get care and no-care buttons, wired to
 * OnItemCareListener, plus a nested four-column thumbnail grid. Finished rows open the large
 * pictures, and other statuses hide both maintenance panels. Tapping the goods area starts
 * HistoryDealInfoActivity, and a rated row's panel reports to OnItemClickListener. Both listeners
 * must be set before taps, since they are called without null checks.
 */
package com.allerex.yjzx2017.controller.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.controller.ImageListShowActivity;
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealInfoActivity;
import com.allerex.yjzx2017.controller.user.bean.YCGIngListBean;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class YCGIngListAdapter extends RecyclerView.Adapter<YCGIngListAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;
    private OnItemCareListener onItemCareListener;
    /**
     * Empty until setDataList is called; the caller refreshes after setting it, since no notify
     * happens here.
     */
    private List<YCGIngListBean> dataList = new ArrayList<>();

    public YCGIngListAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemCareListener(OnItemCareListener onItemCareListener) {
        this.onItemCareListener = onItemCareListener;
    }

    public void setDataList(List<YCGIngListBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_ygc_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        YCGIngListBean bean = dataList.get(position);
        // bean.order, its product_goods and special must all be non-null, since they are read in
        // chains with no checks.
        GlideUtils.loadImage(mContext, bean.order.product_goods.product_goods_picture_list, holder.ivPic);
        holder.tvName.setText(bean.order.product_goods.product_goods_name);
        holder.tvNo.setText(bean.order.product_goods.product_goods_number);
        // Integer.parseInt throws NumberFormatException if special_id is null or not an integer.
        // Values -1, -9 and -14 each get their own label. Any other value, for example 5 or 0,
        // falls to the last label.
        int special = Integer.parseInt(bean.order.special.special_id);
        if (special == -1) {
            holder.tvSpecial.setText("大卖场");
        } else if (special == -9) {
            holder.tvSpecial.setText("求购");
        } else if (special == -14) {
            holder.tvSpecial.setText("料价币");
        } else {
            holder.tvSpecial.setText("拍卖");
        }
        holder.tvPrice.setText("成交金额：¥" + bean.order.order_amount);
        holder.tvTime.setText("支付时间：" + bean.order.order_payed_at);
        // The check icon is hidden on every row, so this list never shows it.
        holder.ivCheck.setVisibility(View.GONE);

        // Opens the deal history screen with the trade_record_id as the "id" extra. This needs the
        // order's trade_record to be non-null when tapped.
        holder.llGoods.setOnClickListener(new ClickProxy(view -> {
            Intent intent = new Intent(mContext, HistoryDealInfoActivity.class);
            intent.putExtra("id", bean.order.product_goods.trade_record.trade_record_id);
            mContext.startActivity(intent);
        }));

        // The three status branches each set the visibility of both maintenance panels, so a
        // recycled row never keeps a panel left over from another status.
        if (bean.maintenance_info.maintenance_status == 1) {
            //进行中
            holder.llIngContent.setVisibility(View.VISIBLE);
            holder.llIngContentDone.setVisibility(View.GONE);
            // Both care buttons report to the same OnItemCareListener, which must be set before
            // either is tapped.
            holder.tvNoCare.setOnClickListener(new ClickProxy(view -> onItemCareListener.clickNoCare(position, bean)));
            holder.tvCare.setOnClickListener(new ClickProxy(view -> onItemCareListener.clickCare(position, bean)));
            // A fresh nested adapter is created on every bind, so the thumbnails always match the
            // current bean.
            YGCImageAdapter changeAdress = new YGCImageAdapter(mContext);
            // This local dataList shadows the adapter's field inside this branch. It holds
            // thumbnail URLs, while dataListBig holds large URLs in the same order for the
            // full-screen viewer.
            ArrayList<String> dataList = new ArrayList<>();
            ArrayList<String> dataListBig = new ArrayList<>();
            for (int i = 0; i < bean.maintenance_info.maintenance_album.size(); i++) {
                dataList.add(bean.maintenance_info.maintenance_album.get(i).rating_picture_list);
                dataListBig.add(bean.maintenance_info.maintenance_album.get(i).rating_picture_big);
            }
            changeAdress.setDataList(dataList);
            // Four columns: with 6 album pictures the grid shows two rows, of 4 and 2.
            holder.imageRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
            // Recycled holders keep their decorations, so adding spacing only when none exists
            // stops it from doubling on each rebind.
            if (holder.imageRecycler.getItemDecorationCount() == 0) {
                holder.imageRecycler.addItemDecoration(new GridSpacingItemDecoration(4, (int) CommonUtils.dp2px(10), false));
            }
            holder.imageRecycler.setAdapter(changeAdress);
            changeAdress.notifyDataSetChanged();

            // Tapping the picture area opens the large-image viewer at index 0 with all album
            // pictures.
            holder.llPic.setOnClickListener(new ClickProxy(view -> ImageListShowActivity.actionStart(mContext, dataListBig, 0)));

        } else if (bean.maintenance_info.maintenance_status == 3) {
            //已完成
            holder.llIngContent.setVisibility(View.GONE);
            holder.llIngContentDone.setVisibility(View.VISIBLE);
            // Only large URLs are gathered here; the done panel shows no grid and opens the viewer
            // at the first picture when tapped.
            ArrayList<String> dataListBig = new ArrayList<>();
            for (int i = 0; i < bean.maintenance_info.maintenance_album.size(); i++) {
                dataListBig.add(bean.maintenance_info.maintenance_album.get(i).rating_picture_big);
            }
            holder.llIngContentDone.setOnClickListener(new ClickProxy(view -> ImageListShowActivity.actionStart(mContext, dataListBig, 0)));
        } else {
            // Statuses other than 1 and 3 show neither maintenance panel.
            holder.llIngContent.setVisibility(View.GONE);
            holder.llIngContentDone.setVisibility(View.GONE);
        }


        // TextUtils.isEmpty treats both null and "" as not rated, so the rating panel is hidden
        // for either.
        if (!TextUtils.isEmpty(bean.rating_score_info)) {
            //已评级
            holder.llDoneContent.setVisibility(View.VISIBLE);
            holder.tvRating.setText(bean.rating_score_info);
            holder.llDoneContent.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the tap to OnItemClickListener, which must already be set.
                    onItemClickListener.clickItem(position, bean);
                }
            }));
        } else {
            holder.llDoneContent.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void clickItem(int schema, YCGIngListBean playGoodsBean);
    }

    public interface OnItemCareListener {
        void clickNoCare(int schema, YCGIngListBean playGoodsBean);

        void clickCare(int schema, YCGIngListBean playGoodsBean);
    }

    /**
     * Static holder that looks up every view once. Some fields, such as tvPost, tvFee and llCheck,
     * are looked up here but not written in onBindViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvPost;
        ImageView ivCheck;
        TextView tvName, tvNo, tvSpecial, tvPrice, tvTime;
        LinearLayout llCheck, llIngContent, llPic, llDoneContent,llGoods;
        TextView tvFee, tvNoCare, tvCare;
        RecyclerView imageRecycler;
        TextView tvRating;
        LinearLayout llIngContentDone;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.item_iv_pic);
            tvPost = itemView.findViewById(R.id.item_tv_post);
            ivCheck = itemView.findViewById(R.id.item_iv_check);
            tvName = itemView.findViewById(R.id.item_tv_name);
            tvNo = itemView.findViewById(R.id.item_tv_no);
            tvPrice = itemView.findViewById(R.id.item_tv_price);
            tvSpecial = itemView.findViewById(R.id.item_tv_special);
            tvTime = itemView.findViewById(R.id.item_tv_time);
            llCheck = itemView.findViewById(R.id.item_ll_check);
            llIngContent = itemView.findViewById(R.id.item_ll_ing_content);
            tvFee = itemView.findViewById(R.id.item_tv_fee);
            tvNoCare = itemView.findViewById(R.id.item_tv_no_care);
            tvCare = itemView.findViewById(R.id.item_tv_care);
            llPic = itemView.findViewById(R.id.item_ll_pic);
            imageRecycler = itemView.findViewById(R.id.item_recycler);
            llDoneContent = itemView.findViewById(R.id.item_ll_done_content);
            tvRating = itemView.findViewById(R.id.item_tv_rating);
            llIngContentDone = itemView.findViewById(R.id.item_ll_ing_content_done);
            llGoods = itemView.findViewById(R.id.item_ll_goods_info);
        }
    }
}
