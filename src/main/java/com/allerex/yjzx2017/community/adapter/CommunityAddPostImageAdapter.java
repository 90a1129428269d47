/*
 * Feeds the grid of images picked for a new post, and adds a trailing add slot after the chosen
 * LocalMedia items while fewer than selectMax are present. getItemCount and getItemViewType both
 * key off list.size(): the position equal to the size is the add slot, and every other position is
 * a picture. Tapping the add slot calls the onAddPicClickListener given to the constructor.
 * Tapping a picture or its delete area goes to the optional OnItemClickListener, and a delete
 * edits the shared list in place before reporting it. The video flag blanks the add slot and is
 * cleared when an item is deleted.
 */
package com.allerex.yjzx2017.community.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 发帖图片适配器
 */
public class CommunityAddPostImageAdapter extends RecyclerView.Adapter<CommunityAddPostImageAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Upper bound on picked items. Once the list holds this many, the add slot is dropped from the
     * count.
     */
    private int selectMax = 9;
    //选择模式
    private int type;
    //是否显示添加按钮
    private boolean showAddImage = true;
    private boolean isVideo = false;

    private Context context;

    private OnItemClickListener mItemClickListener;
    private onAddPicClickListener mOnAddPicClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public CommunityAddPostImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // Stores the caller's list by reference, so the deletions below remove from that same
        // list.
        this.list = list;
    }

    public void setShowAdd(boolean showAddImage) {
        this.showAddImage = showAddImage;
    }

    @Override
    public int getItemCount() {
        // With the default max of 9 and 3 picked items this returns 4, and index 3 is the add
        // slot. With 9 items it returns 9, and no add slot exists.
        if (showAddImage && list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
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

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.activity_community_add_post_image_item, parent, false);
        return new ViewHolder(view);
    }

    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        // The add slot is the position just past the last media item.
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        int type = getItemViewType(position);
        if (type == TYPE_CAMERA) {
            // In video mode the add slot still takes a cell, but it is left blank and does not
            // respond to taps.
            if (isVideo) {
                viewHolder.mImg.setVisibility(View.INVISIBLE);
                viewHolder.ll_del.setVisibility(View.INVISIBLE);
                viewHolder.mImg.setOnClickListener(null);
            } else {
                viewHolder.mImg.setVisibility(View.VISIBLE);
                viewHolder.mImg.setImageResource(R.mipmap.icon_add_pic_default);
                viewHolder.mImg.setOnClickListener(new ClickProxy(view -> mOnAddPicClickListener.onAddPicClick()));
                viewHolder.ll_del.setVisibility(View.INVISIBLE);
            }

        } else {
            viewHolder.ll_del.setVisibility(View.VISIBLE);
            viewHolder.ll_del.setOnClickListener(new ClickProxy(view -> {
                // The current adapter position is read at click time because the bound position
                // goes stale once earlier items are removed. NO_POSITION means the holder is
                // already detached.
                int position1 = viewHolder.getAdapterPosition();
                if (position1 != RecyclerView.NO_POSITION) {
                    list.remove(position1);
                    if (isVideo) {
                        isVideo = false;
                        // Clearing the video flag changes what the add slot shows, so the whole
                        // list is refreshed instead of only the removed item.
                        notifyDataSetChanged();
                    } else {
                        notifyItemRemoved(position1);
                        // Rebinds every row from the removed index onward, so their delete
                        // handlers and images match the shifted indices.
                        notifyItemRangeChanged(position1, list.size());
                    }
                    if (mItemClickListener != null) {
                        // Hands back the same list object after the removal so the caller can sync
                        // its own state.
                        mItemClickListener.onDeleteClick(list);
                    }
                }
            }));
            LocalMedia media = list.get(position);
            String pictureType = media.getMimeType();
            String path;
            // Chooses the source path. A cut but uncompressed image uses the cut path, any
            // compressed image uses the compressed path whether cut or not, and otherwise the
            // original path is used. For example, an image that is both cut and compressed loads
            // from getCompressPath.
            if (media.isCut() && !media.isCompressed()) {//裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {//压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {//原图
                path = media.getPath();
            }


            if (media.isCompressed()) {
                // Logs the compressed file's size in whole kilobytes, using integer division of
                // the byte length by 1024.
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());
            int pictureType2 = PictureMimeType.getMimeType(media.getMimeType());

            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }
            // Centre-crops the image into the cell with a plain colour placeholder and caches both
            // the source and the transformed image on disk.
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.color_f6).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(viewHolder.itemView.getContext())
                    .load(path)
                    .apply(options)
                    .into(viewHolder.mImg);

            //itemView 的点击事件
            if (mItemClickListener != null) {
                // Attached only if a listener is already set when the row binds, so rows bound
                // before that get no item click handler.
                viewHolder.itemView.setOnClickListener(new ClickProxy(v -> {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    mItemClickListener.onItemClick(adapterPosition, v);
                }));
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);

        void onDeleteClick(List<LocalMedia> datas);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        LinearLayout ll_del;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            ll_del = view.findViewById(R.id.ll_del);
        }
    }
}
