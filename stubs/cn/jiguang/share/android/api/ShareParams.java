/*
 * Stand-in for JShare's cn.jiguang.share.android.api.ShareParams (not served): what is to be shared
 * (a link with an image, shareType 3, or a WeChat mini-program card, shareType 10).
 */
package cn.jiguang.share.android.api;

import android.graphics.Bitmap;

/**
 * Keeps each value passed to its setters; toString reports only shareType, title and url.
 */
public class ShareParams {
    private String title;
    private String text;
    private int shareType;
    private String url;
    private Bitmap imageData;
    private String miniProgramUserName;
    private Bitmap miniProgramImageData;
    private String miniProgramPath;
    private int miniProgramType;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setMiniProgramUserName(String miniProgramUserName) {
        this.miniProgramUserName = miniProgramUserName;
    }

    public void setMiniProgramImageData(Bitmap miniProgramImageData) {
        this.miniProgramImageData = miniProgramImageData;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    @Override
    public String toString() {
        return "ShareParams{type=" + shareType + ", title=" + title + ", url=" + url + "}";
    }
}
