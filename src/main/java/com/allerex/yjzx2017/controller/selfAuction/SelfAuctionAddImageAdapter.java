/*
 * Shows a grid of image slots for an auction listing, each backed by a BigSellAddGoodsImageBean
 * that holds a picked LocalMedia file, a remote url, or nothing yet. While there are fewer than 16
 * beans, one add tile follows the data. getItemCount and isShowAddItem decide how many rows there
 * are and which position is the add tile. onBindViewHolder then draws each row as the add tile, a
 * local image, a remote image or an empty slot waiting for a picture. Picking and deleting are
 * left to OnItemClickListener, and tapping a filled slot opens ImageListShowActivity with the
 * paths of all filled slots. setData and setOnItemClickListener must both be called before the
 * list is shown or tapped, because neither field has a default.
 */
package com.allerex.yjzx2017.controller.selfAuction;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.controller.ImageListShowActivity;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsImageBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class SelfAuctionAddImageAdapter  extends RecyclerView.Adapter<SelfAuctionAddImageAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Limit for showing the add tile: once dataList holds 16 beans, getItemCount stops adding it.
     * It does not cap how many beans setData may pass in.
     */
    private int selectMax = 16;
    /**
     * Both view types use the same layout, and the value only steers onBindViewHolder.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private List<BigSellAddGoodsImageBean> dataList;
    // 为 1 时显示添加提示文字（单个币 / 套币组合图）
    private int isGroup = 0;
    private OnItemClickListener onItemClickListener;

    public SelfAuctionAddImageAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<BigSellAddGoodsImageBean> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because the add tile and the picture slots share one layout and
        // differ only in the visibility set at bind time.
        View v = mLayoutInflater.inflate(R.layout.activity_self_auction_add_image_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are recycled, so every branch below sets the visibility of llAdd, llDelete and
        // llText again. A branch that skipped one would keep the state of the slot the holder
        // showed before.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_CAMERA) {
            holder.llAdd.setVisibility(View.VISIBLE);
            if (isGroup == 1) {
                holder.tvAddText.setVisibility(View.VISIBLE);
                holder.tvAddText.setText("单个币");
            } else {
                holder.tvAddText.setVisibility(View.GONE);
            }
            // The trailing add tile calls onAddPic1 with no position, unlike the empty-slot tile
            // further down, which passes its position and bean.
            holder.itemView.setOnClickListener(new ClickProxy(v -> {
                onItemClickListener.onAddPic1();
            }));
            holder.llDelete.setVisibility(View.GONE);
            holder.llText.setVisibility(View.INVISIBLE);
        } else {
            // Types 1 and 2 get a caption. Other types use INVISIBLE rather than GONE, so the
            // caption keeps its space in the layout.
            if (dataList.get(position).type == 1) {
                holder.tvText.setText("（图案）背面");
                holder.llText.setVisibility(View.VISIBLE);
            } else if (dataList.get(position).type == 2) {
                holder.tvText.setText("（国号）正面");
                holder.llText.setVisibility(View.VISIBLE);
            } else {
                holder.llText.setVisibility(View.INVISIBLE);
            }
            holder.ivPic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // A picked local file wins over url when a bean has both.
            if (dataList.get(position).localMedia != null) {
                holder.llDelete.setVisibility(View.VISIBLE);
                holder.llAdd.setVisibility(View.GONE);
                holder.llDelete.setOnClickListener(new ClickProxy(v -> {
                    // position is captured when the row is bound, so the listener receives the
                    // index as of that bind.
                    onItemClickListener.deleteItem(position, dataList.get(position));
                }));
                LocalMedia localMedia = dataList.get(position).localMedia;
                String path;
                // Picks the file to show: a crop without compression uses the crop path, any
                // compressed image uses the compressed path (so crop plus compress ends there
                // too), and otherwise the original path is used.
                if (localMedia.isCut() && !localMedia.isCompressed()) {
                    // 裁剪过
                    path = localMedia.getCutPath();
                } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = localMedia.getCompressPath();

                } else {
                    // 原图
                    path = localMedia.getPath();

                }
                // centerCrop fills the tile, the color resource is shown until loading finishes,
                // and DiskCacheStrategy.ALL keeps both the source and the transformed image on
                // disk.
                RequestOptions options = new RequestOptions().centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext)
                        .load(path)
                        .apply(options)
                        .into(holder.ivPic);
                // Builds the preview list from every bean in order, using the same path rules, and
                // skips beans with neither a file nor a url, so list indices can differ from
                // adapter positions.
                holder.itemView.setOnClickListener(new ClickProxy(v -> {
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        String item;
                        if (dataList.get(i).localMedia != null) {
                            LocalMedia localMedia1 = dataList.get(i).localMedia;
                            if (localMedia1.isCut() && !localMedia1.isCompressed()) {
                                // 裁剪过
                                item = localMedia1.getCutPath();
                            } else if (localMedia1.isCompressed() || (localMedia1.isCut() && localMedia1.isCompressed())) {
                                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                item = localMedia1.getCompressPath();

                            } else {
                                // 原图
                                item = localMedia1.getPath();

                            }
                            list.add(item);
                        } else {
                            if (!TextUtils.isEmpty(dataList.get(i).url)) {
                                list.add(dataList.get(i).url);
                            }
                        }
                    }
                    // The preview index is found by matching strings because of those skipped
                    // beans. For example, beans [file A, empty, url B] give the list [A, B], and
                    // tapping A finds index 0. With no match the index stays 0, and if two slots
                    // share a path the later one wins because the loop does not stop early.
                    int index = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (path.equals(list.get(i))) {
                            index = i;
                        }
                    }
                    ImageListShowActivity.actionStart(mContext, list, index);
                }));

            } else if (!TextUtils.isEmpty(dataList.get(position).url)) {
                holder.llDelete.setVisibility(View.VISIBLE);
                holder.llAdd.setVisibility(View.GONE);
                holder.llDelete.setOnClickListener(new ClickProxy(v -> {
                    onItemClickListener.deleteItem(position, dataList.get(position));
                }));
                String url = dataList.get(position).url;
                RequestOptions options = new RequestOptions().centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext)
                        .load(url)
                        .apply(options)
                        .into(holder.ivPic);
                holder.itemView.setOnClickListener(new ClickProxy(v -> {
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        String item;
                        if (dataList.get(i).localMedia != null) {
                            LocalMedia localMedia1 = dataList.get(i).localMedia;
                            if (localMedia1.isCut() && !localMedia1.isCompressed()) {
                                // 裁剪过
                                item = localMedia1.getCutPath();
                            } else if (localMedia1.isCompressed() || (localMedia1.isCut() && localMedia1.isCompressed())) {
                                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                item = localMedia1.getCompressPath();

                            } else {
                                // 原图
                                item = localMedia1.getPath();

                            }
                            list.add(item);
                        } else {
                            if (!TextUtils.isEmpty(dataList.get(i).url)) {
                                list.add(dataList.get(i).url);
                            }
                        }
                    }
                    int index = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (url.equals(list.get(i))) {
                            index = i;
                        }
                    }
                    ImageListShowActivity.actionStart(mContext, list, index);
                }));

            } else {
                // A slot with no image yet shows the add view, and its tap passes position and
                // bean to onAddPic so the caller knows which slot to fill.
                holder.llDelete.setVisibility(View.GONE);
                holder.llAdd.setVisibility(View.VISIBLE);
                // In group mode, types 1 and 2 both show 套币组合图 and any other type shows 单个币.
                // Otherwise the label is hidden.
                if (isGroup == 1) {
                    holder.tvAddText.setVisibility(View.VISIBLE);
                    if (dataList.get(position).type == 1) {
                        holder.tvAddText.setText("套币组合图");
                    } else if (dataList.get(position).type == 2) {
                        holder.tvAddText.setText("套币组合图");
                    } else {
                        holder.tvAddText.setText("单个币");
                    }
                } else {
                    holder.tvAddText.setVisibility(View.GONE);
                }

                // Paints a plain color drawable so a picture left from an earlier binding of this
                // holder does not stay visible.
                holder.ivPic.setImageDrawable(ContextCompat.getDrawable(mContext, R.color.community_line_color));
                //position 下标 type 是哪个类目
                holder.itemView.setOnClickListener(new ClickProxy(v -> {
                    onItemClickListener.onAddPic(position, dataList.get(position));
                }));
            }
        }

    }

    @Override
    public int getItemCount() {
        // Example with selectMax 16: 5 beans give 6 rows with the add tile at position 5, while 16
        // or more beans give exactly dataList.size() rows and no add tile.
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

    /**
     * 判断指定位置是否显示 + 号
     */
    private boolean isShowAddItem(int position) {
        // Only the position one past the data is the add tile. With 16 or more beans, getItemCount
        // never reaches that position.
        int size = dataList.size();
        return position == size;
    }


    /**
     * The adapter never edits dataList itself, so after adding or deleting, the caller must update
     * the list and refresh the adapter.
     */
    public interface OnItemClickListener {
        void deleteItem(int position, BigSellAddGoodsImageBean bean);

        void onAddPic(int position, BigSellAddGoodsImageBean bean);

        void onAddPic1();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        ImageView ivDelete;
        LinearLayout llDelete;
        TextView tvText;
        TextView tvAddText;
        LinearLayout llText;
        LinearLayout llAdd;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.big_sell_add_image_item_iv_pic);
            ivDelete = itemView.findViewById(R.id.big_sell_add_image_item_iv_del);
            llDelete = itemView.findViewById(R.id.big_sell_add_image_item_ll_del);
            tvText = itemView.findViewById(R.id.big_sell_add_image_item_tv_text);
            tvAddText = itemView.findViewById(R.id.big_sell_add_image_item_tv_add_text);
            llText = itemView.findViewById(R.id.big_sell_add_image_item_ll_text);
            llAdd = itemView.findViewById(R.id.big_sell_add_image_item_ll_add);
        }
    }


}
