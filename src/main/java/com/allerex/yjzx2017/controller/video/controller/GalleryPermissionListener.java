/*
 * When the permission helper calls permissionAllow, this opens a gallery picker for images on the
 * owning fragment. The picked result goes to a GalleryResultListener, which writes it back into
 * that same fragment.
 */
package com.allerex.yjzx2017.controller.video.controller;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.allerex.yjzx2017.utils.GlideEngine;
import com.allerex.yjzx2017.utils.LuBanEngine;
import com.allerex.yjzx2017.utils.PermissionUtils;

class GalleryPermissionListener implements PermissionUtils.PermissionListener {

    final VideoGroupFragment fragment;

    GalleryPermissionListener(final VideoGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void permissionAllow() {
        // The fragment is the picker's host. The result listener gets this object, not the
        // fragment itself, and reaches the fragment's comment-image fields through it.
        PictureSelector.create(fragment)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(1)
                .isDisplayCamera(true)
                .setMinSelectNum(1)
                .isGif(true)
                .setCompressEngine(LuBanEngine.createLuBanEngine())
                .isPreviewImage(true)
                .forResult(new GalleryResultListener(this));
    }
}
