// Stand-in for PictureSelector v3 (com.luck.picture.lib.engine.UriToFileTransformEngine): copies a picked file into
// the app's own storage; call.onCallback(srcPath, sandboxPath).
package com.luck.picture.lib.engine;

import android.content.Context;

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

public interface UriToFileTransformEngine {
    void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call);
}
