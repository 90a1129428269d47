/*
 * Bottom sheet offering three actions for one image address: share to WeChat, share to Moments, or
 * save to the system gallery. The builder carries the address, a JShare listener and an optional
 * loading dialog into the private constructor, which also stores the address in the arguments so
 * onAttach can restore it. Tapping an entry closes the sheet and passes the entry value to
 * loadPicture, which loads the bitmap with Glide and then either saves it through
 * FileUtils.saveImageByBitmap or hands it to JShare. The loading dialog is shown before the load
 * and dismissed on success or failure.
 */
package com.allerex.yjzx2017.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.adapter.ShareCommunityAdapter;
import com.allerex.yjzx2017.community.bean.ShareCommunityTypeBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;

/**
 * Bottom sheet for sharing one picture (a web page's image): WeChat, Moments or save to the
 * gallery. The picture is fetched when an entry is tapped, with the loading dialog up meanwhile.
 */
public class SharePicDialog extends BaseBottomDialog {
    /**
     * JShare's share type for an image.
     */
    private static final int SHARE_IMAGE = 2;
    private Context mContext;
    private String picPath;
    /**
     * Not kept in the arguments, so after the fragment manager re-creates the sheet this is null.
     */
    private PlatActionListener platActionListener;
    /**
     * Optional; every use checks for null, which also covers a re-created sheet.
     */
    private Dialog loadingDialog;

    /**
     * For the fragment manager, which re-creates a showing sheet (rotation, restore): the picture
     * path comes back from the arguments and the context from onAttach.
     */
    public SharePicDialog() {
    }

    private SharePicDialog(SharePicDialogBuilder builder, Context context) {
        this.mContext = context;
        this.picPath = builder.picPath;
        this.platActionListener = builder.platActionListener;
        this.loadingDialog = builder.loadingDialog;
        // The path goes into the arguments because they survive re-creation while plain fields do
        // not.
        Bundle bundle = new Bundle();
        bundle.putString("picPath", picPath);
        setArguments(bundle);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // A sheet made straight from the public no-argument constructor has no arguments, so this
        // line needs a sheet built by the builder or re-created from one.
        picPath = getArguments().getString("picPath");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_share_community_all;
    }

    @Override
    public void bindView(View v) {
        v.findViewById(R.id.share_community_cancel).setOnClickListener(new ClickProxy(view -> dismiss()));
        RecyclerView recyclerView = v.findViewById(R.id.share_community_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        List<ShareCommunityTypeBean> list = new ArrayList<>();
        // loadPicture reads the clicked value as 8 for save, 1 for WeChat and any other value for
        // Moments.
        list.add(new ShareCommunityTypeBean(1, "微信"));
        list.add(new ShareCommunityTypeBean(2, "朋友圈"));
        list.add(new ShareCommunityTypeBean(8, "保存图片"));
        ShareCommunityAdapter adapter = new ShareCommunityAdapter(mContext);
        adapter.setData(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(type -> {
            // The dialog closes at once; the context (the activity) finishes the job.
            Context context = mContext;
            dismiss();
            // Glide is bound to the activity's lifecycle rather than this sheet's, so dismissing
            // the sheet does not cancel the load.
            loadPicture(context, type);
        });
    }

    private void loadPicture(Context context, int type) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        Glide.with(context).asBitmap().load(picPath).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Value 8 saves and stops here; every other value is shared, 1 to WeChat and
                // anything else to Moments.
                if (type == 8) {
                    if (FileUtils.saveImageByBitmap(context, resource)) {
                        ToastUtil.showToast("已保存至相册");
                    } else {
                        ToastUtil.showToast("保存失败");
                    }
                    return;
                }
                ShareParams sp = new ShareParams();
                sp.setShareType(SHARE_IMAGE);
                // The bitmap itself is handed over, so no file needs to be written before sharing.
                sp.setImageData(resource);
                JShareInterface.share(type == 1 ? Wechat.Name : WechatMoments.Name, sp, platActionListener);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Failure also closes the loading dialog so it does not stay up.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast("图片加载失败，请重试");
            }

            // The bitmap is used only inside onResourceReady and held nowhere else, so nothing
            // needs releasing when Glide clears it.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Collects the three inputs; build also takes the context, which the sheet uses until onAttach
     * replaces it.
     */
    public static class SharePicDialogBuilder {
        private String picPath;
        private PlatActionListener platActionListener;
        private Dialog loadingDialog;

        public SharePicDialogBuilder picPath(String picPath) {
            this.picPath = picPath;
            return this;
        }

        public SharePicDialogBuilder platListener(PlatActionListener platActionListener) {
            this.platActionListener = platActionListener;
            return this;
        }

        public SharePicDialogBuilder loadingDialog(Dialog loadingDialog) {
            this.loadingDialog = loadingDialog;
            return this;
        }

        public SharePicDialog build(Context context) {
            return new SharePicDialog(this, context);
        }
    }
}
