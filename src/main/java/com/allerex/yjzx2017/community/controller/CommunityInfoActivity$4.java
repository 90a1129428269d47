package com.allerex.yjzx2017.community.controller;

import java.util.ArrayList;

import android.view.View;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.utils.GlideEngine;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.LuBanEngine;
import com.allerex.yjzx2017.utils.PermissionUtils;

class CommunityInfoActivity$4 implements PermissionUtils.PermissionListener {
    final CommunityInfoActivity activity;

    CommunityInfoActivity$4(final CommunityInfoActivity activity) {
        this.activity = activity;
    }

    //打开相册

    public void permissionAllow() {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .setCompressEngine(LuBanEngine.createLuBanEngine())
                .isGif(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    public void onResult(ArrayList<LocalMedia> result) {
                        // An empty result resets to no picture: empty path, placeholder icon and
                        // hidden delete button.
                        if (result.size() == 0) {
                            activity.imagePath = "";
                            activity.mCommentAddPicIv.setImageResource(R.mipmap.icon_community_add_comment_pic);
                            activity.ivCommentDelete.setVisibility(View.GONE);
                        } else {
                            activity.ivCommentDelete.setVisibility(View.VISIBLE);
                            // The compressed path is taken because a compress engine is set; only
                            // the first item matters in single mode.
                            activity.imagePath = result.get(0).getCompressPath();
                            GlideUtils.loadImage(activity.mContext, activity.imagePath, activity.mCommentAddPicIv);
                        }
                    }

                    // Cancelling keeps whatever picture was chosen before.
                    public void onCancel() {
                    }
                });
    }
}
