/*
 * Binds Special auction items into rows on top of NAdapter and switches between a grid layout and
 * a list layout according to mode. setShowMode stores the mode and refreshes every row, and
 * getLayoutId chooses the layout when holders are inflated. Each bind fills in the price, bid
 * count, title with a type icon, and an image loaded from picHost plus the item's pic path. It
 * also sets the like state, the top marker and a related-price tap action. Like taps go to the
 * listener given to setOnClickLikeListener, so that listener is expected to be set before rows can
 * be tapped.
 */
package com.allerex.yjzx2017.necer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.necer.base.adapter.NAdapter;
import com.allerex.yjzx2017.necer.bean.Special;
import com.allerex.yjzx2017.utils.ImageLoadUtils;
import com.allerex.yjzx2017.utils.TopicTextUtils;
import com.allerex.yjzx2017.utils.Util;

public class SpecialAdapter extends NAdapter<Special> {

    /**
     * Mode codes compared against mode: getLayoutId returns the list layout only for LIST and the
     * grid layout for any other value.
     */
    public static int GRID = 200;
    public static int LIST = 100;
    private int mode = GRID;
    private OnClickLikeListener onClickLikeListener;

    /**
     * Prefix joined to each item's pic path. It starts empty, so pic is used as given until
     * setPicHost is called.
     */
    private String picHost = "";

    public SpecialAdapter(Context context, NAdapter.OnItemClickListener onItemClickListener) {
        super(context, onItemClickListener);
    }

    @Override
    public int getLayoutId() {
        if (mode == LIST)
            return R.layout.item_special_list;
        return R.layout.item_special_grid;
    }

    /**
     * 拍卖会显示模式
     */
    public int getShowMode() {
        return mode;
    }

    public void setShowMode(int mode) {
        this.mode = mode;
        // Refreshing re-binds all rows, so the grid image sizing or the list divider visibility
        // follows the new mode.
        notifyDataSetChanged();
    }

    @Override
    public NViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        return new NViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NViewHolder holder, Special special, int position) {
        holder.setText(R.id.tv_desc, special.description);

        // Only the exact string "0" falls back to the start price; for example, now_price "0" with
        // start_price "500" shows "¥500".
        if ("0".equals(special.now_price)) {
            holder.setText(R.id.tv_price, "¥" + special.start_price);
        } else {
            holder.setText(R.id.tv_price, "¥" + special.now_price);
        }

        // 出价次数
        holder.setText(R.id.tv_offer_number, special.offer_number + "次出价");
        ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
        TextView view = (TextView) holder.getView(R.id.item_flex);
        // autonomously_status 1 selects the type1 icon and any other value selects type2. The
        // title is passed with an "img " prefix together with that icon resource.
        if (special.autonomously_status == 1) {
            holder.setText(R.id.tv_title,
                    TopicTextUtils.imgAndTxt(mContext, "img " + special.name, R.mipmap.icon_grid_auction_type1));
        } else {
            holder.setText(R.id.tv_title,
                    TopicTextUtils.imgAndTxt(mContext, "img " + special.name, R.mipmap.icon_grid_auction_type2));
        }

        if (mode == GRID) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            int screenWidth = ScreenUtils.getScreenWidth(mContext);
            // Square side = (screen width − 42dp) / 2. For a 1080 px screen where 42dp is 126 px,
            // this gives (1080 − 126) / 2 = 477 px for both width and height.
            layoutParams.width =
                    layoutParams.height = (screenWidth - ScreenUtils.dp2px(mContext, 14 * 3)) / 2;
            imageView.setLayoutParams(layoutParams);
        } else {
            // The first list row hides item_flex and later rows show it. Grid mode leaves that
            // view's visibility as it was.
            if (position != 0) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }

        ImageLoadUtils.Companion.display(mContext, imageView, picHost + special.pic);

        ImageView ivRelationPrice = (ImageView) holder.getView(R.id.iv_relation_price);
        ImageView ivLike = (ImageView) holder.getView(R.id.iv_like);
        ivLike.setImageResource(special.attention_status == 1 ? R.mipmap.icon_speical_focus_select : R.mipmap.icon_speical_focus_normal);
        // The click listener captures the Special bound here, so each tap reports the item this
        // holder showed at bind time.
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLikeListener.onClickLike(special);
            }
        });

        ImageView mIvDelay = (ImageView) holder.getView(R.id.item_iv_delay);
        // Both branches set visibility because reused holders may still show the previous item's
        // state.
        if(special.is_top == 1){
            mIvDelay.setVisibility(View.VISIBLE);
        }else{
            mIvDelay.setVisibility(View.GONE);
        }

        // The related-price tap passes the item's name, the fixed type "auction" and its id.
        ivRelationPrice.setOnClickListener(v -> Util.clickRelationPrice(mContext, special.name, "auction", special.id));
    }

    public void setPicHost(String picHost) {
        this.picHost = picHost;
    }

    public String getPicHost() {
        return picHost;
    }

    public void setOnClickLikeListener(OnClickLikeListener onClickLikeListener) {
        this.onClickLikeListener = onClickLikeListener;
    }

    public interface OnClickLikeListener {
        void onClickLike(Special special);
    }
}
