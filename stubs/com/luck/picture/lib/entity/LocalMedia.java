// Stand-in for PictureSelector v3 (com.luck.picture.lib.entity.LocalMedia), which no registry serves: one picked
// picture: where it is (path: a file path when the media store knows one, else a content:// URI), its cropped and
// compressed copies, and its copy in the app's own storage.
package com.luck.picture.lib.entity;

import android.text.TextUtils;

public class LocalMedia {
    private long id;
    private String path;
    private String realPath;
    private String cutPath;
    private boolean isCut;
    private String compressPath;
    private boolean compressed;
    private String sandboxPath;
    private String mimeType;
    private int cropImageWidth;
    private int cropImageHeight;

    public LocalMedia() {
    }

    /** The media store row id (0 when the picture is not in the media store). */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public boolean isCut() {
        return isCut;
    }

    public void setCut(boolean cut) {
        isCut = cut;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public void setSandboxPath(String sandboxPath) {
        this.sandboxPath = sandboxPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /** Size in pixels of the cropped picture (0 when not cropped). */
    public int getCropImageWidth() {
        return cropImageWidth;
    }

    public void setCropImageWidth(int cropImageWidth) {
        this.cropImageWidth = cropImageWidth;
    }

    public int getCropImageHeight() {
        return cropImageHeight;
    }

    public void setCropImageHeight(int cropImageHeight) {
        this.cropImageHeight = cropImageHeight;
    }

    /** The best file to use: compressed, else cropped, else the sandbox copy, else the original. */
    public String getAvailablePath() {
        if (compressed && !TextUtils.isEmpty(compressPath)) {
            return compressPath;
        }
        if (isCut && !TextUtils.isEmpty(cutPath)) {
            return cutPath;
        }
        if (!TextUtils.isEmpty(sandboxPath)) {
            return sandboxPath;
        }
        return path;
    }
}
