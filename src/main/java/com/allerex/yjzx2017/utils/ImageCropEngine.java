package com.allerex.yjzx2017.utils;

import android.graphics.Color;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CropFileEngine;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;

/**
 * PictureSelector's crop step done with uCrop: square crop, JPEG quality 90. The result comes
 * back to the selector through the fragment's onActivityResult(requestCode).
 */
public class ImageCropEngine implements CropFileEngine {

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(90);
        options.setStatusBarColor(Color.BLACK);
        options.withAspectRatio(1, 1);
        UCrop.of(srcUri, destinationUri)
                .withOptions(options)
                .start(fragment.requireActivity(), fragment, requestCode);
    }
}
