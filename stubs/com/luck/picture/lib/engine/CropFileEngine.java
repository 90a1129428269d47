// Stand-in for PictureSelector v3 (com.luck.picture.lib.engine.CropFileEngine): crops a picked picture. The engine
// starts a crop screen from fragment with requestCode; the picker reads the uCrop result (UCrop.getOutput).
package com.luck.picture.lib.engine;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public interface CropFileEngine {
    void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode);
}
