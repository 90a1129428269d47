/*
 * Applies the gallery picker's result to the comment image of the fragment held by the permission
 * listener. The fragment's imagePath, its add-picture image and the delete icon's visibility are
 * set together so the three always agree.
 */
package com.allerex.yjzx2017.controller.video.controller;

import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.utils.GlideUtils;

import java.util.ArrayList;

class GalleryResultListener implements OnResultCallbackListener<LocalMedia> {

    final GalleryPermissionListener permissionListener;

    GalleryResultListener(final GalleryPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // An empty list resets everything to the placeholder: imagePath becomes empty and the
        // delete icon is hidden.
        if (result.size() == 0) {
            permissionListener.fragment.imagePath = "";
            permissionListener.fragment.mCommentAddPicIv.setImageResource(R.mipmap.icon_community_add_comment_pic);
            permissionListener.fragment.ivCommentDelete.setVisibility(View.GONE);
        } else {
            permissionListener.fragment.ivCommentDelete.setVisibility(View.VISIBLE);
            // Only the first item is used, and its compressed path is stored rather than the
            // original. The stored path therefore depends on the compress engine set in
            // GalleryPermissionListener.
            permissionListener.fragment.imagePath = result.get(0).getCompressPath();
            GlideUtils.loadImage(permissionListener.fragment.mContext, permissionListener.fragment.imagePath, permissionListener.fragment.mCommentAddPicIv);
        }
    }

    /**
     * Cancelling leaves imagePath and the views as they were.
     */
    @Override
    public void onCancel() {
    }
}
