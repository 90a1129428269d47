/*
 * Starts arrow animations on an ImageView from two anim resources. They load through the
 * application context, so no Activity is needed.
 */
package com.allerex.yjzx2017.necer.utils;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.necer.base.BaseApplication;

public class AnimationUtils {

    /**
     * 箭头动画向下
     *
     * @param img
     */
    public static void up2down(ImageView img) {
        // A fresh Animation is loaded on every call, so two views never share one animation
        // instance.
        Animation circle_anim = android.view.animation.AnimationUtils.loadAnimation(BaseApplication.application, R.anim.up2down);
        circle_anim.setFillAfter(true); // 动画终止时停留在最后一帧
        img.startAnimation(circle_anim);  // 开始动画
    }

    /**
     * 箭头动画 向上
     *
     * @param img
     */
    public static void down2up(ImageView img) {
        // Mirrors up2down except for the anim resource it loads.
        Animation circle_anim = android.view.animation.AnimationUtils.loadAnimation(BaseApplication.application, R.anim.down2up);
        circle_anim.setFillAfter(true); // 动画终止时停留在最后一帧
        img.startAnimation(circle_anim);  // 开始动画
    }
}
