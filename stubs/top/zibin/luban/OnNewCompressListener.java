// Stand-in for PictureSelector's Luban fork (top.zibin.luban.OnNewCompressListener), which no registry serves:
// hears how each picture's compression went (on the main thread).
package top.zibin.luban;

import java.io.File;

public interface OnNewCompressListener {
    void onStart();

    void onSuccess(String source, File compressFile);

    void onError(String source, Throwable e);
}
