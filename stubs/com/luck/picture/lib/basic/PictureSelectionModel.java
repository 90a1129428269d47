// Stand-in for PictureSelector v3 (com.luck.picture.lib.basic.PictureSelectionModel): the gallery pick's settings.
package com.luck.picture.lib.basic;

import android.content.Context;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.List;

public final class PictureSelectionModel {
    private final Context context;
    private final SelectorConfig config = new SelectorConfig();

    PictureSelectionModel(Context context, int chooseMode) {
        this.context = context;
        config.chooseMode = chooseMode;
    }

    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        config.imageEngine = engine;
        return this;
    }

    /** SelectModeConfig.SINGLE or MULTIPLE. */
    public PictureSelectionModel setSelectionMode(int selectionMode) {
        config.selectionMode = selectionMode;
        return this;
    }

    /** Puts a "take a picture" cell first in the grid. */
    public PictureSelectionModel isDisplayCamera(boolean displayCamera) {
        config.displayCamera = displayCamera;
        return this;
    }

    /** Whether GIF pictures are offered. */
    public PictureSelectionModel isGif(boolean gif) {
        config.gif = gif;
        return this;
    }

    /** Accepted; this picker has no preview screen (a tap selects). */
    public PictureSelectionModel isPreviewImage(boolean preview) {
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int max) {
        config.maxSelectNum = max;
        return this;
    }

    public PictureSelectionModel setMinSelectNum(int min) {
        config.minSelectNum = min;
        return this;
    }

    public PictureSelectionModel setImageSpanCount(int spanCount) {
        config.spanCount = Math.max(1, spanCount);
        return this;
    }

    /** The pictures already chosen: the pick starts with them selected. */
    public PictureSelectionModel setSelectedData(List<LocalMedia> selected) {
        config.selected.clear();
        if (selected != null) {
            config.selected.addAll(selected);
        }
        return this;
    }

    public PictureSelectionModel setCompressEngine(CompressFileEngine engine) {
        config.compressEngine = engine;
        return this;
    }

    public PictureSelectionModel setCropEngine(CropFileEngine engine) {
        config.cropEngine = engine;
        return this;
    }

    public PictureSelectionModel setSandboxFileEngine(UriToFileTransformEngine engine) {
        config.sandboxEngine = engine;
        return this;
    }

    /** Opens the picker; the chosen pictures (cropped/compressed by the engines) go to listener. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        config.listener = listener;
        PictureSelectorActivity.launch(context, config);
    }
}
