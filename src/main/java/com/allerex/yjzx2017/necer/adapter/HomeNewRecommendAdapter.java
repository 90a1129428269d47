/*
 * Shows recommended goods, each as a square picture with its name and price, and sends taps to a
 * listener along with the item. Each bind sizes the picture container from the screen width, so
 * four tiles fit across after the fixed margin is subtracted. The data list is taken by reference,
 * and the caller must notify the adapter after setting it.
 */
package com.allerex.yjzx2017.necer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeNewRecommendAdapter extends RecyclerView.Adapter<HomeNewRecommendAdapter.ViewHolder> {
    private Context mContext;

    private LayoutInflater mLayoutInflater;

    private List<HomeNewDataBean.Recommended> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;


    public HomeNewRecommendAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void clickItem(int position, HomeNewDataBean.Recommended recommended);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * No copy and no notify; the caller refreshes after setting.
     */
    public void setDataList(List<HomeNewDataBean.Recommended> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_home_new_recommend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        HomeNewDataBean.Recommended recommended = dataList.get(position);
        ViewGroup.LayoutParams params = holder.relImg.getLayoutParams();
        // Side = (screen width - 82dp) / 4. For example, a 1080px screen on which 82dp is 246px
        // gives (1080 - 246) / 4 = 208px for both width and height.
        params.height = params.width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 82)) / 4;
        holder.relImg.setLayoutParams(params);
        holder.tvName.setText(recommended.goods_name);
        // The yuan sign is prefixed to goods_price exactly as the bean holds it, with no
        // formatting.
        holder.tvPrice.setText("¥" + recommended.goods_price);
        // The picture list value is handed to the loader as is, and the loader decides what to
        // show.
        ImageLoadUtils.Companion.display(mContext, holder.ivPic, recommended.goods_picture_list);
        // Calls the listener unchecked, so setOnItemClickListener must come before any tap.
        holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.clickItem(position, recommended)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPrice;
        ImageView ivPic;
        RelativeLayout relImg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            relImg = itemView.findViewById(R.id.rel_img);
            ivPic = itemView.findViewById(R.id.baiKe_coin_info_history_item_image);
            tvName = itemView.findViewById(R.id.baiKe_coin_info_history_item_name);
            tvPrice = itemView.findViewById(R.id.baiKe_coin_info_history_item_price);
        }
    }

}
