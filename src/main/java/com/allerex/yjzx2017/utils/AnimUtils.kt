package com.allerex.yjzx2017.utils

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

object AnimUtils {

    /**
     * 缩放动画
     * @param time 动画执行时长
     * @param from 缩放比例 从
     * @param to 缩放比例 到
     * @param offsetTime 开始动画偏移时间
     */
    fun scaleAnim(time: Long, from: Float, to: Float, offsetTime: Long): ScaleAnimation {
        // The pivots are RELATIVE_TO_SELF, so the view scales about its own centre, with the same
        // factor on both axes.
        val scaleAnimation = ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        // The delay counts from start(), so several animations can be staggered.
        scaleAnimation.startOffset = offsetTime
        scaleAnimation.interpolator = DecelerateInterpolator()
        scaleAnimation.duration = time
        return scaleAnimation
    }

    /***
     * 旋转
     * @param time 动画执行时长
     * @param fromDegrees 旋转角度
     */
    fun rotateAnim(time: Long, fromDegrees: Int, toDegrees: Float): RotateAnimation {
        // Pivots about the view centre. No interpolator is set, so the platform default applies.
        val rotateAnim = RotateAnimation(fromDegrees.toFloat(),
                toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnim.duration = time
        return rotateAnim
    }

    /**
     * 位移
     * @param time 动画执行时长
     * @param fromX 偏移量x 从
     * @param toX  偏移量x 到
     * @param fromY 偏移量y 从
     * @param toY 偏移量y 到
     * @param offsetTime 动画开始偏移时间
     */
    fun translationAnim(time: Long, fromX: Float, toX: Float,
                        fromY: Float, toY: Float, offsetTime: Long): TranslateAnimation {
        // This constructor takes absolute pixel offsets from the view's laid-out position.
        val translateAnimation = TranslateAnimation(fromX, toX, fromY, toY)
        translateAnimation.duration = time
        translateAnimation.interpolator = DecelerateInterpolator()
        translateAnimation.startOffset = offsetTime
        return translateAnimation
    }

    /**
     * 透明度 渐变
     * @param fromAlpha 透明度 从
     * @param toAlpha 透明度 到
     * @param duration 动画执行时长
     * @param offsetTime 动画开始偏移时间
     */
    fun alphaAnim(fromAlpha: Float, toAlpha: Float, duration: Long, offsetTime: Long): AlphaAnimation {
        // Linear by default. fillAfter is not set, so the view returns to its own alpha when the
        // animation ends.
        val alphaAnim = AlphaAnimation(fromAlpha, toAlpha)
        alphaAnim.duration = duration
        alphaAnim.startOffset = offsetTime
        return alphaAnim
    }


}
