// Stand-in for PictureSelector v3 (com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener): an engine
// reports the file it made (resultPath; null when it failed) for the source srcPath it was given.
package com.luck.picture.lib.interfaces;

public interface OnKeyValueResultCallbackListener {
    void onCallback(String srcPath, String resultPath);
}
