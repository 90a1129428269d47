/*
 * Makes clickImage callable from page JavaScript through the @JavascriptInterface annotation. Each
 * call opens PhotoViewActivity for the given image URL, using the Context stored at construction.
 */
package com.allerex.yjzx2017.community.bean;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.allerex.yjzx2017.controller.activity.auction.PhotoViewActivity;

public class WebInterfaceBean {
    private Context mContext;

    public WebInterfaceBean(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    public void clickImage(String url) {
        PhotoViewActivity.actionStart(mContext, url);
    }
}
