// Stand-in for PictureSelector v3 (com.luck.picture.lib.basic.PictureSelectionCameraModel): a camera shot's settings.
package com.luck.picture.lib.basic;

import android.content.Context;

import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

/**
 * Offers only compress and crop engines, far fewer settings than PictureSelector's camera model.
 */
public final class PictureSelectionCameraModel {
    private final Context context;
    private final SelectorConfig config = new SelectorConfig();

    PictureSelectionCameraModel(Context context, int chooseMode) {
        this.context = context;
        config.chooseMode = chooseMode;
        config.cameraOnly = true;
        config.selectionMode = SelectModeConfig.SINGLE;
    }

    public PictureSelectionCameraModel setCompressEngine(CompressFileEngine engine) {
        config.compressEngine = engine;
        return this;
    }

    public PictureSelectionCameraModel setCropEngine(CropFileEngine engine) {
        config.cropEngine = engine;
        return this;
    }

    /** Opens the camera app; the picture taken (cropped/compressed by the engines) goes to listener. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        config.listener = listener;
        PictureSelectorActivity.launch(context, config);
    }
}
