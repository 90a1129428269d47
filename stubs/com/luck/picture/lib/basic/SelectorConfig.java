// Stand-in for PictureSelector v3 (its selection settings, com.luck.picture.lib.config.SelectorConfig in the
// original): what one forResult call asked for, held for the picker screen it opens.
package com.luck.picture.lib.basic;

import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

final class SelectorConfig {
    /** The request the open picker screen serves. */
    static SelectorConfig current;

    int chooseMode;
    boolean cameraOnly;
    int selectionMode = SelectModeConfig.MULTIPLE;
    boolean displayCamera = true;
    boolean gif;
    int maxSelectNum = 9;
    int minSelectNum;
    int spanCount = 4;
    final List<LocalMedia> selected = new ArrayList<>();
    ImageEngine imageEngine;
    CompressFileEngine compressEngine;
    CropFileEngine cropEngine;
    UriToFileTransformEngine sandboxEngine;
    OnResultCallbackListener<LocalMedia> listener;

    int maxCount() {
        return selectionMode == SelectModeConfig.SINGLE ? 1 : Math.max(1, maxSelectNum);
    }
}
