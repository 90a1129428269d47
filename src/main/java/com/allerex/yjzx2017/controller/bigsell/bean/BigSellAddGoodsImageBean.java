/*
 * Pairs a picture-selector LocalMedia and an ImageView with int type and operate codes plus url
 * and key strings.
 */
package com.allerex.yjzx2017.controller.bigsell.bean;

import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;

public class BigSellAddGoodsImageBean {
    public LocalMedia localMedia = null;
    public ImageView imageView = null;
    public int type;
    public String url;
    public String key;
    public int operate;
}
