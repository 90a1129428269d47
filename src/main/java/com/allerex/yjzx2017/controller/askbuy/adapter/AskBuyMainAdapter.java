/*
 * Renders the ask-to-buy list. Each row shows an image, the name, the asking and latest prices, a
 * condition or grade line, the publish date, a box label, and up to two shortcut buttons. setData
 * swaps in the list reference without notifying the adapter. While binding, an empty price colour
 * on a bean is replaced on that bean with a default before it is parsed, so the beans are changed
 * in place. Sell taps and row taps go to OnItemClickListener, while the shortcut buttons start
 * AskBuyInfoActivity directly with the id of the first or second unit_info entry.
 */
package com.allerex.yjzx2017.controller.askbuy.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyMainBean;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyInfoActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;
import java.util.List;

public class AskBuyMainAdapter extends RecyclerView.Adapter<AskBuyMainAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<AskBuyMainBean> dataList;
    private OnItemClickListener onItemClickListener;


    public AskBuyMainAdapter(Context context) {
        dataList = new ArrayList<>();
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<AskBuyMainBean> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_ask_buy_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final AskBuyMainBean bean = dataList.get(position);
        // Only positions 0 and 1 show the top line. Every other row hides it explicitly, because a
        // recycled view may still have it visible.
        if (position == 0 || position == 1) {
            holder.tvTopLine.setVisibility(View.VISIBLE);
        }else {
            holder.tvTopLine.setVisibility(View.GONE);
        }
        GlideUtils.loadImage(mContext,bean.back_pattern,holder.ivPic);
        holder.tvName.setText(bean.ask_product_name);
        holder.tvPrice.setText("求购价格: ¥"+bean.max_ask_price);
        // The default is written back into the bean, so later binds of the same item skip this
        // check. Color.parseColor throws IllegalArgumentException on a non-empty string it cannot
        // parse.
        if (TextUtils.isEmpty(bean.ask_price_color)) {
            bean.ask_price_color = "#DA3C2D";
        }
        holder.tvPrice.setTextColor(Color.parseColor(bean.ask_price_color));
        if (TextUtils.isEmpty(bean.latest_price_color)) {
            bean.latest_price_color = "#555555";
        }
        // A latest_price of 0 is shown as "no trade". The holder's saved default colours are put
        // back so a recycled row does not keep a custom colour.
        if (bean.latest_price == 0) {
            holder.tvNewPrice.setText("暂无成交");
            holder.tvNewPrice.setTextColor(holder.newPriceDefaultColors);
        }else {
            holder.tvNewPrice.setText("最近成交: ¥"+bean.latest_price);
            holder.tvNewPrice.setTextColor(Color.parseColor(bean.latest_price_color));
        }


        StringBuilder builder = new StringBuilder();
        // 显示品相
        if (bean.ask_condition == 2) {
            builder.append("裸币");
            builder.append(" ");
        }else {
            // 显示等级
            if (bean.ask_grade_type != 0) {
                // ask_grade_type is 1-based: type 3 reads names[2] from rating_company. A type
                // outside the array leaves the line empty. A grade rank of 0 appends a fixed text
                // in place of the number.
                int type = bean.ask_grade_type - 1;
                String[] names = mContext.getResources().getStringArray(R.array.rating_company);
                if (type < names.length && type >= 0) {
                    builder.append(names[type]);
                    if (bean.ask_grade_rank == 0) {
                        builder.append("无分");
                    }else {
                        builder.append(bean.ask_grade_rank);
                    }
                }
            }
        }

        holder.tvDate.setText("发布日期: "+bean.created_at_str);
        holder.tvQuality.setText(builder.toString());
        // 币盒标识：1 不显示，2 证盒全，其余为有证书
        if (bean.ask_the_box_type == 1) {
            holder.tvBox.setText("");
        }else if (bean.ask_the_box_type == 2){
            holder.tvBox.setText("证盒全");
        }else {
            holder.tvBox.setText("有证书");
        }


        // Both listeners pass on the bind-time position and the bean, and setOnItemClickListener
        // must be called before any tap.
        holder.tvSell.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.sellAction(position,bean);

            }
        }));
        holder.itemView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClickContent(position,bean);
            }
        }));



        // unit_info must not be null. With one entry only tvSell2 is shown; with two or more both
        // buttons are shown, linked to entries 0 and 1, and any further entries are ignored.
        if (bean.unit_info.size() != 0) {
            if (bean.unit_info.size() == 1) {
                holder.tvSell2.setVisibility(View.VISIBLE);
                holder.tvSell3.setVisibility(View.INVISIBLE);
                holder.tvSell2.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, AskBuyInfoActivity.class);
                        intent.putExtra("id", bean.unit_info.get(0).id);
                        mContext.startActivity(intent);
                    }
                }));
            }else {
                holder.tvSell2.setVisibility(View.VISIBLE);
                holder.tvSell3.setVisibility(View.VISIBLE);
                holder.tvSell2.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, AskBuyInfoActivity.class);
                        intent.putExtra("id", bean.unit_info.get(0).id);
                        mContext.startActivity(intent);
                    }
                }));
                holder.tvSell3.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, AskBuyInfoActivity.class);
                        intent.putExtra("id", bean.unit_info.get(1).id);
                        mContext.startActivity(intent);
                    }
                }));
            }
        }else {
            // INVISIBLE, unlike GONE, keeps the space of both buttons in the layout.
            holder.tvSell2.setVisibility(View.INVISIBLE);
            holder.tvSell3.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTopLine,tvName,tvQuality,tvDate,tvSell,tvBox,tvSell2,tvSell3,tvNewPrice;
        MediumTextView tvPrice;
        ImageView ivPic;
        /**
         * Taken from the freshly inflated layout so that "no trade" rows can go back to the
         * original text colours.
         */
        ColorStateList newPriceDefaultColors;
        public ViewHolder(View itemView) {
            super(itemView);
            tvTopLine = itemView.findViewById(R.id.ask_buy_item_tv_top_line);
            tvName = itemView.findViewById(R.id.ask_buy_item_tv_name);
            tvQuality = itemView.findViewById(R.id.ask_buy_item_tv_quality);
            tvPrice = itemView.findViewById(R.id.ask_buy_item_tv_price);
            tvDate = itemView.findViewById(R.id.ask_buy_item_tv_date);
            tvSell = itemView.findViewById(R.id.ask_buy_item_tv_sell);
            ivPic = itemView.findViewById(R.id.ask_buy_item_iv_pic);
            tvBox = itemView.findViewById(R.id.ask_buy_item_tv_box);
            tvSell2 = itemView.findViewById(R.id.ask_buy_item_tv_sell2);
            tvSell3 = itemView.findViewById(R.id.ask_buy_item_tv_sell3);
            tvNewPrice = itemView.findViewById(R.id.ask_buy_item_tv_new_price);
            newPriceDefaultColors = tvNewPrice.getTextColors();
        }
    }

    public interface OnItemClickListener {
        void sellAction(int position,AskBuyMainBean bean);
        void buyAction(int position,AskBuyMainBean bean);
        void onClickContent(int position,AskBuyMainBean bean);
    }
}
