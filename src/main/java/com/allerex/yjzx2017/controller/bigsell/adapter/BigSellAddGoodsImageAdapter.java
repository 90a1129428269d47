/*
 * Shows a grid of goods pictures followed by one trailing add tile, which appears only while fewer
 * than selectMax entries exist. Each entry shows a locally picked image, a remote URL image, or an
 * empty placeholder slot. setData must be called before the list asks for a count, because
 * getItemCount reads dataList directly. Taps go back through OnItemClickListener: the trailing
 * tile calls onAddPic1, an empty slot calls onAddPic with its index, and the delete area on a
 * filled slot calls deleteItem. mFlag picks which pair of captions is shown for entries of type 1
 * and 2.
 */
package com.allerex.yjzx2017.controller.bigsell.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsImageBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.List;

public class BigSellAddGoodsImageAdapter extends RecyclerView.Adapter<BigSellAddGoodsImageAdapter.ViewHolder> {
    /**
     * View types returned by getItemViewType: TYPE_CAMERA marks the trailing add tile and
     * TYPE_PICTURE marks every entry of dataList.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private Context mContext;
    /**
     * Cap on entries: while dataList holds fewer than this, getItemCount adds one add tile, so 3
     * entries give 4 rows.
     */
    private int selectMax = 16;
    private List<BigSellAddGoodsImageBean> dataList;
    private OnItemClickListener onItemClickListener;
    /**
     * Caption selector read in onBindViewHolder: 0 picks the 背面/正面 labels and any other value
     * picks the 封面/商品图 labels.
     */
    private int mFlag = 0;
    private LayoutInflater mLayoutInflater;

    public BigSellAddGoodsImageAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setFlag(int flag) {
        mFlag = flag;
    }

    /**
     * Stores the caller's list itself, and every count and bind reads it, so the caller must
     * notify the adapter after changing it.
     */
    public void setData(List<BigSellAddGoodsImageBean> data) {
        dataList = data;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        onItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves both view types, and onBindViewHolder shows or hides its parts for
        // each row.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_big_sell_add_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The add tile sits at index dataList.size(), one past the last entry, so it must be
        // handled before any dataList.get(position) call.
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.onAddPic1()));
            // A recycled holder may come from a filled slot, so the delete area and caption are
            // hidden again here.
            holder.llDelete.setVisibility(View.GONE);
            holder.llText.setVisibility(View.INVISIBLE);
        } else {
            // type picks the caption: types 1 and 2 get labels chosen by mFlag, and any other type
            // hides the caption but keeps its space.
            if (dataList.get(position).type == 1) {
                if (mFlag == 0) {
                    holder.tvText.setText("背面");
                } else {
                    holder.tvText.setText("封面");
                }
                holder.llText.setVisibility(View.VISIBLE);
            } else if (dataList.get(position).type == 2) {
                if (mFlag == 0) {
                    holder.tvText.setText("正面");
                } else {
                    holder.tvText.setText("商品图");
                }
                holder.llText.setVisibility(View.VISIBLE);
            } else {
                holder.llText.setVisibility(View.INVISIBLE);
            }
            holder.ivPic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // A local pick is used before a URL, and the slot acts as an empty add target only
            // when both are absent.
            if (dataList.get(position).localMedia != null) {
                holder.llDelete.setVisibility(View.VISIBLE);
                holder.tvAdd.setVisibility(View.GONE);
                // The lambda keeps the position from bind time, and on tap it passes that index
                // and the entry then found at it.
                holder.llDelete.setOnClickListener(new ClickProxy(view -> onItemClickListener.deleteItem(position, dataList.get(position))));
                LocalMedia media = dataList.get(position).localMedia;
                String path = "";
                // Chooses the file to show: a cut but uncompressed image uses its cut path, any
                // compressed image uses the compressed path, and otherwise the original path is
                // used.
                if (media.isCut() && !media.isCompressed()) {
                    //裁剪过
                    path = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    //压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = media.getCompressPath();
                } else {
                    //原图
                    path = media.getPath();
                }
                RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext).load(path).apply(options).into(holder.ivPic);
                // Filled slots clear any add click left on this recycled holder by an earlier
                // bind.
                holder.itemView.setOnClickListener(null);
            } else if (!TextUtils.isEmpty(dataList.get(position).url)) {
                holder.llDelete.setVisibility(View.VISIBLE);
                holder.tvAdd.setVisibility(View.GONE);
                holder.llDelete.setOnClickListener(new ClickProxy(view -> onItemClickListener.deleteItem(position, dataList.get(position))));
                String path = dataList.get(position).url;
                RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext).load(path).apply(options).into(holder.ivPic);
                holder.itemView.setOnClickListener(null);
            } else {
                holder.llDelete.setVisibility(View.GONE);
                holder.tvAdd.setVisibility(View.VISIBLE);
                // In an empty slot a flat color drawable is shown instead of a picture, and a tap
                // asks the host to pick an image for this position.
                holder.ivPic.setImageDrawable(ContextCompat.getDrawable(mContext, R.color.community_line_color));
                holder.itemView.setOnClickListener(new ClickProxy(view -> onItemClickListener.onAddPic(position, dataList.get(position))));
            }
        }
    }

    @Override
    public int getItemCount() {
        // With selectMax at 16, 15 entries give 16 rows including the add tile, and 16 entries
        // give 16 rows with no add tile.
        if (dataList.size() < selectMax) {
            return dataList.size() + 1;
        } else {
            return dataList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    private boolean isShowAddItem(int position) {
        // Only the position equal to the entry count is the add tile; when the list is full,
        // getItemCount stops before that index, so it is never bound.
        int size = dataList.size() == 0 ? 0 : dataList.size();
        return position == size;
    }

    /**
     * Callbacks for the three tap targets: onAddPic1 is for the trailing tile, and onAddPic is for
     * a placeholder slot with its index and bean.
     */
    public interface OnItemClickListener {
        void onAddPic1();

        void onAddPic(int position,BigSellAddGoodsImageBean bean);

        void deleteItem(int position, BigSellAddGoodsImageBean bean);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPic;
        ImageView ivDelete;
        LinearLayout llDelete;
        TextView tvText;
        TextView tvAdd;
        LinearLayout llText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.big_sell_add_image_item_iv_pic);
            ivDelete = itemView.findViewById(R.id.big_sell_add_image_item_iv_del);
            llDelete = itemView.findViewById(R.id.big_sell_add_image_item_ll_del);
            tvText = itemView.findViewById(R.id.big_sell_add_image_item_tv_text);
            tvAdd = itemView.findViewById(R.id.big_sell_add_image_item_tv_add);
            llText = itemView.findViewById(R.id.big_sell_add_image_item_ll_text);
        }
    }
}
