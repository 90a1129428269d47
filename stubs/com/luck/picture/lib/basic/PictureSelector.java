// Stand-in for PictureSelector v3 (com.luck.picture.lib.basic.PictureSelector), which no registry serves: the
// entry point; openGallery/openCamera describe a pick that forResult then runs on PictureSelectorActivity.
package com.luck.picture.lib.basic;

import android.content.Context;

import androidx.fragment.app.Fragment;

public final class PictureSelector {
    private final Context context;

    private PictureSelector(Context context) {
        this.context = context;
    }

    public static PictureSelector create(Context context) {
        return new PictureSelector(context);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.requireContext());
    }

    /** A picker over the device's pictures of chooseMode (SelectMimeType). */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(context, chooseMode);
    }

    /** Takes one picture with the device's camera app. */
    public PictureSelectionCameraModel openCamera(int chooseMode) {
        return new PictureSelectionCameraModel(context, chooseMode);
    }
}
